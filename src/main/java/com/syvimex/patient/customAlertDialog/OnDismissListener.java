/*
 * Callback run when a dialog is dismissed, receiving the dismissed object.
 */
package com.syvimex.patient.customAlertDialog;

public interface OnDismissListener {
	void onDismiss(Object o);
}

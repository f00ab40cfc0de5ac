/*
 * Callback for an item click, given the source object and the item's index.
 */
package com.syvimex.patient.customAlertDialog;

public interface OnItemClickListener {
	void onItemClick(Object o, int position);
}

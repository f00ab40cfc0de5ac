/*
 * Maps a dialog gravity to its slide or fade animation resource, choosing the enter or exit
 * variant; any gravity other than BOTTOM or CENTER yields -1.
 */
package com.syvimex.patient.customAlertDialog;

import android.view.Gravity;

import com.syvimex.patient.R;

public class AlertAnimateUtil {


	private static final int INVALID = -1;

	static int getAnimationResource(int gravity, boolean isInAnimation) {
		int resId;
		switch (gravity) {
			case Gravity.BOTTOM:
				resId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
				break;
			case Gravity.CENTER:
				resId = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
				break;
			default:
				resId = INVALID;
				break;
		}
		return resId;
	}
}

/*
 * Converts dp to whole pixels using the display density of the given context.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimenUtil {
    /**
     * dp -> px
     *
     * @param context 设备上下文环境
     * @param dpValue dp值
     * @return 返回px值
     */
    public static int dp2px(Context context, float dpValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float value = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
        int retInt = 0;
        // Only positive results are rounded; a positive value that rounds to 0, e.g. 0.2dp at
        // density 2 giving 0.4px, becomes 1, while zero or negative dp returns 0.
        if (value > 0) {
            retInt = Math.round(value);
            // 正值至少为1像素
            if (retInt == 0) {
                retInt = 1;
            }
        }
        return retInt;
    }
}

/*
 * Tests the vertical bits of an Android gravity value.
 */
package com.syvimex.patient.utils;

import android.view.Gravity;

public class GravityUtil {
    /**
     * 判断是否设置了垂直方向的gravity
     *
     * @param gravity
     * @return
     */
    public static boolean hasVerticalGravity(int gravity) {
        return Gravity.isVertical(gravity);
    }

    /**
     * 判断textView是否设置顶部
     *
     * @param gravity
     * @return
     */
    public static boolean hasTopGravity(int gravity) {
        // The mask drops horizontal bits, so TOP|LEFT counts as top, while FILL_VERTICAL, which
        // sets both TOP and BOTTOM bits, is neither top nor bottom.
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
    }

    /**
     * 判断textView是否设置垂直居中
     *
     * @param gravity
     * @return
     */
    public static boolean hasCenterVerticalGravity(int gravity) {
        // Gravity.CENTER includes the CENTER_VERTICAL bits, so it returns true here.
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL;
    }

    /**
     * 判断textView是否设置底部
     *
     * @param gravity
     * @return
     */
    public static boolean hasBottomGravity(int gravity) {
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM;
    }
}

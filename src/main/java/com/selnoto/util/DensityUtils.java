/*
 * Reads display metrics from a context: dp-to-px conversion and screen width and height in pixels.
 */
package com.selnoto.util;

import android.content.Context;

public class DensityUtils {

    /**
     * dp 转 px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5+0.5, so 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

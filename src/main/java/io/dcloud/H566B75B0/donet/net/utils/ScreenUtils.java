/*
 * Converts between density-independent pixels and screen pixels using the display density,
 * rounding to the nearest whole pixel; 3 dip at density 1.5 gives 4.5 + 0.5, which is 5 px.
 */
package io.dcloud.H566B75B0.donet.net.utils;

import android.content.Context;

public class ScreenUtils {

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

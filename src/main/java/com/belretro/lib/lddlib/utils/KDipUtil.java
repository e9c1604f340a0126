package com.belretro.lib.lddlib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixel conversion and screen measures.
 */
public class KDipUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The number may have a fraction, e.g. "24" or "24.0".
     */
    public static int dip2px(Context context, String dp) {
        return dip2px(context, Float.parseFloat(dp.trim()));
    }

    /**
     * The system status bar height in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * {width, height} of the screen in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}

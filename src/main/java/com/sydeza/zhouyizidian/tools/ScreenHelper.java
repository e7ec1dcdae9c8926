/*
 * Reads the display metrics from the context's resources. The dp values divide pixel counts by
 * density, and dp2px multiplies by it, so both directions use the same scale factor.
 */
package com.sydeza.zhouyizidian.tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes in px and dp, dp conversion and the navigation bar height.
 */
public class ScreenHelper {
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightInPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        // Dividing by density turns pixels into dp: 1080 px at density 3 gives 360 dp.
        return getScreenWidthInPx(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenHeightDp(Context context) {
        return getScreenHeightInPx(context) / context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of cutting off: 10 dp
        // at density 2.75 is 27.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The system's navigation_bar_height dimen in px, 0 if the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

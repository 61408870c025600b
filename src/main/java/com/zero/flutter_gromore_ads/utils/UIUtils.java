/*
 * Provides two small view helpers: converting dp to pixels and detaching a view from its parent.
 */
package com.zero.flutter_gromore_ads.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {
    /**
     * dp to whole pixels for the display's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        // For example, 70 dp at density 2.0 gives 140 px, and 0.3 dp at density 1.5 gives 0.45,
        // which rounds to 0.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Takes the view out of its parent, if it has one.
     */
    public static void removeFromParent(View view) {
        // A null parent fails the instanceof test, so a view without a parent is left alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

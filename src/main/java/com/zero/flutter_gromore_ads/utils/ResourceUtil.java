/*
 * Looks up drawable resources by name in the given context's package.
 */
package com.zero.flutter_gromore_ads.utils;

import android.content.Context;

public class ResourceUtil {
    /**
     * The id of the app's drawable of that name, 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}

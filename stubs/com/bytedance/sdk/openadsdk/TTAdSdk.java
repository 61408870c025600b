// Stand-in for the ad SDK (an ad service, not rebuilt here): its entry point. It serves placeholder ads
// from this machine once the app has initialised it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static boolean initSuccess;

    private TTAdSdk() {
    }

    /** Called by the app at its start. A null context leaves the SDK uninitialised. */
    public static void init(Context context) {
        initSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return StandInAdNative::new;
    }
}

/*
 * Base for ads opened by a method call: showAd stores the activity and the call's "posId" argument
 * in the protected fields, then calls the subclass's loadAd, which can rely on both being set.
 */
package com.zero.flutter_gromore_ads.page;

import android.app.Activity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

public abstract class BaseAdPage {
    protected Activity activity;

    protected String posId;

    public void showAd(Activity activity, MethodCall methodCall, BinaryMessenger binaryMessenger) {
        this.activity = activity;
        this.posId = (String)methodCall.argument("posId");
        loadAd(methodCall);
    }

    public abstract void loadAd(MethodCall methodCall);
}

// Stand-in for the ad SDK (an ad service, not rebuilt here): the loader. An empty code id is an error;
// any other gets the slot's ad count of placeholder ads, at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

class StandInAdNative implements TTAdNative {
    static final int ERROR_EMPTY_CODE_ID = 40001;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        // Reports at once on the calling thread, whereas the real SDK loads over the network and
        // calls the listener later.
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
        } else {
            listener.onNativeExpressAdLoad(load(adSlot, TTNativeExpressAd::new));
        }
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            listener.onError(ERROR_EMPTY_CODE_ID, "code id is empty");
        } else {
            listener.onFeedAdLoad(load(adSlot, TTFeedAd::new));
        }
    }

    private <T> List<T> load(AdSlot adSlot, BiFunction<Context, AdSlot, T> newAd) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.getAdCount(); i++) {
            ads.add(newAd.apply(context, adSlot));
        }
        return ads;
    }
}

// Stand-in for the ad SDK (an ad service, not rebuilt here): turns a native ad into a banner view.
// By default there is none, and the ad is shown as it comes.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public class MediationNativeToBannerListener {
    public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo ad) {
        return null;
    }
}

// Stand-in for the ad SDK (an ad service, not rebuilt here): a feed ad, rendered when asked to.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class TTFeedAd extends StandInAd {
    private MediationExpressRenderListener listener;

    TTFeedAd(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.listener = listener;
    }

    public void render() {
        float height = adSlot.getExpressViewAcceptedHeight();
        if (height <= 0) {
            listener.onRenderFail(view, "express view height is not positive", ERROR_RENDER);
        } else {
            listener.onRenderSuccess(view, adSlot.getExpressViewAcceptedWidth(), height, true);
        }
    }

    public View getAdView() {
        return view;
    }

    /** Releases the ad: its view reports no more clicks or shows. */
    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }

    @Override
    void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    void onAttached() {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}

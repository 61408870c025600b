// Stand-in for the ad SDK (an ad service, not rebuilt here): a banner ad. It renders when its view is
// attached to a window, and then shows.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends StandInAd {
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        super(context, adSlot);
    }

    /** There is one ad only, so nothing slides. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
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
            listener.onAdClicked(view, 0);
        }
    }

    @Override
    void onAttached() {
        // The real SDK renders on an explicit render() call; here, rendering and the show happen
        // together when the view is attached.
        if (listener == null) {
            return;
        }
        float width = adSlot.getExpressViewAcceptedWidth();
        float height = adSlot.getExpressViewAcceptedHeight();
        if (width <= 0 || height <= 0) {
            listener.onRenderFail(view, "express view size is not positive", ERROR_RENDER);
            return;
        }
        listener.onRenderSuccess(view, width, height);
        listener.onAdShow(view, 0);
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

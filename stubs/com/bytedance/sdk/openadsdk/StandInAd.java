// Stand-in for the ad SDK (an ad service, not rebuilt here): what its banner and feed ads share. The ad's
// view is a coloured label naming the code id, sized to the slot's express size. A click on it is an ad
// click, its attachment to a window is a show, and a long click stands for the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

abstract class StandInAd {
    static final int ERROR_RENDER = 40002;

    final AdSlot adSlot;
    final TextView view;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    StandInAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        view = new TextView(context);
        view.setText("ad " + adSlot.getCodeId());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) adSlot.getExpressViewAcceptedWidth(),
                (int) adSlot.getExpressViewAcceptedHeight()));
        view.setOnClickListener(v -> onClick());
        view.setOnLongClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "not interested", false);
            }
            return true;
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttached();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The activity goes unused because this stub opens no dialog; the real SDK shows its dislike
     * dialog in that activity.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** Releases the ad: a long click no longer reaches the dislike callback. */
    public void destroy() {
        dislikeCallback = null;
    }

    /** A template ad is one that the slot gives an express width. */
    public MediationNativeManager getMediationManager() {
        return new MediationNativeManager(adSlot.getExpressViewAcceptedWidth() > 0);
    }

    abstract void onClick();

    abstract void onAttached();
}

/*
 * Shows one template-rendered feed ad inside a Flutter platform view. The constructor reads the
 * code id, size and close flag, creates a plain FrameLayout and, if the SDK init succeeded,
 * requests one feed ad. On load, the first ad is rendered only when its mediation manager reports
 * it as express. getExpressAdView attaches a render listener and starts rendering, and the ad view
 * enters the container only in the render-success callback. Loaded ads are kept in mAds so that
 * dispose can destroy them, and each outcome is sent both to the AdEventHandler singleton and over
 * a per-view method channel.
 */
package com.zero.flutter_gromore_ads.page;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.zero.flutter_gromore_ads.event.AdErrorEvent;
import com.zero.flutter_gromore_ads.event.AdEvent;
import com.zero.flutter_gromore_ads.event.AdEventHandler;
import com.zero.flutter_gromore_ads.utils.ResourceUtil;
import com.zero.flutter_gromore_ads.utils.UIUtils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedView implements PlatformView {
    private static final String TAG = "FeedView";

    private String posId = "";
    private Activity mActivity;
    private MethodChannel channel;
    private int width = 330;
    private int height = 300;
    /**
     * Holds every ad a load returns, including ones that were not rendered; onDestroy sets it to
     * null.
     */
    private List<TTFeedAd> mAds = new ArrayList<>();
    private int isAddClose = 0;
    private ViewGroup mFeedContainer;
    private TTAdNative mTTAdNative;

    public FeedView(Context context, Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params) {
        this.mActivity = activity;
        // Each key must be present and the sizes must be Double, otherwise unboxing or the cast
        // throws; a width of 330.5 becomes 330.
        this.posId = params.get("androidCodeId").toString();
        this.width = ((Double) params.get("expressViewWidth")).intValue();
        this.height = ((Double) params.get("expressViewHeight")).intValue();
        this.isAddClose = (int) params.get("isAddClose");
        // Channel name depends on the view id, so id 7 gives "flutter_gromore_ads_feed_7".
        this.channel = new MethodChannel(messenger, "flutter_gromore_ads_feed_" + id);

        //创建广告容器
        this.mFeedContainer = new FrameLayout(context);

        // Nothing else calls loadListAd, so after a failed init no load follows, and only the
        // channel is told.
        if (TTAdSdk.isInitSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadListAd(width, height);
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            channel.invokeMethod("onAdError", "sdk isInitSuccess false");
        }
    }

    @Override
    public View getView() {
        return mFeedContainer;
    }

    @Override
    public void dispose() {
        onDestroy();
    }

    /**
     * Destroys the stored ads, and nulling mAds makes later load callbacks skip storing ads. Views
     * already added stay in the container.
     */
    public void onDestroy() {
        if (mAds != null) {
            for (TTFeedAd ad : mAds) {
                if (ad != null) {
                    ad.destroy();
                }
            }
        }
        mAds = null;
    }

    /**
     * Registers the render listener and then calls render(). The ad view is added later, in
     * onRenderSuccess, so the return value is always the container passed in. An exception thrown
     * while registering or rendering is only printed, so no error reaches Flutter in that case.
     */
    private View getExpressAdView(final ViewGroup container, @NonNull final TTFeedAd ad) {
        try {
            ad.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                    Log.d(FeedView.TAG, "onAdClick");
                    notifyEvent("onAdClicked");
                    if (channel != null) {
                        channel.invokeMethod("onAdClicked", "");
                    }
                }

                @Override
                public void onAdShow() {
                    Log.d(FeedView.TAG, "onAdShow");
                    notifyEvent("onAdExposure");
                    if (channel != null) {
                        channel.invokeMethod("onAdExposure", "");
                    }
                }

                // A render failure leaves the container as it was and reports the error both ways,
                // with the payload "code,msg".
                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.d(FeedView.TAG, "onRenderFail   code=" + code + "," + "msg=" + msg);
                    notifyError(code, msg);
                    if (channel != null) {
                        channel.invokeMethod("onAdError", code + "," + msg);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // Sends "onAdExposure" on render success as well as in onAdShow, so Flutter
                    // can receive that name twice for one ad.
                    notifyEvent("onAdExposure");
                    if (channel != null) {
                        channel.invokeMethod("onAdExposure", "");
                    }

                    // The dislike callback is attached only after a successful render. Choosing a
                    // reason clears mFeedContainer but, unlike the close icon, leaves it visible,
                    // and it forwards the chosen value.
                    ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            //用户选择不喜欢原因后，移除广告展示
                            mFeedContainer.removeAllViews();
                            if (channel != null) {
                                channel.invokeMethod("onAdDisklike", value);
                            }
                        }

                        @Override
                        public void onCancel() {
                            //用户取消dislike
                            Log.d(TAG, "dislike 点击了取消");
                        }

                        @Override
                        public void onShow() {
                            //dislike弹窗显示
                        }
                    });

                    Log.d(TAG, "onRenderSuccess");
                    //在渲染成功的回调时展示广告
                    if (container != null) {
                        View expressAdView = ad.getAdView();
                        if (expressAdView != null) {
                            //避免重复添加view
                            UIUtils.removeFromParent(expressAdView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT);
                            // Drops earlier content and undoes a GONE from the close icon before
                            // the new wrapper goes in.
                            container.removeAllViews();
                            container.setVisibility(View.VISIBLE);

                            ImageView icon = new ImageView(mActivity);
                            icon.setImageResource(ResourceUtil.getDrawableId(mActivity, "gm_dislike_icon"));
                            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(UIUtils.dp2px(mActivity, 15), UIUtils.dp2px(mActivity, 15));
                            layoutParams2.gravity = Gravity.RIGHT;
                            // The icon is 15 dp square, while these margins are raw pixels: 20 on
                            // top and 10 on the right.
                            layoutParams2.setMargins(0, 20, 10, 0);
                            icon.setLayoutParams(layoutParams2);
                            // Closing clears and hides the container and sends the fixed value
                            // "close", whereas the dislike path sends the chosen reason.
                            icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (container != null) {
                                        container.removeAllViews();
                                        container.setVisibility(View.GONE);

                                        if (channel != null) {
                                            channel.invokeMethod("onAdDisklike", "close");
                                        }
                                    }
                                }
                            });

                            FrameLayout frameLayout = new FrameLayout(mActivity);
                            frameLayout.addView(expressAdView, layoutParams);
                            // Only isAddClose == 1 adds the icon; it is added after the ad, so it
                            // draws above it.
                            if (isAddClose == 1) {
                                frameLayout.addView(icon);
                            }
                            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT));
                            container.addView(frameLayout);
                        }
                    }
                }
            });
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return container;
    }

    /**
     * 请求广告
     */
    private void loadListAd(int width, int height) {
        // Both the express and the image size go through dp2px, and only one ad is requested.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(UIUtils.dp2px(mActivity, width), UIUtils.dp2px(mActivity, height))
                .setImageAcceptedSize(UIUtils.dp2px(mActivity, width), UIUtils.dp2px(mActivity, height))
                .setAdCount(1)
                /**聚合广告配置*/
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setMuted(true) //静音
                        .setUseSurfaceView(true) //使用SurfaceView渲染
                        .setBidNotify(true)
                        .setVolume(0.7f) //设置初始音量大小
                        .build())
                .build();

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            //请求广告失败
            @Override
            public void onError(int code, String message) {
                // Unlike a render failure, a load error clears nothing; it only reports on both
                // paths, with the payload "code,message".
                notifyError(code, message);
                if (channel != null) {
                    channel.invokeMethod("onAdError", code + "," + message);
                }

                Log.e(TAG, "load feed ad error : " + code + ", " + message);

            }

            //广告填充
            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // onAdLoaded goes out before the list is checked, so a null or empty result then
                // only logs, and no error reaches Flutter.
                notifyEvent("onAdLoaded");
                if (channel != null) {
                    channel.invokeMethod("onAdLoaded", "");
                }
                //没有广告返回
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "on FeedAdLoaded: ad is null!");
                    return;
                }

                // 仅支持模板渲染广告
                TTFeedAd ad = ads.get(0);
                // A non-express ad is not rendered and no error is sent, but it is still stored
                // below, so onDestroy destroys it.
                if (ad != null && ad.getMediationManager().isExpress()) {
                    getExpressAdView(mFeedContainer, ad);
                } else {
                    Log.i(TAG, "on FeedAdLoaded: ad is not Express 不支持!");
                }

                //保存广告变量
                if (mAds != null) {
                    mAds.addAll(ads);
                }
            }
        });
    }

    /**
     * Builds an AdErrorEvent tagged with posId and passes it to the AdEventHandler singleton;
     * callers also make their own channel call.
     */
    protected void notifyError(int errorCode, String errorMsg) {
        AdErrorEvent errorEvent = new AdErrorEvent(posId, errorCode, errorMsg);
        AdEventHandler.getInstance().sendEvent(errorEvent);
    }

    /**
     * Wraps the event name with posId in an AdEvent and sends it through the AdEventHandler
     * singleton.
     */
    protected void notifyEvent(String event) {
        AdEvent adEvent = new AdEvent(posId, event);
        AdEventHandler.getInstance().sendEvent(adEvent);
    }
}

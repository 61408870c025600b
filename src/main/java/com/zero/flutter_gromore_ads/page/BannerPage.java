/*
 * Shows one banner ad inside a Flutter platform view. The constructor reads the code id, size and
 * close flag from the creation params and builds a white, rounded FrameLayout that serves as the
 * view. If the SDK reports a successful init, the constructor then requests a single banner;
 * otherwise it only reports an error. The load callback keeps the first ad, wires the click/show
 * listener and the dislike callback, and places the ad view, with an optional close icon and
 * label, into the container. Each outcome is reported twice: once as an event tagged with posId
 * through the AdEventHandler singleton, and once as a method call on a channel named after the
 * view id.
 */
package com.zero.flutter_gromore_ads.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.zero.flutter_gromore_ads.event.AdErrorEvent;
import com.zero.flutter_gromore_ads.event.AdEvent;
import com.zero.flutter_gromore_ads.event.AdEventHandler;
import com.zero.flutter_gromore_ads.utils.ResourceUtil;
import com.zero.flutter_gromore_ads.utils.UIUtils;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.List;
import java.util.Map;

public class BannerPage implements PlatformView {
    private static final String TAG = "BannerPage";

    /**
     * Code id of the ad slot; it also tags every event sent through AdEventHandler.
     */
    private String posId = "";
    private Activity mActivity;
    private MethodChannel channel;
    /**
     * The constructor always overwrites these defaults or throws first, so 320 and 70 never reach
     * the ad request.
     */
    private int width = 320;
    private int height = 70;
    /**
     * Only the value 1 adds the close icon and the label next to the ad; any other value shows the
     * bare ad view.
     */
    private int isAddClose = 0;
    private ViewGroup mBannerContainer;
    private TTAdNative mTTAdNative;
    /**
     * Set only when a load returns at least one ad; it stays null after an error or an empty
     * result, which onDestroy checks.
     */
    private TTNativeExpressAd mTTBannerAd;

    public BannerPage(Context context, Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params) {
        this.mActivity = activity;
        // Each key must be present, or unboxing or toString throws a NullPointerException. The
        // sizes must arrive as Double, which is how the standard Flutter codec delivers a Dart
        // double; any other type makes the cast throw ClassCastException.
        this.posId = params.get("androidCodeId").toString();
        // intValue truncates, so a width of 320.9 becomes 320.
        this.width = ((Double) params.get("expressViewWidth")).intValue();
        this.height = ((Double) params.get("expressViewHeight")).intValue();
        this.isAddClose = (int) params.get("isAddClose");
        // One channel per platform view, so id 3 gives "flutter_gromore_ads_banner_3" and the Dart
        // side must listen on the name built from the same id.
        this.channel = new MethodChannel(messenger, "flutter_gromore_ads_banner_" + id);

        this.mBannerContainer = new FrameLayout(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); //设置形状为矩形
        // GradientDrawable takes the radius in pixels, so this is 3 px and not converted from dp.
        drawable.setCornerRadius(3); //设置圆角弧度
        drawable.setColor(Color.WHITE);
        mBannerContainer.setBackground(drawable);

        // Loading starts inside the constructor, so callbacks can fire as soon as the view exists.
        // Nothing else calls loadBannerAd, so after a failed init no load follows, and only the
        // channel hears "onAdError", with no AdEventHandler event.
        if (TTAdSdk.isInitSuccess()) {
            Log.e(TAG, "load ad 当前config配置存在，直接加载广告");
            loadBannerAd();
        } else {
            Log.e(TAG, "load ad 当前config配置不存在，正在请求config配置....");
            channel.invokeMethod("onAdError", "sdk isInitSuccess false");
        }
    }

    @Override
    public View getView() {
        return mBannerContainer;
    }

    @Override
    public void dispose() {
        onDestroy();
    }

    /**
     * Releases the loaded ad if there is one. The container, its children and the channel are left
     * as they are, and mTTBannerAd keeps its reference.
     */
    public void onDestroy() {
        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
        }
    }

    /**
     * 加载横幅广告
     */
    private void loadBannerAd() {
        //创建TTAdNative对象
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        //创建广告请求参数AdSlot

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(UIUtils.dp2px(mActivity, width), UIUtils.dp2px(mActivity, height)) //期望模板广告view的size
                .setImageAcceptedSize(UIUtils.dp2px(mActivity, width), UIUtils.dp2px(mActivity, height))
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setUseSurfaceView(true) // 使用surfaceView进行渲染
                        .setAllowShowCloseBtn(true) // 允许SDK展示关闭按钮
                        .setBidNotify(true) //开发者需要参与竞价的传true
                        .setMediationNativeToBannerListener(new MediationNativeToBannerListener() {
                            // The native-to-banner hook returns whatever the base listener gives,
                            // so no custom banner view is built here.
                            @Nullable
                            @Override
                            public View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo ad) {
                                return super.getMediationBannerViewFromNativeAd(ad);
                            }
                        })
                        .build())
                .build();

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // On load failure any earlier content is cleared and the error is sent both ways. The
            // channel payload is "code,message", so code 5 with message "x" becomes "5,x".
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "load banner ad error : " + code + ", " + message);
                mBannerContainer.removeAllViews();
                notifyError(code, message);
                if (channel != null) {
                    channel.invokeMethod("onAdError", code + "," + message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // onAdLoaded goes out before the list is checked, so an empty result reaches
                // Flutter as onAdLoaded followed by onAdError.
                notifyEvent("onAdLoaded");
                if (channel != null) {
                    channel.invokeMethod("onAdLoaded", "");
                }
                if (ads == null || ads.size() == 0) {
                    Log.d("TMe", "banner load success size 0");
                    if (channel != null) {
                        channel.invokeMethod("onAdError", "banner load success size 0");
                    }
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1) in the request.
                mTTBannerAd = ads.get(0);

                // 30 * 1000 = 30000 is passed as the slide interval.
                mTTBannerAd.setSlideIntervalTime(30 * 1000);
                // Both listener fields are already non-null here, because Java runs instance field
                // initializers before the constructor body, and the constructor is what calls
                // loadBannerAd.
                mTTBannerAd.setExpressInteractionListener(expressAdListener);
                mTTBannerAd.setDislikeCallback(mActivity, dislikeCallback);
                // Diagnostics only: this block and the two after it log the mediation manager's
                // multi-bidding, best-price and cache entries, and they change no state.
                List<MediationAdEcpmInfo> multiBiddingEcpm = mTTBannerAd.getMediationManager().getMultiBiddingEcpm();
                if (multiBiddingEcpm != null) {
                    for (MediationAdEcpmInfo info : multiBiddingEcpm) {
                        Log.e(TAG, "***多阶+client相关信息*** AdNetworkPlatformId" + info.getSdkName()
                                + "  ReqBiddingType:" + info.getReqBiddingType()
                                + "  PreEcpm:" + info.getEcpm()
                                + "  LevelTag:" + info.getLevelTag()
                                + "  ErrorMsg:" + info.getErrorMsg()
                        );

                    }
                }
                MediationAdEcpmInfo bestEcpm = mTTBannerAd.getMediationManager().getBestEcpm();
                if (bestEcpm != null) {
                    Log.e(TAG, "***实时填充/缓存池中价格最优的代码位信息*** AdNetworkPlatformId" + bestEcpm.getSdkName()
                            + "  ReqBiddingType:" + bestEcpm.getReqBiddingType()
                            + "  PreEcpm:" + bestEcpm.getEcpm()
                            + "  LevelTag:" + bestEcpm.getLevelTag()
                            + "  ErrorMsg:" + bestEcpm.getErrorMsg()
                    );
                }

                List<MediationAdEcpmInfo> cacheList = mTTBannerAd.getMediationManager().getCacheList();
                if (cacheList != null) {
                    for (MediationAdEcpmInfo info : cacheList) {
                        Log.e(TAG, "***缓存池的全部信息*** AdNetworkPlatformId" + info.getSdkName()
                                + "  ReqBiddingType:" + info.getReqBiddingType()
                                + "  PreEcpm:" + info.getEcpm()
                                + "  LevelTag:" + info.getLevelTag()
                                + "  ErrorMsg:" + info.getErrorMsg()
                        );

                    }
                }

                // Clears any earlier child and undoes a GONE left by a dislike, so the container
                // shows only this ad.
                mBannerContainer.removeAllViews();
                mBannerContainer.setVisibility(View.VISIBLE);

                // If no express view comes back, the container stays empty but visible, and no
                // error is reported.
                View expressAdView = mTTBannerAd.getExpressAdView();
                if (expressAdView != null) {
                    ImageView icon = new ImageView(mActivity);
                    icon.setImageResource(ResourceUtil.getDrawableId(mActivity, "gm_dislike_icon"));
                    // The icon is 15 dp square through dp2px, but the margins below are raw
                    // pixels: 8 on top and 3 on the right.
                    FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(UIUtils.dp2px(mActivity, 15), UIUtils.dp2px(mActivity, 15));
                    iconLayoutParams.gravity = Gravity.RIGHT;
                    iconLayoutParams.setMargins(0, 8, 3, 0);
                    icon.setLayoutParams(iconLayoutParams);
                    // The close icon reuses the dislike path with position 0 and an empty value,
                    // so Flutter gets "onAdDisklike" with "" here but the chosen reason when the
                    // dislike dialog is used.
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dislikeCallback.onSelected(0, "", false);
                        }
                    });

                    TextView tv = new TextView(mActivity);
                    tv.setText("广告");
                    tv.setTextColor(Color.LTGRAY);
                    tv.setTextSize(9);
                    // The label box is 30 by 15 dp at bottom-left, and setTextSize(9) uses sp by
                    // default.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(UIUtils.dp2px(mActivity, 30), UIUtils.dp2px(mActivity, 15));
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                    tv.setLayoutParams(layoutParams);

                    // The wrapper adds the ad view first and, only when isAddClose is 1, the icon
                    // and label afterwards; FrameLayout draws later children on top, so they sit
                    // above the ad.
                    FrameLayout emptyPageLayout = new FrameLayout(mActivity);
                    emptyPageLayout.addView(expressAdView);
                    if (isAddClose == 1) {
                        emptyPageLayout.addView(icon);
                        emptyPageLayout.addView(tv);
                    }
                    mBannerContainer.addView(emptyPageLayout);
                }

                Log.i(TAG, "banner load success ");
            }
        });
    }

    /**
     * Dislike弹窗交互
     */
    TTAdDislike.DislikeInteractionCallback dislikeCallback =
            new TTAdDislike.DislikeInteractionCallback() {

                // Clears the banner and sets the container to GONE so it takes no layout space,
                // then forwards the chosen value to Flutter as "onAdDisklike".
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    mBannerContainer.removeAllViews();
                    if (mBannerContainer != null) {
                        mBannerContainer.setVisibility(View.GONE);
                    }
                    if (channel != null) {
                        channel.invokeMethod("onAdDisklike", value);
                    }
                }

                @Override
                public void onCancel() {
                    //用户取消dislike
                }

                @Override
                public void onShow() {
                    //dislike弹窗显示
                }
            };

    /**
     * 设置广告的交互监听回调
     */
    TTNativeExpressAd.ExpressAdInteractionListener expressAdListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

        // A click is reported as "onAdClicked" both through AdEventHandler and over the channel.
        @Override
        public void onAdClicked(View view, int type) {
            Log.d(TAG, "onAdClicked");
            notifyEvent("onAdClicked");
            if (channel != null) {
                channel.invokeMethod("onAdClicked", "");
            }
        }

        // The SDK's show callback is reported under the name "onAdExposure" both ways.
        @Override
        public void onAdShow(View view, int type) {
            Log.d(TAG, "onAdShow");
            notifyEvent("onAdExposure");
            if (channel != null) {
                channel.invokeMethod("onAdExposure", "");
            }
        }

        // The SDK passes the message before the code, while notifyError and the channel payload
        // put the code first.
        @Override
        public void onRenderFail(View view, String msg, int code) {
            Log.d(TAG, "onAdShowFail");
            notifyError(code, msg);
            if (channel != null) {
                channel.invokeMethod("onAdError", code + "," + msg);
            }
        }

        // Does nothing, because the view is placed into the container at load time, not on render
        // success.
        @Override
        public void onRenderSuccess(View view, float width, float height) {
        }
    };

    /**
     * Builds an AdErrorEvent tagged with posId and hands it to the shared AdEventHandler. This is
     * separate from the per-view channel call that each caller also makes.
     */
    protected void notifyError(int errorCode, String errorMsg) {
        AdErrorEvent errorEvent = new AdErrorEvent(posId, errorCode, errorMsg);
        AdEventHandler.getInstance().sendEvent(errorEvent);
    }

    /**
     * Same as notifyError for non-error events: the name passed in, tagged with posId, goes to the
     * AdEventHandler singleton.
     */
    protected void notifyEvent(String event) {
        AdEvent adEvent = new AdEvent(posId, event);
        AdEventHandler.getInstance().sendEvent(adEvent);
    }

}

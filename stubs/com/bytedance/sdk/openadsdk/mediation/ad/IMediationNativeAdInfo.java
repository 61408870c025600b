// Stand-in for the ad SDK (an ad service, not rebuilt here): what a native ad tells of itself.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationNativeAdInfo {
}

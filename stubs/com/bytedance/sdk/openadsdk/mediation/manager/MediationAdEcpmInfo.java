// Stand-in for the ad SDK (an ad service, not rebuilt here): the bidding data of one ad source.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getSdkName();

    String getReqBiddingType();

    String getEcpm();

    String getLevelTag();

    String getErrorMsg();
}

// Stand-in for the ad SDK (an ad service, not rebuilt here): an ad's mediation data. There is no
// bidding here, so there is no bidding data.
package com.bytedance.sdk.openadsdk.mediation.manager;

import java.util.List;

public class MediationNativeManager {
    private final boolean express;

    public MediationNativeManager(boolean express) {
        this.express = express;
    }

    public boolean isExpress() {
        return express;
    }

    public List<MediationAdEcpmInfo> getMultiBiddingEcpm() {
        return null;
    }

    public MediationAdEcpmInfo getBestEcpm() {
        return null;
    }

    public List<MediationAdEcpmInfo> getCacheList() {
        return null;
    }
}

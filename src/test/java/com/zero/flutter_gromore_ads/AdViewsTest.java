/*
 * Checks, through PluginHost, what the banner and the feed views have in common. Both views are
 * created with the same code id. The recorded method calls and events show which route reaches
 * Dart in three cases: an SDK that did not initialise, a load error, and bad creation params.
 */
package com.zero.flutter_gromore_ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The rules that the banner and the feed view share. */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private final PluginHost host = new PluginHost(false);

    /**
     * Dart listens first, so events sent during creation are recorded. The banner gets view id 1
     * and the feed view id 2, and these ids appear in their channel names.
     */
    private void createBoth(String codeId) {
        host.fromDart(PluginHost.EVENT_CHANNEL, "listen");
        host.create("flutter_gromore_ads_banner", 1, PluginHost.params(codeId, 320.0, 70.0, 1));
        host.create("flutter_gromore_ads_feed", 2, PluginHost.params(codeId, 330.0, 300.0, 1));
    }

    @Test
    public void withoutSdkInitOnlyTheViewChannelsHearOfIt() {
        // This runs after the host's constructor has already initialised the SDK, so this call
        // leaves the SDK uninitialised for the views created next.
        TTAdSdk.init(null);
        createBoth("p1");
        assertEquals(asList("flutter_gromore_ads_banner_1/onAdError(sdk isInitSuccess false)",
                "flutter_gromore_ads_feed_2/onAdError(sdk isInitSuccess false)"), host.calls);
        // Although Dart is listening, this error is never sent on the event stream.
        assertEquals(asList(), host.events);
    }

    @Test
    public void loadErrorReachesViewChannelAndEventStream() {
        createBoth("");
        assertEquals(asList("flutter_gromore_ads_banner_1/onAdError(40001,code id is empty)",
                "flutter_gromore_ads_feed_2/onAdError(40001,code id is empty)"), host.calls);
        // The posId is the code id that was passed in, which is empty here.
        Map<String, Object> error = Map.of("posId", "", "action", "onAdError", "errCode", 40001, "errMsg", "code id is empty");
        assertEquals(asList(error, error), host.events);
    }

    @Test
    public void creationParamsWithMissingKeyOrWrongTypeThrow() {
        for (String viewType : asList("flutter_gromore_ads_banner", "flutter_gromore_ads_feed")) {
            Map<String, Object> missing = PluginHost.params("p1", 320.0, 70.0, 1);
            missing.remove("isAddClose");
            assertThrows(NullPointerException.class, () -> host.create(viewType, 1, missing));
            Map<String, Object> wrongType = PluginHost.params("p1", 320.0, 70.0, 1);
            // An Integer is given where a Double is read; the view does not convert it, so
            // creation throws.
            wrongType.put("expressViewWidth", 320);
            assertThrows(ClassCastException.class, () -> host.create(viewType, 1, wrongType));
        }
    }
}

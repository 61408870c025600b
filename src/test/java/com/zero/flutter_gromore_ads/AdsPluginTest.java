/*
 * Checks the plugin's wiring as a host sees it. Both view types and the event channel must be
 * registered once the plugin is attached. Ad events from several views must reach a listening
 * Dart, each tagged with its view's posId, and must be dropped after Dart cancels.
 */
package com.zero.flutter_gromore_ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsPluginTest {
    @Test
    public void attachingRegistersViewTypesAndEventChannel() {
        PluginHost host = new PluginHost(false);
        // The keys are sorted because a HashMap's key order is not fixed.
        assertEquals(asList("flutter_gromore_ads_banner", "flutter_gromore_ads_feed"),
                asList(host.factories.keySet().stream().sorted().toArray()));
        assertNotNull(host.handlers.get(PluginHost.EVENT_CHANNEL));
    }

    @Test
    public void listeningDartGetsEachAdEventWithItsPosId() {
        PluginHost host = new PluginHost(false);
        host.fromDart(PluginHost.EVENT_CHANNEL, "listen");
        PlatformView banner = host.create("flutter_gromore_ads_banner", 1, PluginHost.params("b1", 320.0, 70.0, 1));
        PlatformView feed = host.create("flutter_gromore_ads_feed", 2, PluginHost.params("f2", 330.0, 300.0, 1));
        host.show(banner);
        PluginHost.adPart(banner, 0).performClick();
        PluginHost.adPart(feed, 0).performClick();
        // Both loads and the feed's first exposure happen during creation, while the banner's
        // exposure waits for show. The feed is never shown, so it reports only that first
        // exposure. Clicks are reported even though the feed is not on screen.
        assertEquals(asList(Map.of("posId", "b1", "action", "onAdLoaded"),
                Map.of("posId", "f2", "action", "onAdLoaded"),
                Map.of("posId", "f2", "action", "onAdExposure"),
                Map.of("posId", "b1", "action", "onAdExposure"),
                Map.of("posId", "b1", "action", "onAdClicked"),
                Map.of("posId", "f2", "action", "onAdClicked")), host.events);
    }

    @Test
    public void eventsWithNoListenerAreDropped() {
        PluginHost host = new PluginHost(false);
        host.fromDart(PluginHost.EVENT_CHANNEL, "listen");
        // Cancelling after listening clears the handler's sink, so the banner's load reaches only
        // its view channel.
        host.fromDart(PluginHost.EVENT_CHANNEL, "cancel");
        host.create("flutter_gromore_ads_banner", 1, PluginHost.params("b1", 320.0, 70.0, 1));
        assertEquals(asList("flutter_gromore_ads_banner_1/onAdLoaded()"), host.calls);
        assertEquals(asList(), host.events);
    }
}

/*
 * Runs as a test so that Robolectric supplies the Android classes. The host is built with printing
 * on, so every message to Dart is printed and Robolectric's log goes to standard output. Each ad
 * goes through show, a click on the ad, a click on the close icon and dispose, in that order.
 */
package com.zero.flutter_gromore_ads;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The example, run by the README's start command: a host starts the plugin, shows a banner and a
 * feed ad, taps each ad and then its close icon, and prints every message that reaches Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() {
        PluginHost host = new PluginHost(true);
        // Listening before any view is created makes load events print as events as well as method
        // calls.
        host.fromDart(PluginHost.EVENT_CHANNEL, "listen");
        show(host, host.create("flutter_gromore_ads_banner", 1, PluginHost.params("banner-code-id", 320.0, 70.0, 1)));
        show(host, host.create("flutter_gromore_ads_feed", 2, PluginHost.params("feed-code-id", 330.0, 300.0, 1)));
    }

    private static void show(PluginHost host, PlatformView view) {
        host.show(view);
        PluginHost.adPart(view, 0).performClick();
        // The close click must come after the ad click, because closing empties the container that
        // adPart reads.
        PluginHost.adPart(view, 1).performClick();
        view.dispose();
    }
}

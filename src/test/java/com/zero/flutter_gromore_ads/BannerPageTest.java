/*
 * Checks the banner view on its own. It loads at creation and reports an exposure only once it is
 * shown. The close icon and label sit beside the ad only when isAddClose is 1. Closing empties and
 * hides the banner. A zero size fails at show, and a disposed banner reports nothing more.
 */
package com.zero.flutter_gromore_ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BannerPageTest {
    private final PluginHost host = new PluginHost(false);

    /**
     * Always uses view id 1, code id b1 and width 320; only the height and isAddClose vary.
     */
    private PlatformView banner(double height, int isAddClose) {
        return host.create("flutter_gromore_ads_banner", 1, PluginHost.params("b1", 320.0, height, isAddClose));
    }

    @Test
    public void showsTheAdWithCloseIconAndLabelAndReportsItsEventsUntilDisposed() {
        PlatformView banner = banner(70.0, 1);
        // The banner is loaded at creation, before it is shown.
        assertEquals(asList("flutter_gromore_ads_banner_1/onAdLoaded()"), host.calls);
        host.show(banner);
        PluginHost.adPart(banner, 0).performClick();
        // With isAddClose 1, the ad's container holds the ad, a close icon that has an image, and
        // a label with fixed text.
        assertNotNull(((ImageView) PluginHost.adPart(banner, 1)).getDrawable());
        assertEquals("广告", ((TextView) PluginHost.adPart(banner, 2)).getText().toString());
        banner.dispose();
        // After dispose this click reaches nothing, so the list below ends with the one click made
        // before it.
        PluginHost.adPart(banner, 0).performClick();
        assertEquals(asList("flutter_gromore_ads_banner_1/onAdLoaded()", "flutter_gromore_ads_banner_1/onAdExposure()",
                "flutter_gromore_ads_banner_1/onAdClicked()"), host.calls);
    }

    @Test
    public void isAddCloseOtherThanOneShowsTheAdAlone() {
        PlatformView banner = banner(70.0, 2);
        // With isAddClose 2, the ad's container holds only the ad.
        assertEquals(1, ((ViewGroup) PluginHost.adPart(banner, 0).getParent()).getChildCount());
    }

    @Test
    public void closeIconEmptiesAndHidesTheBanner() {
        PlatformView banner = banner(70.0, 1);
        PluginHost.adPart(banner, 1).performClick();
        ViewGroup container = (ViewGroup) banner.getView();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // The close is the second call, after onAdLoaded, and carries no arguments; the action
        // name is spelt exactly as the code sends it.
        assertEquals("flutter_gromore_ads_banner_1/onAdDisklike()", host.calls.get(1));
    }

    @Test
    public void renderFailureIsAnError() {
        host.fromDart(PluginHost.EVENT_CHANNEL, "listen");
        // A zero height still lets creation load, but rendering fails when the banner is shown, so
        // the error comes second in both the calls and the events.
        host.show(banner(0.0, 1));
        assertEquals("flutter_gromore_ads_banner_1/onAdError(40002,express view size is not positive)", host.calls.get(1));
        assertEquals(Map.of("posId", "b1", "action", "onAdError", "errCode", 40002,
                "errMsg", "express view size is not positive"), host.events.get(1));
    }
}

/*
 * Checks the feed view on its own. Unlike the banner, the feed renders during creation. So its
 * close icon exists, a first exposure is reported and a render failure shows up before it is ever
 * shown. It also checks that closing hides the view while a dislike reason only empties it.
 * Finally, an ad the SDK does not treat as a template is loaded but never rendered.
 */
package com.zero.flutter_gromore_ads;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedViewTest {
    private final PluginHost host = new PluginHost(false);

    /**
     * Always uses view id 2 and code id f2. A zero width makes the stub's ad not a template, and a
     * zero height makes its render fail.
     */
    private PlatformView feed(double width, double height, int isAddClose) {
        return host.create("flutter_gromore_ads_feed", 2, PluginHost.params("f2", width, height, isAddClose));
    }

    @Test
    public void showsTheRenderedAdWithCloseIconAndReportsItsEventsUntilDisposed() {
        PlatformView feed = feed(330.0, 300.0, 1);
        // The close icon is already there before show, because rendering happened at creation.
        assertNotNull(((ImageView) PluginHost.adPart(feed, 1)).getDrawable());
        host.show(feed);
        PluginHost.adPart(feed, 0).performClick();
        feed.dispose();
        PluginHost.adPart(feed, 0).performClick();
        // There are two exposures, one from creation and one when show attaches the view; the
        // click after dispose adds nothing.
        assertEquals(asList("flutter_gromore_ads_feed_2/onAdLoaded()", "flutter_gromore_ads_feed_2/onAdExposure()",
                "flutter_gromore_ads_feed_2/onAdExposure()", "flutter_gromore_ads_feed_2/onAdClicked()"), host.calls);
    }

    @Test
    public void isAddCloseOtherThanOneShowsTheAdAlone() {
        PlatformView feed = feed(330.0, 300.0, 0);
        assertEquals(1, ((ViewGroup) PluginHost.adPart(feed, 0).getParent()).getChildCount());
    }

    @Test
    public void closeIconEmptiesAndHidesTheFeedButADislikeReasonOnlyEmptiesIt() {
        PlatformView closed = feed(330.0, 300.0, 1);
        // The calls so far are onAdLoaded and the creation exposure, so the close is the third
        // call, at index 2, with the argument close.
        PluginHost.adPart(closed, 1).performClick();
        assertEquals(0, ((ViewGroup) closed.getView()).getChildCount());
        assertEquals(View.GONE, closed.getView().getVisibility());
        assertEquals("flutter_gromore_ads_feed_2/onAdDisklike(close)", host.calls.get(2));

        PlatformView disliked = feed(330.0, 300.0, 1);
        // A long click stands for choosing a reason in the dislike dialog. This second feed's load
        // and exposure are calls 3 and 4, so its dislike is at index 5.
        PluginHost.adPart(disliked, 0).performLongClick();
        assertEquals(0, ((ViewGroup) disliked.getView()).getChildCount());
        // Unlike the close icon, a dislike reason leaves the view visible.
        assertEquals(View.VISIBLE, disliked.getView().getVisibility());
        assertEquals("flutter_gromore_ads_feed_2/onAdDisklike(not interested)", host.calls.get(5));
    }

    @Test
    public void renderFailureIsAnErrorAndANonTemplateAdIsOnlyLoaded() {
        host.fromDart(PluginHost.EVENT_CHANNEL, "listen");
        // The zero height fails the render during creation, so the error follows onAdLoaded at
        // index 1 in both the calls and the events.
        feed(330.0, 0.0, 1);
        assertEquals("flutter_gromore_ads_feed_2/onAdError(40002,express view height is not positive)", host.calls.get(1));
        assertEquals(Map.of("posId", "f2", "action", "onAdError", "errCode", 40002,
                "errMsg", "express view height is not positive"), host.events.get(1));

        // Cleared so that the next feed's calls start at index 0.
        host.calls.clear();
        host.show(feed(0.0, 300.0, 1));
        // A zero width makes the ad not a template, so it is never rendered and reports no
        // exposure, even once attached.
        assertEquals(asList("flutter_gromore_ads_feed_2/onAdLoaded()"), host.calls);
    }
}

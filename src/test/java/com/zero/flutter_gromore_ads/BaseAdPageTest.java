/*
 * Checks that BaseAdPage.showAd stores the activity and the call's posId argument in its fields
 * before it calls loadAd. An anonymous subclass overrides loadAd and records those fields from
 * inside it, so the check fails if they are set only afterwards.
 */
package com.zero.flutter_gromore_ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.zero.flutter_gromore_ads.page.BaseAdPage;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseAdPageTest {
    @Test
    public void showAdHandsActivityAndPosIdToLoadAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An array is used because the anonymous class may only use effectively final locals, yet
        // it must write back what it saw.
        Object[] seen = new Object[2];
        new BaseAdPage() {
            @Override
            public void loadAd(MethodCall methodCall) {
                seen[0] = this.activity;
                seen[1] = this.posId;
            }
        }.showAd(activity, new MethodCall("showAd", Map.of("posId", "p1")), null);
        assertSame(activity, seen[0]);
        assertEquals("p1", seen[1]);
    }
}

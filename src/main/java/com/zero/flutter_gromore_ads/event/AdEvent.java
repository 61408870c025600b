/*
 * Holds an ad position's id and an action name, and turns them into the map that AdEventHandler
 * sends to Dart.
 */
package com.zero.flutter_gromore_ads.event;

import java.util.HashMap;
import java.util.Map;

/**
 * One event of one ad position, such as "onAdLoaded", "onAdExposure" or "onAdClicked".
 */
public class AdEvent {
    protected final String posId;
    protected final String action;

    public AdEvent(String posId, String action) {
        this.posId = posId;
        this.action = action;
    }

    /**
     * The form in which the event reaches Dart.
     */
    public Map<String, Object> toMap() {
        // A new map is built on each call, so subclasses such as AdErrorEvent can add their own
        // keys to it.
        Map<String, Object> map = new HashMap<>();
        map.put("posId", posId);
        map.put("action", action);
        return map;
    }
}

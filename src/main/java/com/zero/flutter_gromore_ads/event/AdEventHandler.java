/*
 * Keeps the sink from Dart's latest listen and forwards each event's map to it as a success
 * message.
 */
package com.zero.flutter_gromore_ads.event;

import io.flutter.plugin.common.EventChannel;

/**
 * The stream handler of the plugin's event channel, shared by all ad views. While Dart does not
 * listen, events are dropped.
 */
public class AdEventHandler implements EventChannel.StreamHandler {
    /**
     * Created eagerly and never replaced, so the plugin and every view share one sink.
     */
    private static final AdEventHandler instance = new AdEventHandler();

    private EventChannel.EventSink eventSink;

    public static AdEventHandler getInstance() {
        return instance;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // A later listen replaces the earlier sink.
        this.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        this.eventSink = null;
    }

    public void sendEvent(AdEvent event) {
        if (eventSink != null) {
            eventSink.success(event.toMap());
        }
    }
}

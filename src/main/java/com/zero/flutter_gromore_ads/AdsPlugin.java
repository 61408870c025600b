/*
 * Connects the plugin to a Flutter engine and then to its activity. Engine attachment keeps the
 * binding and opens the event channel, served by the one shared AdEventHandler. Activity
 * attachment keeps the activity and registers two view factories, which read the binding's
 * messenger and the current activity each time Dart creates a view. The engine must be attached
 * first, because registration reads pluginBinding. A view created after the activity detaches gets
 * a null activity.
 */
package com.zero.flutter_gromore_ads;

import android.app.Activity;
import android.content.Context;

import com.zero.flutter_gromore_ads.event.AdEventHandler;
import com.zero.flutter_gromore_ads.page.BannerPage;
import com.zero.flutter_gromore_ads.page.FeedView;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

/**
 * The plugin that Flutter's host attaches: it opens the ad event channel and registers the banner
 * and feed view types.
 */
public class AdsPlugin implements FlutterPlugin, ActivityAware {
    /**
     * Set only while attached to an engine; onAttachedToActivity reads its registry and the
     * factories read its messenger.
     */
    private FlutterPluginBinding pluginBinding;
    private EventChannel eventChannel;
    /**
     * Read when each view is created, not when the factory is made, so a view gets whatever
     * activity is current at that moment, or null.
     */
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        pluginBinding = binding;
        eventChannel = new EventChannel(binding.getBinaryMessenger(), "flutter_gromore_ads_event");
        eventChannel.setStreamHandler(AdEventHandler.getInstance());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The shared handler outlives the plugin, so it is unhooked from this engine's messenger
        // here.
        eventChannel.setStreamHandler(null);
        eventChannel = null;
        pluginBinding = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
        // The factory's flag chooses the view it builds: false builds a BannerPage, true a
        // FeedView.
        pluginBinding.getPlatformViewRegistry().registerViewFactory("flutter_gromore_ads_banner", new ViewFactory(false));
        pluginBinding.getPlatformViewRegistry().registerViewFactory("flutter_gromore_ads_feed", new ViewFactory(true));
    }

    @Override
    public void onDetachedFromActivity() {
        activity = null;
    }

    private class ViewFactory extends PlatformViewFactory {
        private final boolean feed;

        ViewFactory(boolean feed) {
            this.feed = feed;
        }

        @Override
        @SuppressWarnings("unchecked")
        public PlatformView create(Context context, int viewId, Object args) {
            // The creation params arrive as Dart's map; a null args passes the cast and reaches
            // the view as null.
            Map<String, Object> params = (Map<String, Object>) args;
            return feed ? new FeedView(context, activity, pluginBinding.getBinaryMessenger(), viewId, params)
                    : new BannerPage(context, activity, pluginBinding.getBinaryMessenger(), viewId, params);
        }
    }
}

/*
 * Plays Flutter's side for the plugin under Robolectric, acting as both the binary messenger and
 * the view registry. It records what the plugin sends to Dart, and passes Dart's calls and view
 * creations to the handlers and factories the plugin registered. The constructor sets up an
 * activity, initialises the ad SDK, and attaches the plugin to the engine and then the activity,
 * in that order. After that, create and fromDart work right away. Tests read calls and events to
 * see what reached Dart.
 */
package com.zero.flutter_gromore_ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part, for the example and the tests: an app's activity with the ad SDK initialised,
 * Dart's end of the messenger, and the platform view registry, with the plugin attached to them.
 */
class PluginHost implements BinaryMessenger, PlatformViewRegistry {
    static final String EVENT_CHANNEL = "flutter_gromore_ads_event";

    /**
     * Filled by the plugin's onAttachedToActivity; create looks view types up here.
     */
    final Map<String, PlatformViewFactory> factories = new HashMap<>();
    /**
     * Filled when the plugin sets a stream handler on a channel; fromDart calls into these.
     */
    final Map<String, MessageHandler> handlers = new HashMap<>();
    /** Each method call that reached Dart, as "channel/method(arguments)". */
    final List<String> calls = new ArrayList<>();
    /** Each event that reached Dart on the event channel. */
    final List<Object> events = new ArrayList<>();
    /**
     * The Robolectric activity is already set up and visible, so views added to its content are
     * attached to a window.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout content = new LinearLayout(activity);
    private final boolean print;

    PluginHost(boolean print) {
        this.print = print;
        // With printing on, Robolectric's log also goes to standard output.
        if (print) {
            ShadowLog.stream = System.out;
        }
        activity.setContentView(content);
        // Initialised before the plugin creates any view; AdViewsTest later calls init(null) to
        // undo this.
        TTAdSdk.init(activity);
        AdsPlugin plugin = new AdsPlugin();
        // The host serves as both the messenger and the registry of the binding.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(this, this));
        // This activity binding only ever hands back this activity.
        plugin.onAttachedToActivity(() -> activity);
    }

    @Override
    public void send(String channel, Object message) {
        String line = channel + " " + message;
        // A MethodCall is recorded as a call whatever its channel, giving lines such as
        // flutter_gromore_ads_banner_1/onAdLoaded(). Any other message counts as an event only on
        // the event channel; messages on other channels are only printed.
        if (message instanceof MethodCall) {
            MethodCall call = (MethodCall) message;
            line = channel + "/" + call.method + "(" + call.arguments + ")";
            calls.add(line);
        } else if (channel.equals(EVENT_CHANNEL)) {
            events.add(message);
        }
        if (print) {
            System.out.println("to Dart: " + line);
        }
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        // The first factory for a view type stays, and a second registration of the same type
        // returns false.
        return factories.putIfAbsent(viewType, factory) == null;
    }

    /** A call from Dart on a channel, such as "listen" on the event channel. */
    void fromDart(String channel, String method) {
        // Dart's calls carry no arguments here, and a channel with no handler throws a
        // NullPointerException.
        handlers.get(channel).onMessage(new MethodCall(method, null));
    }

    /** Creates a view as a Dart AndroidView does, with its creation params. */
    PlatformView create(String viewType, int viewId, Map<String, Object> params) {
        // The activity serves as the view's context; an unregistered view type throws a
        // NullPointerException.
        return factories.get(viewType).create(activity, viewId, params);
    }

    /**
     * Width and height go in as Double and isAddClose as Integer. AdViewsTest shows that an
     * Integer width throws a ClassCastException.
     */
    static Map<String, Object> params(String codeId, double width, double height, int isAddClose) {
        Map<String, Object> params = new HashMap<>();
        params.put("androidCodeId", codeId);
        params.put("expressViewWidth", width);
        params.put("expressViewHeight", height);
        params.put("isAddClose", isAddClose);
        return params;
    }

    /** Puts the view on the screen. */
    void show(PlatformView view) {
        content.addView(view.getView());
        // Idling the main looper runs any work queued while the view was added, before the test
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The part of the shown ad at that index: 0 the ad, 1 the close icon, 2 the label. */
    static View adPart(PlatformView view, int index) {
        // The view's first child must be a ViewGroup that holds the parts; once a close has
        // emptied the view, this throws.
        return ((ViewGroup) ((ViewGroup) view.getView()).getChildAt(0)).getChildAt(index);
    }
}

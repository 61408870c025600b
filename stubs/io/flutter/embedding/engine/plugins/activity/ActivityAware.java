// Stand-in for Flutter's engine side (not the real embedding): a plugin that is told of the host's activity.
package io.flutter.embedding.engine.plugins.activity;

/**
 * Flutter's version also has the detach and reattach calls for configuration changes.
 */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}

// Stand-in for Flutter's engine side (not the real embedding): gives the plugin the host's activity.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Flutter's binding also takes result and permission listeners; this one only gives the activity.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}

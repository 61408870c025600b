// Stand-in for Flutter's engine side (not the real embedding): makes the platform views of one view type.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    /** args are the creation params that Dart passed for the view. */
    public abstract PlatformView create(Context context, int viewId, Object args);
}

// Stand-in for Flutter's engine side (not the real embedding): where view types are registered. The host
// implements it.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewType, PlatformViewFactory factory);
}

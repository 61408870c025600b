// Stand-in for Flutter's engine side (not the real embedding): a named channel for method calls to Dart.
package io.flutter.plugin.common;

/**
 * Unlike Flutter's, it has no call handler and no result callback.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments));
    }
}

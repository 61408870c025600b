// Stand-in for Flutter's engine side (not the real embedding): the path between the plugin and Dart.
// Messages are passed as objects; no byte encoding is needed here. The host implements it.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sends a message on the named channel to Dart. */
    void send(String channel, Object message);

    /** Keeps the handler of Dart's messages on the named channel; null removes it. */
    void setMessageHandler(String channel, MessageHandler handler);

    interface MessageHandler {
        void onMessage(Object message);
    }
}

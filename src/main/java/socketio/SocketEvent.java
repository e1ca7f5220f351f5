/*
 * Pairs an event name with a kind covering transport receipt, errors, connects, disconnects,
 * timeouts, reconnects and close requests.
 */
package socketio;

class SocketEvent {
    String name;
    SocketEventType type;

    public static enum SocketEventType {
        EVENT_TRANSPORT_RECEIVE,
        EVENT_TRANSPORT_ERROR,
        EVENT_TRANSPORT_CONNECTED,
        EVENT_TRANSPORT_DISCONNECTED,
        EVENT_CONNECTTIMEOUT,
        EVENT_CLOSETIMEOUT,
        EVENT_RECONNECT,
        EVENT_CLOSEREQUEST,
        EVENT_DISCONNECT_DISPATCH
    }
}

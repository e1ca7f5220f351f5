/*
 * Transport-side events keyed by an integer connection id; IOConnection implements them to route
 * packets and teardown.
 */
package socketio;

public interface ConnectionListener {
    void onHeartbeat(int id);

    void onPacket(int id, String message);

    void onConnected(int id);

    void onConnectFailed(int id, String err);

    void onDisconnect(int id, String endpoint, String err, boolean isError);
}

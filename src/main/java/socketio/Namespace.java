/*
 * Base for one endpoint on a shared IOConnection: subclasses receive the lifecycle and traffic
 * callbacks IOConnection routes to them, and emit sends named events through the connection. An
 * event with an AckCallback takes a fresh id from the connection, stores the callback in
 * ackCallbacks and registers this namespace in the connection's pendingAcks. That lets the
 * matching type 6 reply come back to onAckResponse here. Each instance owns a single-thread
 * scheduler started in the constructor, which disconnect shuts down.
 */
package socketio;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class Namespace {
    /**
     * Fallback for a null callback, so the constructor never stores null.
     */
    private static ConnectionCallback noopCallback = new ConnectionCallback() {
        @Override
        public void onConnect() {

        }

        @Override
        public void onDisconnect() {

        }

        @Override
        public void onError(String err) {

        }

        @Override
        public void onMessage(String message, String messageId) {

        }

        @Override
        public void onEvent(String name, JSONArray args, String messageId) {

        }

        @Override
        public void onJsonMessage(JSONObject json, String messageId) {

        }
    };

    /**
     * Maps message id to its waiting AckCallback; IOConnection reads these keys to clear
     * pendingAcks when this namespace disconnects.
     */
    protected ConcurrentHashMap ackCallbacks = new ConcurrentHashMap();

    IOConnection socket;
    private String endpoint;
    protected ConnectionCallback callback;
    boolean connected;

    ScheduledExecutorService executor;
    ScheduledFuture timeoutFuture;

    protected Namespace(IOConnection connection, String endpoint, ConnectionCallback callback) {
        this.socket = connection;
        this.endpoint = endpoint;
        this.callback = callback == null ? noopCallback : callback;
        this.connected = false;
        // The timeout scheduler starts as soon as the namespace exists, before any connect.
        this.scheduleTimeout();
    }

    public void disconnect() {
        // Sends a type 0 packet, e.g. "0::/chat" for endpoint "/chat", then the endpoint as raw
        // text, and stops the scheduler so the pending timeout task never runs.
        Packet packet = Packet.createDisconnect(null, endpoint);
        socket.sendPacket(packet);
        socket.sendText(endpoint);
        executor.shutdownNow();
    }

    // internal method for ioconnection to notify all underlying namespaces.
    protected abstract void onConnect();

    protected abstract void onError(String err);

    protected abstract void onDisconnect();

    protected abstract void onMessage(String message, String messageId);

    protected abstract void onJsonMessage(JSONObject json, String messageId);

    protected abstract void onEvent(String name, JSONArray args, String messageId);

    protected abstract void onAckResponse(String ackId, JSONArray args);

    public void emit(String name, JSONArray args, AckCallback callback) {
        Packet newPacket = null;
        String messageId = null;
        int ackFlag = 0;

        // With a callback, ackFlag 2 writes the id with a "+", e.g. "5:4+:/chat:{...}", so a type
        // 6 reply for id 4 is routed back here; without one the header is "5::/chat".
        if (callback != null) {
            messageId = this.socket.nextId();
            ackCallbacks.put(messageId, callback);
            this.socket.registerAck(messageId, this);
            ackFlag = 2;
        }

        if (callback == null) {
            newPacket = Packet.createEvent(messageId, ackFlag, endpoint, name, args);
        } else {
            newPacket = Packet.createEvent(messageId, ackFlag, endpoint, name, args);
        }

        socket.sendPacket(newPacket);
    }


    // manage timeout process
    void scheduleTimeout() {
        // Each call creates a new single-thread executor and schedules an empty task 20 seconds
        // out; disconnect is what shuts the executor down.
        executor = Executors.newSingleThreadScheduledExecutor();
        timeoutFuture = executor.schedule(new Runnable() {
            @Override
            public void run() {

            }
        }, 20, TimeUnit.SECONDS);
    }
}

/*
 * Outbound channel that IOConnection opens with connect, sending encoded packets through send and
 * plain text through sendRaw.
 */
package socketio;

public interface Transport {
    void send(String text);
    void connect();
    void close();
    void sendRaw(String text);
}

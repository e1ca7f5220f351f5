/*
 * Holds values parsed from a handshake response; HandshakeTask starts them at -1 and "".
 */
package socketio;

class HandshakeData {
    public String sessionId;
    public int heartbeatTimeout;
    public int closeTimeout;
}

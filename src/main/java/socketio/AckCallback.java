/*
 * Callback stored by Namespace.emit under a message id, receiving the acknowledgement's argument
 * array.
 */
package socketio;

import org.json.JSONArray;

public interface AckCallback {
    void onAck(JSONArray args);
}

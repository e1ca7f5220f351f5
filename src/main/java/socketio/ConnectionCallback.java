/*
 * Application-side receiver of a namespace's lifecycle and incoming traffic; Namespace substitutes
 * a no-op one when given null.
 */
package socketio;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ConnectionCallback {
    void onConnect();
    void onDisconnect();
    void onError(String err);
    void onMessage(String message, String messageId);
    void onEvent(String name, JSONArray args, String messageId);
    void onJsonMessage(JSONObject json, String messageId);
}

/*
 * Builds a request to /logBell.do with the app identity, OS info, user token and id, a bell log
 * type and a list of ids. Every response field is skipped, so nothing is read back.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class BellLogRequest extends ApiRequest {
    public enum BellLogType { TAP, PUSH }
    @Override
    public String getPath() {
        return "/logBell.do";
    }

    public BellLogRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, BellLogType bellLogType, ArrayList adIds) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // Sent as the constant name, TAP or PUSH.
        params.put("logType", bellLogType.toString());
        // The ids go out under logBellIds as one JSON array built from the raw list.
        params.put("logBellIds", new JSONArray(adIds));
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        // Skips a whole object or array value so the parser lands on the next field.
        parser.skipChildren();
    }
}

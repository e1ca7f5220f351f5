/*
 * Builds a request to /logBanner.do that sends the app identity, OS info, user token and id, a log
 * type and a list of banner ids. The response body is never stored: parseField discards every
 * field.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class BannerLogRequest extends ApiRequest {
    public enum LogType { DISP, TAP }
    @Override
    public String getPath() {
        return "/logBanner.do";
    }

    public BannerLogRequest(String appId, String appName, String appVersion, String osInfo,
                            String oemToken, long sstUserId, LogType logType, ArrayList adIds) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", oemToken);
        params.put("sstUserId", sstUserId);
        // The enum constant name is sent as the value, so logType is the string DISP or TAP.
        params.put("logType", logType.toString());
        // The raw list is wrapped in an org.json JSONArray so the ids go out as one JSON array,
        // e.g. an empty list is sent as [].
        params.put("bannerIds", new JSONArray(adIds));
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        // For an object or array value, skipChildren consumes it up to its closing token so
        // reading resumes at the next field; for a scalar it does nothing.
        parser.skipChildren();
    }
}

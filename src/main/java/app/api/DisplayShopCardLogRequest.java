/*
 * Builds a request to /logDisplayShopCard.do that logs shop cards as displayed. It sends the app
 * identity, OS info, user token and id, a log type and the card ids. All response fields are
 * skipped.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import org.json.JSONArray;

public class DisplayShopCardLogRequest extends ApiRequest {

    /**
     * DATA is the only constant, so logType is always the string "DATA".
     */
    public enum DisplayLogType { DATA }
    @Override
    public String getPath() {
        return "/logDisplayShopCard.do";
    }

    public DisplayShopCardLogRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId,
                                     DisplayLogType displayLogType, ArrayList cardIds) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("logType", displayLogType.toString());
        // The card ids are sent under shopCardIds as one JSON array built from the raw list.
        params.put("shopCardIds", new JSONArray(cardIds));
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        // Consumes any object or array value so the next field can be read.
        parser.skipChildren();
    }
}

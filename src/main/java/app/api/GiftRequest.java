package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Receives the shop card a gift code (link parameter gcode) gives at /receiveGift.do. The card
 * fields are read like a visit's.
 */
public class GiftRequest extends CardVisitResponse {

    public GiftRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, String gcode) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("gcode", gcode);
    }

    @Override
    public String getPath() {
        return "/receiveGift.do";
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        if (parseVisitField(parser)) {
            return;
        }
        parser.skipChildren();
    }
}

/*
 * Sends the app identity, OS info, user id and token to /fixToken.do, and reads back only the
 * oemUserId string. That value is exposed through OemUserIdHolder. Every other response field is
 * skipped.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

public class OemTokenFixRequest extends ApiRequest implements OemUserIdHolder {
    @Override
    public String getOemUserId() { return oemUserId; }

    /**
     * Stays null unless the response contains a non-null oemUserId field.
     */
    public String oemUserId = null;

    public OemTokenFixRequest(String appId, String appName, String appVersion, String osInfo, String oemToken, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("sstUserId", sstUserId);
        params.put("token", oemToken);
    }

    @Override
    public String getPath() {
        return "/fixToken.do";
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        if("oemUserId".equals(parser.getCurrentName())){
            // getText gives the textual form of the current value token, so a numeric id would
            // also come back as a string.
            oemUserId = parser.getText();
        } else {
            // Skips object or array values of fields other than oemUserId.
            parser.skipChildren();
        }
    }

}

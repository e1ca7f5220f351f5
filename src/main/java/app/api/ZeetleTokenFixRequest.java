/*
 * Sends a login name and password, along with the app identity, OS info, user token and id, to
 * /fixTokenZeetleId.do. It reads back only the oemUserId string, exposed through OemUserIdHolder.
 * All other response fields are skipped.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

public class ZeetleTokenFixRequest extends ApiRequest implements OemUserIdHolder {
    @Override
    public String getOemUserId() { return oemUserId; }

    public String oemUserId = null;

    public ZeetleTokenFixRequest(String appId, String appName, String appVersion, String osInfo, String oemToken, long sstUserId, String email, String password) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", oemToken);
        params.put("sstUserId", sstUserId);
        // The email argument is sent under loginName, and the password under password.
        params.put("loginName", email);
        params.put("password", password);
    }

    @Override
    public String getPath() {
        return "/fixTokenZeetleId.do";
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        // oemUserId stays null unless this field is present and non-null; getText returns its
        // textual form.
        if("oemUserId".equals(parser.getCurrentName())){
            oemUserId = parser.getText();
        } else {
            parser.skipChildren();
        }
    }
}

/*
 * The constructor puts the app identity, the current session token and user id, the login name and
 * the password into the inherited params; parseField then reads each reply field, keeping only a
 * non-null token and skipping everything else.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;

/**
 * Signs in with a login name and password at /loginUser.do; the reply's token becomes the
 * session's token.
 */
public class TwoStringRequest extends ApiRequest {

    public TwoStringRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, String loginName, String password) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("loginName", loginName);
        params.put("password", password);
    }

    @Override
    public String getPath() {
        return "/loginUser.do";
    }

    public String token = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // Returning on a JSON null keeps token as it was rather than storing the null token's
        // text.
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        if ("token".equals(parser.getCurrentName())) {
            token = parser.getText();
        } else {
            parser.skipChildren();
        }
    }
}

/*
 * Asks the getToken path for an access token using the app, device and user id parameters. Unlike
 * the other requests here, it sends no token itself.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

public class GetTokenRequest extends ApiRequest {

    public GetTokenRequest(String appId, String appName, String appVersion, String osInfo, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/getToken.do";
    }

    /**
     * Package-private; it stays null unless the response has a non-null token field.
     */
    String token = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }

        if ("token".equals(parser.getCurrentName())) {
            this.token = parser.getText();
        } else {
            parser.skipChildren();
        }
    }

}

/*
 * Sends a social-login access token for a user to /fixTokenSocialId.do. The request carries the
 * provider name and optional extras, and it reads back only the oemUserId string, exposed through
 * OemUserIdHolder. The optional secret and state are added only when given. An APPLE provider also
 * adds sourceType=web. Other response fields are skipped.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import app.coupon.AuthProvider;

public class SocialTokenFixRequest extends ApiRequest implements OemUserIdHolder {
    @Override
    public String getOemUserId() { return oemUserId; }

    public String oemUserId = null;

    public SocialTokenFixRequest(String appId, String appName, String appVersion, String osInfo,
                                 String oemToken, long sstUserId,
                                 AuthProvider type, String axxToken, String appSecret, String referrer) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", oemToken);
        params.put("sstUserId", sstUserId);
        // The provider is sent in lower-case form via lowerName.
        params.put("loginType", type.lowerName());
        params.put("accessToken", axxToken);
        // Omitted entirely when null rather than sent as an empty value.
        if (appSecret != null) {
            params.put("secret", appSecret);
        }
        // The referrer argument is sent under the key state, and only when non-null.
        if (referrer != null) {
            params.put("state", referrer);
        }
        // Only the APPLE provider adds sourceType, fixed to "web".
        if (type == AuthProvider.APPLE) {
            params.put("sourceType", "web");
        }
    }

    @Override
    public String getPath() {
        return "/fixTokenSocialId.do";
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        // Stays null unless the response has a non-null oemUserId; getText returns its textual
        // form.
        if("oemUserId".equals(parser.getCurrentName())){
            oemUserId = parser.getText();
        } else {
            // Other fields' object or array values are skipped so parsing continues.
            parser.skipChildren();
        }
    }
}

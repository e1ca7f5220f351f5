/*
 * Builds the parameters for the change-social-ID endpoint from app, session and login data. It
 * reads back only the OEM user ID from the response. The constructor fills params once. parseField
 * then stores oemUserId, which getOemUserId returns and which stays null until a non-null value is
 * parsed.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import app.coupon.AuthProvider;

public class ChangeUserSocialIdRequest extends ApiRequest implements OemUserIdHolder {
    @Override
    public String getOemUserId() { return oemUserId; }


    String oemUserId = null;

    public ChangeUserSocialIdRequest(String appId,
                                     String appName,
                                     String appVersion,
                                     String osInfo,
                                     String token,
                                     long sstUserId,
                                     AuthProvider loginType,
                                     String accessToken,
                                     String secret,
                                     String state) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);

        // loginType must not be null, because its lowerName() is sent as the login type.
        params.put("loginType", loginType.lowerName());
        params.put("accessToken", accessToken);
        // Secret and state are optional; when either is null its key is left out rather than sent
        // empty.
        if (secret != null) {
            params.put("secret", secret);
        }
        if (state != null) {
            params.put("state", state);
        }
        // Only Apple logins add sourceType=web; other providers send no sourceType key.
        if (loginType == AuthProvider.APPLE) {
            params.put("sourceType", "web");
        }
    }


    @Override
    public String getPath() {
        return "/changeUserSocialId.do";
    }

    @Override
    protected void parseField(JsonParser p) throws IOException {
        // A JSON null leaves oemUserId at its current value, and any other field is skipped whole,
        // including nested objects or arrays.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("oemUserId".equals(p.getCurrentName())) {
            oemUserId = p.getText();
        } else {
            p.skipChildren();
        }
    }
}

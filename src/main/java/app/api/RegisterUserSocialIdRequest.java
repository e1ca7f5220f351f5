/*
 * Links a social login to the user through /registerUserSocialId.do. It sends the provider's
 * lower-case name and access token, plus the secret and state when they are given.
 */
package app.api;

import app.coupon.AuthProvider;

///registerUserSocialId
public class RegisterUserSocialIdRequest extends ApiRequest {
    public RegisterUserSocialIdRequest(String appId, String appName, String appVersion,
                                       String osInfo, String token, long sstUserId,
                                       AuthProvider loginType, String accessToken, String secret, String state, boolean overwriteFlag) {
        super();
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // loginType must be non-null, because its lowerName is read here.
        params.put("loginType", loginType.lowerName());
        params.put("accessToken", accessToken);

        if (secret != null) params.put("secret", secret);
        if (state != null) params.put("state", state);
        // Apple logins also carry a sourceType of web.
        if (loginType == AuthProvider.APPLE) {
            params.put("sourceType", "web");
        }

        // The boolean is sent as 1 or 0.
        params.put("overwriteFlag", overwriteFlag ? 1 : 0);
    }

    @Override
    public String getPath() {
        return "/registerUserSocialId.do";
    }
}

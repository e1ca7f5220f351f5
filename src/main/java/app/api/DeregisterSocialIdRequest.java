/*
 * Builds the request that removes a user's social login link. It sends the common identity and
 * token parameters, plus the provider's lowerName() as loginType.
 */
package app.api;

import app.coupon.AuthProvider;

public class DeregisterSocialIdRequest extends ApiRequest {

    public DeregisterSocialIdRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId, AuthProvider loginType) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("loginType", loginType.lowerName());
    }

    @Override
    public String getPath() {
        return "/deregisterUserSocialId.do";
    }

}

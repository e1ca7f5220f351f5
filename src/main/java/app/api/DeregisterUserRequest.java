/*
 * Builds the deregisterUser request from only the common app, device, token and user id
 * parameters, and overrides no response parsing.
 */
package app.api;

public class DeregisterUserRequest extends ApiRequest {

    public DeregisterUserRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/deregisterUser.do";
    }

}

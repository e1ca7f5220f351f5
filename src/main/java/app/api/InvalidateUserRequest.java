/*
 * Builds the invalidateUser request from the app, device, token and user id parameters, the same
 * set that DeregisterUserRequest sends to its own path.
 */
package app.api;

public class InvalidateUserRequest extends ApiRequest {

    public InvalidateUserRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/invalidateUser.do";
    }

}

/*
 * Fills the JSON body with the app and device fields plus the session token and user id. Only the
 * reply's error fields are read, because the inherited parseField skips everything else.
 */
package app.api;

/**
 * Asks for the user's available coupons at /getAvailableCoupons.do.
 */
public class AvailableRequest extends ApiRequest {

    public AvailableRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/getAvailableCoupons.do";
    }
}

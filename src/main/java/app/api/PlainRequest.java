package app.api;

/**
 * Checks the session with the card server at /checkUser.do; only the error matters.
 */
public class PlainRequest extends ApiRequest {

    public PlainRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/checkUser.do";
    }
}

package app.api;

/**
 * Asks for the user's visits at /getVisitHistory.do.
 */
public class GetVisitRequest extends ApiRequest {

    public GetVisitRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/getVisitHistory.do";
    }
}

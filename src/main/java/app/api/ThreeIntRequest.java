/*
 * Builds a shop list request for one page of an area from the common session parameters, with the
 * area id, page number and page size as ints.
 */
package app.api;

/**
 * Fetches the shops of an area page at /getShopList.do.
 */
public class ThreeIntRequest extends ApiRequest {

    public ThreeIntRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, int areaId, int page, int pageSize) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // All three values are sent as given, and no range is checked here.
        params.put("areaId", areaId);
        params.put("page", page);
        params.put("pageSize", pageSize);
    }

    @Override
    public String getPath() {
        return "/getShopList.do";
    }
}

/*
 * Sends the shop card id with the common session parameters, and ShopResponse reads the shop out
 * of the reply.
 */
package app.api;

/**
 * Fetches a shop's information by its shop card id at /getShop.do.
 */
public class IntRequest extends ShopResponse {

    public IntRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, int shopCardId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // The id goes as a plain int, unlike MediaCard, which sends a CardMasterId's shop id.
        params.put("shopCardId", shopCardId);
    }

    @Override
    public String getPath() {
        return "/getShop.do";
    }
}

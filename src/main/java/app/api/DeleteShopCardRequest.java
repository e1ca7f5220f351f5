/*
 * Builds the request that deletes a shop card. It sends the common app, device, token and user
 * parameters plus the card's type and serial id, both taken from the CardSerialId, to the
 * deleteShopCard path.
 */
package app.api;

import jp.lanlebex.card.sdk.data.CardSerialId;

public class DeleteShopCardRequest extends ApiRequest {

    public DeleteShopCardRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId, CardSerialId shopCardSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("cardType", shopCardSerialId.getType());
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
    }

    @Override
    public String getPath() {
        return "/deleteShopCard.do";
    }

}

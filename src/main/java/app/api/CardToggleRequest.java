/*
 * Adds the card's serial id and a favourite flag to the common fields. Only the reply's error
 * fields are read, because parseField is inherited unchanged.
 */
package app.api;

import jp.lanlebex.card.sdk.data.CardId;

/**
 * Turns a card's favourite mark on or off at /setFavoriteShopCard.do.
 */
public class CardToggleRequest extends ApiRequest {

    public CardToggleRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, CardId cardId, boolean on) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // The value comes from a CardId but is sent under the key shopCardSerialId.
        params.put("shopCardSerialId", cardId.getSerialId());
        // true is sent as 1 and false as 0.
        params.put("favorite", on ? 1 : 0);
    }

    @Override
    public String getPath() {
        return "/setFavoriteShopCard.do";
    }
}

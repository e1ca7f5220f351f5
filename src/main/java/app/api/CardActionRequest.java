package app.api;

import jp.lanlebex.card.sdk.data.CardSerialId;

/**
 * Claims a shop card handed over by sound at /receiveShopCard.do: the sender's user id and auth
 * key prove the hand-over.
 */
public class CardActionRequest extends ApiRequest {

    public CardActionRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, long fromUserId, CardSerialId shopCardSerialId, int isSendRating, String fromAuthKey, String spuId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("fromUserId", fromUserId);
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        params.put("isSendRating", isSendRating);
        params.put("fromAuthKey", fromAuthKey);
        if (spuId != null) params.put("spuId", spuId);
    }

    @Override
    public String getPath() {
        return "/receiveShopCard.do";
    }
}

package app.api;

import java.util.Date;

import jp.lanlebex.card.sdk.data.CardSerialId;

/**
 * Fetches a card changed since a date at /getShopCardUpdate.do; CardUpdater reads the answer: the
 * shop card, its coupons, stamp cards, surveys, stamp rally and lotteries.
 */
public class CardByDateRequest extends CardResponse {

    public CardByDateRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, CardSerialId shopCardSerialId, Date date) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // Without a card, the update of every card the user holds.
        if (shopCardSerialId != null) params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        if (date != null) params.put("date", date.getTime());
    }

    @Override
    public String getPath() {
        return "/getShopCardUpdate.do";
    }
}

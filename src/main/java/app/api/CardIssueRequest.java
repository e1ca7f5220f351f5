package app.api;

import jp.lanlebex.card.sdk.data.CardSerialId;

/**
 * Claims a coupon handed over by sound at /receiveCoupon.do: the sender's user id and auth key
 * prove the hand-over.
 */
public class CardIssueRequest extends ApiRequest {

    public CardIssueRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, long fromUserId, long couponSerialId, CardSerialId shopCardSerialId, String fromAuthKey, String spuId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("fromUserId", fromUserId);
        params.put("couponSerialId", couponSerialId);
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        params.put("fromAuthKey", fromAuthKey);
        if (spuId != null) params.put("spuId", spuId);
    }

    @Override
    public String getPath() {
        return "/receiveCoupon.do";
    }
}

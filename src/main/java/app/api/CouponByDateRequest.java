package app.api;

import java.util.Date;
import jp.lanlebex.card.sdk.data.CardSerialId;
import jp.lanlebex.card.sdk.data.CouponId;

/**
 * Fetches a coupon of a card changed since a date at /getCoupon.do.
 */
public class CouponByDateRequest extends ApiRequest {

    public CouponByDateRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, CardSerialId shopCardSerialId, CouponId couponId, Date date) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        params.put("couponSerialId", couponId.getSerialId());
        // Without a date the coupon comes whatever its age.
        if (date != null) params.put("date", date.getTime());
    }

    @Override
    public String getPath() {
        return "/getCoupon.do";
    }
}

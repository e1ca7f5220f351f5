/*
 * Builds the body of a coupon use through a shop terminal's link: the session fields, the link's
 * query, the coupon and its count, and up to three optional extra values.
 */
package app.api;

import jp.lanlebex.card.sdk.data.CouponId;

/**
 * Uses a coupon at a shop terminal's link (its sstQuery) at /useCoupon.do.
 */
public class LinkCouponRequest extends ApiRequest {

    public LinkCouponRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, String sstQuery, CouponId couponId, int availableCount, String a, String b, String c) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("sstQuery", sstQuery);
        // couponId must not be null, since its serial id is read here.
        params.put("couponSerialId", couponId.getSerialId());
        params.put("availableCount", availableCount);
        // Each of a, b and c is put only when non-null, so a missing one leaves its key out of the
        // request body.
        if (a != null) params.put("a", a);
        if (b != null) params.put("b", b);
        if (c != null) params.put("c", c);
    }

    @Override
    public String getPath() {
        return "/useCoupon.do";
    }
}

/*
 * Sends a request to /getAndUseCoupon.do for one shop card and one coupon, and parses the
 * response. The response is shared with the parent's visit parsing. Each field goes first to
 * parseVisitField. Only fields it does not take are checked here, and usedCoupon is the one field
 * kept.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import app.coupon.Coupon;
import jp.lanlebex.card.sdk.data.CardMasterId;
import jp.lanlebex.card.sdk.data.CouponId;

public class CouponUseRequest2 extends CardVisitResponse {
    @Override
    public String getPath()
    {
        return "/getAndUseCoupon.do";
    }

    public CouponUseRequest2(String appId, String appName, String appVersion, String osInfo, String authToken,
                             long sstUserId, CardMasterId cardMasterId, CouponId couponId,
                             int serial, String tag, String group, String xid, String sid) {
        // The parent constructor runs first, and params is filled afterwards.
        super();
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", authToken);
        params.put("sstUserId", sstUserId);
        // From the two id objects only the shop id and the coupon master id are sent.
        params.put("shopCardId", cardMasterId.getShopId());
        params.put("couponId", couponId.getMasterId());
        params.put("sstQuery", tag);
        // serial is sent under stampSum and tag under sstQuery.
        params.put("stampSum", serial);
        // group, xid and sid map to the keys a, b and c, and each key is omitted entirely when its
        // value is null.
        if (group != null)
            params.put("a", group);
        if (xid != null)
            params.put("b", xid);
        if (sid != null) {
            params.put("c", sid);
        }
    }


    /**
     * Stays null unless the response has a non-null usedCoupon field.
     */
    public Coupon usedCoupon = null;


    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A true result means the parent consumed the field, so returning avoids reading it twice.
        if (parseVisitField(parser))
            return;

        // 実はnullはありうるので要注意
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL)
            return;

        if ("usedCoupon".equals(parser.getCurrentName())) {
            // Coupon.parse reads the usedCoupon value starting at the parser's current token.
            usedCoupon = Coupon.parse(parser);
        } else {
            parser.skipChildren();
        }
    }
}

/*
 * Sends a prepared coupon's serial id, together with the common identity and token parameters, to
 * the fixPreparedCoupon path. It keeps the coupon parsed from the response's coupon field.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import jp.lanlebex.card.sdk.data.CouponId;
import app.coupon.Coupon;

public class FixCouponRequest extends ApiRequest {

    public FixCouponRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId, CouponId couponSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("couponSerialId", couponSerialId.getSerialId());
    }

    @Override
    public String getPath() {
        return "/fixPreparedCoupon.do";
    }

    /**
     * Stays null when the response has no coupon field or that field is JSON null.
     */
    public Coupon coupon = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }

        if ("coupon".equals(parser.getCurrentName())) {
            coupon = Coupon.parse(parser);
        } else {
            // Every other field is skipped, including any nested object or array it holds.
            parser.skipChildren();
        }
    }

}

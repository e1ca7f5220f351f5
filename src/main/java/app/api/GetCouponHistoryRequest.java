/*
 * Asks /getCouponHistory.do for the coupon history of one shop card, identified by
 * shopCardSerialId alongside the common app and user parameters, and stores the parsed "histories"
 * array.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import app.coupon.Coupon;

public class GetCouponHistoryRequest extends ApiRequest {

    public GetCouponHistoryRequest(String appId, String appName, String appVersion,
                             String osInfo, String token, long sstUserId, long shopCardSerialId) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("shopCardSerialId", shopCardSerialId);
    }


    @Override
    public String getPath() { return "/getCouponHistory.do"; }

    @Override
    protected void parseField (JsonParser jp) throws IOException {

        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("histories".equals(jp.getCurrentName())) {
            histories = Coupon.parseList(jp);

        } else {
            // Other fields are skipped together with their nested content.
            jp.skipChildren();
        }

    }

    /**
     * Stays null if the response has no non-null "histories" field.
     */
    public Coupon[] histories = null;
}

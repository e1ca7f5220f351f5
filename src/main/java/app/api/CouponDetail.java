/*
 * Sends the survey id, an optional card serial id and the answers array with the common fields.
 * parseField then fills the answered survey, the granted coupons, the ids of the cards that got
 * them, the lottery results and the review link. Results that are absent or null stay null, except
 * ids, which stays an empty array.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONArray;
import app.coupon.Coupon;
import app.coupon.IssuedCoupons;
import app.coupon.ReviewLink;
import app.coupon.StampCampaign;

/**
 * Sends the answers of a survey at /answerSurvey.do. The reply carries the answered survey, the
 * coupons it gave to the user's cards (shopCardSerialIds), the coupons issued by lottery and the
 * survey's review link.
 */
public class CouponDetail extends ApiRequest {

    public CouponDetail(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, int surveyId, Long shopCardSerialId, JSONArray answers) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("surveyId", surveyId);
        // A null shopCardSerialId leaves the key out of the body.
        if (shopCardSerialId != null) params.put("shopCardSerialId", shopCardSerialId);
        params.put("answers", answers);
    }

    @Override
    public String getPath() {
        return "/answerSurvey.do";
    }

    public StampCampaign card = null;
    public Coupon[] coupons = null;
    /**
     * Starts as an empty array rather than null, so readers can loop over it when the reply omits
     * shopCardSerialIds.
     */
    public long[] ids = new long[0];
    public IssuedCoupons[] issued = null;
    public ReviewLink reviewLink = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        String name = parser.getCurrentName();
        if ("survey".equals(name)) {
            card = StampCampaign.parseOrNull(parser);
        } else if ("coupons".equals(name) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
            coupons = Coupon.parseList(parser);
        } else if ("shopCardSerialIds".equals(name) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
            // Collects the ids as boxed Longs first, because the count is not known until
            // END_ARRAY. For example, [12, 34] fills a list of size 2, and then ids becomes {12,
            // 34}.
            ArrayList<Long> list = new ArrayList<>();
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                list.add(parser.getLongValue());
            }
            ids = new long[list.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = list.get(i);
            }
        } else if ("issuedCouponsList".equals(name) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
            // issuedCouponsList is read only when it is an array, and is stored as issued.
            issued = IssuedCoupons.parseList(parser);
        } else if ("reviewLink".equals(name)) {
            // reviewLink is parsed whatever its token, because only JSON null is filtered above.
            reviewLink = ReviewLink.parse(parser);
        } else {
            parser.skipChildren();
        }
    }
}

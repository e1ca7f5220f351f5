/*
 * Requests a lottery draw and collects what the response returns: issued coupons, shop card serial
 * ids, a lottery card, action codes and points, the result id and a stamp count. The constructor
 * fills the request parameters. parseField works on the field the parser currently sits on and
 * stores each name it knows into the fields below.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;

import app.coupon.Coupon;
import app.coupon.LotteryCard;
import app.coupon.StampCardParser;

public class DrawLotteryRequest extends ApiRequest {

    public DrawLotteryRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId, int lotteryId, boolean isRewardLottery) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("lotteryId", lotteryId);
        // The flag chooses which of the two draw kinds is sent as executeType.
        params.put("executeType", isRewardLottery ? "REWARD_LOTTERY" : "LOTTERY");
    }

    @Override
    public String getPath() {
        return "/drawLottery.do";
    }

    public Coupon[] coupons = null;
    private String actionCodeIos = null;
    public String actionCodeAndroid = null;
    /**
     * -1 marks these int results as absent or null in the response.
     */
    public int rakutenActionPoint = -1;
    public int lotteryResultId = -1;
    public final ArrayList<Long> shopCardSerialIds = new ArrayList<Long>();
    public LotteryCard lottery = null;
    public int stampNum = -1;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A JSON null leaves the field at its default, such as null, -1 or an empty list.
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }

        // shopCardSerialIds is read only when it is an array, adding each element as a long until
        // END_ARRAY; any other shape falls through to the final skipChildren.
        if ("issuedCoupons".equals(parser.getCurrentName())) {
            coupons = Coupon.parseList(parser);
        } else if ("shopCardSerialIds".equals(parser.getCurrentName()) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
            while (parser.nextToken() != JsonToken.END_ARRAY) shopCardSerialIds.add(parser.getLongValue());
        } else if ("lottery".equals(parser.getCurrentName())) {
            lottery = StampCardParser.parseCardOrNull(parser);
        } else if ("rakutenActionCodeIos".equals(parser.getCurrentName())) {
            actionCodeIos = parser.getText();
        } else if ("rakutenActionCodeAndroid".equals(parser.getCurrentName())) {
            actionCodeAndroid = parser.getText();
        } else if ("rakutenActionPoint".equals(parser.getCurrentName())) {
            // getValueAsInt yields 0 when the value cannot be converted, so a present but
            // non-numeric field reads as 0, not -1.
            rakutenActionPoint = parser.getValueAsInt();
        } else if ("lotteryResultId".equals(parser.getCurrentName())) {
            lotteryResultId = parser.getValueAsInt();
        } else if ("issuedLotteryStampNum".equals(parser.getCurrentName())) {
            stampNum = parser.getValueAsInt();
        } else {
            // For unknown fields, any nested object or array is skipped whole so that the parser
            // stays in step for the next field.
            parser.skipChildren();
        }
    }

}

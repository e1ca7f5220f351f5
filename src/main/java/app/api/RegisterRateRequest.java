/*
 * Posts a user's rating and comment for a shop card to /registerRateInfo.do and keeps the card
 * state returned with it: shop card, stamp card, mission status, lotteries and surveys. The card
 * is identified by both its type and its serial id, taken from the CardSerialId. The review type
 * and sendShop values are passed through unchanged.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampCardParser;
import app.coupon.StampRallyStatus;
import jp.lanlebex.card.sdk.data.CardSerialId;

public class RegisterRateRequest extends ApiRequest {

    public RegisterRateRequest(String appId, String appName, String appVersion,
                               String osInfo, String token, long sstUserId, CardSerialId cardSerialId, int myRate, String comment, int reviewType, int sendShop) {
        super();

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);

        // cardSerialId must be non-null, since both values are read from it here; a null argument
        // fails inside the constructor.
        params.put("cardType", cardSerialId.getType());
        params.put("shopCardSerialId", cardSerialId.getSerialId());

        params.put("myRate", myRate);
        params.put("comment", comment);
        params.put("reviewType", reviewType);
        params.put("sendShop", sendShop);

    }

    @Override
    public String getPath() {
        return "/registerRateInfo.do";
    }

    @Override
    protected void parseField (JsonParser jp) throws IOException {

        // A JSON null is ignored, which leaves the matching field null.
        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("shopCard".equals(jp.getCurrentName())) {
            shopCard = ShopCard.fromJsonOrNull(jp);

        } else if ("stamp".equals(jp.getCurrentName())) {
            stamp = StampCard.fromJson(jp);

        } else if ("mission".equals(jp.getCurrentName())) {
            mission = StampRallyStatus.parse(jp);

        } else if ("lotteries".equals(jp.getCurrentName())) {
            lotteries = StampCardParser.parseCardList(jp);

        } else if ("surveys".equals(jp.getCurrentName())) {
            surveys = StampCampaign.parseList(jp);

        } else {
            // Unrecognised fields are skipped together with their children, so parsing continues
            // at the next field.
            jp.skipChildren();
        }

    }


    public ShopCard shopCard = null;
    public StampCard stamp = null;
    public StampRallyStatus mission = null;
    public ArrayList lotteries = null;
    public StampCampaign[] surveys = null;
}

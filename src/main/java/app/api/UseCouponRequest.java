/*
 * Uses a coupon through /getAndUseCouponViaButton.do, identifying the shop by the shop id of a
 * CardMasterId and the coupon by its master id, and sending a stamp total. The response returns
 * the updated shop card, stamp card and mission, the coupon that was used, and any lotteries and
 * surveys; each stays null when absent.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import app.coupon.Coupon;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.LotteryCard;
import app.coupon.StampCardParser;
import app.coupon.StampRallyStatus;
import jp.lanlebex.card.sdk.data.CardMasterId;
import jp.lanlebex.card.sdk.data.CouponId;

public class UseCouponRequest extends ApiRequest {

    public UseCouponRequest(String appId, String appName, String appVersion,
                            String osInfo, String token, long sstUserId,
                            CardMasterId shopCardId, CouponId couponId, int stampSum) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // shopCardId and couponId are dereferenced here, so both must be non-null.
        params.put("shopCardId", shopCardId.getShopId());
        params.put("couponId", couponId.getMasterId());
        params.put("stampSum", stampSum);
    }

    @Override
    public String getPath() { return "/getAndUseCouponViaButton.do"; }

    @Override
    protected void parseField (JsonParser jp) throws IOException {

        // A JSON null leaves the matching field null.
        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("shopCard".equals(jp.getCurrentName())) {
            shopCard = ShopCard.fromJsonOrNull(jp);

        } else if ("stamp".equals(jp.getCurrentName())) {
            stamp = StampCard.fromJson(jp);

        } else if ("mission".equals(jp.getCurrentName())) {
            mission = StampRallyStatus.parse(jp);

        } else if ("usedCoupon".equals(jp.getCurrentName())) {
            usedCoupon = Coupon.parse (jp);

        } else if ("lotteries".equals(jp.getCurrentName())) {
            lotteries = StampCardParser.parseCardList(jp);

        } else if ("surveys".equals(jp.getCurrentName())) {
            surveys = StampCampaign.parseList(jp);

        } else {
            // Unknown fields are skipped together with their nested content, so the next field is
            // read correctly.
            jp.skipChildren();
        }

    }


    public ShopCard shopCard = null;
    public StampCard stamp = null;
    public Coupon usedCoupon = null;

    public StampRallyStatus mission = null;
    /**
     * Elements come from StampCardParser.parseCardList; the list stays null when the "lotteries"
     * field is absent.
     */
    public ArrayList<LotteryCard> lotteries = null;
    public StampCampaign[] surveys = null;

    /**
     * Getters exist only for shopCard and stamp; the other results are read from the public
     * fields.
     */
    public ShopCard getShopCard() { return shopCard; }
    public StampCard getStamp() { return stamp; }
}

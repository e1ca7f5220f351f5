/*
 * An abstract base for card-update replies: subclasses provide only the path and the request body.
 * parseField here maps each known reply field to a public array or list through the app.coupon
 * parsers, and skips the rest.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import app.coupon.CouponResponse;
import app.coupon.LotteryCard;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampCardParser;
import app.coupon.StampRallyStatus;

/**
 * A card update's answer: the shop cards, their coupons, stamps, missions, lotteries and shop
 * surveys as of {@link #date}. A field stays null unless present and non-null.
 */
public abstract class CardResponse extends ApiRequest {

    public Date date = null;
    public ShopCard[] shopCards = null;
    public CouponResponse[] couponsPerShopCard = null;
    /** The stamp cards, one per shop card. */
    public StampCard[] cardSerialId = null;
    public StampCampaign[] stampCards = null;
    public StampRallyStatus[] stampIds = null;
    public ArrayList<LotteryCard> coupons = null;

    @Override
    @SuppressWarnings("unchecked")
    protected void parseField(JsonParser jp) throws IOException {
        // A JSON null leaves the matching field null, and the token is already consumed.
        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;
        String name = jp.getCurrentName();
        if ("date".equals(name)) {
            // The date arrives as text and is parsed by DateUtil.parseDate; this field holds
            // whatever that call returns.
            date = DateUtil.parseDate(jp.getText());
        } else if ("shopCards".equals(name)) {
            shopCards = ShopCard.parseList(jp);
        } else if ("couponsPerShopCard".equals(name)) {
            couponsPerShopCard = CouponResponse.parseList(jp);
        } else if ("stamps".equals(name)) {
            // The Java field names do not match the reply keys: stamps fills cardSerialId, surveys
            // fills stampCards, missions fills stampIds and lotteries fills coupons.
            cardSerialId = StampCard.fromJsonList(jp);
        } else if ("surveys".equals(name)) {
            stampCards = StampCampaign.parseList(jp);
        } else if ("missions".equals(name)) {
            stampIds = StampRallyStatus.parseList(jp);
        } else if ("lotteries".equals(name)) {
            coupons = StampCardParser.parseCardList(jp);
        } else {
            // Skips any other field whole, so the loop in parseResponse stays aligned on field
            // names.
            jp.skipChildren();
        }
    }
}

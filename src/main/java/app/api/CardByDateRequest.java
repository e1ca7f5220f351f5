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
import jp.lanlebex.card.sdk.data.CardSerialId;

/**
 * Fetches a card changed since a date at /getShopCardUpdate.do; CardUpdater reads the answer: the
 * shop card, its coupons, stamp cards, surveys, stamp rally and lotteries.
 */
public class CardByDateRequest extends CardResponse {

    public CardByDateRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, CardSerialId shopCardSerialId, Date date) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        if (date != null) params.put("date", date.getTime());
    }

    @Override
    public String getPath() {
        return "/getShopCardUpdate.do";
    }

    public Date date = null;
    public ShopCard[] shopCards = null;
    public CouponResponse[] couponsPerShopCard = null;
    /** The stamp cards of the shop cards. */
    public StampCard[] cardSerialId = null;
    public StampCampaign[] stampCards = null;
    public StampRallyStatus[] stampIds = null;
    public ArrayList<LotteryCard> coupons = null;

    @Override
    protected void parseField(JsonParser jp) throws IOException {
        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;
        String name = jp.getCurrentName();
        if ("date".equals(name)) {
            date = DateUtil.parseDate(jp.getText());
        } else if ("shopCards".equals(name)) {
            shopCards = ShopCard.parseList(jp);
        } else if ("couponsPerShopCard".equals(name)) {
            couponsPerShopCard = CouponResponse.parseList(jp);
        } else if ("stamps".equals(name)) {
            cardSerialId = StampCard.fromJsonList(jp);
        } else if ("surveys".equals(name)) {
            stampCards = StampCampaign.parseList(jp);
        } else if ("missions".equals(name)) {
            stampIds = StampRallyStatus.parseList(jp);
        } else if ("lotteries".equals(name)) {
            coupons = StampCardParser.parseCardList(jp);
        } else {
            jp.skipChildren();
        }
    }
}

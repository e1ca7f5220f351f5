/*
 * Sends the receiver's app, device and session fields together with the sender's user id, the
 * sender's auth key and the card's serial id. parseField then maps each named reply field through
 * the shared app.coupon parsers into the public fields. A field that is absent or null in the
 * reply stays null.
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
import app.coupon.StampCardParser;
import app.coupon.StampRallyStatus;
import jp.lanlebex.card.sdk.data.CardSerialId;

/**
 * Claims a shop card handed over by sound at /receiveShopCard.do: the sender's user id and auth
 * key prove the hand-over.
 */
public class CardActionRequest extends ApiRequest {

    public CardActionRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, long fromUserId, CardSerialId shopCardSerialId, int isSendRating, String fromAuthKey, String spuId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("fromUserId", fromUserId);
        // Only the numeric serial id from the CardSerialId goes into the body; a null
        // shopCardSerialId throws here.
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        // isSendRating is sent exactly as given; no range is checked here.
        params.put("isSendRating", isSendRating);
        params.put("fromAuthKey", fromAuthKey);
        // spuId is optional, and a null value leaves the key out of the body instead of sending
        // JSON null.
        if (spuId != null) params.put("spuId", spuId);
    }

    @Override
    public String getPath() {
        return "/receiveShopCard.do";
    }

    /** The received card: its shop card, stamp card, mission, lotteries and surveys. */
    public ShopCard shopCard = null;
    /**
     * Unlike the other result fields, this request also keeps a single coupon.
     */
    public StampCard stamp = null;
    public StampRallyStatus mission = null;
    public Coupon coupon = null;
    public ArrayList lotteries = null;
    public StampCampaign[] surveys = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A JSON null leaves the field at null and needs no skipping, because it has no children.
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        String name = parser.getCurrentName();
        if ("shopCard".equals(name)) {
            shopCard = ShopCard.fromJsonOrNull(parser);
        } else if ("stamp".equals(name)) {
            stamp = StampCard.fromJson(parser);
        } else if ("mission".equals(name)) {
            mission = StampRallyStatus.parse(parser);
        } else if ("coupon".equals(name)) {
            // Parses the one coupon object the reply carries under "coupon".
            coupon = Coupon.parse(parser);
        } else if ("lotteries".equals(name)) {
            // Reads lotteries into a raw list with the same list parser that Card uses for its
            // coupons.
            lotteries = StampCardParser.parseCardList(parser);
        } else if ("surveys".equals(name)) {
            surveys = StampCampaign.parseList(parser);
        } else {
            // Skips any other field whole, keeping the parser on the next field name.
            parser.skipChildren();
        }
    }
}

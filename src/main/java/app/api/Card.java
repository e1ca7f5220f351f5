/*
 * Sends the app, device and session fields with the card's serial id. While parseResponse walks
 * the reply, it hands each non-error field to parseField here, which picks an app.coupon parser by
 * the field's name and stores the result in a public field. A field that is absent or JSON null in
 * the reply leaves its result at null.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import app.coupon.LotteryCard;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampCardParser;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;

/**
 * Fetches one of the user's shop cards with its coupons and campaigns at /getUserShopCard.do.
 */
public class Card extends ApiRequest {

    public Card(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, long shopCardSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("shopCardSerialId", shopCardSerialId);
    }

    @Override
    public String getPath() {
        return "/getUserShopCard.do";
    }

    /**
     * The result fields stay null until the matching reply field is parsed.
     */
    public ShopCard shopCard = null;
    public StampCard stampCard = null;
    public StampRallyStatus stampRallyStatus = null;
    /**
     * A raw list that holds whatever StampHistoryEntry.parseOrNull returns for each element.
     */
    public ArrayList stampHistories = null;
    public StampCampaign[] availableCampaigns = null;
    public ArrayList<LotteryCard> coupons = null;
    public StampCampaign[] shopStampCards = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A JSON null has no children, so returning here already consumes it and the caller moves
        // on to the next field name.
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        String name = parser.getCurrentName();
        if ("shopCard".equals(name)) {
            shopCard = ShopCard.fromJsonOrNull(parser);
        } else if ("stamp".equals(name)) {
            stampCard = StampCard.fromJson(parser);
        } else if ("mission".equals(name)) {
            stampRallyStatus = StampRallyStatus.parse(parser);
        } else if ("stampHistories".equals(name)) {
            // The loop moves onto each element's first token before parseOrNull reads it, and it
            // stops at END_ARRAY. For example, an array of three objects produces three calls and
            // a list of size three.
            stampHistories = new ArrayList();
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                stampHistories.add(StampHistoryEntry.parseOrNull(parser));
            }
        } else if ("availableCampaigns".equals(name)) {
            // availableCampaigns and shopStampCards use the same parser and element type.
            availableCampaigns = StampCampaign.parseList(parser);
        } else if ("coupons".equals(name)) {
            coupons = StampCardParser.parseCardList(parser);
        } else if ("shopStampCards".equals(name)) {
            shopStampCards = StampCampaign.parseList(parser);
        } else {
            // Skips an unknown field whole, so the parser stays aligned on the next field name.
            parser.skipChildren();
        }
    }
}

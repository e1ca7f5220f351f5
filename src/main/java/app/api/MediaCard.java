/*
 * Requests a shop card page and reads each known field of the reply into its own public field: the
 * card, its stamp card, the rally status, the stamp histories, the campaigns, the lotteries and
 * the shop's stamp cards. Null values and unknown fields leave the matching field null.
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
import jp.lanlebex.card.sdk.data.CardMasterId;

/**
 * Opens a shop's card by its master id (an app link's scid, from the medium mediaId) at /getShopCard.do.
 */
public class MediaCard extends ApiRequest {

    public MediaCard(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, CardMasterId shopCardId, Integer serviceId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // Only the shop id part of the master id is sent, under the name shopCardId.
        params.put("shopCardId", shopCardId.getShopId());
        // The service id is optional and is sent under the name mediaId.
        if (serviceId != null) params.put("mediaId", serviceId);
    }

    @Override
    public String getPath() {
        return "/getShopCard.do";
    }

    public ShopCard shopCard = null;
    public StampCard stampCard = null;
    public StampRallyStatus stampRallyStatus = null;
    public ArrayList stampHistories = null;
    public StampCampaign[] availableCampaigns = null;
    public ArrayList<LotteryCard> coupons = null;
    public StampCampaign[] shopStampCards = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A JSON null returns before the name is looked at, so a null in the reply keeps the
        // field's earlier value, which is null by default.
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
            stampHistories = new ArrayList();
            // Reads entries until the array closes. Unlike GetVisitRequest, a null from
            // parseOrNull is added, so the list can hold nulls.
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                stampHistories.add(StampHistoryEntry.parseOrNull(parser));
            }
        } else if ("availableCampaigns".equals(name)) {
            availableCampaigns = StampCampaign.parseList(parser);
        } else if ("lotteries".equals(name)) {
            // The lotteries field fills coupons, as a list of LotteryCard.
            coupons = StampCardParser.parseCardList(parser);
        } else if ("shopStampCards".equals(name)) {
            shopStampCards = StampCampaign.parseList(parser);
        } else {
            parser.skipChildren();
        }
    }
}

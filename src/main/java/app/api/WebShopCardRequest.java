/*
 * The constructor puts the app identity, session token, user id and link parameter q into the
 * inherited params; parseField is then handed each reply field and fills one public field per
 * known name, with "stamp" giving the stamp card and "mission" the stamp rally status. A field
 * that is absent or JSON null leaves its public field null.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import java.util.ArrayList;
import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;

/**
 * Opens a shop card shared on the web (link parameters q and t) at /getWebShopCard.do.
 */
public class WebShopCardRequest extends ApiRequest {

    public WebShopCardRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, String q, Integer t, String spuId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("q", q);
        // The service id "t" and the spu id are sent only when known.
        if (t != null) params.put("t", t);
        if (spuId != null) params.put("spuId", spuId);
    }

    @Override
    public String getPath() {
        return "/getWebShopCard.do";
    }

    public ShopCard shopCard = null;
    public StampCard stampCard = null;
    public StampRallyStatus stampRallyStatus = null;
    /**
     * Raw list holding whatever StampHistoryEntry.parseOrNull returns for each element, in reply
     * order.
     */
    public ArrayList stampHistories = null;
    public StampCampaign[] availableCampaigns = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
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
            // The parser sits on the array's START_ARRAY here; each nextToken moves to the next
            // element's first token, which parseOrNull must read through to its end so that this
            // END_ARRAY check sees the right token.
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                stampHistories.add(StampHistoryEntry.parseOrNull(parser));
            }
        } else if ("availableCampaigns".equals(name)) {
            availableCampaigns = StampCampaign.parseList(parser);
        } else {
            parser.skipChildren();
        }
    }
}

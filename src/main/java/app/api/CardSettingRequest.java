/*
 * Sends the card's serial id, the setting type and the on/off flag with the usual app and session
 * fields. From the reply it keeps only shopCard and mission, skipping every other field.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import java.io.IOException;
import jp.lanlebex.card.sdk.data.CardSerialId;
import app.coupon.ShopCard;
import app.coupon.StampRallyStatus;

/**
 * Changes one notification setting of a card (0 push, 1 location) at /updateShopCardSetting.do;
 * the reply carries the card.
 */
public class CardSettingRequest extends ApiRequest {

    public CardSettingRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, CardSerialId shopCardSerialId, int settingType, boolean enable) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("shopCardSerialId", shopCardSerialId.getSerialId());
        // settingType is sent as given, and its values are not checked here.
        params.put("settingType", settingType);
        // The flag is sent as 1 or 0, not as a JSON boolean.
        params.put("enable", enable ? 1 : 0);
    }

    @Override
    public String getPath() {
        return "/updateShopCardSetting.do";
    }

    public ShopCard shopCard = null;
    public StampRallyStatus stampRally = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A null field leaves its result null, with nothing left to skip.
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        // The field name is read again in each branch; either way it is the name of the field
        // whose value is current.
        if ("shopCard".equals(parser.getCurrentName())) {
            shopCard = ShopCard.fromJsonOrNull(parser);
        } else if ("mission".equals(parser.getCurrentName())) {
            stampRally = StampRallyStatus.parse(parser);
        } else {
            parser.skipChildren();
        }
    }
}

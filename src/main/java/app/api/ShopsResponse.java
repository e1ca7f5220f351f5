/*
 * Builds the request with an optional date and reads shops and date from the reply, ignoring all
 * other fields.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import app.coupon.ShopSummary;

/**
 * The map's shops changed since a date (every shop without one) at /getMapShopList.do, with the
 * server's date of this answer for the next call.
 */
public class ShopsResponse extends ApiRequest {

    public ShopSummary[] shops = null;
    public long date = 0;

    public ShopsResponse(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, Long date) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // Without a date, the parameter is left out entirely rather than sent empty.
        if (date != null) params.put("date", date);
    }

    @Override
    public String getPath() {
        return "/getMapShopList.do";
    }

    @Override
    protected void parseField(JsonParser jp) throws IOException {
        String name = jp.getCurrentName();
        // shops is read only when it is an array; otherwise it is skipped and stays null.
        if ("shops".equals(name) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
            shops = ShopSummary.parseArray(jp);
        } else if ("date".equals(name)) {
            // date stays 0 when the reply has none.
            date = jp.getLongValue();
        } else {
            jp.skipChildren();
        }
    }
}

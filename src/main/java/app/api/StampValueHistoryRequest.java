/*
 * Requests the value history of one stamp card by its serial ID and parses the histories array
 * from the response. histories stays null if the field is absent or JSON null, and every other
 * field is skipped with its children.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import app.coupon.HistoryItem;

public class StampValueHistoryRequest
        extends ApiRequest {

    public HistoryItem[] histories = null;

    public StampValueHistoryRequest(String appId,
                                    String appName,
                                    String appVersion,
                                    String osInfo,
                                    String token,
                                    long sstUserId,
                                    long stampSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);

        // stampSerialId is the only parameter beyond the common app and session set.
        params.put("stampSerialId", stampSerialId);
    }

    @Override
    public String getPath() {
        return "/getStampValueHistory.do";
    }

    @Override
    protected void parseField(JsonParser p) throws IOException {
        // A JSON null returns early, so histories keeps its current value.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("histories".equals(p.getCurrentName())) {
            histories = HistoryItem.parseList(p);
        } else {
            p.skipChildren();
        }
    }
}

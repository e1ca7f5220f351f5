/*
 * Builds the visit-history request from the common session parameters. As the reply is read field
 * by field, it collects the histories array into a typed array and skips any other field.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import app.coupon.StampHistoryEntry;

/**
 * Asks for the user's visits at /getVisitHistory.do.
 */
public class GetVisitRequest extends ApiRequest {

    /** The user's stamp and point history entries; entries that fail to parse are left out. */
    public StampHistoryEntry[] histories = null;

    public GetVisitRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() {
        return "/getVisitHistory.do";
    }

    @Override
    protected void parseField(JsonParser jp) throws IOException {
        // Only an array under histories is read. A histories value that is null or not an array
        // goes to skipChildren and leaves histories null.
        if ("histories".equals(jp.getCurrentName()) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
            ArrayList<StampHistoryEntry> list = new ArrayList<>();
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                StampHistoryEntry entry = StampHistoryEntry.parseOrNull(jp);
                if (entry != null) list.add(entry);
            }
            // A present but empty array gives a zero-length array, not null.
            histories = list.toArray(new StampHistoryEntry[0]);
        } else {
            jp.skipChildren();
        }
    }
}

/*
 * Request for /getBellList.do. The constructor sends the common app and user parameters, and
 * parseField keeps only the "bells" list.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

import app.coupon.BellNotification;

public class GetBellListRequest extends ApiRequest {

    public GetBellListRequest(String appId, String appName, String appVersion,
                                String osInfo, String token, long sstUserId) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
    }

    @Override
    public String getPath() { return "/getBellList.do"; }

    @Override
    protected void parseField (JsonParser jp) throws IOException {

        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("bells".equals(jp.getCurrentName())) {
            bells = BellNotification.parseList(jp);

        } else {
            // Other fields are skipped together with any nested object or array, so parsing
            // resumes at the next field.
            jp.skipChildren();
        }

    }


    /**
     * Stays null until a non-null "bells" field has been parsed.
     */
    public ArrayList bells = null;
}

/*
 * Sends a point use to the usePoint path: the stamp serial id and sum, with the query string and
 * the common identity and token parameters. Because it extends CardVisitResponse, the shared visit
 * fields in the response are parsed by parseVisitField.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

public class UsePointRequest extends CardVisitResponse {

    public UsePointRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId,
                           String sstQuery, long stampSerialId, int stampSum, String a, String b, String c) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("sstQuery", sstQuery);
        params.put("stampSerialId", stampSerialId);
        params.put("stampSum", stampSum);
        // The optional a, b and c parameters are added only when non-null, so absent ones are left
        // out of the request.
        if (a != null) params.put("a", a);
        if (b != null) params.put("b", b);
        if (c != null) params.put("c", c);
    }

    @Override
    public String getPath() {
        return "/usePoint.do";
    }

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // Fields that the visit parser handles stop here; the rest are skipped unless they are
        // JSON null.
        if (parseVisitField(parser)) {
            return;
        }
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        parser.skipChildren();
    }
}

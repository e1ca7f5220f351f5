/*
 * Visit request that sends the user's query and visit type to /getCardAndVisitShop.do. It reads
 * the shared visit fields through parseVisitField and also reads its own cancellation status,
 * cancelled stamp count and confirmation code.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public class GetCardAndVisitShopRequest extends CardVisitResponse {
    public GetCardAndVisitShopRequest(String appId, String appName, String appVersion,
                                      String osInfo, String token, long sstUserId,
                                      String sstQuery, int type, String a, String b, String c) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("sstQuery", sstQuery);
        params.put("type", type);

        // Sent on every request with the fixed value 1.
        params.put("supportsShopTerminal", 1);

        // An optional parameter is left out entirely when null rather than sent empty.
        if (a != null) params.put("a", a);
        if (b != null) params.put("b", b);
        if (c != null) params.put("c", c);
    }

    @Override
    public String getPath() { return "/getCardAndVisitShop.do"; }

    @Override
    protected void parseField (JsonParser jp) throws IOException {

        // Visit fields take priority; only fields that parseVisitField reports as unhandled reach
        // the checks below, and any null among them is then ignored.
        if (parseVisitField(jp)) {
            return;
        }

        if (jp.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("cancelStatus".equals(jp.getCurrentName())) {
            cancelStatus = jp.getValueAsInt();

        } else if ("canceledStamps".equals(jp.getCurrentName())) {
            canceledStamps = jp.getValueAsInt();

        } else if ("confirmationCode".equals(jp.getCurrentName())) {
            confirmationCode = jp.getText();

        } else {
            jp.skipChildren();
        }

    }

    public String confirmationCode = null;
    /**
     * -1 means no cancelStatus field was received.
     */
    private int cancelStatus = -1;
    private int canceledStamps = 0;

    public int getCancelStatus() { return cancelStatus; }
    public int getCanceledStamps() { return canceledStamps; }
}

/*
 * Builds the request that creates a transfer URL for a web shop card, sending the card's type and
 * serial ID. The response's url and thumbnailUrl are read as text into public fields.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import jp.lanlebex.card.sdk.data.CardSerialId;

/**
 * Web ショップカード移行用の URL を作成する API
 */
public class TransferWebShopCardUrlRequest extends ApiRequest {
    /**
     * Both stay null until a non-null value arrives in the response.
     */
    public String url = null;
    public String thumbnailUrl = null;

    public TransferWebShopCardUrlRequest(String appId,
                                         String appName,
                                         String appVersion,
                                         String osInfo,
                                         String token,
                                         long sstUserId,
                                         CardSerialId cardSerialId) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);

        // cardSerialId must not be null; its type and serial ID are sent as cardType and
        // shopCardSerialId.
        params.put("cardType", cardSerialId.getType());
        params.put("shopCardSerialId", cardSerialId.getSerialId());
    }


    @Override
    public String getPath() {
        return "/createTransferWebShopCardUrl.do";
    }

    @Override
    protected void parseField(JsonParser p) throws IOException {
        // JSON null leaves the field unchanged, and unknown fields are skipped with their
        // children.
        if (p.getCurrentToken() == JsonToken.VALUE_NULL) return;

        if ("url".equals(p.getCurrentName()))
            url = p.getText();
        else if ("thumbnailUrl".equals(p.getCurrentName()))
            thumbnailUrl = p.getText();
        else p.skipChildren();
    }
}

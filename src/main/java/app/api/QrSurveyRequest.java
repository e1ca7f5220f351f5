/*
 * Requests a shop card together with the survey a QR code names. It reads the reply's card fields
 * much as MediaCard does, plus the survey and its questions.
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
import app.coupon.SurveyWithQuestions;

/**
 * Opens a shop card with the survey a QR code names at /getQrSurvey.do.
 */
public class QrSurveyRequest extends ApiRequest {

    public QrSurveyRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, int code) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("code", code);
    }

    @Override
    public String getPath() {
        return "/getQrSurvey.do";
    }

    public ShopCard shopCard = null;
    public StampCard stampCard = null;
    public StampRallyStatus stampRallyStatus = null;
    public ArrayList stampHistories = null;
    public StampCampaign[] availableCampaigns = null;
    public SurveyWithQuestions surveyWithQuestions = null;
    /**
     * Holds the id only between the surveyId and surveyWithQuestions fields. It stays 0 if the id
     * comes after the survey or is missing.
     */
    private long surveyId = 0;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        // A null value returns at once, so a null surveyId keeps the 0 set above.
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }
        String name = parser.getCurrentName();
        // The reply names the survey's id before the survey itself.
        if ("surveyId".equals(name)) {
            // getValueAsLong gives 0 for a value that cannot be read as a number.
            surveyId = parser.getValueAsLong();
        } else if ("surveyWithQuestions".equals(name)) {
            // Uses whatever surveyId has been read so far. For example, an id of 12 read first
            // gives a survey built with 12.
            surveyWithQuestions = SurveyWithQuestions.parse(parser, surveyId);
        } else if ("shopCard".equals(name)) {
            shopCard = ShopCard.fromJsonOrNull(parser);
        } else if ("stamp".equals(name)) {
            stampCard = StampCard.fromJson(parser);
        } else if ("mission".equals(name)) {
            stampRallyStatus = StampRallyStatus.parse(parser);
        } else if ("stampHistories".equals(name)) {
            stampHistories = new ArrayList();
            // Null entries from parseOrNull are kept in the list.
            while (parser.nextToken() != JsonToken.END_ARRAY) {
                stampHistories.add(StampHistoryEntry.parseOrNull(parser));
            }
        } else if ("availableCampaigns".equals(name)) {
            availableCampaigns = StampCampaign.parseList(parser);
        } else {
            // Unknown fields, including any lotteries or shopStampCards, are skipped.
            parser.skipChildren();
        }
    }
}

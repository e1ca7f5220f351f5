/*
 * Fetches a survey by id using the common identity and token parameters. It stores the survey
 * header and its question list parsed from the response.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonToken;

import app.coupon.StampCampaign;
import app.coupon.SurveyQuestion;

public class SurveyRequest extends ApiRequest {

    public SurveyRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId, int surveyId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("surveyId", surveyId);
    }

    @Override
    public String getPath() {
        return "/getSurvey.do";
    }

    /**
     * Both stay null when their fields are absent or JSON null.
     */
    public StampCampaign survey = null;
    public SurveyQuestion[] surveyQuestions = null;

    @Override
    protected void parseField(JsonParser parser) throws IOException {
        if (parser.getCurrentToken() == JsonToken.VALUE_NULL) {
            return;
        }

        if ("survey".equals(parser.getCurrentName())) {
            survey = StampCampaign.parseOrNull(parser);
        } else if ("surveyQuestionList".equals(parser.getCurrentName()) && parser.getCurrentToken() == JsonToken.START_ARRAY) {
            // Reached only for an array; a surveyQuestionList of any other shape falls through to
            // skipChildren.
            surveyQuestions = SurveyQuestion.parseList(parser);
        } else {
            // Unknown fields have any nested content skipped, so the parser stays in step.
            parser.skipChildren();
        }
    }
}

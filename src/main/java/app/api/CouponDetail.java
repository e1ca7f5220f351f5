package app.api;

import org.json.JSONArray;

/**
 * Sends the answers of a survey at /answerSurvey.do.
 */
public class CouponDetail extends ApiRequest {

    public CouponDetail(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, int surveyId, Long shopCardSerialId, JSONArray answers) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        params.put("surveyId", surveyId);
        if (shopCardSerialId != null) params.put("shopCardSerialId", shopCardSerialId);
        params.put("answers", answers);
    }

    @Override
    public String getPath() {
        return "/answerSurvey.do";
    }
}

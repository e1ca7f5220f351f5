/*
 * Sends a lottery id, a lottery result id and an action point count, with the common identity and
 * token parameters, to the inactivateLottery path.
 */
package app.api;

import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public class InactivateLotteryRequest extends ApiRequest {


    public InactivateLotteryRequest(String appId, String appName, String appVersion, String osInfo, String accessToken, long sstUserId, int lotteryId, int lotteryResultId, int actionPoint) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", accessToken);
        params.put("sstUserId", sstUserId);
        params.put("lotteryId", lotteryId);
        params.put("lotteryResultId", lotteryResultId);
        // The point count is sent as rakutenActionPoint, the same name that DrawLotteryRequest
        // reads from its response.
        params.put("rakutenActionPoint", actionPoint);
    }

    @Override
    public String getPath() {
        return "/inactivateLottery.do";
    }

    /**
     * The override is empty, so no response field is stored.
     */
    @Override
    protected void parseField(JsonParser parser) throws IOException {

    }

}

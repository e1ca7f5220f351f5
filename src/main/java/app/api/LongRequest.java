/*
 * Builds a card-message request from the common session parameters and the message's serial id. It
 * overrides no parsing, so the reply is handled as ApiRequest does.
 */
package app.api;

/**
 * Fetches a shop card message by its serial id at /getCardMessage.do.
 */
public class LongRequest extends ApiRequest {

    public LongRequest(String appId, String appName, String appVersion, String osInfo, String token, long sstUserId, Long messageSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);
        // The boxed serial id is passed to params as given, with no null check, unlike the
        // optional fields of other requests.
        params.put("messageSerialId", messageSerialId);
    }

    @Override
    public String getPath() {
        return "/getCardMessage.do";
    }
}

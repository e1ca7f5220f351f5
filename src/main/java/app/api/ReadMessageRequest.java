/*
 * Builds a /readCardMessage.do request carrying the app identity, user credentials and one message
 * serial id; no parseField is defined.
 */
package app.api;

public class ReadMessageRequest extends ApiRequest {
    @Override
    public String getPath() {
        return "/readCardMessage.do";
    }

    // 出力無し
    public ReadMessageRequest(String appId, String appName, String appVersion, String token, String oemToken, long sstUserId, long messageSerialId) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        // The parameter named token is sent as osInfo, and oemToken is sent as token.
        params.put("osInfo", token);
        params.put("token", oemToken);
        params.put("sstUserId", sstUserId);
        params.put("messageSerialId", messageSerialId);
    }
}

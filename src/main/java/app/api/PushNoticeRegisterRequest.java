/*
 * Registers a push notice id with /pushNoticeRegister.do, sending it along with the app identity,
 * OS info, user token and id; no parseField is defined.
 */
package app.api;

public class PushNoticeRegisterRequest extends ApiRequest {
    // 出力項目なし
    @Override
    public String getPath() {
        return "/pushNoticeRegister.do";
    }

    public PushNoticeRegisterRequest(String appId, String appName, String appVersion, String osInfo,
                                     String oemToken, long sstUserId, String fcmToken) {
        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", oemToken);
        params.put("sstUserId", sstUserId);
        // The fcmToken argument is sent under the key pushNoticeId.
        params.put("pushNoticeId", fcmToken);
    }
}

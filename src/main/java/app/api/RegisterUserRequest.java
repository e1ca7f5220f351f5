/*
 * Registers a login name and password for the current user through /registerUser.do, sending them
 * with the common app and user parameters. It adds no response parsing of its own.
 */
package app.api;

public class RegisterUserRequest extends ApiRequest {

    public RegisterUserRequest(String appId, String appName, String appVersion,
                             String osInfo, String token, long sstUserId,
                               String loginName, String password) {

        params.put("appId", appId);
        params.put("appName", appName);
        params.put("appVersion", appVersion);
        params.put("osInfo", osInfo);
        params.put("token", token);
        params.put("sstUserId", sstUserId);

        params.put("loginName", loginName);
        params.put("password", password);
    }


    @Override
    public String getPath() { return "/registerUser.do"; }
}

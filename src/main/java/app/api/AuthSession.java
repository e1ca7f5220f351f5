/*
 * Keeps an access token and user id, returns the token and reports whether a user is logged in.
 */
package app.api;

public interface AuthSession {
    void storeToken(String accessToken);
    void storeUserId(String userId);
    String getToken();
    boolean isLoggedIn();
}

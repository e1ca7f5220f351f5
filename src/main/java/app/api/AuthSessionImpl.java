/*
 * Keeps the session in one lazily created instance backed by private SharedPreferences. Stores are
 * written asynchronously with apply(), so a read that follows at once in the same process still
 * sees the new value. The session counts as logged in exactly while a non-empty token is stored.
 */
package app.api;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The AuthSession kept in the "auth" preferences: the card server's token and the oem user id.
 */
public class AuthSessionImpl implements AuthSession {

    private static AuthSessionImpl instance;

    /**
     * Synchronized so that concurrent first calls create only one instance. It keeps only the
     * application context, so passing an Activity does not hold on to it.
     */
    public static synchronized AuthSessionImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AuthSessionImpl(context.getApplicationContext());
        }
        return instance;
    }

    private final SharedPreferences prefs;

    private AuthSessionImpl(Context context) {
        prefs = context.getSharedPreferences("auth", Context.MODE_PRIVATE);
    }

    @Override
    public void storeToken(String accessToken) {
        prefs.edit().putString("token", accessToken).apply();
    }

    @Override
    public void storeUserId(String userId) {
        prefs.edit().putString("oemUserId", userId).apply();
    }

    @Override
    public String getToken() {
        // An absent token reads as the empty string, which isLoggedIn treats as logged out.
        return prefs.getString("token", "");
    }

    @Override
    public boolean isLoggedIn() {
        return !getToken().isEmpty();
    }
}

/*
 * Keeps one user id per process. initialize loads a stored id; requestUserId then either reports
 * that id at once or fetches one from the server on a background thread, stores it and reports
 * back. A zero id means there is none yet, which is what isReady tests. deviceInfo is read when
 * the request body is built, so setDeviceInfo must come before requestUserId for it to be sent.
 */
package app.userid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jp.lanlebex.jiriri.R;

/**
 * The app's UserIdManager: the id is kept in the "sst" preferences once the user id server has
 * issued it for this device (POST {"deviceInfo":..} to user_id_server_url, reply {"sstUserId":n}).
 * Listeners are told on the main thread.
 */
public class AppUserIdManager implements UserIdManager {

    private static final String PREFS = "sst";
    private static final String KEY_USER_ID = "sstUserId";

    private static AppUserIdManager instance;

    public static synchronized AppUserIdManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to an
            // activity.
            instance = new AppUserIdManager(context.getApplicationContext());
        }
        return instance;
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the fetch thread writes it while other threads read it through isReady and
     * getUserId.
     */
    private volatile long userId = 0;
    private String deviceInfo = "";

    private AppUserIdManager(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isReady() {
        return userId > 0;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void initialize() {
        // Without this call userId stays 0, so requestUserId contacts the server even when an id
        // is already stored.
        userId = prefs().getLong(KEY_USER_ID, 0);
    }

    @Override
    public void requestUserId(final UserIdListener listener) {
        if (isReady()) {
            // Posted instead of called directly, so the listener runs on the main thread after
            // this method has returned.
            mainHandler.post(() -> listener.onSuccess(this));
            return;
        }
        new Thread(() -> {
            try {
                long id = fetchUserId();
                // Two overlapping requests can both fetch. The lock and the recheck keep and store
                // only the first id, and the later caller is still told success with the kept id.
                synchronized (this) {
                    if (!isReady()) {
                        userId = id;
                        prefs().edit().putLong(KEY_USER_ID, id).apply();
                    }
                }
                mainHandler.post(() -> listener.onSuccess(this));
            } catch (UserIdException e) {
                mainHandler.post(() -> listener.onFailure(this, e));
            }
        }).start();
    }

    private long fetchUserId() throws UserIdException {
        HttpURLConnection http = null;
        try {
            byte[] body = new JSONObject().put("deviceInfo", deviceInfo).toString().getBytes(StandardCharsets.UTF_8);
            http = (HttpURLConnection) new URL(context.getString(R.string.user_id_server_url)).openConnection();
            // Thirty-second limits apply to connecting and to reading; a timeout surfaces as an
            // IOException and so becomes a UserIdNetworkException.
            http.setConnectTimeout(30000);
            http.setReadTimeout(30000);
            http.setDoOutput(true);
            http.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body);
            }
            byte[] reply;
            // An HTTP error status makes getInputStream throw IOException, which is reported as a
            // network failure.
            try (InputStream in = http.getInputStream()) {
                reply = in.readAllBytes();
            }
            long id = new JSONObject(new String(reply, StandardCharsets.UTF_8)).getLong("sstUserId");
            // Zero and negative ids are refused, so any stored id is positive and isReady holds
            // for it.
            if (id <= 0) {
                throw new UserIdException("invalid user id " + id, null);
            }
            return id;
        } catch (IOException e) {
            throw new UserIdNetworkException(e.toString(), e);
        } catch (JSONException e) {
            // A malformed reply or a missing sstUserId is not a network problem, so it is reported
            // as the base exception.
            throw new UserIdException(e.toString(), e);
        } finally {
            // Runs on every path, failures included, once a connection object exists.
            if (http != null) {
                http.disconnect();
            }
        }
    }
}

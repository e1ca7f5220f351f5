/*
 * Keeps the minimum required version, the latest version and the market URL, cached in the private
 * SharedPreferences file "sst". It normally refreshes them over HTTP when the cached copy comes
 * from an earlier calendar day. loadFromPrefs fills the fields and sets loaded only when all four
 * keys are present with the expected types; saveToPrefs writes them and updates memory. check
 * compares the last update day in GMT+9 with today and calls startFetch when the data is stale,
 * forced or unloaded. The HttpGetTask then reports to onResponse or onError, which store the
 * result and invoke the single pending callback.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;

import app.logging.Logger;

import net.lorralin.HttpCall;
import net.lorralin.HttpError;
import net.lorralin.HttpGetTask;
import net.lorralin.HttpListener;

import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class VersionFetcher implements HttpListener {
    static VersionFetcher instance = null;

    public interface VersionCallback {
        void onSuccess(VersionFetcher versionFetcher);

        void onFailure(VersionFetcher versionFetcher);
    }

    Context context;
    String url = null;
    boolean loaded = false;
    long latestVersion = 0;
    long needUpdateVersion = 0;
    String marketUrl = null;
    Date lastUpdate = null;
    HttpGetTask fetchCall;
    /**
     * Callback for the request in flight; it is cleared after every response or error, so it fires
     * at most once.
     */
    VersionCallback callback = null;

    VersionFetcher(Context ctx) {
        this.context = ctx;
    }

    /**
     * インスタンス取得
     */
    public static VersionFetcher getInstance(Context ctx) {
        if (instance == null) {
            instance = new VersionFetcher(ctx);
        }
        return instance;
    }

    /**
     * マーケットのURLを取得する
     */
    public String getMarketUrl() {
        return marketUrl;
    }

    /**
     * 更新が必要か確認する
     */
    public boolean isUpdateNeeded(int versionCode) {
        if (!loaded)
            return false;
        // Example: installed code 41 with needUpdateVersion 42 returns true, and equal codes
        // return false. Until data has loaded it always answers false.
        return ((long) versionCode < needUpdateVersion);
    }

    /**
     * リクエスト失敗
     */
    @Override
    public void onError(HttpCall call, HttpError error) {
        // Results from any call other than the one currently tracked are ignored.
        if (fetchCall != call)
            return;

        // Detaching the listener and clearing fetchCall let a later startFetch begin a new
        // request.
        fetchCall.setListener(null);
        fetchCall = null;

        if (callback != null)
            callback.onFailure(this);
        callback = null;
    }

    /**
     * リクエスト成功
     */
    @Override
    public void onResponse(final HttpCall call, int statusCode, Object res) {
        // Casts the body to String and passes it to the typed overload; a body that is not a
        // String would throw ClassCastException.
        onResponse((HttpCall) call, statusCode, (String) res);
    }

    /**
     * リクエスト成功
     */
    public void onResponse(final HttpCall call, int statusCode, String res) {
        if (fetchCall != call)
            return;

        fetchCall.setListener(null);
        fetchCall = null;

        String latestVersionStr;
        String needUpdateVersionStr;
        String marketUrlStr;
        StringTokenizer tok;

        // The body holds three newline-separated tokens: required version, latest version, market
        // URL. For example, "42\n45\nurl" stores needUpdateVersion 42 and latestVersion 45. Fewer
        // than three tokens or a non-integer number leads to onFailure.
        tok = new StringTokenizer(res, "\n");
        try {
            needUpdateVersionStr = tok.nextToken();
            latestVersionStr = tok.nextToken();
            marketUrlStr = tok.nextToken();
            // Both numbers are parsed before saveToPrefs runs, so a bad number leaves both the
            // cache and the fields unchanged.
            saveToPrefs(Integer.parseInt(latestVersionStr),
                    Integer.parseInt(needUpdateVersionStr),
                    marketUrlStr
            );
            Logger.verbose("latestVersion: ", latestVersionStr, needUpdateVersionStr, marketUrlStr);
            if (callback != null)
                callback.onSuccess(this);
        } catch (NoSuchElementException ex) {
            if (callback != null)
                callback.onFailure(this);
        } catch (NumberFormatException ex) {
            if (callback != null)
                callback.onFailure(this);
        }
        callback = null;
    }

    /**
     * プリファレンスから再読み込みする
     */
    public void fetch() {
        // Reads only the local cache; no network request is made here.
        loadFromPrefs();
    }

    /**
     * プリファレンスから最新バージョンを読み込む
     */
    public void loadFromPrefs() {
        SharedPreferences prefs = context.getSharedPreferences("sst", Context.MODE_PRIVATE);
        // ret becomes false if any key is missing or holds a value of another type, which raises
        // ClassCastException.
        boolean ret = true;

        try {
            if (prefs.contains("latest_version")) {
                latestVersion = prefs.getInt("latest_version", 0);
            } else {
                ret = false;
            }
            if (prefs.contains("need_update_version")) {
                needUpdateVersion = prefs.getInt("need_update_version", 0);
            } else {
                ret = false;
            }
            if (prefs.contains("market_url")) {
                marketUrl = prefs.getString("market_url", null);
            } else {
                ret = false;
            }
            if (prefs.contains("latest_version_last_update")) {
                lastUpdate = new Date(prefs.getLong("latest_version_last_update", 0));
            } else {
                ret = false;
            }
        } catch (ClassCastException ex) {
            ret = false;
        }

        // Fields that were read before a missing key or a type error keep their new values even
        // when loaded ends up false.
        loaded = ret;
    }

    /**
     * プリファレンスに最新バージョンを書き込む
     */
    void saveToPrefs(int latestVersion, int needUpdateVersion, String marketUrl) {
        Date dt = new Date();
        SharedPreferences prefs = context.getSharedPreferences("sst", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("latest_version", latestVersion);
        editor.putInt("need_update_version", needUpdateVersion);
        editor.putString("market_url", marketUrl);
        editor.putLong("latest_version_last_update", dt.getTime());
        // apply writes in the background, and the in-memory fields below are updated at once so
        // later reads see the new values.
        editor.apply();

        this.latestVersion = latestVersion;
        this.needUpdateVersion = needUpdateVersion;
        this.marketUrl = marketUrl;
        this.lastUpdate = dt;

        loaded = true;
    }

    /**
     * URLを設定する
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * フェッチを開始
     */
    public void startFetch(VersionCallback callback) {
        // If a request is already in flight this does nothing, and the callback passed in is
        // dropped.
        if (fetchCall == null) {
            fetchCall = new HttpGetTask();
            fetchCall.setListener(this);
            fetchCall.execute(url);
            this.callback = callback;
        }
    }

    /**
     * フェッチが必要な情報を持っているか確認
     */
    public void checkIfNeeded(VersionCallback callback) {
        check(callback, false);
    }

    /**
     * フェッチの実行を判定する
     */
    public void check(VersionCallback callback, boolean force) {
        Calendar nowCal, lastCal;

        // Both calendars use a fixed +9 hour offset, so the day boundary falls at 15:00 UTC.
        nowCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));
        lastCal = Calendar.getInstance(TimeZone.getTimeZone("GMT+9:00"));

        if (lastUpdate != null)
            lastCal.setTime(lastUpdate);

        // Example: last update at 23:50 and now at 00:10 the next day in GMT+9 fall on different
        // days, so a fetch starts. The final test also refetches when the clock is earlier than
        // lastUpdate.
        if (force || !loaded || lastUpdate == null ||
                (nowCal.get(Calendar.YEAR) != lastCal.get(Calendar.YEAR)) ||
                (nowCal.get(Calendar.MONTH) != lastCal.get(Calendar.MONTH)) ||
                (nowCal.get(Calendar.DAY_OF_MONTH) != lastCal.get(Calendar.DAY_OF_MONTH)) ||
                (nowCal.getTimeInMillis() < lastCal.getTimeInMillis())
                ) {
            startFetch(callback);
        }
    }
}

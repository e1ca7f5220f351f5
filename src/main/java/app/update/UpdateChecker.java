/*
 * Process-wide singleton that decides whether the installed app version is too old, handing
 * storage and network work to the VersionFetcher singleton. check reloads cached values from
 * SharedPreferences, then asks the fetcher to start a download if the cache is stale. The fetcher
 * then calls onSuccess or onFailure, and only success notifies registered listeners. Listener and
 * fetcher access is mostly guarded by one lock object. Listeners are kept in a WeakHashMap, so
 * registering one does not keep it alive.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import config.DeviceInfoProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class UpdateChecker implements VersionFetcher.VersionCallback {
    static UpdateChecker instance = null;

    public interface UpdateListener {
        void onUpdateChecked(UpdateChecker checker);
    }

    final Object lock = new Object();
    WeakHashMap<UpdateListener, Boolean> listeners = new WeakHashMap();
    VersionFetcher versionFetcher;
    int versionCode;
    boolean checking = false;

    private UpdateChecker(Context ctx) {
        versionFetcher = VersionFetcher.getInstance(ctx);
        versionFetcher.setUrl(DeviceInfoProvider.getInstance().getUpdateCheckUrl());

        // バージョンコード
        try {
            // If the package cannot be found, versionCode becomes 0, which counts as older than
            // any positive needUpdateVersion.
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            versionCode = 0;
        }
    }

    /**
     * インスタンス取得
     */
    public static UpdateChecker getInstance(Context ctx) {
        if (instance == null) {
            // Hands the application context, not the caller's context, to the long-lived singleton
            // and the fetcher it creates.
            instance = new UpdateChecker(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * フェッチ正常終了
     */
    @Override
    public void onSuccess(VersionFetcher versionFetcher) {
        synchronized (lock) {
            checking = false;
        }

        // Called after the first synchronized block ends; notifyListeners takes the lock again
        // itself.
        notifyListeners();
    }

    /**
     * フェッチ異常終了
     */
    @Override
    public void onFailure(VersionFetcher versionFetcher) {
        synchronized (lock) {
            // A failed fetch only clears the flag, and listeners are not notified.
            checking = false;
        }
    }

    /**
     * リスナーを追加する
     */
    public void addListener(UpdateListener listener) {
        synchronized (lock) {
            listeners.put(listener, true);
        }
    }

    /**
     * マーケットのURLを取得する
     */
    public Uri getMarketUri() {
        synchronized (lock) {
            return Uri.parse(versionFetcher.getMarketUrl());
        }
    }

    /**
     * プリファレンスから再読み込みする
     */
    public void refresh() {
        synchronized (lock) {
            versionFetcher.fetch();
        }
    }

    /**
     * 更新が必要か
     */
    public boolean isUpdateNeeded() {
        synchronized (lock) {
            return versionFetcher.isUpdateNeeded(versionCode);
        }
    }

    /**
     * リスナー通知
     */
    void notifyListeners() {
        synchronized (lock) {
            // Listener callbacks run on the calling thread while the lock is still held.
            Iterator<Map.Entry<UpdateListener, Boolean>> it = listeners.entrySet().iterator();
            Map.Entry<UpdateListener, Boolean> entry;

            while (it.hasNext()) {
                entry = it.next();
                entry.getKey().onUpdateChecked(this);
            }
        }
    }

    /**
     * フェッチが必要な情報を持っているか確認
     */
    public void check() {
        if(!checking){
            // fetch only reloads the preference cache; checkIfNeeded then uses the reloaded
            // lastUpdate to decide whether a network request starts, with this object as the
            // callback.
            versionFetcher.fetch();
            versionFetcher.checkIfNeeded(this);
        }
    }
}

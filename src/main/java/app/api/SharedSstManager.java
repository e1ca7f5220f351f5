/*
 * Wraps a single SstEngine that several SstListeners share. The engine starts when the first
 * listener is added and stops when the list becomes empty. Listeners are kept newest first, and
 * each engine callback goes only to index 0. The most recent addListener caller therefore receives
 * the data, no-data and error events.
 */
package app.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import jp.co.dorsario.sst.SstEngine;
import jp.co.dorsario.sst.SstListener;
import jp.co.evvofen.sstaudio.AudioException;
import app.sst.protocol.SstRequestPayload;

/**
 * SSTのインスタンスを一つにするマネージャー
 *
 * コールバックは最後に登録されたリスナにだけ通知する。
 */
public class SharedSstManager  implements SstListener
{
    /* シングルトン */
    private static SharedSstManager instance;

    private SstEngine sstManager;
    private ArrayList listeners = new ArrayList();

    private SharedSstManager(Context c) {
        sstManager = new SstEngine(c);
        sstManager.setListener(this);
    }

    /**
     * The context from the first call creates the engine, and contexts passed in later calls are
     * ignored.
     */
    public static synchronized SharedSstManager getInstance(Context c) {
        if (instance == null) {
            instance = new SharedSstManager(c);
        }
        return instance;
    }

    @Override
    public void onData(SstRequestPayload data) {
        // With no listeners, the callback is dropped.
        if (listeners.size() == 0)
            return;
        SstListener l = (SstListener)listeners.get(0);
        l.onData(data);
    }

    @Override
    public void onNoData() {
        if (listeners.size() == 0)
            return;
        SstListener l = (SstListener)listeners.get(0);
        l.onNoData();
    }

    @Override
    public void onError(AudioException e) {
        if (listeners.size() == 0)
            return;
        SstListener l = (SstListener)listeners.get(0);
        l.onError(e);
    }

    /**
     * 音量を取得する
     *
     * @return 音量、インスタンスが無い時は 0
     */
    public float getLevel() {
        return sstManager != null ? sstManager.getLevel() : 0;
    }

    /**
     * 内部の start マネージャ
     */
    public long addListener(SstListener l) {
        // Adding a listener that is already registered returns 0 without moving it to the front.
        if (listeners.contains(l)) {
            Log.i("sharedSST", "start is already called. ignore");
            return 0;
        }

        Log.i("sharedSST", "start is called");
        // 毎回最新のリクエストで応答するため常に先頭にする
        listeners.add(0, l);
        // 最初の接続の場合は実際に start
        if (listeners.size() == 1) {
            Log.i("sharedSST", "n=1. start SSTListener");
            // A nonzero start code is returned to the caller after the listener is removed again,
            // which leaves the list empty.
            long c = sstManager.start();
            if (c != 0) {
                // 始まらなかったらリストから消してあげる
                listeners.remove(l);
                return c;
            }
        } else
            Log.i("sharedSST", "n=" + listeners.size());
        return 0;
    }

    /**
     * 内部の stop マネージャ
     */
    public void removeListener(SstListener l) {
        // The engine is stopped whenever the list is empty after removal, even if l was not in it.
        listeners.remove(l);
        Log.i("sharedSST", "stop is called");
        if (listeners.size() == 0) {
            // 最後の接続が close されたら本当の stop を呼ぶ。
            Log.i("sharedSST", "n=0. stop SSTListener");
            sstManager.stop();
        }
        Log.i("sharedSST", "n=" + listeners.size());
    }

}

/*
 * Plays a byte payload through one native raw player at a time. play builds the internal player,
 * queues the data, starts it and applies the stored rate, and it refuses a second play while a
 * player exists. A native start failure tears the player down before the caller's callback sees
 * it, and stop tears it down on request. Both paths lock this object, so the null check and the
 * teardown do not interleave.
 */
package jp.co.evvofen.tss.ci.v2.raw;

import android.content.Context;
import android.os.Handler;

import jp.co.evvofen.sstaudio.AudioException;
import qp.PlayerCallback;
import concurrency.HandlerGuard;

public class CiRawPlayer {

    private final Context context;
    private CiRawPlayerInternal player;
    /**
     * Set to 0.7 by the constructor and applied after each start; nothing shown changes it.
     */
    private float rate;

    public CiRawPlayer(Context context) {
        this.context = context;

        rate = 0.7f;
    }

    public boolean play(byte[] data, final PlayerCallback callback, Handler listenerHandler) {

        synchronized (this) {
            if (player != null) {
                return false;
            }
            player = new CiRawPlayerInternal(context, false, true, new PlayerCallback() {
                @Override
                public void onError(AudioException error) {
                    synchronized (CiRawPlayer.this) {
                        if (player != null) {
                            player.stop();
                            player.release();
                            player = null;
                        }
                        callback.onError(error);
                    }
                }
            },new HandlerGuard(listenerHandler));

            boolean result = player.queueData(data);
            player.start();
            player.setRate(rate);
            // A rejected payload still had start and setRate posted, so the player is stopped,
            // released and dropped here. play then returns false and leaves the slot free for
            // another try.
            if(!result) {
                player.stop();
                player.release();
                player = null;
            }
            return result;
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}

/*
 * Tracks one share connection and exposes its progress to the UI. Sessions are kept in a static
 * map by id, so a screen can find one again through find. ShareConnection callbacks update the
 * connection state, the error, the percent, the count of items sent and the peer selection, and
 * then tell the single listener. The UI drives the session through connect, the send methods, the
 * selection calls and distribute, and ends it with finish. finish logs analytics, closes the
 * connection and drops the session from the map. getState combines the stored connection state
 * with selectionMode to report the selection and distribution sub-states.
 */
package app.share;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiError;
import app.api.ShareConnection;
import app.api.UploadSource;
import app.core.AppComponent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.ZErr;

public class ShareSession implements ShareConnection.ShareConnectionCallback {

    /**
     * A session stays registered from create or createCollector until finish removes it. The
     * AtomicInteger gives each session a distinct id.
     */
    private static final HashMap<Integer, ShareSession> SESSIONS = new HashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(0);
    private final int id;

    /**
     * state itself is only ever NONE, CONNECTING, CONNECTED, DISCONNECTED or null. The two
     * CONNECTED_* values are produced only by getState.
     */
    public enum ShareState {
        STATE_NONE,
        STATE_CONNECTING,
        STATE_CONNECTED,
        STATE_CONNECTED_PEER_SELECTION,
        STATE_CONNECTED_DISTRIBUTING,
        STATE_DISCONNECTED,
    }

    private ShareState state;
    private ZErr error;
    private int percent;
    private int totalSent;

    public MutableLiveData liveData = new MutableLiveData();

    private final ShareConnection transfer;
    private ShareListener listener = null;

    private boolean done = false;
    /**
     * Maps each peer index to whether that peer is chosen. Entries are added as false when a peer
     * joins and removed when it leaves.
     */
    private final SparseBooleanArray selection = new SparseBooleanArray();

    private boolean startedOnce = false;
    private boolean hasPhoto = false;
    private boolean hasContact = false;

    // 1: peer selection, 2: distributing
    private int selectionMode = 0;
    /**
     * This is set only by createCollector.
     */
    private boolean isCollector = false;

    private ShareSession(int id) {
        this.id = id;
        this.state = ShareState.STATE_NONE;
        this.percent = 0;
        this.totalSent = 0;
        this.error = null;

        // The session starts as CONNECTING even though connect has not been called. If the factory
        // returns no connection, every public operation below does nothing.
        this.state = ShareState.STATE_CONNECTING;
        transfer = AppComponent.getInstance().createShareConnection();
        if (transfer != null) {
            transfer.setCallback(this);
        }
    }

    public static ShareSession find(int id) {
       return SESSIONS.get(id);
    }

    public static ShareSession create() {
        int id = NEXT_ID.getAndIncrement();
        ShareSession session = new ShareSession(id);
        SESSIONS.put(id, session);
        return session;
    }

    public static ShareSession createCollector() {
        int id = NEXT_ID.getAndIncrement();
        ShareSession session = new ShareSession(id);
        session.isCollector = true;
        SESSIONS.put(id, session);
        return session;
    }

    @Override
    public void onConnected() {
        state = ShareState.STATE_CONNECTED;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onPeerJoined(int index) {
        // A peer that joins starts out unselected. Listeners are told the unchanged state so they
        // can redraw the peer list.
        selection.put(index, false);
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onPeerLeft(int index) {
        selection.delete(index);
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onStarted(int totalCount) {
        // Only the first start notifies the listener, and totalCount is ignored.
        if (!startedOnce) {
            startedOnce = true;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    @Override
    public void onProgress(String path, int currentFile, int totalFile, long currentPartBytes, long totalBytes) {
        done = false;
        if (totalFile == 0) {
            percent = 0;
        } else {
            // Completed files contribute whole shares and the current file adds its fraction, all
            // in integer division. For example, file 1 of 4 with 50 of 100 bytes gives 100/4 = 25
            // plus 50/4 = 12, so 37.
            percent = currentFile * 100 / totalFile + (totalBytes == 0 ? 0 : (int) (currentPartBytes * 100L / totalBytes)) / totalFile;
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onFileSent(String path, int currentFile, int totalFile, ApiError error) {
        // A file error replaces any earlier error. On success, done is set once the last file
        // index is reached. For example, 2 of 4 gives 50 percent.
        if (error != null) {
            this.error = ZErr.fromException(error);
        } else {
            if (currentFile == totalFile) {
                done = true;
            }
            if (totalFile == 0) {
                percent = 0;
            } else {
                percent = currentFile * 100 / totalFile;
            }
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onDisconnected(ApiError error) {
        state = ShareState.STATE_DISCONNECTED;
        // The first recorded error is kept, so a disconnect does not hide an earlier file failure.
        if (this.error == null && error != null) {
            this.error = ZErr.fromException(error);
        }
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    @Override
    public void onSent(int count) {
        // totalSent grows by each reported count and decides whether finish logs anything.
        totalSent += count;
        if (listener != null) {
            listener.onProgress();
        }
    }

    public interface ShareListener {
        void onStateChanged(ShareState state);
        void onProgress();
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void reconnect() {
        if (transfer == null) {
            return;
        }
        // Only a disconnected session is moved back to CONNECTING. The stored error is not
        // cleared.
        if (state == ShareState.STATE_DISCONNECTED) {
            state = ShareState.STATE_CONNECTING;
        }
        transfer.reconnect();
    }

    public void finish() {
        // One send_data event is logged per content kind seen, photo and contact separately, and
        // only if something was sent.
        if (totalSent > 0) {
            if (hasPhoto) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "photo");
                MyApp.getInstance().getAnalytics().logEvent("send_data", bundle);
            }

            if (hasContact) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "contact");
                MyApp.getInstance().getAnalytics().logEvent("send_data", bundle);
            }
        }

        if (transfer != null) {
            transfer.close();
        }
        // After this, getState returns null and find no longer returns this session.
        state = null;
        SESSIONS.remove(id);
    }

    public void sendFile(String type, UploadSource source, String mimeType, String key) {
        if (transfer == null) {
            return;
        }
        transfer.send(type, source, mimeType, key);

        // The kind comes from the MIME type, "image…" for photos and any type containing "vcard"
        // for contacts. Other types set neither flag.
        if (mimeType != null && mimeType.startsWith("image")) {
            hasPhoto = true;
        } else if (mimeType != null && mimeType.contains("vcard")) {
            hasContact = true;
        }
    }

    public void sendText(String text) {
        if (transfer == null) {
            return;
        }
        transfer.sendText(text);
    }

    /**
     * This works only in peer-selection mode and only for indexes of peers that have joined. Other
     * ids are ignored, so selection never gains an entry without a peer.
     */
    public void selectItem(int itemId) {
        if (transfer == null) {
            return;
        }
        if (selectionMode != 1) {
            return;
        }
        if (selection.indexOfKey(itemId) >= 0) {
            selection.put(itemId, true);
        }
    }

    public void deselectItem(int itemId) {
        if (transfer == null) {
            return;
        }
        if (selectionMode != 1) {
            return;
        }
        if (selection.indexOfKey(itemId) >= 0) {
            selection.put(itemId, false);
        }
    }

    /**
     * This is allowed only from selection mode. The switch to mode 2 makes a second call return
     * early.
     */
    public void distribute() {
        if (transfer == null) {
            return;
        }
        if (selectionMode != 1) {
            return;
        }
        selectionMode = 2;
        transfer.distribute(selection);
    }

    public ZErr getError() {
        return error;
    }

    public int getTotalSent() {
        return totalSent;
    }

    /**
     * This returns the same array the callbacks change, not a snapshot.
     */
    public SparseBooleanArray getSelection() {
        return selection;
    }

    public int getId() {
        return id;
    }

    public ShareState getState() {
        // While connected, mode 1 reports PEER_SELECTION and mode 2 reports DISTRIBUTING. Any
        // other mode reports the stored state.
        if (state == ShareState.STATE_CONNECTED) {
            switch (selectionMode) {
                case 1:
                    return ShareState.STATE_CONNECTED_PEER_SELECTION;
                case 2:
                    return ShareState.STATE_CONNECTED_DISTRIBUTING;
            }
        }
        return state;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isStarted() {
        return startedOnce;
    }

    public boolean isCollector() {
        return isCollector;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * Passing false goes straight to distribution mode without a selection phase, so later select
     * and distribute calls are ignored.
     */
    public void setSelectionMode(boolean selecting) {
        if (transfer == null) {
            return;
        }
        if (selecting) {
            selectionMode = 1;
            transfer.startSelection();
        } else {
            selectionMode = 2;
            transfer.startDistribution();
        }
    }

    public void connect() {
        if (transfer == null) {
            return;
        }
        transfer.connect();
    }

}

package app.api;

import android.content.Context;
import android.util.SparseBooleanArray;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Shares files and text by sound with several peers: a MatchingHandler session whose peers are
 * handed the files either all at once (distribution) or after the user picked them (selection).
 * Callbacks arrive on the thread that made the connection.
 */
public class ShareConnection implements MatchingHandler.MatchingListener {

    public interface ShareConnectionCallback {
        void onConnected();

        void onPeerJoined(int index);

        void onPeerLeft(int index);

        void onStarted(int index);

        void onProgress(String id, int done, int total, long current, long end);

        void onFileSent(String id, int done, int total, ApiError error);

        void onDisconnected(ApiError error);

        void onSent(int count);
    }

    private final MatchingHandler handler;
    private final ArrayList<Integer> peers = new ArrayList<>();
    private ShareConnectionCallback callback;
    private boolean selecting = false;
    private boolean distributing = false;
    private int sentCount = 0;

    public ShareConnection(Context context) {
        handler = new MatchingHandler(context, false, this);
    }

    public void setCallback(ShareConnectionCallback callback) {
        this.callback = callback;
    }

    public void connect() {
        handler.connect();
    }

    public void reconnect() {
        handler.connect();
    }

    public void close() {
        handler.disconnect();
        handler.destroy();
    }

    public void send(String type, UploadSource source, String mimeType, String key) {
        handler.addUpload(key, source, mimeType, type);
    }

    public void sendText(String text) {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        handler.addUpload(UUID.randomUUID().toString(), new UploadSource() {
            @Override
            public InputStream openStream() {
                return new ByteArrayInputStream(bytes);
            }

            @Override
            public int getLength() {
                return bytes.length;
            }

            @Override
            public int getMimeType() {
                return 0;
            }
        }, "text/plain", null);
    }

    /**
     * Peers joining from now on wait until distribute names them.
     */
    public void startSelection() {
        selecting = true;
        distributing = false;
    }

    /**
     * Every peer, and every one joining later, gets the files.
     */
    public void startDistribution() {
        selecting = false;
        distributing = true;
        handler.settle(false);
        for (Integer peer : peers) {
            offer(peer);
        }
    }

    public void distribute(SparseBooleanArray selection) {
        handler.settle(false);
        for (int i = 0; i < selection.size(); i++) {
            if (selection.valueAt(i) && peers.contains(selection.keyAt(i))) {
                offer(selection.keyAt(i));
            }
        }
    }

    private void offer(int peer) {
        handler.sendFileList(peer);
        if (callback != null) {
            callback.onStarted(peer);
        }
    }

    @Override
    public void onConnected() {
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void onPeerConnected(int id) {
        peers.add(id);
        if (callback != null) {
            callback.onPeerJoined(id);
        }
        if (distributing && !selecting) {
            offer(id);
        }
    }

    @Override
    public void onPeerDisconnected(int id) {
        peers.remove(Integer.valueOf(id));
        if (callback != null) {
            callback.onPeerLeft(id);
        }
    }

    @Override
    public void onVersionMismatch(int id) {
        onPeerDisconnected(id);
    }

    @Override
    public void onProgress(String id, int done, int total, long cur, long end) {
        if (callback != null) {
            callback.onProgress(id, done, total, cur, end);
        }
    }

    @Override
    public void onItemFailed(String id, int done, int total, ApiError data) {
        if (callback != null) {
            callback.onFileSent(id, done, total, data);
        }
    }

    @Override
    public void onDisconnected(ApiError data) {
        if (callback != null) {
            callback.onDisconnected(data);
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onSent(++sentCount);
        }
    }
}

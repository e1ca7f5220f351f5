/*
 * Keeps its own list of added items and the settled mode, so that a fresh MatchingHandler can be
 * rebuilt with the same state on reconnect. It turns the handler's listener calls into
 * ShareConnectionCallback calls and converts errors to ApiError. A caller adds items with send or
 * sendText, settles a mode, and connects. In selection mode, distribute then hands the files to
 * the chosen peers. Callbacks are skipped while none is set.
 */
package app.api;

import android.content.Context;
import android.util.SparseBooleanArray;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Shares files and texts with the phones that hear this one, through a MatchingHandler: items are
 * uploaded to pipes as they are added; in selection mode the files go to the peers chosen with
 * distribute, in distribution mode to every peer as it joins. Callbacks run on the thread that
 * made the connection.
 */
public class ShareConnection implements MatchingHandler.MatchingListener {
    public interface ShareConnectionCallback {
        void onConnected();

        void onPeerJoined(int index);

        void onPeerLeft(int index);

        void onStarted(int totalCount);

        void onProgress(String path, int currentFile, int totalFile, long currentPartBytes, long totalBytes);

        void onFileSent(String path, int currentFile, int totalFile, ApiError error);

        void onDisconnected(ApiError error);

        void onSent(int count);
    }

    private static class Item {
        final String id;
        final UploadSource source;
        final String mimeType;
        final String name;

        Item(String id, UploadSource source, String mimeType, String name) {
            this.id = id;
            this.source = source;
            this.mimeType = mimeType;
            this.name = name;
        }
    }

    private final Context context;
    private final ArrayList<Item> items = new ArrayList<Item>();
    private MatchingHandler handler;
    private ShareConnectionCallback callback;
    /** 0 not settled, 1 peer selection, 2 distribution to every peer */
    private int mode;
    /**
     * Counts the texts to give each one an id, such as text0 and text1. It only grows, so ids stay
     * distinct across reconnects.
     */
    private int texts;

    public ShareConnection(Context context) {
        this.context = context;
        handler = new MatchingHandler(context, false, this);
    }

    public void setCallback(ShareConnectionCallback callback) {
        this.callback = callback;
    }

    /** Connects and plays the matching data, so that phones nearby hear where to meet. */
    public void connect() {
        handler.connect();
        MatchingDataHolder.update(handler.serializeMatchingData());
    }

    /** A new connection with the same items and mode, after the last one ended. */
    public void reconnect() {
        // The old handler is destroyed before a new one is built. Items are re-added in their
        // original order, and a settled mode is settled again before connecting.
        handler.destroy();
        handler = new MatchingHandler(context, false, this);
        for (Item i : items) {
            handler.addUpload(i.id, i.source, i.mimeType, i.name);
        }
        if (mode != 0) {
            handler.settle(mode == 1);
        }
        connect();
    }

    public void close() {
        handler.disconnect();
    }

    public void send(String id, UploadSource source, String mimeType, String name) {
        // The item is recorded locally as well as handed to the handler, so a later reconnect can
        // replay it.
        items.add(new Item(id, source, mimeType, name));
        handler.addUpload(id, source, mimeType, name);
    }

    public void sendText(String text) {
        // The text is encoded as UTF-8 once. Each openStream returns a new stream over the same
        // bytes, and getLength is the byte count, not the character count.
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        send("text" + (texts++), new UploadSource() {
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

    public void startSelection() {
        mode = 1;
        handler.settle(true);
    }

    public void startDistribution() {
        mode = 2;
        handler.settle(false);
    }

    /** The chosen peers get the files; the others are turned away. */
    public void distribute(SparseBooleanArray selection) {
        int sent = 0;
        // Each key in the selection is a peer id. A true value sends that peer the file list and
        // counts it, and a false value only notifies the peer. For example, {3: true, 5: false}
        // sends to 3, notifies 5 and reports onSent(1).
        for (int i = 0; i < selection.size(); i++) {
            if (selection.valueAt(i)) {
                handler.sendFileList(selection.keyAt(i));
                sent++;
            } else {
                handler.notifyPeer(selection.keyAt(i));
            }
        }
        if (callback != null && sent > 0) {
            callback.onSent(sent);
        }
    }

    private static ApiError apiError(SstException e) {
        // A null stays null, so callbacks get null for an end without error. An ApiError passes
        // through, and any other SstException is wrapped with its message.
        if (e == null || e instanceof ApiError) {
            return (ApiError) e;
        }
        return new ApiError(e.getMessage(), e);
    }

    @Override
    public void onConnected() {
        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void onPeerConnected(int id) {
        if (callback != null) {
            callback.onPeerJoined(id);
        }
        // In distribution mode, each joining peer gets the file list at once and is counted as one
        // send.
        if (mode == 2) {
            handler.sendFileList(id);
            if (callback != null) {
                callback.onSent(1);
            }
        }
    }

    @Override
    public void onPeerDisconnected(int id) {
        if (callback != null) {
            callback.onPeerLeft(id);
        }
    }

    @Override
    public void onVersionMismatch(int id) {
        // A peer with another protocol version is reported to the callback as having left.
        if (callback != null) {
            callback.onPeerLeft(id);
        }
    }

    @Override
    public void onProgress(String id, int done, int total, long cur, long end) {
        if (callback != null) {
            callback.onProgress(id, done, total, cur, end);
        }
    }

    @Override
    public void onItemFailed(String id, int done, int total, SstException error) {
        if (callback != null) {
            callback.onFileSent(id, done, total, apiError(error));
        }
    }

    @Override
    public void onDisconnected(SstException error) {
        if (callback != null) {
            callback.onDisconnected(apiError(error));
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            // Reports the number of items recorded so far, including those added before any
            // reconnect.
            callback.onStarted(items.size());
        }
    }
}

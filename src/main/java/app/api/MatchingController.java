/*
 * Runs one matching round over an UploadClient and reports it to a MatchingListener through a
 * MatchingState machine. The constructor builds and encodes the matching data, finds its
 * ServiceInfo and registers itself as the client's callback, and startMatching moves IDLE to
 * CONNECTING. Client callbacks record the pipe path and collect peer ids, moving the state to
 * PEER_WAITING. uploadPeers finishes the round, optionally uploading to the pipe path and sending
 * each chosen peer its data item. Errors and closes lead to ERROR, and on every finishing or
 * failing path the session is closed and set to null.
 */
package app.api;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.EnumSet;

import app.coupon.StageChooser;
import app.logging.Logger;
import app.matching.Feature2;
import app.matching.MatchingSession;
import app.matching.ProgressInputStream;
import app.serviceinfo.ServiceInfo;
import app.serviceinfo.ServiceInfoStoreFactory;
import app.sst.protocol.SstMessageCodec;
import jp.co.dorsario.sst.data.SstMatchingData;
import net.lorralin.HttpCall;
import net.lorralin.HttpError;
import net.lorralin.HttpListener;

/**
 * マッチング機能を実現するクラス。
 */
public class MatchingController implements UploadClient.Callback, HttpListener, ProgressInputStream.ProgressListener {
    /**
     * Progress callbacks are posted to this handler before they reach the listener.
     */
    Handler handler;
    /**
     * Starts at IDLE and never returns to it, so one controller runs at most one round.
     */
    private MatchingState state;
    private String ownerId;
    private String pipePath;
    private String pipeToken;
    /**
     * Never null, because setListener swaps null for a NoOpListener.
     */
    private MatchingListener listener = new NoOpListener();
    CardTarget config;
    UploadClient session;
    /**
     * Peer ids in the order of their first handshake. A peer that drops during PEER_WAITING leaves
     * a null slot, which uploadPeers and clearPeerIds skip.
     */
    private final ArrayList<Integer> peerIds = new ArrayList<Integer>();

    final Context context;
    SstMatchingData matchingData;
    byte[] encodedMatchingData;
    public MatchingController(CardTarget config, boolean b, Context context, Handler handler) {
        this.context = context;
        // Must run before the lookup, which reads its ids from matchingData.
        this.initMatchingData(b);
        ServiceInfo serviceInfo = ServiceInfoStoreFactory.getStore(context).findServiceInfo(matchingData.c(),matchingData.a());
        session = new UploadClient(matchingData, serviceInfo, context, handler);
        this.handler = handler;
        // From here on, UploadClient callbacks arrive at this object.
        session.setCallback(this);
        this.config = config;
        this.state = MatchingState.STATE_IDLE;
    }

    /**
     * True only while onStateChanged runs; startMatching and cancel return at once when called
     * from inside that callback.
     */
    boolean busy;

    private void setState(MatchingState state) {
        // Listeners hear only real changes; setting the same state again is silent.
        if (this.state != state) {
            this.state = state;
            busy = true;
            listener.onStateChanged(state);
            busy = false;
        }
    }

    /**
     * ERROR is announced before the exception, so onStateChanged fires ahead of onFailed.
     */
    private void failWith(SstException e) {
        setState(MatchingState.STATE_ERROR);
        listener.onFailed(e);
    }

    /**
     * Default listener that ignores every call, so the controller never has to check for a missing
     * listener.
     */
    static class NoOpListener implements MatchingListener {
        public void onPeerConnected(int id) {
        }

        public void onPeerDisconnected(int id) {
        }

        public void onConnect() {
        }

        public void onProgress(long l, long l2) {
        }

        public void onFailed(SstException e) {
        }

        public void onStateChanged(MatchingState s) {
        }
    }

    public enum MatchingState {
        STATE_IDLE, STATE_CONNECTING, STATE_PEER_WAITING, STATE_UPLOADING, STATE_DONE, STATE_ERROR;
    }

    /**
     * Besides real errors, onFailed is also called with null by uploadPeers and
     * handleUploadResult.
     */
    public interface MatchingListener {
        void onPeerConnected(int id);

        void onPeerDisconnected(int id);

        void onConnect();

        void onProgress(long current, long total);

        void onFailed(SstException e);

        void onStateChanged(MatchingState s);
    }

    private void initMatchingData(boolean b) {
        // Encoded once here; startMatching and releaseMatchingData store these same bytes in
        // MatchingDataHolder.
        matchingData = new SstMatchingData(StageChooser.stageListType, StageChooser.chooseStageId(context, b), true);
        encodedMatchingData = SstMessageCodec.encodeMatchingData(matchingData);
    }


    private void reportProgress(final long current, final long total) {
        // Progress that arrives outside UPLOADING, for example after DONE or ERROR is set, is
        // dropped.
        if (state == MatchingState.STATE_UPLOADING) {
            listener.onProgress(current, total);
        }
    }

    @Override
    public void onProgress(final long i, final long i2) {
        // Hops onto the handler's thread, so the state is read and the listener is called there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportProgress(i, i2);
            }
        });
    }

    @Override
    public void onPeerConnected(int i) {
        Logger.info("onPeerConnected");
        switch (state) {
            case STATE_CONNECTING:
            case STATE_PEER_WAITING:
                // Id 0 is ignored; any other id gets setFlag(id, true) on the session while
                // connecting or waiting.
                if (i == 0) {
                    Logger.warn("owner received id==0");
                    return;
                }
                session.setFlag(i, true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onPeerDisconnected(int i) {
        switch (state) {
            case STATE_CONNECTING:
                // Integer.valueOf makes this remove the element equal to i, not the element at
                // index i.
                peerIds.remove(Integer.valueOf(i));
                return;
            case STATE_PEER_WAITING:
                int index = peerIds.indexOf(i);
                if (index >= 0) {
                    // The slot is nulled rather than removed, so the positions of later peers stay
                    // fixed.
                    peerIds.set(index, null);
                }
                listener.onPeerDisconnected(i);
                return;
            default:
                return;
        }
    }

    @Override
    public void onError3(HttpCall httpCall, HttpError httpError) {
        // HTTP errors count only while uploading.
        if (state == MatchingState.STATE_UPLOADING) {
            failWith(new ServerException("fail to upload data."));
        }
    }

    @Override
    public void onClosed() {
        // A close during connecting or waiting ends the round as an error; other states ignore it.
        switch (state) {
            case STATE_CONNECTING:
            case STATE_PEER_WAITING:
                session.close();
                session = null;
                failWith(new ServerException("disconnect server"));
                return;
            default:
        }
    }

    @Override
    public void onFailed(String code) {
        Logger.info("onError() " + code);
	// Peers are released before close, because clearPeerIds calls checkItem on the session, which
	// must still be set.
	clearPeerIds();
        session.close();
        session = null;
        failWith(new ServerException("matching error:" + code));
    }

    @Override
    public void onRequestData(int i) {
        Logger.warn("onReqData");
    }

    @Override
    public void onData(ArrayList<MatchingSession.DataItem> dataItems) {
        Logger.warn("onData");
    }

    @Override
    public void onPipePath(String path, String token) {
        Logger.info("onPipePath: " + path);
        // The path and token are kept for uploadPeers, which passes them to uploadSource.
        if (state == MatchingState.STATE_CONNECTING) {
            pipePath = path;
            pipeToken = token;
            setState(MatchingState.STATE_PEER_WAITING);
        }
    }

    @Override
    public void onHandshake(int i, String str, boolean z) {
        // Handshakes with id 0 are ignored; a new id is recorded and reported once, and a repeat
        // handshake is not reported again.
        if (i == 0) {
            return;
        }
        switch (state) {
            case STATE_CONNECTING:
                if (!peerIds.contains(i)) {
                    peerIds.add(i);
                    listener.onPeerConnected(i);
                }
                return;
            case STATE_PEER_WAITING:
                if (!peerIds.contains(i)) {
                    peerIds.add(i);
                    listener.onPeerConnected(i);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onReject(int peerId) {
    }

    @Override
    public void onConnected(int id, String str) {
        Logger.info("onConnect.");
        // With no design there is nothing to upload, so the state goes straight to PEER_WAITING;
        // otherwise isReady is called, and PEER_WAITING comes only when onPipePath arrives.
        if (config.getDesign() == null) {
            setState(MatchingState.STATE_PEER_WAITING);
        } else {
            session.isReady();
        }
        listener.onConnect();
    }

    @Override
    public void onResponse(final HttpCall httpCall, final int code,final Object responseBody) {
        // The body must be a String; any other type fails the cast.
        handleUploadResult(httpCall, code, (String) responseBody);
    }

    @Override
    public void onHandshakeAccepted(int peerId) {
    }

    @Override
    public void onError2(String code) {
        Logger.info("onError() " + code);
	clearPeerIds();
        session.close();
        session = null;
        // Same teardown as onFailed, but the failure is reported as a ServiceUnavailableError.
        failWith(new ServiceUnavailableError("matching error:" + code));
    }

    public void handleUploadResult(HttpCall httpCall, int code, String resBody) {
        // Moves an upload to DONE; onFailed with null follows in every state.
        if (state == MatchingState.STATE_UPLOADING) {
            setState(MatchingState.STATE_DONE);
        }
        listener.onFailed(null);
    }

    public void setListener(MatchingListener listener) {
        if(listener == null) listener = new NoOpListener();
        this.listener = listener;
    }

    public void startMatching() {
        // Only an idle controller starts, and a re-entrant call from onStateChanged is refused
        // through busy.
        if (state != MatchingState.STATE_IDLE) {
            return;
        }
        if(busy) return;
        MatchingDataHolder.update(encodedMatchingData);
        session.sendMultipart(matchingData.e(),matchingData.g(),matchingData.f());
        session.setItems(EnumSet.of(Feature2.ShowId));
        if (config.getLabel() != null) {
            // ownerId goes into each peer's DataItem in uploadPeers; it is null when the config
            // has no label.
            ownerId = session.buildUrl(config.getLabel());
        } else {
            ownerId = null;
        }
        pipePath = null;
        setState(MatchingState.STATE_CONNECTING);
    }

    public void releaseMatchingData() {
        // Only CONNECTING, PEER_WAITING and UPLOADING store the encoded data again; the other
        // states return.
        switch (state) {
            case STATE_IDLE:
            case STATE_DONE:
            case STATE_ERROR:
                return;
        }
        MatchingDataHolder.update(encodedMatchingData);
    }

    /**
     * list holds the peer ids chosen to receive matchList; every other recorded peer gets
     * checkItem.
     */
    public void uploadPeers(ArrayList<Integer> list) {
        boolean doneImmediately = false;
        // With no design, or no chosen peers, the round ends at DONE without an upload.
        if (config.getDesign() == null) {
            setState(MatchingState.STATE_DONE);
            doneImmediately = true;
        } else if (list.size() == 0) {
            setState(MatchingState.STATE_DONE);
            doneImmediately = true;
        } else {
            // If the upload cannot start, the session is closed and the round fails before any
            // peer is contacted.
            if (!session.uploadSource(pipePath, config.getDesign(), config.getCode(), pipeToken, this, this)) {
                session.close();
                session = null;
                failWith(new ServerException("fail to upload data."));
                return;
            }
            setState(MatchingState.STATE_UPLOADING);
        }
        int length = peerIds.size();
        // Example: with peerIds [5, null, 7] and list [7], peer 5 gets checkItem and its slot is
        // nulled, the null is skipped, and 7 gets matchList with one DataItem.
        for (int i = 0; i < length; i++) {
            Integer id = peerIds.get(i);
            if (id != null) {
                if (list.contains(id)) {
                    ArrayList<MatchingSession.DataItem> items = new ArrayList<MatchingSession.DataItem>();
                    if(config.getDesign() == null){
                        items.add(new MatchingSession.DataItem(config.getKey(), ownerId, null,null,0));
                    } else {
                        // With a design, the item also carries the pipe path.
                        items.add(new MatchingSession.DataItem(config.getKey(), ownerId, pipePath, null, 0));
                    }
                    session.matchList(id, items);
                } else {
                    session.checkItem(id);
                    peerIds.set(i,null);
                }
            }
        }
        session.close();
        session = null;
        // This closing onFailed(null) is reached only on the no-upload paths; an upload reaches
        // the same call later through onResponse and handleUploadResult.
        if(doneImmediately) {
            listener.onFailed(null);
        }
    }

    private void clearPeerIds() {
	// Drains the list from the front and sends checkItem for each non-null id, so session must
	// still be set.
	while(peerIds.size()>0) {
	    Integer id = peerIds.remove(0);
	    if(id == null) continue;
	    session.checkItem(id);
	}
    }

    public void cancel() {
        // Only an active round that is not inside onStateChanged is cancelled; it ends at DONE
        // with no onFailed call.
        if (state == MatchingState.STATE_IDLE || state == MatchingState.STATE_DONE || state == MatchingState.STATE_ERROR) return;
	if(busy) return;
	if (session != null) {
	    // The session is closed and its upload cancelled before it is dropped.
	    session.close();
	    session.cancelUpload();
	    session = null;
	}
	setState(MatchingState.STATE_DONE);
    }

}

/*
 * Drives one card or coupon transfer over a MatchingController and reports to a StateListener.
 * create registers each session in a static map under an increasing id, find looks it up, and
 * release removes it. startTransfer or startCouponTransfer sets STATE_CONNECTING and starts
 * matching. Matching callbacks then move the state to peer waiting and uploading. The transfer
 * ends in STATE_DONE or STATE_ERROR, and a coupon passes through STATE_TRANSFER_CHECKING until a
 * CouponTransfer check reports back. State, peer and progress changes are pushed to the listener.
 */
package app.share;

import android.content.Context;
import android.os.Bundle;

import app.api.CardTarget;
import app.api.MatchingController;
import app.api.SstException;
import app.cardsync.CardSyncer;
import app.core.AppComponent;
import app.coupon2.CommHub;
import app.coupon2.CouponTransfer;
import app.share2.UriSource;

import cards.Card;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lanlebex.card.sdk.data.CardSerialId;
import jp.lanlebex.card.sdk.data.CouponId;
import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.ZErr;

public class TransferSession2 implements MatchingController.MatchingListener, CouponTransfer.Listener {
    public enum TransferState {
        STATE_NONE,
        STATE_CONNECTING,
        STATE_PEER_WAITING,
        STATE_UPLOADING,
        STATE_DONE, STATE_TRANSFER_CHECKING, STATE_ERROR,
    }

    public interface StateListener {
        void onStateChanged(TransferState state);
    }

    /**
     * Registry of live sessions keyed by boxed int id. Entries stay until release is called.
     */
    private static final HashMap sessions = new HashMap();
    private static final AtomicInteger nextSessionId = new AtomicInteger(0);
    private final Context appContext;
    private final int sessionId;

    private StateListener listener;
    private MatchingController connection;
    private TransferState state;
    /**
     * Connected peer ids in arrival order. A disconnected peer's slot is set to null rather than
     * removed, which keeps the positions of the other peers unchanged.
     */
    private final ArrayList peerIds = new ArrayList();
    private boolean isCouponTransfer;
    private boolean couponTransferFromCard;
    private int progress;
    private CardSerialId cardSerialId;
    private CouponId couponId;
    private ZErr error;

    public TransferSession2(Context context, int id) {
        listener = null;
        connection = null;
        isCouponTransfer = false;
        // Defaults to true, and only startTransfer sets it false.
        couponTransferFromCard = true;
        appContext = context.getApplicationContext();
        sessionId = id;
        state = TransferState.STATE_NONE;
        progress = 0;
        peerIds.clear();
        error = null;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public static TransferSession2 find(int id) {
        return (TransferSession2) sessions.get(id);
    }

    private void refreshCoupon(CardSyncer syncer) {
        syncer.refreshCoupon(couponId);
    }

    private void postCompletion() {
        final CardSyncer syncer = new CardSyncer(appContext);
        syncer.runInTransaction(() -> refreshCoupon(syncer));
    }

    public static TransferSession2 create(Context context) {
        // getAndIncrement yields ids 0, 1, 2 and so on, unique within the process even across
        // threads.
        final int id = nextSessionId.getAndIncrement();
        final TransferSession2 session = new TransferSession2(context, id);
        sessions.put(id, session);
        return session;
    }

    public void resetConnection() {
        state = TransferState.STATE_NONE;
        if (connection != null) {
            // The listener is cleared before cancel, so the cancelled controller no longer reports
            // into this session.
            connection.setListener(null);
            connection.cancel();
            connection = null;
        }
    }

    @Override
    public void onCheckResult(ZErr zErr) {
        // Ignored unless onFailed started the coupon check, so a late result after a reset or an
        // error changes nothing.
        if (state == TransferState.STATE_TRANSFER_CHECKING) {
            if (zErr == null) {
                // Completion work is posted to CommHub.handler, where postCompletion refreshes the
                // coupon inside a CardSyncer transaction. The logged event carries the coupon
                // master id.
                CommHub.handler.post(() -> postCompletion());
                final Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(couponId.getMasterId()));
                MyApp.getInstance().getAnalytics().logEvent("transfer_coupon", bundle);
                state = TransferState.STATE_DONE;
            } else {
                state = TransferState.STATE_ERROR;
                error = zErr;
            }
            notifyListener();
        }
    }

    @Override
    public void onPeerConnected(int id) {
        // Peers are counted only while waiting. A repeated connect for an id already present is
        // dropped, but an id whose slot was nulled by a disconnect is appended again.
        if (state == TransferState.STATE_PEER_WAITING && peerIds.contains(id) == false) {
            peerIds.add(id);
            notifyListener();
        }
    }

    @Override
    public void onPeerDisconnected(int id) {
        if (state == TransferState.STATE_PEER_WAITING) {
            int index = peerIds.indexOf(id);
            if (index >= 0) {
                peerIds.set(index, null);
                notifyListener();
            }
        }
    }

    @Override
    public void onConnect() {
    }

    @Override
    public void onProgress(long value, long max) {
        // Percent of value over max, computed in long math. For example, value 3 of max 4 gives
        // 75, and max 0 gives 100.
        progress = max == 0 ? 100 : (int) (100 * value / max);
        notifyListener();
    }

    @Override
    public void onFailed(SstException e) {
        // A null exception is handled as the upload having finished. A coupon moves to
        // STATE_TRANSFER_CHECKING and starts the CouponTransfer check that later calls
        // onCheckResult. Other transfers finish at STATE_DONE with a send_data event. A non-null
        // exception becomes STATE_ERROR.
        if (e == null) {
            if (isCouponTransfer) {
                state = TransferState.STATE_TRANSFER_CHECKING;
                final CouponTransfer couponTransfer = new CouponTransfer(appContext);
                couponTransfer.start(cardSerialId, couponId, this);
            } else {
                state = TransferState.STATE_DONE;
                final Bundle bundle = new Bundle();
                bundle.putString("type", "other");
                MyApp.getInstance().getAnalytics().logEvent("send_data", bundle);
            }
        } else {
            state = TransferState.STATE_ERROR;
            error = ZErr.fromException(e);
        }
        notifyListener();
    }

    @Override
    public void onStateChanged(final MatchingController.MatchingState matchingState) {
        // Only the peer-waiting and uploading matching states are mirrored. Other matching states
        // leave the session state as it is.
        switch (matchingState) {
            case STATE_PEER_WAITING: {
                state = TransferState.STATE_PEER_WAITING;
                notifyListener();
                break;
            }

            case STATE_UPLOADING: {
                state = TransferState.STATE_UPLOADING;
                notifyListener();
                break;
            }

            default:
                break;
        }
    }

    public ZErr getError() {
        return error;
    }

    public ArrayList getPeerIds() {
        // Returns a copy, which may contain null entries for disconnected peers.
        return new ArrayList(this.peerIds);
    }

    public int getId() {
        return sessionId;
    }

    public TransferState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isFromCard() {
        return couponTransferFromCard;
    }

    public void pauseTransfer() {
        if (this.connection != null) {
            this.connection.releaseMatchingData();
        }
    }

    /**
     * After this call, find(getId()) returns null and no callbacks reach the old listener.
     */
    public void release() {
        resetConnection();
        listener = null;
        sessions.remove(sessionId);
    }

    public void selectPeers(ArrayList ids) {
        if (connection != null) {
            connection.uploadPeers(ids);
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void startCouponTransfer(CardSerialId serialId, CouponId couponId) {
        couponTransferFromCard = true;

        state = TransferState.STATE_CONNECTING;

        cardSerialId = serialId;
        this.couponId = couponId;

        isCouponTransfer = true;

        // The target combines the coupon serial id and the card serial id. If createMatching
        // returns null, the session stays in STATE_CONNECTING with no listener events.
        final CardTarget cardTarget = CardTarget.ofCoupon(couponId.getSerialId(), serialId.getSerialId());
        connection = AppComponent.getInstance().createMatching(cardTarget, true);
        if (connection != null) {
            connection.setListener(this);
            connection.startMatching();
        }
    }

    public void startTransfer(Card card, boolean blPreUpload) {
        couponTransferFromCard = false;

        state = TransferState.STATE_CONNECTING;

        isCouponTransfer = false;

        CardTarget cardTarget;
        // A card with a title is sent as a plain card. Without a title it becomes a server card
        // whose content is read from the card link through a UriSource.
        if (card.getTitle() != null) {
            cardTarget = CardTarget.ofCard(card.getMessage(), card.getTitle());
        } else {
            cardTarget = CardTarget.ofServerCard(card.getMessage(), new UriSource(appContext, card.getLink()), card.getCaption());
        }

        connection = AppComponent.getInstance().createMatching(cardTarget, blPreUpload);
        if (connection != null) {
            connection.setListener(this);
            connection.startMatching();
        }
    }
}

/*
 * Runs one card transfer through a Transfer object and reports its progress to the UI. Sessions
 * are kept in a static map by id so screens can find them again. The two factories build the
 * session, start the transfer and then register the session. Transfer callbacks map phases,
 * progress and results to TransferState, the percent and the sent count, and each change is pushed
 * to the single listener. finish logs analytics when anything was sent, releases the transfer
 * through reset and removes the session from the map.
 */
package app.share;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.api.ApiError;
import app.api.CardTarget;
import app.api.Transfer;
import app.share2.UriSource;
import cards.Card;
import app.core.AppComponent;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.jiriri.MyApp;
import jp.lanlebex.jiriri.ZErr;

public class TransferSession implements Transfer.TransferCallback {

    private static final HashMap<Integer, TransferSession> SESSIONS = new HashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(0);
    private final int id;
    /**
     * Only the application context is stored, so a registered session holds no Activity.
     */
    private final Context context;

    public enum TransferState {
        STATE_NONE,
        STATE_CONNECTING,
        STATE_PEER_WAITING,
        STATE_UPLOADING,
        STATE_DISTRIBUTING,
        STATE_DONE,
        STATE_ERROR,
    }

    private TransferState state;
    private ZErr error;
    private int percent;
    private int sentCount;
    private boolean isCardShare;
    private CardId cardId = null;

    private TransferListener listener = null;
    private Transfer transfer = null;
    /**
     * This is true for shares started from a CardId and false for general card shares, and isFresh
     * reports it.
     */
    private boolean fresh = true;

    private TransferSession(Context context, int id) {
        this.context = context.getApplicationContext();
        this.id = id;

        this.state = TransferState.STATE_NONE;
        this.percent = 0;
        this.sentCount = 0;
        this.error = null;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public static TransferSession find(int id) {
        return SESSIONS.get(id);
    }

    private void startCardTransfer(CardId cardId) {
        fresh = true;
        state = TransferState.STATE_CONNECTING;
        isCardShare = true;
        this.cardId = cardId;

        // A card-id share always asks the factory to reuse a transfer.
        CardTarget target = CardTarget.ofShopCard(cardId, false);
        transfer = AppComponent.getInstance().createTransfer(target, true);
        if (transfer != null) {
            transfer.setCallback(this);
            transfer.start();
        }
    }

    private void startTransfer(Card card, boolean reuse) {
        fresh = false;
        state = TransferState.STATE_CONNECTING;
        isCardShare = false;

        CardTarget target;
        // A card with a title is sent as message plus title. Otherwise its content is read from
        // the card's link through UriSource, with its caption.
        if (card.getTitle() != null) {
            target = CardTarget.ofCard(card.getMessage(), card.getTitle());
        } else {
            target = CardTarget.ofServerCard(card.getMessage(), new UriSource(context, card.getLink()), card.getCaption());
        }
        // If the factory returns null, the state stays CONNECTING and no callbacks ever arrive.
        transfer = AppComponent.getInstance().createTransfer(target, reuse);
        if (transfer != null) {
            transfer.setCallback(this);
            transfer.start();
        }
    }

    public static TransferSession createCardShare(Context context, CardId cardId) {
        int id = NEXT_ID.getAndIncrement();
        TransferSession session = new TransferSession(context, id);
        session.startCardTransfer(cardId);
        SESSIONS.put(id, session);
        return session;
    }

    public static TransferSession createShare(Context context, Card card, boolean reuse) {
        int id = NEXT_ID.getAndIncrement();
        TransferSession session = new TransferSession(context, id);
        session.startTransfer(card, reuse);
        SESSIONS.put(id, session);
        return session;
    }

    public ZErr getError() {
        return error;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onProgress(long sent, long total) {
        // A zero total counts as finished. For example, 512 of 2048 bytes gives 25. The long
        // multiplication keeps large byte counts from overflowing.
        percent = total == 0 ? 100 : (int)(sent * 100L / total);
        notifyListener();
    }

    @Override
    public void onFinished(ApiError error) {
        // A null error means success. Otherwise the error is stored and the state becomes ERROR.
        if (error == null) {
            state = TransferState.STATE_DONE;
        } else {
            state = TransferState.STATE_ERROR;
            this.error = ZErr.fromException(error);
        }
        notifyListener();
    }

    @Override
    public void onSent(int count) {
        // Each callback adds one to the count. When no listener is attached, the event is written
        // to the Crashlytics log instead.
        ++ sentCount;
        if (listener != null) {
            listener.onCountChanged();
        } else {
            FirebaseCrashlytics.getInstance().log("mListener is null");
        }
    }

    @Override
    public void onPhaseChanged(Transfer.TransferPhase phase) {
        // Only these four phases change the state, and any other phase is ignored.
        switch (phase) {
            case STATE_PEER_WAITING:
                state = TransferState.STATE_PEER_WAITING;
                notifyListener();
                break;
            case STATE_UPLOADING:
                state = TransferState.STATE_UPLOADING;
                notifyListener();
                break;
            case STATE_DISTRIBUTING:
                state = TransferState.STATE_DISTRIBUTING;
                notifyListener();
                break;
            case STATE_DONE:
                state = TransferState.STATE_DONE;
                notifyListener();
                break;

        }
    }

    public int getSentCount() {
        return sentCount;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isFresh() {
        return fresh;
    }

    public void cancel() {
        if (transfer != null) {
            transfer.cancel();
        }
    }

    public void finish() {
        // Analytics are logged only if something was sent. A card-id share logs share_card with
        // its shop id, and any other share logs send_data.
        if (sentCount > 0) {
            Bundle bundle = new Bundle();
            if (isCardShare) {
                bundle.putString("method", "zeetle");
                if (cardId != null) {
                    String cid = cardId.getType() == 0 ? String.valueOf(cardId.getShopId()) : String.valueOf(cardId.getShopId());
                    bundle.putString("id", cid);
                }
                MyApp.getInstance().getAnalytics().logEvent("share_card", bundle);
            } else {
                bundle.putString("type", "other");
                MyApp.getInstance().getAnalytics().logEvent("send_data", bundle);
            }
        }

        // Releasing the transfer and clearing the listener here means no later callback reaches a
        // listener after finish.
        reset();
        listener = null;
        SESSIONS.remove(id);
    }

    public void setListener(TransferListener listener) {
        this.listener = listener;

        // Removing the listener while distributing ends the transfer on the spot and marks the
        // session DONE.
        if (listener == null && state == TransferState.STATE_DISTRIBUTING) {
            if (transfer != null) {
                transfer.setCallback(null);
                transfer.release();
                transfer = null;
            }
            state = TransferState.STATE_DONE;
        }
    }

    public void reset() {
        state = TransferState.STATE_NONE;

        if (transfer != null) {
            // The callback is cleared before release, so the released transfer cannot call back
            // into this session. The error, percent and sent count are kept.
            transfer.setCallback(null);
            transfer.release();
            transfer = null;
        }
    }


    public interface TransferListener {
        void onStateChanged(TransferState state);
        void onCountChanged();
    }

}

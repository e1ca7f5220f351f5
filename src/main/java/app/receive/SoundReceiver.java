/*
 * Runs one sound-matching receive session on the shared SoundMatchingManager and reports its
 * progress to one ReceiveListener. start() resets the session and begins matching. The manager's
 * state LiveData is mapped onto ReceiveState, and its progress LiveData is forwarded as volume.
 * The ApiListener from buildServiceCallback handles fetched results and errors: fetched FileRefs
 * either open a card-system link through ApiClient or become ReceiveItems, which are written to
 * the receive history on CommHub's handler and then handed to HistorySaver, whose completion sets
 * STATE_RECEIVE_DONE. Listener notifications and error recovery are posted to the Handler created
 * by start(), and create()/findById keep a static id-to-session map.
 */
package app.receive;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.AppComponent;

import app.api.AcceptService;
import app.api.ApiClient;
import app.api.ApiListener;
import app.api.ErrorResponseException;
import app.api.FetchFailure;
import app.api.FetchResult;
import app.api.FetchSuccess;
import app.api.FileRef;
import app.api.SessionState;
import app.api.SoundMatchingManager;
import app.api.SstException;

import app.coupon.ShopCard;
import app.coupon.StampCampaign;
import app.coupon.StampCard;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;
import app.coupon.SurveyWithQuestions;

import app.coupon2.CommHub;

import app.feedback.ErrorFeedback;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import jp.lanlebex.card.db.provider.ReceiveHistoryProvider;
import jp.lanlebex.jiriri.ZErr;

public class SoundReceiver {

    /**
     * Registry of sessions keyed by their autoboxed int id; entries are added in create() and read
     * by findById.
     */
    private static final HashMap instances = new HashMap();
    /**
     * Source of session ids; getAndIncrement hands out 0, 1, 2, … so ids in the registry are
     * distinct.
     */
    private static final AtomicInteger nextId = new AtomicInteger(0);

    String label = "Matching";
    private ReceiveListener listener = null;
    private SoundMatchingManager matcher;
    private ReceiveState state = ReceiveState.STATE_NONE;
    private ZErr error = null;
    /**
     * Last value reported through onStatus; -1 means no status has arrived since the last reset().
     */
    private int index = -1;
    private int retries = 0;
    private ArrayList results = null;
    private Handler handler;
    /**
     * Set true by the matching callback's onComplete and back to false by release().
     */
    private final MutableLiveData<Boolean> busy = new MutableLiveData<>();
    /**
     * Forwards each progress value from the manager as a volume reading to the listener.
     */
    private final Observer progressObserver = o -> dispatchVolume((Float) o);
    /**
     * Maps each manager session state onto this receiver's ReceiveState.
     */
    private final Observer stateObserver = o -> onSessionState((SessionState) o);
    private final Context context;
    private final int sessionId;
    private long lastReceiveTime;

    /**
     * Holds the application context rather than the caller's, so the session can outlive an
     * Activity passed to create().
     */
    private SoundReceiver(Context context, int sessionId) {
        this.context = context.getApplicationContext();
        this.sessionId = sessionId;

        this.matcher = AppComponent.getInstance().getSoundMatchingManager();

        // reset() also calls cancel(), which stops any matching the shared manager may still be
        // running from an earlier session.
        reset();

        // These observers are removed in detach(); both handlers must still cope with a null
        // listener.
        matcher.getProgress().observeForever(progressObserver);

        matcher.getState().observeForever(stateObserver);
    }

    /**
     * Returns null for an id that create() never issued.
     */
    public static SoundReceiver findById(int sessionId) {
        return (SoundReceiver) instances.get(sessionId);
    }

    private static void runNow(Runnable callback) {
        callback.run();
    }

    /**
     * Runs on CommHub's handler thread. It writes history rows for the received items and then
     * posts the callback back to the handler passed in.
     */
    private void saveHistory(ArrayList couponItems, Handler handler, Runnable callback) {

        ContentResolver resolver = context.getContentResolver();

        // Computed once, so every item from one receive shares the same timestamp, which
        // getLastTime() later reports.
        lastReceiveTime = new Date().getTime();

        Iterator iterator = couponItems.iterator();

        // Record each received item in the receive history, depending on its type
        while (iterator.hasNext()) {
            ReceiveItem item = (ReceiveItem) iterator.next();
            switch (item.getType()) {
                // Text items are recorded unless marked hidden.
                case 2:
                    TextItem textItem = (TextItem) item;
                    if (!textItem.hidden) {
                        ContentValues cv = ReceiveHistoryProvider.textValues(textItem.text, lastReceiveTime);
                        resolver.insert(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI, cv);
                    }
                    break;
                case 6:
                    ImageItem imageItem = (ImageItem) item;
                    // Any MIME type starting with "image" is stored with its bitmap; others, e.g.
                    // "application/pdf", get a file-only row.
                    if (imageItem.mimeType.startsWith("image")) {
                        ContentValues cv = ReceiveHistoryProvider.imageValues(imageItem.mimeType, imageItem.name, imageItem.bitmap, lastReceiveTime);
                        resolver.insert(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI, cv);
                    } else {
                        ContentValues cv = ReceiveHistoryProvider.fileValues(imageItem.mimeType, imageItem.name, lastReceiveTime);
                        resolver.insert(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI, cv);
                    }
                    break;
                case 7:
                    UrlItem urlItem = (UrlItem) item;
                    ApiClient.LinkType type = ApiClient.resolveLinkType(Uri.parse(urlItem.url));
                    // Short shop-card links are not recorded as text; every other link type is.
                    if (type != ApiClient.LinkType.ShopCardShortViaApp) {
                        ContentValues cv = ReceiveHistoryProvider.textValues(urlItem.url, lastReceiveTime);
                        resolver.insert(ReceiveHistoryProvider.ReceiveHistoryColumns.CONTENT_URI, cv);
                    }
                    break;
                // Card items are saved through the item itself rather than through a history row;
                // item types other than 2, 6, 7 and 8 are skipped.
                case 8:
                    CardItem cardItem = (CardItem) item;
                    cardItem.save(context, true);
                    break;
            }
        }

        // Posting returns control to the thread that called processAsync before the completion
        // callback runs.
        handler.post(() -> runNow(callback));
    }

    /**
     * Called on the thread that dispatches the manager's progress LiveData; it does nothing after
     * detach() or before a listener is set.
     */
    private void dispatchVolume(Float value) {
        if (listener != null) {
            listener.onVolume(value);
        }
    }

    /**
     * Builds the callback for ApiClient.handleLink, used when tryOpenUrl sends a card-system link;
     * restore is carried into error handling.
     */
    private ApiClient.ShopCardListener createMatchCallback(final boolean restore) {
        return new ApiClient.ShopCardListener() {

            private void saveAll() {
                requestSaveAll(SoundReceiver.this);
            }

            @Override
            public void onShopCardResult(ShopCard shopCard, StampCard stampCard, StampRallyStatus stampRallyStatus,
                                         boolean flag, long[] ids, int count, boolean enabled, boolean visible, StampHistoryEntry stampHistoryEntry,
                                         int value, int total, String set, ArrayList pointHistory, ArrayList stampAbuseLimits,
                                         StampCampaign[] stampCampaigns, ArrayList coupons, ArrayList shopStaffs,
                                         SurveyWithQuestions survey, SstException error) {
                // Only acts if the session is still waiting on the card system, so a result
                // arriving after cancel() or reset() is ignored.
                if (getState(SoundReceiver.this) == ReceiveState.STATE_RECEIVE_CARDSYSTEM_COMMUNICATING) {
                    if (error == null) {
                        // A card result replaces any earlier results with a one-item list holding
                        // the new CardItem.
                        setResults(SoundReceiver.this, new ArrayList());
                        CardItem cardItem = CardItem.create(shopCard, stampCard, stampRallyStatus, flag, ids, count,
                                enabled, visible, stampHistoryEntry, value, total, set, pointHistory, stampAbuseLimits, stampCampaigns,
                                coupons, shopStaffs, survey);
                        getResults(SoundReceiver.this).add(cardItem);
                        startReceiving(SoundReceiver.this, getResults(SoundReceiver.this), this::saveAll);
                    } else {
                        handleError(ZErr.fromException(error), restore);
                    }
                }
            }

        };
    }

    /**
     * Builds the listener passed to startMatching; handleError builds a fresh one when it restarts
     * matching.
     */
    private ApiListener buildServiceCallback(final boolean restore) {
        return new ApiListener() {

            private void saveAll() {
                requestSaveAll(SoundReceiver.this);
            }

            @Override
            public void onComplete() {
                getBusyLive(SoundReceiver.this).setValue(true);
            }

            // Stores the reported status and notifies the listener with the current state.
            @Override
            public void onStatus(int i) {
                setIndex(SoundReceiver.this, i);
                refreshState(SoundReceiver.this);
            }

            @Override
            public void onError(SstException e) {
                handleError(ZErr.fromException(e), restore);
                ErrorFeedback.onError(getContext(SoundReceiver.this));
            }

            // A success whose first FileRef opens a card-system link skips conversion; the card
            // callback then fills the results instead.
            @Override
            public void onFetched(FetchResult result) {
                if (result instanceof FetchSuccess) {
                    ArrayList resultItems = ((FetchSuccess) result).getData();
                    if (resultItems.size() > 0) {
                        if (!tryOpenUrl((FileRef) resultItems.get(0), restore)) {
                            refreshState(SoundReceiver.this);
                            // ItemFactory may return null for a FileRef; such entries are dropped,
                            // so the list can be shorter than the fetched data.
                            ArrayList receiveItems = toItems(SoundReceiver.this, resultItems);
                            setResults(SoundReceiver.this, receiveItems);
                            startReceiving(SoundReceiver.this, receiveItems, this::saveAll);
                        }
                    } else {
                        // An empty success counts as invalid content and goes through normal error
                        // recovery.
                        handleError(ZErr.fromType(ZErr.ErrorType.ERR_MATCHING_INVALID_CONTENT), restore);
                    }
                } else if (result instanceof FetchFailure) {
                    FetchFailure failure = (FetchFailure) result;
                    // An error response from the service restarts matching with this same listener
                    // instead of reporting an error.
                    if (failure.getError() instanceof ErrorResponseException) {
                        if (getService(SoundReceiver.this) != null) {
                            getService(SoundReceiver.this).startMatching(AcceptService.ACCEPT_ANY, this, true, restore);
                        }
                        Log.i("sst", "onNotAcceptService");
                    } else {
                        handleError(ZErr.fromException(failure.getError()), restore);
                    }
                }
            }

            // The reported value is stored in the retries field and then the listener is notified.
            @Override
            public void onUploadProgress(int i) {
                setRetries(SoundReceiver.this, i);
                refreshState(SoundReceiver.this);
            }
        };
    }

    /**
     * The only way to obtain a session; the instance is registered before it is returned, so
     * findById can find it right away.
     */
    public static SoundReceiver create(Context context) {
        int i = nextId.getAndIncrement();
        SoundReceiver soundReceiver = new SoundReceiver(context, i);
        instances.put(i, soundReceiver);
        return soundReceiver;
    }

    /**
     * IDLE, RECORDING, FETCHING_SERVICE_INFO, MATCHING_CONNECTING and DOWNLOADING set the state
     * and notify the listener.
     */
    private void onSessionState(SessionState state) {
        switch (state) {
            case IDLE:
                this.state = ReceiveState.STATE_NONE;
                notifyListener();
                return;
            case RECORDING:
                this.state = ReceiveState.STATE_LISTENING;
                notifyListener();
                return;
            case FETCHING_SERVICE_INFO:
                this.state = ReceiveState.STATE_RECEIVE_SOUND_RECEIVED;
                notifyListener();
                return;
            case MATCHING_CONNECTING:
                this.state = ReceiveState.STATE_RECEIVE_CONNECTING;
                notifyListener();
                return;
            // This case sets the state without notifying, so the listener sees
            // STATE_RECEIVE_CONNECTED only with the next notification.
            case MATCHING_CONNECTED:
                this.state = ReceiveState.STATE_RECEIVE_CONNECTED;
                return;
            case DOWNLOADING:
                this.state = ReceiveState.STATE_RECEIVE_DOWNLOADING;
                notifyListener();
                return;
            // Other session states leave the receive state unchanged.
            default:
                return;

        }
    }

    /**
     * Saves history on CommHub's handler and runs the callback back on the calling thread.
     */
    private void processAsync(ArrayList items, Runnable callback) {
        // The no-argument Handler binds to the calling thread's Looper, so the caller must have
        // one or construction throws.
        final Handler h = new Handler();
        Handler handler = CommHub.handler;
        Runnable r = () -> saveHistory(items, h, callback);
        handler.post(r);
    }

    /**
     * Converts fetched FileRefs in order through ItemFactory.
     */
    private ArrayList convertItems(ArrayList items) {
        ArrayList results = new ArrayList();

        for (int i = 0; i < items.size(); ++i) {
            FileRef item = (FileRef) items.get(i);
            ReceiveItem converted = ItemFactory.create(this.context, item);
            if (converted != null) {
                results.add(converted);
            }
        }

        return results;
    }

    public int getRetries() {
        return this.retries;
    }

    public ZErr getError() {
        return this.error;
    }

    public int getIndex() {
        return this.index;
    }

    public LiveData<Boolean> getBusy() {
        return this.busy;
    }

    public ArrayList getResults() {
        return this.results;
    }

    public long getLastTime() {
        return this.lastReceiveTime;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public ReceiveState getState() {
        return this.state;
    }

    /**
     * Posts rather than calling directly, so the listener runs on the handler's thread. Nothing is
     * sent before start() has created a handler.
     */
    private void notifyListener() {
        if (this.listener != null && this.handler != null) {
            this.handler.post(new Runnable() {
                public void run() {
                    // The listener is read again when the runnable runs, since detach() may have
                    // cleared it. The state passed is the state at run time, so two quick changes
                    // can deliver the later state twice.
                    if (SoundReceiver.getListener(SoundReceiver.this) != null) {
                        SoundReceiver.getListener(SoundReceiver.this).onStateChanged(SoundReceiver.getState(SoundReceiver.this));
                    }

                }
            });
        }

    }

    /**
     * Only audio-open, unknown and internal errors count as fatal; a null error is never fatal.
     */
    public boolean isFatalError() {
        if (this.getError() == null) {
            return false;
        } else {
            jp.lanlebex.jiriri.ZErr.ErrorType type = this.getError().getType();
            return type == jp.lanlebex.jiriri.ZErr.ErrorType.ERR_CANNOT_OPEN_AUDIO
                    || type == jp.lanlebex.jiriri.ZErr.ErrorType.ERR_UNKNOWN
                    || type == jp.lanlebex.jiriri.ZErr.ErrorType.ERR_INTERNAL;
        }
    }

    /**
     * Clears the busy flag and asks the manager to release its download; the session stays
     * registered and observed.
     */
    public void release(Context context) {
        this.busy.setValue(false);
        if (this.matcher != null) {
            this.matcher.releaseDownload(context);
        }

    }

    /**
     * After this, start() and cancel() do nothing and posted error recovery is skipped, because
     * each checks for a matcher.
     */
    public void detach() {
        this.listener = null;
        if (this.matcher != null) {
            this.matcher.getProgress().removeObserver(this.progressObserver);
            this.matcher.getState().removeObserver(this.stateObserver);
        }
        this.matcher = null;
    }

    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

    /**
     * && binds tighter than ||, so this is true when an error is set, or when the state is neither
     * LISTENING nor NONE.
     */
    public boolean isActive() {
        return this.getError() != null
                || this.state != ReceiveState.STATE_LISTENING
                && this.state != ReceiveState.STATE_NONE;
    }

    /**
     * Does nothing once detach() has cleared the matcher.
     */
    public void start(boolean restore) {
        if (this.matcher != null) {
            this.reset();
            // Creating the handler here ties every later notification and error recovery to the
            // thread that called start().
            this.handler = new Handler();
            this.state = ReceiveState.STATE_LISTENING;
            this.matcher.startMatching(AcceptService.ACCEPT_ANY, this.buildServiceCallback(restore), true, restore);
        }
    }

    public void cancel() {
        this.state = ReceiveState.STATE_NONE;
        if (this.matcher != null) {
            this.matcher.stopMatching();
        }
    }

    /**
     * Clears the previous session's error, status, results and handler before a new one starts.
     */
    public void reset() {
        this.state = ReceiveState.STATE_NONE;
        this.error = null;
        this.index = -1;
        this.retries = 0;
        this.results = null;
        // With no handler, notifications stop, and error runnables already posted find it null and
        // do nothing.
        this.handler = null;
        this.cancel();
    }

    /**
     * Records the error at once; recovery then runs on the handler's thread.
     */
    public void handleError(ZErr error, boolean restore) {
        this.error = error;
        // Before start(), or after reset(), there is no handler; the session just stops.
        if (this.handler == null) {
            this.state = ReceiveState.STATE_NONE;
            this.cancel();
        } else {
            this.handler.post(new Runnable() {
                public void run() {
                    // Skips recovery if reset() or detach() ran between posting and running.
                    if (SoundReceiver.getHandler(SoundReceiver.this) != null) {
                        if (SoundReceiver.getService(SoundReceiver.this) != null) {
                            // Recoverable errors go back to listening; fatal ones stop matching
                            if (!SoundReceiver.this.isFatalError() && error.getType() != ZErr.ErrorType.ERR_FREEZE_OPENSL) {
                                SoundReceiver.setState(SoundReceiver.this, ReceiveState.STATE_LISTENING);
                                // An incomplete sound returns to listening without a new
                                // startMatching call. Other recoverable errors restart matching
                                // with a fresh callback.
                                if (error.getType() != ZErr.ErrorType.ERR_SOUND_INCOMPLETE) {
                                    SoundReceiver.getService(SoundReceiver.this).startMatching(AcceptService.ACCEPT_ANY, buildCallbackFor(SoundReceiver.this, restore), true, restore);
                                }

                                SoundReceiver.refreshState(SoundReceiver.this);
                            } else {
                                // Fatal and OpenSL-freeze errors end the session; the error stays
                                // set, so isActive() stays true.
                                SoundReceiver.setState(SoundReceiver.this, ReceiveState.STATE_NONE);
                                SoundReceiver.refreshState(SoundReceiver.this);
                                SoundReceiver.this.cancel();
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * Only a PathFileRef of type "text/plain" or a FlagFileRef can supply a URL. The "http" prefix
     * test also admits https.
     */
    boolean tryOpenUrl(FileRef item, boolean restore) {
        String url = null;

        if (item instanceof FileRef.PathFileRef) {
            FileRef.PathFileRef path = (FileRef.PathFileRef) item;
            if (path.getMimeType().equals("text/plain")) {
                url = path.getUri();
            }
        } else if (item instanceof FileRef.FlagFileRef) {
            FileRef.FlagFileRef flag = (FileRef.FlagFileRef) item;
            url = flag.getKey();
        }

        // A null or empty URL, a non-http scheme, or a link type outside the four below returns
        // false, so the caller converts the items normally.
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                return false;
            } else {
                Uri uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                } else {
                    ApiClient api = AppComponent.getInstance().getApiClient();
                    ApiClient.LinkType type = ApiClient.resolveLinkType(uri);
                    if (type == ApiClient.LinkType.VisitShop || type == ApiClient.LinkType.ShopCardViaApp || type == ApiClient.LinkType.PlatinumUpgrade || type == ApiClient.LinkType.Gift) {
                        state = ReceiveState.STATE_RECEIVE_CARDSYSTEM_COMMUNICATING;
                        notifyListener();
                        // The state is set before handleLink so the card callback's state check
                        // accepts the result. The return value of handleLink decides whether
                        // normal conversion is skipped.
                        return api.handleLink(url, createMatchCallback(restore), null);
                    } else {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Final step of a receive: once HistorySaver finishes, the state becomes STATE_RECEIVE_DONE
     * and the listener is notified.
     */
    HistorySaver.Callback doneCallback = new HistorySaver.Callback() {
        @Override
        public void onDone() {
            setState(SoundReceiver.this, ReceiveState.STATE_RECEIVE_DONE);
            refreshState(SoundReceiver.this);
        }
    };

    /**
     * Saves whatever results holds when it runs; a later reset() sets it to null.
     */
    private void requestSave() {
        HistorySaver saver = new HistorySaver(this.context);
        saver.save(this.results, doneCallback);
    }

    /**
     * Static accessors that let the anonymous callbacks and runnables read and write this
     * session's private fields.
     */
    static Context getContext(SoundReceiver receiver) {
        return receiver.context;
    }

    static Handler getHandler(SoundReceiver receiver) {
        return receiver.handler;
    }

    static ReceiveListener getListener(SoundReceiver receiver) {
        return receiver.listener;
    }

    static ArrayList getResults(SoundReceiver receiver) {
        return receiver.results;
    }

    static SoundMatchingManager getService(SoundReceiver receiver) {
        return receiver.matcher;
    }

    static ReceiveState getState(SoundReceiver receiver) {
        return receiver.state;
    }

    static void setRetries(SoundReceiver receiver, int retries) {
        receiver.retries = retries;
    }

    static void setIndex(SoundReceiver receiver, int index) {
        receiver.index = index;
    }

    static MutableLiveData<Boolean> getBusyLive(SoundReceiver receiver) {
        return receiver.busy;
    }

    static void setResults(SoundReceiver receiver, ArrayList results) {
        receiver.results = results;
    }

    static void setState(SoundReceiver receiver, ReceiveState state) {
        receiver.state = state;
    }

    /**
     * Entry point for both the fetched-items path and the card-result path into the history-saving
     * chain.
     */
    static void startReceiving(SoundReceiver receiver, ArrayList list, Runnable runnable) {
        receiver.processAsync(list, runnable);
    }

    static ArrayList toItems(SoundReceiver receiver, ArrayList list) {
        return receiver.convertItems(list);
    }

    static void refreshState(SoundReceiver receiver) {
        receiver.notifyListener();
    }

    static ApiListener buildCallbackFor(SoundReceiver receiver, boolean restore) {
        return receiver.buildServiceCallback(restore);
    }

    static void requestSaveAll(SoundReceiver receiver) {
        receiver.requestSave();
    }

    /**
     * Callbacks are delivered on the thread that called start() for state changes, and on the
     * LiveData dispatch thread for volume.
     */
    public interface ReceiveListener {
        void onStateChanged(ReceiveState state);

        void onVolume(float value);
    }

    /**
     * STATE_NONE and STATE_LISTENING are the two idle states that isActive() ignores.
     */
    public enum ReceiveState {
        STATE_NONE,
        STATE_LISTENING,
        STATE_RECEIVE_SOUND_RECEIVED,
        STATE_RECEIVE_CONNECTING,
        STATE_RECEIVE_CONNECTED,
        STATE_RECEIVE_DOWNLOADING,
        STATE_RECEIVE_CARDSYSTEM_COMMUNICATING,
        STATE_RECEIVE_DONE
    }
}

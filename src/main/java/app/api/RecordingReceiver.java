/*
 * Drives one recording session from start to a routed result. startRecording or resumeRecording
 * attaches this object to the shared SST engine and an audio frame source, and startRecording also
 * attaches a sample source. Each of these can feed a payload into onData. onData stops all sources
 * and gets service info from the local store or through a ServiceInfoClient fetch. routeService
 * then turns that info into a web link, an external app launch, a matching start or an error.
 * State moves from RECORDING through FETCHING_SERVICE_INFO to IDLE, and every dispatch sets IDLE
 * before it posts the listener callback to the main handler.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import qp.SampleListener;
import app.device.DeviceInfoProvider;
import config.FeatureFlags;
import app.coupon.StageChooser;
import app.query.QueryEncoder;
import app.serviceinfo.DefaultLoaderFactory;
import app.serviceinfo.LoaderFactory;
import app.serviceinfo.ServiceInfo;
import app.serviceinfo.ServiceInfoClient;
import app.serviceinfo.ServiceInfoStore;
import app.serviceinfo.ServiceInfoStoreFactory;
import events.AudioEventListener;
import app.sigma.SignalUtil;
import app.sst.protocol.ServiceDataWithSuffix;
import app.sst.protocol.SstMessageCodec;
import app.sst.protocol.SstRequestPayload;
import app.usage.UsageTracker;
import jp.co.dorsario.sst.SstListener;
import jp.co.dorsario.sst.data.SstMatchingData;
import jp.co.evvofen.sigma.anyway.anyway.SigmaAnyWayDataException;
import jp.co.evvofen.sstaudio.AudioException;
import jp.lanlebex.jiriri.MyApp;

/**
 * 録音完了を受け取るクラス
 *
 * SSTエンジン、録音、SSTからの結果を受けてサーバーから取得した情報に基づいての結果を返すクラス
 */
public class RecordingReceiver implements SstListener, ServiceInfoClient.Listener2 {

    final Handler mainHandler;
    final Context appContext;
    private RecordingListener listener;

    private final DeviceInfoProvider deviceInfo;
    /**
     * Supplies the user ID put into query strings and into the service info fetch.
     */
    final ZeetleCardManager session;
    /**
     * Most recent error dispatched; each start clears it to null.
     */
    SstException lastResult = null;
    ServiceInfoStore serviceInfoStore;
    ServiceInfoClient serviceInfoLoader;
    LoaderFactory serviceInfoLoaderFactory;
    private RecorderState state;
    /**
     * ACCEPT_ANY also admits StageChooser.stageListType payloads in isAcceptedFormat.
     */
    AcceptService acceptMode = AcceptService.ACCEPT_ANY;
    /**
     * Payload kept across the asynchronous fetch so that routing can use it when the loader
     * reports back.
     */
    SstRequestPayload lastData;
    int serviceId;
    int formatId;
    /**
     * Set to the negation of allowDuplicates by startRecording; resumeRecording leaves whatever
     * the last start set.
     */
    boolean skipDuplicates = true;

    /* レベル監視用のタイマ */
    private Timer levelTimer;
    /**
     * Static, so fids seen in sample data are shared by every receiver and kept for the life of
     * the process; nothing here removes entries.
     */
    static Set seenIds = new HashSet();

    /**
     * Last level reported to the listener; starting at -90 means the first reading that differs
     * from it is reported.
     */
    float level = -90;

    ServiceInfo serviceInfo;
    private SharedSstManager sharedSst = null;
    private SharedSigma audioSource = null;
    private SampleSource sampleSource = null;

    /**
     * リスナのコールバック中かどうか
     */
    private boolean inStateChange = false;

    /**
     * Receives raw frames from the shared audio source and decodes each frame into a payload for
     * onData.
     */
    private final AudioEventListener frameListener = new AudioEventListener() {
        @Override
        public void onAudioError(AudioException e) {
            if (state != RecorderState.RECORDING) {
                // stopRecording による停止後に呼ばれても補償しない。
                return;
            }

            // A command timeout maps to AuthError and any other audio error to
            // RecordedErrorResult; the dispatch sets IDLE before stopRecording releases the
            // sources.
            if (e.type == AudioException.AudioErrorType.CommandTimeout) {
                dispatchResult(new AuthError("freeze openSL"));
            } else {
                dispatchResult(new RecordedErrorResult(e.getMessage()));
            }

            // エラー内容と端末情報を送信
            String device_Model = Build.MODEL;
            String osVer = Build.VERSION.RELEASE;

            Analytics.getInstance().send(
                    AnalyticsEvent.create("AudioError" + e.type.name(), "device_" + device_Model + ":OS_" + osVer, null).build()
            );

            stopRecording();
        }

        @Override
        public void onData(SigmaAnyWayDataException sigmaAnyWayDataException, byte[] list) {
            if (state != RecorderState.RECORDING) {
                // stopRecording による停止後に呼ばれても補償しない。
                return;
            }

            // Frames reported together with a data exception are dropped without an error result.
            if (sigmaAnyWayDataException != null) {
                return;
            }
            SignalUtil.process(list);
            SstRequestPayload data = null;
            // A frame that fails to decode is logged and dropped, and recording keeps running.
            try {
                data = SstMessageCodec.decodeMessage(list);
            } catch (SstMessageCodec.MessageFormatException e) {
                e.printStackTrace();
            }
            if(data != null) {
                RecordingReceiver.this.onData(data);
            }
        }
    };

    /**
     * Watches the sample source for a fixed-layout packet and turns the first accepted one into a
     * type-0 payload.
     */
    private final SampleListener dataListener = new SampleListener() {
        @Override
        public void onError(AudioException e) {
            if (state != RecorderState.RECORDING) {
                // stopRecording による停止後に呼ばれても補償しない。
                return;
            }

            if (e.type == AudioException.AudioErrorType.CommandTimeout) {
                dispatchResult(new AuthError("freeze openSL"));
            } else {
                dispatchResult(new RecordedErrorResult(e.getMessage()));
            }

            // エラー内容と端末情報を送信
            String device_Model = Build.MODEL;
            String osVer = Build.VERSION.RELEASE;

            Analytics.getInstance().send(
                AnalyticsEvent.create("AudioError" + e.type.name(), "device_" + device_Model + ":OS_" + osVer, null).build()
            );

            stopRecording();
        }

        @Override
        public void onData(byte[] buf, int len, float level) {
            if (state != RecorderState.RECORDING) {
                // stopRecording による停止後に呼ばれても補償しない。
                return;
            }

            // Only buffers of at least 11 bytes whose first byte is 19 are read: one marker byte,
            // three bytes of fid and seven bytes copied as service_id_bytes.
            if (buf.length < 11) return;
            if (buf[0] != (byte)19) return;

            // 1〜3 バイト目をリトルエンディアンで読む
            int fid = (buf[1] & 0xff) |
                    ((buf[2] & 0xff) << 8) |
                    ((buf[3] & 0xff) << 16);
            // For example, bytes 1 to 3 of 0x01, 0x02, 0x00 give fid 0x000201 = 513; bytes 4 to 10
            // become service_id_bytes.
            byte[] service_id_bytes = new byte[7];
            System.arraycopy(buf, 4, service_id_bytes, 0, 7);

            // The encoded fid and service bytes become the query string that the payload returns,
            // whatever user ID is passed.
            final String query = QueryEncoder.encode(fid, service_id_bytes);

            // When duplicates are skipped, an fid already in seenIds is ignored; when they are
            // allowed the check is bypassed, but the fid is still recorded.
            if (skipDuplicates && seenIds.contains(fid)) {
                return;
            }
            seenIds.add(fid);

            // サンプル側のリスナを解除
            unregisterDataListener();

            // The anonymous payload has type code 0, so routeService sends it through
            // dispatchService; its fixed ID becomes serviceId for the lookup.
            RecordingReceiver.this.onData(new SstRequestPayload() {
                @Override
                public int getTypeCode() { return 0; }

                @Override
                public int getId() { return 13107200; }

                @Override
                public String buildQueryString(long sstUserId) {
                    return query;
                }
            });
        }
    };

    /**
     * 録音の状態
     */
    public enum RecorderState {
        /**
         * 録音してない状態
         * idle mode
         */
        IDLE,
        /**
         * 録音してる状態
         * recording mode
         */
        RECORDING,
        /**
         * 録音を終えて、サーバーから情報を取得している状態
         * fetching mode
         */
        FETCHING_SERVICE_INFO
    }

    /**
     * 録音を始めて最終的な結果の受け取りインターフェース
     */
    public interface RecordingListener {
        /**
         * 状態が変化した時
         *
         * @param state 変更された状態
         */
        void onStateChanged(RecorderState state);

        /**
         * サーバーから結果を受け取った時
         *
         * @param m サーバーのからの結果（準備中・結果・エラー）
         */
        void onOutput(MatchingResult m);

        /**
         * 音量が変化した時
         *
         * @param level 音量
         */
        void onLevel(float level);

        /**
         * Receives the incomplete-result notice posted from onNoData, separately from onOutput.
         */
        void onResult(SstException e);
    }

    /**
     * Starts IDLE with the application context and the default loader factory; listener stays null
     * until startRecording or resumeRecording sets it, so it must be set before any dispatch.
     */
    public RecordingReceiver(ZeetleCardManager session, Context appContext, Handler mainThreadHandler) {
        this.appContext = appContext.getApplicationContext();
        this.mainHandler = mainThreadHandler;
        state = RecorderState.IDLE;
        deviceInfo = DeviceInfoProvider.getInstance();
        this.serviceInfoStore = ServiceInfoStoreFactory.getStore(this.appContext.getApplicationContext());
        this.serviceInfoLoaderFactory = new DefaultLoaderFactory();
        this.session = session;
    }

    /**
     * Each dispatch method sets IDLE synchronously, which calls onStateChanged on the current
     * thread. It then posts the notify method, so onOutput runs on the main handler's thread.
     */
    private void dispatchMatching(final SstMatchingData sstData, final ServiceInfo serviceInfo) {
        setState(RecorderState.IDLE);
        mainHandler.post(() -> notifyMatching(sstData, serviceInfo));
    }

    /**
     * リスナにレコーディングの結果を送信する（ハンドラを介して）
     * @param result 結果
     */
    private void dispatchResult(final SstException result) {
        // Stored before the state change, so lastResult is already set when the listener sees
        // IDLE.
        lastResult = result;
        setState(RecorderState.IDLE);
        mainHandler.post(() -> notifyResult(result));
    }

    private void dispatchResults(final ArrayList al) {
        setState(RecorderState.IDLE);
        mainHandler.post(() -> notifyResults(al));
    }

    private void notifyMatching(SstMatchingData sstData, ServiceInfo serviceInfo) {
        listener.onOutput(new MatchingStarted(sstData, serviceInfo));
    }

    private void notifyResult(SstException result) {
        listener.onOutput(new MatchingFailed(result));
    }

    private void notifyResults(ArrayList al) {
        listener.onOutput(new MatchingSuccess(al));
    }

    /**
     * Goes to onResult rather than onOutput and changes no state, so recording continues after a
     * no-data callback.
     */
    private void notifyIncomplete() {
        listener.onResult(new IncompleteResult("incomplete"));
    }

    /**
     * 遅延実行用のコールバック
     */
    private void handleServiceInfo(ServiceInfo serviceInfo) {
        // Reads lastData when it runs, not when it was posted.
        routeService(serviceInfo, lastData);
    }

    /**
     * Checks run in order: missing info gives NoServiceIdError, an inactive service gives
     * ServiceUnavailableError, and a null payload gives CrashReportingError. Only after these does
     * the type code pick the dispatcher.
     */
    private void routeService(ServiceInfo serviceInfo, SstRequestPayload data) {
        if (serviceInfo == null) {
            // 未登録 or 通信エラーで取得できなかったサービスはここで止める
            Log.i("receiver", "unknown service " + formatId + ":" + serviceId);
            dispatchResult(new NoServiceIdError("No service:" + serviceId));
            return;
        }
        if(!serviceInfo.isActiveNow()){
            dispatchResult(new ServiceUnavailableError("Service is not available:" + serviceId));
            return;
        }
        if(data == null){
            dispatchResult(new CrashReportingError("SstData is null"));
            return;
        }

        // Codes 0, 3, 4 and 5 go to dispatchService and 2 goes to dispatchShopCardUrl. Code 1 is
        // used only when the payload really is SstMatchingData; anything else yields
        // CrashReportingError.
        switch(data.getTypeCode()){
            case 0:
                dispatchService(data, serviceInfo);
                break;
            case 1:
                if(data instanceof SstMatchingData){
                    dispatchMatching((SstMatchingData) data, serviceInfo);
                } else {
                    dispatchResult(new CrashReportingError("Service is not available:" + serviceId));
                }
                break;
            case 2:
                dispatchShopCardUrl(data, serviceInfo);
                break;
            case 3:
            case 4:
            case 5:
                dispatchService(data, serviceInfo);
                break;
            default:
                dispatchResult(new CrashReportingError("Service is not available:" + serviceId));
        }

    }

    /**
     * Returns null unless the Android service mode is 1. In that mode, no web URL with query mode
     * gives "?" plus the query, and a URL with query mode gives the encoded URL with the query
     * merged in. A URL without query mode gives the encoded URL alone, and no URL without query
     * mode stays null. hasUserIdHolder becomes true exactly when the query is used.
     */
    private String buildUrl(ServiceInfo serviceInfo, String query, AtomicBoolean hasUserIdHolder) {
        // Web アプリの場合
        String url = null;
        if (serviceInfo.getAndroidServiceMode() == 1) {
            String toUrl = serviceInfo.getWebToUrl();
            if (toUrl == null) {
                if (serviceInfo.isWebToQuery()) {
                    // Web app の URL が空で query を URL に使う場合
                    hasUserIdHolder.set(true);
                    url = "?" + query;
                }
            } else {
                if (serviceInfo.isWebToQuery()) {
                    hasUserIdHolder.set(true);
                    // URL の後にクエリを付加する場合
                    url = appendQuery(encodeUrl(serviceInfo.getWebToUrl()), query);
                } else {
                    // クエリを付加しない場合はそのまま
                    url = encodeUrl(serviceInfo.getWebToUrl());
                }
            }
        }
        return url;
    }

    /**
     * At most one timer exists. It fires at once and then every 200 ms, and it posts the read to
     * the main handler so that onLevel runs on that thread.
     */
    private void startLevelTimer() {
        /* レベル監視用タイマー */
        if (levelTimer == null) {
            levelTimer = new Timer();
            levelTimer.schedule(new TimerTask() {
                private void updateLevel() {
                    // Skips a tick that arrives after stopRecording has cleared sharedSst or the
                    // timer; the listener is told only when the level has changed.
                    if (sharedSst == null || levelTimer == null)
                        return;
                    float newLevel = sharedSst.getLevel();
                    if (level != newLevel) {
                        level = newLevel;
                        listener.onLevel(level);
                    }
                }

                @Override
                public void run() {
                    mainHandler.post(this::updateLevel);
                }
            }, 0, 200);
        }

    }

    /**
     * Cancelling and clearing the field lets the next start create a new timer.
     */
    private void stopLevelTimer() {
        if (levelTimer != null) {
            levelTimer.cancel();
            levelTimer = null;
        }
    }

    /**
     * 解放
     */
    private void releaseAll() {
        // Each source is detached and set to null, so a second call finds nothing left to stop.
        if (sharedSst != null) {
            sharedSst.removeListener(this);
            sharedSst = null;
        }
        if (audioSource != null) {
            audioSource.stop(frameListener);
            audioSource = null;
        }
        if (sampleSource != null) {
            sampleSource.stop(dataListener);
            sampleSource = null;
        }
    }

    /**
     * Detaches only the sample source and leaves the SST engine and frame source running.
     */
    private void unregisterDataListener() {
        if (sampleSource != null) {
            sampleSource.stop(dataListener);
            sampleSource = null;
        }
    }

    /**
     * 録音停止して変数を削除
     */
    private void stopRecording() {
        // Also stops and detaches any running service info loader, so a fetch in progress cannot
        // report back; the state is not changed here.
        stopLevelTimer();
        releaseAll();
        if (serviceInfoLoader != null) {
            serviceInfoLoader.stop();
            serviceInfoLoader.setListener(null);
            serviceInfoLoader = null;
        }
    }

    private void dispatchShopCardUrl(SstRequestPayload data, ServiceInfo serviceInfo) {
        // Type-code-2 payloads must be ServiceDataWithSuffix; the suffix is appended to the web
        // URL directly, with no encoding or query merging.
        final ServiceDataWithSuffix serviceData = (ServiceDataWithSuffix) data;
        final String url = serviceInfo.getWebToUrl() + serviceData.getSuffix();
        // Only the URL is filled; name, confirm flag and query are null or false, and the user ID
        // flag is false.
        final FileRef.FlagFileRef fileRef = new FileRef.FlagFileRef(
                url, null,
                false,
                null, false);
        final ArrayList list = new ArrayList();
        list.add(fileRef);
        dispatchResults(list);
    }

    private void dispatchService(SstRequestPayload sstData, ServiceInfo serviceInfo) {
        // Mode 1 builds a web link: the payload's query is merged into the URL and packed with the
        // service name and confirm flag.
        if (serviceInfo.getAndroidServiceMode() == 1) {
            String query = sstData.buildQueryString(session.getUserId());
            AtomicBoolean hasUserId = new AtomicBoolean(false);
            String url = buildUrl(serviceInfo, query, hasUserId);
            final FileRef.FlagFileRef fileRef = new FileRef.FlagFileRef(
                    url, serviceInfo.getServiceName(),
                    serviceInfo.isConfirmDialog(),
                    query, hasUserId.get());
            final ArrayList list = new ArrayList();
            list.add(fileRef);
            // Logs a web_to event when the link type is Unknown; any exception from parsing or
            // logging is swallowed, so the result is still dispatched.
            try {
                if (ApiClient.resolveLinkType(Uri.parse(url)) == ApiClient.LinkType.Unknown) {
                    MyApp.getInstance().getAnalytics().logEvent("web_to", null);
                }
            } catch (Exception e) {
            }
            dispatchResults(list);
        }

        // ネイティブアプリの場合
        else {
            // Other modes launch a native app, which needs both a package and a class; if either
            // is missing, a ConnectionException is dispatched.
            String pkg = serviceInfo.getAndroidAppPackage();
            String cls = serviceInfo.getAndroidAppClass();

            // 情報不足のエラー
            if (pkg == null || cls == null) {
                Log.w("receiver", "no application info");
                dispatchResult(new ConnectionException("no openApp Parameter"));
                return;
            }
            // 外部アプリに渡すパラメータを取得
            String p = sstData.buildQueryString(session.getUserId());
            // The same query string is passed in two argument positions, and the store URL goes
            // through encodeUrl.
            final FileRef.TextFileRef exApp = new FileRef.TextFileRef(
                    pkg, cls,
                    serviceInfo.isConfirmDialog(),
                    p, serviceInfo.getServiceName(),
                    encodeUrl(serviceInfo.getAndroidStoreUrl()), p);
            final ArrayList list = new ArrayList();
            list.add(exApp);
            dispatchResults(list);
        }
    }

    /**
     * URL に query を追加
     *
     * @param url query を追加する元になる URL。
     *            query文字列を含んでいてもいい
     * @param query 追加する query パラメータ
     * @return URL に query を追加した文字列
     */
    private static String appendQuery(String url, String query) {
        if (url == null || url.equals("")) {
            // instead of use Uri.Builder, simply concat the string and '?'
            return "?" + query;
        }
        // An existing query is kept and joined with "&" unless it is empty or already ends with
        // "&". For example, a/b?k=v with query q=1 gives a/b?k=v&q=1, and a/b?k=v& gives the same.
        Uri u = Uri.parse(url);
        Uri.Builder b = u.buildUpon();
        String curQry = u.getEncodedQuery();
        if (curQry != null) {
            if (curQry.length() == 0 || curQry.endsWith("&")) {
                query = curQry + query;
            } else {
                query = curQry + "&" + query;
            }
        }
        b.encodedQuery(query);
        u = b.build();
        return u.toString();
    }

    /**
     * on data が呼ばれた時に、フォーマットに応じた処理をするかどうかを判断する
     */
    private boolean isAcceptedFormat(int format) {
        // Formats 0, 2, 3, 4 and 5 are always accepted, StageChooser.stageListType only under
        // ACCEPT_ANY, and all others, including 1, are rejected.
        if (format != 0 && format != 2 && format != 3 && format != 4 && format != 5
                && format != StageChooser.stageListType) {
            return false; // unknown type
        }

        switch (acceptMode) {
            case ACCEPT_ANY:
                break;
            default:
                if (format != 0 && format != 2 && format != 3 && format != 4 && format != 5) {
                    return false; // unknown type
                }
                break;
        }
        return true;
    }

    /**
     * ステートを変更した上でListenerへ送信
     * @param state ステート
     */
    private void setState(RecorderState state) {
        // Notifies only on an actual change; inStateChange is true during the callback so that
        // start and stop can detect reentry.
        if (this.state != state) {
            inStateChange = true;
            this.state = state;
            listener.onStateChanged(state);
            inStateChange = false;
        }
    }

    private static String encodeUrl(String url) {
        // Characters in the allowed list, the reserved URL characters and "%", pass through
        // unchanged, so existing escapes stay intact; for example, "a b/c" becomes "a%20b/c".
        return Uri.encode(url, ":/?#[]@!$&'()*+,;=-._~%");
    }

    /**
     * 録音を開始する
     *
     * 録音中開始としても何もしない
     *
     * @param mode   コンテンツの判断を行うモード
     * @param listener リスナー状態が変更された時とサーバーから値が返ってきた時に呼び出す（onStateChanged と onOutput）
     * @param allowDuplicates 重複を弾かない
     */
    public void startRecording(AcceptService mode, RecordingListener listener, boolean allowDuplicates) {
        // state change listener の中には停止処理以外入れてはいけない。
        if (inStateChange) throw new IllegalStateException("cannot call start in onChangeState");

        // Mode, duplicate setting and listener are replaced even when a session is already
        // running, and that running session is then left as it is.
        acceptMode = mode;
        skipDuplicates = !allowDuplicates;
        this.listener = listener;
        switch (state) {
            case RECORDING:
            case FETCHING_SERVICE_INFO:
                return;
        }
        // Clears per-session values; resetting formatId to 0 also lifts the type-8 block in
        // onData.
        lastResult = null;
        formatId = 0;
        serviceInfo = null;
        serviceId = 0;
        sharedSst = SharedSstManager.getInstance(appContext);
        audioSource = SharedSigma.getInstance();
        sampleSource = SampleSource.getInstance();
        // addListener returns 0 on success, while the two sources report success as true.
        boolean sstReady = sharedSst.addListener(this) == 0;
        boolean msiReady = audioSource.start(frameListener);
        boolean dsiReady = sampleSource.start(dataListener);
        if (!sstReady || !msiReady || !dsiReady) {
            /* start が失敗しても stop が呼ばれるとは限らないのでここで帰す */
            if (sstReady)
                sharedSst.removeListener(this);
            if (msiReady)
                audioSource.stop(frameListener);
            if (dsiReady)
                sampleSource.stop(dataListener);
            dispatchResult(new ServerError("Cannot start recording"));
            return;
        }
        // The timer starts before RECORDING is set, and its first tick is posted to the main
        // handler.
        startLevelTimer();

        setState(RecorderState.RECORDING);
    }

    /** データリスナを使わずに録音を開始する */
    public void resumeRecording(AcceptService mode, RecordingListener listener) {
        // state change listener の中には停止処理以外入れてはいけない。
        if (inStateChange) throw new IllegalStateException("cannot call start in onChangeState");

        acceptMode = mode;
        this.listener = listener;
        switch (state) {
            case RECORDING:
            case FETCHING_SERVICE_INFO:
                return;
        }
        lastResult = null;
        formatId = 0;
        serviceInfo = null;
        serviceId = 0;
        sharedSst = SharedSstManager.getInstance(appContext);
        audioSource = SharedSigma.getInstance();
        // Unlike startRecording, this stops the sample source instead of starting it, so only
        // engine and frame payloads arrive.
        unregisterDataListener();
        boolean sstReady = sharedSst.addListener(this) == 0;
        boolean msiReady = audioSource.start(frameListener);
        if (!sstReady || !msiReady) {
            /* start が失敗しても stop が呼ばれるとは限らないのでここで帰す */
            if (sstReady)
                sharedSst.removeListener(this);
            if (msiReady)
                audioSource.stop(frameListener);
            dispatchResult(new ServerError("Cannot start recording"));
            return;
        }
        startLevelTimer();

        setState(RecorderState.RECORDING);
    }

    /**
     * ボタンなどで、ユーザーが録音を中止する
     */
    public void stop3() {
        // state change listener の中には停止処理以外入れてはいけない。
        if (inStateChange) throw new IllegalStateException("cannot call stop in onChangeState");

        // Sources are stopped before the state goes IDLE, and no result or output is dispatched.
        stopRecording();
        setState(RecorderState.IDLE);
    }

    /**
     * 録音を終え、かつサーバーから結果を取得して取得が完了したら結果を発行する
     *
     * @param data 認識されたデータ
     */
    @Override
    public void onData(SstRequestPayload data) {
        // Payloads are taken only while RECORDING and while the engine is still attached.
        if (state != RecorderState.RECORDING) {
            return; // through
        }

        if (sharedSst == null) {
            // 録音を停止した後に呼ばれた場合は無視する
            return;
        }

        // Type-code-1 payloads are cast to SstMatchingData and dropped when not valid, and
        // recording keeps running.
        if (data.getTypeCode() == 1 && !((SstMatchingData) data).isValid()) {
            // 無効なマッチングデータは無視する
            return;
        }

        if (formatId == 8) return;

        // Sources are stopped before any routing, so no second payload can start another dispatch.
        stopRecording();

        lastData = data;
        formatId = lastData.getTypeCode();
        serviceId = lastData.getId();
        Log.d(getClass().getSimpleName(), "mLastFormatId is " + formatId);

        // 有効な認識結果か判定
        if (!isAcceptedFormat(formatId)) {
            dispatchResult(new ErrorResponseException("formatId=" + formatId));
            return;
        }

        Context c = appContext;
        UsageTracker.onReceive(c);

        /** サービス情報のロード　成功したらルーティングが開始する */
        ServiceInfo serviceInfo = serviceInfoStore.findServiceInfo(data.getTypeCode(), data.getId());
        // A cached entry is routed at once unless it is flagged to always be fetched, in which
        // case it is deleted and fetched again. Without a cached entry the code also falls through
        // to the fetch.
        if (serviceInfo != null || FeatureFlags.debug) {
            if (serviceInfo != null && serviceInfo.isAlwaysGetInfo()) {
                serviceInfoStore.delete(formatId, serviceId);
            } else if (serviceInfo != null) {
                this.routeService(serviceInfo, data);
                return;
            }
        }

        // The loader is wired to the store, this listener and the user ID, and reports back
        // through onSuccess or onFailure.
        setState(RecorderState.FETCHING_SERVICE_INFO);
        Log.i("receiver", "serviceInfoLoader start");
        serviceInfoLoader = serviceInfoLoaderFactory.create(appContext);
        serviceInfoLoader.setUrl(this.deviceInfo.getServiceUrl());
        serviceInfoLoader.setStorage(this.serviceInfoStore);
        serviceInfoLoader.setListener(this);
        serviceInfoLoader.setSstId(session.getUserId());
        serviceInfoLoader.fetchServiceInfo(
                this.mainHandler, formatId, serviceId, lastData.buildQueryString(session.getUserId()), false, null);
    }

    @Override
    public void onNoData() {
        if (state != RecorderState.RECORDING) {
            return; // through
        }

        if (sharedSst == null) {
            // 録音を停止した後に呼ばれた場合は無視する
            return;
        }
        // Posts an incomplete notice and leaves state and sources untouched.
        mainHandler.post(this::notifyIncomplete);
    }

    @Override
    public void onError(AudioException e) {
        if (state != RecorderState.RECORDING) {
            return; // through
        }

        // Engine errors map to AuthError on a command timeout and to ServerError otherwise. The
        // device model and OS version then go to analytics before the sources are released.
        if (e.type == AudioException.AudioErrorType.CommandTimeout) {
            dispatchResult(new AuthError("freeze openSL"));
        } else {
            dispatchResult(new ServerError("Cannot start recording"));
        }

        // エラー内容と端末情報を送信
        String device_Model = Build.MODEL;
        String osVer = Build.VERSION.RELEASE;

        Analytics.getInstance().send(
                AnalyticsEvent.create("AudioError" + e.type.name(), "device_" + device_Model + ":OS_" + osVer, null).build()
        );

        stopRecording();
    }

    @Override
    public void onSuccess(ServiceInfoClient loader, String query) {
        Log.i("receiver", "serviceInfoLoader end(success)");
        // Ignored unless the state is still fetching and the callback comes from the current
        // loader, so a stopped or replaced loader cannot route a result.
        if (state != RecorderState.FETCHING_SERVICE_INFO) {
            return; // through
        }
        if (serviceInfoLoader != loader)
            return;
        serviceInfoLoader = null;

        // Reads the info the loader stored; a null here becomes NoServiceIdError in routeService.
        final ServiceInfo serviceInfo = serviceInfoStore.findServiceInfo(formatId, serviceId);

        // In debug builds, routing waits 5000 ms on the main handler.
        if (FeatureFlags.debug) {
            // デバッグ時は 5 秒遅らせる
            mainHandler.postDelayed(() -> handleServiceInfo(serviceInfo), 5000);
        } else {
            this.routeService(serviceInfo, lastData);
        }
    }

    @Override
    public void onFailure(ServiceInfoClient loader, ServiceInfoClient.ServiceException e) {
        Log.i("receiver", "serviceInfoLoader end(error)");
        if (state != RecorderState.FETCHING_SERVICE_INFO) {
            return; // through
        }
        if (serviceInfoLoader != loader)
            return;
        serviceInfoLoader = null;
        dispatchResult(new ApiError("cannot get service info"));
    }

}

package imageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import app.core.AppComponent;

import app.api.ApiClient;
import app.api.ApiRequest;
import app.api.ImageRequest;
import app.api.SstException;

import imaging.ImageDecoder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * ImageView への表示要求(Request)とダウンロード要求をキューで管理。
 * ダウンロードの並列実行を回避。
 */
public class ImageLoader2 extends HandlerThread implements Handler.Callback {

    /**
     * load() skips a repeated request for the URL a view already holds when that view's
     * LoadingDrawable carries RESULT_OK, RESULT_INVALID_ARG or LOAD_IN_PROGRESS; the three error
     * codes below let the same URL be requested again.
     */
    public enum ResultCode {
            LOAD_IN_PROGRESS,
            RESULT_OK,
            RESULT_INVALID_ARG,   // 不正,パラメータ不足などにより処理中止
            RESULT_NETWORK_ERROR, // 通信エラー
            RESULT_OUT_OF_MEMORY, // OutOfMemory
            RESULT_DECODE_ERROR    // デコードエラー
    }

    /**
     * The type selects the server size hint and the pixel cap in load(). decodeNetwork stores
     * TYPE_BADGE and TYPE_STAMP with the cache flag false and the two card types with true.
     */
    public enum ImageType {
        TYPE_CARD_BIG,
        TYPE_CARD_THUMB,
        TYPE_STAMP,
        TYPE_BADGE
    }

    /**
     * One load for one view. The view is held through a WeakReference, so queuing a request does
     * not keep the view reachable, and loadRequest clears the reference when a newer request for
     * the same view displaces this one.
     */
    private static class LoadRequest {
        private final WeakReference viewRef;
        private final String url; // キャッシュの識別子は Bitmap 生成元の URL (キー)
        private final ImageType type;
        private final int serverSize;
        private final int maxSize;
        private final Handler handler;
        private final LoadCallback callback;
        private final boolean fadeIn;

        LoadRequest(ImageView view, String url, ImageType type, int serverRequestSize, int maxSize, boolean fadeIn, LoadCallback callback) {
            this.viewRef = new WeakReference<>(view);
            this.url = url;
            this.type = type;
            this.serverSize = serverRequestSize;
            this.maxSize = maxSize;
            this.fadeIn = fadeIn;
            // Results are posted through this handler, which binds when the request is built in
            // load(): to the caller's Looper if the caller has one, otherwise to the main Looper
            // of the view's context.
            if (Looper.myLooper() != null) {
                // Looper を持つスレッド
                this.handler = new Handler();
            } else {
                // Looper を持たないスレッドではメインスレッドへ
                this.handler = new Handler(view.getContext().getMainLooper());
            }
            this.callback = callback;
        }

        @Override
        public String toString() {
            return "Request{uri='" + url + '\'' +
                    ", imageType=" + type +
                    ", serverRequestSize=" + serverSize +
                    ", sizeMaxPx=" + maxSize + '}';
        }
    }

    /**
     * 管理用情報を保持する Drawable
     */
    public static class LoadingDrawable extends BitmapDrawable {
        /**
         * load(), isRequestCurrent and postResult read url and result from the drawable a view
         * shows, to tell which URL that view is waiting on and how that URL's last load ended.
         */
        private ResultCode result;
        private String url; // Request が持つ URL == LoadingDrawable が保持する URL
        public LoadingDrawable(Resources res, Bitmap bitmap, String url, ResultCode result) {
            super(res, bitmap);
            this.url = url;
            this.result = result;
        }

        public ResultCode getResult() {
            return result;
        }

        public String getUrl() {
            return url;
        }
    }

    private Context context;
    private BitmapDiskCache imageCache;
    private int maxSize = 800; // 画面サイズ長辺最大値(px)
    private Handler handler;            // runs on worker thread
    private final Object lock = new Object();
    /**
     * lock guards all three lists. pendingRequests is filled by load() on the caller's thread and
     * drained on the worker, while networkQueue and deferredQueue are also swept by deliverResult.
     */
    private LinkedList pendingRequests = new LinkedList(); // 同期は synchronized lock で取る
    private LinkedList networkQueue = new LinkedList(); // pending データは workerHandler に繋ぎ、そこでダウンロードキューに登録する。
    /**
     * Holds network requests displaced by a newer request for the same view. It is polled only
     * when networkQueue is empty, so these downloads still run, just later, and their results
     * still reach the cache.
     */
    private LinkedList deferredQueue = new LinkedList();
    /**
     * Non-null while a download is outstanding. Message 1 does nothing while it is set; the
     * download callback clears it and sends message 1 to start the next download.
     */
    private LoadRequest currentRequest; // 非同期 DL リクエストを送ったけど未了のもの

    private static ImageLoader2 sInstance;

    public interface LoadCallback {
        void onResult(ResultCode code, LoadingDrawable result);
    }

    private ImageLoader2(Context context) {
        super("ImageLoader2");
        this.context = context.getApplicationContext();
        imageCache = BitmapDiskCache.getInstance(context);

        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            // maxSize becomes the longer side of the default display, for example 1920 on a
            // 1080x1920 screen; if reading the display throws, it stays at 800.
            maxSize = Math.max(display.getWidth(), display.getHeight());
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * インスタンスを取得であり
     */
    public static synchronized ImageLoader2 getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImageLoader2(context);
            // start() must come before getLooper(), which waits for the thread's Looper. The
            // handler is assigned inside this synchronized method, so any caller that receives the
            // instance also gets a handler whose handleMessage runs on this thread.
            sInstance.start();
            sInstance.handler = new Handler(sInstance.getLooper(), sInstance);
        }
        return sInstance;
    }

    /**
     * @param view        ImageView
     * @param url         リクエストURL
     */
    public boolean load(ImageView view, Bitmap noImage, String url, ImageType type, boolean withFadeIn, LoadCallback resultSink) {
        {
            // If the view already shows a placeholder or a finished result for this same URL, the
            // call returns false without queuing anything; a different URL, or an error result,
            // falls through to a fresh load.
            Drawable drawable = view.getDrawable();
            if (drawable != null && drawable instanceof LoadingDrawable) {
                LoadingDrawable loadingDrawable = (LoadingDrawable) drawable;
                if (loadingDrawable.getUrl() != null && loadingDrawable.getUrl().equals(url)) {
                    // 同じ URL 指定の繰り返しの場合、処理中なら即リターン
                    switch (loadingDrawable.getResult()) {
                        case RESULT_OK:
                        case RESULT_INVALID_ARG:
                        case LOAD_IN_PROGRESS:
                            return false;
                    }
                }
            }
        }

        // LoadInProgress 状態のドローアブルをセット
        LoadingDrawable loadingDrawable = new LoadingDrawable(context.getResources(), noImage, url, ResultCode.LOAD_IN_PROGRESS);
        view.setImageDrawable(loadingDrawable);

        // サーバーエンドポイントの指定は符号無しの1,2,3,4
        // こちらでの presentS は、幅高さ最大値 px での要求セグメント
        int presentS = this.maxSize;
        // Maps the display's longer side onto the server's four size steps. Worked values: 800
        // gives 1, 900 gives 2, 1000 gives 3, and 1920 gives 4.
        int serverRequestSizeHint = (presentS < 864) ? 1 : (presentS < 960) ? 2 : (presentS < 1152) ? 3 : 4;

        // クライアントサイドでの論理サイズ以下に要求サイズを抑える
        int sizeMaxPx = 768;
        // Only TYPE_CARD_BIG keeps the display-based hint and caps decoding at the display's
        // longer side. Thumbnails and badges are capped at 256 px and stamps at 600 px, and all
        // three force hint 1.
        switch (type) {
            case TYPE_CARD_BIG:
                sizeMaxPx = this.maxSize;
                break;
            case TYPE_CARD_THUMB:
                serverRequestSizeHint = 1; // オリジナルから自力調整
                sizeMaxPx = 256;
                break;
            case TYPE_STAMP:
                serverRequestSizeHint = 1; // オリジナル
                sizeMaxPx = 600;
                break;
            case TYPE_BADGE:
                serverRequestSizeHint = 1; // オリジナルから自力調整
                sizeMaxPx = 256;
                break;
        }

        LoadRequest request = new LoadRequest(view, url, type, serverRequestSizeHint, sizeMaxPx, withFadeIn, resultSink);
        synchronized (lock) {
            pendingRequests.add(request);
        }
        // A single pending message 0 is enough, because handling it drains the whole list.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
        return true;
    }

    public Bitmap getCachedBitmap(String url) {
        // Synchronous lookup on the caller's thread, using the same hashed key as loadRequest and
        // decodeNetwork; it returns null on a miss or on OutOfMemoryError.
        String key = BitmapDiskCache.hashKey(url);
        CachedBitmap cachedBitmap;
        try {
            cachedBitmap = imageCache.getBitmap(key);
            if (cachedBitmap != null) {
                return cachedBitmap.bitmap;
            }
        } catch (OutOfMemoryError e) {
            // do nothing
        }
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) { // msg.what の規約 (テキトー)
            case 0: // pendingRequests を解析中
                for (;;) {
                    LoadRequest request;
                    synchronized (lock) {
                        // Requests are polled one at a time under the lock and processed outside
                        // it, so load() can keep adding entries while this loop runs.
                        request = (LoadRequest) pendingRequests.poll();
                    }
                    if (request == null) {
                        break;
                    }
                    loadRequest(request);
                }
                break;
            case 1: // キューを解析して DL タスクを起動
                synchronized (lock) {
                    // The break leaves the switch, so a message 1 arriving during a download is
                    // simply dropped. The callback's own message 1 picks up the queues once the
                    // download ends.
                    if (currentRequest != null) {
                        // 並列実行させない。DL リクエストは一つだけ発行させる。DL 終了後に handler(met=1) が呼ばれる。
                        break;
                    }
                    LoadRequest request = (LoadRequest) networkQueue.poll(); // 本線キュー
                    if (request == null) {
                        request = (LoadRequest) deferredQueue.poll(); // 待避キュー
                    }
                    if (request == null) {
                        break;
                    }
                    currentRequest = request;
                    final LoadRequest current = request;
                    // The callback thread is decided by ApiClient. The order of steps matters:
                    // deliver first, then clear currentRequest, then send message 1, so the next
                    // download starts only after this result has been handed out.
                    AppComponent.getInstance().getApiClient().sendAsyncByString(request.url, request.serverSize, new ApiClient.ResponseCallback() {
                        @Override
                        public void onResponse(ApiRequest r, SstException e) {
                            // 非同期コールバック。
                            ImageRequest response = (ImageRequest) r;
                            byte[] data = response.data;
                            decodeNetwork(current, data, e);
                            currentRequest = null;
                            handler.sendEmptyMessage(1);
                        }
                    });
                }
        }
        return true;
    }

    /**
     * リクエスト解析をここでやっちゃう
     */
    private void loadRequest(LoadRequest request) {
        // Any request still waiting in networkQueue for this same view is detached from it and
        // moved to deferredQueue. Its download still happens, but isRequestCurrent no longer
        // matches it, so it cannot overwrite this newer request's image.
        ImageView view = (ImageView) request.viewRef.get();
        if (view != null) {
            // アクティブなリクエスト以外は無視する
            synchronized (lock) {
                Iterator iterator = networkQueue.iterator();
                while (iterator.hasNext()) {
                    LoadRequest pendle = (LoadRequest) iterator.next();
                    if (view == pendle.viewRef.get()) {
                        pendle.viewRef.clear();
                        iterator.remove();
                        deferredQueue.add(pendle); // DL 待避キューへ移動
                    }
                }
            }
        }

        // A null or empty URL produces RESULT_DECODE_ERROR without any lookup or download.
        if (TextUtils.isEmpty(request.url)) {
            deliverResult(request, ResultCode.RESULT_DECODE_ERROR, null);
            return;
        } else if (request.url != null && request.url.startsWith("file://")) {
            // ローカルファイルなら直接ロード
            InputStream is = null;
            try {
                Uri uri = Uri.parse(request.url);
                ContentResolver cr = context.getContentResolver();
                is = cr.openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                deliverResult(request, bitmap != null ? ResultCode.RESULT_OK : ResultCode.RESULT_DECODE_ERROR, bitmap);
                return;
            } catch (OutOfMemoryError e) {
                deliverResult(request, ResultCode.RESULT_OUT_OF_MEMORY, null);
                return;
            } catch (FileNotFoundException e) {
                deliverResult(request, ResultCode.RESULT_DECODE_ERROR, null);
                return;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        String key = BitmapDiskCache.hashKey(request.url);

        // キャッシュ確認してあれば即解決
        try {
            // A cache hit is delivered at once, and deliverResult also serves any other queued
            // requests for the same URL.
            CachedBitmap cachedBitmap = imageCache.getBitmap(key);
            if (cachedBitmap != null) {
                Bitmap bitmap = cachedBitmap.bitmap;
                deliverResult(request, ResultCode.RESULT_OK, bitmap);
                return;
            }
        } catch (OutOfMemoryError e) {
            deliverResult(request, ResultCode.RESULT_OUT_OF_MEMORY, null);
            return;
        }

        // ダウンロードリクエストキューに登録
        synchronized (lock) {
            // Message 1 runs only after the current message 0 has finished draining, because both
            // messages are handled on this same thread.
            networkQueue.add(request);
            handler.sendEmptyMessage(1); // キュー監視を自発起動(キュー内容があればDL開始される)
        }
    }

    /**
     * デコード処理
     */
    private void decodeNetwork(LoadRequest request, byte[] data, SstException exception) {
        // A transport exception or missing response data both become RESULT_NETWORK_ERROR, and
        // nothing is cached.
        if (exception != null || data == null) {
            deliverResult(request, ResultCode.RESULT_NETWORK_ERROR, null);
            return;
        }

        Bitmap bitmap = null;
        try {
            // request.maxSize is the pixel cap chosen in load() for the request's type, passed to
            // ImageDecoder.decode.
            bitmap = ImageDecoder.decode(data, request.maxSize);
        } catch (OutOfMemoryError e) {
            deliverResult(request, ResultCode.RESULT_OUT_OF_MEMORY, null);
            return;
        }

        if (bitmap == null) {
            deliverResult(request, ResultCode.RESULT_DECODE_ERROR, null);
        } else {
            boolean isBindable = (request.type == ImageType.TYPE_BADGE || request.type == ImageType.TYPE_STAMP) ? false : true;
            // The bitmap is stored under the URL's hashed key before delivery, so later loads of
            // this URL are answered by the cache in loadRequest.
            imageCache.putBitmap(BitmapDiskCache.hashKey(request.url), bitmap, isBindable);
            deliverResult(request, ResultCode.RESULT_OK, bitmap);
        }
    }

    /**
     * Request が維持する View へ結果をポストする(UI スレッドにて)。
     */
    private void postResult(final LoadRequest request, ResultCode result, final LoadingDrawable loadingDrawable) {
        // The Runnable runs on the request's own handler. It replaces the drawable only if the
        // view still exists, still shows a LoadingDrawable and that drawable has the same URL; the
        // callback fires only in that case.
        request.handler.post(new Runnable() {
            @Override
            public void run() {
                ImageView view = (ImageView) request.viewRef.get();
                if (view == null || view.getDrawable() == null || !(view.getDrawable() instanceof LoadingDrawable))
                    return;
                LoadingDrawable prevDrawable = (LoadingDrawable) view.getDrawable();
                if (prevDrawable == null) {
                    throw new RuntimeException("prevDrawable null");
                }
                if (prevDrawable.getUrl() == null) {
                    return;
                }
                if (loadingDrawable == null) {
                    throw new RuntimeException("drawable null");
                }
                if (prevDrawable.getUrl().equals(loadingDrawable.getUrl())) {
                    view.setImageDrawable(loadingDrawable);
                    if (request.callback != null) {
                        request.callback.onResult(result, loadingDrawable);
                    }
                }
            }
        });
    }

    /**
     * Request が示す URL に有効なものを全て画面に反映する。UI スレッドで確実に ImageView に表示させる為の中継メソッド。
     *
     * @param request 処理完了したリクエスト
     * @param result  結果ステータス情報
     * @param bitmap  NULL 経由
     */
    private void deliverResult(LoadRequest request, ResultCode result, Bitmap bitmap) {
        // Collects every request that should see this result: the finished request plus any
        // pendingRequests or networkQueue entry for the same URL. Matching entries are removed
        // from those lists even when their views have moved on, and deferredQueue entries for the
        // URL are dropped without delivery. answers[0] holds requests without fade-in and
        // answers[1] those with fade-in.
        int onResultSize = 0;
        List[] answers = {new ArrayList(), new ArrayList()};

        if (isRequestCurrent(request, result, request.url)) {
            if (request.fadeIn) {
                answers[1].add(request);
            } else {
                answers[0].add(request);
            }
        }

        // pendingRequest とキューに入っているリクエストを比較し、マッチする ImageView を answers に追加
        synchronized (lock) {
            Iterator iterator = pendingRequests.iterator();
            while (iterator.hasNext()) {
                LoadRequest impendent = (LoadRequest) iterator.next();
                if (impendent.url != null && impendent.url.equals(request.url)) {
                    if (isRequestCurrent(impendent, result, request.url)) {
                        if (impendent.fadeIn) {
                            answers[1].add(impendent);
                        } else {
                            answers[0].add(impendent);
                        }
                    }
                    iterator.remove();
                }
            }

            iterator = networkQueue.iterator();
            while (iterator.hasNext()) {
                LoadRequest impendent = (LoadRequest) iterator.next();
                if (impendent.url != null && impendent.url.equals(request.url)) {
                    if (isRequestCurrent(impendent, result, request.url)) {
                        if (impendent.fadeIn) {
                            answers[1].add(impendent);
                        } else {
                            answers[0].add(impendent);
                        }
                    }
                    iterator.remove();
                }
            }

            iterator = deferredQueue.iterator();
            while (iterator.hasNext()) {
                LoadRequest pendle = (LoadRequest) iterator.next();
                if (pendle.url != null && pendle.url.equals(request.url)) {
                    iterator.remove();
                }
            }
        }

        boolean cloningSrc = (result == ResultCode.RESULT_OK && bitmap != null); //of cause obvious but as annotation
        onResultSize += answers[0].size();
        // All fade-in requests count as one consumer. Example: 2 plain requests and 3 fade-in
        // requests give onResultSize 3, so the original bitmap plus 2 copies are needed.
        onResultSize += (answers[1].size() > 0) ? 1 : 0;//as flag
        if (onResultSize == 0) return; // 端折り

        List<Bitmap> bmpList = new ArrayList();
        bmpList.add(bitmap);
        // The copies are immutable, using the original's config, or ARGB_8888 when that config is
        // null. When the result is not OK or the bitmap is null, every entry is null instead.
        for (int i = 1; i < onResultSize; i++) {
            bmpList.add(cloningSrc ? bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false) : null);
        }

        // 非フェードインロードの結果をポスト
        for (LoadRequest req : (ArrayList<LoadRequest>) answers[0]) {
            // remove(0) gives each plain request its own Bitmap instance, starting with the
            // original. In the example above, the two plain requests get the original and the
            // first copy.
            LoadingDrawable ld = new LoadingDrawable(context.getResources(), bmpList.remove(0), req.url, result);
            postResult(req, result, ld);
        }

        // フェードインロードの結果をポスト
        for (LoadRequest req : (ArrayList<LoadRequest>) answers[1]) {
            // get(0) is whatever entry remains after the plain requests took theirs, so every
            // fade-in drawable wraps one shared Bitmap. In the example, that is the second copy.
            LoadingDrawable ld = new LoadingDrawable(context.getResources(), bmpList.get(0), req.url, result);
            postResult(req, result, ld);
        }
    }

    /**
     * True only while the request's view is still alive and showing a LoadingDrawable for url. A
     * request displaced into deferredQueue has a cleared reference and therefore never matches.
     */
    private boolean isRequestCurrent(LoadRequest request, ResultCode result, String url) {
        ImageView view = (ImageView) request.viewRef.get();
        if (view != null && view.getDrawable() != null && view.getDrawable() instanceof LoadingDrawable) {
            LoadingDrawable loadingDrawableCurrent = (LoadingDrawable) view.getDrawable();
            if (loadingDrawableCurrent.getUrl() != null && loadingDrawableCurrent.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

}

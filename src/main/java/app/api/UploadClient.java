/*
 * Talks to a matching server and uploads streams over HTTP. sendBody or sendMultipart opens a
 * MatchingSession against the base URL with this object as its listener, and every session event
 * is forwarded to the Callback set through setCallback. The body passed to those methods is kept
 * and later handed to DataCodec.wrapInput when uploadSource or fetchStream encode a source, so one
 * of the send methods should run first. uploadStream posts a progress-tracked stream with an
 * HttpPostTask and keeps the task in uploadRequest until it answers, fails or is cancelled.
 */
package app.api;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Set;

import jp.co.dorsario.sst.data.SstMatchingData;

import org.apache.http.entity.InputStreamEntity;

import app.logging.Logger;
import app.matching.DataCodec;
import app.matching.MatchingSession;
import app.matching.MatchingSession.MatchingListener;
import app.matching.ProgressInputStream;
import app.matching.ProgressInputStream.ProgressListener;
import app.serviceinfo.ServiceInfo;
import app.serviceinfo.ServiceInfoStoreFactory;
import net.lorralin.HttpCall;
import net.lorralin.HttpError;
import net.lorralin.HttpListener;
import net.lorralin.HttpPostTask;

public class UploadClient implements MatchingListener {
    protected SstMatchingData matchingData;
    protected Context context;
    protected ServiceInfo settings;
    Handler handler;

    public UploadClient(SstMatchingData matchingData, ServiceInfo settings, Context context, Handler handler) {
        this.matchingData = matchingData;
        this.settings = settings;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Holds the last body given to sendBody or sendMultipart and is null before either runs;
     * uploadSource and fetchStream pass it to DataCodec.wrapInput.
     */
    byte[] body;

    /**
     * Replaced by each send call. The pass-through methods near the end dereference it, so calling
     * them before sendBody or sendMultipart throws NullPointerException.
     */
    MatchingSession apiClient;

    /**
     * Uses the server URL from settings when it starts with http and a built-in default otherwise,
     * then drops one trailing slash, so a value ending in api/ ends in api.
     */
    private String getBaseUrl() {
        String url = (settings != null) ? settings.getServiceServerUrl() : null;
        if (url == null || !url.startsWith("http")) {
            url = "https://m.cardservice.example/";
        }
        if (url.endsWith("/")) {
            url = url.substring(0, url.length()-1);
        }
        return url;
    }

    protected void sendBody (String url, byte[] body) {

        this.body = body;
        // The last known server time is read from the service-info store on every send, so each
        // new session starts from the latest stored value.
        apiClient = new MatchingSession(getBaseUrl(), this,
                ServiceInfoStoreFactory.getStore(context).getLastServerTime());
        apiClient.open (url, body);
    }

    protected void sendMultipart (String url, String key, byte[] body) {
        this.body = body;
        apiClient = new MatchingSession(getBaseUrl(), this,
                ServiceInfoStoreFactory.getStore(context).getLastServerTime());
        apiClient.openWithAccessKey (url, key, body);
    }

    protected void uploadStream (final String url,  final InputStream in, final int length, final String fileName,
                                 final String key, final HttpListener callback,
                                 final ProgressListener progressListener) {

        uploadRequest = new HttpPostTask();
        // The response and error paths both clear uploadRequest before invoking the caller's
        // callback, so a later cancelUpload does nothing and a new upload can be started from
        // inside the callback.
        uploadRequest.setListener(new HttpListener() {
            public void handleResponse(HttpCall call, int code, String s) {
                uploadRequest = null;
                callback.onResponse(call, code, s);
            }

            @Override
            public void onError3(HttpCall call, HttpError httpError) {
                uploadRequest = null;
                callback.onError3(call, httpError);
            }

            @Override
            public void onResponse(HttpCall httpCall, int i, Object o) {
                handleResponse(httpCall, i, (String)o);
            }
        });
        // the request body carries the encoded size, which may differ from the source length
        int uploadLength = DataCodec.checkedSize(length);
        // The progress stream uses the same uploadLength as the entity, so progress is measured
        // against the size declared for the request.
        ProgressInputStream progressInputStream = new ProgressInputStream(in, uploadLength, progressListener);
        uploadRequest.setEntity2(new InputStreamEntity(progressInputStream, uploadLength));

        Logger.info (String.format("http upload length=%d (original)=%d", uploadLength, length));

        uploadRequest.setTimeout(0);
        uploadRequest.setConnectTimeout(20000);
        uploadRequest.setSocketTimeout(20000);

        // The name is URI-encoded inside a quoted filename parameter, the same form
        // FileDownloader.extractFileName decodes; a null or empty name sends no header at all.
        if (fileName != null && !fileName.equals("")) {
            String encodedFileName = Uri.encode(fileName);
            uploadRequest.getRequest().addHeader("Content-Disposition", "attachment; filename=\"" + encodedFileName + "\"");
        }
        // The key is appended to the URL unchanged as the uploadKey query parameter.
        uploadRequest.execute(url+"?uploadKey="+key);
    }

    /**
     * Returns false without starting a request when DataCodec.wrapInput gives null. Otherwise it
     * starts the upload and returns true, and the outcome arrives later through callback.
     */
    protected boolean uploadSource (String url, UploadSource uploadSource, String fileName, String key,
                                    HttpListener callback, ProgressListener progressListener) {

        Logger.info("in : "+uploadSource.toString());
        int length = uploadSource.getLength();
        InputStream in = DataCodec.wrapInput (uploadSource.openStream(), length, body);
        if (in == null) return false;

        uploadStream (url, in, length, fileName, key, callback, progressListener);
        return true;
    }

    /**
     * Does nothing when no upload is in progress; otherwise it cancels the upload and clears the
     * reference.
     */
    protected void cancelUpload() {
        if (uploadRequest != null) {
            uploadRequest.cancel();
            uploadRequest = null;
        }
    }

    interface Callback extends MatchingListener {
    }

    /**
     * A null listener is replaced with a NoOpCallback, so the forwarding methods never need a null
     * check.
     */
    public void setCallback (Callback listener) {
        this.listener = (listener != null) ? listener : new NoOpCallback();
    }

    /**
     * Ignores every event; it is the default listener and is also used whenever setCallback
     * receives null.
     */
    class NoOpCallback implements Callback {

        @Override
        public void onPeerConnected(int peerId) {

        }

        @Override
        public void onPeerDisconnected(int peerId) {

        }

        @Override
        public void onClosed() {

        }

        @Override
        public void onFailed(String msg) {

        }

        @Override
        public void onRequestData(int peerId) {

        }

        @Override
        public void onData(ArrayList bytes) {

        }

        @Override
        public void onPipePath(String uri, String key) {

        }

        @Override
        public void onHandshake(int peerId, String hostId, boolean matchMode) {

        }

        @Override
        public void onReject(int peerId) {

        }

        @Override
        public void onConnected(int peerId, String hostId) {

        }

        @Override
        public void onHandshakeAccepted(int peerId) {

        }

        @Override
        public void onError2(String msg) {

        }
    }

    /**
     * Starts as a no-op, so any event that arrives before setCallback is called is dropped.
     */
    Callback listener = new NoOpCallback();

    /**
     * This object is the MatchingSession's listener; each event method below hands the event
     * unchanged to the current Callback.
     */
    @Override
    public void onPeerConnected(int peerId) {
        listener.onPeerConnected(peerId);
    }

    @Override
    public void onPeerDisconnected(int peerId) {
        listener.onPeerDisconnected(peerId);
    }

    @Override
    public void onClosed() {
        listener.onClosed();
    }

    @Override
    public void onFailed(String msg) {
        listener.onFailed(msg);
    }

    @Override
    public void onData(ArrayList bytes) {
        listener.onData(bytes);
    }

    @Override
    public void onRequestData(int peerId) {
        listener.onRequestData(peerId);
    }

    @Override
    public void onPipePath(String uri, String key) {
        listener.onPipePath(uri, key);
    }

    @Override
    public void onConnected(int peerId, String hostId) {
        listener.onConnected(peerId, hostId);
    }

    @Override
    public void onHandshakeAccepted(int peerId) {
        listener.onHandshakeAccepted(peerId);
    }

    @Override
    public void onHandshake(int peerId, String hostId, boolean matchMode) {
        listener.onHandshake(peerId, hostId, matchMode);
    }

    @Override
    public void onReject(int peerId) {
        listener.onReject(peerId);
    }

    @Override
    public void onError2(String msg) {
        listener.onError2(msg);
    }

    public void close() {
        apiClient.disconnect();
    }

    public boolean isReady() {
        return apiClient.requestPipePath();
    }

    public String buildUrl(String serviceUrl) {
        return apiClient.encodeString(serviceUrl);
    }

    public boolean hasItem(int version) {
        return apiClient.sendHandshake(version);
    }

    public boolean setFlag(int version, boolean hasTransferIndicator) {
        return apiClient.sendHandshakeWithMode(version, hasTransferIndicator);
    }

    public boolean checkItem(int version) {
        return apiClient.sendReject(version);
    }

    public boolean matchList(int latency, ArrayList payload) {
        return apiClient.sendData(latency, payload);
    }

    public void setItems(Set items) {
        apiClient.setFeatures(items);
    }

    public static interface ProgressCallback {
        public void onProgress(int progress);
    }


    public interface StreamCallback {
        void onStream(InputStream stream, int length);
    }

    /**
     * Opens and wraps the source on a new thread, then delivers the stream and length through a
     * Handler created on the calling thread, which must therefore have a Looper. The stream passed
     * on is null if wrapInput returns null.
     */
    protected void fetchStream (final UploadSource uploadSource, final StreamCallback streamCallback) {

        final Handler uiHandler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                final int length = uploadSource.getLength();
                final InputStream in = DataCodec.wrapInput(uploadSource.openStream(), length, body);
                uiHandler.post(new Runnable() {
                    public void run() {
                        streamCallback.onStream(in, length);
                    }
                });
            }
        }
        ).start();
    }

    /**
     * Set by uploadStream and cleared by a response, an error or cancelUpload. Only one upload is
     * tracked at a time, and a new call overwrites the reference.
     */
    HttpPostTask uploadRequest = null;


}

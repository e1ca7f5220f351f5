/*
 * Runs one HTTP request on a new worker thread, parses the body with the subclass's parseResponse,
 * and posts onResponse or onError3 to the caller's Handler. A timeout runnable on the shared
 * BackgroundHandler thread races deliverResponse through the completed flag, so only the first of
 * the two acts. cancel sets aborted, which stops any later callback to the listener. Listener and
 * timeouts must be set before execute, because the worker thread reads them.
 */
package net.lorralin;

import android.os.Handler;

import app.logging.Logger;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public abstract class AbstractHttpTask implements HttpCall {

    DefaultHttpClient client;
    HttpListener listener;
    /**
     * Zero disables the timeout, because scheduleTimeout then posts nothing.
     */
    long timeoutMillis = 20000;
    String url;
    /**
     * Passed to HttpClient as is, where zero means no limit.
     */
    int connectTimeout = 0;
    int socketTimeout = 0;
    boolean done = false;
    boolean aborted = false;
    HttpRequestBase request;
    Handler handler = null;
    HttpError error = null;
    HttpResponse response = null;
    /**
     * Set once by whichever of deliverResponse or the timeout runnable runs first.
     */
    AtomicBoolean completed = new AtomicBoolean(false);
    boolean timedOut = false;

    Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {

            if (aborted) {
                return;
            }

            // Losing this race means the response was already delivered.
            if (!completed.compareAndSet(false, true)) {
                return;
            }

            Logger.debug("timeout ", url);

            timedOut = true;

            if (listener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError3(AbstractHttpTask.this, new HttpTimeoutException());
                    }
                });
            }

            // Aborting makes the worker's blocking execute fail; its deliverResponse then finds
            // completed set and only clears references.
            if (request != null) {
                request.abort();
            }
        }
    };

    public AbstractHttpTask(HttpRequestBase request) {
        this.request = request;
    }

    public HttpRequestBase getRequest() {
        return request;
    }

    /**
     * Called on the worker thread; an IOException here becomes an HttpError delivered through
     * onError3.
     */
    protected abstract Object parseResponse(int statusCode, HttpEntity entity) throws IOException;

    /**
     * Called after the outcome is posted, or at once when the timeout won the race.
     */
    void clearReferences() {
        this.handler = null;
        this.client = null;
        this.request = null;
    }

    void deliverResponse() {

        if (!completed.compareAndSet(false, true)) {
            clearReferences();
            return;
        }

        // An error, a cancel or a timeout takes the error path below, which still removes the
        // timeout and clears references but calls no listener when aborted or timed out.
        if (error != null || aborted || timedOut) {
            // fall thru
        } else {

            try {
                Logger.debug("respnse ", url);

                // Parsing runs here on the worker thread, so the handler's thread does no stream
                // I/O.
                final int statusCode = response.getStatusLine().getStatusCode();
                final Object body = parseResponse(statusCode, response.getEntity());

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        removeTimeout();

                        // cancel may run between posting and this runnable.
                        if (!aborted && !timedOut) {

                            Logger.debug("replay to listener ", url);
                            if (listener != null) {
                                listener.onResponse(AbstractHttpTask.this, statusCode, body);
                            }
                        }

                        clearReferences();
                    }
                });

                return;
            } catch (IllegalStateException e) {
                error = new HttpError("http response stream error", e);
            } catch (IOException e) {
                error = new HttpError("http response stream error", e);
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                removeTimeout();
                if (!aborted && !timedOut) {
                    if (listener != null) {
                        listener.onError3(AbstractHttpTask.this, error);
                    }
                }

                clearReferences();
            }
        });
    }

    public void setConnectTimeout(int timeoutMillis) {
        this.connectTimeout = timeoutMillis;
    }

    public void setListener(HttpListener listener) {
        this.listener = listener;
    }

    public void setSocketTimeout(int timeoutMillis) {
        this.socketTimeout = timeoutMillis;
    }

    public void setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this overload must be called from a
     * thread that has one.
     */
    public void execute(String url) {
        execute(url, new Handler());
    }


    public void execute(String url, Handler callerThreadHandler) {

        this.handler = callerThreadHandler;
        this.url = url;

        URI uri;
        try {
            // An invalid URL throws on the caller's thread before any worker thread starts.
            uri = new URI(url);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }

        request.setURI(uri);

        new Thread(new Runnable() {

            @Override
            public void run() {

                // The timeout clock starts when the worker begins, before the client is built.
                scheduleTimeout();

                HttpParams params = new BasicHttpParams();
                params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout);
                params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, socketTimeout);

                final DefaultHttpClient httpClient = new DefaultHttpClient(params);
                client = httpClient;

                try {
                    Logger.verbose("request ", url);
                    // If cancel's abort has already run, the thread returns here and no callback
                    // is delivered.
                    if (request.isAborted()) {
                        return;
                    }

                    // Wraps the client's execute so Firebase Performance Monitoring records the
                    // call.
                    response = FirebasePerfHttpClient.execute(client, request);

                    Logger.verbose("response ", url);

                } catch (IOException e) {
                    // An IOException after cancel is the expected result of abort, so no error is
                    // recorded.
                    if (!aborted) {
                        Logger.warn("request exception ", e.toString());
                        error = new HttpError("http execute error", e);
                    }
                }

                deliverResponse();

                // The body has been read by parseResponse, so the connections can be closed.
                httpClient.getConnectionManager().shutdown();
            }

        }).start();
    }

    void scheduleTimeout() {
        if (timeoutMillis != 0) {
            BackgroundHandler.getInstance().getHandler().postDelayed(timeoutRunnable, timeoutMillis);
        }
    }


    public void cancel() {

        if (done) {
            // too late to cancel
            return;
        }

        aborted = true;

        removeTimeout();

        if (request != null) {

            // Copied to a final local because clearReferences may null the field before the posted
            // runnable runs.
            final HttpRequestBase req = request;

            // The abort runs on the background thread, not on the thread that called cancel.
            BackgroundHandler.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    req.abort();

                }
            });
        }
    }

    /**
     * Removes any pending post of the timeout runnable and does nothing if none is pending.
     */
    void removeTimeout() {
        BackgroundHandler.getInstance().getHandler().removeCallbacks(timeoutRunnable);
    }

}

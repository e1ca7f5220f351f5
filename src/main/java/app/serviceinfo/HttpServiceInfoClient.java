/*
 * Posts a form-encoded JSON request for service records to the configured URL, then streams the
 * JSON reply, handing each object in its "items" array to the store and reporting the reply's
 * "date" value to the listener. setUrl, setStorage, setSstId and setListener must be called before
 * fetching, because sendRequest reads the store for the user agent. fetchServiceInfo wraps one key
 * in a list and passes it through fetchServices and sendRequest to an asynchronous HTTP call,
 * whose callback is handleResponse. That method posts every outcome to the Handler the caller
 * passed in, so listener callbacks run on that handler's thread. After stop, notifyRequestFailed,
 * notifyBadResponseCode and notifyParsed find a null listener and notify nobody.
 */
package app.serviceinfo;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.network.HttpExecutor;
import app.network.Request;
import app.network.Response;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpServiceInfoClient implements ServiceInfoClient {
    String url = null;
    long sstId = 0L;
    Listener2 listener;
    Handler handler;
    ServiceInfoStore store;

    /**
     * Produces "json=" followed by the URL-encoded JSON object. Every list element must be a
     * ServiceKey, or the cast throws ClassCastException. A null until_updated sends the epoch
     * start as fromDate, a null sstQuery sends "", and embedded true sends 1.
     */
    static public String buildPostBody(ArrayList svc_list, long installationId,
                                       String until_updated,
                                       String userAgent, String sstQuery, boolean embedded
    ) throws UnsupportedEncodingException {
        JSONObject json_object = new JSONObject();
        JSONArray json_svc_list = new JSONArray();
        for (Object item : svc_list) {
            ServiceKey key = (ServiceKey)item;
            Map m = new HashMap();
            m.put("formatId", key.getFormatId());
            m.put("serviceId", key.getServiceId());
            JSONObject object = new JSONObject(m);
            json_svc_list.put(object);
        }
        try {
            json_object.put("serviceList", json_svc_list);
            json_object.put("sstId", installationId);
            // The user agent is sent under key osVersion; sendRequest passes
            // store.getUserAgent().
            json_object.put("osVersion", userAgent);
            if (until_updated != null) {
                json_object.put("fromDate", until_updated);
            } else {
                json_object.put("fromDate", "1970-01-01 00:00:00");
            }
            json_object.put("sstQuery", sstQuery == null? "":sstQuery);
            json_object.put("embedded", embedded? 1:0);
        } catch (JSONException e) {
            // Wraps a JSONException as an unchecked IllegalArgumentException, so callers only
            // handle the encoding exception.
            throw new IllegalArgumentException("Json exception", e);
        }
        return "json=" + URLEncoder.encode(json_object.toString(), "UTF-8");
    }

    /**
     * Accepts only the 2xx range: for example, 204 passes, while 199 and 301 fail.
     */
    static boolean isHttpSuccess(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Posts to the looper of the calling thread, not to a caller-supplied handler, so the failure
     * is delivered after sendRequest has returned.
     */
    void postFailure(final ServiceException e_) {
        new Handler(Looper.myLooper()).post(() -> notifyFailure(e_));
    }

    private void notifyFailure(ServiceException e) {
        listener.onFailure(this, e);
    }

    private void notifyRequestFailed(Response response) {
        if (listener != null) {
            listener.onFailure(this, new RequestFailure("fail to service info request", response.error));
        }
    }

    private void notifyBadResponseCode(Response response) {
        if (listener != null) {
            listener.onFailure(this, new RequestFailure("return code is " + response.response.getStatusCode()));
        }
    }

    private void notifyParsed(String date) {
        if (listener != null) {
            if (date != null) {
                listener.onSuccess(this, date);
            } else {
                listener.onFailure(this, new ParseFailure("fail to parse"));
            }
        }
    }

    /**
     * Runs in the HTTP executor callback and picks one of three outcomes: a transport error, a
     * non-2xx status, or a body that gets parsed. Each outcome reaches the listener only through
     * handler.post.
     */
    private void handleResponse(Handler handler, Request request, Response response) {
        if (response.error != null) {
            handler.post(() -> notifyRequestFailed(response));
        } else if (!isHttpSuccess(response.response.getStatusCode())) {
            try {
                // A bad status code still comes with an open body stream, so it is closed before
                // the failure is reported.
                response.response.getStream().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            handler.post(() -> notifyBadResponseCode(response));
        } else {
            JsonFactory factory = new JsonFactory();
            JsonParser parser = null;
            String date = null;
            try {
                parser = factory.createJsonParser(response.response.getStream());
                // If the body does not start with a JSON object, no fields are read, date stays
                // null, and notifyParsed reports a ParseFailure.
                if (parser.nextToken() == JsonToken.START_OBJECT) {
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        String name = parser.getCurrentName();
                        // Moves from the field name to its value, so the checks below see the
                        // value token.
                        parser.nextToken();
                        if ("items".equals(name)) {
                            if (!(parser.getCurrentToken() == JsonToken.START_ARRAY)) {
                            } else {
                                // Only an array value under "items" is read. Each element that
                                // starts an object goes to store.readJson, and scalar elements are
                                // passed over.
                                while (!(parser.nextToken() == JsonToken.END_ARRAY)) {
                                    if (!(parser.getCurrentToken() == JsonToken.START_OBJECT)) {
                                    } else {
                                        store.readJson(parser);
                                    }
                                }
                            }
                        } else if ("date".equals(name)) {
                            // The text of the last "date" field seen becomes the success value
                            // handed to onSuccess.
                            date = parser.getText();
                        } else {
                            // Skips nested objects or arrays under unknown keys; for a scalar
                            // value it does nothing.
                            parser.skipChildren();
                        }
                    }
                }
            } catch (IOException e) {
                // The parser and the stream are closed separately, and each close error is only
                // printed, so that reporting still happens.
                if (parser != null) {
                    try {
                        parser.close();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                try {
                    response.response.getStream().close();
                } catch (IOException throwable) {
                    throwable.printStackTrace();
                }
                // After an IOException, the read is incomplete, so it is reported as ParseFailure.
                handler.post(() -> notifyParsed(null));
                return;
            } catch (Throwable th) {
                if (parser != null) {
                    try {
                        parser.close();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                try {
                    response.response.getStream().close();
                } catch (IOException throwable) {
                    throwable.printStackTrace();
                }
                // The lambda needs an effectively final copy, because date is reassigned inside
                // the parse loop.
                String parsedDate = date;
                handler.post(() -> notifyParsed(parsedDate));
                throw th;
            }
            // On the normal path the parser and the stream are closed before the result is posted.
            try {
                parser.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                response.response.getStream().close();
            } catch (IOException throwable) {
                throwable.printStackTrace();
            }
            String parsedDate = date;
            handler.post(() -> notifyParsed(parsedDate));
        }
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setStorage(ServiceInfoStore storage) {
        this.store = storage;
    }

    @Override
    public void setSstId(long sstId) {
        this.sstId = sstId;
    }

    @Override
    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    @Override
    public void fetchServiceInfo(Handler handler,
                                 int formatId, int serviceId,
                                 String sstQuery, boolean embedded, String lastUpdated) {
        // Builds a one-element list, so the single-service fetch shares the batch request path.
        ArrayList svc_list = new ArrayList();
        svc_list.add(new ServiceKey(formatId, serviceId));
        fetchServices(handler, svc_list, sstQuery, embedded, lastUpdated);
    }

    public void fetchServices(Handler handler, ArrayList<ServiceKey> svc_list,
                              String sstQuery, boolean embedded, String lastUpdated) {
        sendRequest(handler, svc_list, sstQuery, embedded, lastUpdated);
    }

    @Override
    public void stop() {
        // Clearing the listener makes the null-checked notify methods skip callbacks for replies
        // still in flight.
        handler = null;
        listener = null;
    }

    public void sendRequest(Handler handler, ArrayList<ServiceKey> svc_list,
                            String sstQuery, boolean embedded, String lastUpdated) {
        Request request = new Request(this.url, Request.HttpMethod.POST);
        // The form content type matches the "json=" prefix that buildPostBody adds.
        request.setContentType("application/x-www-form-urlencoded");
        java.lang.String osVersion = store.getUserAgent();
        try {
            String post = buildPostBody(svc_list, this.sstId, lastUpdated, osVersion, sstQuery, embedded);
            // URLEncoder output is plain ASCII, so the default charset used by getBytes does not
            // change the bytes.
            request.setBody(post.getBytes());
        } catch (UnsupportedEncodingException e) {
            // The failure is reported without any network request being made.
            postFailure(new EncodeFailure("encode error", e));
            return;
        }
        // The handler passed to this method is captured for the callback, so results are posted to
        // the handler given for this request.
        HttpExecutor.executeAsync(request, (request1, response) -> handleResponse(handler, request1, response));
    }
}

/*
 * Runs one HTTP request on an AsyncTask background thread and hands the outcome to an ApiCallback.
 * doInBackground calls sendRequest, which returns a Pair of body text and response code.
 * onPostExecute passes that Pair to deliverResult, which maps a null body to a connection failure,
 * an empty body to a 400 failure, and anything else to a success response carrying the cookies
 * saved by sendRequest. Headers and an optional POST body come from the constructors.
 */
package network;

import android.os.AsyncTask;
import android.util.Log;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.valvilio.reward.rewardsdk.api.RakutenReward;

import analytics.AnalyticsContext;
import analytics.AnalyticsTracker;
import callbacks.ApiCallback;
import connections.ConnectionFactory;
import http.HttpMethod;
import responses.ApiResponse;

public class ApiTask extends AsyncTask
{
    private final URL url;
    private ApiCallback listener;
    private final HttpMethod method;
    private Map headers;
    /**
     * Set-Cookie values from a 200 response. They are written in sendRequest on the background
     * thread and read later by deliverResult.
     */
    private List cookies;
    private String body;

    /**
     * Chains to the headers constructor, then stores the body, which is sent only for POST.
     */
    public ApiTask(URL url, HttpMethod method, Map headers, String xbody, ApiCallback callback)
    {
        this(url,method,headers,callback);
        body=xbody;
    }

    public ApiTask(URL url,HttpMethod method,Map headers, ApiCallback callback)
    {
        this(url,method,callback);
        this.headers=headers;
    }


    public ApiTask(URL url, HttpMethod method, ApiCallback callback)
    {
        listener = callback;
        this.method = method;
        this.url = url;
    }

    /**
     * Reads and discards the rest of the stream until read returns 0 or less.
     */
    private void drain(InputStream is)
            throws IOException
    {
        byte buf[] = new byte[8096];
        while (is.read(buf) > 0) ;
    }

    /**
     * The string arguments are not read. The result pair is (body, code): body stays null on
     * failure or on codes other than 200 and 400, and code stays -1 if no response code was read.
     */
    protected Pair sendRequest(String... stringIDs)
    {
        String result = null;
        int responseCode = -1;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection connection = null;

        CookieHandler systemHandler = null;
        ByteArrayOutputStream bodyStream = null;

        try
        {
            // Without analytics, use a temporary accept-all cookie manager for this request
            if (!RakutenReward.getInstance().isAnalytics()) {
                // The current default handler is saved so it can be put back once the request
                // has finished.
                systemHandler = CookieHandler.getDefault();
                CookieManager proxyCM = new CookieManager();
                proxyCM.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                CookieHandler.setDefault(proxyCM);
            } else {
                // With analytics on, the URL is tracked and the default cookie handler is left in
                // place.
                AnalyticsTracker.track(url.toString(), "rpga", AnalyticsContext.getDefault());
            }

            connection = ConnectionFactory.open(url);
            // A null connection returns (null, -1) at once, but the finally block still runs and
            // restores the cookie handler.
            if (connection == null) {
                if (connection != null) {
                    connection.disconnect();
                }

                return new Pair<String, Integer>(result, responseCode);
            }

            connection.setRequestMethod(method.getName());
            // The read and connect timeouts are both 8000 ms.
            connection.setReadTimeout(8000);
            connection.setConnectTimeout(8000);
            connection.setRequestProperty("Connection", "close");
            if (this.headers != null) {
                // The raw Map is cast to String entries. A non-String key or value throws
                // ClassCastException, which is caught below as an unknown exception.
                for(Map.Entry<String,String> entry: (Set<Map.Entry<String,String>>)this.headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            if (this.method == HttpMethod.POST) {
                // With a body present, getOutputStream opens the connection implicitly, so connect
                // is called only for other methods. getBytes uses the platform default charset.
                connection.setDoOutput(true);
                if (this.body != null) {
                    outputStream = connection.getOutputStream();
                    outputStream.write(this.body.getBytes());
                    outputStream.flush();
                }
            } else {
                connection.connect();
            }

            responseCode = connection.getResponseCode();
            Log.d("RakutenRewardSDK" , "API response code: " + responseCode);

            // A 200 response reads the whole body in 8096-byte chunks. For example, a 10000-byte
            // body takes one 8096-byte read and then one 1904-byte read.
            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                byte buf[] = new byte[8096];

                bodyStream = new ByteArrayOutputStream();
                int n;
                while ((n = inputStream.read(buf)) > 0) {
                    bodyStream.write(buf, 0, n);
                }

                // Cookies are captured only on a 200 response.
                cookies = (List) connection.getHeaderFields().get("set-cookie");

                result = new String(bodyStream.toByteArray());
            } else if (responseCode == 400) {
                inputStream = connection.getErrorStream();
                if (inputStream != null) {
                    drain(inputStream);
                }
                result = "";
            }
            else {
                inputStream = connection.getErrorStream();
                if (inputStream != null) {
                    drain(inputStream);
                }
            }
        }
        catch (IOException x)
        {
            Log.d("RakutenRewardSDK" , "Connection failed");
        }
        catch (Exception e)
        {
            Log.w("RakutenRewardSDK" , "Unknown exception");
        }
        finally
        {
            // Restores the saved handler. The analytics flag is read again here, so the restore
            // depends on it not changing during the request.
            if (!RakutenReward.getInstance().isAnalytics()){
                CookieHandler.setDefault(systemHandler);
            }
            if (bodyStream != null) {
                try {
                    bodyStream.close();
                } catch (IOException x) {
                    Log.d("RakutenRewardSDK" , "Body close failed");
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException x) {
                    Log.d("RakutenRewardSDK" , "OutputStream close failed");
                }
            }
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException x)
                {
                    Log.d("RakutenRewardSDK" , "InputStream close failed");
                }
            }
            if (connection != null)
                connection.disconnect();
        }
        return new Pair<String, Integer>(result,responseCode);
    }

    /**
     * Runs on the UI thread. The listener is cleared after delivery, so repeat calls reach no
     * callback.
     */
    protected void deliverResult(Pair result)
    {
        String id = (String) result.first;
        int responseCode = (Integer) result.second;

        // A null body reports failure with the real code, or with -1 when no response arrived.
        if (id == null)
        {
            if (listener != null)
            {
                listener.onFailure(responseCode, "Connection failed");
            }
        }
        else
        if (id.isEmpty())
        {
            if (listener != null)
            {
                listener.onFailure(400,"Bad Request");
            }
        }
        else if (listener!=null)
        {
            ApiResponse response = new ApiResponse();
            response.setCookies(cookies);
            response.setUrl(url);
            response.setBody(id);
            listener.onSuccess(response);
        }

        listener = null;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // Params are cast to String[], but sendRequest ignores their contents.
        return sendRequest((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((Pair) result);
    }

}

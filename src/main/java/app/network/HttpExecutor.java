/*
 * Runs HTTP GET or POST requests on a background thread and hands the outcome to a callback.
 * executeAsync repeats performRequest until it returns a Response. performRequest returns null
 * only on a socket timeout when the request's retry policy still allows another attempt, after the
 * policy has grown its timeout. Other failures and successes are wrapped in a Response, and the
 * callback can turn the open body stream into bytes with readBytes.
 */
package app.network;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Generates an async network request with a timeout and defined retry method. */
public abstract class HttpExecutor {

  /**
   * The policy counts the attempt and throws the given error once none remain; that throw is how
   * performRequest learns to stop retrying.
   */
  private static void retryRequest(Request request, NetworkError error) {
    Request.RetryPolicy retryPolicy = request.getRetryPolicy();
    retryPolicy.retry(error);
  }

  private static Response performRequest(Request request) {
    HttpURLConnection connection = null;
    int responseCode;
    Map<String, String> responseHeaders = null;
    InputStream is = null;
    String responseMessage = null;

    try {
      // Sets a JVM-wide system property, not a per-connection setting, naming the TLS versions for
      // HTTPS.
      System.setProperty("https.protocols", "TLSv1.2,TLSv1.1,TLSv1");
      URL url = new URL(request.getUrl());
      connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
      connection.setRequestMethod(request.getMethod().getMethodName());
      // Both timeouts read the policy's current value, so each retry waits longer; with
      // DefaultRetryPolicy(2500, 2, 1f) the second attempt uses 5000 ms.
      connection.setConnectTimeout(request.getRetryPolicy().getCurrentTimeoutMs());
      connection.setReadTimeout(request.getRetryPolicy().getCurrentTimeoutMs());

      // Add custom headers.
      Map<String, String> headers = request.getHeaders();
      for (String key : headers.keySet()) {
        connection.addRequestProperty(key, headers.get(key));
      }

      if (request.getMethod() == Request.HttpMethod.POST && request.getBody() != null) {
        if (request.getContentType() != null) {
          connection.setRequestProperty("Content-Type", request.getContentType());
        }
        connection.setDoOutput(true);
        // Request method POST writes data to output stream.
        byte[] postData = request.getBody();
        // Fixed-length streaming sends a known Content-Length without buffering the body; the
        // length must match the bytes written below.
        connection.setFixedLengthStreamingMode(postData.length);
        DataOutputStream os = new DataOutputStream(connection.getOutputStream());
        try {
          os.write(postData);
          os.flush();
        } finally {
          os.close();
        }
      }
      responseCode = connection.getResponseCode();
      if (responseCode == -1) {
        // -1 is returned by getResponseCode() if the response code could not be retrieved.
        // Signal to the caller that something was wrong with the connection.
        throw new IOException("Could not retrieve response code from HttpUrlConnection.");
      }
      // Header lookups ignore case, and only the first value of a repeated header is kept; the
      // null key, which holds the status line, is skipped.
      responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
      for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
        if (field.getKey() != null) {
          responseHeaders.put(field.getKey(), field.getValue().get(0));
        }
      }
      // For error status codes getInputStream throws, so the error stream becomes the body; either
      // way the stream stays open for the caller.
      try {
        is = connection.getInputStream();
      } catch (IOException e) {
        is = connection.getErrorStream();
      }
      responseMessage = connection.getResponseMessage();
    } catch (SocketTimeoutException e) {
      if (connection != null) {
        connection.disconnect();
      }
      try {
        // Returning null makes executeAsync try again; with the default policy of zero retries,
        // the first timeout sets attemptCount to 1, above 0, so the error is thrown and becomes a
        // failure.
        retryRequest(request, new NetworkError.TimeoutError("Timeout"));
        return null;
      } catch (NetworkError error) {
        return Response.failure(error);
      }
    } catch (MalformedURLException e) {
      return Response.failure(new NetworkError.BadUrlError("Bad URL " + request.getUrl(), e));
    } catch (IOException e) {
      if (connection != null) {
        connection.disconnect();
      }
      return Response.failure(new NetworkError.IoError(e));
    }

    return Response.success(
        new HttpResponse2(responseCode, responseMessage, responseHeaders, is));
  }

  /** Convert an input stream into a byte array. Useful for converting responses back to bytes. */
  public static byte[] readBytes(InputStream inputStream, int initialBufferSize)
      throws IOException {
    // Read the response bytes.
    ByteArrayOutputStream responseContents = new ByteArrayOutputStream(initialBufferSize);
    InputStream in = null;
    try {
      in = new BufferedInputStream(inputStream);
      int read;
      byte[] buffer = new byte[1024];
      // Copies in 1 KB chunks until end of stream; closing the wrapping stream afterwards also
      // closes the given stream.
      while ((read = in.read(buffer)) != -1) {
        responseContents.write(buffer, 0, read);
      }
    } finally {
      if (in != null) {
        in.close();
      }
    }
    return responseContents.toByteArray();
  }

  public static void executeAsync(final Request request, final ResponseCallback callback) {
    new Thread() {
      @Override
      public void run() {
        Response response;
        do {
          response = performRequest(request);
        } while (response == null);
        callback.onResponse(request, response);
      }
    }.start();
  }
}

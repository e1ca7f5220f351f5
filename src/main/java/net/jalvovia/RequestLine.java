package net.jalvovia;

import java.net.Proxy;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class RequestLine {

  /**
   * Returns the request status line, like "GET / HTTP/1.1".
   */
  public static String get(Request request, Proxy.Type proxyType) {
    StringBuilder result = new StringBuilder();
    result.append(request.method());
    result.append(' ');
    // The full URL is written only for an HTTP proxy when request.isHttps() is false; otherwise only the
    // path and query are written.
    if (includeAuthorityInRequestLine(request, proxyType)) {
      result.append(request.url());
    } else {
      result.append(requestPath(request.url()));
    }
    // The version is always written as HTTP/1.1.
    result.append(" HTTP/1.1");
    return result.toString();
  }

  /**
   * Returns true if the request line should contain the full URL with host and port (like "GET
   * http://android.com/foo HTTP/1.1") or only the path (like "GET /foo HTTP/1.1").
   */
  private static boolean includeAuthorityInRequestLine(Request request, Proxy.Type proxyType) {
    return !request.isHttps() && proxyType == Proxy.Type.HTTP;
  }

  /**
   * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Includes the query component if
   * it exists.
   */
  public static String requestPath(
      HttpUrl url) {
    String path = url.encodedPath();
    String query = url.encodedQuery();
    // Example: path /foo with query a=1 gives /foo?a=1. A null query adds no '?', but an empty one
    // still does.
    return query != null ? (path + '?' + query) : path;
  }
}

package net.jalvovia;

import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okio.ByteString;

public abstract class HttpHeaders {

  /**
   * Returns the next index in {@code input} at or after {@code pos} that contains a character from
   * {@code characters}. Returns the input length if none of the requested characters can be found.
   */
  public static int skipUntil(String input, int pos, String characters) {
    for (; pos < input.length(); pos++) {
      if (characters.indexOf(input.charAt(pos)) != -1) {
        break;
      }
    }
    return pos;
  }

  /**
   * Returns the index of the next character in {@code input} at or after {@code pos} that is not a
   * space or tab.
   */
  public static int skipWhitespace(String input, int pos) {
    for (; pos < input.length(); pos++) {
      char c = input.charAt(pos);
      if (c != ' ' && c != '\t') {
        break;
      }
    }
    return pos;
  }

  /**
   * Returns the value of the "Content-Length" header, or -1 if it is absent or not a number.
   */
  public static long contentLength(Headers headers) {
    return parseContentLength(headers.get("Content-Length"));
  }

  /**
   * Returns the value of the response's "Content-Length" header, or -1 if it is absent or not a
   * number.
   */
  public static long contentLength(Response response) {
    return contentLength(response.headers());
  }

  private static long parseContentLength(String value) {
    // An absent header and an unparsable value both give -1. A negative value such as "-5" is
    // returned as is.
    if (value == null) return -1L;
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException e) {
      return -1L;
    }
  }

  /** Returns true if the response has a body. */
  public static boolean hasBody(Response response) {
    // HEAD requests never yield a body regardless of the response headers.
    if (response.request().method().equals("HEAD")) {
      return false;
    }

    int responseCode = response.code();
    // Any status outside 1xx other than 204 and 304 has a body, for example 200 or 404.
    if ((responseCode < 100 || responseCode >= 200)
        && responseCode != HTTP_NO_CONTENT
        && responseCode != HTTP_NOT_MODIFIED) {
      return true;
    }

    // If the Content-Length or Transfer-Encoding headers disagree with the
    // response code, honor the headers.
    if (contentLength(response) != -1
        || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"))) {
      return true;
    }

    return false;
  }

  private static final ByteString QUOTED_STRING_DELIMITERS = ByteString.encodeUtf8("\"\\");
  private static final ByteString TOKEN_DELIMITERS = ByteString.encodeUtf8("\t ,=");

  /**
   * Parses {@code value} as a number of seconds, clamped to the int range. Returns
   * {@code defaultValue} if it is not a number.
   */
  public static int parseSeconds(String value, int defaultValue) {
    try {
      // Null, non-numeric or beyond-long input throws NumberFormatException and yields
      // defaultValue.
      long seconds = Long.parseLong(value);
      // Example: "99999999999" gives Integer.MAX_VALUE, and "-3" gives 0.
      if (seconds > Integer.MAX_VALUE) {
        return Integer.MAX_VALUE;
      } else if (seconds < 0) {
        return 0;
      }
      return (int) seconds;
    } catch (NumberFormatException e) {
      return defaultValue;
    }
  }

  public static void receiveHeaders(CookieJar cookieJar, HttpUrl url,
      Headers headers) {
    if (cookieJar == CookieJar.NO_COOKIES) return;

    List<Cookie> cookies = Cookie.parseAll(url, headers);
    // An empty cookie list never reaches the jar.
    if (cookies.isEmpty()) return;

    cookieJar.saveFromResponse(url, cookies);
  }
}

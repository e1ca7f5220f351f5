package net.jalvovia;

import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;
import static java.net.HttpURLConnection.HTTP_NO_CONTENT;

import java.util.List;

import okio.f_2;

import app.http.a0_2;
import app.http.l_2;
import app.http.m_2;
import app.http.r_2;
import app.http.s_2;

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
  public static long contentLength(r_2 headers) {
    return parseContentLength(headers.c("Content-Length"));
  }

  /**
   * Returns the value of the response's "Content-Length" header, or -1 if it is absent or not a
   * number.
   */
  public static long contentLength(a0_2 response) {
    return contentLength(response.i());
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
  public static boolean hasBody(a0_2 response) {
    // HEAD requests never yield a body regardless of the response headers.
    if (response.n().f().equals("HEAD")) {
      return false;
    }

    int responseCode = response.e();
    // Any status outside 1xx other than 204 and 304 has a body, for example 200 or 404.
    if ((responseCode < 100 || responseCode >= 200)
        && responseCode != HTTP_NO_CONTENT
        && responseCode != HTTP_NOT_MODIFIED) {
      return true;
    }

    // If the Content-Length or Transfer-Encoding headers disagree with the
    // response code, honor the headers.
    if (contentLength(response) != -1
        || "chunked".equalsIgnoreCase(response.g("Transfer-Encoding"))) {
      return true;
    }

    return false;
  }

  private static final f_2 QUOTED_STRING_DELIMITERS = f_2.L("\"\\");
  private static final f_2 TOKEN_DELIMITERS = f_2.L("\t ,=");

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

  public static void receiveHeaders(m_2 cookieJar, s_2 url,
      r_2 headers) {
    if (cookieJar == m_2.a) return;

    List<l_2> cookies = l_2.f(url, headers);
    // An empty cookie list never reaches the jar.
    if (cookies.isEmpty()) return;

    cookieJar.a(url, cookies);
  }
}

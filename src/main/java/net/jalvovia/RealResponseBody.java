/*
 * ResponseBody that wraps a ready BufferedSource together with a content-type string and a length,
 * all fixed at construction. contentType parses the stored string on every call, while
 * contentLength and source return the stored values unchanged.
 */
package net.jalvovia;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class RealResponseBody extends ResponseBody {
  private final String contentTypeString;
  private final long contentLength;
  private final BufferedSource source;

  public RealResponseBody(String contentTypeString, long contentLength, BufferedSource source) {
    this.contentTypeString = contentTypeString;
    this.contentLength = contentLength;
    this.source = source;
  }

  @Override public long contentLength() {
    return contentLength;
  }

  @Override public MediaType contentType() {
    // A null content-type string yields null without calling MediaType.parse.
    return contentTypeString != null ? MediaType.parse(contentTypeString) : null;
  }

  @Override public BufferedSource source() {
    return source;
  }
}

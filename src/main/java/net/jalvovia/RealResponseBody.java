package net.jalvovia;

import okio.e_2;

import app.http.b0_2;
import app.http.u_2;

/**
 * Response body over a given source; length and content type are fixed at construction.
 */
public final class RealResponseBody extends b0_2 {
  private final String contentTypeString;
  private final long contentLength;
  private final e_2 source;

  public RealResponseBody(String contentTypeString, long contentLength, e_2 source) {
    this.contentTypeString = contentTypeString;
    this.contentLength = contentLength;
    this.source = source;
  }

  @Override public long c() {
    return contentLength;
  }

  @Override public u_2 e() {
    // A null content-type string yields null without calling u_2.b.
    return contentTypeString != null ? u_2.b(contentTypeString) : null;
  }

  @Override public e_2 h() {
    return source;
  }
}

/*
 * Interface for one HTTP exchange: create the request body sink, write headers, flush and finish
 * the request, read the response headers, open the body, or cancel.
 */
package net.jalvovia;

import fu.n_2;

import java.net.ProtocolException;

import okio.t_2;

import app.http.a0_2;
import app.http.b0_2;
import app.http.y_2;

public interface HttpCodec {
  t_2 createRequestBody(y_2 request, long contentLength);

  void writeRequestHeaders(y_2 request) throws fu.a_2;

  void flushRequest();

  void finishRequest();

  a0_2.a_2 readResponseHeaders(boolean expectContinue) throws n_2, ProtocolException;

  b0_2 openResponseBody(
      a0_2 response);

  void cancel();
}

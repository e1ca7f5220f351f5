/*
 * Receives the finished response together with the request that produced it.
 */
package app.network;

public interface ResponseCallback {
  void onResponse(Request request, Response response);
}

/*
 * Holds either a successful HTTP response or a network error; each factory leaves the other field
 * null.
 */
package app.network;

public class Response {
  public final HttpResponse2 response;

  public final NetworkError error;

  public Response(HttpResponse2 response, NetworkError error) {
    this.response = response;
    this.error = error;
  }

  public static Response failure(NetworkError error) {
    return new Response(null, error);
  }

  public static Response success(HttpResponse2 response) {
    return new Response(response, null);
  }

}

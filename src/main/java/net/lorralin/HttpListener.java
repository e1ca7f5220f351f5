/*
 * Receives a call's outcome: parsed body with status code, or an error.
 */
package net.lorralin;

public interface HttpListener {

    void onResponse(HttpCall request, int statusCode, Object parsedResponse);

    void onError3(HttpCall request, HttpError error);
}

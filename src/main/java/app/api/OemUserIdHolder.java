/*
 * Interface for request classes that read an oemUserId from their response.
 */
package app.api;

public interface OemUserIdHolder {
    String getOemUserId();
}

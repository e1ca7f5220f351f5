/*
 * The stages of a session, from idle through matching and downloading to done.
 */
package app.api;

public enum SessionState {
    IDLE,
    RECORDING,
    FETCHING_SERVICE_INFO,
    MATCHING_CONNECTING,
    MATCHING_CONNECTED,
    DOWNLOADING,
    DONE;
}

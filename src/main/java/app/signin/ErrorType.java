/*
 * Failure kinds passed to ResultCallback.onError: a cancellation or an invalid state.
 */
package app.signin;

public enum ErrorType {
    TYPE_CANCEL,
    TYPE_INVALID_STATE,
}

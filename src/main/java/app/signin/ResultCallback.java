/*
 * Callback for an outcome: onSuccess receives a result and onError an ErrorType.
 */
package app.signin;

public interface ResultCallback {
    void onSuccess(AppleSignInResult result);

    void onError(ErrorType type);
}

/*
 * Error raised when recording fails before reaching the server; constructing it also reports the
 * comment to Crashlytics as a RuntimeException.
 */
package app.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * 録音の途中でエラーが発生
 */
public class RecordedErrorResult extends SstException {
    /**
     * サーバーではなく、録音までの過程でエラーが発生
     * @param comment デバッグ用文字列
     */
    public RecordedErrorResult(String comment) {
        super(comment);
        FirebaseCrashlytics.getInstance().
                recordException(new RuntimeException(comment));
    }
}

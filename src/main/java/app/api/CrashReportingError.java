/*
 * Exception that, as soon as it is constructed, also records a RuntimeException with the same
 * message to Firebase Crashlytics; the recorded exception does not include the cause.
 */
package app.api;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class CrashReportingError extends SstException {
    public CrashReportingError(String s) {
        super(s);
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(s));
    }

    public CrashReportingError(String s, Throwable t) {
        super(s, t);
        FirebaseCrashlytics.getInstance().recordException(new RuntimeException(s));
    }
}

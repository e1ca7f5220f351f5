/*
 * Stand-in for Firebase Performance's URL-connection instrumentation (not served here): hands the
 * connection back unchanged, so requests go out exactly as the app opened them.
 */
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}

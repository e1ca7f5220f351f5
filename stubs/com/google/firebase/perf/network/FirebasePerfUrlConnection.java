package com.google.firebase.perf.network;

/**
 * Stand-in for Firebase Performance (not served): hands the connection back unmeasured.
 */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}

package app.api;

/**
 * Switches for ApiClient's request, response and timing logs; all off.
 */
public final class DebugFlags {
    public static boolean logRequest = false;
    public static boolean logResponse = false;
    public static boolean logTiming = false;
}

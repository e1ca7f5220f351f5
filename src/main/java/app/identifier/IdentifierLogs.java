/*
 * Holds a shared logger reference in a volatile field, starting as a NoOpLogger.
 */
package app.identifier;

public abstract class IdentifierLogs {
    private static volatile IdentifierLogger logger = new NoOpLogger();

    public static void initLogging() {}

    public static void setLogLevel(int level) {}
}

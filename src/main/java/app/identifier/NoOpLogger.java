/*
 * Package-private IdentifierLogger used as the starting logger in IdentifierLogs.
 */
package app.identifier;

final class NoOpLogger implements IdentifierLogger {
    public NoOpLogger() {}
}

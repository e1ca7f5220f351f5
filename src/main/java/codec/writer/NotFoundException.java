/*
 * Exception without a stack trace; outside test runs getInstance returns one shared instance,
 * while test runs get a new one on each call.
 */
package codec.writer;

public final class NotFoundException extends LightweightException {

    private static final NotFoundException INSTANCE = new NotFoundException();

    private NotFoundException() {
    }

    static {
        INSTANCE.setStackTrace(EMPTY_STACK_TRACE); // Prevent stack trace from being taken
    }

    public static NotFoundException getInstance() {
        return isTestRun ? new NotFoundException() : INSTANCE;
    }
}

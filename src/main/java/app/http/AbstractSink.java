package app.http;

import java.io.Closeable;
import java.io.Flushable;

public abstract class AbstractSink implements Closeable, Flushable {
    /**
     * Package-private with no accessor, so only code in this package reads it.
     */
    bu.d_2 timeout;
}

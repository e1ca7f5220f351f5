/*
 * Abstract base for closeable, flushable sinks that carry an okio ForwardingTimeout field.
 */
package app.http;

import java.io.Closeable;
import java.io.Flushable;

import okio.ForwardingTimeout;

public abstract class AbstractSink implements Closeable, Flushable {
    ForwardingTimeout timeout;
}

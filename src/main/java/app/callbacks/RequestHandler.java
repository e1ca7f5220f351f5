/*
 * Declares one coroutine-style handler taking URI values, two function callbacks and a
 * Continuation.
 */
package app.callbacks;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface RequestHandler {
    Object invoke(Map uriValues, Function2 body, Function2 continuation, Continuation continuation2);
}

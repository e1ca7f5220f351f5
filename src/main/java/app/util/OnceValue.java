/*
 * A value set at most once, which other threads can wait for through a latch.
 */
package app.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class OnceValue<T> {
    AtomicReference<T> value;
    CountDownLatch latch = new CountDownLatch(1);

    public OnceValue(T emptyValue) {
        value = new AtomicReference<>(emptyValue);
    }

    public boolean awaitValue(long timeout, TimeUnit unit) throws InterruptedException {
        return latch.await(timeout, unit);
    }

    /**
     * Returns null until a value has been set.
     */
    public T getValue() {
        if (latch.getCount() > 0) {
            return null;
        }
        return value.get();
    }

    public void setValueOnce(T v) {
        // Only a call that finds the value still null stores it and opens the latch; every later
        // call does nothing.
        if (value.compareAndSet(null, v)) {
            value.set(v);
            latch.countDown();
        }
    }
}

/*
 * Wraps a delegate so that the first result its get() returns is cached and returned on every
 * later call, using double-checked locking on volatile fields. A null result is cached too,
 * because only the UNINITIALIZED marker means no value yet. If the delegate throws, nothing is
 * cached and the next call tries again.
 */
package inject;

public final class ScopedProvider implements lo.a_2 {
    /**
     * A private marker object, so that null can be stored as a real cached value.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object instance = UNINITIALIZED;
    private volatile lo.a_2 provider;

    private ScopedProvider(lo.a_2 delegate) {
        provider = delegate;
    }

    /**
     * Creates a new scoped provider that decorates {@code delegate}.
     *
     * @throws NullPointerException if {@code delegate is null}
     */
    public static lo.a_2 create(lo.a_2 delegate) {
        Preconditions.requireNonNull(delegate);
        // Returns an existing ScopedProvider unchanged, so a delegate is never wrapped twice.
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        return new ScopedProvider(delegate);
    }

    public static Object checkReentrance(Object current, Object soFar) {
        // If the delegate's get() reentered this provider and cached a value, the outer result
        // must be that same object, or an IllegalStateException is thrown.
        if (current == UNINITIALIZED || current == soFar) {
            return soFar;
        }

        throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                        + current
                        + " & "
                        + soFar
                        + ". "
                        + "This is likely due to a circular dependency.");
    }


    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // The field is read again under the lock, because another thread may have filled
                // it while this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // Reading instance again here catches a value that a reentrant call stored
                    // while provider.get() was running.
                    this.instance = checkReentrance(instance, result);

                    // Null out provider so it can be garbage collected
                    provider = null;
                }
            }
        }
        return result;
    }
}

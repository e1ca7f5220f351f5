package net.melroro;

import okhttp3.internal.Util;

/**
 * A {@link Runnable} that sets the current thread's name while it runs and restores it afterwards.
 */
public abstract class NamedRunnable implements Runnable {

    protected final String threadName;

    public NamedRunnable(String formatter, Object... args) {
        this.threadName = Util.format(formatter, args);
    }

    /**
     * The work done by {@link #run()} under the thread name.
     */
    protected abstract void execute();

    @Override
    public final void run() {
        String name = Thread.currentThread().getName();
        // The old name is read first and restored in finally, so the thread gets its own name back
        // even when execute throws.
        Thread.currentThread().setName(this.threadName);

        try {
            execute();
        } finally {
            Thread.currentThread().setName(name);
        }
    }

}

/*
 * Logger, either shared or built with an injected delegate, that forwards messages to a
 * LogDelegate only while enabled, which starts false. getInstance lazily builds one shared
 * instance with double-checked locking. The Format variants build text with String.format under
 * Locale.ENGLISH, so digits and separators do not change with the device locale.
 */
package logging2;

import java.util.Locale;

public class Logger {

    /**
     * volatile so that the unlocked first check in getInstance sees a fully constructed Logger.
     */
    private static volatile Logger instance;
    /**
     * Off by default, so nothing is logged until setEnabled(true) is called.
     */
    private boolean enabled = false;
    private final LogDelegate delegate;

    public Logger(LogDelegate delegate) {
        // A null delegate falls back to LogDelegate.createDefault().
        this.delegate = delegate == null ? LogDelegate.createDefault() : delegate;
    }

    private Logger() {
        this(null);
    }

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }

        return instance;
    }

    public void verbose(String message) {
        if (enabled) {
            delegate.verbose(message);
        }
    }

    /**
     * Formatting happens only when enabled, so disabled calls never pay for String.format.
     */
    public void verboseFormat(String format, Object... args) {
        if (enabled) {
            delegate.verbose(String.format(Locale.ENGLISH, format, args));
        }
    }

    public void debug(String message) {
        if (enabled) {
            delegate.debug(message);
        }
    }

    public void debugFormat(String format, Object... args) {
        if (enabled) {
            delegate.debug(String.format(Locale.ENGLISH, format, args));
        }
    }

    public void info(String message) {
        if (enabled) {
            delegate.info(message);
        }
    }

    public void infoFormat(String format, Object... args) {
        if (enabled) {
            delegate.info(String.format(Locale.ENGLISH, format, args));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void warn(String message) {
        if (enabled) {
            delegate.warn(message);
        }
    }

    public void warnFormat(String format, Object... args) {
        if (enabled) {
            delegate.warn(String.format(Locale.ENGLISH, format, args));
        }
    }
}

/*
 * Returns value when it is non-null, otherwise returns fallback, which may itself be null.
 */
package app.util2;

public abstract class Coalesce {

    public static Object firstNonNull(Object value, Object fallback) {
        if (value == null) {
            return fallback;
        } else {
            return value;
        }
    }

}

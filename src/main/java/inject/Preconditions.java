/*
 * Static argument checks. checkSet throws IllegalStateException naming the given class.
 * requireNonNull and checkNotNull throw NullPointerException, the latter with the given message,
 * and both return the argument unchanged when it is non-null.
 */
package inject;

public abstract class Preconditions {
    public static void checkSet(Object obj, Class cls) {
        if(obj == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static Object requireNonNull(Object object) {
        if (object == null) {
            // dereferences null to throw a NullPointerException
            object.getClass();
        }
        return object;
    }

    public static Object checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}

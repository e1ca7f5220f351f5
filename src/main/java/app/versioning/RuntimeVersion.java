package app.versioning;

/**
 * Extracts a defined value from the runtime library, if available.
 */
public abstract class RuntimeVersion {

    public static String getVersion() {
        try {
            return ls.f_2.f.toString();
        } catch (NoClassDefFoundError error) {
            return null;
        }
    }
}

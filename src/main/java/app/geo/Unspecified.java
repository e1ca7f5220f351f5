package app.geo;

/**
 * A single shared LocationEvent with no fields, so a value can be matched by identity with
 * INSTANCE.
 */
public final class Unspecified extends LocationEvent {
    public static final Unspecified INSTANCE = new Unspecified();

    private Unspecified() {
    }
}

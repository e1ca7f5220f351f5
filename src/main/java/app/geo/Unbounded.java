package app.geo;

/**
 * A single shared LocationEvent with no fields, so a value can be matched by identity with
 * INSTANCE.
 */
public final class Unbounded extends LocationEvent {
    public static final Unbounded INSTANCE = new Unbounded();

    private Unbounded() {
    }
}

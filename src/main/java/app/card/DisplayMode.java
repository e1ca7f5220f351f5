package app.card;

public enum DisplayMode {
    /**
     * Two states and no code field, so only name and ordinal identify them.
     */
    DETACH,
    SHOW;
    private static final rs.a_2 lookup = rs.b_2.a(values());
}

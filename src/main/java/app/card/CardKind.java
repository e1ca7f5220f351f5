package app.card;

/**
 * どのカードを指しているのかの種類の目印となる型。
 */
public enum CardKind {
    SHOPCARD,
    MAPCARD;
    /**
     * Static lookup built once from values() when the enum initializes.
     */
    private static final rs.a_2 lookup = rs.b_2.a(values());
}

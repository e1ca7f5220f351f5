package app.card;

public enum TransferPermission {

    FORBIDDEN(0),
    MOVE(1),
    COPY(2);

    private static final rs.a_2 lookup = rs.b_2.a(values());

    /**
     * Codes 0, 1, 2 follow declaration order, so FORBIDDEN is 0.
     */
    private final int code;

    TransferPermission(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

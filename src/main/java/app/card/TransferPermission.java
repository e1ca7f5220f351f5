/*
 * Three transfer permissions whose numeric codes 0, 1 and 2 match their ordinals.
 */
package app.card;

public enum TransferPermission {

    FORBIDDEN(0),
    MOVE(1),
    COPY(2);

    private static final kotlin.enums.EnumEntries<TransferPermission> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Kept as an explicit field, so adding or reordering constants does not change an existing
     * constant's code.
     */
    private final int code;

    TransferPermission(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

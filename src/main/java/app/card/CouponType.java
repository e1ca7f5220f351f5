/*
 * Coupon kinds, each carrying a fixed numeric code.
 */
package app.card;

public enum CouponType {
    NORMAL(0),
    /**
     * 制限があるタイプ
     */
    LIMITED(1),
    VIA_POINT(2),
    VIA_MESSAGE(3),
    /**
     * くじ
     */
    LOTTERY(4),
    /**
     * 自由クーポンタイプ
     */
    GENERIC(6),
    ;

    private static final kotlin.enums.EnumEntries<CouponType> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Separate from the ordinal: GENERIC has ordinal 5 but code 6, so lookups by code must compare
     * getCode, not ordinal.
     */
    private final int code;

    CouponType(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

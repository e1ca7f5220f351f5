/*
 * Message kinds, each carrying a numeric code; the codes run 300 to 305 in declaration order.
 */
package app.card;

public enum MessageKind {
    /**
     * 通常メッセージ
     */
    NORMAL(300),
    /**
     * ウェルカムメッセージ
     */
    WELCOME(301),
    RATE(302),
    /**
     * 紹介メッセージ
     */
    INTRODUCE(303),
    /**
     * ウェルカムメッセージ（プラチナバージョン）
     */
    WELCOME_PLATINUM(304),
    MISSION_COUPON(305),
    ;

    private static final kotlin.enums.EnumEntries<MessageKind> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    /**
     * Equals 300 plus the ordinal for each constant; for example, MISSION_COUPON has ordinal 5 and
     * code 305.
     */
    private final int code;

    MessageKind(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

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

    private static final rs.a_2 lookup = rs.b_2.a(values());

    /**
     * Codes run 300 to 305 in declaration order.
     */
    private final int code;

    MessageKind(final int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}

package app.card;

public enum NotificationType {
    /**
     * Ordinals follow declaration order, so inserting a constant shifts every later ordinal.
     */
    NORMAL,
    STAMP_OR_POINT,
    MESSAGE_NORMAL,
    MESSAGE_COUNT_LIMITED,
    MESSAGE_WELCOME,
    MESSAGE_FEEDBACK,
    MESSAGE_INTRODUCE,
    /**
     * プラチナバージョンのウェルカムメッセージ用。
     */
    MESSAGE_PLATINUM_WELCOME,
    LOTTERY;

    private static final rs.a_2 lookup = rs.b_2.a(values());
}

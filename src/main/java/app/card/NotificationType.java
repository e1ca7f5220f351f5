/*
 * Nine notification kinds with no numeric codes, so any numeric value used for them comes from the
 * ordinal, which changes if the constants are reordered.
 */
package app.card;

public enum NotificationType {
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

    private static final kotlin.enums.EnumEntries<NotificationType> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

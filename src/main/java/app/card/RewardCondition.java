/*
 * Three reward conditions with no codes, identified by name or ordinal.
 */
package app.card;

public enum RewardCondition {

    EVERY_VISIT,
    VISIT_NUMBER,
    TRANSFER_NUMBER;

    private static final kotlin.enums.EnumEntries<RewardCondition> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

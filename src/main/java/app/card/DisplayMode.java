/*
 * Two display states, listed in a Kotlin EnumEntries list in declaration order.
 */
package app.card;

public enum DisplayMode {
    DETACH,
    SHOW;
    private static final kotlin.enums.EnumEntries<DisplayMode> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

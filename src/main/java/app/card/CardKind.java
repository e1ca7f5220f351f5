/*
 * Two constants, also gathered into a Kotlin EnumEntries list in declaration order.
 */
package app.card;

/**
 * どのカードを指しているのかの種類の目印となる型。
 */
public enum CardKind {
    SHOPCARD,
    MAPCARD;
    private static final kotlin.enums.EnumEntries<CardKind> lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

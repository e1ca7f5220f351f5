/*
 * Immutable holder pairing a card list with a category id and an OEM type value; no argument is
 * checked, so any field may be null.
 */
package jp.lanlebex.card.ui.map;

import app.card.CardInfo;

import java.util.List;

public final class CardSearchResult {

    public static final int $stable = 8;

    private final Integer categoryId;
    private final Integer oemType;
    private final List<CardInfo> cardList;

    public CardSearchResult(Integer categoryId, Integer oemType, List<? extends CardInfo> cardList){
        this.categoryId = categoryId;
        this.oemType = oemType;
        // The list is stored by reference, not copied, and the cast only widens the element type
        // for the getter.
        this.cardList = (List<CardInfo>) cardList;
    }

    public final List<CardInfo> getCardList() {
        return cardList;
    }

    public final Integer getCategoryId() {
        return categoryId;
    }

    public final Integer getOemType() {
        return oemType;
    }
}

package jp.lanlebex.card.sdk.data;

import java.io.Serializable;

/** A saved card, as the save hands it back: its id and name. */
public class Card implements Serializable {

    private static final long serialVersionUID = 1L;

    public final CardId cardId;
    public final String name;

    public Card(CardId cardId, String name) {
        this.cardId = cardId;
        this.name = name;
    }
}

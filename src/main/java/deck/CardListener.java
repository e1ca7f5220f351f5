package deck;

import app.card.HomeCard;

import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard;

/**
 * What the card deck reports to its host: the deck's scroll position, a card's bookmark tap
 * (onCardDragged), a card tap, and a tap on a card without data.
 */
public interface CardListener {
    void onScrollPosChanged(boolean vertical, float scrollPos);

    void onCardDragged(HomeCard card);

    /**
     * Returns false to keep the deck from recording the card as selected.
     */
    boolean onCardSelected(HomeCard card, ViewFloatingCard view);

    void onEmptyCardSelected(ViewFloatingCard view);
}

package deck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.card.HomeCard;

import java.util.ArrayList;
import java.util.List;

import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.ui.floatingcard.ViewFloatingCard;

/**
 * The deck's cards. An item is the card's unique master id (a Long), which the deck uses to match
 * cards to the views it already shows; a view is a ViewFloatingCard showing the card.
 */
public class CardAdapter extends BaseAdapter {
    private final Context context;
    private final List<HomeCard> cards = new ArrayList<>();

    public CardAdapter(Context context) {
        this.context = context;
    }

    public void setCards(List<HomeCard> list) {
        cards.clear();
        if (list != null) cards.addAll(list);
        notifyDataSetChanged();
    }

    public HomeCard getCard(int position) {
        return cards.get(position);
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        HomeCard card = cards.get(position);
        return CardIdFactory.createUniqueMasterId(card.getCardType(), card.getCardId());
    }

    @Override
    public long getItemId(int position) {
        return (Long) getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewFloatingCard card = convertView instanceof ViewFloatingCard
                ? (ViewFloatingCard) convertView
                : new ViewFloatingCard(context);
        bindView(position, card);
        return card;
    }

    public void bindView(int position, ViewFloatingCard card) {
        card.setData(cards.get(position));
    }
}

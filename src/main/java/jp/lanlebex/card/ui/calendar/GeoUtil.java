/*
 * Loads the card list once, when it is first asked for. The first getCardList call creates the
 * LiveData and posts load to ServerHandler.handler. load reads the shop card rows, most recent
 * lastVisitedDate first, into CardEntry objects and posts the list. Later calls return the same
 * LiveData, so new observers get the list already loaded; nothing reloads it.
 */
package jp.lanlebex.card.ui.calendar;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import jp.lanlebex.card.db.ShopCardContract;
import jp.lanlebex.card.model.CardEntry;
import jp.lanlebex.card.server.ServerHandler;

/** The user's cards for the calendar's card strip, most recently visited first. */
public class GeoUtil extends AndroidViewModel {

    private MutableLiveData<List<CardEntry>> cards;

    public GeoUtil(@NonNull Application application) {
        super(application);
    }

    public LiveData<List<CardEntry>> getCardList() {
        if (cards == null) {
            cards = new MutableLiveData<>();
            ServerHandler.handler.post(this::load);
        }
        return cards;
    }

    private void load() {
        ArrayList<CardEntry> list = new ArrayList<>();
        Cursor c = getApplication().getContentResolver().query(ShopCardContract.CONTENT_URI,
                new String[]{"cardType", "cardId", "shopCardSerialId", "thumbnailUrl", "name"},
                null, null, "lastVisitedDate DESC");
        // A null cursor still posts an empty list, not null.
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Indexes 0-4 follow the projection order above.
                    list.add(new CardEntry(c.getInt(0), c.getInt(1), c.getLong(2), c.getString(3), c.getString(4)));
                }
            } finally {
                c.close();
            }
        }
        // postValue can be called from any thread and delivers the list on the main thread.
        cards.postValue(list);
    }
}

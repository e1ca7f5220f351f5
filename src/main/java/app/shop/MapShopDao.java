/*
 * Declares LiveData lookups keyed by ids, OEM type, category, type or serial. Alongside them are
 * void operations, including writes of Token, Account and Session values.
 */
package app.shop;

import androidx.lifecycle.LiveData;

import app.model.Account;
import app.model.Session;
import app.model.Token;

public interface MapShopDao {
    LiveData getLiveById(long cardId);

    LiveData getLiveByShopId(long cardId);

    LiveData getLiveByOem(int oemType);

    LiveData getLiveByCategory(int cardIds);

    LiveData getLiveByType(int serialIds);

    LiveData getLiveBySerial(long userId);

    void removeById(long state);

    void deleteAll();

    void deleteById(long cardId);

    void deleteBySerial(long cardId);

    void insert(Token token);

    void update(Account account);

    void removeAll();

    void refresh();

    void upsert(Session session);
}

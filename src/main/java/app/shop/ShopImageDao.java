/*
 * Declares read, replace and delete access to Message2 rows keyed by two int values.
 */
package app.shop;

import androidx.lifecycle.LiveData;

import app.model.Message2;

public interface ShopImageDao {
    LiveData getByCard(int cardId, int shopId);

    void replace(Message2 message);

    int deleteByCard(int cardId, int shopId);
}

/*
 * Declares the stampHistory operations that StampHistoryDaoImpl carries out through Room, over
 * Stats and StampHistoryData values.
 */
package app.shop;

import app.card.StampHistoryData;
import app.model.Stats;

public interface StampHistoryDao {
    int countBySerialId(long id);

    void deleteBySerialId(long id);

    Long findIdBySerialId(long id);

    StampHistoryData findLatest(long stampId);

    void insert(Stats stats);

    void update(Stats stats);
}

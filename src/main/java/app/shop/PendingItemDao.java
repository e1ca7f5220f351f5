/*
 * Declares operations on pending items: lookups by status, type, time, token or id; batch writes
 * over TimeSlot, ValueRange, Category and Lottery lists; id-based updates and deletes; and four
 * LiveData streams. The raw List and LiveData types leave element types to each caller's cast.
 */
package app.shop;

import androidx.lifecycle.LiveData;


import app.model.Category;
import app.model.Lottery;
import app.model.TimeSlot;
import app.model.ValueRange;

import java.util.List;

public interface PendingItemDao {

    List findPending(int status);

    int[] getIdsPending(int status);

    List findByType(int itemType);

    int[] getIdsByType(int itemType);

    List findByUser(long time);

    Lottery findEntry(int token);

    Category findDetail(int id);

    void insertAll(List<TimeSlot> items);

    void insertItems(List<ValueRange> items);

    void updateAll(List<Category> items);

    void deleteAll(List<Lottery> items);

    void markRead(int itemId);

    void deleteById(int id);

    void removeByType(int itemType);

    void deleteOlder(int cutoffMillis);

    void setDone(int id);

    void clear();

    void refresh();

    void flush();

    void reset();

    LiveData observeActive();

    LiveData observeAll();

    LiveData observeUnread();

    LiveData observeCount();
}

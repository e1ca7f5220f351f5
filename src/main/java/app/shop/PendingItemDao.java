package app.shop;

import androidx.lifecycle.f0_2;

import app.model.Category;
import app.model.Lottery;

import java.util.List;

/**
 * Lists and observables here are raw types. The element type a caller assumes goes unchecked, so a
 * wrong cast fails only when elements are used.
 */
public interface PendingItemDao {

    List findPending(int status);

    int[] getIdsPending(int status);

    List findByType(int itemType);

    int[] getIdsByType(int itemType);

    List findByTime(long time);

    Lottery findEntry(int token);

    Category findDetail(int id);

    void insertAll(List items);

    void insertItems(List items);

    void updateAll(List items);

    void deleteAll(List items);

    void markRead(int itemId);

    void deleteById(int id);

    void removeByType(int itemType);

    void deleteOlder(int cutoffMillis);

    void updateById(int id);

    void clear();

    void refresh();

    void flush();

    void setDone();

    f0_2 observeActive();

    f0_2 observeAll();

    f0_2 observeUnread();

    f0_2 observeCount();
}

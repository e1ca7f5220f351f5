/*
 * Declares stamp access keyed mostly by ids, serials and types. Reads come back paged through
 * PagingSource, observable through LiveData, or as synchronous counts. Writes take Counter values,
 * and a status update takes an int status and a long serial.
 */
package app.shop;

import androidx.paging.PagingSource;

import androidx.lifecycle.LiveData;

import app.model.Counter;


public interface StampDao {
    PagingSource getLiveById(long cardId);

    int count();

    int countById(long cardId);

    LiveData getLiveAll();

    LiveData getLiveByShop(long shopId);

    LiveData getLiveBySerial(long serialId);

    PagingSource getLiveBetween(long id, long date);

    int countBetween(long id, long date);

    LiveData getLiveByTypeAndSerial(long serialId, int type);

    LiveData getLiveByIds(long[] ids);

    LiveData getLiveByTypeAndIds(int type, long[] ids);

    int countByTypeAndSerial(long type, int serialId, long shopId);

    int countBySerial(long serialId);

    Long findIdBy(long statusId, int serialId, long shopId);

    void insert(Counter counter);

    void update(Counter counter);

    void updateStatus(int status, long serialId);
}

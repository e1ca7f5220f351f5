package app.shop;

import androidx.lifecycle.LiveData;


import app.model.Bell;

import java.util.List;

public interface BellDao {

    /**
     * 有効（未失効）なベルのみ。deliveryDate DESC, bellId DESC の順。
     */
    LiveData<List<Bell>> observeActive(long currentTimeMillis);

    /**
     * 全件。deliveryDate DESC, bellId DESC の順。
     */
    LiveData<List<Bell>> observeAll();

    /**
     * Returns null both for an unknown bellId and for one whose dispEndDate is not after
     * currentTimeMillis.
     */
    Bell findById(String bellId, long currentTimeMillis);

    void deleteAll();

    void deleteExpired(long now);

    void insertAll(List<Bell> Bells);

}

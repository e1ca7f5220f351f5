/*
 * Declares rank-up access in which Order records are written through insert and update. Reads
 * return LiveData, a StampData detail, counts, boxed Long and Integer lookups that can be null,
 * and the PointUseInfo and RankUpInfo holder types.
 */
package app.shop;

import androidx.lifecycle.LiveData;

import app.card.StampData;
import app.model.Order;

import jp.lanlebex.card.ui.issuedgallery.FragIssuedRankUp.RankUpInfo;
import jp.lanlebex.card.ui.pointuse.FragPointUseConfirm.PointUseInfo;

public interface RankUpDao {
    void insert(Order rank);

    void update(Order rank);

    LiveData getLiveById(long cardId);

    LiveData getLiveByType(int rank);

    StampData getLiveDetail(long cardId);

    int countByShop(long shopId);

    Long findRankUpId(long cardId);

    Integer findRank(long shopId);

    int countById(long shopId);

    PointUseInfo getConfirmInfo(long point);

    RankUpInfo getRankUpInfo(long typeId);
}

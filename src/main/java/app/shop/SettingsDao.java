/*
 * Declares storage for ProfileRecord and ProfileSettings entries and related coupon data. It
 * covers inserts and replaces, lookups by serial, user profile or status, and three updates plus a
 * delete keyed by user profile id and card id that return an int. It also exposes a PagingSource
 * and many LiveData queries filtered by card, coupon, type, status or date range.
 */
package app.shop;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;


import app.card.CardIdAndCouponId;
import app.card.CouponData;
import app.model.ProfileRecord;
import app.model.ProfileSettings;

import java.util.List;


/**
 * Every observe method returns a raw LiveData. The element type rests only on each caller's cast, and
 * a mismatch surfaces when the value is read, not here.
 */
public interface SettingsDao {

    void insert(ProfileRecord item);

    void insertOrReplace(ProfileRecord item);

    void insertOrReplaceOld(ProfileSettings entry);

    ProfileRecord findBySerialId(long cardId);

    int deleteById(int userProfileId, long cardId);

    int count();

    int updateStatus(int userProfileId, long cardId, int status);

    int updateFlag(int userProfileId, long cardId, int newStatus);

    int updateDate(int userProfileId, long cardId, long newStatus);

    long insertRecord(long cardId);

    void setStatus(long receiveCardId, int status);

    void updateTimestamp(int userProfileId, long receiveCardId, long timestamp);

    Long findIdByStatus(int status, long userProfileId);

    ProfileRecord findViewHistory(long userProfileId);

    CouponData findCard(long userProfileId);

    /**
     * This returns a raw PagingSource as well, so key and value types rest on the caller, as with
     * the raw LiveData methods.
     */
    PagingSource getDatabase();

    LiveData observeAll();

    LiveData observeActive(long receiveCardId);

    LiveData observeById(long receiveCardId);

    LiveData observeTransferCouponList(long id);

    LiveData observeByCouponIds(List code, long receiveCardId);

    /**
     * The only LiveData in this interface with its element type written out, so callers get
     * CouponSummary lists without a cast.
     */
    LiveData<List<app.card.CouponSummary>> loadBySerialIds(long[] couponSerialIds);

    LiveData observeUsedCoupon(long startDate, long endDate);

    LiveData observeByType(int exchangeType, long sstKeyId);

    LiveData observeCoupon(int status, long userProfileId);

    LiveData observeType302Coupon(long l);

    CardIdAndCouponId findCardIdAndCouponId(long k, long cardNumber);

}

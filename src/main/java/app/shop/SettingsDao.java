package app.shop;

import androidx.lifecycle.f0_2;

import app.card.CardIdAndCouponId;
import app.card.CouponData;
import app.model.ProfileRecord;
import app.model.ProfileSettings;

import java.util.List;

import jp.co.dorsario.exchange.ViewReceiveHistory;

/**
 * Every observe method returns a raw f0_2. The element type rests only on each caller's cast, and
 * a mismatch surfaces when the value is read, not here.
 */
public interface SettingsDao {

    void insert(ProfileRecord item);

    void update(ProfileRecord item);

    void insertEntry(ProfileSettings entry);

    ProfileRecord findByKey(long cardId);

    int deleteById(int userProfileId, long cardId);

    int count();

    int updateStatus(int userProfileId, long cardId, int status);

    int updateFlag(int userProfileId, long cardId, int newStatus);

    int updateDate(int userProfileId, long cardId, long newStatus);

    long insertRecord(long cardId);

    void setStatus(long receiveCardId, int status);

    void updateTimestamp(int userProfileId, long receiveCardId, long timestamp);

    /**
     * The return type is a boxed Long, so a caller must be ready for null.
     */
    Long findIdByStatus(int status, long userProfileId);

    ViewReceiveHistory.CouponNameInfo findViewHistory(long userProfileId);

    CouponData findCard(long userProfileId);

    y7.q0_2 querySource();

    f0_2 observeEntries();

    f0_2 observeActive(long receiveCardId);

    f0_2 observeById(long receiveCardId);

    f0_2 observeAll(long id);

    f0_2 observeByIds(List code, long receiveCardId);

    f0_2 observeExpired(long startDate, long endDate);

    f0_2 observeByType(int exchangeType, long sstKeyId);

    f0_2 observeByStatus(int status, long userProfileId);

    f0_2 observeLatest(long l);

    CardIdAndCouponId findRange(long k, long cardNumber);

}

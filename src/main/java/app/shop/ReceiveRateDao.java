/*
 * Declares access centred on Document records, which insert and update take and several fetches
 * return. Around them are many count variants over mixed int and long arguments and LiveData
 * observers for whole sets or filtered subsets. Other lookups return a ShopNameAndThumbnailUrl, a
 * String code or a cached card entry.
 */
package app.shop;

import androidx.lifecycle.LiveData;

import app.ble.ShopBeaconNotifier;
import app.card.ShopNameAndThumbnailUrl;
import app.model.Document;

import java.util.List;


public interface ReceiveRateDao {
    ShopNameAndThumbnailUrl getLiveRate(int serialId);

    void insert(Document serial);

    void update(Document status);

    /**
     * Boxed Long and Integer returns, here and in getRateMode, findIdByType and
     * findIdByTypeSerial, let a lookup yield null, so callers must check before unboxing.
     */
    Long getRateId(int status);

    Document getByRange(long status);

    String getCodeName(int status);

    long getLongValue(int status, int serialId);

    Integer getRateMode(int status);

    Long findIdByType(int serialId, long status);

    Document getDetail(int status);

    int countByType(int rateId, long rateId2);

    String formatCode(int status, int statusRate);

    long getLongByType(int statusRate);

    LiveData getLiveByStatus(int countryRates);

    LiveData getLiveAll();

    Document getReceiveHistory(long historyId);

    int countByCodes(int statusType, long statusType2, int statusTypeId, long serialId);

    LiveData getLiveByIds(List<Integer> ids);

    int countById(int typeId, long currencyId);

    int countByStatus(int statusType, long statusTypeId, int currencyId, long serialId);

    Document getHistoryLive(int statusTypeId);

    int countByTypeAndStatus(int statusType, long statusType2, int statusTypeId);

    int countByTypeAndFlag(int statusType, long statusType2, int countryRate);

    Long findIdByTypeSerial(int cardId, long cardId2);

    Document getByTypeAndSerial(int serialId, long id);

    Document getByIds(long id, long otherId);

    List listAll();

    int countByCode(int status, long statusType, int currencyId);

    /**
     * This overloads getHistoryLive by arity: the one-argument form returns a Document, while this
     * two-argument form returns a ShopNameAndThumbnailUrl.
     */
    ShopNameAndThumbnailUrl getHistoryLive(int statusType, int statusType2);

    int countByTypeSerial(int statusType, long statusType2, int status, long statusType3);

    int countByFlag(int serialId, long status, int status2);

    int getRateStatus(int status, long serialId, long currencyCode);

    int countByRange(int status, long serialId, long currencyCode);

    int countByTypeAndCode(int currencyCode, long serialId, long counter);

    int count(long id);

    LiveData getLiveCount();

    LiveData getLiveByType(int existingId);

    /**
     * The result is a primitive int, so a lookup here cannot report no match as null.
     */
    int findShopId(long serialId);

    ShopBeaconNotifier.Companion.CachedCard findByCardId(int cardId);
}

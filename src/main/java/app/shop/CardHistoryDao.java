package app.shop;

import androidx.lifecycle.LiveData;

import app.card.MessageDetail;
import app.card.MessageLink;
import app.model.Document;
import app.model.MessageEntity;

import java.util.List;

import y7.q0_2;

/**
 * Card history queries. Methods that return LiveData are observed. The others hand their result
 * straight back.
 */
public interface CardHistoryDao {
    LiveData getCountLive(long shopSerialId);

    int countBetween(long startDate, long endDate);

    LiveData getCountAll();

    long[] getAllIds();

    long[] getIds();

    /**
     * The boxed Long return lets the caller receive null as well as a value.
     */
    Long findIdByTypes(long cardId, int cardType);

    void insert(MessageEntity messageEntity);

    void update(MessageEntity messageEntity);

    LiveData getAllLive();

    Document findShopSerialId(long id);

    int countByType(int t);

    int countBySerialId(long t);

    int countByIds(List<Long> cardIds);

    int countByShopAndType(int shopId, long cardId);

    int countByIdAndTypes(long shopId, int cardId, int value);

    q0_2 getAll();

    int countByTypeAndSerial(long shopId, int value);

    int countById(int cardId);

    List listAll();

    List listByType(int shopId);

    /**
     * A primitive long return cannot express "no row" as null.
     */
    long getNextSerialId(long cardId);

    long getPreviousSerialId(long cardId);

    MessageDetail listLiveByType(int cardType);

    List listByTypeAndSerial(int cardType, long cardDocumentId);

    MessageDetail getLiveByStatus(int id);

    int countByStatus(int cardId, long cardId2);

    MessageDetail listBySerialId(long shopId);

    q0_2 getBySerialId(long shopId);

    LiveData getByIdLive(long shopId);

    q0_2 findBySerialId(long shopId);

    MessageLink getDetail(long cardId);

    LiveData getByType(int cardId);
}

/*
 * Declares message and card history access over MessageEntity, Document, MessageDetail and
 * MessageLink values. Results come back as observable LiveData, as PagingSource pages for paged
 * lists, or as synchronous counts and id lookups. The two void methods take a MessageEntity, and
 * every other method returns a value.
 */
package app.shop;

import androidx.paging.PagingSource;

import androidx.lifecycle.LiveData;

import app.card.MessageDetail;
import app.card.MessageLink;
import app.model.Document;
import app.model.MessageEntity;

import java.util.List;


public interface CardHistoryDao {
    LiveData getCountLive(long shopSerialId);

    /**
     * countByType is overloaded. This form takes two long values, and the form further down takes
     * a single int, so the argument types pick which one a caller reaches.
     */
    int countByType(long startDate, long endDate);

    LiveData getCardsWithUnreadMessageNum();

    long[] getAllIds();

    long[] getIds();

    /**
     * The result is a boxed Long, so a caller must allow for null as well as an id before
     * unboxing.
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

    PagingSource getAllUnreadRows();

    int countBySerialIdAndCardId(long shopId, int value);

    int countByStatus(int cardId);

    List listAll();

    List listByTypeAndSerial(int shopId);

    /**
     * getNextSerialId and getPreviousSerialId return a primitive long, so unlike findIdByTypes
     * they cannot signal absence with null.
     */
    long getNextSerialId(long cardId);

    long getPreviousSerialId(long cardId);

    MessageDetail listLiveByType(int cardType);

    List listByType(int cardType, long cardDocumentId);

    MessageDetail getByMessageId(int id);

    int countByStatusAndShop(int cardId, long cardId2);

    MessageDetail getDetail(long shopId);

    PagingSource getBySerialId(long shopId);

    LiveData getByIdLive(long shopId);

    PagingSource getSummaryBySerialId(long shopId);

    MessageLink getLinkBySerialId(long cardId);

    LiveData getByType(int cardId);
}

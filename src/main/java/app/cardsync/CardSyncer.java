/*
 * Copies server card, coupon, stamp, message and image data into the local card database and
 * records which kinds of data changed. Public save, replace and delete methods turn incoming
 * objects into models and write them through the database's DAOs; many upsert by counting a key
 * and then updating or inserting. The dirty flags and cleanupPending are shared fields that every
 * write sets, so they should be written inside runInTransaction. That method resets the flags
 * first, runs the work, and then calls cleanupUnreferenced. Within one transaction, updateStamps
 * must run before any coupon write, because it throws once couponDirty is set.
 */
package app.cardsync;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.logging.Logger;

import app.model.Category;
import app.model.Counter;
import app.model.Document;
import app.model.MapShop;
import app.model.Message2;
import app.model.MessageEntity;
import app.model.Order;
import app.model.ProfileRecord;
import app.model.ProfileSettings;
import app.model.StampCampaignModel;
import app.model.Stats;

import imageloader.BitmapDiskCache;

import app.coupon.Coupon;
import app.coupon.LotteryCard;
import app.coupon.CouponInfo;
import app.coupon.CouponResponse;
import app.coupon.ShopCard;
import app.coupon.ShopImage;
import app.coupon.ShopSummary;
import app.coupon.Stage;
import app.coupon.StampCampaign;
import app.coupon.StampHistoryEntry;
import app.coupon.StampRallyStatus;
import app.coupon.StampCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.lanlebex.card.db.CardDatabase;
import jp.lanlebex.card.sdk.data.CardId;
import jp.lanlebex.card.sdk.data.CardIdFactory;
import jp.lanlebex.card.sdk.data.CardSerialId;
import jp.lanlebex.card.sdk.data.CouponId;

import app.shop.CardHistoryDao;
import app.shop.CardSlotDao;
import app.shop.MapShopDao;
import app.shop.PendingItemDao;
import app.shop.RankUpDao;
import app.shop.ReceiveRateDao;
import app.shop.SettingsDao;
import app.shop.ShopCardDao;
import app.shop.ShopImageDao;
import app.shop.StampDao;
import app.shop.StampHistoryDao;

/**
 * One instance holds a single database handle plus plain, unsynchronized flag fields, so its flags
 * reflect every write made through it since the last runInTransaction started.
 */
public class CardSyncer {

    /**
     * Application context, so the syncer does not keep an Activity alive; it is used for the
     * bitmap disk cache and the notification manager.
     */
    private final Context context;
    private final CardDatabase database;
    /**
     * Turned off when a transaction or a cleanup query throws, and on again after a successful
     * transaction; while off, cleanupUnreferenced returns at once.
     */
    private boolean cleanupEnabled = true;

    /**
     * Each flag is set by writes to one kind of data and cleared only by resetDirtyFlags, which
     * runInTransaction calls first.
     */
    private boolean shopDirty = false;
    private boolean couponDirty = false;
    private boolean stampDirty = false;
    private boolean messageDirty = false;
    /**
     * Set when a write may leave rows behind that nothing references; cleanupUnreferenced does
     * nothing unless it is true.
     */
    private boolean cleanupPending = false;
    private boolean cardDirty = false;
    private boolean dataDirty = false;

    public CardSyncer(Context context) {
        this.context = context.getApplicationContext();
        this.database = CardDatabase.getInstance(this.context);
    }

    /**
     * Upserts one shop summary keyed by cardId; on update the stored serial id becomes the row id,
     * so the existing row is overwritten instead of a second row being added.
     */
    private void upsertCardInfo(ShopSummary shopSummary) {
        ShopCardDao dao = database.shopCardDao();
        MapShop info = shopSummary.toDisplayModel();
        // Check if the card exists before deciding insert vs update
        if (dao.countByCardId(info.cardId) != 0) {
            info.id = dao.findSerialId(info.cardId);
            dao.update(info);
        } else {
            dao.insert(info);
        }
    }

    /**
     * A null record is ignored; available == 1 upserts the card, and 0 or any other value
     * withdraws it through deleteCard.
     */
    private void saveRecord(Document record, boolean cacheImage) {
        if(record == null) {
            return;
        }
        ReceiveRateDao dao = database.receiveRateDao();

        // Evicting both image URLs from the disk cache forces the images to be fetched again after
        // the card changes.
        if(cacheImage) {
            BitmapDiskCache cache = BitmapDiskCache.getInstance(this.context);
            cache.remove(BitmapDiskCache.hashKey(record.visualContentsUrl));
            cache.remove(BitmapDiskCache.hashKey(record.thumbnailUrl));
        }
        switch (record.available){
            case 1:
                // Check if the card exists before deciding insert vs update
                if (dao.countByType(record.cardId, record.shopCardSerialId) != 0) {
                    record.id = dao.findIdByType(record.cardId, record.shopCardSerialId);
                    dao.update(record);
                } else {
                    dao.insert(record);
                }

                // Each of these four count queries checks whether the stored flag equals the
                // incoming one; a zero count only produces a log line and writes nothing further.
                if(dao.countByTypeAndStatus(record.cardId, record.shopCardSerialId, record.alreadyReadFlag) == 0) {
                    Logger.info("don't write read flag (it's dirty)");
                }
                if(dao.countByTypeAndFlag(record.cardId, record.shopCardSerialId, record.bookmarkFlag) == 0) {
                    Logger.info("don't write bookmark flag (it's dirty)");
                }
                if(dao.countByCode(record.cardId, record.shopCardSerialId, record.pushNotify) == 0) {
                    Logger.info("don't write push notify flag (it's dirty)");
                }
                if(dao.countByFlag(record.cardId, record.shopCardSerialId, record.locationNotify) == 0) {
                    Logger.info("don't write location notify flag (it's dirty)");
                }
                // Only the upsert path sets shopDirty here; the withdraw path relies on the flags
                // deleteCard sets itself.
                shopDirty = true;
                break;
            case 0:
            default:
                // withdraw
                deleteCard(CardIdFactory.create(record.cardType, record.cardId, record.shopCardSerialId));
                break;
        }

    }

    /**
     * Clears every change flag so they describe only the coming transaction; cleanupEnabled is
     * left as it is.
     */
    private void resetDirtyFlags() {
        this.shopDirty = false;
        this.couponDirty = false;
        this.stampDirty = false;
        this.messageDirty = false;
        this.cleanupPending = false;
        this.cardDirty = false;
        this.dataDirty = false;
    }

    /**
     * For each id that getIdsByType returns for the shop, loads its detail and runs the three
     * removals with the detail's code, not with the listed id; ids without a detail are skipped.
     * markRead on the shop runs even when the list is empty.
     */
    private void deleteShopGames(int shopId) {
        PendingItemDao itemDao = database.pendingItemDao();
        int[] iArr = itemDao.getIdsByType(shopId);
        for(int couponId : iArr) {
            Category coupon = itemDao.findDetail(couponId);
            if(coupon!= null) {
                int couponCode = coupon.code;
                itemDao.deleteById(couponCode);
                itemDao.setDone(couponCode);
                itemDao.removeByType(couponCode);
            }
        }
        itemDao.markRead(shopId);
    }

    /**
     * Same per-item removals as deleteShopGames, but the ids come from getIdsPending and the final
     * step is deleteOlder for the shop.
     */
    private void deleteShopData(int shopId) {
        PendingItemDao itemDao = database.pendingItemDao();
        int[] iArr = database.pendingItemDao().getIdsPending(shopId);
        for(int couponId : iArr) {
            Category coupon = itemDao.findDetail(couponId);
            if(coupon!=null) {
                int couponCode = coupon.code;
                itemDao.deleteById(couponCode);
                itemDao.setDone(couponCode);
                itemDao.removeByType(couponCode);
            }
        }
        itemDao.deleteOlder(shopId);
    }

    /**
     * Removes every slot row of the shop in a single DAO call.
     */
    private void deleteStamps(int shopId) {
        CardSlotDao cardSlotDao = database.cardSlotDao();
        cardSlotDao.deleteBySlot(shopId);
    }

    /**
     * Deletes the shop's slots one id at a time and skips ids whose getSlot returns null.
     */
    private void deleteStampCards(int shopId) {
        CardSlotDao cardSlotDao = database.cardSlotDao();
        int[] ids = cardSlotDao.getSlotIds(shopId);
        for(int id : ids) {
            if(cardSlotDao.getSlot(id) != null) {
                cardSlotDao.deleteById(id);
            }
        }
    }

    /**
     * Runs from runInTransaction's finally block. After a failed transaction the catch has already
     * disabled cleanup, so this returns early; after a success it only works when a write in that
     * transaction set cleanupPending.
     */
    private void cleanupUnreferenced() {
        StampDao stampDao = database.stampDao();
        SettingsDao settingsDao = database.settingsDao();
        if(!this.cleanupEnabled) {
            return;
        }
        if(!cleanupPending) {
            return;
        }
        try {
            // Either count being positive marks coupons changed, e.g. counts 3 and 0 still set
            // couponDirty once.
            int shopCouponCount = stampDao.count();
            Logger.info(String.format("cleanup %d unreferenced coupons from shopCoupon", shopCouponCount));
            if(shopCouponCount > 0) {
                couponDirty = true;
            }
            int couponCount = settingsDao.count();
            Logger.info(String.format("cleanup %d unreferenced coupons from coupon", couponCount));
            if(couponCount > 0) {
                couponDirty = true;
            }
        } catch (Exception ex) {
            // A failing query turns cleanup off until the next successful runInTransaction or an
            // explicit enableCleanup call.
            cleanupEnabled = false;
        }
    }

    /**
     * Wipes every table and marks five data kinds changed; cleanupPending stays false because
     * nothing is left to clean, and cardDirty is not set.
     */
    private void clearDatabase() {
        database.clearAllTables();
        shopDirty = true;
        couponDirty = true;
        stampDirty = true;
        messageDirty = true;
        dataDirty = true;

    }

    public void invalidateCoupon(CouponId couponId) {
        SettingsDao settingsDao = database.settingsDao();
        // The coupon row is kept; its issuable total drops to 0.
        settingsDao.setStatus(couponId.getSerialId(), 0);
        couponDirty = true;
    }

    /**
     * Writes every coupon of each response with card type 0 and sendId 0, adding
     * userActionMessageCoupons only when that array is present.
     */
    public void saveStampRecords(CouponResponse[] resps) {
        if(resps == null) {
            return;
        }

        for(int i=0;i<resps.length;i++) {
            CardSerialId cardSerialId = CardIdFactory.createSerialId(0, resps[i].shopCardSerialId);
            for (Coupon coupon : resps[i].coupons) {
                saveStampRecord(cardSerialId, coupon, 0);
            }
            if(resps[i].userActionMessageCoupons != null) {
                for (Coupon coupon : resps[i].userActionMessageCoupons) {
                    saveStampRecord(cardSerialId, coupon, 0);
                }
            }
        }

    }

    /**
     * Returns without writing when the serial id is null or both arrays are null; either array
     * alone may be null.
     */
    public void saveStamps(CardSerialId cardSerialId, Coupon[] otherCoupons, Coupon[] selfCoupons) {
        if (cardSerialId == null) {
            return;
        }

        if (otherCoupons == null && selfCoupons == null) {
            return;
        }

        // One timestamp is shared by every coupon written in this call, so all usage rows from
        // this call carry the same sendId.
        long sendId = System.currentTimeMillis();

        if (otherCoupons != null) {
            for (Coupon coupon : otherCoupons) {
                saveStampRecord(cardSerialId, coupon, sendId);
            }
        }
        if (selfCoupons != null) {
            for (Coupon coupon : selfCoupons) {
                saveStampRecord(cardSerialId, coupon, sendId);
            }
        }

        // cleanup if needed
        StampDao stampDao = database.stampDao();
        // The DAO count for this serial and sendId decides whether cleanup is needed; a positive
        // result also marks coupons changed.
        if (stampDao.countBetween(cardSerialId.getSerialId(), sendId) > 0) {
            this.cleanupPending = true;
            this.couponDirty = true;
        }
    }

    /**
     * Replaces pending items with the given bundles. Every bundle's coupon is queued for deletion,
     * but categories, images and items are collected only from bundles that have a category.
     */
    public void replaceCoupons(List<LotteryCard> bundles) {
        if(bundles == null) {
            return;
        }

        List<Category> coupons = new ArrayList<>();
        List couponsAll = new ArrayList<>();

        List images = new ArrayList<>();

        List items = new ArrayList<>();

        for (LotteryCard bundle : bundles) {
            couponsAll.add(bundle.coupon);
            if (bundle.category != null) {
                coupons.add(bundle.category);
                if (bundle.images != null && !bundle.images.isEmpty()) {
                    images.addAll(bundle.images);
                }
                if (bundle.items != null && !bundle.items.isEmpty()) {
                    items.addAll(bundle.items);
                }
            }

        }

        PendingItemDao dao = database.pendingItemDao();

        // Four table-wide resets run before the per-bundle delete and writes, so rows not in this
        // list do not survive.
        dao.reset();
        dao.flush();
        dao.clear();
        dao.refresh();
        dao.deleteAll(couponsAll);
        dao.updateAll(coupons);
        dao.insertItems(images);
        dao.insertAll(items);
    }

    /**
     * Same collection as replaceCoupons, but only the given shop's pending data is cleared,
     * through deleteShopData, instead of the four table-wide resets.
     */
    public void replaceShopCoupons(List<LotteryCard> bundles, int shopId) {
        if(bundles == null) {
            return;
        }

        List<Category> coupons = new ArrayList<>();
        List couponsAll = new ArrayList<>();

        List images = new ArrayList<>();

        List items = new ArrayList<>();

        for (LotteryCard bundle : bundles) {
            couponsAll.add(bundle.coupon);
            if (bundle.category != null) {
                coupons.add(bundle.category);
                if (bundle.images != null && !bundle.images.isEmpty()) {
                    images.addAll(bundle.images);
                }
                if (bundle.items != null && !bundle.items.isEmpty()) {
                    items.addAll(bundle.items);
                }
            }

        }

        PendingItemDao dao = database.pendingItemDao();

        deleteShopData(shopId);
        dao.deleteAll(couponsAll);
        dao.updateAll(coupons);
        dao.insertItems(images);
        dao.insertAll(items);
    }

    public void saveCardInfos(ShopSummary[] infos) {
        if(infos == null) {
            return;
        }

        for (ShopSummary info : infos) {
            upsertCardInfo(info);
        }
    }

    /**
     * Clears the table before saving, so a null array leaves it empty.
     */
    public void replaceCardInfos(ShopSummary[] infos) {
        ShopCardDao mapper = database.shopCardDao();
        mapper.clearAll();
        saveCardInfos(infos);
    }

    /**
     * Deletes the three kinds of rows keyed by cardId; a non-null entity is then saved again, and
     * a null one just removes the data.
     */
    public void saveMessage(long cardId, StampRallyStatus entity) {
        MapShopDao mapper = database.mapShopDao();
        mapper.deleteBySerial(cardId);
        mapper.removeById(cardId);
        mapper.deleteById(cardId);

        if(entity != null) {
            saveEntries(new StampRallyStatus[]{entity});
        }
    }

    /**
     * Returns without writing when the coupon or the shop card is null; the id itself is not
     * checked.
     */
    public void saveShopCoupon(CardId id, Coupon coupon, Document shopCard) {
        if (coupon == null || shopCard == null) {
            return;
        }
        ReceiveRateDao receiveRateDao = database.receiveRateDao();
        SettingsDao settingsDao = database.settingsDao();
        CardId id2 = id;
        // the shop id is unknown; look it up by serial id
        if (id.getShopId() == -1) {
            int shopId = receiveRateDao.findShopId(id.getSerialId());
            int type = 0;
            id2 = CardIdFactory.create(type, shopId, id.getSerialId());
        }
        ProfileSettings coupon2shop = coupon.toCouponDetail(id2.getShopId(),
                getStampType(id2), shopCard.shopCardSerialId, shopCard.name, shopCard.thumbnailUrl, shopCard.groupImageUrl);

        // usedDate stays 0 when the coupon has no used date; otherwise the converted detail's
        // value is used.
        long usedDate = 0;
        if (coupon.usedDate != null) {
            usedDate = coupon2shop.usedDate;
        }
        // The timestamp update runs only when updateDate reports changed rows; insertOrReplaceOld
        // then runs in every case.
        if (settingsDao.updateDate(coupon2shop.couponId, coupon2shop.couponSerialId, usedDate) != 0) {
            settingsDao.updateTimestamp(coupon2shop.couponId, coupon2shop.couponSerialId, usedDate);
        }
        settingsDao.insertOrReplaceOld(coupon2shop);
    }

    /**
     * Always queues the bundle's coupon for deletion; category, images and items are written only
     * when a category is present, and empty lists are skipped.
     */
    public void saveCoupon(LotteryCard bundle) {
        if(bundle == null) {
            return;
        }

        List couponsAll = new ArrayList<>();
        couponsAll.add(bundle.coupon);

        PendingItemDao dao = database.pendingItemDao();
        dao.deleteAll(couponsAll);

        List<Category> coupons = new ArrayList<>();
        if(bundle.category != null) {
            coupons.add(bundle.category);
            dao.updateAll(coupons);

            if(bundle.images != null && !bundle.images.isEmpty()) {
                dao.insertItems(bundle.images);
            }
            if(bundle.items != null && !bundle.items.isEmpty()) {
                dao.insertAll(bundle.items);
            }
        }

    }
    /**
     * Evicts the visual image when asked, upserts the message keyed by messageSerialId and cardId,
     * and always marks messages changed.
     */
    public void saveNotice(MessageEntity entity, boolean cacheImage) {
        if(entity == null) {
            return;
        }
        CardHistoryDao noticeDao = database.cardHistoryDao();
        if(cacheImage) {
            BitmapDiskCache cache = BitmapDiskCache.getInstance(this.context);
            cache.remove(BitmapDiskCache.hashKey(entity.visualContentsUrl));
        }

        if (noticeDao.countBySerialIdAndCardId(entity.messageSerialId, entity.cardId) != 0) {
            entity.id = noticeDao.findIdByTypes(entity.messageSerialId, entity.cardId);
            noticeDao.update(entity);
        } else {
            noticeDao.insert(entity);
        }

        // A zero count means the stored read flag differs from the incoming one; this is only
        // logged.
        if(noticeDao.countByIdAndTypes(entity.messageSerialId, entity.cardId, entity.alreadyReadFlag) == 0) {
            Logger.info("don't write read flag (it's dirty)");
        }
        messageDirty = true;
    }

    /**
     * A null array returns before any write or notification cancel. Each entity is stamped with
     * the card's shop id, serial id and this call's time in updated before it is saved.
     */
    public void saveMessages(CardId id, app.coupon.Message2[] messages, boolean cacheImage) {
        if(messages == null) {
            return;
        }
        long sendId = System.currentTimeMillis();
        for (app.coupon.Message2 msg : messages) {
            MessageEntity entity = msg.toEntity();
            entity.cardId = id.getShopId();
            entity.cardSerialId = id.getSerialId();
            entity.updated = sendId;
            saveNotice(entity, cacheImage);
        }
        CardHistoryDao dao = database.cardHistoryDao();
        // dismiss notifications of messages that were not part of this update
        List<Long> read = dao.listByType(id.getShopId(), sendId);
        for(Long msgId : read) {
            // The tag joins the prefix with the message id, e.g. id 42 gives "newmessagetag42",
            // always with notification id 0.
            NotificationManagerCompat.from(context).cancel("newmessagetag" + msgId, 0);
        }
        if(dao.countByShopAndType(id.getShopId(), sendId) > 0) {
            messageDirty = true;
            cleanupPending = true;
        }
    }

    /**
     * Writes the card record, then its messages, then its images, and finally its stamps, all
     * under one id built from the card's own type, card id and serial id. The later steps still
     * run when saveRecord withdraws the card.
     */
    public void saveCardBundle(ShopCard card, boolean cacheImage) {
        if(card == null) {
            return;
        }

        CardId id = CardIdFactory.create(card.cardType, card.cardId, card.shopCardSerialId);

        saveRecord(card.toRecord(), cacheImage);
        saveMessages(id, card.cardMessages, cacheImage);
        saveCardItems(id, card.shopImages);
        // Without availableCoupons the stamps are skipped entirely, even when userActionMessageCoupons
        // is present.
        if(card.availableCoupons == null) {
            return;
        }
        saveStamps(id, card.availableCoupons, card.userActionMessageCoupons);
    }

    /**
     * Bulk version of saveCardBundle: no image eviction and no stamps, and each id is built from
     * the converted record rather than from the card.
     */
    public void saveCardBundles(ShopCard[] cards) {
        if(cards == null) {
            return;
        }

        for(ShopCard card : cards) {
            Document record = card.toRecord();
            saveRecord(record, false);
            CardId id = CardIdFactory.create(record.cardType, record.cardId, record.shopCardSerialId);
            saveMessages(id, card.cardMessages, false);
            saveCardItems(id, card.shopImages);
        }

    }

    /**
     * couponDirty is cleared at the start of each runInTransaction, so this check compares only
     * writes made in the current transaction; a RuntimeException thrown inside the runnable makes
     * runInTransaction return false.
     */
    public void updateStamps(StampCard[] stamps, boolean cacheImage) {
        // stamps have to be written before any coupon change in the same transaction
        if(couponDirty) {
            Logger.info("XXX coupon is changed before stamp is changed");
            throw new RuntimeException("coupon is changed before stamp is changed");
        }
        if(stamps == null) {
            return;
        }
        // Null entries are skipped. Each stamp is upserted by stampSerialId, and stampDirty is set
        // for every stamp written.
        for (StampCard stamp : stamps) {
            if (stamp != null) {
                if(cacheImage) {
                    BitmapDiskCache cache = BitmapDiskCache.getInstance(this.context);
                    cache.remove(BitmapDiskCache.hashKey(stamp.stampOnPicUrl));
                    cache.remove(BitmapDiskCache.hashKey(stamp.stampOffPicUrl));
                    cache.remove(BitmapDiskCache.hashKey(stamp.rankImageUrl1));
                }
                RankUpDao dao = database.rankUpDao();
                Order record = stamp.toRecord();
                if (dao.countById(record.stampSerialId) != 0) {
                    record.id = dao.findRankUpId(record.stampSerialId);
                    dao.update(record);
                } else {
                    dao.insert(record);
                }
                stampDirty = true;
            }
        }
    }

    /**
     * Inserts one campaign as a single-item list; a null card is ignored. No flag is set.
     */
    public void insertStampCard(StampCampaign card) {
        if(card == null) {
            return;
        }
        List<StampCampaignModel> cards = new ArrayList<>();
        cards.add(card.toModel());
        CardSlotDao dao = database.cardSlotDao();
        dao.insertAll(cards);
    }

    /**
     * Removes the shop's existing slots and then inserts the new ones; a null array returns before
     * anything is deleted.
     */
    public void replaceShopStampCards(StampCampaign[] cards, int shopId) {
        if(cards == null) {
            return;
        }
        List<StampCampaignModel> shopCards = new ArrayList<>();
        for (StampCampaign card : cards) {
            shopCards.add(card.toModel());
        }
        CardSlotDao dao = database.cardSlotDao();
        deleteStampCards(shopId);
        dao.insertAll(shopCards);
    }

    /**
     * A serial id of -1 is only logged, and the update still runs. Only type 0 reaches the DAO,
     * and its count is logged without touching any flag.
     */
    public void clearFavorite2(CardId id, long sendId) {
        if(id.getSerialId() == -1) {
            Logger.info("Cannot clear favorite flag to serialid=-1");
        }

        int count = 0;
        ReceiveRateDao dao = database.receiveRateDao();
        switch (id.getType()) {
            case 0:
                count = dao.getRateStatus(id.getShopId(), id.getSerialId(), sendId);
                Logger.info(String.format("%s(shop %d:%d:), sendId=%d, updatedNum=%d",
                        "clearFavorite", id.getShopId(), id.getSerialId(), sendId, count));
                break;
            default:
                break;
        }
    }
    /**
     * Unlike clearFavorite2, this runs for every card type; the count is only logged.
     */
    public void clearLocationNotify2(CardId id, long sendId) {
        if(id.getSerialId() == -1) {
            Logger.info("Cannot clear location notify flag to serialid=-1");
        }

        int count = 0;
        ReceiveRateDao dao = database.receiveRateDao();
        count = dao.countByRange(id.getShopId(), id.getSerialId(), sendId);
        Logger.info(String.format("%s(shop %d:%d:), sendId=%d, updatedNum=%d",
                "clearLocationNotify", id.getShopId(), id.getSerialId(), sendId, count));
    }
    /**
     * Runs for every card type, and the count is only logged.
     */
    public void clearPushNotify2(CardId id, long sendId) {
        if(id.getSerialId() == -1) {
            Logger.info("Cannot clear location notify flag to serialid=-1");
        }

        int count = 0;
        ReceiveRateDao dao = database.receiveRateDao();
        count = dao.countByTypeAndCode(id.getShopId(), id.getSerialId(), sendId);
        Logger.info(String.format("%s(shop %d:%d:), sendId=%d, updatedNum=%d",
                "clearPushNotify", id.getShopId(), id.getSerialId(), sendId, count));
    }

    /**
     * Because resetDirtyFlags runs first, after a successful call the flags show that everything
     * has changed; the success result is discarded.
     */
    public void clearAll() {
        runInTransaction(this::clearDatabase);
    }

    /**
     * Marks coupons changed and cleanup pending only when stamp rows exist for the coupon's serial
     * id.
     */
    public void refreshCoupon(CouponId couponId) {
        StampDao stampDao = database.stampDao();
        if(stampDao.countById(couponId.getSerialId()) > 0) {
            couponDirty = true;
            cleanupPending = true;
        }
    }

    /**
     * Always removes the shop's games and stamps; shop-wide data goes only when a category was
     * found and at most one card serial uses it.
     */
    public void deleteCard(CardId id) {
        if(id == null) {
            return;
        }
        ReceiveRateDao receiveRateDao = database.receiveRateDao();
        ShopCardDao shopCardDao = database.shopCardDao();
        StampDao stampDao = database.stampDao();
        RankUpDao rankUpDao = database.rankUpDao();
        CardHistoryDao cardHistoryDao = database.cardHistoryDao();
        Long typeId = receiveRateDao.findIdByTypeSerial(id.getShopId(), id.getSerialId());

        // A missing id becomes 0, which skips the shop-wide branch below.
        if(typeId == null) {
            typeId = 0L;
        }

        deleteShopGames(id.getShopId());
        deleteStamps(id.getShopId());

        // shop-wide data is removed only when no other card uses the same category
        if(typeId > 0) {
            int categoryId = rankUpDao.countByShop(typeId);
            if(categoryId > 0) {
                // Example: if two card serials share the stamp format, the size is 2 and the
                // shop's data and stamp cards are kept.
                if(shopCardDao.listSerialIdsByStampFormat(categoryId).size() <= 1) {
                    deleteShopData(id.getShopId());
                    deleteStampCards(id.getShopId());
                }
            }
        }

        // Each remaining kind of row that still matches the card marks its data kind changed and
        // requests cleanup.
        if(receiveRateDao.countById(id.getShopId(), id.getSerialId()) > 0) {
            shopDirty = true;
            cleanupPending = true;
        }
        if(stampDao.countBySerial(id.getSerialId()) > 0) {
            shopDirty = true;
            cleanupPending = true;
        }
        if(cardHistoryDao.countByType(id.getShopId()) > 0) {
            messageDirty = true;
            cleanupPending = true;
        }
    }

    /**
     * Resets the flags, runs the work in a database transaction, and re-enables cleanup on
     * success. On any exception it logs, disables cleanup and returns false. The finally block
     * then calls cleanupUnreferenced, which does nothing after a failure because cleanup was just
     * disabled.
     */
    public boolean runInTransaction(Runnable runnable) {
        try {
            resetDirtyFlags();
            database.runInTransaction(runnable);
            enableCleanup();
        }catch(Exception ex) {
            Logger.error("DB operation failed. error: " + ex);
            disableCleanup();
            return false;
        } finally {
            cleanupUnreferenced();
        }
        return true;
    }

    /**
     * Returns the stored rank for the serial id when it is positive and 0 when it is missing or
     * not positive; a failed query is logged and rethrown unchecked.
     */
    int getStampType(CardSerialId id) {
        RankUpDao rankUpDao = database.rankUpDao();
        int res = 0;
        try {
            Integer temporaryType = rankUpDao.findRank(id.getSerialId());
            if (temporaryType != null && temporaryType > 0) {
                res = temporaryType;
            }
        } catch(Exception ex) {
            Logger.info("illegal stamp type when querying stamp type.(cannot query)" + ex);
            throw new RuntimeException("illegal stamp type when querying stamp type.(cannot query)", ex);
        }
        return res;
    }

    /**
     * A serial id of -1 is logged but not rejected. Only type 0 updates rows. Returns the write
     * time when at least one row changed and 0 otherwise, including for every other type.
     */
    public long setFavorite2(CardId id, boolean on) {
        if(id.getSerialId() == -1) {
            Logger.info("Cannot set favorite flag to serialid=-1");
        }

        long sendId = new Date().getTime();
        int count = 0;
        ReceiveRateDao dao = database.receiveRateDao();
        switch (id.getType()) {
            case 0:
                count = dao.countByCodes(id.getShopId(), id.getSerialId(), on ? 1 : 0, sendId);
                Logger.info(String.format("%s(shop %d:%d), on=%d",
                        "setFavorite", id.getShopId(), id.getSerialId(), on ? 1 : 0));
                if (count > 0) {
                    shopDirty = true;
                }
                break;
            default:
                break;
        }

        return count > 0 ? sendId : 0;
    }

    /**
     * Applies to every card type and returns the write time, or 0 when no row changed.
     */
    public long setLocationNotify2(CardId id, boolean on) {
        if(id.getSerialId() == -1) {
            Logger.info("Cannot set location notify flag to serialid=-1");
        }

        long sendId = new Date().getTime();
        int count = 0;
        ReceiveRateDao dao = database.receiveRateDao();
        count = dao.countByStatus(id.getShopId(), id.getSerialId(), on ? 1 : 0, sendId);
        Logger.info(String.format("%s(shop %d:%d), on=%d",
                "setLocationNotify", id.getShopId(), id.getSerialId(), on ? 1 : 0));
        // only turning the flag on marks the shop data as changed
        if (count > 0 && on) {
            shopDirty = true;
        }
        return count > 0 ? sendId : 0;
    }

    /**
     * Applies to every card type and returns the write time, or 0 when no row changed.
     */
    public long setPushNotify2(CardId id, boolean on) {
        if(id.getSerialId() == -1) {
            Logger.info("Cannot set push notify flag to serialid=-1");
        }

        long sendId = new Date().getTime();
        int count = 0;
        ReceiveRateDao dao = database.receiveRateDao();
        count = dao.countByTypeSerial(id.getShopId(), id.getSerialId(), on ? 1 : 0, sendId);
        Logger.info(String.format("%s(shop %d:%d), on=%d",
                "setPushNotify", id.getShopId(), id.getSerialId(), on ? 1 : 0));
        // only turning the flag on marks the shop data as changed
        if (count > 0 && on) {
            shopDirty = true;
        }
        return count > 0 ? sendId : 0;
    }

    public void disableCleanup() {
        cleanupEnabled = false;
    }

    public void enableCleanup() {
        cleanupEnabled = true;
    }

    /**
     * Null or empty input returns without setting dataDirty; otherwise available == 1 upserts by
     * stampHistorySerialId, any other value deletes it, and dataDirty is set once after the loop.
     */
    public void saveStampEntries(StampHistoryEntry[] entries) {
        if(entries == null || entries.length == 0) {
            return;
        }
        StampHistoryDao dao = database.stampHistoryDao();
        for (StampHistoryEntry entry : entries) {
            Stats history = entry.toModel();
            if (history.available == 1) {
                if (dao.countBySerialId(history.stampHistorySerialId) != 0) {
                    history.id = dao.findIdBySerialId(history.stampHistorySerialId);
                    dao.update(history);
                } else {
                    dao.insert(history);
                }
            } else {
                dao.deleteBySerialId(history.stampHistorySerialId);
            }
        }
        dataDirty = true;
    }

    /**
     * Empties the three tables before saving, so a null array leaves them empty.
     */
    public void replaceMessages(StampRallyStatus[] entities) {
        MapShopDao dao = database.mapShopDao();

        dao.refresh();
        dao.removeAll();
        dao.deleteAll();
        saveEntries(entities);
    }

    /**
     * Writes each status row, then each mission stage tagged with the stampSerialId, then each
     * stage coupon tagged with both the stamp serial and the stageId. A missing mission, stage
     * list or coupon list is skipped, and no flag is set.
     */
    private void saveEntries(StampRallyStatus[] entities) {
        if(entities == null) {
            return;
        }
        MapShopDao dao = database.mapShopDao();
        for (StampRallyStatus entity : entities) {
            dao.update(entity.toStampStatusData());
            if (entity.currentMission != null) {
                if (entity.currentMission.missionStages != null) {
                    for (Stage stage : entity.currentMission.missionStages) {
                        dao.insert(stage.toStageData(entity.stampSerialId));
                        if (stage.missionCoupons != null) {
                            for (CouponInfo coupon : stage.missionCoupons) {
                                dao.upsert(coupon.toCouponData(entity.stampSerialId, stage.stageId));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the whole slot table, not just one shop, before inserting; a null array returns
     * before anything is cleared.
     */
    public void resetStampCards(StampCampaign[] cards) {
        if(cards == null) {
            return;
        }
        List<StampCampaignModel> shopCards = new ArrayList<>();
        for (StampCampaign card : cards) {
            shopCards.add(card.toModel());
        }
        CardSlotDao dao = database.cardSlotDao();
        dao.clear();
        dao.insertAll(shopCards);
    }

    public void saveCardItems(CardId id, ShopImage[] items) {
        ShopImageDao dao2 = database.shopImageDao();
        int count = 0;
        // Deleting first means a null item array still removes the card's images; any deletion
        // marks card data changed.
        count = dao2.deleteByCard(id.getShopId(), id.getType());
        if(count > 0) {
            cardDirty = true;
        }

        if(items == null) {
            return;
        }

        // Null entries are skipped; each image is given the card's shop id, serial id and type
        // before it is replaced.
        for (ShopImage item : items) {
            if (item == null) {
                continue;
            }
            Message2 dto = item.toRecord();
            dto.cardId = id.getShopId();
            dto.shopCardSerialId = id.getSerialId();
            dto.cardType = id.getType();
            dao2.replace(dto);
            cardDirty = true;
        }
    }

    /**
     * Ignores a null coupon and always marks coupons changed otherwise. Available coupons are
     * rewritten with their stamp type, and their read and bookmark flags are checked. A usage row
     * is upserted only when the serial id is not -1. Unavailable coupons get a status update and
     * request cleanup.
     */
    public void saveStampRecord(CardSerialId id, Coupon coupon, long sendId) {
        if(coupon == null) {
            return;
        }
        SettingsDao dao = database.settingsDao();
        StampDao dao2 = database.stampDao();
        if(coupon.available == 1) {
            ProfileRecord record = coupon.toCouponDisplay(getStampType(id));
            // When deleteById reports removed rows, the id found by findIdByStatus is set before a
            // plain insert; when nothing was removed, insertOrReplace writes the row.
            if (dao.deleteById(record.couponId, record.couponSerialId) != 0) {
                record.id = dao.findIdByStatus(record.couponId, record.couponSerialId);
                dao.insert(record);
            } else {
                dao.insertOrReplace(record);
            }
            if (dao.updateStatus(record.couponId, record.couponSerialId, coupon.alreadyReadFlag) == 0) {
                Logger.info("don't write read flag (it's dirty)");
            }
            if (dao.updateFlag(record.couponId, record.couponSerialId, coupon.bookmarkFlag) == 0) {
                Logger.info("don't write bookmark flag (it's dirty)");
            }
            if(id.getSerialId() != -1) {
                Counter record2 = coupon.toCouponUsage(id.getSerialId(), sendId);
                if (dao2.countByTypeAndSerial(record2.shopCardSerialId, record2.couponId, record2.couponSerialId) != 0) {
                    record2.id = dao2.findIdBy(record2.shopCardSerialId, record2.couponId, record2.couponSerialId);
                    dao2.update(record2);
                } else {
                    dao2.insert(record2);
                }
            }
        } else {
            dao2.updateStatus(coupon.couponId, coupon.couponSerialId);
            cleanupPending = true;
        }
        couponDirty = true;
    }


}

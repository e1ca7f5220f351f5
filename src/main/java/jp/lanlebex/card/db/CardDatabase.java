/*
 * A Room database for the card data, kept as one instance per process. Besides its DAOs it hosts
 * the calendar's tables, which CalendarTables creates on demand. The extra accessors at the end
 * return the same DAO methods under the names callers use.
 */
package jp.lanlebex.card.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.shop.BannerDao;
import app.shop.BellDao;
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
 * The card database: cards (shop, mapShop), coupons, stamps, messages, lotteries, missions,
 * banners, bells and surveys. One instance per process, built from the application context.
 */
public abstract class CardDatabase extends RoomDatabase {

    /**
     * volatile makes a fully built instance visible to threads that read it without the lock.
     */
    private static volatile CardDatabase instance;

    public static CardDatabase getInstance(Context context) {
        // The double check takes the lock only on first use; the inner check stops a second thread
        // building another instance.
        if (instance == null) {
            synchronized (CardDatabase.class) {
                if (instance == null) {
                    // The application context keeps a short-lived context from being held. A
                    // schema version change without a migration recreates the database instead of
                    // failing.
                    instance = Room.databaseBuilder(context.getApplicationContext(), CardDatabase.class, "card-db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public static CardDatabase getDatabase(Context context) {
        // Same as getInstance.
        return getInstance(context);
    }

    /**
     * Room's generated subclass implements these.
     */
    public abstract BannerDao bannerDao();

    public abstract BellDao bellDao();

    public abstract PendingItemDao pendingItemDao();

    public abstract ShopCardDao shopCardDao();

    public abstract CardHistoryDao cardHistoryDao();

    public abstract MapShopDao mapShopDao();

    public abstract StampDao stampDao();

    public abstract ShopImageDao shopImageDao();

    public abstract RankUpDao rankUpDao();

    public abstract StampHistoryDao stampHistoryDao();

    public abstract CardSlotDao cardSlotDao();

    public abstract SettingsDao settingsDao();

    public abstract ReceiveRateDao receiveRateDao();

    // Other spellings the callers use for the same DAOs.
    public CardHistoryDao messageDao() { return cardHistoryDao(); }

    public PendingItemDao lotteryDao() { return pendingItemDao(); }

    public PendingItemDao lotteryEntryDAO() { return pendingItemDao(); }

    public MapShopDao missionDAO() { return mapShopDao(); }

    public RankUpDao stampDAO() { return rankUpDao(); }

    public StampDao coupon2DAO() { return stampDao(); }

    public ShopCardDao cardDao() { return shopCardDao(); }

    public ShopCardDao cardDAO() { return shopCardDao(); }

    public ShopCardDao oemTypeDao() { return shopCardDao(); }

    public SettingsDao couponDao() { return settingsDao(); }

    public SettingsDao couponDAO() { return settingsDao(); }

    public CardHistoryDao readFlagDao() { return cardHistoryDao(); }

    public ReceiveRateDao cachedCardDao() { return receiveRateDao(); }

    public ReceiveRateDao homeCardDao() { return receiveRateDao(); }

    public ShopCardDao storedCardDao() { return shopCardDao(); }

    public ReceiveRateDao userCardDao() { return receiveRateDao(); }
}

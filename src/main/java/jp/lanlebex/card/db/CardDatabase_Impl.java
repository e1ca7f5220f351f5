/*
 * Defines, creates and checks the SQLite schema of a Room database of 19 tables, and hands out one
 * lazily built DAO object per accessor. createOpenHelper wraps a RoomOpenHelper delegate. In that
 * delegate, createAllTables lays down every table plus Room's master row, and dropAllTables
 * removes the tables when the file is rebuilt. onValidateSchema compares each table read from disk
 * with an expected TableInfo and stops at the first difference. onOpen stores the opened handle
 * and starts the invalidation tracker before user callbacks run, and that tracker watches the same
 * 19 table names that clearAllTables empties inside one transaction. Table names, column
 * definitions and the hash strings must stay in step across all of these methods, or a file this
 * class creates will fail its own checks.
 */
package jp.lanlebex.card.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.shop.*;

/**
 * The concrete CardDatabase that Room instantiates. It owns the schema definition, the open-time
 * hooks and thirteen cached DAO objects, each built against this same database instance. Every DAO
 * field is volatile, so the double-checked locking in the accessors publishes a fully constructed
 * object to other threads.
 */
public final class CardDatabase_Impl extends CardDatabase {
  /**
   * Cached BannerDaoImpl. It is volatile so that a thread reading a non-null value in bannerDao()
   * without taking the lock also sees the object fully constructed.
   */
  private volatile BannerDao _bannerDao;

  /**
   * Cached BellDaoImpl. It is filled on the first bellDao() call and reused for as long as this
   * database object lives.
   */
  private volatile BellDao _bellDao;

  /**
   * Declared as PendingItemDao, but pendingItemDao() fills it with a LotteryDaoImpl.
   */
  private volatile PendingItemDao _pendingItemDao;

  /**
   * Filled by shopCardDao() with a MapShopDaoImpl. getRequiredTypeConverters reads that same
   * class's converter list for ShopCardDao, so the two must name the same class.
   */
  private volatile ShopCardDao _shopCardDao;

  /**
   * Filled by cardHistoryDao() with a MessageDaoImpl, which also supplies the converter list
   * registered for CardHistoryDao.
   */
  private volatile CardHistoryDao _cardHistoryDao;

  /**
   * Filled by mapShopDao() with a MissionDao instance. MapShopDao is registered with an empty
   * converter list.
   */
  private volatile MapShopDao _mapShopDao;

  /**
   * Filled by stampDao() with a ShopCouponDaoImpl. StampDao is registered with an empty converter
   * list.
   */
  private volatile StampDao _stampDao;

  /**
   * Filled by shopImageDao() with a ShopImageDaoImpl, whose converter list is registered under
   * ShopImageDao.
   */
  private volatile ShopImageDao _shopImageDao;

  /**
   * Filled by rankUpDao() with a StampDaoImpl, whose converter list is registered under RankUpDao.
   */
  private volatile RankUpDao _rankUpDao;

  /**
   * Filled by stampHistoryDao() with a StampHistoryDaoImpl.
   */
  private volatile StampHistoryDao _stampHistoryDao;

  /**
   * Filled by cardSlotDao() with a SurveyDaoImpl. CardSlotDao is registered with an empty
   * converter list.
   */
  private volatile CardSlotDao _cardSlotDao;

  /**
   * Filled by settingsDao() with a CouponDaoImpl, whose converter list is registered under
   * SettingsDao.
   */
  private volatile SettingsDao _settingsDao;

  /**
   * Filled by receiveRateDao() with a ReceiveRateDaoImpl. Like every DAO field here, it starts
   * null and is written at most once, inside the null check under the database lock.
   */
  private volatile ReceiveRateDao _receiveRateDao;

  /**
   * Called by RoomDatabase while the database object is being initialised. It returns the open
   * helper whose callback runs the create, migrate, validate and open steps below. The file is not
   * touched here: the helper opens it on the first getReadableDatabase or getWritableDatabase
   * call, which is when those steps run.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 passed to Delegate is the schema version. The two strings after the delegate are the
    // identity hash and the legacy hash, which RoomOpenHelper compares on open with the hash
    // stored in room_master_table. The identity hash is the same string that createAllTables
    // stores, so a file created by this code passes that comparison. Both places change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the file is first created. Every statement uses IF NOT EXISTS, so a table that
      // is already present is left as it is, even if its columns differ from the definition here.
      // Such a difference only shows up when onValidateSchema compares the table with its expected
      // description. Each statement here has a matching column map in onValidateSchema that must
      // agree with it column by column.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // bannerId and priority are NOT NULL, and bannerId is the key, so storing a second row
        // with an existing bannerId conflicts with the first instead of adding a row. imageKey and
        // linkUrl accept NULL. These four columns and their flags must match the banner entries in
        // onValidateSchema one for one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`bannerId` INTEGER NOT NULL, `imageKey` TEXT, `linkUrl` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`bannerId`))");
        // The key is the TEXT column bellId, declared without NOT NULL, which onValidateSchema
        // mirrors with notNull false and key position 1. deliveryDate, dispEndDate and the four
        // INTEGER id columns (couponSerialId, stampSerialId, shopCardSerialId, shopCardId) are NOT
        // NULL, so each insert must give them a value. The text columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `bell` (`bellId` TEXT, `logBellId` TEXT, `deliveryDate` INTEGER NOT NULL, `dispEndDate` INTEGER NOT NULL, `bellType` TEXT, `title` TEXT, `body` TEXT, `imageUrl` TEXT, `action` TEXT, `webToUrl` TEXT, `couponSerialId` INTEGER NOT NULL, `stampSerialId` INTEGER NOT NULL, `shopCardSerialId` INTEGER NOT NULL, `shopCardId` INTEGER NOT NULL, PRIMARY KEY(`bellId`))");
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT: inserting a NULL _id makes SQLite assign one
        // above the largest id it has ever handed out, and ids freed by deletes are not reused.
        // Only imageWidth, imageHeight and remainingTransferCount are NOT NULL. Every other
        // column, including couponId and couponSerialId, may be NULL, and nothing besides _id is
        // unique, so two rows can carry the same couponSerialId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `coupon` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `couponId` INTEGER, `couponSerialId` INTEGER, `shopCardId` INTEGER, `shopCardSerialId` INTEGER, `shopCardIdForOldCoupon` INTEGER, `serviceProviderId` INTEGER, `availableMultiShop` INTEGER, `format` INTEGER, `couponGetType` INTEGER, `couponGetSubType` INTEGER, `issueStartDate` INTEGER, `issueEndDate` INTEGER, `availableStartDate` INTEGER, `availableEndDate` INTEGER, `couponAvailableTerm` INTEGER, `createDate` INTEGER, `modifyDate` INTEGER, `userCouponCreateDate` INTEGER, `userCouponModifyDate` INTEGER, `name` TEXT, `nameSearch` TEXT, `nameFurigana` TEXT, `imageUrl1` TEXT, `imageUrl1UpdateDate` INTEGER, `imageUrl2` TEXT, `imageUrl2UpdateDate` INTEGER, `message1` TEXT, `message2` TEXT, `noticeMessage` TEXT, `transferType` INTEGER, `userAvailableStartDate` INTEGER, `userAvailableEndDate` INTEGER, `showTermDate` INTEGER, `showTermMinutes` INTEGER, `lastUsedDate` INTEGER, `availableCount` INTEGER, `transferCount` INTEGER, `fixed` INTEGER, `available` INTEGER, `alreadyReadFlag` INTEGER, `alreadyReadFlagNotSent` INTEGER, `issueCountInitial` INTEGER, `issueCountQuantityTotal` INTEGER, `usingCountQuantityTotal` INTEGER, `bookmarkFlag` INTEGER, `bookmarkFlagNotSent` INTEGER, `couponIssueStampCount` INTEGER, `introduceThreshold` INTEGER, `introduceCouponType` TEXT, `useGroupFlag` INTEGER, `groupLabel` TEXT, `imageKey` TEXT, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `remainingTransferCount` INTEGER NOT NULL, `webCouponUrl` TEXT, `webCouponCode` TEXT, `updated` INTEGER, `issued` INTEGER, `terminalId` INTEGER, `usedDate` INTEGER, `stampType` INTEGER, `historyDate` INTEGER, `historyType` TEXT, `_parentShopId` INTEGER)");
        // Holds most of coupon's columns, in a different order; the order does not matter to
        // validation because TableInfo keys columns by name. Four columns are NOT NULL here: the
        // three shared with coupon plus shopCardSerialId, which is nullable in coupon. It adds
        // shopName, shopThumbnail and groupThumbnail, and lacks coupon's shopCardId, updated,
        // issued, historyDate, historyType and _parentShopId, which gives 66 - 6 + 3 = 63 columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `couponOld` (`availableMultiShop` INTEGER, `nameSearch` TEXT, `serviceProviderId` INTEGER, `couponAvailableTerm` INTEGER, `lastUsedDate` INTEGER, `bookmarkFlag` INTEGER, `available` INTEGER, `issueEndDate` INTEGER, `noticeMessage` TEXT, `imageUrl2UpdateDate` INTEGER, `showTermMinutes` INTEGER, `couponId` INTEGER, `transferCount` INTEGER, `issueCountQuantityTotal` INTEGER, `alreadyReadFlagNotSent` INTEGER, `couponSerialId` INTEGER, `userCouponCreateDate` INTEGER, `availableEndDate` INTEGER, `modifyDate` INTEGER, `bookmarkFlagNotSent` INTEGER, `format` INTEGER, `useGroupFlag` INTEGER, `couponGetType` INTEGER, `imageUrl1` TEXT, `imageUrl2` TEXT, `name` TEXT, `fixed` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `couponIssueStampCount` INTEGER, `availableCount` INTEGER, `introduceCouponType` TEXT, `userCouponModifyDate` INTEGER, `userAvailableStartDate` INTEGER, `stampType` INTEGER, `terminalId` INTEGER, `shopCardIdForOldCoupon` INTEGER, `usedDate` INTEGER, `createDate` INTEGER, `availableStartDate` INTEGER, `introduceThreshold` INTEGER, `alreadyReadFlag` INTEGER, `showTermDate` INTEGER, `groupLabel` TEXT, `couponGetSubType` INTEGER, `imageUrl1UpdateDate` INTEGER, `nameFurigana` TEXT, `userAvailableEndDate` INTEGER, `issueStartDate` INTEGER, `transferType` INTEGER, `issueCountInitial` INTEGER, `usingCountQuantityTotal` INTEGER, `message2` TEXT, `message1` TEXT, `imageKey` TEXT, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL, `remainingTransferCount` INTEGER NOT NULL, `webCouponCode` TEXT, `webCouponUrl` TEXT, `shopCardSerialId` INTEGER NOT NULL, `shopName` TEXT, `shopThumbnail` TEXT, `groupThumbnail` TEXT)");
        // Every column except useLimitType is NOT NULL, and lotteryId is the key, declared as a
        // table constraint rather than on the column. cardId and stampFormatId are plain INTEGER
        // columns with no foreign key, so nothing in the schema ties a lottery row to a row of
        // another table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lottery` (`stampFormatId` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `lotteryId` INTEGER NOT NULL, `drawable` INTEGER NOT NULL, `useLimitType` TEXT, `endDate` INTEGER NOT NULL, `nextDrawableDate` INTEGER NOT NULL, `lotteryCount` INTEGER NOT NULL, `rewardLotteryCount` INTEGER NOT NULL, `lotteryAvailableCount` INTEGER NOT NULL, `rewardLotteryAvailableCount` INTEGER NOT NULL, `bonusLotteryCount` INTEGER NOT NULL, `startDate` INTEGER NOT NULL, PRIMARY KEY(`lotteryId`))");
        // Keyed by lotteryStampId. lotteryId relates a row to a lottery only by value, because the
        // schema declares no foreign keys. Deleting a lottery row therefore leaves its
        // lotteryStamp rows in place unless a DAO removes them too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lotteryStamp` (`lotteryStampId` INTEGER NOT NULL, `issueType` TEXT, `notes` TEXT, `stampNum` INTEGER NOT NULL, `lotteryId` INTEGER NOT NULL, PRIMARY KEY(`lotteryStampId`))");
        // All four columns are INTEGER NOT NULL. lotteryStampId and issuedLotteryStampRewardId
        // relate this row to other tables by value only, with no foreign key and no index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lotteryStampHistory` (`lotteryStampHistoryId` INTEGER NOT NULL, `stampDate` INTEGER NOT NULL, `issuedLotteryStampRewardId` INTEGER NOT NULL, `lotteryStampId` INTEGER NOT NULL, PRIMARY KEY(`lotteryStampHistoryId`))");
        // rewardType and rewardBeginType are the only nullable columns. The counts,
        // rewardAvailableDays and lotteryStampId must always be supplied on insert, or SQLite
        // rejects the row with a NOT NULL error.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lotteryStampReward` (`lotteryStampRewardId` INTEGER NOT NULL, `issueStampNum` INTEGER NOT NULL, `rewardType` TEXT, `rewardAvailableDays` INTEGER NOT NULL, `rewardBeginType` TEXT, `lotteryBonusNum` INTEGER NOT NULL, `lotteryStampId` INTEGER NOT NULL, PRIMARY KEY(`lotteryStampRewardId`))");
        // Autoincrement _id key, with stampFormatId, hideRecommendedFlag, imageBackgroundColor and
        // imagePrimaryColor NOT NULL. shop stores the two colour columns as nullable, so a NULL
        // colour read from shop cannot be written here unchanged. lon and lat are REAL; besides
        // these, only shop has floating-point columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mapShop` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardId` INTEGER, `stampFormatId` INTEGER NOT NULL, `name` TEXT, `nameSearch` TEXT, `nameFurigana` TEXT, `nameFuriganaSearch` TEXT, `thumbnailUrl` TEXT, `categoryId` INTEGER, `address` TEXT, `addressSearch` TEXT, `genre` TEXT, `genreSearch` TEXT, `lon` REAL, `lat` REAL, `oemType` INTEGER, `validInMap` INTEGER, `hideRecommendedFlag` INTEGER NOT NULL, `serviceStartDate` INTEGER, `freeSpace` TEXT, `imageBackgroundColor` INTEGER NOT NULL, `imagePrimaryColor` INTEGER NOT NULL)");
        // lotteryId and surveyId are the only NOT NULL columns, so every insert must supply them.
        // cardId, cardSerialId, couponSerialId and _parentShopId may all be NULL. The read-state
        // column here is alreadyReadFlagSent, not the alreadyReadFlagNotSent used in coupon and
        // shop.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `messageId` INTEGER, `messageSerialId` INTEGER, `messageType` INTEGER, `messageTitle` TEXT, `message` TEXT, `visualContentsUrl` TEXT, `attachedUrl` TEXT, `attachedUrlLabel` TEXT, `actionType` TEXT, `actionLabel` TEXT, `actionValue` TEXT, `couponSerialId` INTEGER, `alreadyReadFlag` INTEGER, `alreadyReadFlagSent` INTEGER, `modifyDate` INTEGER, `updated` INTEGER, `campaignStartDate` INTEGER, `campaignEndDate` INTEGER, `campaignTitle` TEXT, `useGroupFlag` INTEGER, `groupLabel` TEXT, `lotteryId` INTEGER NOT NULL, `surveyId` INTEGER NOT NULL, `cardId` INTEGER, `cardSerialId` INTEGER, `_parentShopId` INTEGER)");
        // Every column besides the autoincrement _id is nullable. One row carries a set of mission
        // fields and a second set whose names start with prev. prevMissionCouponIds is stored as
        // TEXT, not INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mission` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `stampSerialId` INTEGER, `hasCurrentMission` INTEGER, `missionTitle` TEXT, `missionDescription` TEXT, `missionImageUrl` TEXT, `missionStartDate` INTEGER, `missionEndDate` INTEGER, `resultStartDate` INTEGER, `resultEndDate` INTEGER, `missionType` TEXT, `score` INTEGER, `stageId` INTEGER, `hasPrevMission` INTEGER, `prevMissionTitle` TEXT, `prevMissionDescription` TEXT, `prevMissionImageUrl` TEXT, `prevMissionStartDate` INTEGER, `prevMissionEndDate` INTEGER, `prevResultStartDate` INTEGER, `prevResultEndDate` INTEGER, `prevMissionType` TEXT, `prevScore` INTEGER, `prevStageTitle` TEXT, `prevStageImageUrl` TEXT, `prevStageDescription` TEXT, `prevMissionCouponIds` TEXT)");
        // Only imageWidth and imageHeight are NOT NULL, the same pair that coupon and couponOld
        // require. No column besides _id is unique, so the same stampSerialId, stageId and
        // couponId combination may appear in several rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `missionCoupon` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `stampSerialId` INTEGER, `stageId` INTEGER, `couponId` INTEGER, `name` TEXT, `message1` TEXT, `noticeMessage` TEXT, `availableStartDate` INTEGER, `availableEndDate` INTEGER, `availableCount` INTEGER, `label` TEXT, `labelImageUrl` TEXT, `imageKey` TEXT, `imageWidth` INTEGER NOT NULL, `imageHeight` INTEGER NOT NULL)");
        // Seven columns, all nullable apart from the autoincrement key. No uniqueness rule stops
        // the pair stampSerialId and stageId from repeating across rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `missionStage` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `stampSerialId` INTEGER, `stageId` INTEGER, `stageTitle` TEXT, `stageDescription` TEXT, `stageImageUrl` TEXT, `countThreshold` INTEGER)");
        // Five columns, with _id declared third. A column's position in the CREATE statement does
        // not affect validation, which looks columns up by name. Every column but the key accepts
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shopCoupon` (`shopCardSerialId` INTEGER, `updated` INTEGER, `_id` INTEGER PRIMARY KEY AUTOINCREMENT, `couponId` INTEGER, `couponSerialId` INTEGER)");
        // Stores cardId, shopCardSerialId and cardType, the same three columns shop has, and
        // shares _parentShopId with coupon and message. imageOrder is a nullable INTEGER, so rows
        // without an order value can exist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shopImage` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT, `thumbnailUrl` TEXT, `memo` TEXT, `imageOrder` INTEGER, `cardId` INTEGER, `shopCardSerialId` INTEGER, `cardType` INTEGER, `_parentShopId` INTEGER)");
        // Forty columns, all nullable besides the autoincrement key.
        // CardDatabase2.getStampCardInfo reads stampType from this table by stampSerialId and
        // takes the first matching row. stampSerialId is not unique here, so that look-up sees
        // only one of any duplicates. rankStampCount is TEXT even though the rank and count
        // columns around it are INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stamp` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `stampSerialId` INTEGER, `stampFormatId` INTEGER, `serviceProviderId` INTEGER, `description` TEXT, `stampType` INTEGER, `ptsLoginUrl` TEXT, `ptsPointUrl` TEXT, `ptsTouchUrl` TEXT, `stampColumns` INTEGER, `stampRows` INTEGER, `stampOnPicUrl` TEXT, `stampOffPicUrl` TEXT, `stampModifyDate` INTEGER, `rankString1` TEXT, `rankString2` TEXT, `rankImageUrl1` TEXT, `rankStampCount` TEXT, `rankPlatinum` INTEGER, `stampPicModifyDate` INTEGER, `stampCardCount` INTEGER, `stampSum` INTEGER, `stampSumTotal` INTEGER, `issueCount` INTEGER, `lastIssuedStampCount` INTEGER, `lastIssuedDate` INTEGER, `stampExpireDiv` INTEGER, `stampExpireDate` INTEGER, `stampExpireTerm` INTEGER, `groupLabel` TEXT, `groupImageUrl` TEXT, `modifyDate` INTEGER, `stampUserId` TEXT, `stampUserBarcodeUrl` TEXT, `lastExpiredDate` INTEGER, `lastExpiredStamp` INTEGER, `availableUsePoint` INTEGER, `usePointMin` INTEGER, `usePointMax` INTEGER, `termsOfServiceUrl` TEXT)");
        // Nine columns, all nullable besides the autoincrement key. type, value and date are plain
        // INTEGER columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `stampHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `stampHistorySerialId` INTEGER, `stampSerialId` INTEGER, `shopCardSerialId` INTEGER, `shopCardId` INTEGER, `type` INTEGER, `value` INTEGER, `available` INTEGER, `date` INTEGER)");
        // Keyed by surveyId. Every column except title, description and termsOfService is NOT
        // NULL, including isCompleted and both dates.
        db.execSQL("CREATE TABLE IF NOT EXISTS `survey` (`stampFormatId` INTEGER NOT NULL, `cardId` INTEGER NOT NULL, `surveyId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `termsOfService` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, PRIMARY KEY(`surveyId`))");
        // The widest table. Every column but the autoincrement _id is nullable, including the
        // colour columns that mapShop requires. serviceDeleteDate is TEXT, while the other date
        // columns are INTEGER. The outside1 to outside5 name and URL pairs are ten separate
        // columns, each checked on its own during validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `cardType` INTEGER, `oemType` INTEGER, `cardId` INTEGER, `shopCardSerialId` INTEGER, `format` INTEGER, `createDate` INTEGER, `modifyDate` INTEGER, `userShopCardCreateDate` INTEGER, `userShopCardModifyDate` INTEGER, `name` TEXT, `nameSearch` TEXT, `nameFurigana` TEXT, `nameFuriganaSearch` TEXT, `categoryId` INTEGER, `categoryName` TEXT, `genre` TEXT, `genreSearch` TEXT, `zip` TEXT, `address` TEXT, `addressSearch` TEXT, `tel` TEXT, `fax` TEXT, `lon` REAL, `lat` REAL, `url` TEXT, `thumbnailUrl` TEXT, `thumbnailUrlModifyDate` INTEGER, `visualContentsUrl` TEXT, `visualContentsType` INTEGER, `visualContentsUrlModifyDate` INTEGER, `businessHours` TEXT, `closed` TEXT, `transferType` INTEGER, `freeSpace` TEXT, `standardTag` TEXT, `thirdPartyTag` TEXT, `myRate` INTEGER, `comment` TEXT, `reportType` INTEGER, `shareType` INTEGER, `visitCount` INTEGER, `stampSerialId` INTEGER, `transferCount` INTEGER, `barcode` TEXT, `alreadyReadFlag` INTEGER, `alreadyReadFlagNotSent` INTEGER, `bookmarkFlag` INTEGER, `bookmarkFlagNotSent` INTEGER, `lastVisitedDate` INTEGER, `enableDelete` INTEGER, `punditsCouponFlag` INTEGER, `introduceCouponFlag` INTEGER, `outside1Name` TEXT, `outside1Url` TEXT, `outside2Name` TEXT, `outside2Url` TEXT, `outside3Name` TEXT, `outside3Url` TEXT, `outside4Name` TEXT, `outside4Url` TEXT, `outside5Name` TEXT, `outside5Url` TEXT, `notifyChangeableFlag` INTEGER, `pushNotify` INTEGER, `pushNotifyNotSent` INTEGER, `locationNotify` INTEGER, `locationNotifyNotSent` INTEGER, `enabledMessage` INTEGER, `enabledCoupon` INTEGER, `imageBackgroundColor` INTEGER, `imagePrimaryColor` INTEGER, `imageSecondaryColor` INTEGER, `imageDetailColor` INTEGER, `useShopTerminal` INTEGER, `useBeacon` INTEGER, `groupImageUrl` TEXT, `serviceStatus` TEXT, `serviceDeleteDate` TEXT, `outsideSpQueryUrl` TEXT, `outsideSpDispName` TEXT, `outsideSpDispType` TEXT, `issued` INTEGER, `updated` INTEGER, `available` INTEGER, `webContentsUrl` TEXT)");
        // Room's bookkeeping table, created in the same pass so the identity hash can be stored at
        // once. It is absent from the drop, delete and tracker lists in this class, so this code
        // never drops it, clears it or reports changes to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42 however often this runs. The string
        // written here must stay identical to the identity hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca6adbac1d8c5c57637117e37402d165')");
      }

      // Called when Room rebuilds the file instead of migrating it. It removes the 19 tables so
      // that createAllTables can lay them down again, then informs each registered callback. All
      // data in those tables is lost. room_master_table is not dropped, and the INSERT OR REPLACE
      // in createAllTables overwrites its row.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The drop order does not matter, because no table declares a foreign key (every TableInfo
        // below has an empty foreign-key set). IF EXISTS lets this run on a file where some tables
        // were never created.
        db.execSQL("DROP TABLE IF EXISTS `banner`");
        db.execSQL("DROP TABLE IF EXISTS `bell`");
        db.execSQL("DROP TABLE IF EXISTS `coupon`");
        db.execSQL("DROP TABLE IF EXISTS `couponOld`");
        db.execSQL("DROP TABLE IF EXISTS `lottery`");
        db.execSQL("DROP TABLE IF EXISTS `lotteryStamp`");
        db.execSQL("DROP TABLE IF EXISTS `lotteryStampHistory`");
        db.execSQL("DROP TABLE IF EXISTS `lotteryStampReward`");
        db.execSQL("DROP TABLE IF EXISTS `mapShop`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `mission`");
        db.execSQL("DROP TABLE IF EXISTS `missionCoupon`");
        db.execSQL("DROP TABLE IF EXISTS `missionStage`");
        db.execSQL("DROP TABLE IF EXISTS `shopCoupon`");
        db.execSQL("DROP TABLE IF EXISTS `shopImage`");
        db.execSQL("DROP TABLE IF EXISTS `stamp`");
        db.execSQL("DROP TABLE IF EXISTS `stampHistory`");
        db.execSQL("DROP TABLE IF EXISTS `survey`");
        db.execSQL("DROP TABLE IF EXISTS `shop`");
        // mCallbacks comes from the RoomDatabase base class and is null when the builder
        // registered no callbacks. Copying it to a local reads the field once for the whole loop.
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            // Runs after all drops, so a callback sees a database that has none of the 19 tables.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called once when the file is first created, after createAllTables has run. It only
      // forwards the new database to the registered callbacks, in registration order.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Called every time the file is opened, whether fresh, migrated or unchanged. The database
      // handle is stored and the invalidation tracker set up before any callback runs, so writes
      // made by a callback already go through a working tracker.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the opened handle in the base class's mDatabase field before the tracker and the
        // callbacks use it.
        mDatabase = db;
        // Sets up the tracker built by createInvalidationTracker on this handle. That setup is
        // what lets observers of the 19 tables hear about writes.
        internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step. dropFtsSyncTriggers removes the sync triggers Room keeps
      // for full-text-search tables. The tracker's shadow-table map is empty, so this schema
      // declares no such tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because the schema defines no views or triggers that would need rebuilding once
      // a migration ends.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each of the 19 tables in turn by comparing the TableInfo this code expects with
      // TableInfo.read from the file. The first table that differs ends the check with a failure
      // that names the table and prints both descriptions. The result is valid only when all 19
      // match. A missing table reads back with no columns, which also counts as a mismatch.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected banner columns, keyed by name. The 4 passed to HashMap only sizes the map, and
        // it matches the four columns added below.
        final HashMap<String, TableInfo.Column> _columnsBanner = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, SQLite type affinity, NOT NULL flag, position in the
        // primary key (0 when not part of it), default value, and where the definition came from.
        // bannerId is therefore NOT NULL and the first and only key column, matching PRIMARY
        // KEY(`bannerId`).
        _columnsBanner.put("bannerId", new TableInfo.Column("bannerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("imageKey", new TableInfo.Column("imageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBanner.put("linkUrl", new TableInfo.Column("linkUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // priority is NOT NULL but not a key column (position 0), the same flags as its INTEGER
        // NOT NULL in createAllTables. Changing the flag in only one of the two places makes the
        // file that createAllTables creates fail this check.
        _columnsBanner.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Foreign keys and indices are given as empty sets, so a banner table on disk that carries
        // an extra index or foreign key also fails the equality test.
        final TableInfo _infoBanner = new TableInfo("banner", _columnsBanner, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        // Reads the actual columns, keys and indices of banner from the open file.
        final TableInfo _existingBanner = TableInfo.read(db, "banner");
        // Any difference in a column's name, affinity, NOT NULL flag or key position is a
        // mismatch, as is a column present on only one side. The order in which columns were
        // declared is not compared.
        if (!_infoBanner.equals(_existingBanner)) {
          // Returning here skips every later table, so the message reports only the first
          // mismatching table. Its text is the table name, then the expected description, then the
          // found one.
          return new RoomOpenHelper.ValidationResult(false, "banner.\n"
                  + " Expected:\n" + _infoBanner + "\n"
                  + " Found:\n" + _existingBanner);
        }
        // Fourteen bell columns are expected, matching the capacity given.
        final HashMap<String, TableInfo.Column> _columnsBell = new HashMap<String, TableInfo.Column>(14);
        // bellId is the key (position 1), yet notNull is false, mirroring the CREATE statement,
        // which gives this TEXT key no NOT NULL. Adding NOT NULL in only one place makes
        // validation fail.
        _columnsBell.put("bellId", new TableInfo.Column("bellId", "TEXT", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("logBellId", new TableInfo.Column("logBellId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // deliveryDate is expected as INTEGER NOT NULL, so a file whose deliveryDate column allows
        // NULL reads back with notNull false and fails here.
        _columnsBell.put("deliveryDate", new TableInfo.Column("deliveryDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("dispEndDate", new TableInfo.Column("dispEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("bellType", new TableInfo.Column("bellType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("action", new TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("webToUrl", new TableInfo.Column("webToUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("couponSerialId", new TableInfo.Column("couponSerialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBell.put("shopCardId", new TableInfo.Column("shopCardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoBell = new TableInfo("bell", _columnsBell, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingBell = TableInfo.read(db, "bell");
        if (!_infoBell.equals(_existingBell)) {
          return new RoomOpenHelper.ValidationResult(false, "bell.\n"
                  + " Expected:\n" + _infoBell + "\n"
                  + " Found:\n" + _existingBell);
        }
        // The coupon map is the largest set of expectations after shop. A column added to the
        // coupon CREATE statement must also get an entry here; otherwise TableInfo.read returns
        // one column more than expected and validation fails.
        final HashMap<String, TableInfo.Column> _columnsCoupon = new HashMap<String, TableInfo.Column>(66);
        // _id has notNull false with key position 1, matching an INTEGER PRIMARY KEY AUTOINCREMENT
        // column declared without NOT NULL.
        _columnsCoupon.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("couponId", new TableInfo.Column("couponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("couponSerialId", new TableInfo.Column("couponSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shopCardId", new TableInfo.Column("shopCardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("shopCardIdForOldCoupon", new TableInfo.Column("shopCardIdForOldCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("serviceProviderId", new TableInfo.Column("serviceProviderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("availableMultiShop", new TableInfo.Column("availableMultiShop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("format", new TableInfo.Column("format", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("couponGetType", new TableInfo.Column("couponGetType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("couponGetSubType", new TableInfo.Column("couponGetSubType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("issueStartDate", new TableInfo.Column("issueStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("issueEndDate", new TableInfo.Column("issueEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("availableStartDate", new TableInfo.Column("availableStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("availableEndDate", new TableInfo.Column("availableEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("couponAvailableTerm", new TableInfo.Column("couponAvailableTerm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("modifyDate", new TableInfo.Column("modifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("userCouponCreateDate", new TableInfo.Column("userCouponCreateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("userCouponModifyDate", new TableInfo.Column("userCouponModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("nameSearch", new TableInfo.Column("nameSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("nameFurigana", new TableInfo.Column("nameFurigana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("imageUrl1", new TableInfo.Column("imageUrl1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("imageUrl1UpdateDate", new TableInfo.Column("imageUrl1UpdateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("imageUrl2", new TableInfo.Column("imageUrl2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("imageUrl2UpdateDate", new TableInfo.Column("imageUrl2UpdateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("message1", new TableInfo.Column("message1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("message2", new TableInfo.Column("message2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("noticeMessage", new TableInfo.Column("noticeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("transferType", new TableInfo.Column("transferType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("userAvailableStartDate", new TableInfo.Column("userAvailableStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("userAvailableEndDate", new TableInfo.Column("userAvailableEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("showTermDate", new TableInfo.Column("showTermDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("showTermMinutes", new TableInfo.Column("showTermMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("lastUsedDate", new TableInfo.Column("lastUsedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("availableCount", new TableInfo.Column("availableCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("transferCount", new TableInfo.Column("transferCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("fixed", new TableInfo.Column("fixed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("available", new TableInfo.Column("available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("alreadyReadFlag", new TableInfo.Column("alreadyReadFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("alreadyReadFlagNotSent", new TableInfo.Column("alreadyReadFlagNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("issueCountInitial", new TableInfo.Column("issueCountInitial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("issueCountQuantityTotal", new TableInfo.Column("issueCountQuantityTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("usingCountQuantityTotal", new TableInfo.Column("usingCountQuantityTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("bookmarkFlag", new TableInfo.Column("bookmarkFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("bookmarkFlagNotSent", new TableInfo.Column("bookmarkFlagNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("couponIssueStampCount", new TableInfo.Column("couponIssueStampCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("introduceThreshold", new TableInfo.Column("introduceThreshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("introduceCouponType", new TableInfo.Column("introduceCouponType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("useGroupFlag", new TableInfo.Column("useGroupFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("groupLabel", new TableInfo.Column("groupLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("imageKey", new TableInfo.Column("imageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // imageWidth is the first column in this map expected NOT NULL. With imageHeight and
        // remainingTransferCount, it is one of only three coupon columns marked NOT NULL.
        _columnsCoupon.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("remainingTransferCount", new TableInfo.Column("remainingTransferCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("webCouponUrl", new TableInfo.Column("webCouponUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("webCouponCode", new TableInfo.Column("webCouponCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("issued", new TableInfo.Column("issued", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("terminalId", new TableInfo.Column("terminalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("usedDate", new TableInfo.Column("usedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("stampType", new TableInfo.Column("stampType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("historyDate", new TableInfo.Column("historyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("historyType", new TableInfo.Column("historyType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCoupon.put("_parentShopId", new TableInfo.Column("_parentShopId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCoupon = new TableInfo("coupon", _columnsCoupon, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCoupon = TableInfo.read(db, "coupon");
        if (!_infoCoupon.equals(_existingCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "coupon.\n"
                  + " Expected:\n" + _infoCoupon + "\n"
                  + " Found:\n" + _existingCoupon);
        }
        // couponOld entries follow that table's own column order, which differs from coupon's.
        // Because the map is keyed by name, the order only aids reading and does not need to match
        // anything.
        final HashMap<String, TableInfo.Column> _columnsCouponOld = new HashMap<String, TableInfo.Column>(63);
        _columnsCouponOld.put("availableMultiShop", new TableInfo.Column("availableMultiShop", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("nameSearch", new TableInfo.Column("nameSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("serviceProviderId", new TableInfo.Column("serviceProviderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("couponAvailableTerm", new TableInfo.Column("couponAvailableTerm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("lastUsedDate", new TableInfo.Column("lastUsedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("bookmarkFlag", new TableInfo.Column("bookmarkFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("available", new TableInfo.Column("available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("issueEndDate", new TableInfo.Column("issueEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("noticeMessage", new TableInfo.Column("noticeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageUrl2UpdateDate", new TableInfo.Column("imageUrl2UpdateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("showTermMinutes", new TableInfo.Column("showTermMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("couponId", new TableInfo.Column("couponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("transferCount", new TableInfo.Column("transferCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("issueCountQuantityTotal", new TableInfo.Column("issueCountQuantityTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("alreadyReadFlagNotSent", new TableInfo.Column("alreadyReadFlagNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("couponSerialId", new TableInfo.Column("couponSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("userCouponCreateDate", new TableInfo.Column("userCouponCreateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("availableEndDate", new TableInfo.Column("availableEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("modifyDate", new TableInfo.Column("modifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("bookmarkFlagNotSent", new TableInfo.Column("bookmarkFlagNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("format", new TableInfo.Column("format", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("useGroupFlag", new TableInfo.Column("useGroupFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("couponGetType", new TableInfo.Column("couponGetType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageUrl1", new TableInfo.Column("imageUrl1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageUrl2", new TableInfo.Column("imageUrl2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("fixed", new TableInfo.Column("fixed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // _id sits in the middle of the couponOld declaration but still has key position 1,
        // because the position counts key columns, not all columns.
        _columnsCouponOld.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("couponIssueStampCount", new TableInfo.Column("couponIssueStampCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("availableCount", new TableInfo.Column("availableCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("introduceCouponType", new TableInfo.Column("introduceCouponType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("userCouponModifyDate", new TableInfo.Column("userCouponModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("userAvailableStartDate", new TableInfo.Column("userAvailableStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("stampType", new TableInfo.Column("stampType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("terminalId", new TableInfo.Column("terminalId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("shopCardIdForOldCoupon", new TableInfo.Column("shopCardIdForOldCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("usedDate", new TableInfo.Column("usedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("availableStartDate", new TableInfo.Column("availableStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("introduceThreshold", new TableInfo.Column("introduceThreshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("alreadyReadFlag", new TableInfo.Column("alreadyReadFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("showTermDate", new TableInfo.Column("showTermDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("groupLabel", new TableInfo.Column("groupLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("couponGetSubType", new TableInfo.Column("couponGetSubType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageUrl1UpdateDate", new TableInfo.Column("imageUrl1UpdateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("nameFurigana", new TableInfo.Column("nameFurigana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("userAvailableEndDate", new TableInfo.Column("userAvailableEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("issueStartDate", new TableInfo.Column("issueStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("transferType", new TableInfo.Column("transferType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("issueCountInitial", new TableInfo.Column("issueCountInitial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("usingCountQuantityTotal", new TableInfo.Column("usingCountQuantityTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("message2", new TableInfo.Column("message2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("message1", new TableInfo.Column("message1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageKey", new TableInfo.Column("imageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("remainingTransferCount", new TableInfo.Column("remainingTransferCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("webCouponCode", new TableInfo.Column("webCouponCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("webCouponUrl", new TableInfo.Column("webCouponUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // shopCardSerialId is notNull true here but false in the coupon map, matching the INTEGER
        // NOT NULL that only couponOld declares.
        _columnsCouponOld.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("shopName", new TableInfo.Column("shopName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("shopThumbnail", new TableInfo.Column("shopThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCouponOld.put("groupThumbnail", new TableInfo.Column("groupThumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoCouponOld = new TableInfo("couponOld", _columnsCouponOld, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingCouponOld = TableInfo.read(db, "couponOld");
        if (!_infoCouponOld.equals(_existingCouponOld)) {
          return new RoomOpenHelper.ValidationResult(false, "couponOld.\n"
                  + " Expected:\n" + _infoCouponOld + "\n"
                  + " Found:\n" + _existingCouponOld);
        }
        // Thirteen lottery columns, all expected NOT NULL except useLimitType.
        final HashMap<String, TableInfo.Column> _columnsLottery = new HashMap<String, TableInfo.Column>(13);
        _columnsLottery.put("stampFormatId", new TableInfo.Column("stampFormatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lotteryId has key position 1 and notNull true, matching the INTEGER NOT NULL column plus
        // the PRIMARY KEY(`lotteryId`) constraint.
        _columnsLottery.put("lotteryId", new TableInfo.Column("lotteryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("drawable", new TableInfo.Column("drawable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("useLimitType", new TableInfo.Column("useLimitType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("nextDrawableDate", new TableInfo.Column("nextDrawableDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("lotteryCount", new TableInfo.Column("lotteryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("rewardLotteryCount", new TableInfo.Column("rewardLotteryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("lotteryAvailableCount", new TableInfo.Column("lotteryAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("rewardLotteryAvailableCount", new TableInfo.Column("rewardLotteryAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("bonusLotteryCount", new TableInfo.Column("bonusLotteryCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLottery.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLottery = new TableInfo("lottery", _columnsLottery, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLottery = TableInfo.read(db, "lottery");
        if (!_infoLottery.equals(_existingLottery)) {
          return new RoomOpenHelper.ValidationResult(false, "lottery.\n"
                  + " Expected:\n" + _infoLottery + "\n"
                  + " Found:\n" + _existingLottery);
        }
        // In lotteryStamp, lotteryStampId is the key, and issueType and notes are the only columns
        // expected nullable.
        final HashMap<String, TableInfo.Column> _columnsLotteryStamp = new HashMap<String, TableInfo.Column>(5);
        _columnsLotteryStamp.put("lotteryStampId", new TableInfo.Column("lotteryStampId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStamp.put("issueType", new TableInfo.Column("issueType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStamp.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStamp.put("stampNum", new TableInfo.Column("stampNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStamp.put("lotteryId", new TableInfo.Column("lotteryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLotteryStamp = new TableInfo("lotteryStamp", _columnsLotteryStamp, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLotteryStamp = TableInfo.read(db, "lotteryStamp");
        if (!_infoLotteryStamp.equals(_existingLotteryStamp)) {
          return new RoomOpenHelper.ValidationResult(false, "lotteryStamp.\n"
                  + " Expected:\n" + _infoLotteryStamp + "\n"
                  + " Found:\n" + _existingLotteryStamp);
        }
        // All four lotteryStampHistory columns are expected NOT NULL, with lotteryStampHistoryId
        // as the key.
        final HashMap<String, TableInfo.Column> _columnsLotteryStampHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsLotteryStampHistory.put("lotteryStampHistoryId", new TableInfo.Column("lotteryStampHistoryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampHistory.put("stampDate", new TableInfo.Column("stampDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampHistory.put("issuedLotteryStampRewardId", new TableInfo.Column("issuedLotteryStampRewardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampHistory.put("lotteryStampId", new TableInfo.Column("lotteryStampId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLotteryStampHistory = new TableInfo("lotteryStampHistory", _columnsLotteryStampHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLotteryStampHistory = TableInfo.read(db, "lotteryStampHistory");
        if (!_infoLotteryStampHistory.equals(_existingLotteryStampHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "lotteryStampHistory.\n"
                  + " Expected:\n" + _infoLotteryStampHistory + "\n"
                  + " Found:\n" + _existingLotteryStampHistory);
        }
        // Seven lotteryStampReward columns with key lotteryStampRewardId. Only the two TEXT
        // columns are expected nullable.
        final HashMap<String, TableInfo.Column> _columnsLotteryStampReward = new HashMap<String, TableInfo.Column>(7);
        _columnsLotteryStampReward.put("lotteryStampRewardId", new TableInfo.Column("lotteryStampRewardId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampReward.put("issueStampNum", new TableInfo.Column("issueStampNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampReward.put("rewardType", new TableInfo.Column("rewardType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampReward.put("rewardAvailableDays", new TableInfo.Column("rewardAvailableDays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampReward.put("rewardBeginType", new TableInfo.Column("rewardBeginType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampReward.put("lotteryBonusNum", new TableInfo.Column("lotteryBonusNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLotteryStampReward.put("lotteryStampId", new TableInfo.Column("lotteryStampId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoLotteryStampReward = new TableInfo("lotteryStampReward", _columnsLotteryStampReward, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingLotteryStampReward = TableInfo.read(db, "lotteryStampReward");
        if (!_infoLotteryStampReward.equals(_existingLotteryStampReward)) {
          return new RoomOpenHelper.ValidationResult(false, "lotteryStampReward.\n"
                  + " Expected:\n" + _infoLotteryStampReward + "\n"
                  + " Found:\n" + _existingLotteryStampReward);
        }
        // mapShop has 22 columns. _id is the key without NOT NULL, while stampFormatId,
        // hideRecommendedFlag and both colour columns expect notNull true.
        final HashMap<String, TableInfo.Column> _columnsMapShop = new HashMap<String, TableInfo.Column>(22);
        _columnsMapShop.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("cardId", new TableInfo.Column("cardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("stampFormatId", new TableInfo.Column("stampFormatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("nameSearch", new TableInfo.Column("nameSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("nameFurigana", new TableInfo.Column("nameFurigana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("nameFuriganaSearch", new TableInfo.Column("nameFuriganaSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("addressSearch", new TableInfo.Column("addressSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("genreSearch", new TableInfo.Column("genreSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // lon and lat expect REAL affinity. Declaring them INTEGER or TEXT in only one of the two
        // places would change the affinity TableInfo.read reports and fail the comparison.
        _columnsMapShop.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("oemType", new TableInfo.Column("oemType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("validInMap", new TableInfo.Column("validInMap", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("hideRecommendedFlag", new TableInfo.Column("hideRecommendedFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("serviceStartDate", new TableInfo.Column("serviceStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("freeSpace", new TableInfo.Column("freeSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("imageBackgroundColor", new TableInfo.Column("imageBackgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMapShop.put("imagePrimaryColor", new TableInfo.Column("imagePrimaryColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMapShop = new TableInfo("mapShop", _columnsMapShop, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMapShop = TableInfo.read(db, "mapShop");
        if (!_infoMapShop.equals(_existingMapShop)) {
          return new RoomOpenHelper.ValidationResult(false, "mapShop.\n"
                  + " Expected:\n" + _infoMapShop + "\n"
                  + " Found:\n" + _existingMapShop);
        }
        // message has 27 columns, of which only lotteryId and surveyId expect notNull true.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(27);
        _columnsMessage.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageId", new TableInfo.Column("messageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageSerialId", new TableInfo.Column("messageSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageType", new TableInfo.Column("messageType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageTitle", new TableInfo.Column("messageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("visualContentsUrl", new TableInfo.Column("visualContentsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("attachedUrl", new TableInfo.Column("attachedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("attachedUrlLabel", new TableInfo.Column("attachedUrlLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("actionType", new TableInfo.Column("actionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("actionLabel", new TableInfo.Column("actionLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("actionValue", new TableInfo.Column("actionValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("couponSerialId", new TableInfo.Column("couponSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("alreadyReadFlag", new TableInfo.Column("alreadyReadFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // message uses alreadyReadFlagSent, while coupon and shop use alreadyReadFlagNotSent.
        // Names are compared exactly, so the two spellings cannot be swapped between tables.
        _columnsMessage.put("alreadyReadFlagSent", new TableInfo.Column("alreadyReadFlagSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("modifyDate", new TableInfo.Column("modifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("campaignStartDate", new TableInfo.Column("campaignStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("campaignEndDate", new TableInfo.Column("campaignEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("campaignTitle", new TableInfo.Column("campaignTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("useGroupFlag", new TableInfo.Column("useGroupFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("groupLabel", new TableInfo.Column("groupLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("lotteryId", new TableInfo.Column("lotteryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("surveyId", new TableInfo.Column("surveyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cardId", new TableInfo.Column("cardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("cardSerialId", new TableInfo.Column("cardSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("_parentShopId", new TableInfo.Column("_parentShopId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message.\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // mission has 27 columns, and every one except the key is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsMission = new HashMap<String, TableInfo.Column>(27);
        _columnsMission.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("hasCurrentMission", new TableInfo.Column("hasCurrentMission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionTitle", new TableInfo.Column("missionTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionDescription", new TableInfo.Column("missionDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionImageUrl", new TableInfo.Column("missionImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionStartDate", new TableInfo.Column("missionStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionEndDate", new TableInfo.Column("missionEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("resultStartDate", new TableInfo.Column("resultStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("resultEndDate", new TableInfo.Column("resultEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("missionType", new TableInfo.Column("missionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("stageId", new TableInfo.Column("stageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("hasPrevMission", new TableInfo.Column("hasPrevMission", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionTitle", new TableInfo.Column("prevMissionTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionDescription", new TableInfo.Column("prevMissionDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionImageUrl", new TableInfo.Column("prevMissionImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionStartDate", new TableInfo.Column("prevMissionStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionEndDate", new TableInfo.Column("prevMissionEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevResultStartDate", new TableInfo.Column("prevResultStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevResultEndDate", new TableInfo.Column("prevResultEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionType", new TableInfo.Column("prevMissionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevScore", new TableInfo.Column("prevScore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevStageTitle", new TableInfo.Column("prevStageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevStageImageUrl", new TableInfo.Column("prevStageImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevStageDescription", new TableInfo.Column("prevStageDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMission.put("prevMissionCouponIds", new TableInfo.Column("prevMissionCouponIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMission = new TableInfo("mission", _columnsMission, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMission = TableInfo.read(db, "mission");
        if (!_infoMission.equals(_existingMission)) {
          return new RoomOpenHelper.ValidationResult(false, "mission.\n"
                  + " Expected:\n" + _infoMission + "\n"
                  + " Found:\n" + _existingMission);
        }
        // missionCoupon has 15 columns. imageWidth and imageHeight are the only ones expected NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsMissionCoupon = new HashMap<String, TableInfo.Column>(15);
        _columnsMissionCoupon.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("stageId", new TableInfo.Column("stageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("couponId", new TableInfo.Column("couponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("message1", new TableInfo.Column("message1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("noticeMessage", new TableInfo.Column("noticeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("availableStartDate", new TableInfo.Column("availableStartDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("availableEndDate", new TableInfo.Column("availableEndDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("availableCount", new TableInfo.Column("availableCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("labelImageUrl", new TableInfo.Column("labelImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("imageKey", new TableInfo.Column("imageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("imageWidth", new TableInfo.Column("imageWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionCoupon.put("imageHeight", new TableInfo.Column("imageHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMissionCoupon = new TableInfo("missionCoupon", _columnsMissionCoupon, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMissionCoupon = TableInfo.read(db, "missionCoupon");
        if (!_infoMissionCoupon.equals(_existingMissionCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "missionCoupon.\n"
                  + " Expected:\n" + _infoMissionCoupon + "\n"
                  + " Found:\n" + _existingMissionCoupon);
        }
        // missionStage has seven columns with key _id. countThreshold is expected as a nullable
        // INTEGER.
        final HashMap<String, TableInfo.Column> _columnsMissionStage = new HashMap<String, TableInfo.Column>(7);
        _columnsMissionStage.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionStage.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionStage.put("stageId", new TableInfo.Column("stageId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionStage.put("stageTitle", new TableInfo.Column("stageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionStage.put("stageDescription", new TableInfo.Column("stageDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionStage.put("stageImageUrl", new TableInfo.Column("stageImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMissionStage.put("countThreshold", new TableInfo.Column("countThreshold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoMissionStage = new TableInfo("missionStage", _columnsMissionStage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingMissionStage = TableInfo.read(db, "missionStage");
        if (!_infoMissionStage.equals(_existingMissionStage)) {
          return new RoomOpenHelper.ValidationResult(false, "missionStage.\n"
                  + " Expected:\n" + _infoMissionStage + "\n"
                  + " Found:\n" + _existingMissionStage);
        }
        // shopCoupon has five columns. couponId and couponSerialId are nullable INTEGERs, so a row
        // can exist without either.
        final HashMap<String, TableInfo.Column> _columnsShopCoupon = new HashMap<String, TableInfo.Column>(5);
        _columnsShopCoupon.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCoupon.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCoupon.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCoupon.put("couponId", new TableInfo.Column("couponId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCoupon.put("couponSerialId", new TableInfo.Column("couponSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoShopCoupon = new TableInfo("shopCoupon", _columnsShopCoupon, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingShopCoupon = TableInfo.read(db, "shopCoupon");
        if (!_infoShopCoupon.equals(_existingShopCoupon)) {
          return new RoomOpenHelper.ValidationResult(false, "shopCoupon.\n"
                  + " Expected:\n" + _infoShopCoupon + "\n"
                  + " Found:\n" + _existingShopCoupon);
        }
        // shopImage has nine columns, all expected nullable apart from the key.
        final HashMap<String, TableInfo.Column> _columnsShopImage = new HashMap<String, TableInfo.Column>(9);
        _columnsShopImage.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("memo", new TableInfo.Column("memo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("imageOrder", new TableInfo.Column("imageOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("cardId", new TableInfo.Column("cardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("cardType", new TableInfo.Column("cardType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopImage.put("_parentShopId", new TableInfo.Column("_parentShopId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoShopImage = new TableInfo("shopImage", _columnsShopImage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingShopImage = TableInfo.read(db, "shopImage");
        if (!_infoShopImage.equals(_existingShopImage)) {
          return new RoomOpenHelper.ValidationResult(false, "shopImage.\n"
                  + " Expected:\n" + _infoShopImage + "\n"
                  + " Found:\n" + _existingShopImage);
        }
        // stamp has 40 columns. rankStampCount expects TEXT affinity, unlike the INTEGER
        // rankPlatinum beside it.
        final HashMap<String, TableInfo.Column> _columnsStamp = new HashMap<String, TableInfo.Column>(40);
        _columnsStamp.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampFormatId", new TableInfo.Column("stampFormatId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("serviceProviderId", new TableInfo.Column("serviceProviderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampType", new TableInfo.Column("stampType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("ptsLoginUrl", new TableInfo.Column("ptsLoginUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("ptsPointUrl", new TableInfo.Column("ptsPointUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("ptsTouchUrl", new TableInfo.Column("ptsTouchUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampColumns", new TableInfo.Column("stampColumns", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampRows", new TableInfo.Column("stampRows", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampOnPicUrl", new TableInfo.Column("stampOnPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampOffPicUrl", new TableInfo.Column("stampOffPicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampModifyDate", new TableInfo.Column("stampModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("rankString1", new TableInfo.Column("rankString1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("rankString2", new TableInfo.Column("rankString2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("rankImageUrl1", new TableInfo.Column("rankImageUrl1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("rankStampCount", new TableInfo.Column("rankStampCount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("rankPlatinum", new TableInfo.Column("rankPlatinum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampPicModifyDate", new TableInfo.Column("stampPicModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampCardCount", new TableInfo.Column("stampCardCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampSum", new TableInfo.Column("stampSum", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampSumTotal", new TableInfo.Column("stampSumTotal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("issueCount", new TableInfo.Column("issueCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("lastIssuedStampCount", new TableInfo.Column("lastIssuedStampCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("lastIssuedDate", new TableInfo.Column("lastIssuedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampExpireDiv", new TableInfo.Column("stampExpireDiv", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampExpireDate", new TableInfo.Column("stampExpireDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampExpireTerm", new TableInfo.Column("stampExpireTerm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("groupLabel", new TableInfo.Column("groupLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("groupImageUrl", new TableInfo.Column("groupImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("modifyDate", new TableInfo.Column("modifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampUserId", new TableInfo.Column("stampUserId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("stampUserBarcodeUrl", new TableInfo.Column("stampUserBarcodeUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("lastExpiredDate", new TableInfo.Column("lastExpiredDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("lastExpiredStamp", new TableInfo.Column("lastExpiredStamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("availableUsePoint", new TableInfo.Column("availableUsePoint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("usePointMin", new TableInfo.Column("usePointMin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("usePointMax", new TableInfo.Column("usePointMax", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStamp.put("termsOfServiceUrl", new TableInfo.Column("termsOfServiceUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStamp = new TableInfo("stamp", _columnsStamp, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingStamp = TableInfo.read(db, "stamp");
        if (!_infoStamp.equals(_existingStamp)) {
          return new RoomOpenHelper.ValidationResult(false, "stamp.\n"
                  + " Expected:\n" + _infoStamp + "\n"
                  + " Found:\n" + _existingStamp);
        }
        // stampHistory has nine columns, all nullable besides _id.
        final HashMap<String, TableInfo.Column> _columnsStampHistory = new HashMap<String, TableInfo.Column>(9);
        _columnsStampHistory.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("stampHistorySerialId", new TableInfo.Column("stampHistorySerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("shopCardId", new TableInfo.Column("shopCardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("value", new TableInfo.Column("value", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("available", new TableInfo.Column("available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStampHistory.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoStampHistory = new TableInfo("stampHistory", _columnsStampHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingStampHistory = TableInfo.read(db, "stampHistory");
        if (!_infoStampHistory.equals(_existingStampHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "stampHistory.\n"
                  + " Expected:\n" + _infoStampHistory + "\n"
                  + " Found:\n" + _existingStampHistory);
        }
        // survey has nine columns. title, description and termsOfService are the only ones
        // expected nullable.
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(9);
        _columnsSurvey.put("stampFormatId", new TableInfo.Column("stampFormatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("cardId", new TableInfo.Column("cardId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("surveyId", new TableInfo.Column("surveyId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("termsOfService", new TableInfo.Column("termsOfService", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSurvey = new TableInfo("survey", _columnsSurvey, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSurvey = TableInfo.read(db, "survey");
        if (!_infoSurvey.equals(_existingSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, "survey.\n"
                  + " Expected:\n" + _infoSurvey + "\n"
                  + " Found:\n" + _existingSurvey);
        }
        // shop is given a capacity of 86, the largest map here, and every column besides the key
        // is expected nullable. shop is the last table checked, so a mismatch here is reported
        // only when every other table has passed.
        final HashMap<String, TableInfo.Column> _columnsShop = new HashMap<String, TableInfo.Column>(86);
        _columnsShop.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("cardType", new TableInfo.Column("cardType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("oemType", new TableInfo.Column("oemType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("cardId", new TableInfo.Column("cardId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("shopCardSerialId", new TableInfo.Column("shopCardSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("format", new TableInfo.Column("format", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("createDate", new TableInfo.Column("createDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("modifyDate", new TableInfo.Column("modifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("userShopCardCreateDate", new TableInfo.Column("userShopCardCreateDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("userShopCardModifyDate", new TableInfo.Column("userShopCardModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("nameSearch", new TableInfo.Column("nameSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("nameFurigana", new TableInfo.Column("nameFurigana", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("nameFuriganaSearch", new TableInfo.Column("nameFuriganaSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("genre", new TableInfo.Column("genre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("genreSearch", new TableInfo.Column("genreSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("addressSearch", new TableInfo.Column("addressSearch", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("tel", new TableInfo.Column("tel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("fax", new TableInfo.Column("fax", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("thumbnailUrlModifyDate", new TableInfo.Column("thumbnailUrlModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("visualContentsUrl", new TableInfo.Column("visualContentsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("visualContentsType", new TableInfo.Column("visualContentsType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("visualContentsUrlModifyDate", new TableInfo.Column("visualContentsUrlModifyDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("businessHours", new TableInfo.Column("businessHours", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("closed", new TableInfo.Column("closed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("transferType", new TableInfo.Column("transferType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("freeSpace", new TableInfo.Column("freeSpace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("standardTag", new TableInfo.Column("standardTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("thirdPartyTag", new TableInfo.Column("thirdPartyTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("myRate", new TableInfo.Column("myRate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("reportType", new TableInfo.Column("reportType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("shareType", new TableInfo.Column("shareType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("visitCount", new TableInfo.Column("visitCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("stampSerialId", new TableInfo.Column("stampSerialId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("transferCount", new TableInfo.Column("transferCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("alreadyReadFlag", new TableInfo.Column("alreadyReadFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("alreadyReadFlagNotSent", new TableInfo.Column("alreadyReadFlagNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("bookmarkFlag", new TableInfo.Column("bookmarkFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("bookmarkFlagNotSent", new TableInfo.Column("bookmarkFlagNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("lastVisitedDate", new TableInfo.Column("lastVisitedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("enableDelete", new TableInfo.Column("enableDelete", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("punditsCouponFlag", new TableInfo.Column("punditsCouponFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("introduceCouponFlag", new TableInfo.Column("introduceCouponFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside1Name", new TableInfo.Column("outside1Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside1Url", new TableInfo.Column("outside1Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside2Name", new TableInfo.Column("outside2Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside2Url", new TableInfo.Column("outside2Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside3Name", new TableInfo.Column("outside3Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside3Url", new TableInfo.Column("outside3Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside4Name", new TableInfo.Column("outside4Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside4Url", new TableInfo.Column("outside4Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside5Name", new TableInfo.Column("outside5Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outside5Url", new TableInfo.Column("outside5Url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("notifyChangeableFlag", new TableInfo.Column("notifyChangeableFlag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("pushNotify", new TableInfo.Column("pushNotify", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("pushNotifyNotSent", new TableInfo.Column("pushNotifyNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("locationNotify", new TableInfo.Column("locationNotify", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("locationNotifyNotSent", new TableInfo.Column("locationNotifyNotSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("enabledMessage", new TableInfo.Column("enabledMessage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("enabledCoupon", new TableInfo.Column("enabledCoupon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // imageBackgroundColor expects notNull false here, while the mapShop map expects true for
        // the same name. Each table is checked on its own, so a change to one entry does not carry
        // over to the other.
        _columnsShop.put("imageBackgroundColor", new TableInfo.Column("imageBackgroundColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("imagePrimaryColor", new TableInfo.Column("imagePrimaryColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("imageSecondaryColor", new TableInfo.Column("imageSecondaryColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("imageDetailColor", new TableInfo.Column("imageDetailColor", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("useShopTerminal", new TableInfo.Column("useShopTerminal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("useBeacon", new TableInfo.Column("useBeacon", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("groupImageUrl", new TableInfo.Column("groupImageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("serviceStatus", new TableInfo.Column("serviceStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("serviceDeleteDate", new TableInfo.Column("serviceDeleteDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outsideSpQueryUrl", new TableInfo.Column("outsideSpQueryUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outsideSpDispName", new TableInfo.Column("outsideSpDispName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("outsideSpDispType", new TableInfo.Column("outsideSpDispType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("issued", new TableInfo.Column("issued", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("updated", new TableInfo.Column("updated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("available", new TableInfo.Column("available", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShop.put("webContentsUrl", new TableInfo.Column("webContentsUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoShop = new TableInfo("shop", _columnsShop, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingShop = TableInfo.read(db, "shop");
        if (!_infoShop.equals(_existingShop)) {
          return new RoomOpenHelper.ValidationResult(false, "shop.\n"
                  + " Expected:\n" + _infoShop + "\n"
                  + " Found:\n" + _existingShop);
        }
        // Reached only when all 19 comparisons matched. A valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ca6adbac1d8c5c57637117e37402d165", "5dc88a7c78477c12d810336e372e2f08");
    // Wraps the callback in the configuration the platform helper needs: the app context, the file
    // name from the Room builder, and the RoomOpenHelper built above. A null name gives an
    // in-memory database that is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the Room builder, so the SQLite implementation that actually opens
    // the file is chosen there.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Builds the tracker that records which of the 19 tables a write touched, so that observers of
   * those tables are told to refresh.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text-search shadow tables and no views in this schema, so both maps are
    // empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly. Observers can only watch tables named
    // here, so a new table also has to be added to this list.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "banner","bell","coupon","couponOld","lottery","lotteryStamp","lotteryStampHistory","lotteryStampReward","mapShop","message","mission","missionCoupon","missionStage","shopCoupon","shopImage","stamp","stampHistory","survey","shop");
  }

  /**
   * Deletes every row of all 19 tables but keeps the tables, so the schema and the identity row
   * survive and no validation or migration is needed afterwards.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries. The
    // deletes, the checkpoint and the VACUUM below can all take time on a large file.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction and reused after it for the checkpoint
    // and the VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction covers all the deletes. If any DELETE throws, setTransactionSuccessful is
      // never reached and endTransaction rolls back every table, so the file is never left half
      // cleared.
      super.beginTransaction();
      // DELETE FROM removes rows but leaves each AUTOINCREMENT counter in sqlite_sequence. After a
      // clear, ids in coupon, shop and the other autoincrement tables therefore continue from
      // their old maximum: if the largest coupon _id was 120, the next inserted row gets 121, not
      // 1.
      _db.execSQL("DELETE FROM `banner`");
      _db.execSQL("DELETE FROM `bell`");
      _db.execSQL("DELETE FROM `coupon`");
      _db.execSQL("DELETE FROM `couponOld`");
      _db.execSQL("DELETE FROM `lottery`");
      _db.execSQL("DELETE FROM `lotteryStamp`");
      _db.execSQL("DELETE FROM `lotteryStampHistory`");
      _db.execSQL("DELETE FROM `lotteryStampReward`");
      _db.execSQL("DELETE FROM `mapShop`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `mission`");
      _db.execSQL("DELETE FROM `missionCoupon`");
      _db.execSQL("DELETE FROM `missionStage`");
      _db.execSQL("DELETE FROM `shopCoupon`");
      _db.execSQL("DELETE FROM `shopImage`");
      _db.execSQL("DELETE FROM `stamp`");
      _db.execSQL("DELETE FROM `stampHistory`");
      _db.execSQL("DELETE FROM `survey`");
      _db.execSQL("DELETE FROM `shop`");
      // Marks the transaction for commit only after the last delete has succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. It runs even when a delete threw, and that exception still leaves
      // the method once the cleanup below has run.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // When this call is nested inside a caller's transaction, the handle is still in a
      // transaction here. SQLite refuses VACUUM inside a transaction, so the file is compacted
      // only when no outer transaction is open.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file without the free pages the deletes left behind, shrinking it on
        // disk.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Tells Room which converter classes each DAO's implementation needs, so it can check that the
   * builder supplied them. Each list is taken from the same implementation class the matching
   * accessor below constructs. DAOs whose implementation needs no converters get an empty list.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // BannerDao's list comes from BannerDaoImpl, the class bannerDao() builds.
    _typeConvertersMap.put(BannerDao.class, BannerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BellDao.class, BellDaoImpl.getRequiredConverters());
    // PendingItemDao is served by LotteryDaoImpl, for which no converters are listed.
    _typeConvertersMap.put(PendingItemDao.class, Collections.<Class<?>>emptyList());
    // ShopCardDao takes its list from MapShopDaoImpl because shopCardDao() builds a
    // MapShopDaoImpl. Changing the class in one place and not the other would check converters for
    // a class that is never used.
    _typeConvertersMap.put(ShopCardDao.class, MapShopDaoImpl.getRequiredConverters());
    // CardHistoryDao takes MessageDaoImpl's list, matching the MessageDaoImpl that
    // cardHistoryDao() builds.
    _typeConvertersMap.put(CardHistoryDao.class, MessageDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(MapShopDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(StampDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ShopImageDao.class, ShopImageDaoImpl.getRequiredConverters());
    // RankUpDao takes StampDaoImpl's list, matching the StampDaoImpl that rankUpDao() builds.
    _typeConvertersMap.put(RankUpDao.class, StampDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StampHistoryDao.class, StampHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CardSlotDao.class, Collections.<Class<?>>emptyList());
    // SettingsDao takes CouponDaoImpl's list, matching the CouponDaoImpl that settingsDao()
    // builds.
    _typeConvertersMap.put(SettingsDao.class, CouponDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReceiveRateDao.class, ReceiveRateDaoImpl.getRequiredConverters());
    // A new map is built on each call and returned to the caller.
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set: with the schema at version 1 and no auto-migrations declared, there are
   * no auto-migration specs to provide.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, as there is no earlier version to migrate from automatically. Any
   * upgrade beyond version 1 must come from migrations added through the builder or from the
   * destructive path that calls dropAllTables.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation. The unlocked read returns the cached object on every call after
   * the first, and only a null read takes the lock.
   */
  @Override
  public BannerDao bannerDao() {
    if (_bannerDao != null) {
      return _bannerDao;
    } else {
      // Locks on the database object itself, so DAO creation is serialised with any other code
      // that synchronises on this instance, including the other twelve accessors.
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // unlocked read and taking the lock. Without this check, two instances could be created
        // and different callers could hold different ones.
        if(_bannerDao == null) {
          // Each DAO receives this database and runs its queries through it.
          _bannerDao = new BannerDaoImpl(this);
        }
        // Returned inside the lock, so the caller gets either the instance just stored or the one
        // another thread stored first.
        return _bannerDao;
      }
    }
  }

  /**
   * Same pattern for BellDao. The instance lives as long as this database object.
   */
  @Override
  public BellDao bellDao() {
    if (_bellDao != null) {
      return _bellDao;
    } else {
      synchronized(this) {
        if(_bellDao == null) {
          _bellDao = new BellDaoImpl(this);
        }
        return _bellDao;
      }
    }
  }

  /**
   * Same pattern. The PendingItemDao handed out is a LotteryDaoImpl, and callers see only the
   * interface.
   */
  @Override
  public PendingItemDao pendingItemDao() {
    if (_pendingItemDao != null) {
      return _pendingItemDao;
    } else {
      synchronized(this) {
        if(_pendingItemDao == null) {
          _pendingItemDao = new LotteryDaoImpl(this);
        }
        return _pendingItemDao;
      }
    }
  }

  /**
   * Returns the MapShopDaoImpl kept in _shopCardDao, creating it on first use.
   */
  @Override
  public ShopCardDao shopCardDao() {
    if (_shopCardDao != null) {
      return _shopCardDao;
    } else {
      synchronized(this) {
        if(_shopCardDao == null) {
          _shopCardDao = new MapShopDaoImpl(this);
        }
        return _shopCardDao;
      }
    }
  }

  /**
   * Returns the MessageDaoImpl kept in _cardHistoryDao, creating it on first use.
   */
  @Override
  public CardHistoryDao cardHistoryDao() {
    if (_cardHistoryDao != null) {
      return _cardHistoryDao;
    } else {
      synchronized(this) {
        if(_cardHistoryDao == null) {
          _cardHistoryDao = new MessageDaoImpl(this);
        }
        return _cardHistoryDao;
      }
    }
  }

  /**
   * Returns a MissionDao as the MapShopDao. It is constructed with this database in the same way
   * as the other implementation classes.
   */
  @Override
  public MapShopDao mapShopDao() {
    if (_mapShopDao != null) {
      return _mapShopDao;
    } else {
      synchronized(this) {
        if(_mapShopDao == null) {
          _mapShopDao = new MissionDao(this);
        }
        return _mapShopDao;
      }
    }
  }

  /**
   * StampDao is backed by ShopCouponDaoImpl, created once under the lock.
   */
  @Override
  public StampDao stampDao() {
    if (_stampDao != null) {
      return _stampDao;
    } else {
      synchronized(this) {
        if(_stampDao == null) {
          _stampDao = new ShopCouponDaoImpl(this);
        }
        return _stampDao;
      }
    }
  }

  /**
   * Name and implementation match here: ShopImageDao is backed by ShopImageDaoImpl.
   */
  @Override
  public ShopImageDao shopImageDao() {
    if (_shopImageDao != null) {
      return _shopImageDao;
    } else {
      synchronized(this) {
        if(_shopImageDao == null) {
          _shopImageDao = new ShopImageDaoImpl(this);
        }
        return _shopImageDao;
      }
    }
  }

  /**
   * RankUpDao is backed by StampDaoImpl, created once under the lock.
   */
  @Override
  public RankUpDao rankUpDao() {
    if (_rankUpDao != null) {
      return _rankUpDao;
    } else {
      synchronized(this) {
        if(_rankUpDao == null) {
          _rankUpDao = new StampDaoImpl(this);
        }
        return _rankUpDao;
      }
    }
  }

  /**
   * StampHistoryDao is backed by StampHistoryDaoImpl, created once under the lock.
   */
  @Override
  public StampHistoryDao stampHistoryDao() {
    if (_stampHistoryDao != null) {
      return _stampHistoryDao;
    } else {
      synchronized(this) {
        if(_stampHistoryDao == null) {
          _stampHistoryDao = new StampHistoryDaoImpl(this);
        }
        return _stampHistoryDao;
      }
    }
  }

  /**
   * CardSlotDao is backed by SurveyDaoImpl, created once under the lock.
   */
  @Override
  public CardSlotDao cardSlotDao() {
    if (_cardSlotDao != null) {
      return _cardSlotDao;
    } else {
      synchronized(this) {
        if(_cardSlotDao == null) {
          _cardSlotDao = new SurveyDaoImpl(this);
        }
        return _cardSlotDao;
      }
    }
  }

  /**
   * SettingsDao is backed by CouponDaoImpl, created once under the lock.
   */
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new CouponDaoImpl(this);
        }
        return _settingsDao;
      }
    }
  }

  /**
   * The last accessor. Like the other twelve, it builds its object once per database instance, so
   * a second CardDatabase_Impl instance gets its own DAO objects.
   */
  @Override
  public ReceiveRateDao receiveRateDao() {
    if (_receiveRateDao != null) {
      return _receiveRateDao;
    } else {
      synchronized(this) {
        if(_receiveRateDao == null) {
          _receiveRateDao = new ReceiveRateDaoImpl(this);
        }
        return _receiveRateDao;
      }
    }
  }
}

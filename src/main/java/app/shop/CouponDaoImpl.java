/*
 * Reads and writes coupon data in a Room database, mainly the coupon and couponOld tables, and
 * joins shop and shopCoupon to attach shop details. The constructor builds two insert adapters
 * (one per table), an update adapter for coupon keyed by _id, and several reusable statements.
 * Writes bind their arguments into these and run synchronously inside a transaction that commits
 * only once setTransactionSuccessful is reached. Reads bind into pooled RoomSQLiteQuery objects
 * and either run once on the calling thread or are wrapped in LiveData or a PagingSource that
 * re-run whenever Room reports a change to the named tables. Pooled statements and queries are
 * always handed back in finally blocks or finalizers. Read each method by the SQL it runs rather
 * than by its name.
 */
package app.shop;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.card.CardIdAndCouponId;
import app.card.CouponData;
import app.card.CouponOldSummary;
import app.card.CouponSummary;
import app.model.ProfileRecord;
import app.model.ProfileSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Implements SettingsDao over a single RoomDatabase. The adapters and shared statements below are
 * created once per instance and reused by every call. Each public method either opens its own
 * transaction or runs a plain read, so methods can be called one after another without setup.
 */
public final class CouponDaoImpl implements SettingsDao {
    /**
     * Supplies every statement, transaction, cursor and invalidation tracker used here. Every
     * adapter below was built against this same instance, so the DAO must not be shared across
     * databases.
     */
    private final RoomDatabase db;
    /**
     * Writes a whole ProfileRecord into coupon using INSERT OR REPLACE; used by insertOrReplace.
     */
    private final EntityInsertionAdapter<ProfileRecord> insertionAdapterOfCoupon;
    /**
     * Writes a ProfileSettings into couponOld using INSERT OR REPLACE; used by insertOrReplaceOld.
     */
    private final EntityInsertionAdapter<ProfileSettings> insertionAdapterOfCouponOld;
    /**
     * Rewrites every coupon column of the row whose _id equals the entity's id; used by insert().
     */
    private final EntityDeletionOrUpdateAdapter<ProfileRecord> updateAdapterOfCoupon;
    /**
     * Sets issueCountQuantityTotal on every coupon sharing one couponSerialId; run by setStatus.
     */
    private final SharedSQLiteStatement updateIssueCountStatement;
    /**
     * Sets alreadyReadFlag on a single coupon pair, but only while its not-sent marker is 0; run
     * by updateStatus.
     */
    private final SharedSQLiteStatement updateAlreadyReadStatement;
    /**
     * Sets bookmarkFlag on a single coupon pair, but only while its not-sent marker is 0; run by
     * updateFlag.
     */
    private final SharedSQLiteStatement updateBookmarkStatement;
    private final SharedSQLiteStatement deleteAllCouponsStatement;
    /**
     * Deletes coupon rows that no shopCoupon row links to; run by count(), which returns how many
     * rows were removed.
     */
    private final SharedSQLiteStatement deleteOrphanCouponsStatement;
    /**
     * Deletes couponOld rows matching couponId, couponSerialId and usedDate exactly; run by
     * updateTimestamp.
     */
    private final SharedSQLiteStatement deleteCouponOldStatement;

    /**
     * Builds all adapters and statements up front. Each one compiles its SQL only when it is first
     * acquired, so constructing the DAO does not touch any table. The anonymous subclasses supply
     * the SQL text, and for the entity adapters they also supply the bind logic that maps fields
     * to placeholders.
     */
    public CouponDaoImpl(RoomDatabase __db) {
        this.db = __db;

        this.insertionAdapterOfCoupon = new EntityInsertionAdapter<ProfileRecord>(__db) {
            // createQuery and bind must agree position for position. Position 1 is _id, 2 is
            // couponId, and so on up to 66, _parentShopId. Adding a column means editing the
            // column list, the placeholder count and bind together, and doing the same in the
            // update adapter.
            @Override
            public String createQuery() {
                // OR REPLACE means that when the new row clashes with an existing one on a primary
                // key or unique constraint, SQLite deletes the old row and inserts this one. A
                // repeated insert of the same record therefore replaces the row rather than
                // failing. The statement lists 66 columns and 66 placeholders.
                return "INSERT OR REPLACE INTO `coupon` (`_id`,`couponId`,`couponSerialId`,`shopCardId`,`shopCardSerialId`,`shopCardIdForOldCoupon`,`serviceProviderId`,`availableMultiShop`,`format`,`couponGetType`,`couponGetSubType`,`issueStartDate`,`issueEndDate`,`availableStartDate`,`availableEndDate`,`couponAvailableTerm`,`createDate`,`modifyDate`,`userCouponCreateDate`,`userCouponModifyDate`,`name`,`nameSearch`,`nameFurigana`,`imageUrl1`,`imageUrl1UpdateDate`,`imageUrl2`,`imageUrl2UpdateDate`,`message1`,`message2`,`noticeMessage`,`transferType`,`userAvailableStartDate`,`userAvailableEndDate`,`showTermDate`,`showTermMinutes`,`lastUsedDate`,`availableCount`,`transferCount`,`fixed`,`available`,`alreadyReadFlag`,`alreadyReadFlagNotSent`,`issueCountInitial`,`issueCountQuantityTotal`,`usingCountQuantityTotal`,`bookmarkFlag`,`bookmarkFlagNotSent`,`couponIssueStampCount`,`introduceThreshold`,`introduceCouponType`,`useGroupFlag`,`groupLabel`,`imageKey`,`imageWidth`,`imageHeight`,`remainingTransferCount`,`webCouponUrl`,`webCouponCode`,`updated`,`issued`,`terminalId`,`usedDate`,`stampType`,`historyDate`,`historyType`,`_parentShopId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The adapter calls this once per inserted entity. Every nullable wrapper field is
            // checked first, so a null Java value becomes SQL NULL instead of failing when it is
            // unboxed.
            @Override
            public void bind(SupportSQLiteStatement statement, ProfileRecord value) {
                // Position 1 is _id. A null id is bound as NULL, and the table definition decides
                // what key the row then gets.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }

                // Positions 2 to 20 hold numeric ids, type codes and dates. Each is bound with
                // bindLong after its null check.
                if (value.couponId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.couponId);
                }

                if (value.couponSerialId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.couponSerialId);
                }

                if (value.shopCardId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.shopCardId);
                }

                if (value.shopCardSerialId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.shopCardSerialId);
                }

                if (value.shopCardIdForOldCoupon == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.shopCardIdForOldCoupon);
                }

                if (value.serviceProviderId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.serviceProviderId);
                }

                if (value.availableMultiShop == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.availableMultiShop);
                }

                if (value.format == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.format);
                }

                if (value.couponGetType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.couponGetType);
                }

                if (value.couponGetSubType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.couponGetSubType);
                }

                if (value.issueStartDate == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.issueStartDate);
                }

                if (value.issueEndDate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.issueEndDate);
                }

                if (value.availableStartDate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.availableStartDate);
                }

                if (value.availableEndDate == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.availableEndDate);
                }

                if (value.couponAvailableTerm == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.couponAvailableTerm);
                }

                if (value.createDate == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.createDate);
                }

                if (value.modifyDate == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.modifyDate);
                }

                if (value.userCouponCreateDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.userCouponCreateDate);
                }

                if (value.userCouponModifyDate == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.userCouponModifyDate);
                }

                // Positions 21 to 24 switch to text: name, nameSearch, nameFurigana and imageUrl1
                // are bound with bindString.
                if (value.name == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.name);
                }

                if (value.nameSearch == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.nameSearch);
                }

                if (value.nameFurigana == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.nameFurigana);
                }

                if (value.imageUrl1 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.imageUrl1);
                }

                // From position 25, text and numeric columns alternate (an update date after each
                // image URL, then messages), so check each field's type before moving a block.
                if (value.imageUrl1UpdateDate == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.imageUrl1UpdateDate);
                }

                if (value.imageUrl2 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.imageUrl2);
                }

                if (value.imageUrl2UpdateDate == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.imageUrl2UpdateDate);
                }

                if (value.message1 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.message1);
                }

                if (value.message2 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.message2);
                }

                if (value.noticeMessage == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.noticeMessage);
                }

                // Positions 31 to 49 go back to bindLong: the transfer type, the user availability
                // window, the display term, usage counts, flags and stamp values.
                if (value.transferType == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, value.transferType);
                }

                if (value.userAvailableStartDate == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, value.userAvailableStartDate);
                }

                if (value.userAvailableEndDate == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, value.userAvailableEndDate);
                }

                if (value.showTermDate == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, value.showTermDate);
                }

                if (value.showTermMinutes == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, value.showTermMinutes);
                }

                if (value.lastUsedDate == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.lastUsedDate);
                }

                if (value.availableCount == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, value.availableCount);
                }

                if (value.transferCount == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, value.transferCount);
                }

                if (value.fixed == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.fixed);
                }

                if (value.available == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.available);
                }

                // alreadyReadFlag and alreadyReadFlagNotSent (positions 41 and 42) are written
                // exactly as given. updateStatus later changes alreadyReadFlag only on rows whose
                // alreadyReadFlagNotSent is 0.
                if (value.alreadyReadFlag == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.alreadyReadFlag);
                }

                if (value.alreadyReadFlagNotSent == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, value.alreadyReadFlagNotSent);
                }

                if (value.issueCountInitial == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindLong(43, value.issueCountInitial);
                }

                if (value.issueCountQuantityTotal == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, value.issueCountQuantityTotal);
                }

                if (value.usingCountQuantityTotal == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, value.usingCountQuantityTotal);
                }

                // bookmarkFlag and bookmarkFlagNotSent (positions 46 and 47) work as a pair in the
                // same way: updateFlag skips rows whose bookmarkFlagNotSent is not 0.
                if (value.bookmarkFlag == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindLong(46, value.bookmarkFlag);
                }

                if (value.bookmarkFlagNotSent == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindLong(47, value.bookmarkFlagNotSent);
                }

                if (value.couponIssueStampCount == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindLong(48, value.couponIssueStampCount);
                }

                if (value.introduceThreshold == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindLong(49, value.introduceThreshold);
                }

                // Position 50, introduceCouponType, is text even though the columns around it are
                // numeric.
                if (value.introduceCouponType == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.introduceCouponType);
                }

                if (value.useGroupFlag == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindLong(51, value.useGroupFlag);
                }

                if (value.groupLabel == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, value.groupLabel);
                }

                if (value.imageKey == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.imageKey);
                }

                // Positions 54 to 56 are bound with no NULL branch, so these three columns always
                // get a number from the record. The full-row readers read them back without an
                // isNull check.
                statement.bindLong(54, (long)value.imageWidth);
                statement.bindLong(55, (long)value.imageHeight);
                statement.bindLong(56, (long)value.remainingTransferCount);
                // Here webCouponUrl (57) comes before webCouponCode (58). The couponOld adapter
                // binds them in the opposite order, so positions cannot be copied between the two
                // adapters.
                if (value.webCouponUrl == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, value.webCouponUrl);
                }

                if (value.webCouponCode == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value.webCouponCode);
                }

                // Positions 59 to 64 are numeric status and history fields. historyType at 65 is
                // text.
                if (value.updated == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindLong(59, value.updated);
                }

                if (value.issued == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindLong(60, value.issued);
                }

                if (value.terminalId == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindLong(61, value.terminalId);
                }

                if (value.usedDate == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindLong(62, value.usedDate);
                }

                if (value.stampType == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindLong(63, value.stampType);
                }

                if (value.historyDate == null) {
                    statement.bindNull(64);
                } else {
                    statement.bindLong(64, value.historyDate);
                }

                if (value.historyType == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, value.historyType);
                }

                // Position 66 is the last placeholder. The _parentShopId column is filled from the
                // field parentShopId.
                if (value.parentShopId == null) {
                    statement.bindNull(66);
                } else {
                    statement.bindLong(66, value.parentShopId);
                }

            }
        };
        this.insertionAdapterOfCouponOld = new EntityInsertionAdapter<ProfileSettings>(__db) {
            // Same pattern for couponOld, but this table lists its columns in a different order
            // and adds three text columns at the end. The coupon adapter's positions therefore do
            // not apply here.
            @Override
            public String createQuery() {
                // 63 columns and 63 placeholders. The row id `_id` is position 28 and couponId is
                // position 12, unlike the coupon table.
                return "INSERT OR REPLACE INTO `couponOld` (`availableMultiShop`,`nameSearch`,`serviceProviderId`,`couponAvailableTerm`,`lastUsedDate`,`bookmarkFlag`,`available`,`issueEndDate`,`noticeMessage`,`imageUrl2UpdateDate`,`showTermMinutes`,`couponId`,`transferCount`,`issueCountQuantityTotal`,`alreadyReadFlagNotSent`,`couponSerialId`,`userCouponCreateDate`,`availableEndDate`,`modifyDate`,`bookmarkFlagNotSent`,`format`,`useGroupFlag`,`couponGetType`,`imageUrl1`,`imageUrl2`,`name`,`fixed`,`_id`,`couponIssueStampCount`,`availableCount`,`introduceCouponType`,`userCouponModifyDate`,`userAvailableStartDate`,`stampType`,`terminalId`,`shopCardIdForOldCoupon`,`usedDate`,`createDate`,`availableStartDate`,`introduceThreshold`,`alreadyReadFlag`,`showTermDate`,`groupLabel`,`couponGetSubType`,`imageUrl1UpdateDate`,`nameFurigana`,`userAvailableEndDate`,`issueStartDate`,`transferType`,`issueCountInitial`,`usingCountQuantityTotal`,`message2`,`message1`,`imageKey`,`imageWidth`,`imageHeight`,`remainingTransferCount`,`webCouponCode`,`webCouponUrl`,`shopCardSerialId`,`shopName`,`shopThumbnail`,`groupThumbnail`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds one ProfileSettings following the column order in createQuery above. The
            // layout of the coupon table does not apply here.
            @Override
            public void bind(SupportSQLiteStatement statement, ProfileSettings value) {
                // Position 1 is availableMultiShop, the first name in this column list.
                if (value.availableMultiShop == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.availableMultiShop);
                }

                if (value.nameSearch == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.nameSearch);
                }

                if (value.serviceProviderId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.serviceProviderId);
                }

                if (value.couponAvailableTerm == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.couponAvailableTerm);
                }

                if (value.lastUsedDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.lastUsedDate);
                }

                if (value.bookmarkFlag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.bookmarkFlag);
                }

                if (value.available == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.available);
                }

                if (value.issueEndDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.issueEndDate);
                }

                if (value.noticeMessage == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.noticeMessage);
                }

                if (value.imageUrl2UpdateDate == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.imageUrl2UpdateDate);
                }

                if (value.showTermMinutes == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.showTermMinutes);
                }

                // couponId is bound at position 12 here, not at 2 as in the coupon adapter.
                if (value.couponId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.couponId);
                }

                if (value.transferCount == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.transferCount);
                }

                if (value.issueCountQuantityTotal == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.issueCountQuantityTotal);
                }

                if (value.alreadyReadFlagNotSent == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.alreadyReadFlagNotSent);
                }

                if (value.couponSerialId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.couponSerialId);
                }

                if (value.userCouponCreateDate == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.userCouponCreateDate);
                }

                if (value.availableEndDate == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.availableEndDate);
                }

                if (value.modifyDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.modifyDate);
                }

                if (value.bookmarkFlagNotSent == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.bookmarkFlagNotSent);
                }

                if (value.format == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, value.format);
                }

                if (value.useGroupFlag == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, value.useGroupFlag);
                }

                if (value.couponGetType == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindLong(23, value.couponGetType);
                }

                if (value.imageUrl1 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.imageUrl1);
                }

                if (value.imageUrl2 == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.imageUrl2);
                }

                if (value.name == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.name);
                }

                if (value.fixed == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.fixed);
                }

                // The row id goes to position 28, matching where `_id` appears in the column list.
                if (value.id == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, value.id);
                }

                if (value.couponIssueStampCount == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindLong(29, value.couponIssueStampCount);
                }

                if (value.availableCount == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.availableCount);
                }

                if (value.introduceCouponType == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.introduceCouponType);
                }

                if (value.userCouponModifyDate == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, value.userCouponModifyDate);
                }

                if (value.userAvailableStartDate == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, value.userAvailableStartDate);
                }

                if (value.stampType == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, value.stampType);
                }

                if (value.terminalId == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, value.terminalId);
                }

                if (value.shopCardIdForOldCoupon == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.shopCardIdForOldCoupon);
                }

                if (value.usedDate == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, value.usedDate);
                }

                if (value.createDate == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, value.createDate);
                }

                if (value.availableStartDate == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.availableStartDate);
                }

                if (value.introduceThreshold == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.introduceThreshold);
                }

                if (value.alreadyReadFlag == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.alreadyReadFlag);
                }

                if (value.showTermDate == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, value.showTermDate);
                }

                if (value.groupLabel == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindString(43, value.groupLabel);
                }

                if (value.couponGetSubType == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, value.couponGetSubType);
                }

                if (value.imageUrl1UpdateDate == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, value.imageUrl1UpdateDate);
                }

                if (value.nameFurigana == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindString(46, value.nameFurigana);
                }

                if (value.userAvailableEndDate == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindLong(47, value.userAvailableEndDate);
                }

                if (value.issueStartDate == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindLong(48, value.issueStartDate);
                }

                if (value.transferType == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindLong(49, value.transferType);
                }

                if (value.issueCountInitial == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindLong(50, value.issueCountInitial);
                }

                if (value.usingCountQuantityTotal == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindLong(51, value.usingCountQuantityTotal);
                }

                if (value.message2 == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, value.message2);
                }

                if (value.message1 == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.message1);
                }

                if (value.imageKey == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, value.imageKey);
                }

                // Positions 55 to 57 take imageWidth, imageHeight and remainingTransferCount with
                // no NULL branch, one position later than in the coupon adapter.
                statement.bindLong(55, (long)value.imageWidth);
                statement.bindLong(56, (long)value.imageHeight);
                statement.bindLong(57, (long)value.remainingTransferCount);
                // In this table, webCouponCode (58) comes before webCouponUrl (59).
                if (value.webCouponCode == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value.webCouponCode);
                }

                if (value.webCouponUrl == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, value.webCouponUrl);
                }

                // shopCardSerialId at 60 is also bound without a NULL branch, so couponOld always
                // stores a number here. The couponOld readers compare this value with -1 to decide
                // whether to fall back to the joined shop's serial.
                statement.bindLong(60, value.shopCardSerialId);
                // shopName, shopThumbnail and groupThumbnail (61 to 63) are stored on each row.
                // The couponOld queries use these values unless they are NULL or empty, in which
                // case they take the joined shop's name and image URLs.
                if (value.shopName == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, value.shopName);
                }

                if (value.shopThumbnail == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, value.shopThumbnail);
                }

                if (value.groupThumbnail == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindString(63, value.groupThumbnail);
                }

            }
        };
        this.updateAdapterOfCoupon = new EntityDeletionOrUpdateAdapter<ProfileRecord>(__db) {
            // The update adapter's handle() binds one entity, runs UPDATE OR ABORT and returns how
            // many rows changed.
            @Override
            public String createQuery() {
                // 66 SET assignments plus the WHERE `_id` = ? key, 67 placeholders in all. `_id`
                // is also in the SET list and gets the same value it is matched on. With OR ABORT,
                // a constraint violation undoes this statement and throws, which also stops the
                // surrounding transaction from committing.
                return "UPDATE OR ABORT `coupon` SET `_id` = ?,`couponId` = ?,`couponSerialId` = ?,`shopCardId` = ?,`shopCardSerialId` = ?,`shopCardIdForOldCoupon` = ?,`serviceProviderId` = ?,`availableMultiShop` = ?,`format` = ?,`couponGetType` = ?,`couponGetSubType` = ?,`issueStartDate` = ?,`issueEndDate` = ?,`availableStartDate` = ?,`availableEndDate` = ?,`couponAvailableTerm` = ?,`createDate` = ?,`modifyDate` = ?,`userCouponCreateDate` = ?,`userCouponModifyDate` = ?,`name` = ?,`nameSearch` = ?,`nameFurigana` = ?,`imageUrl1` = ?,`imageUrl1UpdateDate` = ?,`imageUrl2` = ?,`imageUrl2UpdateDate` = ?,`message1` = ?,`message2` = ?,`noticeMessage` = ?,`transferType` = ?,`userAvailableStartDate` = ?,`userAvailableEndDate` = ?,`showTermDate` = ?,`showTermMinutes` = ?,`lastUsedDate` = ?,`availableCount` = ?,`transferCount` = ?,`fixed` = ?,`available` = ?,`alreadyReadFlag` = ?,`alreadyReadFlagNotSent` = ?,`issueCountInitial` = ?,`issueCountQuantityTotal` = ?,`usingCountQuantityTotal` = ?,`bookmarkFlag` = ?,`bookmarkFlagNotSent` = ?,`couponIssueStampCount` = ?,`introduceThreshold` = ?,`introduceCouponType` = ?,`useGroupFlag` = ?,`groupLabel` = ?,`imageKey` = ?,`imageWidth` = ?,`imageHeight` = ?,`remainingTransferCount` = ?,`webCouponUrl` = ?,`webCouponCode` = ?,`updated` = ?,`issued` = ?,`terminalId` = ?,`usedDate` = ?,`stampType` = ?,`historyDate` = ?,`historyType` = ?,`_parentShopId` = ? WHERE `_id` = ?";
            }

            // Positions 1 to 66 mirror the coupon insert adapter exactly. A change to one bind
            // method has to be made in the other too, or the two writers will put fields into
            // different columns.
            @Override
            public void bind(SupportSQLiteStatement statement, ProfileRecord value) {
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }

                if (value.couponId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, value.couponId);
                }

                if (value.couponSerialId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.couponSerialId);
                }

                if (value.shopCardId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.shopCardId);
                }

                if (value.shopCardSerialId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.shopCardSerialId);
                }

                if (value.shopCardIdForOldCoupon == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.shopCardIdForOldCoupon);
                }

                if (value.serviceProviderId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.serviceProviderId);
                }

                if (value.availableMultiShop == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.availableMultiShop);
                }

                if (value.format == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, value.format);
                }

                if (value.couponGetType == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.couponGetType);
                }

                if (value.couponGetSubType == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.couponGetSubType);
                }

                if (value.issueStartDate == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.issueStartDate);
                }

                if (value.issueEndDate == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.issueEndDate);
                }

                if (value.availableStartDate == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.availableStartDate);
                }

                if (value.availableEndDate == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, value.availableEndDate);
                }

                if (value.couponAvailableTerm == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, value.couponAvailableTerm);
                }

                if (value.createDate == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, value.createDate);
                }

                if (value.modifyDate == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, value.modifyDate);
                }

                if (value.userCouponCreateDate == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, value.userCouponCreateDate);
                }

                if (value.userCouponModifyDate == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, value.userCouponModifyDate);
                }

                if (value.name == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.name);
                }

                if (value.nameSearch == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.nameSearch);
                }

                if (value.nameFurigana == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, value.nameFurigana);
                }

                if (value.imageUrl1 == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.imageUrl1);
                }

                if (value.imageUrl1UpdateDate == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, value.imageUrl1UpdateDate);
                }

                if (value.imageUrl2 == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.imageUrl2);
                }

                if (value.imageUrl2UpdateDate == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindLong(27, value.imageUrl2UpdateDate);
                }

                if (value.message1 == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, value.message1);
                }

                if (value.message2 == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.message2);
                }

                if (value.noticeMessage == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, value.noticeMessage);
                }

                if (value.transferType == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindLong(31, value.transferType);
                }

                if (value.userAvailableStartDate == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindLong(32, value.userAvailableStartDate);
                }

                if (value.userAvailableEndDate == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindLong(33, value.userAvailableEndDate);
                }

                if (value.showTermDate == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindLong(34, value.showTermDate);
                }

                if (value.showTermMinutes == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindLong(35, value.showTermMinutes);
                }

                if (value.lastUsedDate == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindLong(36, value.lastUsedDate);
                }

                if (value.availableCount == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindLong(37, value.availableCount);
                }

                if (value.transferCount == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindLong(38, value.transferCount);
                }

                if (value.fixed == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindLong(39, value.fixed);
                }

                if (value.available == null) {
                    statement.bindNull(40);
                } else {
                    statement.bindLong(40, value.available);
                }

                if (value.alreadyReadFlag == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindLong(41, value.alreadyReadFlag);
                }

                if (value.alreadyReadFlagNotSent == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindLong(42, value.alreadyReadFlagNotSent);
                }

                if (value.issueCountInitial == null) {
                    statement.bindNull(43);
                } else {
                    statement.bindLong(43, value.issueCountInitial);
                }

                if (value.issueCountQuantityTotal == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindLong(44, value.issueCountQuantityTotal);
                }

                if (value.usingCountQuantityTotal == null) {
                    statement.bindNull(45);
                } else {
                    statement.bindLong(45, value.usingCountQuantityTotal);
                }

                if (value.bookmarkFlag == null) {
                    statement.bindNull(46);
                } else {
                    statement.bindLong(46, value.bookmarkFlag);
                }

                if (value.bookmarkFlagNotSent == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindLong(47, value.bookmarkFlagNotSent);
                }

                if (value.couponIssueStampCount == null) {
                    statement.bindNull(48);
                } else {
                    statement.bindLong(48, value.couponIssueStampCount);
                }

                if (value.introduceThreshold == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindLong(49, value.introduceThreshold);
                }

                if (value.introduceCouponType == null) {
                    statement.bindNull(50);
                } else {
                    statement.bindString(50, value.introduceCouponType);
                }

                if (value.useGroupFlag == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindLong(51, value.useGroupFlag);
                }

                if (value.groupLabel == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, value.groupLabel);
                }

                if (value.imageKey == null) {
                    statement.bindNull(53);
                } else {
                    statement.bindString(53, value.imageKey);
                }

                statement.bindLong(54, (long)value.imageWidth);
                statement.bindLong(55, (long)value.imageHeight);
                statement.bindLong(56, (long)value.remainingTransferCount);
                if (value.webCouponUrl == null) {
                    statement.bindNull(57);
                } else {
                    statement.bindString(57, value.webCouponUrl);
                }

                if (value.webCouponCode == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, value.webCouponCode);
                }

                if (value.updated == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindLong(59, value.updated);
                }

                if (value.issued == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindLong(60, value.issued);
                }

                if (value.terminalId == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindLong(61, value.terminalId);
                }

                if (value.usedDate == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindLong(62, value.usedDate);
                }

                if (value.stampType == null) {
                    statement.bindNull(63);
                } else {
                    statement.bindLong(63, value.stampType);
                }

                if (value.historyDate == null) {
                    statement.bindNull(64);
                } else {
                    statement.bindLong(64, value.historyDate);
                }

                if (value.historyType == null) {
                    statement.bindNull(65);
                } else {
                    statement.bindString(65, value.historyType);
                }

                if (value.parentShopId == null) {
                    statement.bindNull(66);
                } else {
                    statement.bindLong(66, value.parentShopId);
                }

                // Position 67 is the WHERE key and gets the same id as position 1. A null id binds
                // NULL, and `_id` = NULL matches no row, so nothing is updated and no error is
                // raised.
                if (value.id == null) {
                    statement.bindNull(67);
                } else {
                    statement.bindLong(67, value.id);
                }

            }
        };
        this.updateIssueCountStatement = new SharedSQLiteStatement(__db) {
            // A bulk update keyed only by couponSerialId: every coupon row with that serial gets
            // the new total, whatever its couponId.
            @Override
            public String createQuery() {
                return "UPDATE coupon SET issueCountQuantityTotal = ? WHERE couponSerialId = ?";
            }
        };
        this.updateAlreadyReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The flag argument is bound twice because each ? is a separate parameter. Any
                // value other than 0 or 1 is stored as 1: flag 5 gives alreadyReadFlag 1, and flag
                // 0 gives 0. Rows whose alreadyReadFlagNotSent is not 0 are left as they are.
                return "UPDATE coupon SET alreadyReadFlag = CASE WHEN ? NOT IN (0, 1) THEN 1 ELSE ? END WHERE couponId = ? AND couponSerialId = ? AND alreadyReadFlagNotSent = 0";
            }
        };
        this.updateBookmarkStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Unlike the read flag, a value outside 0 and 1 is stored as 0 here: flag 5 gives
                // bookmarkFlag 0, and flag 1 gives 1. Rows with a non-zero bookmarkFlagNotSent are
                // skipped.
                return "UPDATE coupon SET bookmarkFlag = CASE WHEN ? NOT IN (0, 1) THEN 0 ELSE ? END WHERE couponId = ? AND couponSerialId = ? AND bookmarkFlagNotSent = 0";
            }
        };
        this.deleteAllCouponsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM coupon";
            }
        };
        this.deleteOrphanCouponsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A coupon is kept only if some shopCoupon row matches both its couponId and its
                // couponSerialId. Matching just one of them is not enough. Example: coupon (7,
                // 100) whose only link is shopCoupon (7, 101) is deleted.
                return "DELETE FROM coupon WHERE NOT EXISTS (SELECT null FROM shopCoupon WHERE coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId)";
            }
        };
        this.deleteCouponOldStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // All three values must match exactly, so a usedDate that differs by even one unit
                // deletes nothing.
                return "DELETE FROM couponOld WHERE couponId = ? AND couponSerialId = ? AND usedDate = ?";
            }
        };
    }

    // This DAO needs no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Does not count anything: it runs the orphan delete, removing every coupon that no shopCoupon
     * row links by both couponId and couponSerialId, and returns the number of rows deleted. 0
     * means every coupon is linked or the table is empty.
     */
    @Override
    public int count() {
        // Throws if the caller is inside a suspending transaction, where blocking database calls
        // are not allowed. Each synchronous method here starts with the same check.
        this.db.assertNotSuspendingTransaction();
        // acquire returns the shared compiled statement, or a new one if another caller holds it.
        // It must be released after use, which the finally block does.
        SupportSQLiteStatement statement = this.deleteOrphanCouponsStatement.acquire();
        // The delete runs in a transaction. If the caller already has one open, this nests inside
        // it and the change commits only when the outer transaction does.
        this.db.beginTransaction();

        int result;
        try {
            result = statement.executeUpdateDelete();
            // Marking the transaction successful before endTransaction is what commits the delete.
            // If executeUpdateDelete throws, this line is skipped and endTransaction rolls back.
            this.db.setTransactionSuccessful();
        } finally {
            // Both clean-up steps run even when the delete throws, so the transaction is always
            // closed and the shared statement always goes back for reuse.
            this.db.endTransaction();
            this.deleteOrphanCouponsStatement.release(statement);
        }

        return result;
    }

    /**
     * Sets alreadyReadFlag on the coupon with couponId = status and couponSerialId = record.
     * Returns the number of rows changed: 0 when no row matches or when the row's
     * alreadyReadFlagNotSent is not 0. Example: flag 1 on a matching row whose not-sent marker is
     * 0 returns 1.
     */
    @Override
    public int updateStatus(int status, long record, int flag) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateAlreadyReadStatement.acquire();
        // Widened once and bound to both flag placeholders, because the CASE reads it in its test
        // and again in its ELSE branch.
        long flagValue = flag;
        statement.bindLong(1, flagValue);
        statement.bindLong(2, flagValue);
        // status is the couponId and record is the couponSerialId, in the order the WHERE clause
        // names them.
        statement.bindLong(3, status);
        statement.bindLong(4, record);
        this.db.beginTransaction();

        int result;
        try {
            result = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateAlreadyReadStatement.release(statement);
        }

        return result;
    }

    /**
     * Sets bookmarkFlag on the coupon with couponId = index and couponSerialId = record. Values
     * other than 0 or 1 are stored as 0. Returns the number of rows changed, which is 0 when
     * nothing matches or when bookmarkFlagNotSent is set.
     */
    @Override
    public int updateFlag(int index, long record, int flag) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateBookmarkStatement.acquire();
        // Bound to placeholders 1 and 2 for the CASE test and its ELSE value. Positions 3 and 4
        // take the coupon pair.
        long flagValue = flag;
        statement.bindLong(1, flagValue);
        statement.bindLong(2, flagValue);
        statement.bindLong(3, index);
        statement.bindLong(4, record);
        this.db.beginTransaction();

        int result;
        try {
            result = statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateBookmarkStatement.release(statement);
        }

        return result;
    }

    /**
     * Only reads: returns how many couponOld rows match couponId = status, couponSerialId = record
     * and usedDate = flag. updateTimestamp deletes exactly the same set of rows, so this can check
     * for them first.
     */
    @Override
    public int updateDate(int status, long record, long flag) {
        // acquire takes a pooled query sized for three arguments. Releasing it in the finally
        // block returns it to the pool for later calls.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM couponOld WHERE couponId = ? AND couponSerialId = ? AND usedDate = ?", 3);
        query.bindLong(1, status);
        query.bindLong(2, record);
        query.bindLong(3, flag);
        this.db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is passed.
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            // COUNT(*) always returns one row, so moveToFirst succeeds and the result is 0 or
            // more. The 0 fallback only covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Only reads: returns the couponId of a coupon with the given couponSerialId, or 0 when there
     * is none. A NULL couponId also reads as 0, so the caller cannot tell those two cases apart.
     */
    @Override
    public long insertRecord(long record) {
        // LIMIT 1 without ORDER BY: if several coupons share the serial, the query does not fix
        // which one's couponId comes back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT coupon.couponId FROM coupon WHERE coupon.couponSerialId = ? LIMIT 1", 1);
        query.bindLong(1, record);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns a PagingSource over the main coupon list, one row per coupon joined to a single
     * chosen shop. LimitOffsetPagingSource loads pages with LIMIT and OFFSET and invalidates
     * itself when shopCoupon, shop or coupon change, which makes the pager reload.
     */
    @Override
    public PagingSource getDatabase() {
        // The correlated subquery picks one shop per coupon: from the shopCoupon links for that
        // serial, it takes the shop with the highest visitCount, then the highest cardId. Coupons
        // with no link get NULL and the INNER JOIN drops them, as it does coupons with serial -1.
        // Sort key: userCouponCreateDate when couponGetType is 0, or when it is 3 and
        // issueCountInitial is not -9999; otherwise userCouponModifyDate. Newest first, ties
        // broken by serial and then couponId, both descending. Example: type 3 with
        // issueCountInitial -9999 sorts by its modify date.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail,   (SELECT shop.shopCardSerialId    FROM shopCoupon INNER JOIN shop      ON shopCoupon.shopCardSerialId = shop.shopCardSerialId AND shopCoupon.couponSerialId <> -1    WHERE coupon.couponSerialId = shopCoupon.couponSerialId    ORDER BY shop.visitCount DESC, shop.cardId DESC LIMIT 1  ) AS bestShopCardSerialId FROM coupon INNER JOIN shop ON bestShopCardSerialId = shop.shopCardSerialId WHERE coupon.couponSerialId <> -1 ORDER BY CASE  WHEN coupon.couponGetType=0   THEN coupon.userCouponCreateDate WHEN coupon.couponGetType=3 AND coupon.issueCountInitial<>-9999   THEN coupon.userCouponCreateDate ELSE coupon.userCouponModifyDate END DESC, coupon.couponSerialId DESC, coupon.couponId DESC)", 0);
        // The argument count of 0 means nothing is bound. The three table names are those whose
        // changes invalidate the source.
        return new LimitOffsetPagingSource<CouponSummary>(query, this.db, "shopCoupon", "shop", "coupon") {
            // Called for each loaded page with a cursor positioned before the first row. It maps
            // every row in order and leaves closing the cursor to the paging source.
            @Override
            protected List<CouponSummary> convertRows(Cursor cursor) {
                // Column indexes are looked up by name once per page, so the loop does no name
                // lookups. getColumnIndexOrThrow fails at once if a column is dropped from the
                // projection.
                int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                int idxIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                int idxIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                // getCount sizes the list to the page's row count in advance.
                List<CouponSummary> list = new ArrayList<>(cursor.getCount());

                // Starting before the first row, moveToNext visits every row of the page in query
                // order.
                while (cursor.moveToNext()) {
                    // Numeric columns are read with primitive getters, so a NULL in any of them
                    // comes through as 0. Only the text columns keep null, through the isNull
                    // check.
                    int couponId = cursor.getInt(idxCouponId);
                    long couponSerialId = cursor.getLong(idxCouponSerialId);
                    int couponGetType = cursor.getInt(idxCouponGetType);
                    int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                    long issueEndDate = cursor.getLong(idxIssueEndDate);
                    long availableEndDate = cursor.getLong(idxAvailableEndDate);
                    String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                    String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                    String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                    String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                    String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                    int transferType = cursor.getInt(idxTransferType);
                    int availableCount = cursor.getInt(idxAvailableCount);
                    int fixed = cursor.getInt(idxFixed);
                    // The two issue counts are read as long to match the long parameters of
                    // CouponSummary.
                    long issueCountInitial = cursor.getLong(idxIssueCountInitial);
                    long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                    int couponIssueStampCount = cursor.getInt(idxCouponIssueStampCount);
                    int introduceThreshold = cursor.getInt(idxIntroduceThreshold);
                    String introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                    int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                    String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                    String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                    int imageWidth = cursor.getInt(idxImageWidth);
                    int imageHeight = cursor.getInt(idxImageHeight);
                    int remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                    String webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                    String webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                    // issuedToCardId and issuedToShopCardSerialId come from the shop chosen by the
                    // subquery, not from the coupon row.
                    int issuedToCardId = cursor.getInt(idxIssuedToCardId);
                    long issuedToShopCardSerialId = cursor.getLong(idxIssuedToShopCardSerialId);
                    String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                    String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                    String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                    // CouponSummary's parameter order differs from the select order:
                    // availableEndDate comes before issueEndDate, and issuedToShopCardSerialId,
                    // transferType and fixed come after the shop text fields. Several neighbouring
                    // parameters share a type, so swapping two of them would still compile.
                    list.add(new CouponSummary(couponId, couponSerialId, availableEndDate, issueEndDate, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, couponIssueStampCount, couponGetType, couponGetSubType, issueCountInitial, issueCountQuantityTotal, groupLabel, shopName, shopThumbnail, groupThumbnail, issuedToShopCardSerialId, transferType, fixed, issuedToCardId, introduceThreshold, introduceCouponType, imageKey, imageWidth, imageHeight, remainingTransferCount, webCouponUrl, webCouponCode));
                }

                // An empty page yields an empty list, never null.
                return list;
            }
        };
    }

    /**
     * Observes the used-coupon history: every couponOld row with usedDate at or after record,
     * newest first. Shop details come from a LEFT JOIN on shopCardIdForOldCoupon = shop.cardId, so
     * a row with no matching shop still yields a row, with NULL shop columns.
     */
    @Override
    public LiveData observeById(long record) {
        // shopSerialId is the row's own shopCardSerialId unless that is -1, in which case the
        // joined shop's serial is used. The shop name and images use the row's own value unless it
        // is NULL or empty. The filter shopSerialId > 0 drops rows whose own serial is -1 and that
        // found no shop, because the fallback is then NULL. Example: own serial -1 with shop
        // serial 42 gives 42 and the row is kept; own serial -1 with no shop is dropped.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT couponOld.*, couponOld.shopCardIdForOldCoupon AS cardId, CASE WHEN couponOld.shopCardSerialId IS NOT -1                                       THEN couponOld.shopCardSerialId ELSE shop.shopCardSerialId END AS shopSerialId,  CASE WHEN couponOld.shopName         IS NOT NULL AND couponOld.shopName != ''       THEN couponOld.shopName         ELSE shop.name             END AS shopName, CASE WHEN couponOld.shopThumbnail    IS NOT NULL AND couponOld.shopThumbnail != ''  THEN couponOld.shopThumbnail    ELSE shop.thumbnailUrl     END AS shopThumbnail, CASE WHEN couponOld.groupThumbnail   IS NOT NULL AND couponOld.groupThumbnail != '' THEN couponOld.groupThumbnail   ELSE shop.groupImageUrl    END AS groupThumbnail FROM couponOld LEFT JOIN shop ON (couponOld.shopCardIdForOldCoupon = shop.cardId) WHERE couponOld.usedDate >= ? AND shopSerialId > 0  ORDER BY couponOld.usedDate DESC", 1);
        // The query is built and bound once. Every re-run of the LiveData reuses it with this same
        // record value.
        query.bindLong(1, record);
        // The LiveData runs call() on a background executor when it becomes active and again
        // whenever couponOld or shop is invalidated. false means the query is not wrapped in a
        // transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"couponOld", "shop"}, false, new Callable<List<CouponOldSummary>>() {
            // Runs the bound query and maps every row into a CouponOldSummary. Each run gives a
            // new list.
            @Override
            public List<CouponOldSummary> call() {
                // Each run opens a fresh cursor on the same bound query. The cursor is closed in
                // finally, but the query is kept for the next run.
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                List<CouponOldSummary> list;
                try {
                    // Column indexes are resolved by name once per run, before the loop, so row
                    // reads use plain positions.
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxShowTermMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "showTermMinutes");
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "usedDate");
                    int idxShowTermDate = CursorUtil.getColumnIndexOrThrow(cursor, "showTermDate");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxMessage2 = CursorUtil.getColumnIndexOrThrow(cursor, "message2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    int idxCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
                    int idxShopSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "shopSerialId");
                    // Sized from the cursor's row count. An empty result gives an empty list,
                    // never null.
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        // Primitive reads turn a NULL in showTermMinutes, usedDate or any other
                        // numeric column into 0.
                        int showTermMinutes = cursor.getInt(idxShowTermMinutes);
                        int couponId = cursor.getInt(idxCouponId);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        long couponSerialId = cursor.getLong(idxCouponSerialId);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        long usedDate = cursor.getLong(idxUsedDate);
                        long showTermDate = cursor.getLong(idxShowTermDate);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        String message2 = cursor.isNull(idxMessage2) ? null : cursor.getString(idxMessage2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        // cardId is the alias of shopCardIdForOldCoupon, and shopSerialId is the
                        // CASE result computed in the query.
                        int cardId = cursor.getInt(idxCardId);
                        long shopSerialId = cursor.getLong(idxShopSerialId);
                        // CouponOldSummary takes message1 before message2, and puts shopSerialId,
                        // issueCountQuantityTotal and cardId between the shop text fields and the
                        // image fields. Keep this order when adding a column.
                        list.add(new CouponOldSummary(couponId, couponSerialId, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, message2, couponGetType, couponGetSubType, groupLabel, shopName, shopThumbnail, groupThumbnail, shopSerialId, issueCountQuantityTotal, cardId, imageKey, imageWidth, imageHeight, usedDate, showTermDate, showTermMinutes));
                    }
                } finally {
                    cursor.close();
                }

                return list;
            }

            // The bound query stays in use for the LiveData's whole life. It goes back to the pool
            // only when this callable is garbage-collected, which is why it is not released after
            // each run.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Only reads: counts coupon rows with couponId = status and couponSerialId = record. 0 means
     * no such coupon, and a result above 1 means the pair appears more than once.
     */
    @Override
    public int deleteById(int status, long record) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM coupon WHERE couponId = ? AND couponSerialId = ?", 2);
        // status fills couponId and record fills couponSerialId, matching the order of the
        // placeholders.
        query.bindLong(1, status);
        query.bindLong(2, record);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            // COUNT(*) always returns a row, so the result is never the fallback in practice.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns a partly filled ProfileRecord for the first coupon with the given serial. Only name,
     * useGroupFlag and groupLabel are set; every other field stays as a new ProfileRecord has it.
     * Returns null when no coupon has that serial.
     */
    @Override
    public ProfileRecord findViewHistory(long record) {
        // The three columns are aliased in a fixed order, which lets the code below read them by
        // position 0, 1 and 2 instead of by name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SElECT coupon.name AS name, coupon.useGroupFlag AS useGroupFlag, coupon.groupLabel AS groupLabel FROM coupon WHERE couponSerialId=? LIMIT 1", 1);
        query.bindLong(1, record);
        this.db.assertNotSuspendingTransaction();
        ProfileRecord info = null;
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            // With no matching row, info stays null and is returned as is.
            if (cursor.moveToFirst()) {
                info = new ProfileRecord();
                if (cursor.isNull(0)) {
                    info.name = null;
                } else {
                    info.name = cursor.getString(0);
                }
                // useGroupFlag is read with getInt, so a NULL flag becomes 0 rather than null.
                info.useGroupFlag = cursor.getInt(1);
                if (cursor.isNull(2)) {
                    info.groupLabel = null;
                } else {
                    info.groupLabel = cursor.getString(2);
                }
            }
        } finally {
            cursor.close();
            query.release();
        }

        return info;
    }

    /**
     * Observes the most recent couponOld entry for couponId = status with usedDate at or after
     * record. It uses the same shop fallbacks and shopSerialId > 0 filter as observeById, and the
     * value is null while no row qualifies.
     */
    @Override
    public LiveData observeByType(int status, long record) {
        // Same projection as observeById plus a couponId filter. LIMIT 1 after ORDER BY usedDate
        // DESC keeps the latest use. Example: uses at 100, 200 and 300 with record 150 return the
        // row used at 300.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT couponOld.*, couponOld.shopCardIdForOldCoupon AS cardId, CASE WHEN couponOld.shopCardSerialId IS NOT -1                                       THEN couponOld.shopCardSerialId ELSE shop.shopCardSerialId END AS shopSerialId,  CASE WHEN couponOld.shopName         IS NOT NULL AND couponOld.shopName != ''       THEN couponOld.shopName         ELSE shop.name             END AS shopName, CASE WHEN couponOld.shopThumbnail    IS NOT NULL AND couponOld.shopThumbnail != ''  THEN couponOld.shopThumbnail    ELSE shop.thumbnailUrl     END AS shopThumbnail, CASE WHEN couponOld.groupThumbnail   IS NOT NULL AND couponOld.groupThumbnail != '' THEN couponOld.groupThumbnail   ELSE shop.groupImageUrl    END AS groupThumbnail FROM couponOld LEFT JOIN shop ON (couponOld.shopCardIdForOldCoupon = shop.cardId) WHERE couponOld.couponId = ? AND couponOld.usedDate >= ? AND shopSerialId > 0  ORDER BY couponOld.usedDate DESC LIMIT 1", 2);
        // status is bound as the couponId and record as the earliest usedDate allowed.
        query.bindLong(1, status);
        query.bindLong(2, record);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"couponOld", "shop"}, false, new Callable<CouponOldSummary>() {
            // Maps at most one row. Each re-run after a change to couponOld or shop gives a new
            // summary object, or null.
            @Override
            public CouponOldSummary call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                CouponOldSummary summary;
                try {
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxShowTermMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "showTermMinutes");
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "usedDate");
                    int idxShowTermDate = CursorUtil.getColumnIndexOrThrow(cursor, "showTermDate");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxMessage2 = CursorUtil.getColumnIndexOrThrow(cursor, "message2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    int idxCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
                    int idxShopSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "shopSerialId");
                    // Only the first row is read. With no row, the LiveData emits null.
                    if (cursor.moveToFirst()) {
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        int showTermMinutes = cursor.getInt(idxShowTermMinutes);
                        int couponId = cursor.getInt(idxCouponId);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        long couponSerialId = cursor.getLong(idxCouponSerialId);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        long usedDate = cursor.getLong(idxUsedDate);
                        long showTermDate = cursor.getLong(idxShowTermDate);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        String message2 = cursor.isNull(idxMessage2) ? null : cursor.getString(idxMessage2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        int cardId = cursor.getInt(idxCardId);
                        long shopSerialId = cursor.getLong(idxShopSerialId);
                        summary = new CouponOldSummary(couponId, couponSerialId, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, message2, couponGetType, couponGetSubType, groupLabel, shopName, shopThumbnail, groupThumbnail, shopSerialId, issueCountQuantityTotal, cardId, imageKey, imageWidth, imageHeight, usedDate, showTermDate, showTermMinutes);
                    } else {
                        summary = null;
                    }
                } finally {
                    cursor.close();
                }

                return summary;
            }

            // Returns the shared query to the pool once the callable is collected, not after each
            // run.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Loads a CouponData for the first coupon with the given serial, or null if there is none.
     * Columns are read by position 0 to 28, so the alias list in the query and the reads below
     * must stay in step.
     */
    @Override
    public CouponData findCard(long record) {
        // The aliases fix the column order that the positional reads below depend on. Inserting a
        // column here shifts every later index.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT coupon.couponId AS couponId,coupon.couponSerialId AS couponSerialId,coupon.available AS available,coupon.availableCount AS availableCount,coupon.transferType AS transferType,coupon.usedDate AS usedDate,coupon.shopCardIdForOldCoupon AS shopCardIdForOldCoupon,coupon.availableStartDate AS availableStartDate,coupon.availableEndDate AS availableEndDate,coupon.couponAvailableTerm AS couponAvailableTerm,coupon.showTermMinutes AS showTermMinutes,coupon.showTermDate AS showTermDate,coupon.stampType AS stampType,coupon.couponGetType AS couponGetType,coupon.couponGetSubType AS couponGetSubType,coupon.issueCountInitial AS issueCountInitial,coupon.issueCountQuantityTotal AS issueCountQuantityTotal,coupon.name AS name,coupon.fixed AS fixed,coupon.bookmarkFlag AS bookmarkFlag,coupon.issueEndDate AS issueEndDate,coupon.couponIssueStampCount AS couponIssueStampCount,coupon.noticeMessage AS noticeMessage,coupon.message1 AS message1,coupon.message2 AS message2,coupon.introduceThreshold AS introduceThreshold,coupon.introduceCouponType AS introduceCouponType,coupon.groupLabel AS groupLabel,coupon.useGroupFlag AS useGroupFlag FROM coupon WHERE couponSerialId=? LIMIT 1", 1);
        query.bindLong(1, record);
        this.db.assertNotSuspendingTransaction();
        CouponData data = null;
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            if (cursor.moveToFirst()) {
                int couponId = cursor.getInt(0);
                long couponSerialId = cursor.getLong(1);
                // available, bookmarkFlag and useGroupFlag become booleans by a non-zero test, so
                // NULL and 0 both read as false and any other number reads as true.
                boolean available = cursor.getInt(2) != 0;
                int availableCount = cursor.getInt(3);
                int transferType = cursor.getInt(4);
                long usedDate = cursor.getLong(5);
                int shopCardIdForOldCoupon = cursor.getInt(6);
                long availableStartDate = cursor.getLong(7);
                long availableEndDate = cursor.getLong(8);
                int couponAvailableTerm = cursor.getInt(9);
                int showTermMinutes = cursor.getInt(10);
                long showTermDate = cursor.getLong(11);
                int stampType = cursor.getInt(12);
                int couponGetType = cursor.getInt(13);
                int couponGetSubType = cursor.getInt(14);
                int issueCountInitial = cursor.getInt(15);
                int issueCountQuantityTotal = cursor.getInt(16);
                // Text columns use the isNull check so that SQL NULL stays null. Every numeric
                // column reads NULL as 0.
                String name = cursor.isNull(17) ? null : cursor.getString(17);
                int fixed = cursor.getInt(18);
                boolean bookmarkFlag = cursor.getInt(19) != 0;
                long issueEndDate = cursor.getLong(20);
                int couponIssueStampCount = cursor.getInt(21);
                String noticeMessage = cursor.isNull(22) ? null : cursor.getString(22);
                String message1 = cursor.isNull(23) ? null : cursor.getString(23);
                String message2 = cursor.isNull(24) ? null : cursor.getString(24);
                int introduceThreshold = cursor.getInt(25);
                String introduceCouponType = cursor.isNull(26) ? null : cursor.getString(26);
                String groupLabel = cursor.isNull(27) ? null : cursor.getString(27);
                boolean useGroupFlag = cursor.getInt(28) != 0;
                // Constructor arguments follow the query's column order one for one.
                data = new CouponData(couponId, couponSerialId, available, availableCount, transferType, usedDate, shopCardIdForOldCoupon, availableStartDate, availableEndDate, couponAvailableTerm, showTermMinutes, showTermDate, stampType, couponGetType, couponGetSubType, issueCountInitial, issueCountQuantityTotal, name, fixed, bookmarkFlag, issueEndDate, couponIssueStampCount, noticeMessage, message1, message2, introduceThreshold, introduceCouponType, groupLabel, useGroupFlag);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return data;
    }

    /**
     * Writes record into issueCountQuantityTotal for every coupon whose couponSerialId equals key.
     * The count of changed rows is discarded, so an unknown serial changes nothing without any
     * error.
     */
    @Override
    public void setStatus(long key, int record) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.updateIssueCountStatement.acquire();
        // record is the new total (placeholder 1) and key is the serial (placeholder 2). Swapping
        // them would still compile.
        statement.bindLong(1, (long)record);
        statement.bindLong(2, key);
        this.db.beginTransaction();

        try {
            // The updated-row count is not used. Success depends only on the statement not
            // throwing.
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.updateIssueCountStatement.release(statement);
        }
    }

    /**
     * Observes how many distinct coupon serials are linked, through shopCoupon, to at least one
     * existing shop, leaving out serial -1.
     */
    @Override
    public LiveData observeAll() {
        // The inner query returns one row per couponSerialId that passes both INNER JOINs, and the
        // outer COUNT(*) counts those rows. Example: serial 10 linked to two shops and serial 11
        // linked to one gives 2. A coupon whose shopCoupon row points at a missing shop is not
        // counted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM (SELECT COUNT(*) FROM coupon  INNER JOIN shopCoupon ON (coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId) INNER JOIN shop ON (shopCoupon.shopCardSerialId = shop.shopCardSerialId)  WHERE coupon.couponSerialId <> -1 GROUP BY coupon.couponSerialId)", 0);
        // Re-runs whenever coupon, shopCoupon or shop changes, because any of the three can change
        // the count.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon", "shopCoupon", "shop"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);
                try {
                    // The outer COUNT always returns one non-null row, so null is emitted only if
                    // the cursor comes back empty.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    cursor.close();
                }
            }

            // Releases the pooled query, which has no bound arguments, when the callable is
            // collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Updates rather than inserts: runs the coupon update adapter, which rewrites the row whose
     * _id equals record.id. A record with no matching row, or with a null id, changes nothing and
     * raises no error.
     */
    @Override
    public void insert(ProfileRecord record) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {
            // handle returns the number of changed rows, which is discarded here. A constraint
            // failure from UPDATE OR ABORT throws before setTransactionSuccessful, so the
            // transaction rolls back.
            this.updateAdapterOfCoupon.handle(record);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns the _id of the coupon with couponId = status and couponSerialId = record, or null
     * when no row matches or its _id is NULL.
     */
    @Override
    public Long findIdByStatus(int status, long record) {
        // LIMIT 1 means only the first match is read if the pair is stored more than once.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _id FROM coupon WHERE couponId = ? AND couponSerialId = ? LIMIT 1", 2);
        query.bindLong(1, status);
        query.bindLong(2, record);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            // The isNull check stops a NULL key from being reported as 0, so null means both "no
            // row" and "row without id".
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Deletes the couponOld rows matching couponId = status, couponSerialId = record and usedDate
     * = flag. updateDate counts the same rows if a caller needs to check first. The number of
     * deleted rows is discarded.
     */
    @Override
    public void updateTimestamp(int status, long record, long flag) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteCouponOldStatement.acquire();
        statement.bindLong(1, (long)status);
        statement.bindLong(2, record);
        // flag is the exact usedDate to match, bound last to follow the WHERE clause.
        statement.bindLong(3, flag);
        this.db.beginTransaction();

        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteCouponOldStatement.release(statement);
        }
    }

    /**
     * Observes one coupon of sub-type 304 that is linked through shopCoupon to the shop whose
     * shopCardSerialId is record, limited to coupons whose own serial is -1. Emits null while none
     * exists.
     */
    @Override
    public LiveData observeActive(long record) {
        // There is no ORDER BY or LIMIT: when several coupons match, moveToFirst reads whichever
        // row SQLite returns first. The join needs both couponId and couponSerialId to match, so
        // the shopCoupon link must also carry serial -1.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM coupon INNER JOIN shopCoupon ON (coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId) INNER JOIN shop ON (shopCoupon.shopCardSerialId = shop.shopCardSerialId) WHERE coupon.couponGetSubType = 304 AND shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId = -1)", 1);
        query.bindLong(1, record);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon", "shopCoupon", "shop"}, false, new Callable<CouponSummary>() {
            // Runs again after any change to coupon, shopCoupon or shop and maps the first row, or
            // gives null.
            @Override
            public CouponSummary call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                CouponSummary summary;
                try {
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                    int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                    int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                    int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                    int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                    int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                    int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                    int idxIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                    int idxIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    // Only the first row is mapped; any further matches are ignored.
                    if (cursor.moveToFirst()) {
                        int couponId = cursor.getInt(idxCouponId);
                        long couponSerialId = cursor.getLong(idxCouponSerialId);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        long issueEndDate = cursor.getLong(idxIssueEndDate);
                        long availableEndDate = cursor.getLong(idxAvailableEndDate);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        int transferType = cursor.getInt(idxTransferType);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        int fixed = cursor.getInt(idxFixed);
                        long issueCountInitial = cursor.getLong(idxIssueCountInitial);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        int couponIssueStampCount = cursor.getInt(idxCouponIssueStampCount);
                        int introduceThreshold = cursor.getInt(idxIntroduceThreshold);
                        String introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        int remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                        String webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                        String webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                        int issuedToCardId = cursor.getInt(idxIssuedToCardId);
                        long issuedToShopCardSerialId = cursor.getLong(idxIssuedToShopCardSerialId);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        // Same argument order as the list mapper in getDatabase; keep the two in
                        // step.
                        summary = new CouponSummary(couponId, couponSerialId, availableEndDate, issueEndDate, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, couponIssueStampCount, couponGetType, couponGetSubType, issueCountInitial, issueCountQuantityTotal, groupLabel, shopName, shopThumbnail, groupThumbnail, issuedToShopCardSerialId, transferType, fixed, issuedToCardId, introduceThreshold, introduceCouponType, imageKey, imageWidth, imageHeight, remainingTransferCount, webCouponUrl, webCouponCode);
                    } else {
                        summary = null;
                    }
                } finally {
                    cursor.close();
                }

                return summary;
            }

            // The bound shop serial stays attached to the query until the callable is collected
            // and the query returns to the pool.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Observes every coupon of sub-type 303 linked to the given shop and carrying serial -1,
     * ordered by remainingTransferCount and then couponId, both ascending. Example: couponIds 9, 4
     * and 3 with counts 2, 0 and 2 come back as 4, 3, 9.
     */
    @Override
    public LiveData observeTransferCouponList(long shopCardSerialId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM coupon INNER JOIN shopCoupon ON (coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId) INNER JOIN shop ON (shopCoupon.shopCardSerialId = shop.shopCardSerialId) WHERE coupon.couponGetSubType = 303 AND shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId = -1 ORDER BY coupon.remainingTransferCount ASC, coupon.couponId ASC)", 1);
        // The single argument is the shop's shopCardSerialId, matched against the shopCoupon link
        // rather than the coupon row.
        query.bindLong(1, shopCardSerialId);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon", "shopCoupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            // Maps every row into a CouponSummary. The list is rebuilt on each invalidation of the
            // three tables.
            @Override
            public List<CouponSummary> call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                List<CouponSummary> list;
                try {
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                    int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                    int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                    int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                    int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                    int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                    int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                    int idxIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                    int idxIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    // Sized from the cursor; an empty result gives an empty list.
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int couponId = cursor.getInt(idxCouponId);
                        long couponSerialId = cursor.getLong(idxCouponSerialId);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        long issueEndDate = cursor.getLong(idxIssueEndDate);
                        long availableEndDate = cursor.getLong(idxAvailableEndDate);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        int transferType = cursor.getInt(idxTransferType);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        int fixed = cursor.getInt(idxFixed);
                        long issueCountInitial = cursor.getLong(idxIssueCountInitial);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        int couponIssueStampCount = cursor.getInt(idxCouponIssueStampCount);
                        int introduceThreshold = cursor.getInt(idxIntroduceThreshold);
                        String introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        int remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                        String webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                        String webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                        int issuedToCardId = cursor.getInt(idxIssuedToCardId);
                        long issuedToShopCardSerialId = cursor.getLong(idxIssuedToShopCardSerialId);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        list.add(new CouponSummary(couponId, couponSerialId, availableEndDate, issueEndDate, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, couponIssueStampCount, couponGetType, couponGetSubType, issueCountInitial, issueCountQuantityTotal, groupLabel, shopName, shopThumbnail, groupThumbnail, issuedToShopCardSerialId, transferType, fixed, issuedToCardId, introduceThreshold, introduceCouponType, imageKey, imageWidth, imageHeight, remainingTransferCount, webCouponUrl, webCouponCode));
                    }
                } finally {
                    cursor.close();
                }

                return list;
            }

            // Releases the pooled query only when the LiveData's callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Loads the full coupon row for a serial, or null when there is none. Every column is mapped,
     * so this method and observeCoupon are the two readers to update when coupon gains a column.
     */
    @Override
    public ProfileRecord findBySerialId(long couponSerialId) {
        // SELECT * with no LIMIT or ORDER BY; only the first returned row is mapped.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM coupon WHERE coupon.couponSerialId = ?", 1);
        query.bindLong(1, couponSerialId);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        ProfileRecord coupon;
        try {
            // Each column of the table is looked up by name once, so a missing column throws
            // before any row is read.
            int idxId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
            int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
            int idxShopCardId = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardId");
            int idxShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardSerialId");
            int idxShopCardIdForOldCoupon = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardIdForOldCoupon");
            int idxServiceProviderId = CursorUtil.getColumnIndexOrThrow(cursor, "serviceProviderId");
            int idxAvailableMultiShop = CursorUtil.getColumnIndexOrThrow(cursor, "availableMultiShop");
            int idxFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
            int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
            int idxIssueStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueStartDate");
            int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
            int idxAvailableStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableStartDate");
            int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
            int idxCouponAvailableTerm = CursorUtil.getColumnIndexOrThrow(cursor, "couponAvailableTerm");
            int idxCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
            int idxModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "modifyDate");
            int idxUserCouponCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "userCouponCreateDate");
            int idxUserCouponModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "userCouponModifyDate");
            int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int idxNameSearch = CursorUtil.getColumnIndexOrThrow(cursor, "nameSearch");
            int idxNameFurigana = CursorUtil.getColumnIndexOrThrow(cursor, "nameFurigana");
            int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
            int idxImageUrl1UpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1UpdateDate");
            int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
            int idxImageUrl2UpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2UpdateDate");
            int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
            int idxMessage2 = CursorUtil.getColumnIndexOrThrow(cursor, "message2");
            int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
            int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
            int idxUserAvailableStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "userAvailableStartDate");
            int idxUserAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "userAvailableEndDate");
            int idxShowTermDate = CursorUtil.getColumnIndexOrThrow(cursor, "showTermDate");
            int idxShowTermMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "showTermMinutes");
            int idxLastUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedDate");
            int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
            int idxTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "transferCount");
            int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
            int idxAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "available");
            int idxAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlag");
            int idxAlreadyReadFlagNotSent = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlagNotSent");
            int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
            int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
            int idxUsingCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "usingCountQuantityTotal");
            int idxBookmarkFlag = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkFlag");
            int idxBookmarkFlagNotSent = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkFlagNotSent");
            int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
            int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
            int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
            int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
            int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
            int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
            int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
            int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
            int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
            int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
            int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
            int idxUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
            int idxIssued = CursorUtil.getColumnIndexOrThrow(cursor, "issued");
            int idxTerminalId = CursorUtil.getColumnIndexOrThrow(cursor, "terminalId");
            int idxUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "usedDate");
            int idxStampType = CursorUtil.getColumnIndexOrThrow(cursor, "stampType");
            int idxHistoryDate = CursorUtil.getColumnIndexOrThrow(cursor, "historyDate");
            int idxHistoryType = CursorUtil.getColumnIndexOrThrow(cursor, "historyType");
            int idxParentShopId = CursorUtil.getColumnIndexOrThrow(cursor, "_parentShopId");
            if (cursor.moveToFirst()) {
                coupon = new ProfileRecord();
                // Wrapper fields keep SQL NULL as null through isNull. The summary mappers instead
                // turn numeric NULLs into 0.
                coupon.id = cursor.isNull(idxId) ? null : cursor.getLong(idxId);
                coupon.couponId = cursor.isNull(idxCouponId) ? null : cursor.getInt(idxCouponId);
                coupon.couponSerialId = cursor.isNull(idxCouponSerialId) ? null : cursor.getLong(idxCouponSerialId);
                coupon.shopCardId = cursor.isNull(idxShopCardId) ? null : cursor.getInt(idxShopCardId);
                coupon.shopCardSerialId = cursor.isNull(idxShopCardSerialId) ? null : cursor.getLong(idxShopCardSerialId);
                coupon.shopCardIdForOldCoupon = cursor.isNull(idxShopCardIdForOldCoupon) ? null : cursor.getInt(idxShopCardIdForOldCoupon);
                coupon.serviceProviderId = cursor.isNull(idxServiceProviderId) ? null : cursor.getInt(idxServiceProviderId);
                coupon.availableMultiShop = cursor.isNull(idxAvailableMultiShop) ? null : cursor.getInt(idxAvailableMultiShop);
                coupon.format = cursor.isNull(idxFormat) ? null : cursor.getInt(idxFormat);
                coupon.couponGetType = cursor.isNull(idxCouponGetType) ? null : cursor.getInt(idxCouponGetType);
                coupon.couponGetSubType = cursor.isNull(idxCouponGetSubType) ? null : cursor.getInt(idxCouponGetSubType);
                coupon.issueStartDate = cursor.isNull(idxIssueStartDate) ? null : cursor.getLong(idxIssueStartDate);
                coupon.issueEndDate = cursor.isNull(idxIssueEndDate) ? null : cursor.getLong(idxIssueEndDate);
                coupon.availableStartDate = cursor.isNull(idxAvailableStartDate) ? null : cursor.getLong(idxAvailableStartDate);
                coupon.availableEndDate = cursor.isNull(idxAvailableEndDate) ? null : cursor.getLong(idxAvailableEndDate);
                coupon.couponAvailableTerm = cursor.isNull(idxCouponAvailableTerm) ? null : cursor.getInt(idxCouponAvailableTerm);
                coupon.createDate = cursor.isNull(idxCreateDate) ? null : cursor.getLong(idxCreateDate);
                coupon.modifyDate = cursor.isNull(idxModifyDate) ? null : cursor.getLong(idxModifyDate);
                coupon.userCouponCreateDate = cursor.isNull(idxUserCouponCreateDate) ? null : cursor.getLong(idxUserCouponCreateDate);
                coupon.userCouponModifyDate = cursor.isNull(idxUserCouponModifyDate) ? null : cursor.getLong(idxUserCouponModifyDate);
                coupon.name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                coupon.nameSearch = cursor.isNull(idxNameSearch) ? null : cursor.getString(idxNameSearch);
                coupon.nameFurigana = cursor.isNull(idxNameFurigana) ? null : cursor.getString(idxNameFurigana);
                coupon.imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                coupon.imageUrl1UpdateDate = cursor.isNull(idxImageUrl1UpdateDate) ? null : cursor.getLong(idxImageUrl1UpdateDate);
                coupon.imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                coupon.imageUrl2UpdateDate = cursor.isNull(idxImageUrl2UpdateDate) ? null : cursor.getLong(idxImageUrl2UpdateDate);
                coupon.message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                coupon.message2 = cursor.isNull(idxMessage2) ? null : cursor.getString(idxMessage2);
                coupon.noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                coupon.transferType = cursor.isNull(idxTransferType) ? null : cursor.getInt(idxTransferType);
                coupon.userAvailableStartDate = cursor.isNull(idxUserAvailableStartDate) ? null : cursor.getLong(idxUserAvailableStartDate);
                coupon.userAvailableEndDate = cursor.isNull(idxUserAvailableEndDate) ? null : cursor.getLong(idxUserAvailableEndDate);
                coupon.showTermDate = cursor.isNull(idxShowTermDate) ? null : cursor.getLong(idxShowTermDate);
                coupon.showTermMinutes = cursor.isNull(idxShowTermMinutes) ? null : cursor.getInt(idxShowTermMinutes);
                coupon.lastUsedDate = cursor.isNull(idxLastUsedDate) ? null : cursor.getLong(idxLastUsedDate);
                coupon.availableCount = cursor.isNull(idxAvailableCount) ? null : cursor.getInt(idxAvailableCount);
                coupon.transferCount = cursor.isNull(idxTransferCount) ? null : cursor.getInt(idxTransferCount);
                coupon.fixed = cursor.isNull(idxFixed) ? null : cursor.getInt(idxFixed);
                coupon.available = cursor.isNull(idxAvailable) ? null : cursor.getInt(idxAvailable);
                coupon.alreadyReadFlag = cursor.isNull(idxAlreadyReadFlag) ? null : cursor.getInt(idxAlreadyReadFlag);
                coupon.alreadyReadFlagNotSent = cursor.isNull(idxAlreadyReadFlagNotSent) ? null : cursor.getInt(idxAlreadyReadFlagNotSent);
                coupon.issueCountInitial = cursor.isNull(idxIssueCountInitial) ? null : cursor.getLong(idxIssueCountInitial);
                coupon.issueCountQuantityTotal = cursor.isNull(idxIssueCountQuantityTotal) ? null : cursor.getLong(idxIssueCountQuantityTotal);
                coupon.usingCountQuantityTotal = cursor.isNull(idxUsingCountQuantityTotal) ? null : cursor.getLong(idxUsingCountQuantityTotal);
                coupon.bookmarkFlag = cursor.isNull(idxBookmarkFlag) ? null : cursor.getInt(idxBookmarkFlag);
                coupon.bookmarkFlagNotSent = cursor.isNull(idxBookmarkFlagNotSent) ? null : cursor.getInt(idxBookmarkFlagNotSent);
                coupon.couponIssueStampCount = cursor.isNull(idxCouponIssueStampCount) ? null : cursor.getInt(idxCouponIssueStampCount);
                coupon.introduceThreshold = cursor.isNull(idxIntroduceThreshold) ? null : cursor.getInt(idxIntroduceThreshold);
                coupon.introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                coupon.useGroupFlag = cursor.isNull(idxUseGroupFlag) ? null : cursor.getInt(idxUseGroupFlag);
                coupon.groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                coupon.imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                // imageWidth, imageHeight and remainingTransferCount are read with no isNull
                // branch, matching how the adapters always bind them as numbers.
                coupon.imageWidth = cursor.getInt(idxImageWidth);
                coupon.imageHeight = cursor.getInt(idxImageHeight);
                coupon.remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                coupon.webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                coupon.webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                coupon.updated = cursor.isNull(idxUpdated) ? null : cursor.getLong(idxUpdated);
                coupon.issued = cursor.isNull(idxIssued) ? null : cursor.getInt(idxIssued);
                coupon.terminalId = cursor.isNull(idxTerminalId) ? null : cursor.getInt(idxTerminalId);
                coupon.usedDate = cursor.isNull(idxUsedDate) ? null : cursor.getLong(idxUsedDate);
                coupon.stampType = cursor.isNull(idxStampType) ? null : cursor.getInt(idxStampType);
                coupon.historyDate = cursor.isNull(idxHistoryDate) ? null : cursor.getLong(idxHistoryDate);
                coupon.historyType = cursor.isNull(idxHistoryType) ? null : cursor.getString(idxHistoryType);
                // _parentShopId fills parentShopId, the reverse of bind position 66.
                coupon.parentShopId = cursor.isNull(idxParentShopId) ? null : cursor.getLong(idxParentShopId);
            } else {
                // A serial with no coupon gives null rather than an empty record.
                coupon = null;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return coupon;
    }

    /**
     * Inserts a ProfileSettings into couponOld inside its own transaction, replacing any row it
     * clashes with on a key.
     */
    @Override
    public void insertOrReplaceOld(ProfileSettings record) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {
            // The adapter acquires its statement, binds all 63 columns, runs it and releases it.
            // An exception skips the success mark, so the row is not kept.
            this.insertionAdapterOfCouponOld.insert(record);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Observes coupons whose couponId is in couponIds and whose serial is -1, linked to the given
     * shop. The SQL is built on each call with one placeholder per list element, so the list's
     * size at call time fixes the query for this LiveData.
     */
    @Override
    public LiveData observeByCouponIds(List couponIds, long shopCardSerialId) {
        // The builder comes from Room's helper; the fixed prefix ends at the opening parenthesis
        // of the IN list.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM coupon INNER JOIN shopCoupon ON (coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId) INNER JOIN shop ON (shopCoupon.shopCardSerialId = shop.shopCardSerialId) WHERE coupon.couponId IN (");
        int size = couponIds.size();
        // Writes size comma-separated question marks. For an empty list it writes none, leaving IN
        // (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(builder, size);
        // Example: couponIds [5, 7] gives ... IN (?,?) AND shopCoupon.shopCardSerialId = ? AND
        // coupon.couponSerialId = -1), which takes 3 arguments.
        String sql = builder.append(") AND shopCoupon.shopCardSerialId = ").append("?")
                .append(" AND coupon.couponSerialId = -1)").toString();
        int argIndex = 1;
        // The shop serial is the last argument, after all the couponIds: with two ids it goes to
        // position 3.
        int argCount = size + 1;
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        // The raw list is cast to List<Integer>, so an element of another type fails here with
        // ClassCastException. A null element binds NULL, and x IN (NULL) is never true, so it
        // matches nothing.
        for (Integer couponId : (List<Integer>) couponIds) {
            if (couponId == null) {
                query.bindNull(argIndex);
            } else {
                query.bindLong(argIndex, couponId.intValue());
            }
            argIndex++;
        }
        // argCount is both the total number of arguments and the position of the last one, so the
        // shop serial always follows the ids.
        query.bindLong(argCount, shopCardSerialId);
        // The bound ids are fixed for this LiveData. A different set of ids needs a new call.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon", "shopCoupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            // Maps every matching row into a CouponSummary using the same column layout as the
            // other CouponSummary readers.
            @Override
            public List<CouponSummary> call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                List<CouponSummary> list;
                try {
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                    int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                    int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                    int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                    int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                    int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                    int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                    int idxIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                    int idxIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        int couponId = cursor.getInt(idxCouponId);
                        long couponSerialId = cursor.getLong(idxCouponSerialId);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        long issueEndDate = cursor.getLong(idxIssueEndDate);
                        long availableEndDate = cursor.getLong(idxAvailableEndDate);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        int transferType = cursor.getInt(idxTransferType);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        int fixed = cursor.getInt(idxFixed);
                        long issueCountInitial = cursor.getLong(idxIssueCountInitial);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        int couponIssueStampCount = cursor.getInt(idxCouponIssueStampCount);
                        int introduceThreshold = cursor.getInt(idxIntroduceThreshold);
                        String introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        int remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                        String webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                        String webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                        int issuedToCardId = cursor.getInt(idxIssuedToCardId);
                        long issuedToShopCardSerialId = cursor.getLong(idxIssuedToShopCardSerialId);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        list.add(new CouponSummary(couponId, couponSerialId, availableEndDate, issueEndDate, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, couponIssueStampCount, couponGetType, couponGetSubType, issueCountInitial, issueCountQuantityTotal, groupLabel, shopName, shopThumbnail, groupThumbnail, issuedToShopCardSerialId, transferType, fixed, issuedToCardId, introduceThreshold, introduceCouponType, imageKey, imageWidth, imageHeight, remainingTransferCount, webCouponUrl, webCouponCode));
                    }
                } finally {
                    cursor.close();
                }

                return list;
            }

            // Releases the query, with all its bound ids, once the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Observes the coupons with the given serial ids, each with the shop it was issued to (one row
     * per coupon, in serial id order).
     */
    @Override
    public LiveData<List<CouponSummary>> loadBySerialIds(long[] couponSerialIds) {
        // One placeholder is appended per serial id, and the array is bound in the same order
        // starting at position 1.
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM coupon INNER JOIN shopCoupon ON (coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId) INNER JOIN shop ON (shopCoupon.shopCardSerialId = shop.shopCardSerialId) WHERE coupon.couponSerialId IN (");
        StringUtil.appendPlaceholders(builder, couponSerialIds.length);
        // GROUP BY collapses the join to one row per serial. For a coupon linked to several shops,
        // the shop columns come from one of the joined rows, and the query does not fix which one.
        builder.append(") GROUP BY coupon.couponSerialId ORDER BY coupon.couponSerialId");
        // The argument count equals the array length. An empty array gives IN (), so the list is
        // always empty.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), couponSerialIds.length);
        for (int i = 0; i < couponSerialIds.length; i++) {
            // i + 1 because SQL argument positions start at 1.
            query.bindLong(i + 1, couponSerialIds[i]);
        }
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon", "shopCoupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            // Builds the list straight from the cursor, looking up each column by name as it goes.
            @Override
            public List<CouponSummary> call() {
                Cursor c = DBUtil.query(CouponDaoImpl.this.db, query, false, null);
                try {
                    List<CouponSummary> list = new ArrayList<>(c.getCount());
                    while (c.moveToNext()) {
                        // Column indexes are looked up by name on every row, through
                        // getColumnIndexOrThrow and stringOrNull. name is the coupon's own name
                        // here, because the shop's name is aliased to shopName.
                        list.add(new CouponSummary(c.getInt(c.getColumnIndexOrThrow("couponId")), c.getLong(c.getColumnIndexOrThrow("couponSerialId")),
                                c.getLong(c.getColumnIndexOrThrow("availableEndDate")), c.getLong(c.getColumnIndexOrThrow("issueEndDate")),
                                c.getInt(c.getColumnIndexOrThrow("useGroupFlag")), stringOrNull(c, "imageUrl1"), stringOrNull(c, "imageUrl2"),
                                stringOrNull(c, "name"), c.getInt(c.getColumnIndexOrThrow("availableCount")), stringOrNull(c, "noticeMessage"),
                                stringOrNull(c, "message1"), c.getInt(c.getColumnIndexOrThrow("couponIssueStampCount")),
                                c.getInt(c.getColumnIndexOrThrow("couponGetType")), c.getInt(c.getColumnIndexOrThrow("couponGetSubType")),
                                c.getLong(c.getColumnIndexOrThrow("issueCountInitial")), c.getLong(c.getColumnIndexOrThrow("issueCountQuantityTotal")),
                                stringOrNull(c, "groupLabel"), stringOrNull(c, "shopName"), stringOrNull(c, "shopThumbnail"), stringOrNull(c, "groupThumbnail"),
                                c.getLong(c.getColumnIndexOrThrow("issuedToShopCardSerialId")), c.getInt(c.getColumnIndexOrThrow("transferType")),
                                c.getInt(c.getColumnIndexOrThrow("fixed")), c.getInt(c.getColumnIndexOrThrow("issuedToCardId")),
                                c.getInt(c.getColumnIndexOrThrow("introduceThreshold")), stringOrNull(c, "introduceCouponType"), stringOrNull(c, "imageKey"),
                                c.getInt(c.getColumnIndexOrThrow("imageWidth")), c.getInt(c.getColumnIndexOrThrow("imageHeight")),
                                c.getInt(c.getColumnIndexOrThrow("remainingTransferCount")), stringOrNull(c, "webCouponUrl"), stringOrNull(c, "webCouponCode")));
                    }
                    // Returning inside try still runs the finally block, so the cursor is closed
                    // on both the normal and the exception path.
                    return list;
                } finally {
                    c.close();
                }
            }

            // The pooled query holds the serial ids until the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Reads a text column by name and returns null for SQL NULL. Throws IllegalArgumentException
     * when the cursor has no such column.
     */
    private static String stringOrNull(Cursor c, String column) {
        int index = c.getColumnIndexOrThrow(column);
        return c.isNull(index) ? null : c.getString(index);
    }

    /**
     * Observes the full coupon row for couponId and couponSerialId. It is re-read whenever coupon
     * changes, and emits null while no such row exists. Changes only to shop or shopCoupon do not
     * trigger a re-run.
     */
    @Override
    public LiveData observeCoupon(int couponId, long couponSerialId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM coupon WHERE coupon.couponId = ? AND coupon.couponSerialId = ?", 2);
        // Both halves of the pair are bound: couponId at 1 and the serial at 2.
        query.bindLong(1, couponId);
        query.bindLong(2, couponSerialId);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon"}, false, new Callable<ProfileRecord>() {
            // Maps the first row into a new ProfileRecord on each run, or gives null.
            @Override
            public ProfileRecord call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                ProfileRecord coupon;
                try {
                    int idxId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxShopCardId = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardId");
                    int idxShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardSerialId");
                    int idxShopCardIdForOldCoupon = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardIdForOldCoupon");
                    int idxServiceProviderId = CursorUtil.getColumnIndexOrThrow(cursor, "serviceProviderId");
                    int idxAvailableMultiShop = CursorUtil.getColumnIndexOrThrow(cursor, "availableMultiShop");
                    int idxFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxIssueStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueStartDate");
                    int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                    int idxAvailableStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableStartDate");
                    int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                    int idxCouponAvailableTerm = CursorUtil.getColumnIndexOrThrow(cursor, "couponAvailableTerm");
                    int idxCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                    int idxModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "modifyDate");
                    int idxUserCouponCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "userCouponCreateDate");
                    int idxUserCouponModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "userCouponModifyDate");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxNameSearch = CursorUtil.getColumnIndexOrThrow(cursor, "nameSearch");
                    int idxNameFurigana = CursorUtil.getColumnIndexOrThrow(cursor, "nameFurigana");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl1UpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1UpdateDate");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxImageUrl2UpdateDate = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2UpdateDate");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxMessage2 = CursorUtil.getColumnIndexOrThrow(cursor, "message2");
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                    int idxUserAvailableStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "userAvailableStartDate");
                    int idxUserAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "userAvailableEndDate");
                    int idxShowTermDate = CursorUtil.getColumnIndexOrThrow(cursor, "showTermDate");
                    int idxShowTermMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "showTermMinutes");
                    int idxLastUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsedDate");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "transferCount");
                    int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                    int idxAvailable = CursorUtil.getColumnIndexOrThrow(cursor, "available");
                    int idxAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlag");
                    int idxAlreadyReadFlagNotSent = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlagNotSent");
                    int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxUsingCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "usingCountQuantityTotal");
                    int idxBookmarkFlag = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkFlag");
                    int idxBookmarkFlagNotSent = CursorUtil.getColumnIndexOrThrow(cursor, "bookmarkFlagNotSent");
                    int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                    int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                    int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                    int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                    int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                    int idxUpdated = CursorUtil.getColumnIndexOrThrow(cursor, "updated");
                    int idxIssued = CursorUtil.getColumnIndexOrThrow(cursor, "issued");
                    int idxTerminalId = CursorUtil.getColumnIndexOrThrow(cursor, "terminalId");
                    int idxUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "usedDate");
                    int idxStampType = CursorUtil.getColumnIndexOrThrow(cursor, "stampType");
                    int idxHistoryDate = CursorUtil.getColumnIndexOrThrow(cursor, "historyDate");
                    int idxHistoryType = CursorUtil.getColumnIndexOrThrow(cursor, "historyType");
                    int idxParentShopId = CursorUtil.getColumnIndexOrThrow(cursor, "_parentShopId");
                    // Only the first row is mapped; any further rows with the same pair are
                    // ignored.
                    if (cursor.moveToFirst()) {
                        coupon = new ProfileRecord();
                        coupon.id = cursor.isNull(idxId) ? null : cursor.getLong(idxId);
                        coupon.couponId = cursor.isNull(idxCouponId) ? null : cursor.getInt(idxCouponId);
                        coupon.couponSerialId = cursor.isNull(idxCouponSerialId) ? null : cursor.getLong(idxCouponSerialId);
                        coupon.shopCardId = cursor.isNull(idxShopCardId) ? null : cursor.getInt(idxShopCardId);
                        coupon.shopCardSerialId = cursor.isNull(idxShopCardSerialId) ? null : cursor.getLong(idxShopCardSerialId);
                        coupon.shopCardIdForOldCoupon = cursor.isNull(idxShopCardIdForOldCoupon) ? null : cursor.getInt(idxShopCardIdForOldCoupon);
                        coupon.serviceProviderId = cursor.isNull(idxServiceProviderId) ? null : cursor.getInt(idxServiceProviderId);
                        coupon.availableMultiShop = cursor.isNull(idxAvailableMultiShop) ? null : cursor.getInt(idxAvailableMultiShop);
                        coupon.format = cursor.isNull(idxFormat) ? null : cursor.getInt(idxFormat);
                        coupon.couponGetType = cursor.isNull(idxCouponGetType) ? null : cursor.getInt(idxCouponGetType);
                        coupon.couponGetSubType = cursor.isNull(idxCouponGetSubType) ? null : cursor.getInt(idxCouponGetSubType);
                        coupon.issueStartDate = cursor.isNull(idxIssueStartDate) ? null : cursor.getLong(idxIssueStartDate);
                        coupon.issueEndDate = cursor.isNull(idxIssueEndDate) ? null : cursor.getLong(idxIssueEndDate);
                        coupon.availableStartDate = cursor.isNull(idxAvailableStartDate) ? null : cursor.getLong(idxAvailableStartDate);
                        coupon.availableEndDate = cursor.isNull(idxAvailableEndDate) ? null : cursor.getLong(idxAvailableEndDate);
                        coupon.couponAvailableTerm = cursor.isNull(idxCouponAvailableTerm) ? null : cursor.getInt(idxCouponAvailableTerm);
                        coupon.createDate = cursor.isNull(idxCreateDate) ? null : cursor.getLong(idxCreateDate);
                        coupon.modifyDate = cursor.isNull(idxModifyDate) ? null : cursor.getLong(idxModifyDate);
                        coupon.userCouponCreateDate = cursor.isNull(idxUserCouponCreateDate) ? null : cursor.getLong(idxUserCouponCreateDate);
                        coupon.userCouponModifyDate = cursor.isNull(idxUserCouponModifyDate) ? null : cursor.getLong(idxUserCouponModifyDate);
                        coupon.name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        coupon.nameSearch = cursor.isNull(idxNameSearch) ? null : cursor.getString(idxNameSearch);
                        coupon.nameFurigana = cursor.isNull(idxNameFurigana) ? null : cursor.getString(idxNameFurigana);
                        coupon.imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        coupon.imageUrl1UpdateDate = cursor.isNull(idxImageUrl1UpdateDate) ? null : cursor.getLong(idxImageUrl1UpdateDate);
                        coupon.imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        coupon.imageUrl2UpdateDate = cursor.isNull(idxImageUrl2UpdateDate) ? null : cursor.getLong(idxImageUrl2UpdateDate);
                        coupon.message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        coupon.message2 = cursor.isNull(idxMessage2) ? null : cursor.getString(idxMessage2);
                        coupon.noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        coupon.transferType = cursor.isNull(idxTransferType) ? null : cursor.getInt(idxTransferType);
                        coupon.userAvailableStartDate = cursor.isNull(idxUserAvailableStartDate) ? null : cursor.getLong(idxUserAvailableStartDate);
                        coupon.userAvailableEndDate = cursor.isNull(idxUserAvailableEndDate) ? null : cursor.getLong(idxUserAvailableEndDate);
                        coupon.showTermDate = cursor.isNull(idxShowTermDate) ? null : cursor.getLong(idxShowTermDate);
                        coupon.showTermMinutes = cursor.isNull(idxShowTermMinutes) ? null : cursor.getInt(idxShowTermMinutes);
                        coupon.lastUsedDate = cursor.isNull(idxLastUsedDate) ? null : cursor.getLong(idxLastUsedDate);
                        coupon.availableCount = cursor.isNull(idxAvailableCount) ? null : cursor.getInt(idxAvailableCount);
                        coupon.transferCount = cursor.isNull(idxTransferCount) ? null : cursor.getInt(idxTransferCount);
                        coupon.fixed = cursor.isNull(idxFixed) ? null : cursor.getInt(idxFixed);
                        coupon.available = cursor.isNull(idxAvailable) ? null : cursor.getInt(idxAvailable);
                        coupon.alreadyReadFlag = cursor.isNull(idxAlreadyReadFlag) ? null : cursor.getInt(idxAlreadyReadFlag);
                        coupon.alreadyReadFlagNotSent = cursor.isNull(idxAlreadyReadFlagNotSent) ? null : cursor.getInt(idxAlreadyReadFlagNotSent);
                        coupon.issueCountInitial = cursor.isNull(idxIssueCountInitial) ? null : cursor.getLong(idxIssueCountInitial);
                        coupon.issueCountQuantityTotal = cursor.isNull(idxIssueCountQuantityTotal) ? null : cursor.getLong(idxIssueCountQuantityTotal);
                        coupon.usingCountQuantityTotal = cursor.isNull(idxUsingCountQuantityTotal) ? null : cursor.getLong(idxUsingCountQuantityTotal);
                        coupon.bookmarkFlag = cursor.isNull(idxBookmarkFlag) ? null : cursor.getInt(idxBookmarkFlag);
                        coupon.bookmarkFlagNotSent = cursor.isNull(idxBookmarkFlagNotSent) ? null : cursor.getInt(idxBookmarkFlagNotSent);
                        coupon.couponIssueStampCount = cursor.isNull(idxCouponIssueStampCount) ? null : cursor.getInt(idxCouponIssueStampCount);
                        coupon.introduceThreshold = cursor.isNull(idxIntroduceThreshold) ? null : cursor.getInt(idxIntroduceThreshold);
                        coupon.introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                        coupon.useGroupFlag = cursor.isNull(idxUseGroupFlag) ? null : cursor.getInt(idxUseGroupFlag);
                        coupon.groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        coupon.imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        // These three are read as plain ints, so a NULL would come through as 0.
                        coupon.imageWidth = cursor.getInt(idxImageWidth);
                        coupon.imageHeight = cursor.getInt(idxImageHeight);
                        coupon.remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                        coupon.webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                        coupon.webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                        coupon.updated = cursor.isNull(idxUpdated) ? null : cursor.getLong(idxUpdated);
                        coupon.issued = cursor.isNull(idxIssued) ? null : cursor.getInt(idxIssued);
                        coupon.terminalId = cursor.isNull(idxTerminalId) ? null : cursor.getInt(idxTerminalId);
                        coupon.usedDate = cursor.isNull(idxUsedDate) ? null : cursor.getLong(idxUsedDate);
                        coupon.stampType = cursor.isNull(idxStampType) ? null : cursor.getInt(idxStampType);
                        coupon.historyDate = cursor.isNull(idxHistoryDate) ? null : cursor.getLong(idxHistoryDate);
                        coupon.historyType = cursor.isNull(idxHistoryType) ? null : cursor.getString(idxHistoryType);
                        coupon.parentShopId = cursor.isNull(idxParentShopId) ? null : cursor.getLong(idxParentShopId);
                    } else {
                        coupon = null;
                    }
                } finally {
                    cursor.close();
                }

                return coupon;
            }

            // Returns the bound query to the pool once the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Picks one shop for a coupon serial: the preferred shop if it is linked, otherwise the most
     * visited one, then the highest cardId. Returns null when the serial has no shopCoupon link to
     * an existing shop.
     */
    @Override
    public CardIdAndCouponId findCardIdAndCouponId(long couponSerialId, long preferredShopCardSerialId) {
        // shopCoupon is joined on couponSerialId alone here, unlike the other joins, which also
        // match couponId. The CASE puts the preferred shop first. Example: links to shop 5
        // (visitCount 10) and shop 6 (visitCount 3); preferring 6 returns shop 6, and preferring
        // 99 returns shop 5.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT *  FROM coupon  INNER JOIN shopCoupon ON coupon.couponSerialId = shopCoupon.couponSerialId  INNER JOIN shop ON shopCoupon.shopCardSerialId = shop.shopCardSerialId   WHERE coupon.couponSerialId = ?   ORDER BY CASE WHEN shop.shopCardSerialId = ? THEN 1 ELSE 0 END DESC,  shop.visitCount DESC, shop.cardId DESC LIMIT 1", 2);
        query.bindLong(1, couponSerialId);
        // The preferred serial is used only in ORDER BY, so a serial that is not linked does not
        // filter anything out.
        query.bindLong(2, preferredShopCardSerialId);
        this.db.assertNotSuspendingTransaction();
        CardIdAndCouponId result = null;
        Cursor cursor = DBUtil.query(this.db, query, false, null);

        try {
            int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
            // SELECT * returns couponSerialId from both coupon and shopCoupon. The join makes the
            // two equal, so either index gives the same number.
            int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
            int idxShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "shopCardSerialId");
            int idxCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
            if (cursor.moveToFirst()) {
                int couponId = cursor.getInt(idxCouponId);
                long foundCouponSerialId = cursor.getLong(idxCouponSerialId);
                long shopCardSerialId = cursor.getLong(idxShopCardSerialId);
                int cardId = cursor.getInt(idxCardId);
                // CardIdAndCouponId takes the card and the shop serial first, then the coupon
                // pair.
                result = new CardIdAndCouponId(cardId, shopCardSerialId, couponId, foundCouponSerialId);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Like observeActive but for sub-type 302: the first coupon with serial -1 linked to the given
     * shop, or null.
     */
    @Override
    public LiveData observeType302Coupon(long shopCardSerialId) {
        // Neither ORDER BY nor LIMIT is set, so with several matches the row read first is
        // whichever SQLite returns first.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM coupon INNER JOIN shopCoupon ON (coupon.couponId = shopCoupon.couponId AND coupon.couponSerialId = shopCoupon.couponSerialId) INNER JOIN shop ON (shopCoupon.shopCardSerialId = shop.shopCardSerialId) WHERE coupon.couponGetSubType = 302 AND shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId = -1)", 1);
        query.bindLong(1, shopCardSerialId);
        return this.db.getInvalidationTracker().createLiveData(new String[]{"coupon", "shopCoupon", "shop"}, false, new Callable<CouponSummary>() {
            @Override
            public CouponSummary call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                CouponSummary summary;
                try {
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                    int idxAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                    int idxIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                    int idxIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                    int idxIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                    int idxWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                    int idxWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                    int idxIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                    int idxIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    // Only the first row is used; with no row the LiveData emits null.
                    if (cursor.moveToFirst()) {
                        int couponId = cursor.getInt(idxCouponId);
                        long couponSerialId = cursor.getLong(idxCouponSerialId);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        long issueEndDate = cursor.getLong(idxIssueEndDate);
                        long availableEndDate = cursor.getLong(idxAvailableEndDate);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        int transferType = cursor.getInt(idxTransferType);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        int fixed = cursor.getInt(idxFixed);
                        long issueCountInitial = cursor.getLong(idxIssueCountInitial);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        int couponIssueStampCount = cursor.getInt(idxCouponIssueStampCount);
                        int introduceThreshold = cursor.getInt(idxIntroduceThreshold);
                        String introduceCouponType = cursor.isNull(idxIntroduceCouponType) ? null : cursor.getString(idxIntroduceCouponType);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        int remainingTransferCount = cursor.getInt(idxRemainingTransferCount);
                        String webCouponUrl = cursor.isNull(idxWebCouponUrl) ? null : cursor.getString(idxWebCouponUrl);
                        String webCouponCode = cursor.isNull(idxWebCouponCode) ? null : cursor.getString(idxWebCouponCode);
                        int issuedToCardId = cursor.getInt(idxIssuedToCardId);
                        long issuedToShopCardSerialId = cursor.getLong(idxIssuedToShopCardSerialId);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        summary = new CouponSummary(couponId, couponSerialId, availableEndDate, issueEndDate, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, couponIssueStampCount, couponGetType, couponGetSubType, issueCountInitial, issueCountQuantityTotal, groupLabel, shopName, shopThumbnail, groupThumbnail, issuedToShopCardSerialId, transferType, fixed, issuedToCardId, introduceThreshold, introduceCouponType, imageKey, imageWidth, imageHeight, remainingTransferCount, webCouponUrl, webCouponCode);
                    } else {
                        summary = null;
                    }
                } finally {
                    cursor.close();
                }

                return summary;
            }

            // Releases the pooled query only after the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Observes the single couponOld entry with this serial and exact usedDate. It uses the same
     * shop fallbacks as observeById but has no shopSerialId > 0 filter, so a row whose own serial
     * is -1 and that has no matching shop is still returned.
     */
    @Override
    public LiveData observeUsedCoupon(long couponSerialId, long usedDate) {
        // Without that filter, shopSerialId can be NULL here, and getLong below then gives 0 for
        // it. LIMIT 1 without ORDER BY picks one row if the pair appears more than once.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT couponOld.*, couponOld.shopCardIdForOldCoupon AS cardId, CASE WHEN couponOld.shopCardSerialId IS NOT -1                                       THEN couponOld.shopCardSerialId ELSE shop.shopCardSerialId END AS shopSerialId,  CASE WHEN couponOld.shopName         IS NOT NULL AND couponOld.shopName != ''       THEN couponOld.shopName         ELSE shop.name             END AS shopName, CASE WHEN couponOld.shopThumbnail    IS NOT NULL AND couponOld.shopThumbnail != ''  THEN couponOld.shopThumbnail    ELSE shop.thumbnailUrl     END AS shopThumbnail, CASE WHEN couponOld.groupThumbnail   IS NOT NULL AND couponOld.groupThumbnail != '' THEN couponOld.groupThumbnail   ELSE shop.groupImageUrl    END AS groupThumbnail FROM couponOld LEFT JOIN shop ON (couponOld.shopCardIdForOldCoupon = shop.cardId) WHERE couponOld.couponSerialId = ? AND couponOld.usedDate = ? LIMIT 1", 2);
        query.bindLong(1, couponSerialId);
        query.bindLong(2, usedDate);
        // Re-runs when couponOld or shop changes, since either can change the resolved shop
        // fields.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"couponOld", "shop"}, false, new Callable<CouponOldSummary>() {
            @Override
            public CouponOldSummary call() {
                Cursor cursor = DBUtil.query(CouponDaoImpl.this.db, query, false, null);

                CouponOldSummary summary;
                try {
                    int idxNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                    int idxShowTermMinutes = CursorUtil.getColumnIndexOrThrow(cursor, "showTermMinutes");
                    int idxCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                    int idxIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                    int idxCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                    int idxUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                    int idxCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                    int idxImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                    int idxImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                    int idxName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int idxAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                    int idxUsedDate = CursorUtil.getColumnIndexOrThrow(cursor, "usedDate");
                    int idxShowTermDate = CursorUtil.getColumnIndexOrThrow(cursor, "showTermDate");
                    int idxGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                    int idxCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                    int idxMessage2 = CursorUtil.getColumnIndexOrThrow(cursor, "message2");
                    int idxMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                    int idxImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                    int idxImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                    int idxImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                    int idxShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                    int idxShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                    int idxGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                    int idxCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
                    int idxShopSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "shopSerialId");
                    if (cursor.moveToFirst()) {
                        String noticeMessage = cursor.isNull(idxNoticeMessage) ? null : cursor.getString(idxNoticeMessage);
                        int showTermMinutes = cursor.getInt(idxShowTermMinutes);
                        int couponId = cursor.getInt(idxCouponId);
                        long issueCountQuantityTotal = cursor.getLong(idxIssueCountQuantityTotal);
                        // Named foundCouponSerialId and foundUsedDate to keep the row's values
                        // apart from the method's arguments, which this callable can also see.
                        long foundCouponSerialId = cursor.getLong(idxCouponSerialId);
                        int useGroupFlag = cursor.getInt(idxUseGroupFlag);
                        int couponGetType = cursor.getInt(idxCouponGetType);
                        String imageUrl1 = cursor.isNull(idxImageUrl1) ? null : cursor.getString(idxImageUrl1);
                        String imageUrl2 = cursor.isNull(idxImageUrl2) ? null : cursor.getString(idxImageUrl2);
                        String name = cursor.isNull(idxName) ? null : cursor.getString(idxName);
                        int availableCount = cursor.getInt(idxAvailableCount);
                        long foundUsedDate = cursor.getLong(idxUsedDate);
                        long showTermDate = cursor.getLong(idxShowTermDate);
                        String groupLabel = cursor.isNull(idxGroupLabel) ? null : cursor.getString(idxGroupLabel);
                        int couponGetSubType = cursor.getInt(idxCouponGetSubType);
                        String message2 = cursor.isNull(idxMessage2) ? null : cursor.getString(idxMessage2);
                        String message1 = cursor.isNull(idxMessage1) ? null : cursor.getString(idxMessage1);
                        String imageKey = cursor.isNull(idxImageKey) ? null : cursor.getString(idxImageKey);
                        int imageWidth = cursor.getInt(idxImageWidth);
                        int imageHeight = cursor.getInt(idxImageHeight);
                        String shopName = cursor.isNull(idxShopName) ? null : cursor.getString(idxShopName);
                        String shopThumbnail = cursor.isNull(idxShopThumbnail) ? null : cursor.getString(idxShopThumbnail);
                        String groupThumbnail = cursor.isNull(idxGroupThumbnail) ? null : cursor.getString(idxGroupThumbnail);
                        int cardId = cursor.getInt(idxCardId);
                        long shopSerialId = cursor.getLong(idxShopSerialId);
                        summary = new CouponOldSummary(couponId, foundCouponSerialId, useGroupFlag, imageUrl1, imageUrl2, name, availableCount, noticeMessage, message1, message2, couponGetType, couponGetSubType, groupLabel, shopName, shopThumbnail, groupThumbnail, shopSerialId, issueCountQuantityTotal, cardId, imageKey, imageWidth, imageHeight, foundUsedDate, showTermDate, showTermMinutes);
                    } else {
                        summary = null;
                    }
                } finally {
                    cursor.close();
                }

                return summary;
            }

            // Releases the bound query once the callable is collected.
            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    /**
     * Inserts a full ProfileRecord into coupon inside its own transaction, replacing any row it
     * clashes with on a key. If the insert fails, the rollback leaves the table as it was.
     */
    @Override
    public void insertOrReplace(ProfileRecord record) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();

        try {
            // OR REPLACE deletes the clashing row before inserting, so nothing carries over from
            // the old row: every column is written from this record, including NULLs.
            this.insertionAdapterOfCoupon.insert(record);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}

/*
 * Stores and queries the shopCoupon link table through a Room database; each row ties a shop card
 * serial to a coupon id and a coupon serial. Writes use one insertion adapter, one update adapter
 * and a set of shared DELETE statements, all prepared in the constructor. Each write first checks
 * that it is off the main thread, then runs in its own transaction that commits only when the
 * statement returns normally. count, countBySerial, countById and countBetween delete rows and
 * return how many were removed, while updateStatus deletes without reporting a count. Reads join
 * shopCoupon with coupon and shop and map each cursor row into CouponSummary or CardWithCouponNum.
 * They return the result directly, as LiveData that re-queries when a listed table changes, or as
 * a PagingSource that loads pages by limit and offset.
 */
package app.shop;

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

import android.database.Cursor;

import app.card.CardWithCouponNum;
import app.card.CouponSummary;
import app.model.Counter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements StampDao over a single RoomDatabase. Every adapter and shared statement below is
 * created against that database in the constructor and is kept for the life of this object, so all
 * methods share the same prepared statements.
 */
public final class ShopCouponDaoImpl implements StampDao {
    /**
     * Used for the main-thread check, for transactions, for running read queries, and for the
     * invalidation tracker that refreshes the LiveData results returned by the getLive methods.
     */
    private final RoomDatabase database;

    /**
     * Writes one Counter with INSERT OR REPLACE. A row that clashes with an existing row on a
     * unique or primary key replaces that row instead of making the insert fail.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Rewrites all five columns of the row whose _id equals the entity's id. OR ABORT makes a
     * constraint violation fail the statement, and the transaction around it then rolls back.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Removes link rows whose shop card serial has no matching shop row. Only count() runs it.
     */
    private final SharedSQLiteStatement deleteOrphanStatement;

    /**
     * Deletes by couponSerialId alone, across every shop. countById binds its only argument here.
     */
    private final SharedSQLiteStatement deleteBySerialStatement;

    /**
     * Deletes by the pair couponId and couponSerialId, across every shop. updateStatus binds both
     * placeholders.
     */
    private final SharedSQLiteStatement deleteByCouponStatement;

    /**
     * Deletes every link row of one shop card serial. countBySerial binds its argument here.
     */
    private final SharedSQLiteStatement deleteByShopStatement;

    /**
     * Deletes the rows of one shop whose updated value differs from the given one. countBetween
     * binds both placeholders.
     */
    private final SharedSQLiteStatement deleteOtherVersionsStatement;

    /**
     * An unfiltered DELETE that empties the shopCoupon table.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only builds the adapters and statements around __db; no SQL runs here. Each createQuery
     * supplies the text that is compiled when that statement is first used.
     */
    public ShopCouponDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<Counter>(__db) {
            @Override
            public String createQuery() {
                // The placeholders follow this column list, so bind must use 1 for
                // shopCardSerialId, 2 for updated, 3 for _id, 4 for couponId and 5 for
                // couponSerialId. Reordering the columns without renumbering the binds would store
                // values in the wrong columns.
                return "INSERT OR REPLACE INTO `shopCoupon` (`shopCardSerialId`,`updated`,`_id`,`couponId`,`couponSerialId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Counter entity) {
                // Each nullable field goes to bindNull when null and to bindLong otherwise. The index passed
                // to each call must match the field's position in the column list returned by e().
                if(entity.shopCardSerialId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.shopCardSerialId);
                }

                if(entity.updated == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.updated);
                }

                if(entity.id == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.id);
                }

                if(entity.couponId == null) {
                    statement.bindNull(4);
                } else {
                    // couponId goes through intValue() and is then widened to long by bindLong;
                    // the other fields pass straight to bindLong. For example, a couponId of 12 is
                    // stored as 12.
                    statement.bindLong(4, entity.couponId.intValue());
                }

                if(entity.couponSerialId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.couponSerialId);
                }

            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Counter>(__db) {
            @Override
            public String createQuery() {
                // _id is both set and matched, and both places are bound from entity.id, so the
                // row keeps its key. For id 5 this reads SET ... `_id` = 5 ... WHERE `_id` = 5.
                return "UPDATE OR ABORT `shopCoupon` SET `shopCardSerialId` = ?,`updated` = ?,`_id` = ?,`couponId` = ?,`couponSerialId` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Counter entity) {
                if(entity.shopCardSerialId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.shopCardSerialId);
                }

                if(entity.updated == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, entity.updated);
                }

                if(entity.id == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.id);
                }

                if(entity.couponId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.couponId.intValue());
                }

                if(entity.couponSerialId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.couponSerialId);
                }

                // WHERE `_id` = ?
                if(entity.id == null) {
                    // With a null id, the WHERE clause becomes `_id` = NULL. That comparison is
                    // never true in SQL, so the update changes no row instead of raising an error.
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.id);
                }

            }
        };
        this.deleteOrphanStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only the existence of a shop row matters, so the subquery selects null. A link
                // row whose shopCardSerialId is NULL is also deleted, because the equality test
                // cannot match. Example: shop holds serial 10 and shopCoupon holds rows for 10 and
                // 11; only the row for 11 is removed.
                return "DELETE FROM shopCoupon WHERE NOT EXISTS (SELECT null FROM shop WHERE shop.shopCardSerialId = shopCoupon.shopCardSerialId)";
            }
        };
        this.deleteBySerialStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches couponSerialId only, so a serial shared by rows with different couponIds
                // removes all of them.
                return "DELETE FROM shopCoupon WHERE couponSerialId = ?";
            }
        };
        this.deleteByCouponStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both values must match. Example: with couponId 3 and serial 40 bound, a row
                // holding couponId 4 and serial 40 stays.
                return "DELETE FROM shopCoupon WHERE couponId = ? AND couponSerialId = ?";
            }
        };
        this.deleteByShopStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches only on the shop card serial, whatever coupon or updated value the row
                // holds.
                return "DELETE FROM shopCoupon WHERE shopCardSerialId = ?";
            }
        };
        this.deleteOtherVersionsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps only the rows whose updated equals the bound value. Example: shop 10 has
                // rows with updated 5, 5 and 7; binding 10 and 7 deletes the two rows with 5. A
                // row whose updated is NULL stays, because NULL <> 7 is not true.
                return "DELETE FROM shopCoupon WHERE shopCardSerialId = ? AND updated <> ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no placeholders, so it needs no binding before it runs.
                return "DELETE FROM shopCoupon";
            }
        };
    }

    /**
     * Inserts or replaces a single Counter. If a newer row replaces an older one on a key clash,
     * the older row's values are gone once the transaction commits.
     */
    @Override
    public void insert(Counter entity) {
        // d() runs before e(). setTransactionSuccessful() is reached only when k() returns without throwing, while j()
        // runs on every path. If k() fails, setTransactionSuccessful() is skipped and j() still runs.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // Binds the entity through the bind method above and executes the INSERT OR REPLACE
            // statement.
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Writes all columns of an existing row, matched by the entity's id.
     */
    @Override
    public void update(Counter entity) {
        // Same bracketing as insert: setTransactionSuccessful() follows j(entity) only when it returns normally, and j()
        // on the database always runs.
        this.database.assertNotMainThread();
        this.database.beginTransaction();

        try {
            // handle returns the number of rows changed, and that number is dropped here. An
            // entity whose id matches no row passes through without an error.
            this.updateAdapter.handle(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * countBySerial: Removes every link row for one shop card serial and reports how many were
     * removed.
     */
    @Override
    public int countBySerial(long shopCardSerialId) {
        this.database.assertNotMainThread();
        // Despite the method name, this deletes every shopCoupon row for the given
        // shopCardSerialId and returns the int from executeUpdateDelete(). The statement is taken with b() before
        // e() and passed back to h() after j() in finally, so h() runs on every path, including
        // failure.
        SupportSQLiteStatement stmt = this.deleteByShopStatement.acquire();
        // Binding happens before beginTransaction. The statement is fully prepared before the
        // transaction opens, and it is released in finally even when binding succeeds but
        // execution fails.
        stmt.bindLong(1, shopCardSerialId);
        this.database.beginTransaction();

        int rows;
        try {
            rows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByShopStatement.release(stmt);
        }

        // Example: a shop with three link rows returns 3, and a serial with no rows returns 0. If
        // execution throws, the exception propagates and no count is returned.
        return rows;
    }

    /**
     * countById: Removes a coupon serial from every shop that holds it. Example: serial 40 linked
     * to shops 10 and 11 returns 2.
     */
    @Override
    public int countById(long couponSerialId) {
        this.database.assertNotMainThread();
        // Deletes every row with this couponSerialId across all shops and returns the int from
        // executeUpdateDelete(). The b(), e(), setTransactionSuccessful(), j(), h() ordering is the same as in countBySerial.
        SupportSQLiteStatement stmt = this.deleteBySerialStatement.acquire();
        stmt.bindLong(1, couponSerialId);
        this.database.beginTransaction();

        int rows;
        try {
            rows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing in finally hands the statement back to its holder, so the next countById
            // call can reuse it.
            this.deleteBySerialStatement.release(stmt);
        }

        return rows;
    }

    /**
     * count: Deletes orphaned link rows, meaning rows whose shop no longer exists, and returns how
     * many were deleted. It takes no arguments because the condition only compares the two tables.
     */
    @Override
    public int count() {
        this.database.assertNotMainThread();
        // The orphan statement has no placeholders, so it goes straight from acquire to the
        // transaction.
        SupportSQLiteStatement stmt = this.deleteOrphanStatement.acquire();
        this.database.beginTransaction();

        int rows;
        try {
            // executeUpdateDelete returns the number of deleted rows. For example, two link rows
            // left behind by a removed shop give 2.
            rows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // endTransaction runs before release. The transaction is closed, and rolled back if
            // execution failed, before the statement goes back to its holder.
            this.deleteOrphanStatement.release(stmt);
        }

        return rows;
    }

    /**
     * updateStatus: Removes one coupon, identified by id and serial, from every shop. It does not
     * change any status column.
     */
    @Override
    public void updateStatus(int couponId, long couponSerialId) {
        this.database.assertNotMainThread();
        // Deletes the rows that match both couponId and couponSerialId, in every shop. The int
        // from executeUpdateDelete() is discarded, so a caller cannot tell whether anything was removed.
        SupportSQLiteStatement stmt = this.deleteByCouponStatement.acquire();
        // couponId is an int and is widened to long when bound. The serial is bound second,
        // matching the order of the placeholders in the DELETE.
        stmt.bindLong(1, couponId);
        stmt.bindLong(2, couponSerialId);
        this.database.beginTransaction();

        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByCouponStatement.release(stmt);
        }

    }

    /**
     * getLiveAll: Lists every shop except cardId 1, together with the number of linked coupons
     * whose serial is not -1. The list refreshes whenever any of the three tables changes.
     */
    @Override
    public LiveData<List<CardWithCouponNum>> getLiveAll() {
        // The correlated subquery counts per shop row, so a shop with no links gets numCoupon 0.
        // The join to coupon matches on couponSerialId only, unlike getLiveBySerial, so the two
        // counts can differ. Example: one link with serial 42 and two coupon rows with serial 42
        // give 2 here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cardId, shopCardSerialId, thumbnailUrl, name,  (SELECT COUNT(*) FROM shopCoupon INNER JOIN coupon ON shopCoupon.couponSerialId = coupon.couponSerialId WHERE shopCoupon.shopCardSerialId = shop.shopCardSerialId AND  coupon.couponSerialId <> -1) AS numCoupon FROM shop WHERE shop.cardId <> 1 ORDER BY shop.bookmarkFlag DESC, shop.nameFuriganaSearch ASC, shop.cardType ASC, shop.cardId ASC", 0);
        // Lists shopCoupon, coupon and shop as observed tables, so a write to any of them makes
        // the LiveData re-run call(). The false flag runs the query outside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CardWithCouponNum>>() {
            @Override
            public List<CardWithCouponNum> call() {
                // Runs the same bound statement on every refresh. The statement stays acquired
                // until finalize, so it must not be released inside call().
                Cursor _cursor = DBUtil.query(ShopCouponDaoImpl.this.database, _statement, false, null);

                List<CardWithCouponNum> _result;
                try {
                    // Sizes the list to the row count so that adding results does not grow the
                    // array.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String _item_name;
                        String _item_thumbnailUrl;
                        // Columns are read by position, not by name. Positions 0 to 4 follow the
                        // SELECT order cardId, shopCardSerialId, thumbnailUrl, name and numCoupon,
                        // so any change to that order must be made here as well.
                        int _item_cardId = _cursor.getInt(0);
                        long _item_shopCardSerialId = _cursor.getLong(1);
                        if(_cursor.isNull(2)) {
                            _item_thumbnailUrl = null;
                        } else {
                            _item_thumbnailUrl = _cursor.getString(2);
                        }

                        if(_cursor.isNull(3)) {
                            _item_name = null;
                        } else {
                            _item_name = _cursor.getString(3);
                        }

                        // numCoupon comes from COUNT(*), which yields a number for every shop row,
                        // so no null check is needed.
                        int _item_numCoupon = _cursor.getInt(4);
                        // The constructor takes name before serial and thumbnail, which differs
                        // from the column order. name and thumbnailUrl are both Strings, so
                        // swapping them would still compile.
                        CardWithCouponNum _item = new CardWithCouponNum(_item_cardId, _item_name, _item_shopCardSerialId, _item_thumbnailUrl, _item_numCoupon);
                        _result.add(_item);
                    }
                } finally {
                    // Closing in finally frees the cursor even if reading a row throws; the
                    // exception still propagates to the LiveData machinery.
                    _cursor.close();
                }

                return _result;
            }

            // The acquired query is held for as long as this callable lives and is returned to the
            // RoomSQLiteQuery pool only when the callable is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * getLiveById: Pages through the coupons linked to one shop card serial, skipping serial -1,
     * with shop details attached to each row. Loading a page runs the query with a LIMIT and
     * OFFSET added.
     */
    @Override
    public PagingSource getLiveById(long shopCardSerialId) {
        // The sort key depends on type. couponGetType 0 sorts by userCouponCreateDate. Type 3 also
        // uses userCouponCreateDate unless issueCountInitial is -9999, in which case it falls to
        // userCouponModifyDate, as every other type does. Ties are broken by serial, then by
        // couponId, both descending.
        String _sql = "SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId <> -1 ORDER BY CASE  WHEN coupon.couponGetType=0   THEN coupon.userCouponCreateDate WHEN coupon.couponGetType=3 AND coupon.issueCountInitial<>-9999   THEN coupon.userCouponCreateDate ELSE coupon.userCouponModifyDate END DESC, coupon.couponSerialId DESC, coupon.couponId DESC)";
        // Two placeholders: the first picks the shop row joined in, the second filters the link
        // rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, shopCardSerialId);
        // Both bind the same serial. Because shop is joined on that value rather than on the link
        // row, a serial with no shop row yields an empty result even when link rows exist.
        _statement.bindLong(2, shopCardSerialId);
        // The PagingSource watches the same three tables and is invalidated when any of them
        // changes, which makes the pager load a fresh source.
        return new LimitOffsetPagingSource<CouponSummary>(_statement, this.database, new String[]{"shopCoupon", "coupon", "shop"}) {
            @Override
            protected List<CouponSummary> convertRows(Cursor cursor) {
                // Each index comes from CursorUtil.d with the matching alias from the outer SELECT. An
                // alias renamed in the SQL must be renamed in this string too.
                int x_cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                int x_cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                int x_cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                int x_cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                int x_cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                int x_cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                int x_cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int x_cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                int x_cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                int x_cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                int x_cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                int x_cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                int x_cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                int x_cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                int x_cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                int x_cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                int x_cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                int x_cursorIndexOfIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                int x_cursorIndexOfIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                int x_cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                int x_cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                int x_cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                int x_cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                int x_cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                int x_cursorIndexOfRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                int x_cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                int x_cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                int x_cursorIndexOfIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                int x_cursorIndexOfIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                int x_cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                int x_cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                int x_cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                // Collects only the rows of the current page. The cursor is owned and closed by
                // the paging source, so it is not closed here.
                List<CouponSummary> x_results = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int x_tmpCouponId = cursor.getInt(x_cursorIndexOfCouponId);
                    long x_tmpCouponSerialId = cursor.getLong(x_cursorIndexOfCouponSerialId);
                    int x_tmpCouponGetType = cursor.getInt(x_cursorIndexOfCouponGetType);
                    int x_tmpCouponGetSubType = cursor.getInt(x_cursorIndexOfCouponGetSubType);
                    long x_tmpIssueEndDate = cursor.getLong(x_cursorIndexOfIssueEndDate);
                    long x_tmpAvailableEndDate = cursor.getLong(x_cursorIndexOfAvailableEndDate);
                    String x_tmpName;
                    if (cursor.isNull(x_cursorIndexOfName)) {
                        x_tmpName = null;
                    } else {
                        x_tmpName = cursor.getString(x_cursorIndexOfName);
                    }
                    String x_tmpImageUrl1;
                    if (cursor.isNull(x_cursorIndexOfImageUrl1)) {
                        x_tmpImageUrl1 = null;
                    } else {
                        x_tmpImageUrl1 = cursor.getString(x_cursorIndexOfImageUrl1);
                    }
                    String x_tmpImageUrl2;
                    if (cursor.isNull(x_cursorIndexOfImageUrl2)) {
                        x_tmpImageUrl2 = null;
                    } else {
                        x_tmpImageUrl2 = cursor.getString(x_cursorIndexOfImageUrl2);
                    }
                    String x_tmpMessage1;
                    if (cursor.isNull(x_cursorIndexOfMessage1)) {
                        x_tmpMessage1 = null;
                    } else {
                        x_tmpMessage1 = cursor.getString(x_cursorIndexOfMessage1);
                    }
                    String x_tmpNoticeMessage;
                    if (cursor.isNull(x_cursorIndexOfNoticeMessage)) {
                        x_tmpNoticeMessage = null;
                    } else {
                        x_tmpNoticeMessage = cursor.getString(x_cursorIndexOfNoticeMessage);
                    }
                    int x_tmpTransferType = cursor.getInt(x_cursorIndexOfTransferType);
                    int x_tmpAvailableCount = cursor.getInt(x_cursorIndexOfAvailableCount);
                    int x_tmpFixed = cursor.getInt(x_cursorIndexOfFixed);
                    long x_tmpIssueCountInitial = cursor.getLong(x_cursorIndexOfIssueCountInitial);
                    long x_tmpIssueCountQuantityTotal = cursor.getLong(x_cursorIndexOfIssueCountQuantityTotal);
                    int x_tmpCouponIssueStampCount = cursor.getInt(x_cursorIndexOfCouponIssueStampCount);
                    int x_tmpIntroduceThreshold = cursor.getInt(x_cursorIndexOfIntroduceThreshold);
                    String x_tmpIntroduceCouponType;
                    if (cursor.isNull(x_cursorIndexOfIntroduceCouponType)) {
                        x_tmpIntroduceCouponType = null;
                    } else {
                        x_tmpIntroduceCouponType = cursor.getString(x_cursorIndexOfIntroduceCouponType);
                    }
                    int x_tmpUseGroupFlag = cursor.getInt(x_cursorIndexOfUseGroupFlag);
                    String x_tmpGroupLabel;
                    if (cursor.isNull(x_cursorIndexOfGroupLabel)) {
                        x_tmpGroupLabel = null;
                    } else {
                        x_tmpGroupLabel = cursor.getString(x_cursorIndexOfGroupLabel);
                    }
                    String x_tmpImageKey;
                    if (cursor.isNull(x_cursorIndexOfImageKey)) {
                        x_tmpImageKey = null;
                    } else {
                        x_tmpImageKey = cursor.getString(x_cursorIndexOfImageKey);
                    }
                    int x_tmpImageWidth = cursor.getInt(x_cursorIndexOfImageWidth);
                    int x_tmpImageHeight = cursor.getInt(x_cursorIndexOfImageHeight);
                    int x_tmpRemainingTransferCount = cursor.getInt(x_cursorIndexOfRemainingTransferCount);
                    String x_tmpWebCouponUrl;
                    if (cursor.isNull(x_cursorIndexOfWebCouponUrl)) {
                        x_tmpWebCouponUrl = null;
                    } else {
                        x_tmpWebCouponUrl = cursor.getString(x_cursorIndexOfWebCouponUrl);
                    }
                    String x_tmpWebCouponCode;
                    if (cursor.isNull(x_cursorIndexOfWebCouponCode)) {
                        x_tmpWebCouponCode = null;
                    } else {
                        x_tmpWebCouponCode = cursor.getString(x_cursorIndexOfWebCouponCode);
                    }
                    int x_tmpIssuedToCardId = cursor.getInt(x_cursorIndexOfIssuedToCardId);
                    long x_tmpIssuedToShopCardSerialId = cursor.getLong(x_cursorIndexOfIssuedToShopCardSerialId);
                    String x_tmpShopName;
                    if (cursor.isNull(x_cursorIndexOfShopName)) {
                        x_tmpShopName = null;
                    } else {
                        x_tmpShopName = cursor.getString(x_cursorIndexOfShopName);
                    }
                    String x_tmpShopThumbnail;
                    if (cursor.isNull(x_cursorIndexOfShopThumbnail)) {
                        x_tmpShopThumbnail = null;
                    } else {
                        x_tmpShopThumbnail = cursor.getString(x_cursorIndexOfShopThumbnail);
                    }
                    String x_tmpGroupThumbnail;
                    if (cursor.isNull(x_cursorIndexOfGroupThumbnail)) {
                        x_tmpGroupThumbnail = null;
                    } else {
                        x_tmpGroupThumbnail = cursor.getString(x_cursorIndexOfGroupThumbnail);
                    }
                    // The argument order differs from the SELECT list; for example,
                    // availableEndDate precedes issueEndDate and useGroupFlag is fifth. Check any
                    // change against CouponSummary's parameter list, because neighbours of the
                    // same type would compile if swapped.
                    CouponSummary x_item = new CouponSummary(x_tmpCouponId, x_tmpCouponSerialId, x_tmpAvailableEndDate, x_tmpIssueEndDate, x_tmpUseGroupFlag, x_tmpImageUrl1, x_tmpImageUrl2, x_tmpName, x_tmpAvailableCount, x_tmpNoticeMessage, x_tmpMessage1, x_tmpCouponIssueStampCount, x_tmpCouponGetType, x_tmpCouponGetSubType, x_tmpIssueCountInitial, x_tmpIssueCountQuantityTotal, x_tmpGroupLabel, x_tmpShopName, x_tmpShopThumbnail, x_tmpGroupThumbnail, x_tmpIssuedToShopCardSerialId, x_tmpTransferType, x_tmpFixed, x_tmpIssuedToCardId, x_tmpIntroduceThreshold, x_tmpIntroduceCouponType, x_tmpImageKey, x_tmpImageWidth, x_tmpImageHeight, x_tmpRemainingTransferCount, x_tmpWebCouponUrl, x_tmpWebCouponCode);
                    x_results.add(x_item);
                }
                return x_results;
            }
        };
    }

    /**
     * getLiveByTypeAndSerial: Returns the type-2, serial -1 coupons of one shop whose
     * couponIssueStampCount equals the given value, newest createDate first, as LiveData.
     */
    @Override
    public LiveData<List<CouponSummary>> getLiveByTypeAndSerial(long shopCardSerialId, int couponIssueStampCount) {
        // The filter is the reverse of getLiveById: it requires couponSerialId = -1 instead of
        // excluding it, and also requires couponGetType = 2 and a matching stamp count.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponGetType = 2 AND coupon.couponSerialId = -1 AND  coupon.couponIssueStampCount = ? ORDER BY  coupon.createDate DESC)", 3);
        _statement.bindLong(1, shopCardSerialId);
        _statement.bindLong(2, shopCardSerialId);
        // The stamp count is bound third; the shop serial fills placeholders 1 and 2, as in the
        // other single-shop queries.
        _statement.bindLong(3, couponIssueStampCount);
        // Observes all three tables, so adding a link row or changing a coupon or shop row makes
        // the list re-query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                // The cursor is opened on each refresh and closed in the finally below.
                Cursor _cursor = DBUtil.query(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    // Each index is found by column name and throws if the name is missing from
                    // the result. An alias renamed in the SQL must also be renamed in the string
                    // passed here.
                    int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
                    int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
                    // An empty result gives an empty list, not null.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        int _item_couponId = _cursor.getInt(_cursorIndexOfCouponId);
                        long _item_couponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        int _item_couponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                        int _item_couponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                        long _item_issueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                        long _item_availableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                        // Each text column is null-checked before getString, so a NULL in the
                        // database arrives as a Java null.
                        String _item_name;
                        if(_cursor.isNull(_cursorIndexOfName)) {
                            _item_name = null;
                        } else {
                            _item_name = _cursor.getString(_cursorIndexOfName);
                        }

                        String _item_imageUrl1;
                        if(_cursor.isNull(_cursorIndexOfImageUrl1)) {
                            _item_imageUrl1 = null;
                        } else {
                            _item_imageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                        }

                        String _item_imageUrl2;
                        if(_cursor.isNull(_cursorIndexOfImageUrl2)) {
                            _item_imageUrl2 = null;
                        } else {
                            _item_imageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                        }

                        String _item_message1;
                        if(_cursor.isNull(_cursorIndexOfMessage1)) {
                            _item_message1 = null;
                        } else {
                            _item_message1 = _cursor.getString(_cursorIndexOfMessage1);
                        }

                        String _item_noticeMessage;
                        if(_cursor.isNull(_cursorIndexOfNoticeMessage)) {
                            _item_noticeMessage = null;
                        } else {
                            _item_noticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
                        }

                        // Numeric columns are read straight into primitives without a null check.
                        int _item_transferType = _cursor.getInt(_cursorIndexOfTransferType);
                        int _item_availableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                        int _item_fixed = _cursor.getInt(_cursorIndexOfFixed);
                        long _item_issueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                        long _item_issueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                        int _item_couponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                        int _item_introduceThreshold = _cursor.getInt(_cursorIndexOfIntroduceThreshold);
                        String _item_introduceCouponType;
                        if(_cursor.isNull(_cursorIndexOfIntroduceCouponType)) {
                            _item_introduceCouponType = null;
                        } else {
                            _item_introduceCouponType = _cursor.getString(_cursorIndexOfIntroduceCouponType);
                        }

                        int _item_useGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                        String _item_groupLabel;
                        if(_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _item_groupLabel = null;
                        } else {
                            _item_groupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                        }

                        String _item_imageKey;
                        if(_cursor.isNull(_cursorIndexOfImageKey)) {
                            _item_imageKey = null;
                        } else {
                            _item_imageKey = _cursor.getString(_cursorIndexOfImageKey);
                        }

                        int _item_imageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
                        int _item_imageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
                        int _item_remainingTransferCount = _cursor.getInt(_cursorIndexOfRemainingTransferCount);
                        String _item_webCouponUrl;
                        if(_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                            _item_webCouponUrl = null;
                        } else {
                            _item_webCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                        }

                        String _item_webCouponCode;
                        if(_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                            _item_webCouponCode = null;
                        } else {
                            _item_webCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                        }

                        int _item_issuedToCardId = _cursor.getInt(_cursorIndexOfIssuedToCardId);
                        long _item_issuedToShopCardSerialId = _cursor.getLong(_cursorIndexOfIssuedToShopCardSerialId);
                        String _item_shopName;
                        if(_cursor.isNull(_cursorIndexOfShopName)) {
                            _item_shopName = null;
                        } else {
                            _item_shopName = _cursor.getString(_cursorIndexOfShopName);
                        }

                        String _item_shopThumbnail;
                        if(_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                            _item_shopThumbnail = null;
                        } else {
                            _item_shopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                        }

                        String _item_groupThumbnail;
                        if(_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                            _item_groupThumbnail = null;
                        } else {
                            _item_groupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                        }

                        // Same argument order as the paging mapper: the date pair is reversed
                        // compared with the SELECT list, and useGroupFlag comes fifth.
                        CouponSummary _item = new CouponSummary(_item_couponId, _item_couponSerialId, _item_availableEndDate, _item_issueEndDate, _item_useGroupFlag, _item_imageUrl1, _item_imageUrl2, _item_name, _item_availableCount, _item_noticeMessage, _item_message1, _item_couponIssueStampCount, _item_couponGetType, _item_couponGetSubType, _item_issueCountInitial, _item_issueCountQuantityTotal, _item_groupLabel, _item_shopName, _item_shopThumbnail, _item_groupThumbnail, _item_issuedToShopCardSerialId, _item_transferType, _item_fixed, _item_issuedToCardId, _item_introduceThreshold, _item_introduceCouponType, _item_imageKey, _item_imageWidth, _item_imageHeight, _item_remainingTransferCount, _item_webCouponUrl, _item_webCouponCode);
                        _result.add(_item);
                    }
                } finally {
                    // Closing in finally also covers a throw from the column lookups above.
                    _cursor.close();
                }

                return _result;
            }

            // Returns the acquired query to the pool once the callable is collected, since the
            // LiveData may re-run it at any time until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * getLiveBySerial: Counts one shop's links whose coupon row matches on both couponId and
     * couponSerialId, excluding serial -1, and publishes the count as LiveData.
     */
    @Override
    public LiveData<Integer> getLiveBySerial(long shopCardSerialId) {
        // Joining on both keys means a link counts only when the exact coupon row exists. Example:
        // a link (3, 40) with coupon rows (3, 40) and (4, 40) counts once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId <> -1", 1);
        _statement.bindLong(1, shopCardSerialId);
        // Only shopCoupon and coupon are observed, because the count does not read the shop table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shopCoupon", "coupon"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = DBUtil.query(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    Integer _result = null;
                    // COUNT(*) without GROUP BY returns exactly one non-null row, so in practice
                    // this branch sets the value and _result stays null only if that row were
                    // missing.
                    if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }

                    return _result;
                } finally {
                    // The cursor is closed after the value is taken, including when the read
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * getLiveByShop: Returns every type-2, serial -1 coupon of one shop as LiveData, grouped by
     * stamp count from low to high and newest first within each count.
     */
    @Override
    public LiveData<List<CouponSummary>> getLiveByShop(long shopCardSerialId) {
        // Same join and filter as getLiveByTypeAndSerial without the stamp-count placeholder, so
        // there are two placeholders, not three.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponGetType = 2 AND coupon.couponSerialId = -1 ORDER BY coupon.couponIssueStampCount ASC, coupon.createDate DESC)", 2);
        _statement.bindLong(1, shopCardSerialId);
        _statement.bindLong(2, shopCardSerialId);
        // Refreshes on any write to shopCoupon, coupon or shop.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                Cursor _cursor = DBUtil.query(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    // Column positions are looked up once per refresh, before the row loop, and
                    // reused for every row.
                    int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
                    int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
                    // The list is presized from the cursor count; no rows gives an empty list.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        int _item_couponId = _cursor.getInt(_cursorIndexOfCouponId);
                        long _item_couponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        int _item_couponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                        int _item_couponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                        long _item_issueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                        long _item_availableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                        String _item_name;
                        if(_cursor.isNull(_cursorIndexOfName)) {
                            _item_name = null;
                        } else {
                            _item_name = _cursor.getString(_cursorIndexOfName);
                        }

                        String _item_imageUrl1;
                        if(_cursor.isNull(_cursorIndexOfImageUrl1)) {
                            _item_imageUrl1 = null;
                        } else {
                            _item_imageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                        }

                        String _item_imageUrl2;
                        if(_cursor.isNull(_cursorIndexOfImageUrl2)) {
                            _item_imageUrl2 = null;
                        } else {
                            _item_imageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                        }

                        String _item_message1;
                        if(_cursor.isNull(_cursorIndexOfMessage1)) {
                            _item_message1 = null;
                        } else {
                            _item_message1 = _cursor.getString(_cursorIndexOfMessage1);
                        }

                        String _item_noticeMessage;
                        if(_cursor.isNull(_cursorIndexOfNoticeMessage)) {
                            _item_noticeMessage = null;
                        } else {
                            _item_noticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
                        }

                        int _item_transferType = _cursor.getInt(_cursorIndexOfTransferType);
                        int _item_availableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                        int _item_fixed = _cursor.getInt(_cursorIndexOfFixed);
                        long _item_issueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                        long _item_issueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                        int _item_couponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                        int _item_introduceThreshold = _cursor.getInt(_cursorIndexOfIntroduceThreshold);
                        String _item_introduceCouponType;
                        if(_cursor.isNull(_cursorIndexOfIntroduceCouponType)) {
                            _item_introduceCouponType = null;
                        } else {
                            _item_introduceCouponType = _cursor.getString(_cursorIndexOfIntroduceCouponType);
                        }

                        int _item_useGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                        String _item_groupLabel;
                        if(_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _item_groupLabel = null;
                        } else {
                            _item_groupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                        }

                        String _item_imageKey;
                        if(_cursor.isNull(_cursorIndexOfImageKey)) {
                            _item_imageKey = null;
                        } else {
                            _item_imageKey = _cursor.getString(_cursorIndexOfImageKey);
                        }

                        int _item_imageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
                        int _item_imageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
                        int _item_remainingTransferCount = _cursor.getInt(_cursorIndexOfRemainingTransferCount);
                        String _item_webCouponUrl;
                        if(_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                            _item_webCouponUrl = null;
                        } else {
                            _item_webCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                        }

                        String _item_webCouponCode;
                        if(_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                            _item_webCouponCode = null;
                        } else {
                            _item_webCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                        }

                        int _item_issuedToCardId = _cursor.getInt(_cursorIndexOfIssuedToCardId);
                        long _item_issuedToShopCardSerialId = _cursor.getLong(_cursorIndexOfIssuedToShopCardSerialId);
                        String _item_shopName;
                        if(_cursor.isNull(_cursorIndexOfShopName)) {
                            _item_shopName = null;
                        } else {
                            _item_shopName = _cursor.getString(_cursorIndexOfShopName);
                        }

                        String _item_shopThumbnail;
                        if(_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                            _item_shopThumbnail = null;
                        } else {
                            _item_shopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                        }

                        String _item_groupThumbnail;
                        if(_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                            _item_groupThumbnail = null;
                        } else {
                            _item_groupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                        }

                        // Built with the same argument order as the other CouponSummary mappers,
                        // so a change to that constructor means changing all of them.
                        CouponSummary _item = new CouponSummary(_item_couponId, _item_couponSerialId, _item_availableEndDate, _item_issueEndDate, _item_useGroupFlag, _item_imageUrl1, _item_imageUrl2, _item_name, _item_availableCount, _item_noticeMessage, _item_message1, _item_couponIssueStampCount, _item_couponGetType, _item_couponGetSubType, _item_issueCountInitial, _item_issueCountQuantityTotal, _item_groupLabel, _item_shopName, _item_shopThumbnail, _item_groupThumbnail, _item_issuedToShopCardSerialId, _item_transferType, _item_fixed, _item_issuedToCardId, _item_introduceThreshold, _item_introduceCouponType, _item_imageKey, _item_imageWidth, _item_imageHeight, _item_remainingTransferCount, _item_webCouponUrl, _item_webCouponCode);
                        _result.add(_item);
                    }
                } finally {
                    // Releasing the cursor here does not release _statement, which finalize does
                    // later.
                    _cursor.close();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * getLiveByIds: Returns the coupons whose serial is in the given array, across every shop,
     * ordered by serial ascending, as LiveData.
     */
    @Override
    public LiveData<List<CouponSummary>> getLiveByIds(long[] couponSerialIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Here shop is joined to the link row's own serial, so one coupon linked to two shops
        // appears twice, once with each shop's issuedTo and name fields.
        _stringBuilder.append("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = shopCoupon.shopCardSerialId) WHERE coupon.couponSerialId IN (");
        // A null array throws NullPointerException at .length before any SQL is built.
        int _inputSize = couponSerialIds.length;
        // Appends one placeholder per element. Example: 3 ids give "?,?,?", and an empty array
        // gives IN (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The serial -1 exclusion still applies, so passing -1 in the array selects nothing for
        // that element.
        _stringBuilder.append(") AND coupon.couponSerialId <> -1 ORDER BY coupon.couponSerialId ASC)");
        String _sql = _stringBuilder.toString();
        // The argument count equals the array length; this query has no fixed placeholders.
        int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;

        // Binds each id in array order starting at 1. Example: {7, 9, 12} bind 7 at 1, 9 at 2 and
        // 12 at 3. Duplicate ids only repeat a value inside IN and do not duplicate rows.
        for(long _item : couponSerialIds) {
            _statement.bindLong(_argIndex, _item);
            ++_argIndex;
        }

        // The bound statement is captured by the callable, so the ids used are those passed at
        // this call; later changes to the array are not read back.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                // Each refresh runs the same statement built above, with its placeholder count
                // fixed at this call.
                Cursor _cursor = DBUtil.query(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
                    int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
                    // The result holds one entry per matching link row, not per distinct serial.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        int _item_couponId = _cursor.getInt(_cursorIndexOfCouponId);
                        long _item_couponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        int _item_couponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                        int _item_couponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                        long _item_issueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                        long _item_availableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                        String _item_name;
                        if(_cursor.isNull(_cursorIndexOfName)) {
                            _item_name = null;
                        } else {
                            _item_name = _cursor.getString(_cursorIndexOfName);
                        }

                        String _item_imageUrl1;
                        if(_cursor.isNull(_cursorIndexOfImageUrl1)) {
                            _item_imageUrl1 = null;
                        } else {
                            _item_imageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                        }

                        String _item_imageUrl2;
                        if(_cursor.isNull(_cursorIndexOfImageUrl2)) {
                            _item_imageUrl2 = null;
                        } else {
                            _item_imageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                        }

                        String _item_message1;
                        if(_cursor.isNull(_cursorIndexOfMessage1)) {
                            _item_message1 = null;
                        } else {
                            _item_message1 = _cursor.getString(_cursorIndexOfMessage1);
                        }

                        String _item_noticeMessage;
                        if(_cursor.isNull(_cursorIndexOfNoticeMessage)) {
                            _item_noticeMessage = null;
                        } else {
                            _item_noticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
                        }

                        int _item_transferType = _cursor.getInt(_cursorIndexOfTransferType);
                        int _item_availableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                        int _item_fixed = _cursor.getInt(_cursorIndexOfFixed);
                        long _item_issueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                        long _item_issueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                        int _item_couponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                        int _item_introduceThreshold = _cursor.getInt(_cursorIndexOfIntroduceThreshold);
                        String _item_introduceCouponType;
                        if(_cursor.isNull(_cursorIndexOfIntroduceCouponType)) {
                            _item_introduceCouponType = null;
                        } else {
                            _item_introduceCouponType = _cursor.getString(_cursorIndexOfIntroduceCouponType);
                        }

                        int _item_useGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                        String _item_groupLabel;
                        if(_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _item_groupLabel = null;
                        } else {
                            _item_groupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                        }

                        String _item_imageKey;
                        if(_cursor.isNull(_cursorIndexOfImageKey)) {
                            _item_imageKey = null;
                        } else {
                            _item_imageKey = _cursor.getString(_cursorIndexOfImageKey);
                        }

                        int _item_imageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
                        int _item_imageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
                        int _item_remainingTransferCount = _cursor.getInt(_cursorIndexOfRemainingTransferCount);
                        String _item_webCouponUrl;
                        if(_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                            _item_webCouponUrl = null;
                        } else {
                            _item_webCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                        }

                        String _item_webCouponCode;
                        if(_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                            _item_webCouponCode = null;
                        } else {
                            _item_webCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                        }

                        int _item_issuedToCardId = _cursor.getInt(_cursorIndexOfIssuedToCardId);
                        long _item_issuedToShopCardSerialId = _cursor.getLong(_cursorIndexOfIssuedToShopCardSerialId);
                        String _item_shopName;
                        if(_cursor.isNull(_cursorIndexOfShopName)) {
                            _item_shopName = null;
                        } else {
                            _item_shopName = _cursor.getString(_cursorIndexOfShopName);
                        }

                        String _item_shopThumbnail;
                        if(_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                            _item_shopThumbnail = null;
                        } else {
                            _item_shopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                        }

                        String _item_groupThumbnail;
                        if(_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                            _item_groupThumbnail = null;
                        } else {
                            _item_groupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                        }

                        // Uses the same constructor argument order as the other mappers in this
                        // class.
                        CouponSummary _item = new CouponSummary(_item_couponId, _item_couponSerialId, _item_availableEndDate, _item_issueEndDate, _item_useGroupFlag, _item_imageUrl1, _item_imageUrl2, _item_name, _item_availableCount, _item_noticeMessage, _item_message1, _item_couponIssueStampCount, _item_couponGetType, _item_couponGetSubType, _item_issueCountInitial, _item_issueCountQuantityTotal, _item_groupLabel, _item_shopName, _item_shopThumbnail, _item_groupThumbnail, _item_issuedToShopCardSerialId, _item_transferType, _item_fixed, _item_issuedToCardId, _item_introduceThreshold, _item_introduceCouponType, _item_imageKey, _item_imageWidth, _item_imageHeight, _item_remainingTransferCount, _item_webCouponUrl, _item_webCouponCode);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * getLiveByTypeAndIds: Like getLiveByIds, but limited to shops whose cardId equals the given
     * value.
     */
    @Override
    public LiveData<List<CouponSummary>> getLiveByTypeAndIds(int cardId, long[] couponSerialIds) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL ends with "shop.cardId = " and the next append adds the placeholder for the card
        // id, before the IN list is opened.
        _stringBuilder.append("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = shopCoupon.shopCardSerialId) WHERE shop.cardId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND coupon.couponSerialId IN (");
        int _inputSize = couponSerialIds.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND coupon.couponSerialId <> -1 ORDER BY coupon.couponSerialId ASC)");
        String _sql = _stringBuilder.toString();
        // One fixed placeholder for cardId plus one per serial. Example: two ids give an argument
        // count of 3.
        int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // cardId takes index 1 because its placeholder appears first in the SQL text.
        _statement.bindLong(1, cardId);
        // Serial binding starts at 2, after the card id. Example: {7, 9} bind 7 at 2 and 9 at 3.
        int _argIndex = 2;

        for(long _item : couponSerialIds) {
            _statement.bindLong(_argIndex, _item);
            ++_argIndex;
        }

        // Observes the same three tables as getLiveByIds, so a shop whose cardId changes enters or
        // leaves the result on the next refresh.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                Cursor _cursor = DBUtil.query(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
                    int _cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
                    // An empty serial array produces IN () and therefore an empty list.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        int _item_couponId = _cursor.getInt(_cursorIndexOfCouponId);
                        long _item_couponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        int _item_couponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                        int _item_couponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                        long _item_issueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                        long _item_availableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                        String _item_name;
                        if(_cursor.isNull(_cursorIndexOfName)) {
                            _item_name = null;
                        } else {
                            _item_name = _cursor.getString(_cursorIndexOfName);
                        }

                        String _item_imageUrl1;
                        if(_cursor.isNull(_cursorIndexOfImageUrl1)) {
                            _item_imageUrl1 = null;
                        } else {
                            _item_imageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                        }

                        String _item_imageUrl2;
                        if(_cursor.isNull(_cursorIndexOfImageUrl2)) {
                            _item_imageUrl2 = null;
                        } else {
                            _item_imageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                        }

                        String _item_message1;
                        if(_cursor.isNull(_cursorIndexOfMessage1)) {
                            _item_message1 = null;
                        } else {
                            _item_message1 = _cursor.getString(_cursorIndexOfMessage1);
                        }

                        String _item_noticeMessage;
                        if(_cursor.isNull(_cursorIndexOfNoticeMessage)) {
                            _item_noticeMessage = null;
                        } else {
                            _item_noticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
                        }

                        int _item_transferType = _cursor.getInt(_cursorIndexOfTransferType);
                        int _item_availableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                        int _item_fixed = _cursor.getInt(_cursorIndexOfFixed);
                        long _item_issueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                        long _item_issueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                        int _item_couponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                        int _item_introduceThreshold = _cursor.getInt(_cursorIndexOfIntroduceThreshold);
                        String _item_introduceCouponType;
                        if(_cursor.isNull(_cursorIndexOfIntroduceCouponType)) {
                            _item_introduceCouponType = null;
                        } else {
                            _item_introduceCouponType = _cursor.getString(_cursorIndexOfIntroduceCouponType);
                        }

                        int _item_useGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                        String _item_groupLabel;
                        if(_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _item_groupLabel = null;
                        } else {
                            _item_groupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                        }

                        String _item_imageKey;
                        if(_cursor.isNull(_cursorIndexOfImageKey)) {
                            _item_imageKey = null;
                        } else {
                            _item_imageKey = _cursor.getString(_cursorIndexOfImageKey);
                        }

                        int _item_imageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
                        int _item_imageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
                        int _item_remainingTransferCount = _cursor.getInt(_cursorIndexOfRemainingTransferCount);
                        String _item_webCouponUrl;
                        if(_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                            _item_webCouponUrl = null;
                        } else {
                            _item_webCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                        }

                        String _item_webCouponCode;
                        if(_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                            _item_webCouponCode = null;
                        } else {
                            _item_webCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                        }

                        int _item_issuedToCardId = _cursor.getInt(_cursorIndexOfIssuedToCardId);
                        long _item_issuedToShopCardSerialId = _cursor.getLong(_cursorIndexOfIssuedToShopCardSerialId);
                        String _item_shopName;
                        if(_cursor.isNull(_cursorIndexOfShopName)) {
                            _item_shopName = null;
                        } else {
                            _item_shopName = _cursor.getString(_cursorIndexOfShopName);
                        }

                        String _item_shopThumbnail;
                        if(_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                            _item_shopThumbnail = null;
                        } else {
                            _item_shopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                        }

                        String _item_groupThumbnail;
                        if(_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                            _item_groupThumbnail = null;
                        } else {
                            _item_groupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                        }

                        // The issuedToCardId passed here equals the bound cardId for every row,
                        // because of the WHERE filter.
                        CouponSummary _item = new CouponSummary(_item_couponId, _item_couponSerialId, _item_availableEndDate, _item_issueEndDate, _item_useGroupFlag, _item_imageUrl1, _item_imageUrl2, _item_name, _item_availableCount, _item_noticeMessage, _item_message1, _item_couponIssueStampCount, _item_couponGetType, _item_couponGetSubType, _item_issueCountInitial, _item_issueCountQuantityTotal, _item_groupLabel, _item_shopName, _item_shopThumbnail, _item_groupThumbnail, _item_issuedToShopCardSerialId, _item_transferType, _item_fixed, _item_issuedToCardId, _item_introduceThreshold, _item_introduceCouponType, _item_imageKey, _item_imageWidth, _item_imageHeight, _item_remainingTransferCount, _item_webCouponUrl, _item_webCouponCode);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * countBetween: Deletes the rows of one shop whose updated value differs from the given one
     * and returns how many were deleted. This keeps only the rows written with that value.
     */
    @Override
    public int countBetween(long shopCardSerialId, long updated) {
        this.database.assertNotMainThread();
        // Acquired before the transaction and released after it, in the same order as the other
        // delete methods.
        SupportSQLiteStatement stmt = this.deleteOtherVersionsStatement.acquire();
        stmt.bindLong(1, shopCardSerialId);
        // Placeholder 1 is the shop card serial and placeholder 2 is the updated value to keep, in
        // the order they appear in the SQL.
        stmt.bindLong(2, updated);
        this.database.beginTransaction();

        int rows;
        try {
            // Example: shop 10 with updated values 5, 5 and 7, called with (10, 7), returns 2.
            // Called with (10, 9), it returns 3 because no row holds 9.
            rows = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing after endTransaction lets the next call reuse the compiled statement.
            this.deleteOtherVersionsStatement.release(stmt);
        }

        return rows;
    }

    /**
     * countByTypeAndSerial: Counts the link rows matching all three keys. Unlike the delete
     * methods it opens no transaction and only reads.
     */
    @Override
    public int countByTypeAndSerial(long shopCardSerialId, int couponId, long couponSerialId) {
        // The statement is taken from the RoomSQLiteQuery pool and must be released; the finally
        // below does that.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM shopCoupon WHERE shopCardSerialId = ? AND couponId = ? AND couponSerialId = ?", 3);
        _statement.bindLong(1, shopCardSerialId);
        _statement.bindLong(2, couponId);
        _statement.bindLong(3, couponSerialId);
        // The thread check runs after binding and before the query, so on the main thread no SQL
        // runs.
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            // COUNT(*) returns one row, so the result is the count itself. The fallback 0 applies
            // only if the cursor had no row. Duplicate link rows each count, for example 2 for two
            // identical rows.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            // The cursor is closed before the statement goes back to the pool, because the cursor
            // was produced from it.
            _statement.release();
        }
    }

    /**
     * findIdBy: Looks up the _id of a link row matching all three keys, giving null when none
     * exists.
     */
    @Override
    public Long findIdBy(long shopCardSerialId, int couponId, long couponSerialId) {
        // LIMIT 1 picks a single row when several match; the SQL sets no ORDER BY, so which one is
        // not fixed by this query.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM shopCoupon WHERE shopCardSerialId = ? AND couponId = ? AND couponSerialId = ?  LIMIT 1", 3);
        _statement.bindLong(1, shopCardSerialId);
        _statement.bindLong(2, couponId);
        _statement.bindLong(3, couponSerialId);
        this.database.assertNotMainThread();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

        try {
            Long id = null;
            // moveToFirst is false when no row matched; isNull covers a row whose _id is NULL.
            // Both cases leave id null.
            if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
                id = Long.valueOf(_cursor.getLong(0));
            }

            return id;
        } finally {
            _cursor.close();
            // Same release order as countByTypeAndSerial: cursor first, then statement.
            _statement.release();
        }
    }

    /**
     * getLiveBetween: Returns a PagingSource holding at most one coupon: the given serial linked
     * to the given shop, with that shop's details attached.
     */
    @Override
    public PagingSource getLiveBetween(long couponSerialId, long shopCardSerialId) {
        // LIMIT 1 inside the subquery caps the result at one row before paging adds its own LIMIT
        // and OFFSET. Serial -1 gives an empty result because of the <> -1 filter.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId <> -1 AND coupon.couponSerialId = ? LIMIT 1)", 3);
        // The method takes couponSerialId first, but the SQL needs the shop serial at 1 and 2 and
        // the coupon serial at 3, so the binds do not follow the parameter order.
        _statement.bindLong(1, shopCardSerialId);
        _statement.bindLong(2, shopCardSerialId);
        _statement.bindLong(3, couponSerialId);
        // Watches the same three tables; a change invalidates the source and the pager reloads the
        // single row.
        return new LimitOffsetPagingSource<CouponSummary>(_statement, this.database, new String[]{"shopCoupon", "coupon", "shop"}) {
            @Override
            protected List<CouponSummary> convertRows(Cursor cursor) {
                int x_cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(cursor, "couponId");
                int x_cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                int x_cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetType");
                int x_cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(cursor, "couponGetSubType");
                int x_cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "issueEndDate");
                int x_cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "availableEndDate");
                int x_cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int x_cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl1");
                int x_cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl2");
                int x_cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(cursor, "message1");
                int x_cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(cursor, "noticeMessage");
                int x_cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(cursor, "transferType");
                int x_cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(cursor, "availableCount");
                int x_cursorIndexOfFixed = CursorUtil.getColumnIndexOrThrow(cursor, "fixed");
                int x_cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountInitial");
                int x_cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(cursor, "issueCountQuantityTotal");
                int x_cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(cursor, "couponIssueStampCount");
                int x_cursorIndexOfIntroduceThreshold = CursorUtil.getColumnIndexOrThrow(cursor, "introduceThreshold");
                int x_cursorIndexOfIntroduceCouponType = CursorUtil.getColumnIndexOrThrow(cursor, "introduceCouponType");
                int x_cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                int x_cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                int x_cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(cursor, "imageKey");
                int x_cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(cursor, "imageWidth");
                int x_cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(cursor, "imageHeight");
                int x_cursorIndexOfRemainingTransferCount = CursorUtil.getColumnIndexOrThrow(cursor, "remainingTransferCount");
                int x_cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponUrl");
                int x_cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(cursor, "webCouponCode");
                int x_cursorIndexOfIssuedToCardId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToCardId");
                int x_cursorIndexOfIssuedToShopCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedToShopCardSerialId");
                int x_cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                int x_cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                int x_cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                // The list holds zero or one row, because of the LIMIT 1 in the query.
                List<CouponSummary> x_results = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int x_tmpCouponId = cursor.getInt(x_cursorIndexOfCouponId);
                    long x_tmpCouponSerialId = cursor.getLong(x_cursorIndexOfCouponSerialId);
                    int x_tmpCouponGetType = cursor.getInt(x_cursorIndexOfCouponGetType);
                    int x_tmpCouponGetSubType = cursor.getInt(x_cursorIndexOfCouponGetSubType);
                    long x_tmpIssueEndDate = cursor.getLong(x_cursorIndexOfIssueEndDate);
                    long x_tmpAvailableEndDate = cursor.getLong(x_cursorIndexOfAvailableEndDate);
                    String x_tmpName;
                    if (cursor.isNull(x_cursorIndexOfName)) {
                        x_tmpName = null;
                    } else {
                        x_tmpName = cursor.getString(x_cursorIndexOfName);
                    }
                    String x_tmpImageUrl1;
                    if (cursor.isNull(x_cursorIndexOfImageUrl1)) {
                        x_tmpImageUrl1 = null;
                    } else {
                        x_tmpImageUrl1 = cursor.getString(x_cursorIndexOfImageUrl1);
                    }
                    String x_tmpImageUrl2;
                    if (cursor.isNull(x_cursorIndexOfImageUrl2)) {
                        x_tmpImageUrl2 = null;
                    } else {
                        x_tmpImageUrl2 = cursor.getString(x_cursorIndexOfImageUrl2);
                    }
                    String x_tmpMessage1;
                    if (cursor.isNull(x_cursorIndexOfMessage1)) {
                        x_tmpMessage1 = null;
                    } else {
                        x_tmpMessage1 = cursor.getString(x_cursorIndexOfMessage1);
                    }
                    String x_tmpNoticeMessage;
                    if (cursor.isNull(x_cursorIndexOfNoticeMessage)) {
                        x_tmpNoticeMessage = null;
                    } else {
                        x_tmpNoticeMessage = cursor.getString(x_cursorIndexOfNoticeMessage);
                    }
                    int x_tmpTransferType = cursor.getInt(x_cursorIndexOfTransferType);
                    int x_tmpAvailableCount = cursor.getInt(x_cursorIndexOfAvailableCount);
                    int x_tmpFixed = cursor.getInt(x_cursorIndexOfFixed);
                    long x_tmpIssueCountInitial = cursor.getLong(x_cursorIndexOfIssueCountInitial);
                    long x_tmpIssueCountQuantityTotal = cursor.getLong(x_cursorIndexOfIssueCountQuantityTotal);
                    int x_tmpCouponIssueStampCount = cursor.getInt(x_cursorIndexOfCouponIssueStampCount);
                    int x_tmpIntroduceThreshold = cursor.getInt(x_cursorIndexOfIntroduceThreshold);
                    String x_tmpIntroduceCouponType;
                    if (cursor.isNull(x_cursorIndexOfIntroduceCouponType)) {
                        x_tmpIntroduceCouponType = null;
                    } else {
                        x_tmpIntroduceCouponType = cursor.getString(x_cursorIndexOfIntroduceCouponType);
                    }
                    int x_tmpUseGroupFlag = cursor.getInt(x_cursorIndexOfUseGroupFlag);
                    String x_tmpGroupLabel;
                    if (cursor.isNull(x_cursorIndexOfGroupLabel)) {
                        x_tmpGroupLabel = null;
                    } else {
                        x_tmpGroupLabel = cursor.getString(x_cursorIndexOfGroupLabel);
                    }
                    String x_tmpImageKey;
                    if (cursor.isNull(x_cursorIndexOfImageKey)) {
                        x_tmpImageKey = null;
                    } else {
                        x_tmpImageKey = cursor.getString(x_cursorIndexOfImageKey);
                    }
                    int x_tmpImageWidth = cursor.getInt(x_cursorIndexOfImageWidth);
                    int x_tmpImageHeight = cursor.getInt(x_cursorIndexOfImageHeight);
                    int x_tmpRemainingTransferCount = cursor.getInt(x_cursorIndexOfRemainingTransferCount);
                    String x_tmpWebCouponUrl;
                    if (cursor.isNull(x_cursorIndexOfWebCouponUrl)) {
                        x_tmpWebCouponUrl = null;
                    } else {
                        x_tmpWebCouponUrl = cursor.getString(x_cursorIndexOfWebCouponUrl);
                    }
                    String x_tmpWebCouponCode;
                    if (cursor.isNull(x_cursorIndexOfWebCouponCode)) {
                        x_tmpWebCouponCode = null;
                    } else {
                        x_tmpWebCouponCode = cursor.getString(x_cursorIndexOfWebCouponCode);
                    }
                    int x_tmpIssuedToCardId = cursor.getInt(x_cursorIndexOfIssuedToCardId);
                    long x_tmpIssuedToShopCardSerialId = cursor.getLong(x_cursorIndexOfIssuedToShopCardSerialId);
                    String x_tmpShopName;
                    if (cursor.isNull(x_cursorIndexOfShopName)) {
                        x_tmpShopName = null;
                    } else {
                        x_tmpShopName = cursor.getString(x_cursorIndexOfShopName);
                    }
                    String x_tmpShopThumbnail;
                    if (cursor.isNull(x_cursorIndexOfShopThumbnail)) {
                        x_tmpShopThumbnail = null;
                    } else {
                        x_tmpShopThumbnail = cursor.getString(x_cursorIndexOfShopThumbnail);
                    }
                    String x_tmpGroupThumbnail;
                    if (cursor.isNull(x_cursorIndexOfGroupThumbnail)) {
                        x_tmpGroupThumbnail = null;
                    } else {
                        x_tmpGroupThumbnail = cursor.getString(x_cursorIndexOfGroupThumbnail);
                    }
                    // Built the same way as in getLiveById, with the same argument order, so both
                    // mappers must change together.
                    CouponSummary x_item = new CouponSummary(x_tmpCouponId, x_tmpCouponSerialId, x_tmpAvailableEndDate, x_tmpIssueEndDate, x_tmpUseGroupFlag, x_tmpImageUrl1, x_tmpImageUrl2, x_tmpName, x_tmpAvailableCount, x_tmpNoticeMessage, x_tmpMessage1, x_tmpCouponIssueStampCount, x_tmpCouponGetType, x_tmpCouponGetSubType, x_tmpIssueCountInitial, x_tmpIssueCountQuantityTotal, x_tmpGroupLabel, x_tmpShopName, x_tmpShopThumbnail, x_tmpGroupThumbnail, x_tmpIssuedToShopCardSerialId, x_tmpTransferType, x_tmpFixed, x_tmpIssuedToCardId, x_tmpIntroduceThreshold, x_tmpIntroduceCouponType, x_tmpImageKey, x_tmpImageWidth, x_tmpImageHeight, x_tmpRemainingTransferCount, x_tmpWebCouponUrl, x_tmpWebCouponCode);
                    x_results.add(x_item);
                }
                return x_results;
            }
        };
    }

    /**
     * Returns Collections.emptyList(), an immutable shared list: calling add on it throws
     * UnsupportedOperationException, so callers must copy it before adding items.
     */
    public static List emptyCouponList() {
        return Collections.emptyList();
    }
}

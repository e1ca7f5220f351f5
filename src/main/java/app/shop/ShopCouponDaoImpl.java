package app.shop;

import android.database.Cursor;

import app.card.CardWithCouponNum;
import app.card.CouponSummary;
import app.model.Counter;
import f8.f0_2;
import f8.i_2;
import f8.j_2;
import f8.v_2;
import f8.z;
import j8.b_2;
import j8.d_2;
import l8.k_2;
import y7.q0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads and writes the shopCoupon table. Each row links a shop, by shopCardSerialId, to a coupon,
 * by couponId and couponSerialId, and carries an updated value and an _id. Several methods with
 * count or update in their names (countBySerial, countById, count, updateStatus, countBetween) run
 * DELETE statements. The SQL they use, not the name, tells what each does.
 */
public final class ShopCouponDaoImpl implements StampDao {
    private final v_2 database;

    private final j_2 insertAdapter;

    private final i_2 updateAdapter;

    private final f0_2 deleteOrphanStatement;

    private final f0_2 deleteBySerialStatement;

    private final f0_2 deleteByCouponStatement;

    private final f0_2 deleteByShopStatement;

    private final f0_2 deleteOtherVersionsStatement;

    private final f0_2 deleteAllStatement;

    /**
     * Every statement object is built once here with its SQL and kept for the life of this
     * instance. Methods call b() on one for each use and hand the result back with h().
     */
    public ShopCouponDaoImpl(v_2 __db) {
        this.database = __db;
        this.insertAdapter = new j_2<Counter>(__db) {
            @Override
            public String e() {
                // OR REPLACE means a new row that clashes with an existing one on a uniqueness
                // constraint takes its place: SQLite deletes the old row, then writes this one.
                // Placeholders 1 to 5 follow this column list, and the bind calls below must keep
                // the same order.
                return "INSERT OR REPLACE INTO `shopCoupon` (`shopCardSerialId`,`updated`,`_id`,`couponId`,`couponSerialId`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void i(k_2 statement, Counter entity) {
                // Each nullable field goes to u1 when null and to f1 otherwise. The index passed
                // to each call must match the field's position in the column list returned by e().
                if(entity.shopCardSerialId == null) {
                    statement.u1(1);
                } else {
                    statement.f1(1, entity.shopCardSerialId);
                }

                if(entity.updated == null) {
                    statement.u1(2);
                } else {
                    statement.f1(2, entity.updated);
                }

                if(entity.id == null) {
                    statement.u1(3);
                } else {
                    statement.f1(3, entity.id);
                }

                if(entity.couponId == null) {
                    statement.u1(4);
                } else {
                    // intValue() runs only after the null check, so a null couponId is bound as
                    // NULL and never unboxed.
                    statement.f1(4, entity.couponId.intValue());
                }

                if(entity.couponSerialId == null) {
                    statement.u1(5);
                } else {
                    statement.f1(5, entity.couponSerialId);
                }

            }
        };
        // Binds six values: the five SET columns in the same order as the insert, then id once
        // more for WHERE.
        this.updateAdapter = new i_2<Counter>(__db) {
            @Override
            public String e() {
                // `_id` is both a SET column and the WHERE key, and both placeholders read
                // entity.id. The matched row is therefore rewritten with the id it already has.
                // With a null id, placeholder 6 is NULL and `_id = NULL` matches no row, so
                // nothing changes. OR ABORT backs out only this statement's changes when a
                // constraint fails, and an error is reported.
                return "UPDATE OR ABORT `shopCoupon` SET `shopCardSerialId` = ?,`updated` = ?,`_id` = ?,`couponId` = ?,`couponSerialId` = ? WHERE `_id` = ?";
            }

            @Override
            public void i(k_2 statement, Counter entity) {
                if(entity.shopCardSerialId == null) {
                    statement.u1(1);
                } else {
                    statement.f1(1, entity.shopCardSerialId);
                }

                if(entity.updated == null) {
                    statement.u1(2);
                } else {
                    statement.f1(2, entity.updated);
                }

                // id is bound twice: here for the SET list, and again at placeholder 6 for WHERE.
                // Both read entity.id, so the two values always agree.
                if(entity.id == null) {
                    statement.u1(3);
                } else {
                    statement.f1(3, entity.id);
                }

                if(entity.couponId == null) {
                    statement.u1(4);
                } else {
                    // As in the insert adapter, couponId is unboxed only when it is not null.
                    statement.f1(4, entity.couponId.intValue());
                }

                if(entity.couponSerialId == null) {
                    statement.u1(5);
                } else {
                    statement.f1(5, entity.couponSerialId);
                }

                // WHERE `_id` = ?
                if(entity.id == null) {
                    statement.u1(6);
                } else {
                    statement.f1(6, entity.id);
                }

            }
        };
        this.deleteOrphanStatement = new f0_2(__db) {
            @Override
            public String e() {
                // Removes every shopCoupon row that has no shop row with the same
                // shopCardSerialId. A shopCoupon row whose shopCardSerialId is NULL is removed as
                // well. For that row NULL = NULL is not true, so the subquery finds nothing and
                // NOT EXISTS holds.
                return "DELETE FROM shopCoupon WHERE NOT EXISTS (SELECT null FROM shop WHERE shop.shopCardSerialId = shopCoupon.shopCardSerialId)";
            }
        };
        this.deleteBySerialStatement = new f0_2(__db) {
            @Override
            public String e() {
                // Matches on couponSerialId alone, so every link for that serial goes, whatever
                // its couponId or shop.
                return "DELETE FROM shopCoupon WHERE couponSerialId = ?";
            }
        };
        this.deleteByCouponStatement = new f0_2(__db) {
            @Override
            public String e() {
                // Both keys must match. A row whose couponSerialId is NULL is never deleted here,
                // because `= ?` is not true for NULL.
                return "DELETE FROM shopCoupon WHERE couponId = ? AND couponSerialId = ?";
            }
        };
        this.deleteByShopStatement = new f0_2(__db) {
            @Override
            public String e() {
                // Removes every link for one shop, whatever coupon it points to.
                return "DELETE FROM shopCoupon WHERE shopCardSerialId = ?";
            }
        };
        this.deleteOtherVersionsStatement = new f0_2(__db) {
            @Override
            public String e() {
                // `updated <> ?` keeps rows whose updated equals the bound value. It also keeps
                // rows whose updated is NULL, because a comparison with NULL is never true in SQL.
                // Example: for one shop with rows stamped 5, 7 and NULL, binding 7 deletes only
                // the row stamped 5.
                return "DELETE FROM shopCoupon WHERE shopCardSerialId = ? AND updated <> ?";
            }
        };
        this.deleteAllStatement = new f0_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM shopCoupon";
            }
        };
    }

    @Override
    public void insert(Counter entity) {
        // d() runs before e(). F() is reached only when k() returns without throwing, while j()
        // runs on every path. If k() fails, F() is skipped and j() still runs.
        this.database.d();
        this.database.e();

        try {
            this.insertAdapter.k(entity);
            this.database.F();
        } finally {
            this.database.j();
        }

    }

    @Override
    public void update(Counter entity) {
        // Same bracketing as insert: F() follows j(entity) only when it returns normally, and j()
        // on the database always runs.
        this.database.d();
        this.database.e();

        try {
            this.updateAdapter.j(entity);
            this.database.F();
        } finally {
            this.database.j();
        }

    }

    @Override
    public int countBySerial(long shopCardSerialId) {
        this.database.d();
        // Despite the method name, this deletes every shopCoupon row for the given
        // shopCardSerialId and returns the int from M(). The statement is taken with b() before
        // e() and passed back to h() after j() in finally, so h() runs on every path, including
        // failure.
        k_2 stmt = this.deleteByShopStatement.b();
        stmt.f1(1, shopCardSerialId);
        this.database.e();

        int rows;
        try {
            rows = stmt.M();
            this.database.F();
        } finally {
            this.database.j();
            this.deleteByShopStatement.h(stmt);
        }

        return rows;
    }

    @Override
    public int countById(long couponSerialId) {
        this.database.d();
        // Deletes every row with this couponSerialId across all shops and returns the int from
        // M(). The b(), e(), F(), j(), h() ordering is the same as in countBySerial.
        k_2 stmt = this.deleteBySerialStatement.b();
        stmt.f1(1, couponSerialId);
        this.database.e();

        int rows;
        try {
            rows = stmt.M();
            this.database.F();
        } finally {
            this.database.j();
            this.deleteBySerialStatement.h(stmt);
        }

        return rows;
    }

    @Override
    public int count() {
        this.database.d();
        // Runs the orphan DELETE from the constructor. Nothing is bound, since that SQL has no
        // placeholder.
        k_2 stmt = this.deleteOrphanStatement.b();
        this.database.e();

        int rows;
        try {
            rows = stmt.M();
            this.database.F();
        } finally {
            this.database.j();
            this.deleteOrphanStatement.h(stmt);
        }

        return rows;
    }

    @Override
    public void updateStatus(int couponId, long couponSerialId) {
        this.database.d();
        // Deletes the rows that match both couponId and couponSerialId, in every shop. The int
        // from M() is discarded, so a caller cannot tell whether anything was removed.
        k_2 stmt = this.deleteByCouponStatement.b();
        stmt.f1(1, couponId);
        stmt.f1(2, couponSerialId);
        this.database.e();

        try {
            stmt.M();
            this.database.F();
        } finally {
            this.database.j();
            this.deleteByCouponStatement.h(stmt);
        }

    }

    @Override
    public androidx.lifecycle.f0_2<List<CardWithCouponNum>> getLiveAll() {
        // numCoupon joins coupon on couponSerialId alone, while getLiveBySerial also matches
        // couponId. Here a shopCoupon row whose serial appears in two coupon rows is counted
        // twice. Rows with serial -1 are left out of the count, and shops with cardId 1 are left
        // out of the list. The sort puts higher bookmarkFlag first, then orders by
        // nameFuriganaSearch and cardType, and uses cardId as the final tie-breaker.
        final z _statement = z.e("SELECT cardId, shopCardSerialId, thumbnailUrl, name,  (SELECT COUNT(*) FROM shopCoupon INNER JOIN coupon ON shopCoupon.couponSerialId = coupon.couponSerialId WHERE shopCoupon.shopCardSerialId = shop.shopCardSerialId AND  coupon.couponSerialId <> -1) AS numCoupon FROM shop WHERE shop.cardId <> 1 ORDER BY shop.bookmarkFlag DESC, shop.nameFuriganaSearch ASC, shop.cardType ASC, shop.cardId ASC", 0);
        return this.database.n().e(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CardWithCouponNum>>() {
            @Override
            public List<CardWithCouponNum> call() {
                Cursor _cursor = b_2.b(ShopCouponDaoImpl.this.database, _statement, false, null);

                List<CardWithCouponNum> _result;
                try {
                    // The list is sized from getCount() before the loop. The cursor is closed in
                    // finally, so a failure while building a row still closes it.
                    _result = new ArrayList<>(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        String _item_name;
                        String _item_thumbnailUrl;
                        // Columns are read by position, in the SELECT order cardId,
                        // shopCardSerialId, thumbnailUrl, name, numCoupon. If the SELECT list is
                        // reordered without changing these indexes, the wrong columns are read.
                        // numCoupon is a COUNT(*) subquery, which always yields a number, so it
                        // needs no isNull check.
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

                        int _item_numCoupon = _cursor.getInt(4);
                        // The constructor order is cardId, name, shopCardSerialId, thumbnailUrl,
                        // numCoupon, which is not the SELECT order. name and thumbnailUrl are both
                        // String, so exchanging them would compile.
                        CardWithCouponNum _item = new CardWithCouponNum(_item_cardId, _item_name, _item_shopCardSerialId, _item_thumbnailUrl, _item_numCoupon);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }

                return _result;
            }

            // i() on _statement is called only from finalize. The statement and its bound
            // arguments therefore stay in place for every run of call() for as long as this
            // Callable is reachable.
            @Override
            protected void finalize() {
                _statement.i();
            }
        });
    }

    @Override
    public q0_2 getLiveById(long shopCardSerialId) {
        // Both placeholders take the same shopCardSerialId. The first picks the shop row that
        // supplies shopName and the thumbnails, and the second picks the shopCoupon rows. If no
        // shop row has that serial, the inner join empties the result even when shopCoupon rows
        // exist. Two shop rows with that serial would list each coupon twice. The sort key is
        // userCouponCreateDate for couponGetType 0. It is also userCouponCreateDate for
        // couponGetType 3, unless issueCountInitial is -9999. Every other row sorts by
        // userCouponModifyDate. Newest comes first, and ties fall to couponSerialId and then
        // couponId, both descending. Example: a type 3 coupon whose issueCountInitial is -9999
        // sorts by its modify date.
        String _sql = "SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId <> -1 ORDER BY CASE  WHEN coupon.couponGetType=0   THEN coupon.userCouponCreateDate WHEN coupon.couponGetType=3 AND coupon.issueCountInitial<>-9999   THEN coupon.userCouponCreateDate ELSE coupon.userCouponModifyDate END DESC, coupon.couponSerialId DESC, coupon.couponId DESC)";
        // The 2 passed with the SQL equals the number of ? placeholders in it. The same rule
        // applies to the 0, 1 and 3 passed elsewhere in this class.
        final z _statement = z.e(_sql, 2);
        _statement.f1(1, shopCardSerialId);
        _statement.f1(2, shopCardSerialId);
        // The table array names every table the query reads. Keep it in step with the FROM and
        // JOIN clauses whenever the SQL changes.
        return new h8.a_2<CouponSummary>(_statement, this.database, new String[]{"shopCoupon", "coupon", "shop"}) {
            @Override
            protected List<CouponSummary> n(Cursor cursor) {
                // Each index comes from j8.a_2.d with the matching alias from the outer SELECT. An
                // alias renamed in the SQL must be renamed in this string too.
                int x_cursorIndexOfCouponId = j8.a_2.d(cursor, "couponId");
                int x_cursorIndexOfCouponSerialId = j8.a_2.d(cursor, "couponSerialId");
                int x_cursorIndexOfCouponGetType = j8.a_2.d(cursor, "couponGetType");
                int x_cursorIndexOfCouponGetSubType = j8.a_2.d(cursor, "couponGetSubType");
                int x_cursorIndexOfIssueEndDate = j8.a_2.d(cursor, "issueEndDate");
                int x_cursorIndexOfAvailableEndDate = j8.a_2.d(cursor, "availableEndDate");
                int x_cursorIndexOfName = j8.a_2.d(cursor, "name");
                int x_cursorIndexOfImageUrl1 = j8.a_2.d(cursor, "imageUrl1");
                int x_cursorIndexOfImageUrl2 = j8.a_2.d(cursor, "imageUrl2");
                int x_cursorIndexOfMessage1 = j8.a_2.d(cursor, "message1");
                int x_cursorIndexOfNoticeMessage = j8.a_2.d(cursor, "noticeMessage");
                int x_cursorIndexOfTransferType = j8.a_2.d(cursor, "transferType");
                int x_cursorIndexOfAvailableCount = j8.a_2.d(cursor, "availableCount");
                int x_cursorIndexOfFixed = j8.a_2.d(cursor, "fixed");
                int x_cursorIndexOfIssueCountInitial = j8.a_2.d(cursor, "issueCountInitial");
                int x_cursorIndexOfIssueCountQuantityTotal = j8.a_2.d(cursor, "issueCountQuantityTotal");
                int x_cursorIndexOfCouponIssueStampCount = j8.a_2.d(cursor, "couponIssueStampCount");
                int x_cursorIndexOfIntroduceThreshold = j8.a_2.d(cursor, "introduceThreshold");
                int x_cursorIndexOfIntroduceCouponType = j8.a_2.d(cursor, "introduceCouponType");
                int x_cursorIndexOfUseGroupFlag = j8.a_2.d(cursor, "useGroupFlag");
                int x_cursorIndexOfGroupLabel = j8.a_2.d(cursor, "groupLabel");
                int x_cursorIndexOfImageKey = j8.a_2.d(cursor, "imageKey");
                int x_cursorIndexOfImageWidth = j8.a_2.d(cursor, "imageWidth");
                int x_cursorIndexOfImageHeight = j8.a_2.d(cursor, "imageHeight");
                int x_cursorIndexOfRemainingTransferCount = j8.a_2.d(cursor, "remainingTransferCount");
                int x_cursorIndexOfWebCouponUrl = j8.a_2.d(cursor, "webCouponUrl");
                int x_cursorIndexOfWebCouponCode = j8.a_2.d(cursor, "webCouponCode");
                int x_cursorIndexOfIssuedToCardId = j8.a_2.d(cursor, "issuedToCardId");
                int x_cursorIndexOfIssuedToShopCardSerialId = j8.a_2.d(cursor, "issuedToShopCardSerialId");
                int x_cursorIndexOfShopName = j8.a_2.d(cursor, "shopName");
                int x_cursorIndexOfShopThumbnail = j8.a_2.d(cursor, "shopThumbnail");
                int x_cursorIndexOfGroupThumbnail = j8.a_2.d(cursor, "groupThumbnail");
                // Only text columns get an isNull check. Numeric columns go straight into
                // primitive locals.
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
                    // CouponSummary takes its arguments by position, in an order unlike the SELECT
                    // list. availableEndDate comes before issueEndDate, useGroupFlag is fifth, and
                    // the shop fields sit in the middle. Neighbouring arguments often share a type
                    // (long dates, int counts, String texts), so a swap compiles and mislabels
                    // data.
                    CouponSummary x_item = new CouponSummary(x_tmpCouponId, x_tmpCouponSerialId, x_tmpAvailableEndDate, x_tmpIssueEndDate, x_tmpUseGroupFlag, x_tmpImageUrl1, x_tmpImageUrl2, x_tmpName, x_tmpAvailableCount, x_tmpNoticeMessage, x_tmpMessage1, x_tmpCouponIssueStampCount, x_tmpCouponGetType, x_tmpCouponGetSubType, x_tmpIssueCountInitial, x_tmpIssueCountQuantityTotal, x_tmpGroupLabel, x_tmpShopName, x_tmpShopThumbnail, x_tmpGroupThumbnail, x_tmpIssuedToShopCardSerialId, x_tmpTransferType, x_tmpFixed, x_tmpIssuedToCardId, x_tmpIntroduceThreshold, x_tmpIntroduceCouponType, x_tmpImageKey, x_tmpImageWidth, x_tmpImageHeight, x_tmpRemainingTransferCount, x_tmpWebCouponUrl, x_tmpWebCouponCode);
                    x_results.add(x_item);
                }
                return x_results;
            }
        };
    }

    @Override
    public androidx.lifecycle.f0_2<List<CouponSummary>> getLiveByTypeAndSerial(long shopCardSerialId, int couponIssueStampCount) {
        // Only couponGetType 2 rows whose couponSerialId is -1 come back, the very rows the <> -1
        // filter removes from the other coupon queries. Of those, only rows whose
        // couponIssueStampCount equals the third argument are kept. Placeholders 1 and 2 carry
        // shopCardSerialId, as in getLiveById, and placeholder 3 carries couponIssueStampCount.
        // The newest createDate comes first.
        final z _statement = z.e("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponGetType = 2 AND coupon.couponSerialId = -1 AND  coupon.couponIssueStampCount = ? ORDER BY  coupon.createDate DESC)", 3);
        _statement.f1(1, shopCardSerialId);
        _statement.f1(2, shopCardSerialId);
        _statement.f1(3, couponIssueStampCount);
        return this.database.n().e(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                // The cursor is opened before the try, and everything read from it sits inside the
                // try, so close() runs even if a column lookup fails.
                Cursor _cursor = b_2.b(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfCouponId = j8.a_2.d(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = j8.a_2.d(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = j8.a_2.d(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = j8.a_2.d(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = j8.a_2.d(_cursor, "availableEndDate");
                    int _cursorIndexOfName = j8.a_2.d(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = j8.a_2.d(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = j8.a_2.d(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = j8.a_2.d(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = j8.a_2.d(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = j8.a_2.d(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = j8.a_2.d(_cursor, "availableCount");
                    int _cursorIndexOfFixed = j8.a_2.d(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = j8.a_2.d(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = j8.a_2.d(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = j8.a_2.d(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = j8.a_2.d(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = j8.a_2.d(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = j8.a_2.d(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = j8.a_2.d(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = j8.a_2.d(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = j8.a_2.d(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = j8.a_2.d(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = j8.a_2.d(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = j8.a_2.d(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = j8.a_2.d(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = j8.a_2.d(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = j8.a_2.d(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = j8.a_2.d(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = j8.a_2.d(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = j8.a_2.d(_cursor, "groupThumbnail");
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

                        // Positional arguments again: availableEndDate before issueEndDate, and
                        // shop fields between the group label and transferType. Keep this order in
                        // step with the CouponSummary constructor.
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
                _statement.i();
            }
        });
    }

    @Override
    public androidx.lifecycle.f0_2<Integer> getLiveBySerial(long shopCardSerialId) {
        // COUNT(*) without GROUP BY always yields exactly one row, so a shop with no matching
        // coupons gives 0 rather than null. The table array leaves out shop because this query
        // does not read it. The join matches on both couponId and couponSerialId, and rows with
        // serial -1 are not counted.
        final z _statement = z.e("SELECT COUNT(*) FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId <> -1", 1);
        _statement.f1(1, shopCardSerialId);
        return this.database.n().e(new String[]{"shopCoupon", "coupon"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor _cursor = b_2.b(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    Integer _result = null;
                    // The value is boxed as Integer, and null is returned only when the cursor has
                    // no first row or holds NULL in column 0.
                    if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getInt(0);
                    }

                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.i();
            }
        });
    }

    @Override
    public androidx.lifecycle.f0_2<List<CouponSummary>> getLiveByShop(long shopCardSerialId) {
        // Same filter as getLiveByTypeAndSerial without the stamp-count match, so every
        // couponGetType 2 row with serial -1 for this shop comes back. Rows are grouped by
        // couponIssueStampCount ascending, with the newest createDate first inside each count. A
        // missing shop row empties the result here too.
        final z _statement = z.e("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponGetType = 2 AND coupon.couponSerialId = -1 ORDER BY coupon.couponIssueStampCount ASC, coupon.createDate DESC)", 2);
        _statement.f1(1, shopCardSerialId);
        _statement.f1(2, shopCardSerialId);
        return this.database.n().e(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                Cursor _cursor = b_2.b(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfCouponId = j8.a_2.d(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = j8.a_2.d(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = j8.a_2.d(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = j8.a_2.d(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = j8.a_2.d(_cursor, "availableEndDate");
                    int _cursorIndexOfName = j8.a_2.d(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = j8.a_2.d(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = j8.a_2.d(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = j8.a_2.d(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = j8.a_2.d(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = j8.a_2.d(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = j8.a_2.d(_cursor, "availableCount");
                    int _cursorIndexOfFixed = j8.a_2.d(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = j8.a_2.d(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = j8.a_2.d(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = j8.a_2.d(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = j8.a_2.d(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = j8.a_2.d(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = j8.a_2.d(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = j8.a_2.d(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = j8.a_2.d(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = j8.a_2.d(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = j8.a_2.d(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = j8.a_2.d(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = j8.a_2.d(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = j8.a_2.d(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = j8.a_2.d(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = j8.a_2.d(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = j8.a_2.d(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = j8.a_2.d(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = j8.a_2.d(_cursor, "groupThumbnail");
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

                        // Same positional order as every other CouponSummary built in this class.
                        // A reordering there must be copied here.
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
                _statement.i();
            }
        });
    }

    @Override
    public androidx.lifecycle.f0_2<List<CouponSummary>> getLiveByIds(long[] couponSerialIds) {
        StringBuilder _stringBuilder = d_2.b();
        // Unlike the shop-scoped queries, shop is joined through shopCoupon.shopCardSerialId. A
        // coupon linked to several shops therefore appears once per link, each copy carrying that
        // shop's name and thumbnails. Serial -1 is dropped even when it is in the array.
        _stringBuilder.append("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = shopCoupon.shopCardSerialId) WHERE coupon.couponSerialId IN (");
        // couponSerialIds must not be null, because .length throws first. A duplicated serial only
        // repeats a value inside IN, and IN still matches each row once.
        int _inputSize = couponSerialIds.length;
        // The count passed here is the array length, which is also the number of values bound in
        // the loop below. The two must stay equal.
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND coupon.couponSerialId <> -1 ORDER BY coupon.couponSerialId ASC)");
        String _sql = _stringBuilder.toString();
        // Example: three serials give _argCount 3 and bind indexes 1, 2 and 3. SQLite caps how
        // many ? parameters one statement may hold, so a very long array fails when the statement
        // is compiled.
        int _argCount = 0 + _inputSize;
        final z _statement = z.e(_sql, _argCount);
        int _argIndex = 1;

        for(long _item : couponSerialIds) {
            _statement.f1(_argIndex, _item);
            ++_argIndex;
        }

        return this.database.n().e(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                Cursor _cursor = b_2.b(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfCouponId = j8.a_2.d(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = j8.a_2.d(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = j8.a_2.d(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = j8.a_2.d(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = j8.a_2.d(_cursor, "availableEndDate");
                    int _cursorIndexOfName = j8.a_2.d(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = j8.a_2.d(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = j8.a_2.d(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = j8.a_2.d(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = j8.a_2.d(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = j8.a_2.d(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = j8.a_2.d(_cursor, "availableCount");
                    int _cursorIndexOfFixed = j8.a_2.d(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = j8.a_2.d(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = j8.a_2.d(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = j8.a_2.d(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = j8.a_2.d(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = j8.a_2.d(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = j8.a_2.d(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = j8.a_2.d(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = j8.a_2.d(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = j8.a_2.d(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = j8.a_2.d(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = j8.a_2.d(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = j8.a_2.d(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = j8.a_2.d(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = j8.a_2.d(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = j8.a_2.d(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = j8.a_2.d(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = j8.a_2.d(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = j8.a_2.d(_cursor, "groupThumbnail");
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

                        // Same positional order as the other readers. Swapped neighbours of the
                        // same type would still compile.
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
                _statement.i();
            }
        });
    }

    @Override
    public androidx.lifecycle.f0_2<List<CouponSummary>> getLiveByTypeAndIds(int cardId, long[] couponSerialIds) {
        StringBuilder _stringBuilder = d_2.b();
        // The ? for shop.cardId is appended ahead of the IN list, which keeps it at index 1.
        // Anything inserted before it in the SQL shifts every index bound below.
        _stringBuilder.append("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = shopCoupon.shopCardSerialId) WHERE shop.cardId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND coupon.couponSerialId IN (");
        int _inputSize = couponSerialIds.length;
        d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND coupon.couponSerialId <> -1 ORDER BY coupon.couponSerialId ASC)");
        String _sql = _stringBuilder.toString();
        // cardId takes placeholder 1, so the serials start at index 2. Example: three serials give
        // _argCount 4, with the serials bound at 2, 3 and 4.
        int _argCount = 1 + _inputSize;
        final z _statement = z.e(_sql, _argCount);
        _statement.f1(1, cardId);
        int _argIndex = 2;

        for(long _item : couponSerialIds) {
            _statement.f1(_argIndex, _item);
            ++_argIndex;
        }

        return this.database.n().e(new String[]{"shopCoupon", "coupon", "shop"}, false, new Callable<List<CouponSummary>>() {
            @Override
            public List<CouponSummary> call() {
                List<CouponSummary> _result;
                Cursor _cursor = b_2.b(ShopCouponDaoImpl.this.database, _statement, false, null);

                try {
                    int _cursorIndexOfCouponId = j8.a_2.d(_cursor, "couponId");
                    int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
                    int _cursorIndexOfCouponGetType = j8.a_2.d(_cursor, "couponGetType");
                    int _cursorIndexOfCouponGetSubType = j8.a_2.d(_cursor, "couponGetSubType");
                    int _cursorIndexOfIssueEndDate = j8.a_2.d(_cursor, "issueEndDate");
                    int _cursorIndexOfAvailableEndDate = j8.a_2.d(_cursor, "availableEndDate");
                    int _cursorIndexOfName = j8.a_2.d(_cursor, "name");
                    int _cursorIndexOfImageUrl1 = j8.a_2.d(_cursor, "imageUrl1");
                    int _cursorIndexOfImageUrl2 = j8.a_2.d(_cursor, "imageUrl2");
                    int _cursorIndexOfMessage1 = j8.a_2.d(_cursor, "message1");
                    int _cursorIndexOfNoticeMessage = j8.a_2.d(_cursor, "noticeMessage");
                    int _cursorIndexOfTransferType = j8.a_2.d(_cursor, "transferType");
                    int _cursorIndexOfAvailableCount = j8.a_2.d(_cursor, "availableCount");
                    int _cursorIndexOfFixed = j8.a_2.d(_cursor, "fixed");
                    int _cursorIndexOfIssueCountInitial = j8.a_2.d(_cursor, "issueCountInitial");
                    int _cursorIndexOfIssueCountQuantityTotal = j8.a_2.d(_cursor, "issueCountQuantityTotal");
                    int _cursorIndexOfCouponIssueStampCount = j8.a_2.d(_cursor, "couponIssueStampCount");
                    int _cursorIndexOfIntroduceThreshold = j8.a_2.d(_cursor, "introduceThreshold");
                    int _cursorIndexOfIntroduceCouponType = j8.a_2.d(_cursor, "introduceCouponType");
                    int _cursorIndexOfUseGroupFlag = j8.a_2.d(_cursor, "useGroupFlag");
                    int _cursorIndexOfGroupLabel = j8.a_2.d(_cursor, "groupLabel");
                    int _cursorIndexOfImageKey = j8.a_2.d(_cursor, "imageKey");
                    int _cursorIndexOfImageWidth = j8.a_2.d(_cursor, "imageWidth");
                    int _cursorIndexOfImageHeight = j8.a_2.d(_cursor, "imageHeight");
                    int _cursorIndexOfRemainingTransferCount = j8.a_2.d(_cursor, "remainingTransferCount");
                    int _cursorIndexOfWebCouponUrl = j8.a_2.d(_cursor, "webCouponUrl");
                    int _cursorIndexOfWebCouponCode = j8.a_2.d(_cursor, "webCouponCode");
                    int _cursorIndexOfIssuedToCardId = j8.a_2.d(_cursor, "issuedToCardId");
                    int _cursorIndexOfIssuedToShopCardSerialId = j8.a_2.d(_cursor, "issuedToShopCardSerialId");
                    int _cursorIndexOfShopName = j8.a_2.d(_cursor, "shopName");
                    int _cursorIndexOfShopThumbnail = j8.a_2.d(_cursor, "shopThumbnail");
                    int _cursorIndexOfGroupThumbnail = j8.a_2.d(_cursor, "groupThumbnail");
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

                        // Same positional order as the other readers in this class.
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
                _statement.i();
            }
        });
    }

    @Override
    public int countBetween(long shopCardSerialId, long updated) {
        this.database.d();
        // Removes this shop's rows whose updated differs from the given value. Rows with a NULL
        // updated stay, as explained at the SQL in the constructor.
        k_2 stmt = this.deleteOtherVersionsStatement.b();
        stmt.f1(1, shopCardSerialId);
        stmt.f1(2, updated);
        this.database.e();

        int rows;
        try {
            rows = stmt.M();
            this.database.F();
        } finally {
            this.database.j();
            this.deleteOtherVersionsStatement.h(stmt);
        }

        return rows;
    }

    @Override
    public int countByTypeAndSerial(long shopCardSerialId, int couponId, long couponSerialId) {
        // Counts the links between one shop and one coupon, matching all three keys. COUNT(*)
        // always yields a row, so the 0 fallback covers only an empty cursor. This statement is
        // built fresh on each call and i() runs in finally. The live queries instead leave i() to
        // finalize.
        z _statement = z.e("SELECT COUNT(*) FROM shopCoupon WHERE shopCardSerialId = ? AND couponId = ? AND couponSerialId = ?", 3);
        _statement.f1(1, shopCardSerialId);
        _statement.f1(2, couponId);
        _statement.f1(3, couponSerialId);
        // d() is called before the query runs, as in the write methods. The cursor and the
        // statement are both released in finally.
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);

        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public Long findIdBy(long shopCardSerialId, int couponId, long couponSerialId) {
        // LIMIT 1 has no ORDER BY, so when several rows share all three keys SQLite decides which
        // _id comes back. The result is null when no row matches or when its _id is NULL.
        z _statement = z.e("SELECT _id FROM shopCoupon WHERE shopCardSerialId = ? AND couponId = ? AND couponSerialId = ?  LIMIT 1", 3);
        _statement.f1(1, shopCardSerialId);
        _statement.f1(2, couponId);
        _statement.f1(3, couponSerialId);
        this.database.d();
        Cursor _cursor = b_2.b(this.database, _statement, false, null);

        try {
            Long id = null;
            // The _id is boxed only when present, so the caller receives null rather than 0 for a
            // missing row.
            if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
                id = Long.valueOf(_cursor.getLong(0));
            }

            return id;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    /**
     * Parameters arrive as (couponSerialId, shopCardSerialId) but are bound the other way round.
     * shopCardSerialId fills placeholders 1 and 2, and couponSerialId fills placeholder 3. Both
     * are long, so a call site that swaps them still compiles.
     */
    @Override
    public q0_2 getLiveBetween(long couponSerialId, long shopCardSerialId) {
        // The subquery ends in LIMIT 1 with no ORDER BY. If one shop links to several coupon rows
        // with this couponSerialId but different couponId values, SQLite decides which one comes
        // back. A couponSerialId of -1 never matches, because the <> -1 test and the equality test
        // cannot both hold for it.
        z _statement = z.e("SELECT `couponId`, `couponSerialId`, `couponGetType`, `couponGetSubType`, `issueEndDate`, `availableEndDate`, `name`, `imageUrl1`, `imageUrl2`, `message1`, `noticeMessage`, `transferType`, `availableCount`, `fixed`, `issueCountInitial`, `issueCountQuantityTotal`, `couponIssueStampCount`, `introduceThreshold`, `introduceCouponType`, `useGroupFlag`, `groupLabel`, `imageKey`, `imageWidth`, `imageHeight`, `remainingTransferCount`, `webCouponUrl`, `webCouponCode`, `issuedToCardId`, `issuedToShopCardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail` FROM (SELECT coupon.*, shop.cardId AS issuedToCardId, shop.shopCardSerialId AS issuedToShopCardSerialId, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail FROM shopCoupon INNER JOIN coupon ON (shopCoupon.couponId = coupon.couponId AND shopCoupon.couponSerialId = coupon.couponSerialId) INNER JOIN shop ON (shop.shopCardSerialId = ?) WHERE shopCoupon.shopCardSerialId = ? AND coupon.couponSerialId <> -1 AND coupon.couponSerialId = ? LIMIT 1)", 3);
        _statement.f1(1, shopCardSerialId);
        _statement.f1(2, shopCardSerialId);
        _statement.f1(3, couponSerialId);
        return new h8.a_2<CouponSummary>(_statement, this.database, new String[]{"shopCoupon", "coupon", "shop"}) {
            @Override
            protected List<CouponSummary> n(Cursor cursor) {
                int x_cursorIndexOfCouponId = j8.a_2.d(cursor, "couponId");
                int x_cursorIndexOfCouponSerialId = j8.a_2.d(cursor, "couponSerialId");
                int x_cursorIndexOfCouponGetType = j8.a_2.d(cursor, "couponGetType");
                int x_cursorIndexOfCouponGetSubType = j8.a_2.d(cursor, "couponGetSubType");
                int x_cursorIndexOfIssueEndDate = j8.a_2.d(cursor, "issueEndDate");
                int x_cursorIndexOfAvailableEndDate = j8.a_2.d(cursor, "availableEndDate");
                int x_cursorIndexOfName = j8.a_2.d(cursor, "name");
                int x_cursorIndexOfImageUrl1 = j8.a_2.d(cursor, "imageUrl1");
                int x_cursorIndexOfImageUrl2 = j8.a_2.d(cursor, "imageUrl2");
                int x_cursorIndexOfMessage1 = j8.a_2.d(cursor, "message1");
                int x_cursorIndexOfNoticeMessage = j8.a_2.d(cursor, "noticeMessage");
                int x_cursorIndexOfTransferType = j8.a_2.d(cursor, "transferType");
                int x_cursorIndexOfAvailableCount = j8.a_2.d(cursor, "availableCount");
                int x_cursorIndexOfFixed = j8.a_2.d(cursor, "fixed");
                int x_cursorIndexOfIssueCountInitial = j8.a_2.d(cursor, "issueCountInitial");
                int x_cursorIndexOfIssueCountQuantityTotal = j8.a_2.d(cursor, "issueCountQuantityTotal");
                int x_cursorIndexOfCouponIssueStampCount = j8.a_2.d(cursor, "couponIssueStampCount");
                int x_cursorIndexOfIntroduceThreshold = j8.a_2.d(cursor, "introduceThreshold");
                int x_cursorIndexOfIntroduceCouponType = j8.a_2.d(cursor, "introduceCouponType");
                int x_cursorIndexOfUseGroupFlag = j8.a_2.d(cursor, "useGroupFlag");
                int x_cursorIndexOfGroupLabel = j8.a_2.d(cursor, "groupLabel");
                int x_cursorIndexOfImageKey = j8.a_2.d(cursor, "imageKey");
                int x_cursorIndexOfImageWidth = j8.a_2.d(cursor, "imageWidth");
                int x_cursorIndexOfImageHeight = j8.a_2.d(cursor, "imageHeight");
                int x_cursorIndexOfRemainingTransferCount = j8.a_2.d(cursor, "remainingTransferCount");
                int x_cursorIndexOfWebCouponUrl = j8.a_2.d(cursor, "webCouponUrl");
                int x_cursorIndexOfWebCouponCode = j8.a_2.d(cursor, "webCouponCode");
                int x_cursorIndexOfIssuedToCardId = j8.a_2.d(cursor, "issuedToCardId");
                int x_cursorIndexOfIssuedToShopCardSerialId = j8.a_2.d(cursor, "issuedToShopCardSerialId");
                int x_cursorIndexOfShopName = j8.a_2.d(cursor, "shopName");
                int x_cursorIndexOfShopThumbnail = j8.a_2.d(cursor, "shopThumbnail");
                int x_cursorIndexOfGroupThumbnail = j8.a_2.d(cursor, "groupThumbnail");
                List<CouponSummary> x_results = new ArrayList<>(cursor.getCount());
                // The subquery's LIMIT 1 means this loop runs at most once, so the list holds zero
                // or one item.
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
                    // The constructor order matches the other coupon readers, not the SELECT list.
                    // availableEndDate comes before issueEndDate.
                    CouponSummary x_item = new CouponSummary(x_tmpCouponId, x_tmpCouponSerialId, x_tmpAvailableEndDate, x_tmpIssueEndDate, x_tmpUseGroupFlag, x_tmpImageUrl1, x_tmpImageUrl2, x_tmpName, x_tmpAvailableCount, x_tmpNoticeMessage, x_tmpMessage1, x_tmpCouponIssueStampCount, x_tmpCouponGetType, x_tmpCouponGetSubType, x_tmpIssueCountInitial, x_tmpIssueCountQuantityTotal, x_tmpGroupLabel, x_tmpShopName, x_tmpShopThumbnail, x_tmpGroupThumbnail, x_tmpIssuedToShopCardSerialId, x_tmpTransferType, x_tmpFixed, x_tmpIssuedToCardId, x_tmpIntroduceThreshold, x_tmpIntroduceCouponType, x_tmpImageKey, x_tmpImageWidth, x_tmpImageHeight, x_tmpRemainingTransferCount, x_tmpWebCouponUrl, x_tmpWebCouponCode);
                    x_results.add(x_item);
                }
                return x_results;
            }
        };
    }

    /**
     * Collections.emptyList() is immutable, so adding to it throws UnsupportedOperationException.
     * With the raw List type, a caller can assign it to a List of any element type, at the cost of
     * an unchecked warning.
     */
    public static List emptyCouponList() {
        return Collections.emptyList();
    }
}

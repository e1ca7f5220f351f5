/*
 * Stores and reads rows of the SQLite `stamp` table through Room, turning them into Order objects
 * and into several smaller read-only result types. Writes go through two statement adapters built
 * once in the constructor: insert uses an INSERT OR REPLACE binder and update uses an UPDATE keyed
 * on `_id`, and each runs in its own transaction. Synchronous lookups bind one long argument to a
 * pooled RoomSQLiteQuery, read at most the first cursor row, and release cursor and query in a
 * finally block. The two LiveData methods keep their query alive and re-run it whenever Room's
 * invalidation tracker reports a write to an observed table. Several reads join or sub-select the
 * `shop` table, so they yield null when no matching shop row exists.
 */
package app.shop;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.card.StampData;
import app.model.Order;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import jp.lanlebex.card.ui.issuedgallery.FragIssuedRankUp;
import jp.lanlebex.card.ui.pointuse.FragPointUseConfirm;

/**
 * Room data access object for the `stamp` table behind RankUpDao. One instance holds one
 * RoomDatabase and the prepared write adapters, and it may be shared. Every query method except
 * the two returning LiveData runs on the calling thread and blocks it until SQLite answers, so
 * callers must keep those calls off the main thread.
 */
public final class StampDaoImpl implements RankUpDao {
    /**
     * Database that every statement here runs against; its transaction calls and invalidation
     * tracker are shared by all methods of this object.
     */
    private final RoomDatabase database;

    /**
     * Binds an Order into the 40-placeholder INSERT OR REPLACE statement. It is created once and
     * reused for every insert, and it keeps its compiled statement between calls instead of
     * preparing the SQL again each time.
     */
    private final EntityInsertionAdapter<Order> insertionAdapter;

    /**
     * Binds an Order into the UPDATE statement, whose 41st placeholder is the `_id` used to find
     * the row to change.
     */
    private final EntityDeletionOrUpdateAdapter<Order> updateAdapter;

    private final SharedSQLiteStatement deleteAdapter ;

    /**
     * Only supplies SQL text and binding code to the adapters here; no statement runs until one of
     * the public methods is called.
     */
    public StampDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<Order>(database) {
            @Override
            public String createQuery() {
                // The order of this column list fixes the placeholder numbers used in bind below:
                // the n-th named column takes parameter n, so adding, removing or reordering a
                // column means renumbering every later bind call. OR REPLACE lets SQLite delete an
                // existing row that would break a uniqueness constraint and then insert this one,
                // so an insert that collides on a unique column overwrites that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `stamp` (`_id`,`stampSerialId`,`stampFormatId`,`serviceProviderId`,`description`,`stampType`,`ptsLoginUrl`,`ptsPointUrl`,`ptsTouchUrl`,`stampColumns`,`stampRows`,`stampOnPicUrl`,`stampOffPicUrl`,`stampModifyDate`,`rankString1`,`rankString2`,`rankImageUrl1`,`rankStampCount`,`rankPlatinum`,`stampPicModifyDate`,`stampCardCount`,`stampSum`,`stampSumTotal`,`issueCount`,`lastIssuedStampCount`,`lastIssuedDate`,`stampExpireDiv`,`stampExpireDate`,`stampExpireTerm`,`groupLabel`,`groupImageUrl`,`modifyDate`,`stampUserId`,`stampUserBarcodeUrl`,`lastExpiredDate`,`lastExpiredStamp`,`availableUsePoint`,`usePointMin`,`usePointMax`,`termsOfServiceUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            // Fills parameters 1 to 40 from the entity's fields, in the same order as the column
            // list. The fields are boxed values, so each one is tested for null first: passing a
            // null straight to bindLong would throw on unboxing, while the check stores SQL NULL
            // instead.
            @Override
            protected void bind(SupportSQLiteStatement stmt, Order entity) {
                if (entity.id == null) {
                    stmt.bindNull(1);
                } else {
                    // Long and int-valued fields both go through bindLong, which widens an int.
                    // For example, a stampFormatId of 3 binds as 3L, and getInt turns it back into
                    // 3 when it is read.
                    stmt.bindLong(1, entity.id);
                }
                if (entity.stampSerialId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.stampSerialId);
                }
                if (entity.stampFormatId == null) {
                    stmt.bindNull(3);
                } else {
                    // Parameter numbers are 1-based, so stampFormatId, the third listed column,
                    // takes index 3, not 2.
                    stmt.bindLong(3, entity.stampFormatId);
                }

                if (entity.serviceProviderId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, entity.serviceProviderId);
                }

                if (entity.description == null) {
                    stmt.bindNull(5);
                } else {
                    // Text fields follow the same null pattern and differ only in using
                    // bindString.
                    stmt.bindString(5, entity.description);
                }

                if (entity.stampType == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, entity.stampType);
                }

                if (entity.ptsLoginUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.ptsLoginUrl);
                }

                if (entity.ptsPointUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.ptsPointUrl);
                }

                if (entity.ptsTouchUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.ptsTouchUrl);
                }

                if (entity.stampColumns == null) {
                    stmt.bindNull(10);
                } else {
                    // Columns come before rows here, as parameters 10 and 11, matching the column
                    // list in createQuery.
                    stmt.bindLong(10, entity.stampColumns);
                }

                if (entity.stampRows == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, entity.stampRows);
                }

                if (entity.stampOnPicUrl == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.stampOnPicUrl);
                }

                if (entity.stampOffPicUrl == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.stampOffPicUrl);
                }

                if (entity.stampModifyDate == null) {
                    stmt.bindNull(14);
                } else {
                    // stampModifyDate is stored as a plain long with no conversion applied, like
                    // every other date-like field in this binder.
                    stmt.bindLong(14, entity.stampModifyDate);
                }

                if (entity.rankString1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.rankString1);
                }

                if (entity.rankString2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.rankString2);
                }

                if (entity.rankImageUrl1 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.rankImageUrl1);
                }

                if (entity.rankStampCount == null) {
                    stmt.bindNull(18);
                } else {
                    // rankStampCount is bound as text, not as a number, and every read path in
                    // this class fetches it with getString, so it stays a string from end to end.
                    stmt.bindString(18, entity.rankStampCount);
                }

                if (entity.rankPlatinum == null) {
                    stmt.bindNull(19);
                } else {
                    // rankPlatinum is written as an integer taken from the entity; getLiveDetail
                    // later turns the same column into a boolean by testing whether it is
                    // non-zero.
                    stmt.bindLong(19, entity.rankPlatinum);
                }

                if (entity.stampPicModifyDate == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, entity.stampPicModifyDate);
                }

                if (entity.stampCardCount == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, entity.stampCardCount);
                }

                if (entity.stampSum == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, entity.stampSum);
                }

                if (entity.stampSumTotal == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, entity.stampSumTotal);
                }

                if (entity.issueCount == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, entity.issueCount);
                }

                if (entity.lastIssuedStampCount == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, entity.lastIssuedStampCount);
                }

                if (entity.lastIssuedDate == null) {
                    stmt.bindNull(26);
                } else {
                    // lastIssuedDate is bound as a long; the readers fetch it with getLong, so the
                    // value comes back unchanged.
                    stmt.bindLong(26, entity.lastIssuedDate);
                }
                if (entity.stampExpireDiv == null) {
                    stmt.bindNull(27);
                } else {
                    // stampExpireDiv, stampExpireDate and stampExpireTerm are bound as parameters
                    // 27 to 29; getLiveDetail reads them back by position, so they must keep
                    // matching columns in both statements.
                    stmt.bindLong(27, entity.stampExpireDiv);
                }

                if (entity.stampExpireDate == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, entity.stampExpireDate);
                }

                if (entity.stampExpireTerm == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, entity.stampExpireTerm);
                }

                if (entity.groupLabel == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, entity.groupLabel);
                }

                if (entity.groupImageUrl == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, entity.groupImageUrl);
                }

                if (entity.modifyDate == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, entity.modifyDate);
                }

                if (entity.stampUserId == null) {
                    stmt.bindNull(33);
                } else {
                    // stampUserId is bound as text even though it is an identifier; getLiveDetail
                    // and the LiveData readers all read it with getString.
                    stmt.bindString(33, entity.stampUserId);
                }

                if (entity.stampUserBarcodeUrl == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, entity.stampUserBarcodeUrl);
                }

                if (entity.lastExpiredDate == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, entity.lastExpiredDate);
                }

                if (entity.lastExpiredStamp == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindLong(36, entity.lastExpiredStamp);
                }

                if (entity.availableUsePoint == null) {
                    stmt.bindNull(37);
                } else {
                    // availableUsePoint is stored as an integer here and read back as a boolean in
                    // getLiveDetail, where any non-zero value counts as true.
                    stmt.bindLong(37, entity.availableUsePoint);
                }

                if (entity.usePointMin == null) {
                    stmt.bindNull(38);
                } else {
                    // usePointMin and usePointMax are stored as given; this binder does not check
                    // that the minimum is below the maximum.
                    stmt.bindLong(38, entity.usePointMin);
                }

                if (entity.usePointMax == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, entity.usePointMax);
                }

                if (entity.termsOfServiceUrl == null) {
                    stmt.bindNull(40);
                } else {
                    // This must stay the 40th and final parameter so it matches the 40
                    // placeholders in createQuery.
                    stmt.bindString(40, entity.termsOfServiceUrl);
                }
            }
        };
        // Update adapter: its handle method binds one entity, runs the UPDATE and returns how many
        // rows changed, a count that update discards.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Order>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement with an error, and the
                // transaction opened in update then rolls back. Every column, `_id` included, is
                // rewritten, but the row is found by the WHERE `_id`, which is bound from the same
                // field. So `_id` is set to the value it already has, and this path never moves a
                // row to a new `_id`.
                return "UPDATE OR ABORT `stamp` SET `_id` = ?,`stampSerialId` = ?,`stampFormatId` = ?,`serviceProviderId` = ?,`description` = ?,`stampType` = ?,`ptsLoginUrl` = ?,`ptsPointUrl` = ?,`ptsTouchUrl` = ?,`stampColumns` = ?,`stampRows` = ?,`stampOnPicUrl` = ?,`stampOffPicUrl` = ?,`stampModifyDate` = ?,`rankString1` = ?,`rankString2` = ?,`rankImageUrl1` = ?,`rankStampCount` = ?,`rankPlatinum` = ?,`stampPicModifyDate` = ?,`stampCardCount` = ?,`stampSum` = ?,`stampSumTotal` = ?,`issueCount` = ?,`lastIssuedStampCount` = ?,`lastIssuedDate` = ?,`stampExpireDiv` = ?,`stampExpireDate` = ?,`stampExpireTerm` = ?,`groupLabel` = ?,`groupImageUrl` = ?,`modifyDate` = ?,`stampUserId` = ?,`stampUserBarcodeUrl` = ?,`lastExpiredDate` = ?,`lastExpiredStamp` = ?,`availableUsePoint` = ?,`usePointMin` = ?,`usePointMax` = ?,`termsOfServiceUrl` = ? WHERE `_id` = ?";
            }

            // Parameters 1 to 40 repeat the insert binder exactly, field for field; the only
            // addition is parameter 41 for the WHERE clause.
            @Override
            protected void bind(SupportSQLiteStatement stmt, Order entity) {
                if (entity.id == null) {
                    stmt.bindNull(1);
                } else {
                    // `_id` is bound twice from entity.id, once here for SET and once as parameter
                    // 41 for WHERE; both bindings must stay in step.
                    stmt.bindLong(1, entity.id);
                }
                if (entity.stampSerialId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.stampSerialId);
                }
                if (entity.stampFormatId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, entity.stampFormatId);
                }

                if (entity.serviceProviderId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, entity.serviceProviderId);
                }

                if (entity.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.description);
                }

                if (entity.stampType == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, entity.stampType);
                }

                if (entity.ptsLoginUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.ptsLoginUrl);
                }

                if (entity.ptsPointUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.ptsPointUrl);
                }

                if (entity.ptsTouchUrl == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.ptsTouchUrl);
                }

                if (entity.stampColumns == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, entity.stampColumns);
                }

                if (entity.stampRows == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, entity.stampRows);
                }

                if (entity.stampOnPicUrl == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, entity.stampOnPicUrl);
                }

                if (entity.stampOffPicUrl == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.stampOffPicUrl);
                }

                if (entity.stampModifyDate == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, entity.stampModifyDate);
                }

                if (entity.rankString1 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.rankString1);
                }

                if (entity.rankString2 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.rankString2);
                }

                if (entity.rankImageUrl1 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, entity.rankImageUrl1);
                }

                if (entity.rankStampCount == null) {
                    stmt.bindNull(18);
                } else {
                    // rankStampCount is text in the update too; binding it with bindLong here
                    // would store a different SQLite type than insert does.
                    stmt.bindString(18, entity.rankStampCount);
                }

                if (entity.rankPlatinum == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, entity.rankPlatinum);
                }

                if (entity.stampPicModifyDate == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, entity.stampPicModifyDate);
                }

                if (entity.stampCardCount == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, entity.stampCardCount);
                }

                if (entity.stampSum == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, entity.stampSum);
                }

                if (entity.stampSumTotal == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, entity.stampSumTotal);
                }

                if (entity.issueCount == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, entity.issueCount);
                }

                if (entity.lastIssuedStampCount == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, entity.lastIssuedStampCount);
                }

                if (entity.lastIssuedDate == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, entity.lastIssuedDate);
                }
                if (entity.stampExpireDiv == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, entity.stampExpireDiv);
                }

                if (entity.stampExpireDate == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, entity.stampExpireDate);
                }

                if (entity.stampExpireTerm == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, entity.stampExpireTerm);
                }

                if (entity.groupLabel == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindString(30, entity.groupLabel);
                }

                if (entity.groupImageUrl == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, entity.groupImageUrl);
                }

                if (entity.modifyDate == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindLong(32, entity.modifyDate);
                }

                if (entity.stampUserId == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, entity.stampUserId);
                }

                if (entity.stampUserBarcodeUrl == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, entity.stampUserBarcodeUrl);
                }

                if (entity.lastExpiredDate == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, entity.lastExpiredDate);
                }

                if (entity.lastExpiredStamp == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindLong(36, entity.lastExpiredStamp);
                }

                if (entity.availableUsePoint == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, entity.availableUsePoint);
                }

                if (entity.usePointMin == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindLong(38, entity.usePointMin);
                }

                if (entity.usePointMax == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, entity.usePointMax);
                }

                if (entity.termsOfServiceUrl == null) {
                    stmt.bindNull(40);
                } else {
                    // Last SET value; the WHERE parameter follows as number 41.
                    stmt.bindString(40, entity.termsOfServiceUrl);
                }
                // WHERE `_id` = ?
                if (entity.id == null) {
                    // With a null id the clause becomes `_id` = NULL, which is never true in SQL.
                    // No row is updated and no error is raised.
                    stmt.bindNull(41);
                } else {
                    stmt.bindLong(41, entity.id);
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM stamp";
            }
        };
    }

    // No type converters are needed by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns a shared immutable list, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * Runs the write in its own transaction. If the adapter throws, setTransactionSuccessful is
     * skipped, and endTransaction in the finally block rolls the insert back, so a failed insert
     * leaves the table as it was.
     */
    @Override
    public void insert(final Order order) {
        // Room throws here if the calling thread is inside a suspending transaction, where a
        // blocking write like this one is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(order);
            // Marking success must stay the last step inside try; anything placed after it that
            // threw would still be committed by endTransaction.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on every path, which commits or rolls back and frees the connection for other
            // callers.
            this.database.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as insert. An Order whose `_id` matches no row leaves the
     * table unchanged and raises nothing, because the row count from handle is ignored.
     */
    @Override
    public void update(final Order order) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the entity through the update adapter and runs the statement once; the
            // returned row count is dropped.
            this.updateAdapter.handle(order);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Despite its name, it reads one card's display data synchronously, with no LiveData involved.
     * The INNER JOIN with `shop` returns a stamp row only when some shop row has the same
     * stampSerialId. Otherwise, or when no stamp row matches, the method returns null. LIMIT 1
     * keeps only the first joined row when several shop rows share the serial.
     */
    @Override
    public StampData getLiveDetail(final long stampId) {
        // The cursor below is read by position, so index 0 is stampSerialId and index 25 is
        // stampOffPicUrl. The SELECT list, the getX indexes and the StampData constructor's
        // argument order must all change together.
        final String _sql = "SELECT " +
                "stamp.stampSerialId AS stampSerialId," +
                "stamp.stampFormatId AS stampFormatId," +
                "stamp.stampType AS stampType," +
                "stamp.stampUserId AS stampUserId," +
                "stamp.stampUserBarcodeUrl AS stampUserBarcodeUrl," +
                "stamp.issueCount AS issueCount," +
                "stamp.stampSum AS stampSum," +
                "stamp.stampSumTotal AS stampSumTotal," +
                "stamp.rankStampCount AS rankStampCount," +
                "stamp.rankPlatinum AS rankPlatinum," +
                "stamp.stampCardCount AS stampCardCount," +
                "stamp.availableUsePoint AS availableUsePoint," +
                "stamp.usePointMin AS usePointMin," +
                "stamp.usePointMax AS usePointMax," +
                "stamp.description AS description," +
                "stamp.lastIssuedDate AS lastIssuedDate," +
                "stamp.stampExpireDiv AS stampExpireDiv," +
                "stamp.stampExpireDate AS stampExpireDate," +
                "stamp.stampExpireTerm AS stampExpireTerm," +
                "stamp.rankImageUrl1 AS rankImageUrl1," +
                "stamp.rankString1 AS rankString1," +
                "stamp.rankString2 AS rankString2," +
                "stamp.stampRows AS stampRows," +
                "stamp.stampColumns AS stampColumns," +
                "stamp.stampOnPicUrl AS stampOnPicUrl," +
                "stamp.stampOffPicUrl AS stampOffPicUrl " +
                "FROM stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE stamp.stampSerialId=? LIMIT 1";
        // Takes a query object from Room's shared pool with room for one bound argument. The
        // release call in the finally block returns it, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite parameters start at 1, so the single `?` in the WHERE clause is index 1.
        _statement.bindLong(_argIndex, stampId);
        this.database.assertNotSuspendingTransaction();
        StampData rtn = null;
        // maybeCopy is false, so the query's own cursor is used directly, and no cancellation
        // signal is passed. The query runs to completion on the calling thread.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // moveToFirst returns false on an empty result, which leaves rtn null and skips all
            // mapping.
            if (_cursor.moveToFirst()) {
                final long _stampSerialId;
                // Primitive columns are read without a null check. On Android, getInt or getLong
                // on a NULL value yields 0, so a missing stampFormatId or issueCount reaches
                // StampData as 0, not null.
                _stampSerialId = _cursor.getLong(0);
                final int _stampFormatId;
                _stampFormatId = _cursor.getInt(1);
                final int _stampType;
                _stampType = _cursor.getInt(2);
                final String _stampUserId;
                // Text columns are tested with isNull so that a NULL reaches StampData as null.
                if (_cursor.isNull(3)) {
                    _stampUserId = null;
                } else {
                    _stampUserId = _cursor.getString(3);
                }
                final String _stampUserBarcodeUrl;
                if (_cursor.isNull(4)) {
                    _stampUserBarcodeUrl = null;
                } else {
                    _stampUserBarcodeUrl = _cursor.getString(4);
                }
                final int _issueCount;
                _issueCount = _cursor.getInt(5);
                final int _stampSum;
                _stampSum = _cursor.getInt(6);
                final int _stampSumTotal;
                _stampSumTotal = _cursor.getInt(7);
                final String _rankStampCount;
                if (_cursor.isNull(8)) {
                    _rankStampCount = null;
                } else {
                    // rankStampCount at index 8 is taken as a string, matching how both writers
                    // bind it.
                    _rankStampCount = _cursor.getString(8);
                }
                final boolean _rankPlatinum;
                final int _tmp;
                _tmp = _cursor.getInt(9);
                // Turns the stored integer into a boolean: any non-zero value is true. For
                // example, 1 or 2 give true, and 0, or a NULL read as 0, gives false.
                _rankPlatinum = _tmp != 0;
                final int _stampCardCount;
                _stampCardCount = _cursor.getInt(10);
                final boolean _availableUsePoint;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(11);
                // availableUsePoint at index 11 follows the same rule: a stored 0 means false,
                // anything else true.
                _availableUsePoint = _tmp_1 != 0;
                final int _usePointMin;
                _usePointMin = _cursor.getInt(12);
                final int _usePointMax;
                _usePointMax = _cursor.getInt(13);
                final String _description;
                if (_cursor.isNull(14)) {
                    _description = null;
                } else {
                    _description = _cursor.getString(14);
                }
                final long _lastIssuedDate;
                // lastIssuedDate at index 15 and stampExpireDate at index 17 are read as longs
                // because the writers bind them with bindLong; narrowing them with getInt would
                // lose large values.
                _lastIssuedDate = _cursor.getLong(15);
                final int _stampExpireDiv;
                _stampExpireDiv = _cursor.getInt(16);
                final long _stampExpireDate;
                _stampExpireDate = _cursor.getLong(17);
                final int _stampExpireTerm;
                _stampExpireTerm = _cursor.getInt(18);
                final String _rankImageUrl1;
                if (_cursor.isNull(19)) {
                    _rankImageUrl1 = null;
                } else {
                    _rankImageUrl1 = _cursor.getString(19);
                }
                final String _rankString1;
                if (_cursor.isNull(20)) {
                    _rankString1 = null;
                } else {
                    _rankString1 = _cursor.getString(20);
                }
                final String _rankString2;
                if (_cursor.isNull(21)) {
                    _rankString2 = null;
                } else {
                    _rankString2 = _cursor.getString(21);
                }
                final int _stampRows;
                // Rows come before columns here, index 22 then 23, which is the reverse of their
                // order in the table's insert statement; these indexes follow the SELECT list, not
                // the table.
                _stampRows = _cursor.getInt(22);
                final int _stampColumns;
                _stampColumns = _cursor.getInt(23);
                final String _stampOnPicUrl;
                if (_cursor.isNull(24)) {
                    _stampOnPicUrl = null;
                } else {
                    _stampOnPicUrl = _cursor.getString(24);
                }
                final String _stampOffPicUrl;
                if (_cursor.isNull(25)) {
                    _stampOffPicUrl = null;
                } else {
                    _stampOffPicUrl = _cursor.getString(25);
                }
                // Arguments are passed by position. Many share a type (int, long or String), so
                // swapping two of them still compiles and silently mixes up values; the order must
                // match StampData's constructor.
                rtn = new StampData(_stampSerialId,_stampFormatId,_stampType,_stampUserId,_stampUserBarcodeUrl,_issueCount,_stampSum,_stampSumTotal,_rankStampCount,_rankPlatinum,_stampCardCount,_availableUsePoint,_usePointMin,_usePointMax,_description,_lastIssuedDate,_stampExpireDiv,_stampExpireDate,_stampExpireTerm,_rankImageUrl1,_rankString1,_rankString2,_stampRows,_stampColumns,_stampOnPicUrl,_stampOffPicUrl);
            }
        } finally {
            // The cursor is closed before the pooled statement is released, and both steps run
            // even if a read above throws.
            _cursor.close();
            _statement.release();
        }
        return rtn;
    }

    /**
     * Returns the `_id` of one stamp row with the given stampSerialId, or null when no row matches
     * or that `_id` is NULL. There is no ORDER BY, so when several rows share the serial, which
     * one LIMIT 1 keeps is up to SQLite.
     */
    @Override
    public Long findRankUpId(long shop) {
        final String _sql = "SELECT _id FROM stamp WHERE stampSerialId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, shop);
        this.database.assertNotSuspendingTransaction();
        Long _result = null;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // The boxed Long lets null stand for both "no row" and "NULL value"; callers
                // cannot tell the two apart from the result.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns a LiveData that runs the query while it has active observers and runs it again after
     * every write to `stamp` seen by Room's invalidation tracker. It emits the mapped Order, or
     * null when no row has the given stampSerialId. The query runs on Room's query executor, not
     * on the calling thread.
     */
    @Override
    public LiveData<Order> getLiveById(final long shop) {
        final String _sql = "SELECT * FROM stamp WHERE stamp.stampSerialId = ?";
        // Bound once here and reused on every later run of call below, so it is not released after
        // each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, shop);
        // The table array must list every table the query reads; a write to a table left out would
        // not trigger a refresh. false means each run is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"stamp"}, false, new Callable<Order>() {
            // The pooled statement is released only when this Callable is garbage-collected,
            // because the LiveData may re-run the query at any time until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
            @Override
            public Order call() throws Exception {
                // Each run opens a fresh cursor over the same bound statement and closes it in the
                // finally block below.
                final Cursor _cursor = DBUtil.query(StampDaoImpl.this.database, _statement, false, null);
                try {
                    // With SELECT *, columns are located by name, so their order in the table does
                    // not matter. getColumnIndexOrThrow throws if a listed column is absent, which
                    // fails the whole run rather than emitting a partly filled Order.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
                    final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
                    final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceProviderId");

                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "stampType");
                    final int _cursorIndexOfPtsLoginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ptsLoginUrl");
                    final int _cursorIndexOfPtsPointUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ptsPointUrl");

                    final int _cursorIndexOfPtsTouchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ptsTouchUrl");
                    final int _cursorIndexOfStampColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "stampColumns");
                    final int _cursorIndexOfStampRows = CursorUtil.getColumnIndexOrThrow(_cursor, "stampRows");
                    final int _cursorIndexOfStampOnPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stampOnPicUrl");

                    final int _cursorIndexOfStampOffPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stampOffPicUrl");
                    final int _cursorIndexOfStampModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "stampModifyDate");
                    final int _cursorIndexOfRankString1= CursorUtil.getColumnIndexOrThrow(_cursor, "rankString1");
                    final int _cursorIndexOfRankString2= CursorUtil.getColumnIndexOrThrow(_cursor, "rankString2");

                    final int _cursorIndexOfRankImageUrl1= CursorUtil.getColumnIndexOrThrow(_cursor, "rankImageUrl1");
                    final int _cursorIndexOfRankStampCount= CursorUtil.getColumnIndexOrThrow(_cursor, "rankStampCount");
                    final int _cursorIndexOfRankPlatinum= CursorUtil.getColumnIndexOrThrow(_cursor, "rankPlatinum");
                    final int _cursorIndexOfStampPicModifyDate= CursorUtil.getColumnIndexOrThrow(_cursor, "stampPicModifyDate");

                    final int _cursorIndexOfStampCardCount= CursorUtil.getColumnIndexOrThrow(_cursor, "stampCardCount");
                    final int _cursorIndexOfStampSum= CursorUtil.getColumnIndexOrThrow(_cursor, "stampSum");
                    final int _cursorIndexOfStampSumTotal= CursorUtil.getColumnIndexOrThrow(_cursor, "stampSumTotal");
                    final int _cursorIndexOfIssueCount= CursorUtil.getColumnIndexOrThrow(_cursor, "issueCount");

                    final int _cursorIndexOfLastIssuedStampCount= CursorUtil.getColumnIndexOrThrow(_cursor, "lastIssuedStampCount");
                    final int _cursorIndexOfLastIssuedDate= CursorUtil.getColumnIndexOrThrow(_cursor, "lastIssuedDate");
                    final int _cursorIndexOfStampExpireDiv= CursorUtil.getColumnIndexOrThrow(_cursor, "stampExpireDiv");
                    final int _cursorIndexOfStampExpireDate= CursorUtil.getColumnIndexOrThrow(_cursor, "stampExpireDate");

                    final int _cursorIndexOfStampExpireTerm= CursorUtil.getColumnIndexOrThrow(_cursor, "stampExpireTerm");
                    final int _cursorIndexOfGroupLabel= CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    final int _cursorIndexOfGroupImageUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "groupImageUrl");
                    final int _cursorIndexOfModifyDate= CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");

                    final int _cursorIndexOfStampUserId= CursorUtil.getColumnIndexOrThrow(_cursor, "stampUserId");
                    final int _cursorIndexOfStampUserBarcodeUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "stampUserBarcodeUrl");
                    final int _cursorIndexOfLastExpiredDate= CursorUtil.getColumnIndexOrThrow(_cursor, "lastExpiredDate");
                    final int _cursorIndexOfLastExpiredStamp= CursorUtil.getColumnIndexOrThrow(_cursor, "lastExpiredStamp");

                    final int _cursorIndexOfAvailableUsePoint= CursorUtil.getColumnIndexOrThrow(_cursor, "availableUsePoint");
                    final int _cursorIndexOfUsePointMin= CursorUtil.getColumnIndexOrThrow(_cursor, "usePointMin");
                    final int _cursorIndexOfUsePointMax= CursorUtil.getColumnIndexOrThrow(_cursor, "usePointMax");
                    final int _cursorIndexOfTermsOfServiceUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfServiceUrl");

                    final Order _result;
                    // Only the first row is mapped; further rows sharing the same stampSerialId
                    // are ignored.
                    if(_cursor.moveToFirst()) {
                        // A fresh Order is built on every run, so observers never receive an
                        // object reused from an earlier emission.
                        _result = new Order();
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            // Each field takes null for a stored NULL and the column value
                            // otherwise, so no field keeps whatever default Order gives it.
                            _result.id= null;
                        } else {
                            _result.id= _cursor.getLong(_cursorIndexOfId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
                            _result.stampSerialId = null;
                        } else {
                            _result.stampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampFormatId)) {
                            _result.stampFormatId = null;
                        } else {
                            // Integer-backed fields are read with getInt only after the null
                            // check, so the boxed field is null only for a stored NULL, not for 0.
                            _result.stampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
                        }

                        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
                            _result.serviceProviderId = null;
                        } else {
                            _result.serviceProviderId = _cursor.getInt(_cursorIndexOfServiceProviderId);
                        }

                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _result.description = null;
                        } else {
                            _result.description = _cursor.getString(_cursorIndexOfDescription);
                        }

                        if (_cursor.isNull(_cursorIndexOfStampType)) {
                            _result.stampType = null;
                        } else {
                            _result.stampType = _cursor.getInt(_cursorIndexOfStampType);
                        }

                        if (_cursor.isNull(_cursorIndexOfPtsLoginUrl)) {
                            _result.ptsLoginUrl = null;
                        } else {
                            _result.ptsLoginUrl = _cursor.getString(_cursorIndexOfPtsLoginUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfPtsPointUrl)) {
                            _result.ptsPointUrl = null;
                        } else {
                            _result.ptsPointUrl = _cursor.getString(_cursorIndexOfPtsPointUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfPtsTouchUrl)) {
                            _result.ptsTouchUrl = null;
                        } else {
                            _result.ptsTouchUrl = _cursor.getString(_cursorIndexOfPtsTouchUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampColumns)) {
                            _result.stampColumns= null;
                        } else {
                            _result.stampColumns= _cursor.getInt(_cursorIndexOfStampColumns);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampRows)) {
                            _result.stampRows = null;
                        } else {
                            _result.stampRows = _cursor.getInt(_cursorIndexOfStampRows);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampOnPicUrl)) {
                            _result.stampOnPicUrl = null;
                        } else {
                            _result.stampOnPicUrl = _cursor.getString(_cursorIndexOfStampOnPicUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampOffPicUrl)) {
                            _result.stampOffPicUrl = null;
                        } else {
                            _result.stampOffPicUrl = _cursor.getString(_cursorIndexOfStampOffPicUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampModifyDate)) {
                            _result.stampModifyDate = null;
                        } else {
                            _result.stampModifyDate = _cursor.getLong(_cursorIndexOfStampModifyDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankString1)) {
                            _result.rankString1= null;
                        } else {
                            _result.rankString1= _cursor.getString(_cursorIndexOfRankString1);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankString2)) {
                            _result.rankString2= null;
                        } else {
                            _result.rankString2= _cursor.getString(_cursorIndexOfRankString2);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankImageUrl1)) {
                            _result.rankImageUrl1= null;
                        } else {
                            _result.rankImageUrl1= _cursor.getString(_cursorIndexOfRankImageUrl1);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankStampCount)) {
                            _result.rankStampCount= null;
                        } else {
                            // rankStampCount comes back as text here too, in step with both
                            // writers.
                            _result.rankStampCount= _cursor.getString(_cursorIndexOfRankStampCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankPlatinum)) {
                            _result.rankPlatinum= null;
                        } else {
                            // rankPlatinum stays an integer on Order; only getLiveDetail turns it
                            // into a boolean.
                            _result.rankPlatinum= _cursor.getInt(_cursorIndexOfRankPlatinum);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampPicModifyDate)) {
                            _result.stampPicModifyDate= null;
                        } else {
                            _result.stampPicModifyDate= _cursor.getLong(_cursorIndexOfStampPicModifyDate);
                        }

                        if (_cursor.isNull(_cursorIndexOfStampCardCount)) {
                            _result.stampCardCount= null;
                        } else {
                            _result.stampCardCount= _cursor.getInt(_cursorIndexOfStampCardCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampSum)) {
                            _result.stampSum= null;
                        } else {
                            _result.stampSum= _cursor.getInt(_cursorIndexOfStampSum);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampSumTotal)) {
                            _result.stampSumTotal= null;
                        } else {
                            _result.stampSumTotal= _cursor.getInt(_cursorIndexOfStampSumTotal);
                        }
                        if (_cursor.isNull(_cursorIndexOfIssueCount)) {
                            _result.issueCount= null;
                        } else {
                            _result.issueCount= _cursor.getInt(_cursorIndexOfIssueCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastIssuedStampCount)) {
                            _result.lastIssuedStampCount= null;
                        } else {
                            _result.lastIssuedStampCount= _cursor.getInt(_cursorIndexOfLastIssuedStampCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastIssuedDate)) {
                            _result.lastIssuedDate= null;
                        } else {
                            _result.lastIssuedDate= _cursor.getLong(_cursorIndexOfLastIssuedDate);
                        }

                        if (_cursor.isNull(_cursorIndexOfStampExpireDiv)) {
                            _result.stampExpireDiv= null;
                        } else {
                            _result.stampExpireDiv= _cursor.getInt(_cursorIndexOfStampExpireDiv);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampExpireDate)) {
                            _result.stampExpireDate= null;
                        } else {
                            // Expiry date and modify dates are copied as raw longs, with no
                            // conversion to a date type.
                            _result.stampExpireDate= _cursor.getLong(_cursorIndexOfStampExpireDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampExpireTerm)) {
                            _result.stampExpireTerm= null;
                        } else {
                            _result.stampExpireTerm= _cursor.getInt(_cursorIndexOfStampExpireTerm);
                        }
                        if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _result.groupLabel= null;
                        } else {
                            _result.groupLabel= _cursor.getString(_cursorIndexOfGroupLabel);
                        }
                        if (_cursor.isNull(_cursorIndexOfGroupImageUrl)) {
                            _result.groupImageUrl= null;
                        } else {
                            _result.groupImageUrl= _cursor.getString(_cursorIndexOfGroupImageUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfModifyDate)) {
                            _result.modifyDate= null;
                        } else {
                            _result.modifyDate= _cursor.getLong(_cursorIndexOfModifyDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampUserId)) {
                            _result.stampUserId= null;
                        } else {
                            _result.stampUserId= _cursor.getString(_cursorIndexOfStampUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampUserBarcodeUrl)) {
                            _result.stampUserBarcodeUrl= null;
                        } else {
                            _result.stampUserBarcodeUrl= _cursor.getString(_cursorIndexOfStampUserBarcodeUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastExpiredDate)) {
                            _result.lastExpiredDate= null;
                        } else {
                            _result.lastExpiredDate= _cursor.getLong(_cursorIndexOfLastExpiredDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastExpiredStamp)) {
                            _result.lastExpiredStamp= null;
                        } else {
                            _result.lastExpiredStamp= _cursor.getInt(_cursorIndexOfLastExpiredStamp);
                        }

                        if (_cursor.isNull(_cursorIndexOfAvailableUsePoint)) {
                            _result.availableUsePoint= null;
                        } else {
                            _result.availableUsePoint= _cursor.getInt(_cursorIndexOfAvailableUsePoint);
                        }
                        if (_cursor.isNull(_cursorIndexOfUsePointMin)) {
                            _result.usePointMin= null;
                        } else {
                            _result.usePointMin= _cursor.getInt(_cursorIndexOfUsePointMin);
                        }
                        if (_cursor.isNull(_cursorIndexOfUsePointMax)) {
                            _result.usePointMax= null;
                        } else {
                            _result.usePointMax= _cursor.getInt(_cursorIndexOfUsePointMax);
                        }
                        if (_cursor.isNull(_cursorIndexOfTermsOfServiceUrl)) {
                            _result.termsOfServiceUrl= null;
                        } else {
                            _result.termsOfServiceUrl= _cursor.getString(_cursorIndexOfTermsOfServiceUrl);
                        }
                    }
                    else {
                        // When no row matches, observers receive null rather than keeping the
                        // previous value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the statement must outlive this run for the
                    // next refresh.
                    _cursor.close();
                }
            }
        });
    }


    /**
     * Like getLiveById, but picks the stamp row through a shop's cardId. The subquery takes
     * stampSerialId from the first shop row with that cardId. If there is none, it yields NULL,
     * which matches no stamp row, and null is emitted.
     */
    @Override
    public LiveData<Order> getLiveByType(final int shop) {
        // The outer query has no LIMIT; only the first row is mapped below, so extra stamp rows
        // with the same serial are never emitted.
        final String _sql = "SELECT * FROM stamp WHERE stamp.stampSerialId = (SELECT stampSerialId FROM shop WHERE shop.cardId = ? LIMIT 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int argument is widened to long for binding; for example, a cardId of 42 binds as
        // 42L.
        _statement.bindLong(_argIndex, shop);
        // Both tables are observed because the result depends on `shop` through the subquery:
        // changing a shop's cardId or stampSerialId can change which stamp row is emitted even
        // when `stamp` itself is untouched.
        return this.database.getInvalidationTracker().createLiveData(new String[] {"stamp","shop"}, false, new Callable<Order>() {
            // Releasing here, not after each query, keeps the bound cardId available to every
            // re-run.
            @Override
            protected void finalize() {
                _statement.release();
            }
            @Override
            public Order call() throws Exception {
                final Cursor _cursor = DBUtil.query(StampDaoImpl.this.database, _statement, false, null);
                try {
                    // Column lookups are repeated on every run; each name the mapping below reads
                    // must appear here, or the index variable would not exist.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
                    final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
                    final int _cursorIndexOfServiceProviderId = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceProviderId");

                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfStampType = CursorUtil.getColumnIndexOrThrow(_cursor, "stampType");
                    final int _cursorIndexOfPtsLoginUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ptsLoginUrl");
                    final int _cursorIndexOfPtsPointUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ptsPointUrl");

                    final int _cursorIndexOfPtsTouchUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ptsTouchUrl");
                    final int _cursorIndexOfStampColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "stampColumns");
                    final int _cursorIndexOfStampRows = CursorUtil.getColumnIndexOrThrow(_cursor, "stampRows");
                    final int _cursorIndexOfStampOnPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stampOnPicUrl");

                    final int _cursorIndexOfStampOffPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stampOffPicUrl");
                    final int _cursorIndexOfStampModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "stampModifyDate");
                    final int _cursorIndexOfRankString1= CursorUtil.getColumnIndexOrThrow(_cursor, "rankString1");
                    final int _cursorIndexOfRankString2= CursorUtil.getColumnIndexOrThrow(_cursor, "rankString2");

                    final int _cursorIndexOfRankImageUrl1= CursorUtil.getColumnIndexOrThrow(_cursor, "rankImageUrl1");
                    final int _cursorIndexOfRankStampCount= CursorUtil.getColumnIndexOrThrow(_cursor, "rankStampCount");
                    final int _cursorIndexOfRankPlatinum= CursorUtil.getColumnIndexOrThrow(_cursor, "rankPlatinum");
                    final int _cursorIndexOfStampPicModifyDate= CursorUtil.getColumnIndexOrThrow(_cursor, "stampPicModifyDate");

                    final int _cursorIndexOfStampCardCount= CursorUtil.getColumnIndexOrThrow(_cursor, "stampCardCount");
                    final int _cursorIndexOfStampSum= CursorUtil.getColumnIndexOrThrow(_cursor, "stampSum");
                    final int _cursorIndexOfStampSumTotal= CursorUtil.getColumnIndexOrThrow(_cursor, "stampSumTotal");
                    final int _cursorIndexOfIssueCount= CursorUtil.getColumnIndexOrThrow(_cursor, "issueCount");

                    final int _cursorIndexOfLastIssuedStampCount= CursorUtil.getColumnIndexOrThrow(_cursor, "lastIssuedStampCount");
                    final int _cursorIndexOfLastIssuedDate= CursorUtil.getColumnIndexOrThrow(_cursor, "lastIssuedDate");
                    final int _cursorIndexOfStampExpireDiv= CursorUtil.getColumnIndexOrThrow(_cursor, "stampExpireDiv");
                    final int _cursorIndexOfStampExpireDate= CursorUtil.getColumnIndexOrThrow(_cursor, "stampExpireDate");

                    final int _cursorIndexOfStampExpireTerm= CursorUtil.getColumnIndexOrThrow(_cursor, "stampExpireTerm");
                    final int _cursorIndexOfGroupLabel= CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    final int _cursorIndexOfGroupImageUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "groupImageUrl");
                    final int _cursorIndexOfModifyDate= CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");

                    final int _cursorIndexOfStampUserId= CursorUtil.getColumnIndexOrThrow(_cursor, "stampUserId");
                    final int _cursorIndexOfStampUserBarcodeUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "stampUserBarcodeUrl");
                    final int _cursorIndexOfLastExpiredDate= CursorUtil.getColumnIndexOrThrow(_cursor, "lastExpiredDate");
                    final int _cursorIndexOfLastExpiredStamp= CursorUtil.getColumnIndexOrThrow(_cursor, "lastExpiredStamp");

                    final int _cursorIndexOfAvailableUsePoint= CursorUtil.getColumnIndexOrThrow(_cursor, "availableUsePoint");
                    final int _cursorIndexOfUsePointMin= CursorUtil.getColumnIndexOrThrow(_cursor, "usePointMin");
                    final int _cursorIndexOfUsePointMax= CursorUtil.getColumnIndexOrThrow(_cursor, "usePointMax");
                    final int _cursorIndexOfTermsOfServiceUrl= CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfServiceUrl");

                    final Order _result;
                    // At most one Order is built per run, from the first row the outer query
                    // returns.
                    if(_cursor.moveToFirst()) {
                        _result = new Order();
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _result.id= null;
                        } else {
                            _result.id= _cursor.getLong(_cursorIndexOfId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
                            _result.stampSerialId = null;
                        } else {
                            _result.stampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampFormatId)) {
                            _result.stampFormatId = null;
                        } else {
                            _result.stampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
                        }

                        if (_cursor.isNull(_cursorIndexOfServiceProviderId)) {
                            _result.serviceProviderId = null;
                        } else {
                            _result.serviceProviderId = _cursor.getInt(_cursorIndexOfServiceProviderId);
                        }

                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _result.description = null;
                        } else {
                            _result.description = _cursor.getString(_cursorIndexOfDescription);
                        }

                        if (_cursor.isNull(_cursorIndexOfStampType)) {
                            _result.stampType = null;
                        } else {
                            _result.stampType = _cursor.getInt(_cursorIndexOfStampType);
                        }

                        if (_cursor.isNull(_cursorIndexOfPtsLoginUrl)) {
                            _result.ptsLoginUrl = null;
                        } else {
                            _result.ptsLoginUrl = _cursor.getString(_cursorIndexOfPtsLoginUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfPtsPointUrl)) {
                            _result.ptsPointUrl = null;
                        } else {
                            _result.ptsPointUrl = _cursor.getString(_cursorIndexOfPtsPointUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfPtsTouchUrl)) {
                            _result.ptsTouchUrl = null;
                        } else {
                            _result.ptsTouchUrl = _cursor.getString(_cursorIndexOfPtsTouchUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampColumns)) {
                            _result.stampColumns= null;
                        } else {
                            _result.stampColumns= _cursor.getInt(_cursorIndexOfStampColumns);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampRows)) {
                            _result.stampRows = null;
                        } else {
                            _result.stampRows = _cursor.getInt(_cursorIndexOfStampRows);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampOnPicUrl)) {
                            _result.stampOnPicUrl = null;
                        } else {
                            _result.stampOnPicUrl = _cursor.getString(_cursorIndexOfStampOnPicUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampOffPicUrl)) {
                            _result.stampOffPicUrl = null;
                        } else {
                            _result.stampOffPicUrl = _cursor.getString(_cursorIndexOfStampOffPicUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampModifyDate)) {
                            _result.stampModifyDate = null;
                        } else {
                            _result.stampModifyDate = _cursor.getLong(_cursorIndexOfStampModifyDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankString1)) {
                            _result.rankString1= null;
                        } else {
                            _result.rankString1= _cursor.getString(_cursorIndexOfRankString1);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankString2)) {
                            _result.rankString2= null;
                        } else {
                            _result.rankString2= _cursor.getString(_cursorIndexOfRankString2);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankImageUrl1)) {
                            _result.rankImageUrl1= null;
                        } else {
                            _result.rankImageUrl1= _cursor.getString(_cursorIndexOfRankImageUrl1);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankStampCount)) {
                            _result.rankStampCount= null;
                        } else {
                            // rankStampCount is read as a string, consistent with the other
                            // readers in this class.
                            _result.rankStampCount= _cursor.getString(_cursorIndexOfRankStampCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfRankPlatinum)) {
                            _result.rankPlatinum= null;
                        } else {
                            _result.rankPlatinum= _cursor.getInt(_cursorIndexOfRankPlatinum);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampPicModifyDate)) {
                            _result.stampPicModifyDate= null;
                        } else {
                            _result.stampPicModifyDate= _cursor.getLong(_cursorIndexOfStampPicModifyDate);
                        }

                        if (_cursor.isNull(_cursorIndexOfStampCardCount)) {
                            _result.stampCardCount= null;
                        } else {
                            _result.stampCardCount= _cursor.getInt(_cursorIndexOfStampCardCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampSum)) {
                            _result.stampSum= null;
                        } else {
                            _result.stampSum= _cursor.getInt(_cursorIndexOfStampSum);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampSumTotal)) {
                            _result.stampSumTotal= null;
                        } else {
                            _result.stampSumTotal= _cursor.getInt(_cursorIndexOfStampSumTotal);
                        }
                        if (_cursor.isNull(_cursorIndexOfIssueCount)) {
                            _result.issueCount= null;
                        } else {
                            _result.issueCount= _cursor.getInt(_cursorIndexOfIssueCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastIssuedStampCount)) {
                            _result.lastIssuedStampCount= null;
                        } else {
                            _result.lastIssuedStampCount= _cursor.getInt(_cursorIndexOfLastIssuedStampCount);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastIssuedDate)) {
                            _result.lastIssuedDate= null;
                        } else {
                            _result.lastIssuedDate= _cursor.getLong(_cursorIndexOfLastIssuedDate);
                        }

                        if (_cursor.isNull(_cursorIndexOfStampExpireDiv)) {
                            _result.stampExpireDiv= null;
                        } else {
                            _result.stampExpireDiv= _cursor.getInt(_cursorIndexOfStampExpireDiv);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampExpireDate)) {
                            _result.stampExpireDate= null;
                        } else {
                            _result.stampExpireDate= _cursor.getLong(_cursorIndexOfStampExpireDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampExpireTerm)) {
                            _result.stampExpireTerm= null;
                        } else {
                            _result.stampExpireTerm= _cursor.getInt(_cursorIndexOfStampExpireTerm);
                        }
                        if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _result.groupLabel= null;
                        } else {
                            _result.groupLabel= _cursor.getString(_cursorIndexOfGroupLabel);
                        }
                        if (_cursor.isNull(_cursorIndexOfGroupImageUrl)) {
                            _result.groupImageUrl= null;
                        } else {
                            _result.groupImageUrl= _cursor.getString(_cursorIndexOfGroupImageUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfModifyDate)) {
                            _result.modifyDate= null;
                        } else {
                            _result.modifyDate= _cursor.getLong(_cursorIndexOfModifyDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampUserId)) {
                            _result.stampUserId= null;
                        } else {
                            _result.stampUserId= _cursor.getString(_cursorIndexOfStampUserId);
                        }
                        if (_cursor.isNull(_cursorIndexOfStampUserBarcodeUrl)) {
                            _result.stampUserBarcodeUrl= null;
                        } else {
                            _result.stampUserBarcodeUrl= _cursor.getString(_cursorIndexOfStampUserBarcodeUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastExpiredDate)) {
                            _result.lastExpiredDate= null;
                        } else {
                            _result.lastExpiredDate= _cursor.getLong(_cursorIndexOfLastExpiredDate);
                        }
                        if (_cursor.isNull(_cursorIndexOfLastExpiredStamp)) {
                            _result.lastExpiredStamp= null;
                        } else {
                            _result.lastExpiredStamp= _cursor.getInt(_cursorIndexOfLastExpiredStamp);
                        }

                        if (_cursor.isNull(_cursorIndexOfAvailableUsePoint)) {
                            _result.availableUsePoint= null;
                        } else {
                            _result.availableUsePoint= _cursor.getInt(_cursorIndexOfAvailableUsePoint);
                        }
                        if (_cursor.isNull(_cursorIndexOfUsePointMin)) {
                            _result.usePointMin= null;
                        } else {
                            _result.usePointMin= _cursor.getInt(_cursorIndexOfUsePointMin);
                        }
                        if (_cursor.isNull(_cursorIndexOfUsePointMax)) {
                            _result.usePointMax= null;
                        } else {
                            _result.usePointMax= _cursor.getInt(_cursorIndexOfUsePointMax);
                        }
                        if (_cursor.isNull(_cursorIndexOfTermsOfServiceUrl)) {
                            _result.termsOfServiceUrl= null;
                        } else {
                            _result.termsOfServiceUrl= _cursor.getString(_cursorIndexOfTermsOfServiceUrl);
                        }
                    }
                    else {
                        // A missing shop row or a missing stamp row both lead here, so observers
                        // cannot tell which one was absent.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The statement stays bound for the next invalidation; only this run's cursor
                    // is closed.
                    _cursor.close();
                }
            }
        });
    }


    /**
     * Returns the stampType of the stamp whose stampSerialId matches the first shop row with the
     * given shopCardSerialId. It returns null when there is no such shop row, no matching stamp
     * row, or a NULL stampType.
     */
    @Override
    public Integer findRank(long shop) {
        // The outer query has no LIMIT, but only the first row is read below; with duplicate
        // serials, which stampType comes back is up to SQLite.
        final String _sql = "SELECT stampType FROM stamp WHERE stamp.stampSerialId = (SELECT shop.stampSerialId FROM shop WHERE shopCardSerialId = ? LIMIT 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, shop);
        this.database.assertNotSuspendingTransaction();
        Integer _result = null;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    // Read as int into a boxed Integer, so the result is null only for the no-row
                    // or NULL cases above.
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Counts stamp rows with the given stampSerialId. COUNT(*) always produces exactly one row, so
     * the initial 0 is only a fallback. An absent serial gives 0 from the query itself, and two
     * rows with the same serial give 2.
     */
    @Override
    public int countById(final long stampId) {
        final String _sql = "SELECT COUNT(*) FROM stamp WHERE stampSerialId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stampId);
        this.database.assertNotSuspendingTransaction();
        int _result = 0;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // The single aggregate value is at index 0; COUNT(*) is never NULL, so no null
                // check is needed.
                _result = _cursor.getInt(0);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }


    /**
     * Fetches the three values used when confirming point use, but only when a shop row shares the
     * stampSerialId; otherwise it returns null. Each value is read with getInt without a null
     * check, so a NULL stampSum, usePointMin or usePointMax arrives as 0.
     */
    @Override
    public FragPointUseConfirm.PointUseInfo getConfirmInfo(final long stampId) {
        final String _sql = "SELECT " +
                "stamp.stampSum AS stampSum," +
                "stamp.usePointMin AS usePointMin," +
                "stamp.usePointMax AS usePointMax " +
                "FROM stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE stamp.stampSerialId=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stampId);
        this.database.assertNotSuspendingTransaction();
        FragPointUseConfirm.PointUseInfo  rtn = null;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // The result object is created only after a row is found, so a non-null result
                // always has all three fields taken from the database.
                rtn = new FragPointUseConfirm.PointUseInfo();
                rtn.stampSum = _cursor.getInt(0);
                // Index 1 is usePointMin and index 2 is usePointMax, following the SELECT list;
                // swapping them in the SQL would swap the bounds the caller sees.
                rtn.usePointMin = _cursor.getInt(1);
                rtn.usePointMax = _cursor.getInt(2);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return rtn;
    }


    /**
     * Fetches the two rank strings and the rank image URL for one stampSerialId. It is limited by
     * the same INNER JOIN with `shop` and returns null when nothing joins. The three columns are
     * read at positions 0 to 2 in SELECT order.
     */
    @Override
    public FragIssuedRankUp.RankUpInfo getRankUpInfo(final long stampId){
        final String _sql = "SELECT " +
                "stamp.rankString1 AS rankString1," +
                "stamp.rankString2 AS rankString2," +
                "stamp.rankImageUrl1 AS rankImageUrl1 " +
                "FROM stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE stamp.stampSerialId=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stampId);
        this.database.assertNotSuspendingTransaction();
        FragIssuedRankUp.RankUpInfo  rtn = null;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // Each string is tested with isNull, so a NULL column leaves the matching field
                // null instead of failing.
                rtn = new FragIssuedRankUp.RankUpInfo();
                if (_cursor.isNull(0)) {
                    rtn.rankString1 = null;
                } else {
                    rtn.rankString1 = _cursor.getString(0);
                }
                if (_cursor.isNull(1)) {
                    rtn.rankString2 = null;
                } else {
                    rtn.rankString2 = _cursor.getString(1);
                }
                if (_cursor.isNull(2)) {
                    rtn.rankImageUrl1 = null;
                } else {
                    rtn.rankImageUrl1 = _cursor.getString(2);
                }

            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return rtn;
    }

    /**
     * Returns the stampFormatId of one stamp row with the given stampSerialId, or 0 when no row
     * matches. A stored NULL is also read as 0, so a result of 0 does not show whether the row or
     * the value was missing.
     */
    @Override
    public int countByShop(final long shop) {
        // Unlike the other single-card readers, this query does not touch `shop`, so it finds a
        // stamp row even when no shop row refers to it.
        final String _sql = "SELECT stamp.stampFormatId FROM stamp  WHERE stamp.stampSerialId = ?  LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, shop);
        this.database.assertNotSuspendingTransaction();
        int _result = 0;
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            if (_cursor.moveToFirst()) {
                // Reads the first column of the first row; if more rows shared the serial, LIMIT 1
                // has already dropped them.
                _result = _cursor.getInt(0);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

}

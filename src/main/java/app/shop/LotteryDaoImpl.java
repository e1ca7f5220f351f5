/*
 * Stores and reads lottery data in four tables of one Room database: lottery, lotteryStamp,
 * lotteryStampReward and lotteryStampHistory. The constructor builds one insertion adapter per
 * table, which binds a model object's fields to an INSERT OR REPLACE statement, plus a set of
 * shared DELETE statements that each call acquires, binds, runs and releases. Every write method
 * runs its statement inside a transaction that is marked successful only after the statement
 * returns, so an exception commits nothing. Read methods either bind a pooled RoomSQLiteQuery,
 * copy cursor rows into model fields by column name and release the query, or return LiveData that
 * reruns a query whenever its table is invalidated.
 */
package app.shop;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import app.card.LotteryEntry;
import app.model.Lottery;
import app.model.Category;
import app.model.TimeSlot;
import app.model.ValueRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PendingItemDao over a single RoomDatabase. All adapters and statements are final and
 * built once in the constructor, and each public method reuses them rather than compiling SQL
 * again. Method names do not say which table a method touches, so check the SQL or the adapter a
 * method uses before changing it.
 */
public final class LotteryDaoImpl implements PendingItemDao {

    /**
     * The one database that every adapter, shared statement and query runs against. It also
     * supplies the transactions used by the write methods and the invalidation tracker behind the
     * LiveData methods.
     */
    private final RoomDatabase database;

    /**
     * Batch inserter for the lottery table that binds the 13 fields of a Lottery. Only deleteAll
     * uses it.
     */
    private final EntityInsertionAdapter lotteryAdapter;

    /**
     * Batch inserter that writes Category objects into the lotteryStamp table. Only updateAll uses
     * it.
     */
    private final EntityInsertionAdapter lotteryStampAdapter;

    /**
     * Batch inserter that writes ValueRange objects into the lotteryStampReward table. Only
     * insertItems uses it.
     */
    private final EntityInsertionAdapter lotteryStampRewardAdapter;

    /**
     * Batch inserter that writes TimeSlot objects into the lotteryStampHistory table. Only
     * insertAll uses it.
     */
    private final EntityInsertionAdapter lotteryStampHistoryAdapter;

    /**
     * Unparameterised statement that empties the lottery table. Only reset runs it.
     */
    private final SharedSQLiteStatement deleteAllLotteryStatement;

    /**
     * Unparameterised statement that empties the lotteryStamp table. Only flush runs it.
     */
    private final SharedSQLiteStatement deleteAllLotteryStampStatement;

    /**
     * Unparameterised statement that empties the lotteryStampReward table. Only clear runs it.
     */
    private final SharedSQLiteStatement deleteAllLotteryStampRewardStatement;

    /**
     * Unparameterised statement that empties the lotteryStampHistory table. Only refresh runs it.
     */
    private final SharedSQLiteStatement deleteAllLotteryStampHistoryStatement;

    /**
     * Deletes lottery rows whose own cardId column matches the bound value. Only deleteOlder runs
     * it.
     */
    private final SharedSQLiteStatement deleteLotteryByCardStatement;

    /**
     * Deletes lottery rows reached through the stamp and shop tables for a card. Only markRead
     * runs it.
     */
    private final SharedSQLiteStatement deleteLotteryByShopCardStatement;

    /**
     * Deletes one lotteryStamp row by its lotteryStampId. Only removeByType runs it.
     */
    private final SharedSQLiteStatement deleteLotteryStampStatement;

    /**
     * Deletes the lotteryStampReward rows that point at one lotteryStampId. Only deleteById runs
     * it.
     */
    private final SharedSQLiteStatement deleteRewardByStampStatement;

    /**
     * Deletes the lotteryStampHistory rows that point at one lotteryStampId. Only setDone runs it.
     */
    private final SharedSQLiteStatement deleteHistoryByStampStatement;

    /**
     * At this point each adapter and statement only supplies its SQL text through createQuery and
     * its binding logic. The library compiles the SQL when a statement is first acquired or an
     * insert first runs, so building the instance does not touch the database.
     */
    public LotteryDaoImpl(final  RoomDatabase RoomDatabase) {
        this.database = RoomDatabase;
        // Maps one Lottery onto one lottery row. Bind positions 1 to 13 follow the column list in
        // createQuery, not the order of the fields in the model.
        this.lotteryAdapter = new EntityInsertionAdapter(RoomDatabase) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing one on a primary or
                // unique key replaces it instead of failing the batch. Writing the same lottery
                // twice therefore leaves the second version.
                return "INSERT OR REPLACE INTO `lottery` (`stampFormatId`,`cardId`,`lotteryId`,`drawable`,`useLimitType`,`endDate`,`nextDrawableDate`,`lotteryCount`,`rewardLotteryCount`,`lotteryAvailableCount`,`rewardLotteryAvailableCount`,`bonusLotteryCount`,`startDate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            // The adapter is used raw, so every list element arrives as Object. The cast below
            // throws ClassCastException if the list holds anything other than a Lottery.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object t) {
                bind(supportSQLiteStatement, (Lottery)t);
            }
            // SQLite placeholders are 1-based. Index 1 is stampFormatId and index 13 is startDate,
            // matching the thirteen question marks in the query.
            public void bind(SupportSQLiteStatement stmt, Lottery value) {
                stmt.bindLong(1, (long)value.stampFormatId);
                stmt.bindLong(2, (long)value.cardId);
                stmt.bindLong(3, (long)value.lotteryId);
                final int _tmp;
                // The boolean is stored as an integer, 1 for true and 0 for false. The readers
                // below turn any nonzero value back into true.
                _tmp = value.drawable ? 1 : 0;
                stmt.bindLong(4, _tmp);
                // A null useLimitType is written as SQL NULL rather than passed to bindString. The
                // readers check isNull and restore null.
                if (value.useLimitType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.useLimitType);
                }
                // endDate and nextDrawableDate are already long, so they are bound without a cast.
                // The int fields are widened to long.
                stmt.bindLong(6, value.endDate);
                stmt.bindLong(7, value.nextDrawableDate);
                stmt.bindLong(8, (long)value.lotteryCount);
                stmt.bindLong(9, (long)value.rewardLotteryCount);
                stmt.bindLong(10, (long)value.lotteryAvailableCount);
                stmt.bindLong(11, (long)value.rewardLotteryAvailableCount);
                stmt.bindLong(12, (long)value.bonusLotteryCount);
                stmt.bindLong(13, value.startDate);
            }
        };
        // Maps a Category onto lotteryStamp columns: code goes to lotteryStampId, label to
        // issueType, description to notes, priority to stampNum and level to lotteryId. The
        // readers in observeAll and findDetail use the same pairing in reverse.
        this.lotteryStampAdapter = new EntityInsertionAdapter(RoomDatabase) {
            @Override
            public String createQuery() {
                // Five placeholders, filled in the same column order by the typed bind below.
                return "INSERT OR REPLACE INTO `lotteryStamp` (`lotteryStampId`,`issueType`,`notes`,`stampNum`,`lotteryId`) VALUES (?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object t) {
                // Raw element cast; a list element that is not a Category fails here with
                // ClassCastException.
                bind(supportSQLiteStatement, (Category)t);
            }
            public void bind(SupportSQLiteStatement stmt, Category value) {
                stmt.bindLong(1, (long)value.code);
                // Both string columns, issueType and notes, may be NULL. Each is checked on its
                // own before binding.
                if (value.label == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.label);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                // stampNum takes priority and lotteryId takes level. A Category therefore links
                // its lotteryStamp row to a lottery through its level field.
                stmt.bindLong(4, (long)value.priority);
                stmt.bindLong(5, (long)value.level);
            }
        };
        // Maps a ValueRange onto lotteryStampReward columns: min to lotteryStampRewardId, max to
        // issueStampNum, unit to rewardType, step to rewardAvailableDays, format to
        // rewardBeginType, precision to lotteryBonusNum and scale to lotteryStampId. findByType
        // and observeUnread read these columns back into the same fields.
        this.lotteryStampRewardAdapter = new EntityInsertionAdapter(RoomDatabase) {
            @Override
            public String createQuery() {
                // Seven placeholders. A row whose key already exists is replaced instead of
                // rejected.
                return "INSERT OR REPLACE INTO `lotteryStampReward` (`lotteryStampRewardId`,`issueStampNum`,`rewardType`,`rewardAvailableDays`,`rewardBeginType`,`lotteryBonusNum`,`lotteryStampId`) VALUES (?,?,?,?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object t) {
                // Raw element cast; a list element that is not a ValueRange fails here with
                // ClassCastException.
                bind(supportSQLiteStatement, (ValueRange)t);
            }
            public void bind(SupportSQLiteStatement stmt, ValueRange value) {
                stmt.bindLong(1, (long)value.min);
                stmt.bindLong(2, (long)value.max);
                // rewardType and rewardBeginType are the only nullable text columns in this table,
                // so only they get a NULL branch.
                if (value.unit == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.unit);
                }
                stmt.bindLong(4, (long)value.step);
                if (value.format == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.format);
                }
                stmt.bindLong(6, (long)value.precision);
                // scale fills lotteryStampId, the column that findByType, deleteById and the
                // reward LiveData filter or read on.
                stmt.bindLong(7, (long)value.scale);
            }
        };
        // Maps a TimeSlot onto lotteryStampHistory columns: startHour to lotteryStampHistoryId,
        // timestamp to stampDate, durationMinutes to issuedLotteryStampRewardId and repeatCount to
        // lotteryStampId.
        this.lotteryStampHistoryAdapter = new EntityInsertionAdapter(RoomDatabase) {
            @Override
            public String createQuery() {
                // Four placeholders. None of the columns is bound as NULL, because every TimeSlot
                // field used here is numeric.
                return "INSERT OR REPLACE INTO `lotteryStampHistory` (`lotteryStampHistoryId`,`stampDate`,`issuedLotteryStampRewardId`,`lotteryStampId`) VALUES (?,?,?,?)";
            }
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Object t) {
                // Raw element cast; a list element that is not a TimeSlot fails here with
                // ClassCastException.
                bind(supportSQLiteStatement, (TimeSlot)t);
            }
            public void bind(SupportSQLiteStatement stmt, TimeSlot value) {
                stmt.bindLong(1, (long)value.startHour);
                // timestamp is a long and goes in unchanged. The three int fields are widened to
                // long.
                stmt.bindLong(2, value.timestamp);
                stmt.bindLong(3, (long)value.durationMinutes);
                stmt.bindLong(4, (long)value.repeatCount);
            }
        };
        // Whole-table deletes take no arguments, so callers acquire and execute them without
        // binding anything.
        this.deleteAllLotteryStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM lottery";
            }
        };
        this.deleteAllLotteryStampStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM lotteryStamp";
            }
        };
        this.deleteAllLotteryStampRewardStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM lotteryStampReward";
            }
        };
        this.deleteAllLotteryStampHistoryStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM lotteryStampHistory";
            }
        };
        this.deleteLotteryByCardStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                // The single placeholder is matched against lottery.cardId, the column written
                // from Lottery.cardId.
                return "DELETE FROM lottery WHERE lottery.cardId  = ? ";
            }
        };
        this.deleteLotteryByShopCardStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                // Deletes by card through two joins. For example, if shop has a row with cardId 5
                // and stampSerialId 12, and stamp rows with stampSerialId 12 carry stampFormatId 3
                // and 4, then binding 5 deletes every lottery row with stampFormatId 3 or 4,
                // whatever its own cardId.
                return "DELETE FROM lottery WHERE lottery.stampFormatId IN (SELECT stamp.stampFormatId from stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE shop.cardId = ?)";
            }
        };
        this.deleteLotteryStampStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                // Removes at most the lotteryStamp rows with this id. The SQL names no other
                // table.
                return "DELETE FROM lotteryStamp WHERE lotteryStamp.lotteryStampId = ?";
            }
        };
        this.deleteRewardByStampStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                // Matches on lotteryStampId, so one call can remove several reward rows for the
                // same stamp.
                return "DELETE FROM lotteryStampReward WHERE lotteryStampReward.lotteryStampId = ?";
            }
        };
        this.deleteHistoryByStampStatement = new SharedSQLiteStatement(RoomDatabase) {
            @Override
            public String createQuery() {
                // Matches on lotteryStampId, so one call can remove every history row recorded for
                // that stamp.
                return "DELETE FROM lotteryStampHistory WHERE lotteryStampHistory.lotteryStampId = ?";
            }
        };
    }

    /**
     * Returns an empty, immutable list from Collections.emptyList. Adding to the result throws
     * UnsupportedOperationException.
     */
    public static List getRequiredTypes() {
        return Collections.emptyList();
    }

    /**
     * Writes every TimeSlot in times to lotteryStampHistory in one transaction: either all rows
     * are stored or, if one insert throws, none are. An empty list commits a transaction that
     * changes nothing.
     */
    @Override
    public void insertAll(final List<TimeSlot> times) {
        // Room throws IllegalStateException here when called on the main thread, unless the
        // database allows main-thread queries. Every blocking method in this class starts with
        // this check.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            lotteryStampHistoryAdapter.insert(times);
            // The transaction is marked successful only after the last insert returns.
            // endTransaction then commits; without the flag it rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the lotteryStampReward rows whose lotteryStampId equals the argument, even though
     * the parameter is named cardId. The value is widened to long before binding.
     */
    @Override
    public void deleteById(final int cardId) {
        database.assertNotMainThread();
        // The statement is fetched and bound before e(). release runs in finally after j(), so the
        // statement is handed back even when executeUpdateDelete() throws.
        final SupportSQLiteStatement stmt = deleteRewardByStampStatement.acquire();
        stmt.bindLong(1, (long)cardId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            // The success flag is set only after the delete returns, so the transaction commits
            // only a completed delete.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteRewardByStampStatement.release(stmt);
        }
    }

    /**
     * Inserts or replaces each Category in lotteryStamp inside one transaction. An existing stamp
     * with the same key is overwritten, not duplicated.
     */
    @Override
    public void updateAll(final List<Category> items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            lotteryStampAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts or replaces each Lottery in the lottery table inside one transaction. It runs
     * lotteryAdapter's insert, not a delete statement.
     */
    @Override
    public void deleteAll(final List<Lottery> entries) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            lotteryAdapter.insert(entries);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Lists lotteries whose endDate is at or after now, each paired with one message row. It reads
     * inside a transaction, and the result can hold several entries per lottery.
     */
    @Override
    public List<LotteryEntry> findByUser(final long now) {
        // A lottery with two messages of type 9 or 10 produces two rows. A lottery with no such
        // message produces none, because the WHERE test on message.messageType fails on the NULLs
        // a LEFT JOIN fills in. The AS aliases keep the message columns from clashing with lottery
        // columns. Rows are sorted by lotteryId, then message modifyDate, then messageSerialId.
        final String _sql = "SELECT lottery.*,  message.messageSerialId,  message.messageId,  message.modifyDate AS messageModifyDate,  message.messageTitle,  message.message AS messageBody,  message.visualContentsUrl AS messageVisualContentsUrl FROM lottery LEFT JOIN message ON lottery.lotteryId = message.lotteryId WHERE lottery.endDate >= ? AND (message.messageType = 9 OR message.messageType = 10) ORDER BY lottery.lotteryId, message.modifyDate, message.messageSerialId";
        // Takes a pooled query sized for one argument. It must be released exactly once, which the
        // inner finally below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // now is compared with endDate using >=. A lottery whose endDate equals now is still
        // returned.
        _statement.bindLong(_argIndex, now);
        database.assertNotMainThread();
        // The read runs in a transaction that is marked successful only after every row has been
        // mapped. An exception while mapping ends it without that mark.
        database.beginTransaction();
        try {
            // A false maybeCopy and a null cancellation signal mean the live cursor is used
            // directly and the query cannot be cancelled.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // Column positions are looked up once by name before the loop.
                // getColumnIndexOrThrow throws IllegalArgumentException if a name, including an
                // alias such as messageModifyDate, is missing from the SELECT.
                final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
                final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
                final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
                final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
                final int _cursorIndexOfUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "useLimitType");
                final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                final int _cursorIndexOfNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDrawableDate");
                final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
                final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
                final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
                final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
                final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
                final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSerialId");
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                final int _cursorIndexOfMessageModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageModifyDate");
                final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
                final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
                final int _cursorIndexOfMessageVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "messageVisualContentsUrl");
                // The list is presized to the cursor's row count. An empty cursor gives an empty
                // list, never null.
                final List<LotteryEntry> _result = new ArrayList<LotteryEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final int _tmpStampFormatId;
                    _tmpStampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
                    final int _tmpCardId;
                    _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                    final int _tmpLotteryId;
                    _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                    final boolean _tmpDrawable;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfDrawable);
                    // Any nonzero integer in drawable reads as true, so 1 and 2 both become true
                    // and only 0 gives false.
                    _tmpDrawable = _tmp != 0;
                    final String _tmpUseLimitType;
                    // Each nullable text column is checked with isNull first, so a NULL becomes a
                    // Java null rather than being passed through getString.
                    if (_cursor.isNull(_cursorIndexOfUseLimitType)) {
                        _tmpUseLimitType = null;
                    } else {
                        _tmpUseLimitType = _cursor.getString(_cursorIndexOfUseLimitType);
                    }
                    final long _tmpEndDate;
                    _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                    final long _tmpNextDrawableDate;
                    _tmpNextDrawableDate = _cursor.getLong(_cursorIndexOfNextDrawableDate);
                    final int _tmpLotteryCount;
                    _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                    final int _tmpRewardLotteryCount;
                    _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                    final int _tmpLotteryAvailableCount;
                    _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                    final int _tmpRewardLotteryAvailableCount;
                    _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                    final int _tmpBonusLotteryCount;
                    _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                    final long _tmpStartDate;
                    _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                    final long _tmpMessageSerialId;
                    // The WHERE clause requires messageType 9 or 10, so every row reaching here
                    // has a joined message. These three numeric values come from that message row.
                    _tmpMessageSerialId = _cursor.getLong(_cursorIndexOfMessageSerialId);
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                    final long _tmpMessageModifyDate;
                    _tmpMessageModifyDate = _cursor.getLong(_cursorIndexOfMessageModifyDate);
                    final String _tmpMessageTitle;
                    if (_cursor.isNull(_cursorIndexOfMessageTitle)) {
                        _tmpMessageTitle = null;
                    } else {
                        _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
                    }
                    final String _tmpMessageBody;
                    if (_cursor.isNull(_cursorIndexOfMessageBody)) {
                        _tmpMessageBody = null;
                    } else {
                        _tmpMessageBody = _cursor.getString(_cursorIndexOfMessageBody);
                    }
                    final String _tmpMessageVisualContentsUrl;
                    if (_cursor.isNull(_cursorIndexOfMessageVisualContentsUrl)) {
                        _tmpMessageVisualContentsUrl = null;
                    } else {
                        _tmpMessageVisualContentsUrl = _cursor.getString(_cursorIndexOfMessageVisualContentsUrl);
                    }
                    // The constructor arguments are not in column order. lotteryId comes first and
                    // stampFormatId third, startDate comes before endDate, and the message modify
                    // date comes before serial and message ids. Keep this order in step with
                    // LotteryEntry's constructor.
                    final LotteryEntry _item = new LotteryEntry(_tmpLotteryId,_tmpCardId,_tmpStampFormatId,_tmpDrawable,_tmpUseLimitType,_tmpStartDate,_tmpEndDate,_tmpNextDrawableDate,_tmpLotteryCount,_tmpRewardLotteryCount,_tmpLotteryAvailableCount,_tmpRewardLotteryAvailableCount,_tmpBonusLotteryCount,_tmpMessageModifyDate,_tmpMessageSerialId,_tmpMessageId,_tmpMessageTitle,_tmpMessageBody,_tmpMessageVisualContentsUrl);
                    _result.add(_item);
                }
                // The transaction is flagged successful before returning. The inner finally then
                // closes the cursor and the outer finally commits.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed and _statement.release() is called in this inner finally, before
                // the outer finally runs j().
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every lottery whose stampFormatId belongs to a stamp linked, through
     * shop.stampSerialId, to the given card. It runs as one transaction, and the statement is
     * released even if the delete throws.
     */
    @Override
    public void markRead(final int card) {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteLotteryByShopCardStatement.acquire();
        // card is bound into the subquery's shop.cardId placeholder, the only parameter of the
        // statement.
        stmt.bindLong(1, (long)card);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteLotteryByShopCardStatement.release(stmt);
        }
    }

    /**
     * Empties lotteryStampReward in a single transaction. No filter is applied, so rewards for
     * every stamp are removed.
     */
    @Override
    public void clear() {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteAllLotteryStampRewardStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLotteryStampRewardStatement.release(stmt);
        }
    }

    /**
     * Inserts or replaces each ValueRange in lotteryStampReward inside one transaction. A failure
     * partway rolls back the whole list.
     */
    @Override
    public void insertItems(final List<ValueRange> items) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            lotteryStampRewardAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns LiveData holding all lotteryStamp rows as Category objects. The query runs again
     * each time the lotteryStamp table is invalidated.
     */
    @Override
    public LiveData<List<Category>> observeAll() {
        final String _sql = "SELECT * FROM lotteryStamp ";
        final int _argCount = 0;
        // One query object is acquired here and shared by every recompute of the LiveData, so it
        // is not released after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // The table array lists lotteryStamp only, so writes to other tables do not trigger a
        // reload. The false argument runs the callable outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] {"lotteryStamp"}, false, new Callable<List<Category>>() {
            @Override
            public List<Category> call() {
                // The outer instance's database is named explicitly because this code runs inside
                // the anonymous Callable.
                final Cursor _cursor = DBUtil.query(LotteryDaoImpl.this.database, _statement, false, null);
                try {
                    // Column names map back into Category fields: lotteryStampId into code,
                    // issueType into label, notes into description, stampNum into priority and
                    // lotteryId into level.
                    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampId");
                    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "issueType");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "stampNum");
                    final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
                    final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Category _item;
                        _item = new Category();
                        final int _tmpCode;
                        _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                        _item.code = _tmpCode;
                        if (_cursor.isNull(_cursorIndexOfLabel)) {
                            _item.label = null;
                        } else {
                            _item.label = _cursor.getString(_cursorIndexOfLabel);
                        }
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _item.description = null;
                        } else {
                            _item.description = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        _item.priority = _tmpPriority;
                        final int _tmpLevel;
                        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                        _item.level = _tmpLevel;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The shared query stays open for the next
                    // invalidation.
                    _cursor.close();
                }
            }
            // The query is released only when this Callable is finalized, which is tied to the
            // LiveData being garbage collected. Releasing it inside call would break the next
            // recompute, which binds the same object.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the lotteryIds that markRead would delete for the same card, using the same stamp
     * and shop subquery, read inside a transaction.
     */
    @Override
    public int[] getIdsByType(final int cardId) {
        final String _sql = "SELECT lottery.lotteryId FROM lottery WHERE lottery.stampFormatId IN (SELECT stamp.stampFormatId from stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE shop.cardId = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)cardId);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);
            try {
                // The array is sized by getCount, so every slot is filled exactly once. No matches
                // gives a zero-length array, never null.
                final int[] _result = new int[_cursor.getCount()];
                int _index = 0;
                while (_cursor.moveToNext()) {
                    final int _item;
                    // Column 0 is the only column selected, lottery.lotteryId, so no lookup by
                    // name is needed.
                    _item = _cursor.getInt(0);
                    _result[_index] = _item;
                    _index++;
                }
                // Marked successful after the array is filled. The outer finally then ends the
                // transaction.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns LiveData of every lottery row as Lottery objects, not a count. The query reruns
     * whenever the lottery table is invalidated.
     */
    @Override
    public LiveData<List<Lottery>> observeCount() {
        final String _sql = "SELECT * FROM lottery ";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Only the lottery table is observed. Changes to stamp or shop tables that markRead's
        // subquery depends on do not refresh this list.
        return database.getInvalidationTracker().createLiveData(new String[] {"lottery"}, false, new Callable<List<Lottery>>() {
            @Override
            public List<Lottery> call() {
                final Cursor _cursor = DBUtil.query(LotteryDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
                    final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
                    final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
                    final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
                    final int _cursorIndexOfUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "useLimitType");
                    final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                    final int _cursorIndexOfNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDrawableDate");
                    final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
                    final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
                    final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
                    final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
                    final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
                    final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
                    final List<Lottery> _result = new ArrayList<Lottery>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Lottery _item;
                        // Each row gets a fresh Lottery filled field by field. findByUser instead
                        // passes everything to one LotteryEntry constructor.
                        _item = new Lottery();
                        final int _tmpStampFormatId;
                        _tmpStampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
                        _item.stampFormatId = _tmpStampFormatId;
                        final int _tmpCardId;
                        _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                        _item.cardId = _tmpCardId;
                        final int _tmpLotteryId;
                        _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                        _item.lotteryId = _tmpLotteryId;
                        final boolean _tmpDrawable;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDrawable);
                        // The same nonzero test as elsewhere restores the boolean written as 1 or
                        // 0.
                        _tmpDrawable = _tmp != 0;
                        _item.drawable = _tmpDrawable;
                        if (_cursor.isNull(_cursorIndexOfUseLimitType)) {
                            _item.useLimitType = null;
                        } else {
                            _item.useLimitType = _cursor.getString(_cursorIndexOfUseLimitType);
                        }
                        final long _tmpEndDate;
                        _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                        _item.endDate = _tmpEndDate;
                        final long _tmpNextDrawableDate;
                        _tmpNextDrawableDate = _cursor.getLong(_cursorIndexOfNextDrawableDate);
                        _item.nextDrawableDate = _tmpNextDrawableDate;
                        final int _tmpLotteryCount;
                        _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                        _item.lotteryCount = _tmpLotteryCount;
                        final int _tmpRewardLotteryCount;
                        _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                        _item.rewardLotteryCount = _tmpRewardLotteryCount;
                        final int _tmpLotteryAvailableCount;
                        _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                        _item.lotteryAvailableCount = _tmpLotteryAvailableCount;
                        final int _tmpRewardLotteryAvailableCount;
                        _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                        _item.rewardLotteryAvailableCount = _tmpRewardLotteryAvailableCount;
                        final int _tmpBonusLotteryCount;
                        _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                        _item.bonusLotteryCount = _tmpBonusLotteryCount;
                        final long _tmpStartDate;
                        _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                        _item.startDate = _tmpStartDate;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            // Releases the shared query only once this Callable is finalized, for the same reason
            // as in observeAll.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every reward row whose lotteryStampId equals stamp, read without a transaction. No
     * match gives an empty list.
     */
    @Override
    public List<ValueRange> findByType(final int stamp) {
        final String _sql = "SELECT * FROM lotteryStampReward WHERE lotteryStampReward.lotteryStampId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)stamp);
        database.assertNotMainThread();
        // No transaction is opened here, unlike findByUser and getIdsByType. The read sees
        // whatever is committed when the query runs.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Reward columns map into ValueRange fields in the same pairing the insert adapter
            // uses: lotteryStampRewardId to min, issueStampNum to max, and so on up to
            // lotteryStampId to scale.
            final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampRewardId");
            final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "issueStampNum");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardType");
            final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardAvailableDays");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardBeginType");
            final int _cursorIndexOfPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryBonusNum");
            final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampId");
            final List<ValueRange> _result = new ArrayList<ValueRange>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ValueRange _item;
                _item = new ValueRange();
                final int _tmpMin;
                _tmpMin = _cursor.getInt(_cursorIndexOfMin);
                _item.min = _tmpMin;
                final int _tmpMax;
                _tmpMax = _cursor.getInt(_cursorIndexOfMax);
                _item.max = _tmpMax;
                // rewardType and rewardBeginType may be NULL and are restored as null. The numeric
                // columns are read with getInt directly.
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _item.unit = null;
                } else {
                    _item.unit = _cursor.getString(_cursorIndexOfUnit);
                }
                final int _tmpStep;
                _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                _item.step = _tmpStep;
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _item.format = null;
                } else {
                    _item.format = _cursor.getString(_cursorIndexOfFormat);
                }
                final int _tmpPrecision;
                _tmpPrecision = _cursor.getInt(_cursorIndexOfPrecision);
                _item.precision = _tmpPrecision;
                final int _tmpScale;
                _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                _item.scale = _tmpScale;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The query is released in finally after the cursor closes, so it returns to the pool
            // even if mapping throws.
            _statement.release();
        }
    }

    /**
     * Deletes the lotteryStamp row with the given id in one transaction. The statement names only
     * lotteryStamp, so reward and history rows for that stamp are removed by deleteById and
     * setDone, not here.
     */
    @Override
    public void removeByType(final int stampId) {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteLotteryStampStatement.acquire();
        stmt.bindLong(1, (long)stampId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteLotteryStampStatement.release(stmt);
        }
    }

    /**
     * Returns LiveData of every lotteryStampReward row, reloaded whenever that table is
     * invalidated.
     */
    @Override
    public LiveData<List<ValueRange>> observeUnread() {
        final String _sql = "SELECT * FROM lotteryStampReward ";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Only lotteryStampReward is observed. Writes through insertItems, deleteById or clear
        // trigger a reload.
        return database.getInvalidationTracker().createLiveData(new String[] {"lotteryStampReward"}, false, new Callable<List<ValueRange>>() {
            @Override
            public List<ValueRange> call() {
                final Cursor _cursor = DBUtil.query(LotteryDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampRewardId");
                    final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "issueStampNum");
                    final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardType");
                    final int _cursorIndexOfStep = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardAvailableDays");
                    final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardBeginType");
                    final int _cursorIndexOfPrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryBonusNum");
                    final int _cursorIndexOfScale = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampId");
                    final List<ValueRange> _result = new ArrayList<ValueRange>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ValueRange _item;
                        _item = new ValueRange();
                        final int _tmpMin;
                        _tmpMin = _cursor.getInt(_cursorIndexOfMin);
                        _item.min = _tmpMin;
                        final int _tmpMax;
                        _tmpMax = _cursor.getInt(_cursorIndexOfMax);
                        _item.max = _tmpMax;
                        if (_cursor.isNull(_cursorIndexOfUnit)) {
                            _item.unit = null;
                        } else {
                            _item.unit = _cursor.getString(_cursorIndexOfUnit);
                        }
                        final int _tmpStep;
                        _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                        _item.step = _tmpStep;
                        if (_cursor.isNull(_cursorIndexOfFormat)) {
                            _item.format = null;
                        } else {
                            _item.format = _cursor.getString(_cursorIndexOfFormat);
                        }
                        final int _tmpPrecision;
                        _tmpPrecision = _cursor.getInt(_cursorIndexOfPrecision);
                        _item.precision = _tmpPrecision;
                        final int _tmpScale;
                        _tmpScale = _cursor.getInt(_cursorIndexOfScale);
                        _item.scale = _tmpScale;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            // The shared query lives as long as this Callable, so it is released in finalize
            // rather than after each run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes every history row for stampId in one transaction. Zero matching rows is not an
     * error; the delete simply changes nothing.
     */
    @Override
    public void setDone(final int stampId) {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteHistoryByStampStatement.acquire();
        stmt.bindLong(1, (long)stampId);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteHistoryByStampStatement.release(stmt);
        }
    }

    /**
     * Returns LiveData of all lotteryStampHistory rows as TimeSlot objects, reloaded whenever that
     * table is invalidated.
     */
    @Override
    public LiveData<List<TimeSlot>> observeActive() {
        final String _sql = "SELECT * FROM lotteryStampHistory ";
        final int _argCount = 0;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        return database.getInvalidationTracker().createLiveData(new String[] {"lotteryStampHistory"}, false, new Callable<List<TimeSlot>>() {
            @Override
            public List<TimeSlot> call() {
                final Cursor _cursor = DBUtil.query(LotteryDaoImpl.this.database, _statement, false, null);
                try {
                    // Column names map back into TimeSlot fields: lotteryStampHistoryId into
                    // startHour, stampDate into timestamp, issuedLotteryStampRewardId into
                    // durationMinutes and lotteryStampId into repeatCount.
                    final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampHistoryId");
                    final int _cursorIndexOfNotifyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stampDate");
                    final int _cursorIndexOfShowCountday = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedLotteryStampRewardId");
                    final int _cursorIndexOfLastUsedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampId");
                    final List<TimeSlot> _result = new ArrayList<TimeSlot>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final TimeSlot _item;
                        _item = new TimeSlot();
                        final int _tmpStartHour;
                        _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                        _item.startHour = _tmpStartHour;
                        final long _tmpNotifyCount;
                        // stampDate is read with getLong to match the long it was written from.
                        // getInt would cut off large values.
                        _tmpNotifyCount = _cursor.getLong(_cursorIndexOfNotifyCount);
                        _item.timestamp = _tmpNotifyCount;
                        final int _tmpShowCountday;
                        _tmpShowCountday = _cursor.getInt(_cursorIndexOfShowCountday);
                        _item.durationMinutes = _tmpShowCountday;
                        final int _tmpLastUsedAt;
                        _tmpLastUsedAt = _cursor.getInt(_cursorIndexOfLastUsedAt);
                        _item.repeatCount = _tmpLastUsedAt;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
            // The query stays acquired for the life of the LiveData's Callable and is released
            // only in finalize.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes lottery rows by their own cardId column in one transaction. markRead, by contrast,
     * matches a card through the shop and stamp tables.
     */
    @Override
    public void deleteOlder(final int card) {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteLotteryByCardStatement.acquire();
        stmt.bindLong(1, (long)card);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteLotteryByCardStatement.release(stmt);
        }
    }

    /**
     * Empties the lottery table in one transaction. Observers of observeCount are then notified
     * through invalidation.
     */
    @Override
    public void reset() {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteAllLotteryStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLotteryStatement.release(stmt);
        }
    }

    /**
     * Returns the history rows whose lotteryStampId equals stamp, read without a transaction. No
     * match gives an empty list.
     */
    @Override
    public List<TimeSlot> findPending(final int stamp) {
        final String _sql = "SELECT * FROM lotteryStampHistory WHERE lotteryStampHistory.lotteryStampId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)stamp);
        database.assertNotMainThread();
        // Reads with no transaction and no cancellation signal, the same as findByType.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampHistoryId");
            final int _cursorIndexOfNotifyCount = CursorUtil.getColumnIndexOrThrow(_cursor, "stampDate");
            final int _cursorIndexOfShowCountday = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedLotteryStampRewardId");
            final int _cursorIndexOfLastUsedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampId");
            final List<TimeSlot> _result = new ArrayList<TimeSlot>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TimeSlot _item;
                _item = new TimeSlot();
                final int _tmpStartHour;
                _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
                _item.startHour = _tmpStartHour;
                final long _tmpNotifyCount;
                _tmpNotifyCount = _cursor.getLong(_cursorIndexOfNotifyCount);
                _item.timestamp = _tmpNotifyCount;
                final int _tmpShowCountday;
                _tmpShowCountday = _cursor.getInt(_cursorIndexOfShowCountday);
                _item.durationMinutes = _tmpShowCountday;
                final int _tmpLastUsedAt;
                _tmpLastUsedAt = _cursor.getInt(_cursorIndexOfLastUsedAt);
                _item.repeatCount = _tmpLastUsedAt;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after closing the cursor, in finally, so the pooled query goes back even on
            // an exception.
            _statement.release();
        }
    }

    /**
     * Returns the lotteryIds whose own cardId equals the argument, the same rows deleteOlder would
     * delete. No transaction is used, so a write between this call and a later delete can change
     * the set.
     */
    @Override
    public int[] getIdsPending(final int cardId) {
        final String _sql = "SELECT lottery.lotteryId FROM lottery WHERE lottery.cardId  = ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)cardId);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Sized by getCount and filled from column 0, the single selected lotteryId. No rows
            // gives an empty array.
            final int[] _result = new int[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final int _item;
                _item = _cursor.getInt(0);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empties lotteryStamp in one transaction. It does not touch the reward or history tables.
     */
    @Override
    public void flush() {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteAllLotteryStampStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLotteryStampStatement.release(stmt);
        }
    }

    /**
     * Returns the lottery row with the given lotteryId, or null when there is none.
     */
    @Override
    public Lottery findEntry(final int lottery) {
        // LIMIT 1 stops after the first match, so at most one row is mapped.
        final String _sql = "SELECT * FROM lottery WHERE lottery.lotteryId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)lottery);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
            final int _cursorIndexOfDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "drawable");
            final int _cursorIndexOfUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "useLimitType");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "nextDrawableDate");
            final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
            final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
            final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
            final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
            final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
            final Lottery _result;
            // moveToFirst returns false on an empty cursor. That is the only path that yields
            // null.
            if (_cursor.moveToFirst()) {
                _result = new Lottery();
                final int _tmpStampFormatId;
                _tmpStampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
                _result.stampFormatId = _tmpStampFormatId;
                final int _tmpCardId;
                _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                _result.cardId = _tmpCardId;
                final int _tmpLotteryId;
                _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                _result.lotteryId = _tmpLotteryId;
                final boolean _tmpDrawable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDrawable);
                _tmpDrawable = _tmp != 0;
                _result.drawable = _tmpDrawable;
                if (_cursor.isNull(_cursorIndexOfUseLimitType)) {
                    _result.useLimitType = null;
                } else {
                    _result.useLimitType = _cursor.getString(_cursorIndexOfUseLimitType);
                }
                final long _tmpEndDate;
                _tmpEndDate = _cursor.getLong(_cursorIndexOfEndDate);
                _result.endDate = _tmpEndDate;
                final long _tmpNextDrawableDate;
                _tmpNextDrawableDate = _cursor.getLong(_cursorIndexOfNextDrawableDate);
                _result.nextDrawableDate = _tmpNextDrawableDate;
                final int _tmpLotteryCount;
                _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                _result.lotteryCount = _tmpLotteryCount;
                final int _tmpRewardLotteryCount;
                _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                _result.rewardLotteryCount = _tmpRewardLotteryCount;
                final int _tmpLotteryAvailableCount;
                _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                _result.lotteryAvailableCount = _tmpLotteryAvailableCount;
                final int _tmpRewardLotteryAvailableCount;
                _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                _result.rewardLotteryAvailableCount = _tmpRewardLotteryAvailableCount;
                final int _tmpBonusLotteryCount;
                _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                _result.bonusLotteryCount = _tmpBonusLotteryCount;
                final long _tmpStartDate;
                _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
                _result.startDate = _tmpStartDate;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empties lotteryStampHistory in one transaction. Every history row is removed, whatever stamp
     * it belongs to.
     */
    @Override
    public void refresh() {
        database.assertNotMainThread();
        final SupportSQLiteStatement stmt = deleteAllLotteryStampHistoryStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllLotteryStampHistoryStatement.release(stmt);
        }
    }

    /**
     * Looks up a lotteryStamp row by its lotteryId column, even though the parameter is named
     * stamp. Returns the first match or null.
     */
    @Override
    public Category findDetail(final int stamp) {
        // With no ORDER BY, when several stamps share a lotteryId the row returned is whichever
        // SQLite yields first.
        final String _sql = "SELECT * FROM lotteryStamp WHERE lotteryStamp.lotteryId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long)stamp);
        database.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStampId");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "issueType");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "stampNum");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
            final Category _result;
            // An empty cursor makes moveToFirst false and the method returns null. Otherwise only
            // the first row is copied into a new Category.
            if (_cursor.moveToFirst()) {
                _result = new Category();
                final int _tmpCode;
                _tmpCode = _cursor.getInt(_cursorIndexOfCode);
                _result.code = _tmpCode;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _result.label = null;
                } else {
                    _result.label = _cursor.getString(_cursorIndexOfLabel);
                }
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _result.description = null;
                } else {
                    _result.description = _cursor.getString(_cursorIndexOfDescription);
                }
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                _result.priority = _tmpPriority;
                final int _tmpLevel;
                _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
                _result.level = _tmpLevel;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

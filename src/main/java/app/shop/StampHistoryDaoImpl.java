/*
 * Persists and queries stampHistory rows through a RoomDatabase. Stats objects are written whole,
 * each inside its own transaction, by an INSERT OR REPLACE adapter or by an UPDATE OR ABORT
 * adapter keyed on _id. Reads count rows for a stampHistorySerialId, fetch the first matching _id,
 * or build a StampHistoryData from the newest available row. The delete by stampHistorySerialId
 * reuses a shared statement acquired and released per call, and every DAO method asserts it is not
 * on the main thread.
 */
package app.shop;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.card.StampHistoryData;
import app.model.Stats;

import java.util.Collections;
import java.util.List;

public final class StampHistoryDaoImpl implements StampHistoryDao {
    /**
     * This is the database used for every statement and transaction here.
     */
    private final RoomDatabase __db;

    /**
     * The INSERT OR REPLACE adapter removes any row clashing on a key or unique constraint and
     * writes the new one in its place.
     */
    private final EntityInsertionAdapter<Stats> __insertionAdapterOfPoint;

    /**
     * The update adapter rewrites every column of the row whose _id equals the object's id.
     */
    private final EntityDeletionOrUpdateAdapter<Stats> __updateAdapterOfPoint;

    /**
     * Holds a statement that deletes every stampHistory row.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Holds a statement that deletes rows of one type, built alongside the others.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    /**
     * This is the shared statement behind deleteBySerialId, reused across calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBySerialId;

    public StampHistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPoint = new EntityInsertionAdapter<Stats>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `stampHistory` (`_id`,`stampHistorySerialId`,`stampSerialId`,`shopCardSerialId`,`shopCardId`,`type`,`value`,`available`,`date`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Positions match the INSERT column list. Null boxed fields bind SQL NULL instead of
            // failing when unboxed.
            public void bind(SupportSQLiteStatement stmt, Stats value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.stampHistorySerialId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.stampHistorySerialId);
                }
                if (value.stampSerialId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.stampSerialId);
                }
                if (value.shopCardSerialId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.shopCardSerialId);
                }
                if (value.shopCardId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.shopCardId);
                }
                if (value.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.type);
                }
                if (value.value == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.value);
                }
                if (value.available == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.available);
                }
                if (value.date == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.date);
                }
            }
        };
        // Under UPDATE OR ABORT, a constraint violation stops the statement and throws. That
        // leaves update's transaction unmarked, so it rolls back.
        this.__updateAdapterOfPoint = new EntityDeletionOrUpdateAdapter<Stats>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `stampHistory` SET `_id` = ?,`stampHistorySerialId` = ?,`stampSerialId` = ?,`shopCardSerialId` = ?,`shopCardId` = ?,`type` = ?,`value` = ?,`available` = ?,`date` = ? WHERE `_id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Stats value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.stampHistorySerialId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.stampHistorySerialId);
                }
                if (value.stampSerialId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.stampSerialId);
                }
                if (value.shopCardSerialId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.shopCardSerialId);
                }
                if (value.shopCardId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.shopCardId);
                }
                if (value.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.type);
                }
                if (value.value == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.value);
                }
                if (value.available == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.available);
                }
                if (value.date == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.date);
                }
                // Position 10 feeds the WHERE clause. A null id binds NULL, and "_id = NULL" is
                // never true in SQL, so no row changes.
                if (value.id == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.id);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM stampHistory";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM stampHistory WHERE type = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySerialId = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM stampHistory WHERE stampHistorySerialId = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, since every column binds as a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * handle returns the number of changed rows, but the count is discarded here, so an unmatched
     * _id passes silently.
     */
    public void update(Stats point) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfPoint.handle(point);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Insert follows the same transaction pattern as update: it commits only on success, and
     * endTransaction rolls back if the insert throws.
     */
    public void insert(Stats point) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPoint.insert(point);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The argument is compared with stampHistorySerialId, only rows with available = 1 are
     * considered, and the latest date wins. Given dates 100 and 250, the row dated 250 is
     * returned.
     */
    public StampHistoryData findLatest(long stampId) {
        final String _sql = "SELECT stampHistorySerialId, shopCardId, date, stampSerialId, type, value FROM stampHistory WHERE stampHistorySerialId=? AND available=1 ORDER BY date DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stampId);
        this.__db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final StampHistoryData _result;
            if (_cursor.moveToFirst()) {
                final long _tmpStampHistoryId;
                // Values are read by position in SELECT order (stampHistorySerialId, shopCardId,
                // date, stampSerialId, type, value) and passed to StampHistoryData in that same
                // order.
                _tmpStampHistoryId = _cursor.getLong(0);
                final int _tmpStampCampaignId;
                _tmpStampCampaignId = _cursor.getInt(1);
                final long _tmpAcquisitionDate;
                _tmpAcquisitionDate = _cursor.getLong(2);
                final long _tmpStatus;
                _tmpStatus = _cursor.getLong(3);
                final int _tmpFrom;
                _tmpFrom = _cursor.getInt(4);
                final int _tmpNum;
                _tmpNum = _cursor.getInt(5);
                _result = new StampHistoryData(_tmpStampHistoryId, _tmpStampCampaignId, _tmpAcquisitionDate, _tmpStatus, _tmpFrom, _tmpNum);
            } else {
                // When no available row matches, the result is null, so callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // release returns the pooled query. It follows close inside finally, so both happen
            // even on error.
            _statement.release();
        }
    }

    /**
     * Removes every row with the given stampHistorySerialId; the affected count is not returned.
     */
    public void deleteBySerialId(long id) {
        this.__db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteBySerialId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteBySerialId.release(_stmt);
        }
    }

    /**
     * COUNT(*) always yields one row, so the 0 fallback only covers an empty cursor.
     */
    public int countBySerialId(long id) {
        final String _sql = "SELECT COUNT(*) FROM stampHistory WHERE stampHistorySerialId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LIMIT 1 has no ORDER BY, so when several rows share the serial id, which _id comes back is
     * up to SQLite.
     */
    public Long findIdBySerialId(long id) {
        final String _sql = "SELECT _id FROM stampHistory WHERE stampHistorySerialId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                // The result is null both when nothing matches and, in the branch above, when the
                // stored _id is NULL.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

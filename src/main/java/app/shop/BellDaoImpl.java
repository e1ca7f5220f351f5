/*
 * Implements BellDao on a Room database for the bell table, whose rows carry a display end time.
 * Writes run in their own transaction on the calling thread: insertAll replaces rows by key,
 * deleteAll empties the table, and deleteExpired removes rows whose end time lies before a given
 * moment. findById reads one bell once. observeActive and observeAll hand a bound query to the
 * invalidation tracker, so their LiveData re-reads the table after each change. All three readers
 * map a row to Bell the same way, looking columns up by name and turning NULL text into null.
 */
package app.shop;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.model.Bell;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BellDaoImpl implements BellDao {
    private final RoomDatabase __db;

    /**
     * Holds the 14-column insert statement; insertAll binds and runs it once per Bell inside one
     * transaction.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBell;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Compiled once and shared. deleteExpired binds its single parameter on every call before
     * running it, so a value left from an earlier call is never used.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    /**
     * Only builds the adapter and statements; no SQL runs until a method uses them.
     */
    public BellDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBell = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a bell that clashes with a stored one on a unique or primary
                // key replaces it, so inserting a bell again overwrites the stored row instead of
                // failing.
                return "INSERT OR REPLACE INTO `bell` (`bellId`,`logBellId`,`deliveryDate`,`dispEndDate`,`bellType`,`title`,`body`,`imageUrl`,`action`,`webToUrl`,`couponSerialId`,`stampSerialId`,`shopCardSerialId`,`shopCardId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                // Room calls this untyped form, and the cast routes each element to the typed bind
                // below, so a non-Bell element throws ClassCastException.
                bind(statement, (Bell) entity);
            }

            // Positions 1 to 14 must follow the column list in createQuery; moving a field means
            // changing both places together.
            public void bind(final SupportSQLiteStatement statement, final Bell entity) {
                // String fields take the bindNull branch when null. deliveryDate, dispEndDate and the
                // four id fields always go through bindLong and have no null case.
                if (entity.getBellId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getBellId());
                }
                if (entity.getLogBellId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLogBellId());
                }
                // Both dates are stored as plain longs, which the WHERE clauses in this class
                // compare numerically with the time passed in.
                statement.bindLong(3, entity.getDeliveryDate());
                statement.bindLong(4, entity.getDispEndDate());
                if (entity.getBellType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getBellType());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getTitle());
                }
                if (entity.getBody() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getBody());
                }
                if (entity.getImageUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getImageUrl());
                }
                if (entity.getAction() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getAction());
                }
                if (entity.getWebToUrl() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getWebToUrl());
                }
                statement.bindLong(11, entity.getCouponSerialId());
                statement.bindLong(12, entity.getStampSerialId());
                statement.bindLong(13, entity.getShopCardSerialId());
                statement.bindLong(14, entity.getShopCardId());
            }
        };
        // Takes no parameters, so the shared compiled copy runs unchanged on every deleteAll.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM bell";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row is deleted when the bound time is strictly greater than its dispEndDate.
                // With now at 1000, an end time of 999 is deleted, while 1000 and 1001 stay. A row
                // ending exactly at now is therefore kept here but already left out by findById
                // and observeActive.
                final String _query = "DELETE FROM bell  WHERE ? > bell.dispEndDate";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally. j() and h(_stmt) run on every path.
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteExpired(final long now) {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        // The bind happens after acquire and before the transaction opens, so each call runs with
        // its own now.
        _stmt.bindLong(_argIndex, now);
        __db.beginTransaction();
        try {
            // The count of deleted rows is discarded, so callers cannot learn from this method how
            // many bells expired.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    /**
     * An empty list commits an empty transaction. If one row fails, the transaction ends without
     * success and no row from the list is kept.
     */
    @Override
    public void insertAll(final List<Bell> Bells) {
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // j(Bells) runs between e() and setTransactionSuccessful(). If it throws partway, setTransactionSuccessful() is skipped and j()
            // still runs.
            __insertionAdapterOfBell.insert(Bells);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Bell findById(final String bellId, final long currentTimeMillis) {
        // A bell is found only while the time passed in is before its end: with currentTimeMillis
        // at 1000, an end of 1001 matches and an end of 1000 does not.
        final String _sql = "SELECT * FROM bell WHERE bell.bellId = ? AND ? < bell.dispEndDate";
        // Two placeholders: the id at position 1 and the time at position 2, bound in that order
        // below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null id binds NULL, and bellId = NULL is never true in SQL, so the lookup then always
        // returns null.
        if (bellId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bellId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, currentTimeMillis);
        __db.assertNotMainThread();
        // The query runs once on the calling thread, and the cursor is read and closed before the
        // method returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so SELECT * works whatever the table's column order;
            // a missing column throws IllegalArgumentException.
            final int _cursorIndexOfBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "bellId");
            final int _cursorIndexOfLogBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "logBellId");
            final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
            final int _cursorIndexOfDispEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dispEndDate");
            final int _cursorIndexOfBellType = CursorUtil.getColumnIndexOrThrow(_cursor, "bellType");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfWebToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webToUrl");
            final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
            final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
            final int _cursorIndexOfShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardSerialId");
            final int _cursorIndexOfShopCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardId");
            final Bell _result;
            // Only the first row is read. The query has no ORDER BY, so if several rows share the
            // id, SQLite decides which one comes back.
            if(_cursor.moveToFirst()) {
                final String _tmpBellId;
                if (_cursor.isNull(_cursorIndexOfBellId)) {
                    _tmpBellId = null;
                } else {
                    _tmpBellId = _cursor.getString(_cursorIndexOfBellId);
                }
                final String _tmpLogBellId;
                if (_cursor.isNull(_cursorIndexOfLogBellId)) {
                    _tmpLogBellId = null;
                } else {
                    _tmpLogBellId = _cursor.getString(_cursorIndexOfLogBellId);
                }
                final long _tmpDeliveryDate;
                // The dates come back through getLong, matching the bindLong used on insert.
                _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
                final long _tmpDispEndDate;
                _tmpDispEndDate = _cursor.getLong(_cursorIndexOfDispEndDate);
                final String _tmpBellType;
                if (_cursor.isNull(_cursorIndexOfBellType)) {
                    _tmpBellType = null;
                } else {
                    _tmpBellType = _cursor.getString(_cursorIndexOfBellType);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpBody;
                if (_cursor.isNull(_cursorIndexOfBody)) {
                    _tmpBody = null;
                } else {
                    _tmpBody = _cursor.getString(_cursorIndexOfBody);
                }
                final String _tmpImageUrl;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImageUrl = null;
                } else {
                    _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                }
                final String _tmpAction;
                if (_cursor.isNull(_cursorIndexOfAction)) {
                    _tmpAction = null;
                } else {
                    _tmpAction = _cursor.getString(_cursorIndexOfAction);
                }
                final String _tmpWebToUrl;
                if (_cursor.isNull(_cursorIndexOfWebToUrl)) {
                    _tmpWebToUrl = null;
                } else {
                    _tmpWebToUrl = _cursor.getString(_cursorIndexOfWebToUrl);
                }
                final long _tmpCouponSerialId;
                _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                final long _tmpStampSerialId;
                _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
                final long _tmpShopCardSerialId;
                _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
                final int _tmpShopCardId;
                _tmpShopCardId = _cursor.getInt(_cursorIndexOfShopCardId);
                // The same constructor call appears in observeActive and observeAll, so changing
                // Bell's parameters means updating all three readers.
                _result = new Bell(_tmpBellId,_tmpLogBellId,_tmpDeliveryDate,_tmpDispEndDate,_tmpBellType,_tmpTitle,_tmpBody,_tmpImageUrl,_tmpAction,_tmpWebToUrl,_tmpCouponSerialId,_tmpStampSerialId,_tmpShopCardSerialId,_tmpShopCardId);
            } else {
                // A missing id and an expired bell both give null, so the result alone does not
                // tell the two apart.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, both on the return path
            // and when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Bell>> observeActive(final long currentTimeMillis) {
        // Newest delivery comes first; bells with the same deliveryDate are then ordered by
        // bellId, highest first.
        final String _sql = "SELECT * FROM bell WHERE ? < bell.dispEndDate ORDER BY bell.deliveryDate DESC , bell.bellId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The time is bound once, when the LiveData is built, and every later re-run reuses it. A
        // LiveData made at 1000 keeps showing a bell ending at 1500 even after 1500 passes, until
        // a caller asks for a new LiveData.
        _statement.bindLong(_argIndex, currentTimeMillis);
        // The tracker watches the bell table, and each write to it through this database makes the
        // LiveData run call() again while it is observed. Passing false means call() is not
        // wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"bell"}, false, new Callable<List<Bell>>() {
            @Override
            public List<Bell> call() throws Exception {
                // call() runs on Room's query executor rather than the caller's thread, so it
                // skips the main-thread check that the one-shot methods make.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "bellId");
                    final int _cursorIndexOfLogBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "logBellId");
                    final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
                    final int _cursorIndexOfDispEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dispEndDate");
                    final int _cursorIndexOfBellType = CursorUtil.getColumnIndexOrThrow(_cursor, "bellType");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    final int _cursorIndexOfWebToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webToUrl");
                    final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
                    final int _cursorIndexOfShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardSerialId");
                    final int _cursorIndexOfShopCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardId");
                    // getCount sizes the list up front; an empty result gives an empty list, never
                    // null.
                    final List<Bell> _result = new ArrayList<Bell>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Bell _item;
                        final String _tmpBellId;
                        if (_cursor.isNull(_cursorIndexOfBellId)) {
                            _tmpBellId = null;
                        } else {
                            _tmpBellId = _cursor.getString(_cursorIndexOfBellId);
                        }
                        final String _tmpLogBellId;
                        if (_cursor.isNull(_cursorIndexOfLogBellId)) {
                            _tmpLogBellId = null;
                        } else {
                            _tmpLogBellId = _cursor.getString(_cursorIndexOfLogBellId);
                        }
                        final long _tmpDeliveryDate;
                        _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
                        final long _tmpDispEndDate;
                        _tmpDispEndDate = _cursor.getLong(_cursorIndexOfDispEndDate);
                        final String _tmpBellType;
                        if (_cursor.isNull(_cursorIndexOfBellType)) {
                            _tmpBellType = null;
                        } else {
                            _tmpBellType = _cursor.getString(_cursorIndexOfBellType);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpBody;
                        if (_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpAction;
                        if (_cursor.isNull(_cursorIndexOfAction)) {
                            _tmpAction = null;
                        } else {
                            _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        }
                        final String _tmpWebToUrl;
                        if (_cursor.isNull(_cursorIndexOfWebToUrl)) {
                            _tmpWebToUrl = null;
                        } else {
                            _tmpWebToUrl = _cursor.getString(_cursorIndexOfWebToUrl);
                        }
                        final long _tmpCouponSerialId;
                        _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        final long _tmpStampSerialId;
                        _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
                        final long _tmpShopCardSerialId;
                        _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
                        final int _tmpShopCardId;
                        _tmpShopCardId = _cursor.getInt(_cursorIndexOfShopCardId);
                        // Built exactly as in findById; a change to Bell's fields needs the same
                        // edit in all three readers.
                        _item = new Bell(_tmpBellId,_tmpLogBellId,_tmpDeliveryDate,_tmpDispEndDate,_tmpBellType,_tmpTitle,_tmpBody,_tmpImageUrl,_tmpAction,_tmpWebToUrl,_tmpCouponSerialId,_tmpStampSerialId,_tmpShopCardSerialId,_tmpShopCardId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the Callable is garbage-collected, since call()
            // reuses it on every run and cannot release it itself.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<Bell>> observeAll() {
        // No time filter: unlike observeActive, this list keeps expired bells until deleteExpired
        // or deleteAll removes them.
        final String _sql = "SELECT * FROM bell ORDER BY bell.deliveryDate DESC , bell.bellId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Same tracking as observeActive, over the bell table with no bound parameter.
        return __db.getInvalidationTracker().createLiveData(new String[] {"bell"}, false, new Callable<List<Bell>>() {
            @Override
            public List<Bell> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "bellId");
                    final int _cursorIndexOfLogBellId = CursorUtil.getColumnIndexOrThrow(_cursor, "logBellId");
                    final int _cursorIndexOfDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deliveryDate");
                    final int _cursorIndexOfDispEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dispEndDate");
                    final int _cursorIndexOfBellType = CursorUtil.getColumnIndexOrThrow(_cursor, "bellType");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
                    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    final int _cursorIndexOfWebToUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webToUrl");
                    final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
                    final int _cursorIndexOfShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardSerialId");
                    final int _cursorIndexOfShopCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardId");
                    // Each emission is a fresh list built from a new cursor; earlier lists are not
                    // changed.
                    final List<Bell> _result = new ArrayList<Bell>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Bell _item;
                        final String _tmpBellId;
                        if (_cursor.isNull(_cursorIndexOfBellId)) {
                            _tmpBellId = null;
                        } else {
                            _tmpBellId = _cursor.getString(_cursorIndexOfBellId);
                        }
                        final String _tmpLogBellId;
                        if (_cursor.isNull(_cursorIndexOfLogBellId)) {
                            _tmpLogBellId = null;
                        } else {
                            _tmpLogBellId = _cursor.getString(_cursorIndexOfLogBellId);
                        }
                        final long _tmpDeliveryDate;
                        _tmpDeliveryDate = _cursor.getLong(_cursorIndexOfDeliveryDate);
                        final long _tmpDispEndDate;
                        _tmpDispEndDate = _cursor.getLong(_cursorIndexOfDispEndDate);
                        final String _tmpBellType;
                        if (_cursor.isNull(_cursorIndexOfBellType)) {
                            _tmpBellType = null;
                        } else {
                            _tmpBellType = _cursor.getString(_cursorIndexOfBellType);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpBody;
                        if (_cursor.isNull(_cursorIndexOfBody)) {
                            _tmpBody = null;
                        } else {
                            _tmpBody = _cursor.getString(_cursorIndexOfBody);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpAction;
                        if (_cursor.isNull(_cursorIndexOfAction)) {
                            _tmpAction = null;
                        } else {
                            _tmpAction = _cursor.getString(_cursorIndexOfAction);
                        }
                        final String _tmpWebToUrl;
                        if (_cursor.isNull(_cursorIndexOfWebToUrl)) {
                            _tmpWebToUrl = null;
                        } else {
                            _tmpWebToUrl = _cursor.getString(_cursorIndexOfWebToUrl);
                        }
                        final long _tmpCouponSerialId;
                        _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        final long _tmpStampSerialId;
                        _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
                        final long _tmpShopCardSerialId;
                        _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
                        final int _tmpShopCardId;
                        _tmpShopCardId = _cursor.getInt(_cursorIndexOfShopCardId);
                        _item = new Bell(_tmpBellId,_tmpLogBellId,_tmpDeliveryDate,_tmpDispEndDate,_tmpBellType,_tmpTitle,_tmpBody,_tmpImageUrl,_tmpAction,_tmpWebToUrl,_tmpCouponSerialId,_tmpStampSerialId,_tmpShopCardSerialId,_tmpShopCardId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // As in observeActive, the query is released only here, because every run of call()
            // uses it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List getRequiredConverters() {
        // Always returns the same immutable empty list.
        return Collections.emptyList();
    }
}

/*
 * Implements BannerDao on a Room database for the banner table. The constructor builds one insert
 * adapter and three shared DELETE statements that later calls reuse. Each write opens a
 * transaction on the calling thread and commits only after its statement returns. count and
 * getImageKeys run a pooled query once, read the cursor and release both. observeAll instead gives
 * its query to the invalidation tracker, which runs it again whenever the banner table changes.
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

import app.model.Banner;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class BannerDaoImpl implements BannerDao {
    private final RoomDatabase __db;

    /**
     * Holds the insert statement; insertAll uses it to bind and execute once per list element
     * inside one transaction.
     */
    private final EntityInsertionAdapter __insertionAdapterOfBanner;

    /**
     * Each shared statement compiles its DELETE once and hands out the cached copy on acquire when
     * that copy is free. Every acquire must be paired with a release, as the delete methods do in
     * finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteFirst;

    private final SharedSQLiteStatement __preparedStmtOfDeleteLast;

    public BannerDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBanner = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with a stored one on a unique or primary key
                // replaces it instead of failing, so inserting the same banners twice leaves one
                // copy.
                return "INSERT OR REPLACE INTO `banner` (`bannerId`,`imageKey`,`linkUrl`,`priority`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                // Room calls this untyped form, and the cast routes each element to the typed bind
                // below, so an element that is not a Banner throws ClassCastException.
                bind(statement, (Banner) entity);
            }

            public void bind(final SupportSQLiteStatement statement,
                    final Banner entity) {
                // Positions 1 to 4 follow the column order bannerId, imageKey, linkUrl, priority.
                // A null imageKey or linkUrl takes the bindNull branch; bannerId and priority have no
                // null case.
                statement.bindLong(1, entity.getBannerId());
                if (entity.getImageKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getImageKey());
                }
                if (entity.getLinkUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLinkUrl());
                }
                statement.bindLong(4, entity.getPriority());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM banner";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFirst = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery picks the single lowest-priority bannerId: with rows (1, priority
                // 5), (2, priority 1) and (3, priority 9), only row 2 is deleted. On an empty
                // table it selects nothing and no row is removed. Among tied lowest priorities,
                // SQLite picks one without a fixed rule.
                final String _query = "DELETE FROM banner WHERE bannerId IN ( SELECT bannerId FROM banner ORDER BY priority ASC LIMIT 1 )";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteLast = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With the same rows and DESC order, this deletes row 3, the one with priority 9.
                final String _query = "DELETE FROM banner WHERE bannerId IN ( SELECT bannerId FROM banner ORDER BY priority DESC LIMIT 1 )";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Banner> banners) {
        // Room throws IllegalStateException here when called on the main thread, unless the
        // database was built to allow main-thread queries.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // j(banners) runs between e() and setTransactionSuccessful(). If it throws partway, setTransactionSuccessful() is skipped and j() in
            // finally still runs.
            __insertionAdapterOfBanner.insert(banners);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotMainThread();
        // Same shape as the other deletes: setTransactionSuccessful() only after executeUpdateDelete() returns; j() and h(_stmt) on every
        // path.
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
    public void deleteFirst() {
        __db.assertNotMainThread();
        // The statement is acquired before the transaction opens and released only after it ends,
        // so a delete that throws still frees the shared statement for the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFirst.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteFirst.release(_stmt);
        }
    }

    @Override
    public void deleteLast() {
        __db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLast.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteLast.release(_stmt);
        }
    }

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM banner";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) returns one row even for an empty table, so an empty table yields 0 through
            // getInt; the else branch covers only a cursor with no row at all.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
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
    public List<String> getImageKeys() {
        // Highest priority comes first: the keys of rows with priorities 9, 5 and 1 come back in
        // that order.
        final String _sql = "SELECT imageKey FROM banner ORDER BY priority DESC ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // A NULL imageKey is kept as a null entry, so the list length always equals the
                // number of rows.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Banner>> observeAll() {
        final String _sql = "SELECT * FROM banner ORDER BY priority DESC";
        // This query object is acquired once and reused by every run of call(), so it is released
        // in finalize rather than after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches the banner table, and a write to it through this database makes the
        // LiveData run call() again while it has active observers. Passing false means call() is
        // not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"banner"}, false, new Callable<List<Banner>>() {
            @Override
            public List<Banner> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so SELECT * works whatever the table's column
                    // order; a missing column throws IllegalArgumentException.
                    final int _cursorIndexOfBannerId = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerId");
                    final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
                    final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "linkUrl");
                    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Banner _item;
                        final int _tmpBannerId;
                        _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
                        final String _tmpImageKey;
                        if (_cursor.isNull(_cursorIndexOfImageKey)) {
                            _tmpImageKey = null;
                        } else {
                            _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
                        }
                        final String _tmpLinkUrl;
                        if (_cursor.isNull(_cursorIndexOfLinkUrl)) {
                            _tmpLinkUrl = null;
                        } else {
                            _tmpLinkUrl = _cursor.getString(_cursorIndexOfLinkUrl);
                        }
                        final int _tmpPriority;
                        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                        _item = new Banner(_tmpBannerId,_tmpImageKey,_tmpLinkUrl,_tmpPriority);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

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

package app.shop;

import android.database.Cursor;

import app.model.Banner;

import f8.f0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores Banner rows. Reads and image-key lists come back highest priority first.
 */
@SuppressWarnings("unchecked")
public final class BannerDaoImpl implements BannerDao {
    private final f8.v_2 __db;

    private final f8.j_2 __insertionAdapterOfBanner;

    private final f0_2 __preparedStmtOfDeleteAll;

    private final f0_2 __preparedStmtOfDeleteFirst;

    private final f0_2 __preparedStmtOfDeleteLast;

    public BannerDaoImpl(final f8.v_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfBanner = new f8.j_2(__db) {
            @Override
            public String e() {
                // INSERT OR REPLACE makes a row that collides on a unique or primary key replace
                // the stored one instead of failing.
                return "INSERT OR REPLACE INTO `banner` (`bannerId`,`imageKey`,`linkUrl`,`priority`) VALUES (?,?,?,?)";
            }

            @Override
            public void i(final l8.k_2 statement, final Object entity) {
                bind(statement, (Banner) entity);
            }

            public void bind(final l8.k_2 statement,
                    final Banner entity) {
                // Positions 1 to 4 follow the column order bannerId, imageKey, linkUrl, priority.
                // A null imageKey or linkUrl takes the u1 branch; bannerId and priority have no
                // null case.
                statement.f1(1, entity.getBannerId());
                if (entity.getImageKey() == null) {
                    statement.u1(2);
                } else {
                    statement.U0(2, entity.getImageKey());
                }
                if (entity.getLinkUrl() == null) {
                    statement.u1(3);
                } else {
                    statement.U0(3, entity.getLinkUrl());
                }
                statement.f1(4, entity.getPriority());
            }
        };
        this.__preparedStmtOfDeleteAll = new f0_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM banner";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteFirst = new f0_2(__db) {
            @Override
            public String e() {
                // Removes the row with the lowest priority, and nothing on an empty table. Among
                // equal lowest priorities SQLite may pick any one. If bannerId values repeat,
                // every row with the chosen bannerId goes.
                final String _query = "DELETE FROM banner WHERE bannerId IN ( SELECT bannerId FROM banner ORDER BY priority ASC LIMIT 1 )";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteLast = new f0_2(__db) {
            @Override
            public String e() {
                // Example: priorities 1, 5, 5 leave 1 and one of the 5s. Which 5 is removed is not
                // fixed.
                final String _query = "DELETE FROM banner WHERE bannerId IN ( SELECT bannerId FROM banner ORDER BY priority DESC LIMIT 1 )";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<Banner> banners) {
        __db.d();
        __db.e();
        try {
            // j(banners) runs between e() and F(). If it throws partway, F() is skipped and j() in
            // finally still runs.
            __insertionAdapterOfBanner.j(banners);
            __db.F();
        } finally {
            __db.j();
        }
    }

    @Override
    public void deleteAll() {
        __db.d();
        // Same shape as the other deletes: F() only after M() returns; j() and h(_stmt) on every
        // path.
        final l8.k_2 _stmt = __preparedStmtOfDeleteAll.b();
        __db.e();
        try {
            _stmt.M();
            __db.F();
        } finally {
            __db.j();
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public void deleteFirst() {
        __db.d();
        // Same shape as deleteAll. Only the prepared statement differs.
        final l8.k_2 _stmt = __preparedStmtOfDeleteFirst.b();
        __db.e();
        try {
            _stmt.M();
            __db.F();
        } finally {
            __db.j();
            __preparedStmtOfDeleteFirst.h(_stmt);
        }
    }

    @Override
    public void deleteLast() {
        __db.d();
        // Same shape as deleteAll. Only the prepared statement differs.
        final l8.k_2 _stmt = __preparedStmtOfDeleteLast.b();
        __db.e();
        try {
            _stmt.M();
            __db.F();
        } finally {
            __db.j();
            __preparedStmtOfDeleteLast.h(_stmt);
        }
    }

    @Override
    public int count() {
        // COUNT(*) without GROUP BY always yields exactly one row. The 0 fallback only covers a
        // cursor that reports no rows.
        final String _sql = "SELECT COUNT(*) FROM banner";
        final f8.z _statement = f8.z.e(_sql, 0);
        __db.d();
        final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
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
            _statement.i();
        }
    }

    @Override
    public List<String> getImageKeys() {
        // Order matches observeAll, and rows with equal priority come back in no fixed order. A
        // NULL imageKey is added as null, so the list length always equals the row count.
        final String _sql = "SELECT imageKey FROM banner ORDER BY priority DESC ";
        final f8.z _statement = f8.z.e(_sql, 0);
        __db.d();
        final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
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
            _statement.i();
        }
    }

    @Override
    public androidx.lifecycle.f0_2<List<Banner>> observeAll() {
        // Built once with no arguments and shared by every call(). Each call() reads the whole
        // table again and closes its own cursor.
        final String _sql = "SELECT * FROM banner ORDER BY priority DESC";
        final f8.z _statement = f8.z.e(_sql, 0);
        return __db.n().e(new String[] {"banner"}, false, new Callable<List<Banner>>() {
            @Override
            public List<Banner> call() throws Exception {
                final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBannerId = j8.a_2.d(_cursor, "bannerId");
                    final int _cursorIndexOfImageKey = j8.a_2.d(_cursor, "imageKey");
                    final int _cursorIndexOfLinkUrl = j8.a_2.d(_cursor, "linkUrl");
                    final int _cursorIndexOfPriority = j8.a_2.d(_cursor, "priority");
                    final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Banner _item;
                        final int _tmpBannerId;
                        // bannerId and priority are read with getInt. All four values go to the
                        // Banner constructor in column order.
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
                // The shared _statement goes to i() only when this callable is finalized, never at
                // the end of a call().
                _statement.i();
            }
        });
    }

    /**
     * No converters. Every Banner column is bound and read as a plain int or string.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}

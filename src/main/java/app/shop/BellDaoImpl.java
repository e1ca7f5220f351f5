package app.shop;

import android.database.Cursor;

import app.model.Bell;

import f8.f0_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores Bell rows. A bell counts as active while the given time is strictly before its
 * dispEndDate, and deleteExpired removes it only once the time is strictly after. Example:
 * dispEndDate 1000 and time 1000 leave a bell hidden from findById and observeActive, yet still
 * kept by deleteExpired.
 */
@SuppressWarnings("unchecked")
public final class BellDaoImpl implements BellDao {
    private final f8.v_2 __db;

    private final f8.j_2 __insertionAdapterOfBell;

    private final f0_2 __preparedStmtOfDeleteAll;

    private final f0_2 __preparedStmtOfDeleteExpired;

    public BellDaoImpl(final f8.v_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfBell = new f8.j_2(__db) {
            @Override
            public String e() {
                // Fourteen columns and fourteen placeholders, and bind fills positions 1 to 14 in
                // exactly this order. Adding a column means changing the list, the placeholders
                // and bind together. INSERT OR REPLACE makes a colliding row replace the stored
                // one.
                return "INSERT OR REPLACE INTO `bell` (`bellId`,`logBellId`,`deliveryDate`,`dispEndDate`,`bellType`,`title`,`body`,`imageUrl`,`action`,`webToUrl`,`couponSerialId`,`stampSerialId`,`shopCardSerialId`,`shopCardId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void i(final l8.k_2 statement, final Object entity) {
                bind(statement, (Bell) entity);
            }

            public void bind(final l8.k_2 statement, final Bell entity) {
                // String fields take the u1 branch when null. deliveryDate, dispEndDate and the
                // four id fields always go through f1 and have no null case.
                if (entity.getBellId() == null) {
                    statement.u1(1);
                } else {
                    statement.U0(1, entity.getBellId());
                }
                if (entity.getLogBellId() == null) {
                    statement.u1(2);
                } else {
                    statement.U0(2, entity.getLogBellId());
                }
                statement.f1(3, entity.getDeliveryDate());
                statement.f1(4, entity.getDispEndDate());
                if (entity.getBellType() == null) {
                    statement.u1(5);
                } else {
                    statement.U0(5, entity.getBellType());
                }
                if (entity.getTitle() == null) {
                    statement.u1(6);
                } else {
                    statement.U0(6, entity.getTitle());
                }
                if (entity.getBody() == null) {
                    statement.u1(7);
                } else {
                    statement.U0(7, entity.getBody());
                }
                if (entity.getImageUrl() == null) {
                    statement.u1(8);
                } else {
                    statement.U0(8, entity.getImageUrl());
                }
                if (entity.getAction() == null) {
                    statement.u1(9);
                } else {
                    statement.U0(9, entity.getAction());
                }
                if (entity.getWebToUrl() == null) {
                    statement.u1(10);
                } else {
                    statement.U0(10, entity.getWebToUrl());
                }
                // The three serial ids are read back with getLong, but shopCardId with getInt.
                // Keep these reads in step with the types the Bell constructor takes.
                statement.f1(11, entity.getCouponSerialId());
                statement.f1(12, entity.getStampSerialId());
                statement.f1(13, entity.getShopCardSerialId());
                statement.f1(14, entity.getShopCardId());
            }
        };
        this.__preparedStmtOfDeleteAll = new f0_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM bell";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteExpired = new f0_2(__db) {
            @Override
            public String e() {
                // The comparison is strict, so a bell whose dispEndDate equals now is kept.
                final String _query = "DELETE FROM bell  WHERE ? > bell.dispEndDate";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // F() is reached only when M() returns normally. j() and h(_stmt) run on every path.
        __db.d();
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
    public void deleteExpired(final long now) {
        __db.d();
        // now is bound to the single placeholder before e(). Each row's dispEndDate is compared
        // against that one value.
        final l8.k_2 _stmt = __preparedStmtOfDeleteExpired.b();
        int _argIndex = 1;
        _stmt.f1(_argIndex, now);
        __db.e();
        try {
            _stmt.M();
            __db.F();
        } finally {
            __db.j();
            __preparedStmtOfDeleteExpired.h(_stmt);
        }
    }

    @Override
    public void insertAll(final List<Bell> Bells) {
        __db.d();
        __db.e();
        try {
            // j(Bells) runs between e() and F(). If it throws partway, F() is skipped and j()
            // still runs.
            __insertionAdapterOfBell.j(Bells);
            __db.F();
        } finally {
            __db.j();
        }
    }

    @Override
    public Bell findById(final String bellId, final long currentTimeMillis) {
        // An expired bell and a missing one both come back as null, so callers cannot tell the two
        // apart.
        final String _sql = "SELECT * FROM bell WHERE bell.bellId = ? AND ? < bell.dispEndDate";
        final f8.z _statement = f8.z.e(_sql, 2);
        int _argIndex = 1;
        if (bellId == null) {
            _statement.u1(_argIndex);
        } else {
            _statement.U0(_argIndex, bellId);
        }
        // Position 2 is the second ?, which sits on the left of < in the SQL.
        _argIndex = 2;
        _statement.f1(_argIndex, currentTimeMillis);
        __db.d();
        final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfBellId = j8.a_2.d(_cursor, "bellId");
            final int _cursorIndexOfLogBellId = j8.a_2.d(_cursor, "logBellId");
            final int _cursorIndexOfDeliveryDate = j8.a_2.d(_cursor, "deliveryDate");
            final int _cursorIndexOfDispEndDate = j8.a_2.d(_cursor, "dispEndDate");
            final int _cursorIndexOfBellType = j8.a_2.d(_cursor, "bellType");
            final int _cursorIndexOfTitle = j8.a_2.d(_cursor, "title");
            final int _cursorIndexOfBody = j8.a_2.d(_cursor, "body");
            final int _cursorIndexOfImageUrl = j8.a_2.d(_cursor, "imageUrl");
            final int _cursorIndexOfAction = j8.a_2.d(_cursor, "action");
            final int _cursorIndexOfWebToUrl = j8.a_2.d(_cursor, "webToUrl");
            final int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
            final int _cursorIndexOfStampSerialId = j8.a_2.d(_cursor, "stampSerialId");
            final int _cursorIndexOfShopCardSerialId = j8.a_2.d(_cursor, "shopCardSerialId");
            final int _cursorIndexOfShopCardId = j8.a_2.d(_cursor, "shopCardId");
            final Bell _result;
            // If several rows match, only the first is read.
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
                // Arguments follow the table's column order. Any change to the Bell constructor's
                // parameter order must be repeated in all three read paths.
                _result = new Bell(_tmpBellId,_tmpLogBellId,_tmpDeliveryDate,_tmpDispEndDate,_tmpBellType,_tmpTitle,_tmpBody,_tmpImageUrl,_tmpAction,_tmpWebToUrl,_tmpCouponSerialId,_tmpStampSerialId,_tmpShopCardSerialId,_tmpShopCardId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes to i() as soon as this single read ends. The observers keep
            // theirs until finalize.
            _statement.i();
        }
    }

    @Override
    public androidx.lifecycle.f0_2<List<Bell>> observeActive(final long currentTimeMillis) {
        // The filter matches findById's rule, strictly before dispEndDate. The bellId key only
        // breaks ties between equal deliveryDate values.
        final String _sql = "SELECT * FROM bell WHERE ? < bell.dispEndDate ORDER BY bell.deliveryDate DESC , bell.bellId DESC";
        final f8.z _statement = f8.z.e(_sql, 1);
        int _argIndex = 1;
        // currentTimeMillis is bound once, here, and reused by every later call(). The filter
        // keeps comparing against this value, not the time of each call. Example: observed at
        // 1000, a bell with dispEndDate 1500 stays in the list even when call() runs at 2000.
        _statement.f1(_argIndex, currentTimeMillis);
        return __db.n().e(new String[] {"bell"}, false, new Callable<List<Bell>>() {
            @Override
            public List<Bell> call() throws Exception {
                final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBellId = j8.a_2.d(_cursor, "bellId");
                    final int _cursorIndexOfLogBellId = j8.a_2.d(_cursor, "logBellId");
                    final int _cursorIndexOfDeliveryDate = j8.a_2.d(_cursor, "deliveryDate");
                    final int _cursorIndexOfDispEndDate = j8.a_2.d(_cursor, "dispEndDate");
                    final int _cursorIndexOfBellType = j8.a_2.d(_cursor, "bellType");
                    final int _cursorIndexOfTitle = j8.a_2.d(_cursor, "title");
                    final int _cursorIndexOfBody = j8.a_2.d(_cursor, "body");
                    final int _cursorIndexOfImageUrl = j8.a_2.d(_cursor, "imageUrl");
                    final int _cursorIndexOfAction = j8.a_2.d(_cursor, "action");
                    final int _cursorIndexOfWebToUrl = j8.a_2.d(_cursor, "webToUrl");
                    final int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
                    final int _cursorIndexOfStampSerialId = j8.a_2.d(_cursor, "stampSerialId");
                    final int _cursorIndexOfShopCardSerialId = j8.a_2.d(_cursor, "shopCardSerialId");
                    final int _cursorIndexOfShopCardId = j8.a_2.d(_cursor, "shopCardId");
                    // The list is presized from getCount(). Rows with NULL string columns still
                    // produce a Bell, with those fields null, rather than being skipped.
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

            @Override
            protected void finalize() {
                // The shared _statement goes to i() only when this callable is finalized. Each
                // call() closes just its own cursor.
                _statement.i();
            }
        });
    }

    @Override
    public androidx.lifecycle.f0_2<List<Bell>> observeAll() {
        // There is no time filter, so expired bells stay in this list until deleteExpired removes
        // them.
        final String _sql = "SELECT * FROM bell ORDER BY bell.deliveryDate DESC , bell.bellId DESC";
        final f8.z _statement = f8.z.e(_sql, 0);
        return __db.n().e(new String[] {"bell"}, false, new Callable<List<Bell>>() {
            @Override
            public List<Bell> call() throws Exception {
                final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBellId = j8.a_2.d(_cursor, "bellId");
                    final int _cursorIndexOfLogBellId = j8.a_2.d(_cursor, "logBellId");
                    final int _cursorIndexOfDeliveryDate = j8.a_2.d(_cursor, "deliveryDate");
                    final int _cursorIndexOfDispEndDate = j8.a_2.d(_cursor, "dispEndDate");
                    final int _cursorIndexOfBellType = j8.a_2.d(_cursor, "bellType");
                    final int _cursorIndexOfTitle = j8.a_2.d(_cursor, "title");
                    final int _cursorIndexOfBody = j8.a_2.d(_cursor, "body");
                    final int _cursorIndexOfImageUrl = j8.a_2.d(_cursor, "imageUrl");
                    final int _cursorIndexOfAction = j8.a_2.d(_cursor, "action");
                    final int _cursorIndexOfWebToUrl = j8.a_2.d(_cursor, "webToUrl");
                    final int _cursorIndexOfCouponSerialId = j8.a_2.d(_cursor, "couponSerialId");
                    final int _cursorIndexOfStampSerialId = j8.a_2.d(_cursor, "stampSerialId");
                    final int _cursorIndexOfShopCardSerialId = j8.a_2.d(_cursor, "shopCardSerialId");
                    final int _cursorIndexOfShopCardId = j8.a_2.d(_cursor, "shopCardId");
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

            @Override
            protected void finalize() {
                // The shared _statement goes to i() only when this callable is finalized.
                _statement.i();
            }
        });
    }

    /**
     * No converters. Every Bell column is bound and read as a plain string, long or int.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}

package app.shop;

import android.database.Cursor;

import app.model.Profile;

import f8.f0_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps Profile to the UserAttribute table. The field named timestamp is written to and read from
 * the sst_user_id column, so lookups by user id match against that field.
 */
@SuppressWarnings("unchecked")
public final class UserAttributeDaoImpl implements UserAttributeDao {
    private final f8.v_2 __db;

    private final f8.j_2 __insertionAdapterOfProfile;

    private final f0_2 __preparedStmtOfDeleteAll;

    public UserAttributeDaoImpl(final f8.v_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfile = new f8.j_2(__db) {
            @Override
            public String e() {
                // INSERT OR REPLACE makes a row that collides on a unique or primary key replace
                // the stored one instead of failing. SQLite table names ignore case, so
                // UserAttribute here and userattribute in the queries are the same table.
                return "INSERT OR REPLACE INTO `UserAttribute` (`sst_user_id`,`is_dirty`,`gender`,`birth_date`,`location_upload_flag`,`version`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void i(final l8.k_2 statement, final Object entity) {
                bind(statement, (Profile) entity);
            }

            public void bind(final l8.k_2 statement, final Profile entity) {
                // Parameter positions follow the column list above: 1 sst_user_id, 2 is_dirty, 3
                // gender, 4 birth_date, 5 location_upload_flag, 6 version. Reordering one side
                // without the other shifts every value into the wrong column.
                statement.f1(1, entity.timestamp);
                // dirty is stored as 1 or 0. On read, any nonzero integer counts as true, so a
                // stored 2 comes back as true.
                final int _tmp = entity.dirty ? 1 : 0;
                statement.f1(2, _tmp);
                // When a converter returns null, that position takes the u1 branch instead of U0.
                // On read, a stored NULL reaches the matching parse method as null.
                final String _tmp_1 = Profile.GenderConverter.genderToString(entity.gender);
                if (_tmp_1 == null) {
                    statement.u1(3);
                } else {
                    statement.U0(3, _tmp_1);
                }
                final String _tmp_2 = Profile.BirthDateConverter.formatBirthDate(entity.birthDate);
                if (_tmp_2 == null) {
                    statement.u1(4);
                } else {
                    statement.U0(4, _tmp_2);
                }
                final String _tmp_3 = Profile.LocationFlagConverter.locationFlagToString(entity.locationFlag);
                if (_tmp_3 == null) {
                    statement.u1(5);
                } else {
                    statement.U0(5, _tmp_3);
                }
                statement.f1(6, entity.version);
            }
        };
        this.__preparedStmtOfDeleteAll = new f0_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM userattribute";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // F() is reached only when M() returns normally. j() and h(_stmt) sit in finally, so they
        // run on every path, including when M() throws.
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
    public long insert(final Profile profile) {
        // The result of l(profile) is returned only after F(). If l throws, j() still runs and the
        // exception propagates.
        __db.d();
        __db.e();
        try {
            final long _result = __insertionAdapterOfProfile.l(profile);
            __db.F();
            return _result;
        } finally {
            __db.j();
        }
    }

    @Override
    public Profile findByUserId(final long userId) {
        // Only the first matching row is read. Null is returned when no row has this sst_user_id.
        final String _sql = "SELECT * FROM userattribute WHERE sst_user_id = ?";
        final f8.z _statement = f8.z.e(_sql, 1);
        int _argIndex = 1;
        _statement.f1(_argIndex, userId);
        __db.d();
        final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = j8.a_2.d(_cursor, "sst_user_id");
            final int _cursorIndexOfDirty = j8.a_2.d(_cursor, "is_dirty");
            final int _cursorIndexOfGender = j8.a_2.d(_cursor, "gender");
            final int _cursorIndexOfBirthDate = j8.a_2.d(_cursor, "birth_date");
            final int _cursorIndexOfLocationFlag = j8.a_2.d(_cursor, "location_upload_flag");
            final int _cursorIndexOfVersion = j8.a_2.d(_cursor, "version");
            final Profile _result;
            if (_cursor.moveToFirst()) {
                _result = new Profile();
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDirty);
                _result.dirty = _tmp != 0;
                _result.gender = Profile.GenderConverter.parseGender(
                        _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender));
                _result.birthDate = Profile.BirthDateConverter.parseBirthDate(
                        _cursor.isNull(_cursorIndexOfBirthDate) ? null : _cursor.getString(_cursorIndexOfBirthDate));
                _result.locationFlag = Profile.LocationFlagConverter.parseLocationFlag(
                        _cursor.isNull(_cursorIndexOfLocationFlag) ? null : _cursor.getString(_cursorIndexOfLocationFlag));
                _result.version = _cursor.getInt(_cursorIndexOfVersion);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement goes to i() as soon as this single read ends. The observer below
            // instead keeps its statement until the callable is finalized.
            _statement.i();
        }
    }

    @Override
    public androidx.lifecycle.f0_2<Profile> observeByUserId(final long userId) {
        final String _sql = "SELECT * FROM userattribute WHERE sst_user_id = ?";
        final f8.z _statement = f8.z.e(_sql, 1);
        int _argIndex = 1;
        // userId is bound once, before the callable exists, so every later call() queries the same
        // user.
        _statement.f1(_argIndex, userId);
        return __db.n().e(new String[] {"userattribute"}, false, new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                // Each call() opens and closes its own cursor but reuses the one shared
                // _statement.
                final Cursor _cursor = j8.b_2.b(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTimestamp = j8.a_2.d(_cursor, "sst_user_id");
                    final int _cursorIndexOfDirty = j8.a_2.d(_cursor, "is_dirty");
                    final int _cursorIndexOfGender = j8.a_2.d(_cursor, "gender");
                    final int _cursorIndexOfBirthDate = j8.a_2.d(_cursor, "birth_date");
                    final int _cursorIndexOfLocationFlag = j8.a_2.d(_cursor, "location_upload_flag");
                    final int _cursorIndexOfVersion = j8.a_2.d(_cursor, "version");
                    final Profile _result;
                    if (_cursor.moveToFirst()) {
                        _result = new Profile();
                        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDirty);
                        _result.dirty = _tmp != 0;
                        _result.gender = Profile.GenderConverter.parseGender(
                                _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender));
                        _result.birthDate = Profile.BirthDateConverter.parseBirthDate(
                                _cursor.isNull(_cursorIndexOfBirthDate) ? null : _cursor.getString(_cursorIndexOfBirthDate));
                        _result.locationFlag = Profile.LocationFlagConverter.parseLocationFlag(
                                _cursor.isNull(_cursorIndexOfLocationFlag) ? null : _cursor.getString(_cursorIndexOfLocationFlag));
                        _result.version = _cursor.getInt(_cursorIndexOfVersion);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared _statement goes to i() only here, so it stays available to every
                // call() until the callable is finalized.
                _statement.i();
            }
        });
    }

    /**
     * Empty because the Profile converters are called directly, both in bind and in both read
     * paths.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }
}

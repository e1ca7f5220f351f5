/*
 * Implements UserAttributeDao on a Room database for the UserAttribute table, storing Profile rows
 * looked up by their sst_user_id column. insert binds a Profile through the insertion adapter,
 * turning gender, birth date and location flag into text with Profile's converter classes and
 * dirty into 1 or 0; both readers reverse the same mapping. findByUserId reads once on the calling
 * thread, and observeByUserId gives the same query to the invalidation tracker so its LiveData
 * re-reads after each table change. deleteAll empties the table.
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

import app.model.Profile;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class UserAttributeDaoImpl implements UserAttributeDao {
    private final RoomDatabase __db;

    /**
     * Holds the six-column insert statement; insert uses it once per call and returns the new row
     * id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfProfile;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserAttributeDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfile = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The table is written `UserAttribute` here and userattribute in the other
                // statements. SQLite matches table names without regard to case, so all of them
                // address one table. OR REPLACE makes a row that clashes on a unique or primary
                // key replace the stored one.
                return "INSERT OR REPLACE INTO `UserAttribute` (`sst_user_id`,`is_dirty`,`gender`,`birth_date`,`location_upload_flag`,`version`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                // Room calls this untyped form, and the cast routes each element to the typed bind
                // below, so a non-Profile element throws ClassCastException.
                bind(statement, (Profile) entity);
            }

            // Positions 1 to 6 follow the column list in createQuery; reordering either side needs
            // the same change in the other.
            public void bind(final SupportSQLiteStatement statement, final Profile entity) {
                // The sst_user_id column is filled from the timestamp field and read back into it,
                // so findByUserId matches its userId against this value.
                statement.bindLong(1, entity.timestamp);
                // SQLite has no boolean column type, so dirty is stored as 1 for true and 0 for
                // false.
                final int _tmp = entity.dirty ? 1 : 0;
                statement.bindLong(2, _tmp);
                // When a converter returns null, that position takes the bindNull branch instead of bindString.
                // On read, a stored NULL reaches the matching parse method as null.
                final String _tmp_1 = Profile.GenderConverter.genderToString(entity.gender);
                if (_tmp_1 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp_1);
                }
                final String _tmp_2 = Profile.BirthDateConverter.formatBirthDate(entity.birthDate);
                if (_tmp_2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_2);
                }
                final String _tmp_3 = Profile.LocationFlagConverter.locationFlagToString(entity.locationFlag);
                if (_tmp_3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_3);
                }
                statement.bindLong(6, entity.version);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: every profile row is removed, whatever its user id.
                final String _query = "DELETE FROM userattribute";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally. j() and h(_stmt) sit in finally, so they
        // run on every path, including when executeUpdateDelete() throws.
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
    public long insert(final Profile profile) {
        // The result of l(profile) is returned only after setTransactionSuccessful(). If l throws, j() still runs and the
        // exception propagates.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The id is the row id SQLite reports for this insert. With OR REPLACE, a clashing row
            // is deleted first, and the new row's id is returned.
            final long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Profile findByUserId(final long userId) {
        // Matches userId against sst_user_id, the column the timestamp field is stored in.
        final String _sql = "SELECT * FROM userattribute WHERE sst_user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, userId);
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so SELECT * works whatever the table's column order; a
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sst_user_id");
            final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
            final int _cursorIndexOfLocationFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "location_upload_flag");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final Profile _result;
            // Only the first row is read. With no ORDER BY, SQLite decides which of several
            // matches comes back, and no match gives null.
            if (_cursor.moveToFirst()) {
                // Profile is built empty and filled field by field, so this relies on its
                // no-argument constructor and public fields.
                _result = new Profile();
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDirty);
                // Any nonzero value reads as true: a stored 2 gives true, and only 0 gives false.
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
            _statement.release();
        }
    }

    @Override
    public LiveData<Profile> observeByUserId(final long userId) {
        final String _sql = "SELECT * FROM userattribute WHERE sst_user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // userId is bound once here, and every re-run of call() reuses it for this LiveData.
        _statement.bindLong(_argIndex, userId);
        // The tracker watches the userattribute table, and each write to it through this database
        // re-runs call() while the LiveData is observed. Passing false means no transaction wraps
        // call().
        return __db.getInvalidationTracker().createLiveData(new String[] {"userattribute"}, false, new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "sst_user_id");
                    final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_dirty");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_date");
                    final int _cursorIndexOfLocationFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "location_upload_flag");
                    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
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
                        // With no matching row, the LiveData gets null as its value rather than
                        // staying unset.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the pooled query when the Callable is garbage-collected, since call()
            // reuses it on every run.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    public static List getRequiredConverters() {
        // Always returns the same immutable empty list; the code above calls Profile's converters
        // directly.
        return Collections.emptyList();
    }
}

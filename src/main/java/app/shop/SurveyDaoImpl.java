/*
 * Room DAO over the survey table, mapping its rows to StampCampaignModel. The constructor builds
 * one insertion adapter and three reusable delete statements, all tied to the same RoomDatabase.
 * Each write runs inside a transaction, and each read acquires a pooled query, maps the cursor and
 * releases both in finally. Every DAO method asserts it is not running on the main thread.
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

import app.model.StampCampaignModel;




import java.util.Collections;
import java.util.List;

public final class SurveyDaoImpl implements CardSlotDao {
  /**
   * Owns the transactions and the compiled statements used below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StampCampaignModel> __insertionAdapterOfStampCampaignModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByCardId;

  public SurveyDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStampCampaignModel = new EntityInsertionAdapter<StampCampaignModel>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means a row that clashes with an existing key or unique constraint
        // overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `survey` (`stampFormatId`,`cardId`,`surveyId`,`title`,`description`,`termsOfService`,`startDate`,`endDate`,`isCompleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StampCampaignModel value) {
        // Placeholders are 1-based and follow the column list order. Nullable strings use bindNull
        // because bindString does not accept null.
        stmt.bindLong(1, value.stampFormatId);
        stmt.bindLong(2, value.cardId);
        stmt.bindLong(3, value.surveyId);
        if (value.title == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.termsOfService == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.termsOfService);
        }
        stmt.bindLong(7, value.startDate);
        stmt.bindLong(8, value.endDate);
        final int _tmp;
        // SQLite has no boolean type, so isCompleted is stored as 1 or 0, and getSlot reads any
        // non-zero value back as true.
        _tmp = value.isCompleted ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    // Each SharedSQLiteStatement compiles its query once and lends the same statement out through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM survey ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM survey WHERE survey.surveyId  = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCardId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM survey WHERE survey.cardId  = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<StampCampaignModel> items) {
    // The whole list goes in one transaction, so if an exception occurs no item from it is
    // committed.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStampCampaignModel.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.assertNotMainThread();
    // The id fills the single placeholder. If no row has that surveyId, the delete affects zero
    // rows and does not throw.
    final SupportSQLiteStatement stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement from b() is passed back to h() even when executeUpdateDelete() throws.
      __preparedStmtOfDeleteById.release(stmt);
    }
  }

  @Override
  public void deleteBySlot(int id) {
    __db.assertNotMainThread();
    // Removes every row whose cardId matches, which can be several rows.
    final SupportSQLiteStatement stmt = __preparedStmtOfDeleteByCardId.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCardId.release(stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotMainThread();
    // The query has no WHERE clause, so every survey row is deleted.
    final SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(stmt);
    }
  }

  @Override
  public StampCampaignModel getSlot(int id) {
    final String _sql = "SELECT * FROM survey WHERE survey.surveyId = ? LIMIT 1";
    // Pooled query with one bind argument. It is released in finally so the pool gets it back even
    // when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once before reading, and a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
      final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
      final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTermsOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "termsOfService");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleted");
      final StampCampaignModel _result;
      // LIMIT 1 plus moveToFirst yields at most one model. When no row matches, the method returns
      // null rather than throwing.
      if (_cursor.moveToFirst()) {
        _result = new StampCampaignModel();
        _result.stampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
        _result.cardId = _cursor.getInt(_cursorIndexOfCardId);
        _result.surveyId = _cursor.getInt(_cursorIndexOfSurveyId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTermsOfService)) {
          _result.termsOfService = null;
        } else {
          _result.termsOfService = _cursor.getString(_cursorIndexOfTermsOfService);
        }
        _result.startDate = _cursor.getLong(_cursorIndexOfStartDate);
        _result.endDate = _cursor.getLong(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCompleted);
        _result.isCompleted = _tmp != 0;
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
  public int[] getSlotIds(int id) {
    // The subquery collects stampFormatIds of stamps joined to shops with the given cardId, and
    // the outer query returns the ids of surveys using those formats.
    final String _sql = "SELECT survey.surveyId FROM survey WHERE survey.stampFormatId IN (SELECT stamp.stampFormatId from stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE shop.cardId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The array is sized from the row count so each row fills one slot: 3 rows fill indices 0 to
      // 2. Zero rows give an empty array, not null.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _item;
        // Column 0 is the only selected column, surveyId.
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the shared immutable empty list from Collections as a raw List.
   */
  public static List emptyList() {
    return Collections.<Object>emptyList();
  }
}

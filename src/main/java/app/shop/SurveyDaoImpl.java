package app.shop;

import android.database.Cursor;

import app.model.StampCampaignModel;

import f8.f0_2;
import f8.j_2;
import f8.v_2;
import f8.z;

import j8.a_2;
import j8.b_2;

import l8.k_2;

import java.util.Collections;
import java.util.List;

/**
 * Maps StampCampaignModel objects to rows of the `survey` table. The column lists in the SQL
 * strings and the numeric positions in i() and getSlot() must stay in step.
 */
public final class SurveyDaoImpl implements CardSlotDao {
  private final v_2 __db;

  private final j_2<StampCampaignModel> __insertionAdapterOfStampCampaignModel;

  private final f0_2 __preparedStmtOfDeleteAll;

  private final f0_2 __preparedStmtOfDeleteById;

  private final f0_2 __preparedStmtOfDeleteByCardId;

  public SurveyDaoImpl(v_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfStampCampaignModel = new j_2<StampCampaignModel>(__db) {
      @Override
      public String e() {
        // With OR REPLACE, a row that clashes with an existing row on a primary or unique key
        // replaces that row instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `survey` (`stampFormatId`,`cardId`,`surveyId`,`title`,`description`,`termsOfService`,`startDate`,`endDate`,`isCompleted`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void i(k_2 stmt, StampCampaignModel value) {
        // Positions 1 to 9 follow the column list in the INSERT text. Reordering either side
        // stores values in the wrong columns without raising any error.
        stmt.f1(1, value.stampFormatId);
        stmt.f1(2, value.cardId);
        stmt.f1(3, value.surveyId);
        if (value.title == null) {
          stmt.u1(4);
        } else {
          stmt.U0(4, value.title);
        }
        if (value.description == null) {
          stmt.u1(5);
        } else {
          stmt.U0(5, value.description);
        }
        if (value.termsOfService == null) {
          stmt.u1(6);
        } else {
          stmt.U0(6, value.termsOfService);
        }
        stmt.f1(7, value.startDate);
        stmt.f1(8, value.endDate);
        final int _tmp;
        // isCompleted is stored as 1 or 0. getSlot() reads any non-zero value as true.
        _tmp = value.isCompleted ? 1 : 0;
        stmt.f1(9, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new f0_2(__db) {
      @Override
      public String e() {
        // There is no WHERE clause, so every survey row is removed.
        final String _query = "DELETE FROM survey ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new f0_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM survey WHERE survey.surveyId  = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCardId = new f0_2(__db) {
      @Override
      public String e() {
        // Matches on cardId, so a single call can remove many rows. Matching none is not an error.
        final String _query = "DELETE FROM survey WHERE survey.cardId  = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<StampCampaignModel> items) {
    __db.d();
    __db.e();
    try {
      __insertionAdapterOfStampCampaignModel.j(items);
      __db.F();
    } finally {
      __db.j();
    }
  }

  @Override
  public void deleteById(int id) {
    __db.d();
    final k_2 stmt = __preparedStmtOfDeleteById.b();
    int _argIndex = 1;
    stmt.f1(_argIndex, id);
    __db.e();
    try {
      stmt.M();
      __db.F();
    } finally {
      __db.j();
      // The statement from b() is passed back to h() even when M() throws.
      __preparedStmtOfDeleteById.h(stmt);
    }
  }

  @Override
  public void deleteBySlot(int id) {
    __db.d();
    final k_2 stmt = __preparedStmtOfDeleteByCardId.b();
    int _argIndex = 1;
    stmt.f1(_argIndex, id);
    __db.e();
    try {
      stmt.M();
      __db.F();
    } finally {
      __db.j();
      __preparedStmtOfDeleteByCardId.h(stmt);
    }
  }

  @Override
  public void clear() {
    __db.d();
    final k_2 stmt = __preparedStmtOfDeleteAll.b();
    __db.e();
    try {
      stmt.M();
      __db.F();
    } finally {
      __db.j();
      __preparedStmtOfDeleteAll.h(stmt);
    }
  }

  @Override
  public StampCampaignModel getSlot(int id) {
    // LIMIT 1 returns at most one row. The query has no ORDER BY, so if surveyId repeats, which
    // row comes back is not fixed.
    final String _sql = "SELECT * FROM survey WHERE survey.surveyId = ? LIMIT 1";
    final z _statement = z.e(_sql, 1);
    int _argIndex = 1;
    _statement.f1(_argIndex, id);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      // Indexes are looked up by name because SELECT * fixes no column order.
      final int _cursorIndexOfStampFormatId = a_2.d(_cursor, "stampFormatId");
      final int _cursorIndexOfCardId = a_2.d(_cursor, "cardId");
      final int _cursorIndexOfSurveyId = a_2.d(_cursor, "surveyId");
      final int _cursorIndexOfTitle = a_2.d(_cursor, "title");
      final int _cursorIndexOfDescription = a_2.d(_cursor, "description");
      final int _cursorIndexOfTermsOfService = a_2.d(_cursor, "termsOfService");
      final int _cursorIndexOfStartDate = a_2.d(_cursor, "startDate");
      final int _cursorIndexOfEndDate = a_2.d(_cursor, "endDate");
      final int _cursorIndexOfIsCompleted = a_2.d(_cursor, "isCompleted");
      final StampCampaignModel _result;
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
        // When no row matches, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      // These run on every path, including when reading a column throws.
      _cursor.close();
      _statement.i();
    }
  }

  @Override
  public int[] getSlotIds(int id) {
    // Despite its name, the argument is a shop cardId. The result holds the surveyIds whose
    // stampFormatId belongs to any stamp joined to a shop with that cardId.
    final String _sql = "SELECT survey.surveyId FROM survey WHERE survey.stampFormatId IN (SELECT stamp.stampFormatId from stamp INNER JOIN shop ON stamp.stampSerialId = shop.stampSerialId WHERE shop.cardId = ?)";
    final z _statement = z.e(_sql, 1);
    int _argIndex = 1;
    _statement.f1(_argIndex, id);
    __db.d();
    final Cursor _cursor = b_2.b(__db, _statement, false, null);
    try {
      // The array is sized from getCount() before iterating. A query with no matches gives a
      // zero-length array, never null.
      final int[] _result = new int[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final int _item;
        // Column 0 is the only column, because the query selects just surveyId.
        _item = _cursor.getInt(0);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.i();
    }
  }

  /**
   * Collections.emptyList() is immutable, so adding to the result throws
   * UnsupportedOperationException.
   */
  public static List emptyList() {
    return Collections.<Object>emptyList();
  }
}

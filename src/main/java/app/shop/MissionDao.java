/*
 * Stores and reads three tables through Room, mapping mission rows to Account, missionStage rows
 * to Token and missionCoupon rows to Session. The constructor builds the insert-or-replace
 * adapters and the prepared DELETE statements once, and every later write reuses them. Each write
 * runs in its own transaction that commits only if its statement returns normally. Reads return
 * LiveData whose single-argument query is bound once and rerun by the invalidation tracker
 * whenever one of its listed tables changes. Rows are selected either directly by stampSerialId or
 * through a shop row's cardId joined on stampSerialId.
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

import app.model.Account;
import app.model.Session;
import app.model.Token;




import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps every column to a field by hand, in four places per table: the insert query, its bind
 * positions, the column-index lookups and the field assignments. Adding, removing or renaming a
 * column in mission, missionStage or missionCoupon needs the matching edit in each of those
 * places, or reads throw or writes shift values into the wrong columns.
 */
public final class MissionDao implements MapShopDao {
  /**
   * Database that every adapter, shared statement and LiveData query is created against. It owns
   * the transaction state that the write methods begin and end, and the invalidation tracker that
   * drives the reads.
   */
  private final RoomDatabase __db;

  /**
   * Writes Account objects into the mission table and is reused for every call to update. On each
   * insert it takes its compiled statement from a shared slot, binds the object and executes, then
   * releases the statement.
   */
  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  /**
   * Writes Token objects into missionStage. It is used only by insert and follows the same
   * acquire, bind, execute and release cycle as the other adapters.
   */
  private final EntityInsertionAdapter<Token> __insertionAdapterOfToken;

  /**
   * Writes Session objects into missionCoupon. It is used only by upsert.
   */
  private final EntityInsertionAdapter<Session> __insertionAdapterOfSession;

  /**
   * Shared DELETE for mission rows of one stampSerialId. The SQL is compiled on first acquire and
   * cached. A second caller that acquires while the cached statement is held gets a freshly
   * compiled one instead of waiting.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMission;

  /**
   * Shared DELETE for missionStage rows of one stampSerialId, held and released by removeById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMissionStage;

  /**
   * Shared DELETE for missionCoupon rows of one stampSerialId, held and released by deleteById.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMissionCoupon;

  /**
   * Unfiltered DELETE on mission, used by refresh.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMissions;

  /**
   * Unfiltered DELETE on missionStage, used by removeAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMissionStages;

  /**
   * Unfiltered DELETE on missionCoupon, used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMissionCoupons;

  /**
   * Only creates the objects and does not touch the database. Each query string is compiled the
   * first time its statement or adapter is acquired, so an SQL error in one of them surfaces on
   * first use, not here.
   */
  public MissionDao(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose createQuery and bind must agree position for position.
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the 1-based positions that bind uses: 27 columns and 27
        // placeholders, so _id is 1, missionType is 11 and prevMissionCouponIds is 27. With OR
        // REPLACE, a row that clashes on a primary or unique key is deleted and the new one
        // inserted. Writing the same key twice therefore leaves one row holding the later values.
        return "INSERT OR REPLACE INTO `mission` (`_id`,`stampSerialId`,`hasCurrentMission`,`missionTitle`,`missionDescription`,`missionImageUrl`,`missionStartDate`,`missionEndDate`,`resultStartDate`,`resultEndDate`,`missionType`,`score`,`stageId`,`hasPrevMission`,`prevMissionTitle`,`prevMissionDescription`,`prevMissionImageUrl`,`prevMissionStartDate`,`prevMissionEndDate`,`prevResultStartDate`,`prevResultEndDate`,`prevMissionType`,`prevScore`,`prevStageTitle`,`prevStageImageUrl`,`prevStageDescription`,`prevMissionCouponIds`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the Account's fields in createQuery order. A null boxed field binds SQL NULL instead
      // of throwing, so a partly filled Account is stored with NULL columns. Integer and Long
      // fields all go through bindLong, and text fields go through bindString.
      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // Binds NULL when _id is unset; what the table then does with a NULL key depends on the
        // column definition, not on this code.
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.stampSerialId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.stampSerialId);
        }
        if (value.hasCurrentMission == null) {
          stmt.bindNull(3);
        } else {
          // The flag is stored as an integer and read back with getInt into an Integer. Whatever
          // number is written comes back as is; this DAO does not reduce it to true or false.
          stmt.bindLong(3, value.hasCurrentMission);
        }
        if (value.missionTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.missionTitle);
        }
        if (value.missionDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.missionDescription);
        }
        if (value.missionImageUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.missionImageUrl);
        }
        if (value.missionStartDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.missionStartDate);
        }
        if (value.missionEndDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.missionEndDate);
        }
        if (value.resultStartDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.resultStartDate);
        }
        if (value.resultEndDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.resultEndDate);
        }
        if (value.missionType == null) {
          stmt.bindNull(11);
        } else {
          // The mission type is kept as free text; this DAO neither validates nor normalises it.
          stmt.bindString(11, value.missionType);
        }
        if (value.score == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.score);
        }
        if (value.stageId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.stageId);
        }
        if (value.hasPrevMission == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.hasPrevMission);
        }
        if (value.prevMissionTitle == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.prevMissionTitle);
        }
        if (value.prevMissionDescription == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.prevMissionDescription);
        }
        if (value.prevMissionImageUrl == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.prevMissionImageUrl);
        }
        if (value.prevMissionStartDate == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.prevMissionStartDate);
        }
        if (value.prevMissionEndDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.prevMissionEndDate);
        }
        if (value.prevResultStartDate == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.prevResultStartDate);
        }
        if (value.prevResultEndDate == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.prevResultEndDate);
        }
        if (value.prevMissionType == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.prevMissionType);
        }
        if (value.prevScore == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.prevScore);
        }
        if (value.prevStageTitle == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.prevStageTitle);
        }
        if (value.prevStageImageUrl == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.prevStageImageUrl);
        }
        if (value.prevStageDescription == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.prevStageDescription);
        }
        // The earlier mission's coupon ids are kept as one text column. This DAO stores and
        // returns the string unchanged and never splits it.
        if (value.prevMissionCouponIds == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.prevMissionCouponIds);
        }
      }
    };
    // Adapter for the missionStage table, keeping the same null-to-NULL binding rule as the
    // mission adapter.
    this.__insertionAdapterOfToken = new EntityInsertionAdapter<Token>(__db) {
      @Override
      public String createQuery() {
        // Seven columns map to bind positions 1 to 7. On a key clash, the same replace-on-conflict
        // rule as the mission insert applies.
        return "INSERT OR REPLACE INTO `missionStage` (`_id`,`stampSerialId`,`stageId`,`stageTitle`,`stageDescription`,`stageImageUrl`,`countThreshold`) VALUES (?,?,?,?,?,?,?)";
      }

      // Every Token field is boxed, so each one can be null. A null countThreshold, for example,
      // is stored as NULL and comes back as null from getLiveById and getLiveByType, not as 0.
      @Override
      public void bind(SupportSQLiteStatement stmt, Token value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.stampSerialId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.stampSerialId);
        }
        if (value.stageId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.stageId);
        }
        if (value.stageTitle == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.stageTitle);
        }
        if (value.stageDescription == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.stageDescription);
        }
        if (value.stageImageUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.stageImageUrl);
        }
        if (value.countThreshold == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.countThreshold);
        }
      }
    };
    // Adapter for the missionCoupon table.
    this.__insertionAdapterOfSession = new EntityInsertionAdapter<Session>(__db) {
      @Override
      public String createQuery() {
        // Fifteen columns with fifteen placeholders. imageWidth and imageHeight, at positions 14
        // and 15, are the only columns bound without a null branch.
        return "INSERT OR REPLACE INTO `missionCoupon` (`_id`,`stampSerialId`,`stageId`,`couponId`,`name`,`message1`,`noticeMessage`,`availableStartDate`,`availableEndDate`,`availableCount`,`label`,`labelImageUrl`,`imageKey`,`imageWidth`,`imageHeight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds positions 1 to 13 with the null-to-NULL rule. The last two values are bound directly
      // as numbers.
      @Override
      public void bind(SupportSQLiteStatement stmt, Session value) {
        if (value._id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value._id);
        }
        if (value.stampSerialId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.stampSerialId);
        }
        if (value.stageId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.stageId);
        }
        if (value.couponId == null) {
          stmt.bindNull(4);
        } else {
          // couponId is read back with getInt, so the stored value is expected to fit in an int.
          stmt.bindLong(4, value.couponId);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.message1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.message1);
        }
        if (value.noticeMessage == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.noticeMessage);
        }
        if (value.availableStartDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.availableStartDate);
        }
        if (value.availableEndDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.availableEndDate);
        }
        if (value.availableCount == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.availableCount);
        }
        if (value.label == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.label);
        }
        if (value.labelImageUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.labelImageUrl);
        }
        if (value.imageKey == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.imageKey);
        }
        // The two dimensions have no null branch, so whatever numeric value the Session holds is
        // written, 0 included.
        stmt.bindLong(14, value.imageWidth);
        stmt.bindLong(15, value.imageHeight);
      }
    };
    // Parameterised delete; deleteBySerial binds the serial to position 1 on each call before
    // executing.
    this.__preparedStmtOfDeleteMission = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches every mission row with that stampSerialId, not a single row by _id.
        final String _query = "DELETE FROM mission WHERE stampSerialId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMissionStage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Used by removeById, which binds its argument as the stampSerialId.
        final String _query = "DELETE FROM missionStage WHERE stampSerialId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMissionCoupon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Used by deleteById, whose argument is likewise bound as the stampSerialId.
        final String _query = "DELETE FROM missionCoupon WHERE stampSerialId = ?";
        return _query;
      }
    };
    // Unfiltered deletes take no arguments, so their callers bind nothing before executing.
    this.__preparedStmtOfDeleteAllMissions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mission";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMissionStages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM missionStage";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMissionCoupons = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM missionCoupon";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list from Collections, so adding to it throws
   * UnsupportedOperationException. The raw List type carries no element type.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  /* Deletes every record of the missionCoupon table */
  @Override
  public void deleteAll() {
    // Checks first, so misuse fails before a statement is taken from the shared slot. After that
    // the same pattern as every write here applies: acquire, begin, execute, mark successful, then
    // end and release in finally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMissionCoupons.acquire();
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows, which is discarded; an already empty table simply
      // deletes nothing.
      _stmt.executeUpdateDelete();
      // Skipped when the delete throws, so endTransaction then rolls back instead of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Sits in finally so the shared statement is freed even when the delete fails; otherwise
      // every later deleteAll would compile a fresh statement.
      __preparedStmtOfDeleteAllMissionCoupons.release(_stmt);
    }
  }

  /**
   * Adds one Token to missionStage, or replaces the row it clashes with on a key, and returns no
   * row id.
   */
  @Override
  public void insert(Token token) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the Token and executes the insert. Because this
      // runs inside the transaction, a failing bind or insert is rolled back by endTransaction.
      __insertionAdapterOfToken.insert(token);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Despite its name, this runs INSERT OR REPLACE on mission. An Account whose key is not stored
   * yet is added as a new row rather than skipped, and one whose key exists replaces the old row
   * wholesale.
   */
  @Override
  public void update(Account mission) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Replacement swaps the whole row, so a null field in the new Account overwrites a stored
      // value with NULL rather than keeping it.
      __insertionAdapterOfAccount.insert(mission);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /* Deletes every record of the mission table */
  @Override
  public void refresh() {
    // Only mission is cleared; missionStage and missionCoupon keep their rows. After the commit,
    // observers of getLiveByShopId and getLiveByCategory rerun their queries and receive null.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMissions.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMissions.release(_stmt);
    }
  }

  /**
   * Watches the coupons whose stampSerialId equals the argument. The LiveData emits a new list
   * after each change to missionCoupon, and an empty list, never null, when nothing matches.
   */
  @Override
  public LiveData<List<Session>> getLiveBySerial(final long stampSerialId) {
    // Reads the coupon table alone, with no join, so the result does not depend on any shop row.
    final String _sql = "SELECT * FROM missionCoupon WHERE missionCoupon.stampSerialId = ?";
    // Takes a pooled query with one argument slot. The serial bound here is reused by every rerun
    // of call, so each LiveData stays fixed to one serial.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stampSerialId);
    // Only changes to missionCoupon rerun the callable. The false flag means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"missionCoupon"}, false, new Callable<List<Session>>() {
      @Override
      public List<Session> call() {
        // Runs each time the LiveData is active and its table has been invalidated. It queries
        // with the statement bound above and passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run, not per row. A column missing from the
          // result throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message1");
          final int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
          final int _cursorIndexOfAvailableStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStartDate");
          final int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
          final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfLabelImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "labelImageUrl");
          final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          // Sized to the row count, so a query with no matches returns an empty list.
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          // Builds one new Session per row. Each boxed column is tested with isNull first, because
          // getInt and getLong would turn NULL into 0 and hide that the value was absent.
          while(_cursor.moveToNext()) {
            final Session _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStampSerialId;
            if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
              _tmpStampSerialId = null;
            } else {
              _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
            }
            final Integer _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getInt(_cursorIndexOfStageId);
            }
            final Integer _tmpCouponId;
            if (_cursor.isNull(_cursorIndexOfCouponId)) {
              _tmpCouponId = null;
            } else {
              _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpMessage1;
            if (_cursor.isNull(_cursorIndexOfMessage1)) {
              _tmpMessage1 = null;
            } else {
              _tmpMessage1 = _cursor.getString(_cursorIndexOfMessage1);
            }
            final String _tmpNoticeMessage;
            if (_cursor.isNull(_cursorIndexOfNoticeMessage)) {
              _tmpNoticeMessage = null;
            } else {
              _tmpNoticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
            }
            final Long _tmpAvailableStartDate;
            if (_cursor.isNull(_cursorIndexOfAvailableStartDate)) {
              _tmpAvailableStartDate = null;
            } else {
              _tmpAvailableStartDate = _cursor.getLong(_cursorIndexOfAvailableStartDate);
            }
            final Long _tmpAvailableEndDate;
            if (_cursor.isNull(_cursorIndexOfAvailableEndDate)) {
              _tmpAvailableEndDate = null;
            } else {
              _tmpAvailableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
            }
            final Integer _tmpAvailableCount;
            if (_cursor.isNull(_cursorIndexOfAvailableCount)) {
              _tmpAvailableCount = null;
            } else {
              _tmpAvailableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
            }
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpLabelImageUrl;
            if (_cursor.isNull(_cursorIndexOfLabelImageUrl)) {
              _tmpLabelImageUrl = null;
            } else {
              _tmpLabelImageUrl = _cursor.getString(_cursorIndexOfLabelImageUrl);
            }
            final String _tmpImageKey;
            if (_cursor.isNull(_cursorIndexOfImageKey)) {
              _tmpImageKey = null;
            } else {
              _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
            }
            // No isNull check here, and Android's cursor getInt returns 0 for NULL. A NULL width
            // or height therefore comes back as 0, the same as a stored 0.
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            _item = new Session();
            _item._id = _tmpId;
            _item.stampSerialId = _tmpStampSerialId;
            _item.stageId = _tmpStageId;
            _item.couponId = _tmpCouponId;
            _item.name = _tmpName;
            _item.message1 = _tmpMessage1;
            _item.noticeMessage = _tmpNoticeMessage;
            _item.availableStartDate = _tmpAvailableStartDate;
            _item.availableEndDate = _tmpAvailableEndDate;
            _item.availableCount = _tmpAvailableCount;
            _item.label = _tmpLabel;
            _item.labelImageUrl = _tmpLabelImageUrl;
            _item.imageKey = _tmpImageKey;
            _item.imageWidth = _tmpImageWidth;
            _item.imageHeight = _tmpImageHeight;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a throwing column read does not leak the cursor. The pooled
          // statement itself stays held for later reruns.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage-collected after its LiveData is gone. It hands the
      // pooled query back, which is why the statement is not released after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Finds the shops with the given cardId and returns every missionStage row sharing a
   * stampSerialId with any of them. The result is an empty list when the card has no shops or its
   * serials have no stages.
   */
  @Override
  public LiveData<List<Token>> getLiveByType(final int cardId) {
    // Because this is an inner join, a stage row appears once per matching shop row. For example,
    // two shop rows with cardId 5 and stampSerialId 7, plus three stages for serial 7, give six
    // items.
    final String _sql = "SELECT missionStage.* FROM shop INNER JOIN missionStage ON shop.stampSerialId = missionStage.stampSerialId WHERE shop.cardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardId);
    // Listing both tables makes the list refresh when a shop's cardId or stampSerialId changes, as
    // well as when stages are written or deleted.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","missionStage"}, false, new Callable<List<Token>>() {
      @Override
      public List<Token> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stageTitle");
          final int _cursorIndexOfStageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stageDescription");
          final int _cursorIndexOfStageImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stageImageUrl");
          final int _cursorIndexOfCountThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "countThreshold");
          // Duplicates from the join are kept; nothing here removes repeated rows.
          final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Token _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStampSerialId;
            if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
              _tmpStampSerialId = null;
            } else {
              _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
            }
            final Integer _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getInt(_cursorIndexOfStageId);
            }
            final String _tmpStageTitle;
            if (_cursor.isNull(_cursorIndexOfStageTitle)) {
              _tmpStageTitle = null;
            } else {
              _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            }
            final String _tmpStageDescription;
            if (_cursor.isNull(_cursorIndexOfStageDescription)) {
              _tmpStageDescription = null;
            } else {
              _tmpStageDescription = _cursor.getString(_cursorIndexOfStageDescription);
            }
            final String _tmpStageImageUrl;
            if (_cursor.isNull(_cursorIndexOfStageImageUrl)) {
              _tmpStageImageUrl = null;
            } else {
              _tmpStageImageUrl = _cursor.getString(_cursorIndexOfStageImageUrl);
            }
            final Integer _tmpCountThreshold;
            if (_cursor.isNull(_cursorIndexOfCountThreshold)) {
              _tmpCountThreshold = null;
            } else {
              _tmpCountThreshold = _cursor.getInt(_cursorIndexOfCountThreshold);
            }
            // Fields are assigned only after every column of the row has been read, so a failed
            // read adds nothing to the list.
            _item = new Token();
            _item._id = _tmpId;
            _item.stampSerialId = _tmpStampSerialId;
            _item.stageId = _tmpStageId;
            _item.stageTitle = _tmpStageTitle;
            _item.stageDescription = _tmpStageDescription;
            _item.stageImageUrl = _tmpStageImageUrl;
            _item.countThreshold = _tmpCountThreshold;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this LiveData's callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Removes the mission rows of one stampSerialId. Passing a serial that has no rows deletes
   * nothing and does not fail.
   */
  @Override
  public void deleteBySerial(final long stampSerialId) {
    __db.assertNotSuspendingTransaction();
    // Holds the shared statement until the finally block, so the binding below cannot be
    // overwritten by another caller in between.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMission.acquire();
    int _argIndex = 1;
    // The serial is bound before the transaction begins; a binding left over from a previous call
    // is replaced here.
    _stmt.bindLong(_argIndex, stampSerialId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMission.release(_stmt);
    }
  }

  /**
   * Although the parameter is named _id, it is bound as a stampSerialId against missionCoupon.
   * Every coupon of that serial is removed, not one row picked by its _id column.
   */
  @Override
  public void deleteById(final long _id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMissionCoupon.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, _id);
    __db.beginTransaction();
    try {
      // The count of deleted coupons is not returned; callers cannot tell whether any rows
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMissionCoupon.release(_stmt);
    }
  }

  /**
   * Returns the mission joined through shop by cardId as a single Account, or null when the card
   * has no shop or its serial has no mission.
   */
  @Override
  public LiveData<Account> getLiveByCategory(final int cardId) {
    // If several rows match, for example two shops on the card with different serials, only the
    // first row the cursor yields is used. The query has no ORDER BY, so which one that is is not
    // fixed.
    final String _sql = "SELECT mission.* FROM shop INNER JOIN mission ON shop.stampSerialId = mission.stampSerialId WHERE shop.cardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardId);
    // Reruns when either shop or mission changes. Observers must handle a null Account, including
    // after refresh empties mission.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","mission"}, false, new Callable<Account>() {
      @Override
      public Account call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
          final int _cursorIndexOfHasCurrentMission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCurrentMission");
          final int _cursorIndexOfMissionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "missionTitle");
          final int _cursorIndexOfMissionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "missionDescription");
          final int _cursorIndexOfMissionImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "missionImageUrl");
          final int _cursorIndexOfMissionStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "missionStartDate");
          final int _cursorIndexOfMissionEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "missionEndDate");
          final int _cursorIndexOfResultStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStartDate");
          final int _cursorIndexOfResultEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resultEndDate");
          final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfHasPrevMission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPrevMission");
          final int _cursorIndexOfPrevMissionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionTitle");
          final int _cursorIndexOfPrevMissionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionDescription");
          final int _cursorIndexOfPrevMissionImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionImageUrl");
          final int _cursorIndexOfPrevMissionStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionStartDate");
          final int _cursorIndexOfPrevMissionEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionEndDate");
          final int _cursorIndexOfPrevResultStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevResultStartDate");
          final int _cursorIndexOfPrevResultEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevResultEndDate");
          final int _cursorIndexOfPrevMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionType");
          final int _cursorIndexOfPrevScore = CursorUtil.getColumnIndexOrThrow(_cursor, "prevScore");
          final int _cursorIndexOfPrevStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "prevStageTitle");
          final int _cursorIndexOfPrevStageImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "prevStageImageUrl");
          final int _cursorIndexOfPrevStageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "prevStageDescription");
          final int _cursorIndexOfPrevMissionCouponIds = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionCouponIds");
          final Account _result;
          // moveToFirst both tests whether a row exists and positions the cursor on it; any rows
          // after the first are never read.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStampSerialId;
            if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
              _tmpStampSerialId = null;
            } else {
              _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
            }
            final Integer _tmpHasCurrentMission;
            if (_cursor.isNull(_cursorIndexOfHasCurrentMission)) {
              _tmpHasCurrentMission = null;
            } else {
              _tmpHasCurrentMission = _cursor.getInt(_cursorIndexOfHasCurrentMission);
            }
            final String _tmpMissionTitle;
            if (_cursor.isNull(_cursorIndexOfMissionTitle)) {
              _tmpMissionTitle = null;
            } else {
              _tmpMissionTitle = _cursor.getString(_cursorIndexOfMissionTitle);
            }
            final String _tmpMissionDescription;
            if (_cursor.isNull(_cursorIndexOfMissionDescription)) {
              _tmpMissionDescription = null;
            } else {
              _tmpMissionDescription = _cursor.getString(_cursorIndexOfMissionDescription);
            }
            final String _tmpMissionImageUrl;
            if (_cursor.isNull(_cursorIndexOfMissionImageUrl)) {
              _tmpMissionImageUrl = null;
            } else {
              _tmpMissionImageUrl = _cursor.getString(_cursorIndexOfMissionImageUrl);
            }
            final Long _tmpMissionStartDate;
            if (_cursor.isNull(_cursorIndexOfMissionStartDate)) {
              _tmpMissionStartDate = null;
            } else {
              _tmpMissionStartDate = _cursor.getLong(_cursorIndexOfMissionStartDate);
            }
            final Long _tmpMissionEndDate;
            if (_cursor.isNull(_cursorIndexOfMissionEndDate)) {
              _tmpMissionEndDate = null;
            } else {
              _tmpMissionEndDate = _cursor.getLong(_cursorIndexOfMissionEndDate);
            }
            final Long _tmpResultStartDate;
            if (_cursor.isNull(_cursorIndexOfResultStartDate)) {
              _tmpResultStartDate = null;
            } else {
              _tmpResultStartDate = _cursor.getLong(_cursorIndexOfResultStartDate);
            }
            final Long _tmpResultEndDate;
            if (_cursor.isNull(_cursorIndexOfResultEndDate)) {
              _tmpResultEndDate = null;
            } else {
              _tmpResultEndDate = _cursor.getLong(_cursorIndexOfResultEndDate);
            }
            final String _tmpMissionType;
            if (_cursor.isNull(_cursorIndexOfMissionType)) {
              _tmpMissionType = null;
            } else {
              _tmpMissionType = _cursor.getString(_cursorIndexOfMissionType);
            }
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Integer _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getInt(_cursorIndexOfStageId);
            }
            final Integer _tmpHasPrevMission;
            if (_cursor.isNull(_cursorIndexOfHasPrevMission)) {
              _tmpHasPrevMission = null;
            } else {
              _tmpHasPrevMission = _cursor.getInt(_cursorIndexOfHasPrevMission);
            }
            final String _tmpPrevMissionTitle;
            if (_cursor.isNull(_cursorIndexOfPrevMissionTitle)) {
              _tmpPrevMissionTitle = null;
            } else {
              _tmpPrevMissionTitle = _cursor.getString(_cursorIndexOfPrevMissionTitle);
            }
            final String _tmpPrevMissionDescription;
            if (_cursor.isNull(_cursorIndexOfPrevMissionDescription)) {
              _tmpPrevMissionDescription = null;
            } else {
              _tmpPrevMissionDescription = _cursor.getString(_cursorIndexOfPrevMissionDescription);
            }
            final String _tmpPrevMissionImageUrl;
            if (_cursor.isNull(_cursorIndexOfPrevMissionImageUrl)) {
              _tmpPrevMissionImageUrl = null;
            } else {
              _tmpPrevMissionImageUrl = _cursor.getString(_cursorIndexOfPrevMissionImageUrl);
            }
            final Long _tmpPrevMissionStartDate;
            if (_cursor.isNull(_cursorIndexOfPrevMissionStartDate)) {
              _tmpPrevMissionStartDate = null;
            } else {
              _tmpPrevMissionStartDate = _cursor.getLong(_cursorIndexOfPrevMissionStartDate);
            }
            final Long _tmpPrevMissionEndDate;
            if (_cursor.isNull(_cursorIndexOfPrevMissionEndDate)) {
              _tmpPrevMissionEndDate = null;
            } else {
              _tmpPrevMissionEndDate = _cursor.getLong(_cursorIndexOfPrevMissionEndDate);
            }
            final Long _tmpPrevResultStartDate;
            if (_cursor.isNull(_cursorIndexOfPrevResultStartDate)) {
              _tmpPrevResultStartDate = null;
            } else {
              _tmpPrevResultStartDate = _cursor.getLong(_cursorIndexOfPrevResultStartDate);
            }
            final Long _tmpPrevResultEndDate;
            if (_cursor.isNull(_cursorIndexOfPrevResultEndDate)) {
              _tmpPrevResultEndDate = null;
            } else {
              _tmpPrevResultEndDate = _cursor.getLong(_cursorIndexOfPrevResultEndDate);
            }
            final String _tmpPrevMissionType;
            if (_cursor.isNull(_cursorIndexOfPrevMissionType)) {
              _tmpPrevMissionType = null;
            } else {
              _tmpPrevMissionType = _cursor.getString(_cursorIndexOfPrevMissionType);
            }
            final Integer _tmpPrevScore;
            if (_cursor.isNull(_cursorIndexOfPrevScore)) {
              _tmpPrevScore = null;
            } else {
              _tmpPrevScore = _cursor.getInt(_cursorIndexOfPrevScore);
            }
            final String _tmpPrevStageTitle;
            if (_cursor.isNull(_cursorIndexOfPrevStageTitle)) {
              _tmpPrevStageTitle = null;
            } else {
              _tmpPrevStageTitle = _cursor.getString(_cursorIndexOfPrevStageTitle);
            }
            final String _tmpPrevStageImageUrl;
            if (_cursor.isNull(_cursorIndexOfPrevStageImageUrl)) {
              _tmpPrevStageImageUrl = null;
            } else {
              _tmpPrevStageImageUrl = _cursor.getString(_cursorIndexOfPrevStageImageUrl);
            }
            final String _tmpPrevStageDescription;
            if (_cursor.isNull(_cursorIndexOfPrevStageDescription)) {
              _tmpPrevStageDescription = null;
            } else {
              _tmpPrevStageDescription = _cursor.getString(_cursorIndexOfPrevStageDescription);
            }
            final String _tmpPrevMissionCouponIds;
            if (_cursor.isNull(_cursorIndexOfPrevMissionCouponIds)) {
              _tmpPrevMissionCouponIds = null;
            } else {
              _tmpPrevMissionCouponIds = _cursor.getString(_cursorIndexOfPrevMissionCouponIds);
            }
            // The Account is created only after all 27 columns have been read, so a failed read
            // returns nothing rather than a half-filled object.
            _result = new Account();
            _result._id = _tmpId;
            _result.stampSerialId = _tmpStampSerialId;
            _result.hasCurrentMission = _tmpHasCurrentMission;
            _result.missionTitle = _tmpMissionTitle;
            _result.missionDescription = _tmpMissionDescription;
            _result.missionImageUrl = _tmpMissionImageUrl;
            _result.missionStartDate = _tmpMissionStartDate;
            _result.missionEndDate = _tmpMissionEndDate;
            _result.resultStartDate = _tmpResultStartDate;
            _result.resultEndDate = _tmpResultEndDate;
            _result.missionType = _tmpMissionType;
            _result.score = _tmpScore;
            _result.stageId = _tmpStageId;
            _result.hasPrevMission = _tmpHasPrevMission;
            _result.prevMissionTitle = _tmpPrevMissionTitle;
            _result.prevMissionDescription = _tmpPrevMissionDescription;
            _result.prevMissionImageUrl = _tmpPrevMissionImageUrl;
            _result.prevMissionStartDate = _tmpPrevMissionStartDate;
            _result.prevMissionEndDate = _tmpPrevMissionEndDate;
            _result.prevResultStartDate = _tmpPrevResultStartDate;
            _result.prevResultEndDate = _tmpPrevResultEndDate;
            _result.prevMissionType = _tmpPrevMissionType;
            _result.prevScore = _tmpPrevScore;
            _result.prevStageTitle = _tmpPrevStageTitle;
            _result.prevStageImageUrl = _tmpPrevStageImageUrl;
            _result.prevStageDescription = _tmpPrevStageDescription;
            _result.prevMissionCouponIds = _tmpPrevMissionCouponIds;
          } else {
            // No matching row gives null, which LiveData passes to observers as it is.
            _result = null;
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

  /**
   * The shopId argument is matched against mission.stampSerialId, so callers must pass a serial
   * here. No shop table is consulted.
   */
  @Override
  public LiveData<Account> getLiveByShopId(final long shopId) {
    // Unlike getLiveByCategory, there is no join, so only writes to mission rerun this query.
    final String _sql = "SELECT * FROM mission WHERE mission.stampSerialId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The bound serial stays fixed for the life of the returned LiveData.
    _statement.bindLong(_argIndex, shopId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"mission"}, false, new Callable<Account>() {
      @Override
      public Account call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These column lookups and the assignments below repeat those of getLiveByCategory; a
          // column change to mission must be made in both readers and in the mission adapter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
          final int _cursorIndexOfHasCurrentMission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCurrentMission");
          final int _cursorIndexOfMissionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "missionTitle");
          final int _cursorIndexOfMissionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "missionDescription");
          final int _cursorIndexOfMissionImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "missionImageUrl");
          final int _cursorIndexOfMissionStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "missionStartDate");
          final int _cursorIndexOfMissionEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "missionEndDate");
          final int _cursorIndexOfResultStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resultStartDate");
          final int _cursorIndexOfResultEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "resultEndDate");
          final int _cursorIndexOfMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "missionType");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfHasPrevMission = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPrevMission");
          final int _cursorIndexOfPrevMissionTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionTitle");
          final int _cursorIndexOfPrevMissionDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionDescription");
          final int _cursorIndexOfPrevMissionImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionImageUrl");
          final int _cursorIndexOfPrevMissionStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionStartDate");
          final int _cursorIndexOfPrevMissionEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionEndDate");
          final int _cursorIndexOfPrevResultStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevResultStartDate");
          final int _cursorIndexOfPrevResultEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "prevResultEndDate");
          final int _cursorIndexOfPrevMissionType = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionType");
          final int _cursorIndexOfPrevScore = CursorUtil.getColumnIndexOrThrow(_cursor, "prevScore");
          final int _cursorIndexOfPrevStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "prevStageTitle");
          final int _cursorIndexOfPrevStageImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "prevStageImageUrl");
          final int _cursorIndexOfPrevStageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "prevStageDescription");
          final int _cursorIndexOfPrevMissionCouponIds = CursorUtil.getColumnIndexOrThrow(_cursor, "prevMissionCouponIds");
          final Account _result;
          // Only the first matching row is read. If several mission rows shared one serial, the
          // rest would be ignored.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStampSerialId;
            if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
              _tmpStampSerialId = null;
            } else {
              _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
            }
            final Integer _tmpHasCurrentMission;
            if (_cursor.isNull(_cursorIndexOfHasCurrentMission)) {
              _tmpHasCurrentMission = null;
            } else {
              _tmpHasCurrentMission = _cursor.getInt(_cursorIndexOfHasCurrentMission);
            }
            final String _tmpMissionTitle;
            if (_cursor.isNull(_cursorIndexOfMissionTitle)) {
              _tmpMissionTitle = null;
            } else {
              _tmpMissionTitle = _cursor.getString(_cursorIndexOfMissionTitle);
            }
            final String _tmpMissionDescription;
            if (_cursor.isNull(_cursorIndexOfMissionDescription)) {
              _tmpMissionDescription = null;
            } else {
              _tmpMissionDescription = _cursor.getString(_cursorIndexOfMissionDescription);
            }
            final String _tmpMissionImageUrl;
            if (_cursor.isNull(_cursorIndexOfMissionImageUrl)) {
              _tmpMissionImageUrl = null;
            } else {
              _tmpMissionImageUrl = _cursor.getString(_cursorIndexOfMissionImageUrl);
            }
            final Long _tmpMissionStartDate;
            if (_cursor.isNull(_cursorIndexOfMissionStartDate)) {
              _tmpMissionStartDate = null;
            } else {
              _tmpMissionStartDate = _cursor.getLong(_cursorIndexOfMissionStartDate);
            }
            final Long _tmpMissionEndDate;
            if (_cursor.isNull(_cursorIndexOfMissionEndDate)) {
              _tmpMissionEndDate = null;
            } else {
              _tmpMissionEndDate = _cursor.getLong(_cursorIndexOfMissionEndDate);
            }
            final Long _tmpResultStartDate;
            if (_cursor.isNull(_cursorIndexOfResultStartDate)) {
              _tmpResultStartDate = null;
            } else {
              _tmpResultStartDate = _cursor.getLong(_cursorIndexOfResultStartDate);
            }
            final Long _tmpResultEndDate;
            if (_cursor.isNull(_cursorIndexOfResultEndDate)) {
              _tmpResultEndDate = null;
            } else {
              _tmpResultEndDate = _cursor.getLong(_cursorIndexOfResultEndDate);
            }
            final String _tmpMissionType;
            if (_cursor.isNull(_cursorIndexOfMissionType)) {
              _tmpMissionType = null;
            } else {
              _tmpMissionType = _cursor.getString(_cursorIndexOfMissionType);
            }
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            final Integer _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getInt(_cursorIndexOfStageId);
            }
            final Integer _tmpHasPrevMission;
            if (_cursor.isNull(_cursorIndexOfHasPrevMission)) {
              _tmpHasPrevMission = null;
            } else {
              _tmpHasPrevMission = _cursor.getInt(_cursorIndexOfHasPrevMission);
            }
            final String _tmpPrevMissionTitle;
            if (_cursor.isNull(_cursorIndexOfPrevMissionTitle)) {
              _tmpPrevMissionTitle = null;
            } else {
              _tmpPrevMissionTitle = _cursor.getString(_cursorIndexOfPrevMissionTitle);
            }
            final String _tmpPrevMissionDescription;
            if (_cursor.isNull(_cursorIndexOfPrevMissionDescription)) {
              _tmpPrevMissionDescription = null;
            } else {
              _tmpPrevMissionDescription = _cursor.getString(_cursorIndexOfPrevMissionDescription);
            }
            final String _tmpPrevMissionImageUrl;
            if (_cursor.isNull(_cursorIndexOfPrevMissionImageUrl)) {
              _tmpPrevMissionImageUrl = null;
            } else {
              _tmpPrevMissionImageUrl = _cursor.getString(_cursorIndexOfPrevMissionImageUrl);
            }
            final Long _tmpPrevMissionStartDate;
            if (_cursor.isNull(_cursorIndexOfPrevMissionStartDate)) {
              _tmpPrevMissionStartDate = null;
            } else {
              _tmpPrevMissionStartDate = _cursor.getLong(_cursorIndexOfPrevMissionStartDate);
            }
            final Long _tmpPrevMissionEndDate;
            if (_cursor.isNull(_cursorIndexOfPrevMissionEndDate)) {
              _tmpPrevMissionEndDate = null;
            } else {
              _tmpPrevMissionEndDate = _cursor.getLong(_cursorIndexOfPrevMissionEndDate);
            }
            final Long _tmpPrevResultStartDate;
            if (_cursor.isNull(_cursorIndexOfPrevResultStartDate)) {
              _tmpPrevResultStartDate = null;
            } else {
              _tmpPrevResultStartDate = _cursor.getLong(_cursorIndexOfPrevResultStartDate);
            }
            final Long _tmpPrevResultEndDate;
            if (_cursor.isNull(_cursorIndexOfPrevResultEndDate)) {
              _tmpPrevResultEndDate = null;
            } else {
              _tmpPrevResultEndDate = _cursor.getLong(_cursorIndexOfPrevResultEndDate);
            }
            final String _tmpPrevMissionType;
            if (_cursor.isNull(_cursorIndexOfPrevMissionType)) {
              _tmpPrevMissionType = null;
            } else {
              _tmpPrevMissionType = _cursor.getString(_cursorIndexOfPrevMissionType);
            }
            final Integer _tmpPrevScore;
            if (_cursor.isNull(_cursorIndexOfPrevScore)) {
              _tmpPrevScore = null;
            } else {
              _tmpPrevScore = _cursor.getInt(_cursorIndexOfPrevScore);
            }
            final String _tmpPrevStageTitle;
            if (_cursor.isNull(_cursorIndexOfPrevStageTitle)) {
              _tmpPrevStageTitle = null;
            } else {
              _tmpPrevStageTitle = _cursor.getString(_cursorIndexOfPrevStageTitle);
            }
            final String _tmpPrevStageImageUrl;
            if (_cursor.isNull(_cursorIndexOfPrevStageImageUrl)) {
              _tmpPrevStageImageUrl = null;
            } else {
              _tmpPrevStageImageUrl = _cursor.getString(_cursorIndexOfPrevStageImageUrl);
            }
            final String _tmpPrevStageDescription;
            if (_cursor.isNull(_cursorIndexOfPrevStageDescription)) {
              _tmpPrevStageDescription = null;
            } else {
              _tmpPrevStageDescription = _cursor.getString(_cursorIndexOfPrevStageDescription);
            }
            final String _tmpPrevMissionCouponIds;
            if (_cursor.isNull(_cursorIndexOfPrevMissionCouponIds)) {
              _tmpPrevMissionCouponIds = null;
            } else {
              _tmpPrevMissionCouponIds = _cursor.getString(_cursorIndexOfPrevMissionCouponIds);
            }
            _result = new Account();
            _result._id = _tmpId;
            _result.stampSerialId = _tmpStampSerialId;
            _result.hasCurrentMission = _tmpHasCurrentMission;
            _result.missionTitle = _tmpMissionTitle;
            _result.missionDescription = _tmpMissionDescription;
            _result.missionImageUrl = _tmpMissionImageUrl;
            _result.missionStartDate = _tmpMissionStartDate;
            _result.missionEndDate = _tmpMissionEndDate;
            _result.resultStartDate = _tmpResultStartDate;
            _result.resultEndDate = _tmpResultEndDate;
            _result.missionType = _tmpMissionType;
            _result.score = _tmpScore;
            _result.stageId = _tmpStageId;
            _result.hasPrevMission = _tmpHasPrevMission;
            _result.prevMissionTitle = _tmpPrevMissionTitle;
            _result.prevMissionDescription = _tmpPrevMissionDescription;
            _result.prevMissionImageUrl = _tmpPrevMissionImageUrl;
            _result.prevMissionStartDate = _tmpPrevMissionStartDate;
            _result.prevMissionEndDate = _tmpPrevMissionEndDate;
            _result.prevResultStartDate = _tmpPrevResultStartDate;
            _result.prevResultEndDate = _tmpPrevResultEndDate;
            _result.prevMissionType = _tmpPrevMissionType;
            _result.prevScore = _tmpPrevScore;
            _result.prevStageTitle = _tmpPrevStageTitle;
            _result.prevStageImageUrl = _tmpPrevStageImageUrl;
            _result.prevStageDescription = _tmpPrevStageDescription;
            _result.prevMissionCouponIds = _tmpPrevMissionCouponIds;
          } else {
            // An empty mission table or an unknown serial yields null, not an empty Account.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the pooled query once this callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Adds or replaces one Session in missionCoupon through the same replace-on-conflict path as
   * insert and update. The single insert still gets its own transaction, so a failure rolls back.
   */
  @Override
  public void upsert(Session missionCoupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds imageWidth and imageHeight directly, so any number they hold is stored,
      // 0 included.
      __insertionAdapterOfSession.insert(missionCoupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The _id argument is matched against missionStage.stampSerialId, so the list holds every stage
   * of that serial rather than one row by primary key. It is empty when there are none.
   */
  @Override
  public LiveData<List<Token>> getLiveById(final long _id) {
    // No join here; the selection depends only on missionStage.
    final String _sql = "SELECT * FROM missionStage WHERE missionStage.stampSerialId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _id);
    // Only writes to missionStage rerun this query, so changing shop rows has no effect on it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"missionStage"}, false, new Callable<List<Token>>() {
      @Override
      public List<Token> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfStageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "stageTitle");
          final int _cursorIndexOfStageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "stageDescription");
          final int _cursorIndexOfStageImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "stageImageUrl");
          final int _cursorIndexOfCountThreshold = CursorUtil.getColumnIndexOrThrow(_cursor, "countThreshold");
          // Sized to the row count; an empty result yields an empty list, never null.
          final List<Token> _result = new ArrayList<Token>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Token _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStampSerialId;
            if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
              _tmpStampSerialId = null;
            } else {
              _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
            }
            final Integer _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getInt(_cursorIndexOfStageId);
            }
            final String _tmpStageTitle;
            if (_cursor.isNull(_cursorIndexOfStageTitle)) {
              _tmpStageTitle = null;
            } else {
              _tmpStageTitle = _cursor.getString(_cursorIndexOfStageTitle);
            }
            final String _tmpStageDescription;
            if (_cursor.isNull(_cursorIndexOfStageDescription)) {
              _tmpStageDescription = null;
            } else {
              _tmpStageDescription = _cursor.getString(_cursorIndexOfStageDescription);
            }
            final String _tmpStageImageUrl;
            if (_cursor.isNull(_cursorIndexOfStageImageUrl)) {
              _tmpStageImageUrl = null;
            } else {
              _tmpStageImageUrl = _cursor.getString(_cursorIndexOfStageImageUrl);
            }
            final Integer _tmpCountThreshold;
            if (_cursor.isNull(_cursorIndexOfCountThreshold)) {
              _tmpCountThreshold = null;
            } else {
              _tmpCountThreshold = _cursor.getInt(_cursorIndexOfCountThreshold);
            }
            // This mapping repeats the one in getLiveByType; a column added to missionStage must
            // be handled in both readers and in the Token adapter.
            _item = new Token();
            _item._id = _tmpId;
            _item.stampSerialId = _tmpStampSerialId;
            _item.stageId = _tmpStageId;
            _item.stageTitle = _tmpStageTitle;
            _item.stageDescription = _tmpStageDescription;
            _item.stageImageUrl = _tmpStageImageUrl;
            _item.countThreshold = _tmpCountThreshold;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query after the callable is collected.
        _statement.release();
      }
    });
  }

  /**
   * Deletes every missionStage row whose stampSerialId equals the argument. Despite the name, _id
   * is not compared with the _id column.
   */
  @Override
  public void removeById(final long _id) {
    __db.assertNotSuspendingTransaction();
    // Shared statement, held only until the finally block releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMissionStage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, _id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMissionStage.release(_stmt);
    }
  }

  /* Deletes every record of the missionStage table */
  @Override
  public void removeAll() {
    // Clears missionStage only. After the commit, observers of getLiveById and getLiveByType
    // receive empty lists.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMissionStages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMissionStages.release(_stmt);
    }
  }

  /**
   * The coupon counterpart of getLiveByType: it returns every missionCoupon row that shares a
   * stampSerialId with any shop whose cardId matches.
   */
  @Override
  public LiveData<List<Session>> getLiveByOem(final int cardId) {
    // As with the other joins, a coupon appears once per matching shop row. One coupon for a
    // serial that two of the card's shops carry is returned twice.
    final String _sql = "SELECT missionCoupon.* FROM shop INNER JOIN missionCoupon ON shop.stampSerialId = missionCoupon.stampSerialId WHERE shop.cardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardId);
    // Observes both shop and missionCoupon, so shop edits and coupon writes both rerun the join.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","missionCoupon"}, false, new Callable<List<Session>>() {
      @Override
      public List<Session> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These lookups and the row mapping below repeat getLiveBySerial's; a missionCoupon
          // column change must be made in both readers and in the Session adapter.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
          final int _cursorIndexOfStageId = CursorUtil.getColumnIndexOrThrow(_cursor, "stageId");
          final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfMessage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "message1");
          final int _cursorIndexOfNoticeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeMessage");
          final int _cursorIndexOfAvailableStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStartDate");
          final int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
          final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
          final int _cursorIndexOfLabelImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "labelImageUrl");
          final int _cursorIndexOfImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "imageKey");
          final int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imageWidth");
          final int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHeight");
          final List<Session> _result = new ArrayList<Session>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Session _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpStampSerialId;
            if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
              _tmpStampSerialId = null;
            } else {
              _tmpStampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
            }
            final Integer _tmpStageId;
            if (_cursor.isNull(_cursorIndexOfStageId)) {
              _tmpStageId = null;
            } else {
              _tmpStageId = _cursor.getInt(_cursorIndexOfStageId);
            }
            final Integer _tmpCouponId;
            if (_cursor.isNull(_cursorIndexOfCouponId)) {
              _tmpCouponId = null;
            } else {
              _tmpCouponId = _cursor.getInt(_cursorIndexOfCouponId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpMessage1;
            if (_cursor.isNull(_cursorIndexOfMessage1)) {
              _tmpMessage1 = null;
            } else {
              _tmpMessage1 = _cursor.getString(_cursorIndexOfMessage1);
            }
            final String _tmpNoticeMessage;
            if (_cursor.isNull(_cursorIndexOfNoticeMessage)) {
              _tmpNoticeMessage = null;
            } else {
              _tmpNoticeMessage = _cursor.getString(_cursorIndexOfNoticeMessage);
            }
            final Long _tmpAvailableStartDate;
            if (_cursor.isNull(_cursorIndexOfAvailableStartDate)) {
              _tmpAvailableStartDate = null;
            } else {
              _tmpAvailableStartDate = _cursor.getLong(_cursorIndexOfAvailableStartDate);
            }
            final Long _tmpAvailableEndDate;
            if (_cursor.isNull(_cursorIndexOfAvailableEndDate)) {
              _tmpAvailableEndDate = null;
            } else {
              _tmpAvailableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
            }
            final Integer _tmpAvailableCount;
            if (_cursor.isNull(_cursorIndexOfAvailableCount)) {
              _tmpAvailableCount = null;
            } else {
              _tmpAvailableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
            }
            final String _tmpLabel;
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _tmpLabel = null;
            } else {
              _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
            }
            final String _tmpLabelImageUrl;
            if (_cursor.isNull(_cursorIndexOfLabelImageUrl)) {
              _tmpLabelImageUrl = null;
            } else {
              _tmpLabelImageUrl = _cursor.getString(_cursorIndexOfLabelImageUrl);
            }
            final String _tmpImageKey;
            if (_cursor.isNull(_cursorIndexOfImageKey)) {
              _tmpImageKey = null;
            } else {
              _tmpImageKey = _cursor.getString(_cursorIndexOfImageKey);
            }
            // As in getLiveBySerial, a NULL width or height reads as 0 here.
            final int _tmpImageWidth;
            _tmpImageWidth = _cursor.getInt(_cursorIndexOfImageWidth);
            final int _tmpImageHeight;
            _tmpImageHeight = _cursor.getInt(_cursorIndexOfImageHeight);
            _item = new Session();
            _item._id = _tmpId;
            _item.stampSerialId = _tmpStampSerialId;
            _item.stageId = _tmpStageId;
            _item.couponId = _tmpCouponId;
            _item.name = _tmpName;
            _item.message1 = _tmpMessage1;
            _item.noticeMessage = _tmpNoticeMessage;
            _item.availableStartDate = _tmpAvailableStartDate;
            _item.availableEndDate = _tmpAvailableEndDate;
            _item.availableCount = _tmpAvailableCount;
            _item.label = _tmpLabel;
            _item.labelImageUrl = _tmpLabelImageUrl;
            _item.imageKey = _tmpImageKey;
            _item.imageWidth = _tmpImageWidth;
            _item.imageHeight = _tmpImageHeight;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when this LiveData's callable is collected, ending the last of
        // the reads.
        _statement.release();
      }
    });
  }
}

/*
 * Keeps map shop rows in a SQLite table through Room and reads them back, often joined with the
 * shop table, either as MapShop entities or as CardBase, CardInfo, CardInfoWithFooter and
 * CardDetail values. Writes use reusable insert, update and delete statements built once in the
 * constructor, and each write runs in its own transaction. Reads come in two kinds. Some run at
 * once on the calling thread and return plain values. Others return LiveData whose query reruns
 * whenever a table named to the invalidation tracker changes. Methods that build their own SQL
 * bind their arguments when they are called, so later changes to a caller's list or values are not
 * seen by the query.
 */
package app.shop;

import android.database.Cursor;

import app.card.CardBase;
import app.card.CardDetail;
import app.card.CardInfo;
import app.card.CardInfoWithFooter;
import app.model.MapShop;

import androidx.lifecycle.LiveData;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Unchecked warnings are suppressed because the two entity adapter fields below are declared with
 * raw types while the anonymous subclasses assigned to them are typed on MapShop. The class
 * implements ShopCardDao over a single RoomDatabase and keeps no per-call state apart from the
 * shared statements.
 */
@SuppressWarnings("unchecked")
public final class MapShopDaoImpl implements ShopCardDao {
  /**
   * The database every method works through: it supplies transactions, the main-thread check,
   * cursors via DBUtil and the invalidation tracker that drives the LiveData queries.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and its binder for MapShop. insert() uses it inside a
   * transaction that insert() opens itself.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMapShop;

  /**
   * Holds the UPDATE OR ABORT statement keyed on `_id` and its binder. update() calls its handle
   * method, which binds the entity and runs the statement.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMapShop;

  /**
   * Reusable statement that empties the mapShop table. It is acquired and released around each
   * clearAll() call, so that one compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Reusable statement that deletes only the rows flagged validInMap = 1. It is acquired and
   * released around each refresh() call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRefresh;

  /**
   * Builds the four write statements eagerly, but only as SQL text providers. The library compiles
   * each one on first acquire or insert, so the constructor itself touches no table.
   */
  public MapShopDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. Its column list and the 22 positions in bind() must stay in the same
    // order, or values land in the wrong columns.
    this.__insertionAdapterOfMapShop = new EntityInsertionAdapter<MapShop>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when a new row clashes with an existing row on a unique
        // constraint, SQLite deletes the old row and inserts the new one. Saving an entity whose
        // key already exists therefore overwrites that row instead of throwing.
        return "INSERT OR REPLACE INTO `mapShop` (`_id`,`cardId`,`stampFormatId`,`name`,`nameSearch`,`nameFurigana`,`nameFuriganaSearch`,`thumbnailUrl`,`categoryId`,`address`,`addressSearch`,`genre`,`genreSearch`,`lon`,`lat`,`oemType`,`validInMap`,`hideRecommendedFlag`,`serviceStartDate`,`freeSpace`,`imageBackgroundColor`,`imagePrimaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 22 from the entity. Each boxed field is null-checked and becomes
      // SQL NULL when null. stampFormatId, hideRecommendedFlag and the two image colour fields are
      // bound straight through with no null test.
      @Override
      public void bind(SupportSQLiteStatement stmt, MapShop entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.id);
        }
        if (entity.cardId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.cardId);
        }
        // stampFormatId has no null branch, unlike its neighbours, so it is always written as an
        // integer value.
        stmt.bindLong(3, entity.stampFormatId);
        if (entity.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.name);
        }
        if (entity.nameSearch == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.nameSearch);
        }
        if (entity.nameFurigana == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.nameFurigana);
        }
        if (entity.nameFuriganaSearch == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.nameFuriganaSearch);
        }
        if (entity.thumbnailUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.thumbnailUrl);
        }
        if (entity.categoryId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.categoryId);
        }
        if (entity.address == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.address);
        }
        if (entity.addressSearch == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.addressSearch);
        }
        if (entity.genre == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.genre);
        }
        if (entity.genreSearch == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.genreSearch);
        }
        // Longitude and latitude are stored as REAL through bindDouble. Note the order: lon takes
        // position 14 and lat takes 15, matching the column list rather than the usual lat/lon
        // order.
        if (entity.lon == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.lon);
        }
        if (entity.lat == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, entity.lat);
        }
        if (entity.oemType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.oemType);
        }
        if (entity.validInMap == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.validInMap);
        }
        // hideRecommendedFlag is bound as a plain integer. The read paths below turn it into a
        // boolean by testing it against 0.
        stmt.bindLong(18, entity.hideRecommendedFlag);
        if (entity.serviceStartDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.serviceStartDate);
        }
        if (entity.freeSpace == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.freeSpace);
        }
        // Both image colour values are bound with bindLong and no null test. getByCategory and
        // getByRecommend read them back with getLong, while getByShopId reads the same columns
        // with getInt.
        stmt.bindLong(21, entity.imageBackgroundColor);
        stmt.bindLong(22, entity.imagePrimaryColor);
      }
    };
    // Update adapter. It writes every column of the row whose `_id` equals the entity's id,
    // including `_id` itself.
    this.__updateAdapterOfMapShop = new EntityDeletionOrUpdateAdapter<MapShop>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo this statement and throw. The exception then
        // leaves update() before setTransactionSuccessful, so the surrounding transaction is
        // rolled back.
        return "UPDATE OR ABORT `mapShop` SET `_id` = ?,`cardId` = ?,`stampFormatId` = ?,`name` = ?,`nameSearch` = ?,`nameFurigana` = ?,`nameFuriganaSearch` = ?,`thumbnailUrl` = ?,`categoryId` = ?,`address` = ?,`addressSearch` = ?,`genre` = ?,`genreSearch` = ?,`lon` = ?,`lat` = ?,`oemType` = ?,`validInMap` = ?,`hideRecommendedFlag` = ?,`serviceStartDate` = ?,`freeSpace` = ?,`imageBackgroundColor` = ?,`imagePrimaryColor` = ? WHERE `_id` = ?";
      }

      // Binds the same 22 SET values in the same order as the insert binder. It then binds the id
      // once more at position 23 for the WHERE clause, which makes 23 placeholders in all.
      @Override
      public void bind(SupportSQLiteStatement stmt, MapShop entity) {
        if (entity.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, entity.id);
        }
        if (entity.cardId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.cardId);
        }
        stmt.bindLong(3, entity.stampFormatId);
        if (entity.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.name);
        }
        if (entity.nameSearch == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.nameSearch);
        }
        if (entity.nameFurigana == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.nameFurigana);
        }
        if (entity.nameFuriganaSearch == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.nameFuriganaSearch);
        }
        if (entity.thumbnailUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.thumbnailUrl);
        }
        if (entity.categoryId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, entity.categoryId);
        }
        if (entity.address == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, entity.address);
        }
        if (entity.addressSearch == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, entity.addressSearch);
        }
        if (entity.genre == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, entity.genre);
        }
        if (entity.genreSearch == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.genreSearch);
        }
        if (entity.lon == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, entity.lon);
        }
        if (entity.lat == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, entity.lat);
        }
        if (entity.oemType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, entity.oemType);
        }
        if (entity.validInMap == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, entity.validInMap);
        }
        stmt.bindLong(18, entity.hideRecommendedFlag);
        if (entity.serviceStartDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, entity.serviceStartDate);
        }
        if (entity.freeSpace == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, entity.freeSpace);
        }
        stmt.bindLong(21, entity.imageBackgroundColor);
        stmt.bindLong(22, entity.imagePrimaryColor);
        // When id is null, position 23 is bound to NULL. `_id` = NULL is never true in SQL, so an
        // entity without an id updates no row and raises no error.
        if (entity.id == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, entity.id);
        }
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table, whatever its validInMap value.
        final String _query = "DELETE FROM mapShop";
        return _query;
      }
    };
    this.__preparedStmtOfRefresh = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with validInMap exactly 1 are deleted. Rows holding 0, NULL or any other value
        // survive. The table is named MapShop here and mapShop elsewhere, which is the same table
        // because SQLite table names ignore case.
        final String _query = "DELETE FROM MapShop WHERE MapShop.validInMap = 1";
        return _query;
      }
    };
  }

  /**
   * Empties the mapShop table synchronously. Callers must be on a background thread.
   */
  @Override
  public void clearAll() {
    // Throws IllegalStateException on the main thread unless the database was built to allow
    // main-thread queries. It runs before acquire so that no statement is held when it fails.
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    // The delete runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction comes first, then release. Releasing the shared statement in the finally
      // block lets the next clearAll reuse it even after a failure.
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * Deletes the validInMap = 1 rows synchronously, with the same thread check, transaction and
   * statement release order as clearAll.
   */
  @Override
  public void refresh() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRefresh.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRefresh.release(_stmt);
    }
  }

  /**
   * Runs a caller-built query and maps every row to CardInfo. The LiveData reruns the query
   * whenever shop or mapShop changes. The query object belongs to the caller and is neither
   * released nor rebound here.
   */
  @Override
  public LiveData<List<CardInfo>> rawQuery(final SupportSQLiteQuery query) {
    // The second argument, false, means the callable is not wrapped in a transaction. The table
    // array decides which table changes trigger a rerun, so a raw query that reads another table
    // will not refresh when that table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","mapShop"}, false, new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          // getColumnIndex returns -1 when the caller's SELECT lacks a column. Each field then
          // gets a default instead of an exception: null for the String and Double fields, 0 for
          // the int and long fields, and false for the booleans.
          final int _cursorIndexOfNameFuriganaSearch = CursorUtil.getColumnIndex(_cursor, "nameFuriganaSearch");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndex(_cursor, "address");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndex(_cursor, "categoryId");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndex(_cursor, "genre");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndex(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndex(_cursor, "lon");
          final int _cursorIndexOfHideRecommendedFlag = CursorUtil.getColumnIndex(_cursor, "hideRecommendedFlag");
          final int _cursorIndexOfIsExistInMapCard = CursorUtil.getColumnIndex(_cursor, "isExistInMapCard");
          final int _cursorIndexOfCardType = CursorUtil.getColumnIndex(_cursor, "cardType");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndex(_cursor, "cardId");
          final int _cursorIndexOfShopCardSerialId = CursorUtil.getColumnIndex(_cursor, "shopCardSerialId");
          final int _cursorIndexOfOwnerType = CursorUtil.getColumnIndex(_cursor, "ownerType");
          final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "name");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndex(_cursor, "thumbnailUrl");
          // The list is presized to the cursor's row count. An empty result yields an empty list,
          // never null.
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item;
            final String _tmpNameFuriganaSearch;
            // A missing column and a NULL value are treated alike: both leave the String as null.
            if (_cursorIndexOfNameFuriganaSearch == -1 || _cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final String _tmpAddress;
            if (_cursorIndexOfAddress == -1 || _cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpCategoryId;
            // categoryId is a primitive int, so it has no NULL test. A present column is read
            // through getInt whatever it holds, and only a missing column falls back to 0.
            if (_cursorIndexOfCategoryId == -1) {
              _tmpCategoryId = 0;
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            final String _tmpGenre;
            if (_cursorIndexOfGenre == -1 || _cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final Double _tmpLat;
            if (_cursorIndexOfLat == -1 || _cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursorIndexOfLon == -1 || _cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final boolean _tmpHideRecommendedFlag;
            // The flag is true for any non-zero integer. For example, a stored 2 gives true, and 0
            // or a missing column gives false.
            _tmpHideRecommendedFlag = _cursorIndexOfHideRecommendedFlag == -1 ? false : _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            final int _tmp;
            if (_cursorIndexOfIsExistInMapCard == -1) {
              _tmp = 0;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsExistInMapCard);
            }
            // isExistInMapCard is read into the int _tmp first and then compared with 0. This
            // yields the same true-for-non-zero rule as the flag above.
            _tmpIsExistInMapCard = _tmp != 0;
            final int _tmpCardType;
            if (_cursorIndexOfCardType == -1) {
              _tmpCardType = 0;
            } else {
              _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            }
            final int _tmpCardId;
            if (_cursorIndexOfCardId == -1) {
              _tmpCardId = 0;
            } else {
              _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            }
            // shopCardSerialId is read as a long, unlike the int card ids. The joined queries put
            // -1 in this column when the card has no shop row.
            final long _tmpShopCardSerialId;
            if (_cursorIndexOfShopCardSerialId == -1) {
              _tmpShopCardSerialId = 0;
            } else {
              _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            }
            final int _tmpOwnerType;
            if (_cursorIndexOfOwnerType == -1) {
              _tmpOwnerType = 0;
            } else {
              _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            }
            final String _tmpName;
            if (_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursorIndexOfThumbnailUrl == -1 || _cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            // Arguments follow the CardInfo constructor order, not the cursor's column order. For
            // instance, nameFuriganaSearch comes seventh even though the query may return it
            // first.
            _item = new CardInfo(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  /**
   * Writes one MapShop synchronously through the insertion adapter, in a transaction opened here.
   * A failure rolls back and the exception propagates to the caller.
   */
  @Override
  public void insert(final MapShop item) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapShop.insert(item);
      // Only after the adapter returns without throwing is the transaction marked successful. The
      // finally block ends it either way, committing on success and rolling back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the stored row whose `_id` matches item.id. The affected-row count that handle
   * returns is discarded, so a missing row goes unnoticed.
   */
  @Override
  public void update(final MapShop item) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      __updateAdapterOfMapShop.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the `_id` of one mapShop row whose cardId matches, or null when no row matches. It
   * runs on the calling thread, which must not be the main thread.
   */
  @Override
  public Long findSerialId(int cardId) {
    // LIMIT 1 with no ORDER BY means that when several rows share a cardId, which `_id` comes back
    // is not fixed.
    final String _sql = "SELECT _id FROM mapShop WHERE cardId = ? LIMIT 1";
    // acquire takes a pooled RoomSQLiteQuery sized for 1 argument. It must be handed back with
    // release, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cardId);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // There are two null cases. An empty cursor gives null, and so does a matching row whose
      // `_id` is NULL. For example, cardId 42 with no row gives null.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Despite its parameter name, this filters on cardId and yields the first full MapShop row for
   * that card, or null when none exists. No validInMap filter applies, unlike getByRecommend.
   */
  @Override
  public LiveData<MapShop> getByCategory(int id) {
    final String _sql = "SELECT * FROM MapShop WHERE MapShop.cardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, here. Every rerun of the LiveData reuses this same bound
    // statement.
    _statement.bindLong(_argIndex, id);
    // Only MapShop changes trigger a rerun, because this query reads no other table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MapShop"}, false, new Callable<MapShop>() {
      @Override
      public MapShop call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * must return every entity column. getColumnIndexOrThrow fails loudly if the
          // table lacks one, rather than silently defaulting.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSearch");
          final int _cursorIndexOfNameFurigana = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFurigana");
          final int _cursorIndexOfNameFuriganaSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFuriganaSearch");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfAddressSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSearch");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfGenreSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "genreSearch");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfOemType = CursorUtil.getColumnIndexOrThrow(_cursor, "oemType");
          final int _cursorIndexOfValidInMap = CursorUtil.getColumnIndexOrThrow(_cursor, "validInMap");
          final int _cursorIndexOfHideRecommendedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hideRecommendedFlag");
          final int _cursorIndexOfServiceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStartDate");
          final int _cursorIndexOfFreeSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "freeSpace");
          final int _cursorIndexOfImageBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackgroundColor");
          final int _cursorIndexOfImagePrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePrimaryColor");
          final MapShop _result;
          // Only the first row is mapped. Further rows with the same cardId are ignored.
          if(_cursor.moveToFirst()) {
            _result = new MapShop();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _result.cardId = null;
            } else {
              _result.cardId = _cursor.getInt(_cursorIndexOfCardId);
            }
            // stampFormatId has no NULL test here, matching its unconditional bind in the insert
            // binder.
            _result.stampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfNameSearch)) {
              _result.nameSearch = null;
            } else {
              _result.nameSearch = _cursor.getString(_cursorIndexOfNameSearch);
            }
            if (_cursor.isNull(_cursorIndexOfNameFurigana)) {
              _result.nameFurigana = null;
            } else {
              _result.nameFurigana = _cursor.getString(_cursorIndexOfNameFurigana);
            }
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _result.nameFuriganaSearch = null;
            } else {
              _result.nameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _result.thumbnailUrl = null;
            } else {
              _result.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _result.categoryId = null;
            } else {
              _result.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfAddressSearch)) {
              _result.addressSearch = null;
            } else {
              _result.addressSearch = _cursor.getString(_cursorIndexOfAddressSearch);
            }
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _result.genre = null;
            } else {
              _result.genre = _cursor.getString(_cursorIndexOfGenre);
            }
            if (_cursor.isNull(_cursorIndexOfGenreSearch)) {
              _result.genreSearch = null;
            } else {
              _result.genreSearch = _cursor.getString(_cursorIndexOfGenreSearch);
            }
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _result.lon = null;
            } else {
              _result.lon = _cursor.getDouble(_cursorIndexOfLon);
            }
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _result.lat = null;
            } else {
              _result.lat = _cursor.getDouble(_cursorIndexOfLat);
            }
            if (_cursor.isNull(_cursorIndexOfOemType)) {
              _result.oemType = null;
            } else {
              _result.oemType = _cursor.getInt(_cursorIndexOfOemType);
            }
            if (_cursor.isNull(_cursorIndexOfValidInMap)) {
              _result.validInMap = null;
            } else {
              _result.validInMap = _cursor.getInt(_cursorIndexOfValidInMap);
            }
            // hideRecommendedFlag stays an integer on the entity. The boolean conversion happens
            // only in the CardInfo read paths.
            _result.hideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag);
            if (_cursor.isNull(_cursorIndexOfServiceStartDate)) {
              _result.serviceStartDate = null;
            } else {
              _result.serviceStartDate = _cursor.getLong(_cursorIndexOfServiceStartDate);
            }
            if (_cursor.isNull(_cursorIndexOfFreeSpace)) {
              _result.freeSpace = null;
            } else {
              _result.freeSpace = _cursor.getString(_cursorIndexOfFreeSpace);
            }
            // The colour fields are read with getLong, mirroring how the binders wrote them with
            // bindLong.
            _result.imageBackgroundColor = _cursor.getLong(_cursorIndexOfImageBackgroundColor);
            _result.imagePrimaryColor = _cursor.getLong(_cursorIndexOfImagePrimaryColor);
          } else {
            // When no row matches, the LiveData emits null rather than an empty MapShop.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is held for as long as the LiveData's callable lives, because each
      // rerun needs it. It is returned to the pool only when the callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds one CardInfo per MapShop row that has validInMap = 1 and whose cardId is in the given
   * list. The list is expanded into one placeholder per element.
   */
  @Override
  public LiveData<List<CardInfo>> getByCardIds(final List<Integer> cardIds) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The inner SELECT labels every map row with cardType 0, ownerType 0 and isExistInMapCard 1.
    // shopCardSerialId is -1 when no shop row has the same cardId, and otherwise it is that shop's
    // serial. If several shop rows share a cardId, the scalar subquery takes the first row it
    // produces.
    _sb.append("SELECT `cardType`, `cardId`, `shopCardSerialId`, `ownerType`, `name`, `thumbnailUrl`, `categoryId`, `genre`, `address`, `lat`, `lon`, `nameFuriganaSearch`, `hideRecommendedFlag`, `isExistInMapCard` FROM ( SELECT 0 AS cardType, MapShop.cardId AS cardId, CASE WHEN MapShop.cardId NOT IN ( SELECT shop.cardId FROM shop) THEN -1 ELSE ( SELECT shop.shopCardSerialId FROM shop WHERE shop.cardId = MapShop.cardId) END AS shopCardSerialId, 0 AS ownerType, MapShop.name AS name, MapShop.thumbnailUrl AS thumbnailUrl, MapShop.categoryId AS categoryId, MapShop.genre AS genre, MapShop.address AS address, MapShop.lat AS lat, MapShop.lon AS lon, MapShop.oemType AS oemType, MapShop.genreSearch AS genreSearch, MapShop.nameFuriganaSearch AS nameFuriganaSearch, MapShop.hideRecommendedFlag AS hideRecommendedFlag, 1 AS isExistInMapCard   FROM MapShop WHERE MapShop.cardId IN (");
    final int _inputSize = cardIds.size();
    // Appends one "?" per id, separated by commas. For example, ids [4, 9, 12] give "IN (?,?,?)".
    // An empty list gives "IN ()", which SQLite accepts and which matches nothing.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND MapShop.validInMap = 1 )");
    final String _sql = _sb.toString();
    // One argument per placeholder. The initial 0 means no fixed arguments come before the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Positions start at 1 and rise by one for each element, in list order. A null element binds
    // NULL, and NULL never equals a cardId, so it adds nothing to the result.
    for (Integer _item : cardIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query reads both shop (through its subqueries) and MapShop, so a change to either table
    // reruns it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","MapShop"}, false, new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are fixed, not looked up, because the outer SELECT names its columns
          // explicitly. Changing that column list means renumbering these positions to match.
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          final int _cursorIndexOfNameFuriganaSearch = 11;
          final int _cursorIndexOfHideRecommendedFlag = 12;
          final int _cursorIndexOfIsExistInMapCard = 13;
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item_1;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            // Read as a long so the -1 sentinel and real serials share one type.
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            // categoryId goes through getInt with no NULL test, since CardInfo takes a primitive
            // int.
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            // The same argument order as in rawQuery. The cursor's column order differs and does
            // not matter here.
            _item_1 = new CardInfo(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard);
            _result.add(_item_1);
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
   * Lists the map cards with validInMap = 1 and the given stampFormatId, each with its shop's
   * serviceStatus attached. Cards whose shop row carries one of three terminal statuses are
   * filtered out.
   */
  @Override
  public LiveData<List<CardInfoWithFooter>> listByType(int stampFormatId) {
    // The WHERE clause uses serviceStatus, the alias from the SELECT, which comes from a subquery
    // on shop. Cards with no shop row pass through the ELSE 1 branch. For a card that has a shop
    // row, the status must differ from all three values. If that status is NULL, the comparisons
    // yield NULL and the row is dropped. For example, card 7 with status "CLOSE" is excluded,
    // while card 8 with no shop row is kept, with serial -1 and serviceStatus null.
    final String _sql = "SELECT `cardType`, `cardId`, `shopCardSerialId`, `ownerType`, `name`, `thumbnailUrl`, `categoryId`, `genre`, `address`, `lat`, `lon`, `nameFuriganaSearch`, `hideRecommendedFlag`, `serviceStatus`, `isExistInMapCard` FROM ( SELECT 0 AS cardType, MapShop.cardId AS cardId, CASE WHEN MapShop.cardId NOT IN ( SELECT shop.cardId FROM shop) THEN -1 ELSE ( SELECT shop.shopCardSerialId FROM shop WHERE shop.cardId = MapShop.cardId) END AS shopCardSerialId, 0 AS ownerType, MapShop.name AS name, MapShop.thumbnailUrl AS thumbnailUrl, MapShop.categoryId AS categoryId, MapShop.genre AS genre, MapShop.address AS address, MapShop.lat AS lat, MapShop.lon AS lon, MapShop.oemType AS oemType, MapShop.genreSearch AS genreSearch, MapShop.nameFuriganaSearch AS nameFuriganaSearch, MapShop.hideRecommendedFlag AS hideRecommendedFlag, ( SELECT shop.serviceStatus FROM shop WHERE shop.cardId = MapShop.cardId) AS serviceStatus, 1 AS isExistInMapCard   FROM  MapShop WHERE  MapShop.validInMap = 1 AND MapShop.stampFormatId = ? AND (CASE WHEN MapShop.cardId  IN ( SELECT shop.cardId FROM shop) THEN  (serviceStatus  <> \"CLOSE\" AND  serviceStatus  <> \"SHOP_TERMINATE\" AND  serviceStatus  <> \"GROUP_TERMINATE\") ELSE 1 END))";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // stampFormatId is the only argument. Every other condition is fixed in the SQL.
    _statement.bindLong(_argIndex, stampFormatId);
    // Depends on shop for both the serial and the status, so shop changes rerun the query as well
    // as MapShop changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","MapShop"}, false, new Callable<List<CardInfoWithFooter>>() {
      @Override
      public List<CardInfoWithFooter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          final int _cursorIndexOfNameFuriganaSearch = 11;
          final int _cursorIndexOfHideRecommendedFlag = 12;
          // serviceStatus sits at position 13, between the flag and isExistInMapCard. Keep these
          // indexes in step with the outer column list.
          final int _cursorIndexOfServiceStatus = 13;
          final int _cursorIndexOfIsExistInMapCard = 14;
          final List<CardInfoWithFooter> _result = new ArrayList<CardInfoWithFooter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfoWithFooter _item;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final String _tmpServiceStatus;
            // serviceStatus is null for cards without a shop row, because the subquery then
            // returns no row.
            if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
              _tmpServiceStatus = null;
            } else {
              _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
            }
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            // serviceStatus is passed last to CardInfoWithFooter, after the fourteen arguments
            // that CardInfo also takes.
            _item = new CardInfoWithFooter(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard,_tmpServiceStatus);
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

  /**
   * Despite its names, the id argument is compared with serviceStartDate. The result lists visible
   * map cards that started at or after that value, with date and colour details, as CardDetail.
   */
  @Override
  public LiveData<List<CardDetail>> getByShopId(long id) {
    // The filter keeps validInMap = 1 rows that have hideRecommendedFlag 0 and serviceStartDate at
    // or above the argument. A NULL serviceStartDate fails the >= test, so such rows never appear.
    // The inner ORDER BY sorts newest date first and breaks ties by higher cardId. For example,
    // with argument 100 and rows (card 3, 150), (card 9, 150) and (card 5, 120), the order is 9,
    // 3, 5.
    final String _sql = "SELECT `cardType`, `cardId`, `shopCardSerialId`, `ownerType`, `name`, `thumbnailUrl`, `categoryId`, `genre`, `address`, `lat`, `lon`, `nameFuriganaSearch`, `hideRecommendedFlag`, `isExistInMapCard`, `serviceStartDate`, `freeSpace`, `backgroundColor`, `primaryColor` FROM (SELECT 0 AS cardType, MapShop.cardId AS cardId, CASE WHEN MapShop.cardId NOT IN ( SELECT shop.cardId FROM shop) THEN -1 ELSE ( SELECT shop.shopCardSerialId FROM shop WHERE shop.cardId = MapShop.cardId) END AS shopCardSerialId, 0 AS ownerType, MapShop.name AS name, MapShop.thumbnailUrl AS thumbnailUrl, MapShop.categoryId AS categoryId, MapShop.genre AS genre, MapShop.address AS address, MapShop.lat AS lat, MapShop.lon AS lon, MapShop.oemType AS oemType, MapShop.genreSearch AS genreSearch, MapShop.nameFuriganaSearch AS nameFuriganaSearch, MapShop.hideRecommendedFlag AS hideRecommendedFlag, 1 AS isExistInMapCard, MapShop.serviceStartDate AS serviceStartDate, MapShop.freeSpace AS freeSpace, MapShop.imageBackgroundColor AS backgroundColor, MapShop.imagePrimaryColor AS primaryColor FROM MapShop WHERE  MapShop.validInMap = 1 AND MapShop.hideRecommendedFlag = 0 AND MapShop.serviceStartDate >= ? ORDER BY  MapShop.serviceStartDate DESC , MapShop.cardId  DESC  )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The long argument is bound as-is, with no conversion, against the stored serviceStartDate
    // integers.
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","MapShop"}, false, new Callable<List<CardDetail>>() {
      @Override
      public List<CardDetail> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          final int _cursorIndexOfNameFuriganaSearch = 11;
          final int _cursorIndexOfHideRecommendedFlag = 12;
          final int _cursorIndexOfIsExistInMapCard = 13;
          final int _cursorIndexOfServiceStartDate = 14;
          final int _cursorIndexOfFreeSpace = 15;
          final int _cursorIndexOfImageBackgroundColor = 16;
          final int _cursorIndexOfImagePrimaryColor = 17;
          final List<CardDetail> _result = new ArrayList<CardDetail>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardDetail _item;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            final long _tmpServiceStartDate;
            // Read as a primitive long. The query has already excluded NULL dates, so there is no
            // NULL branch here.
            _tmpServiceStartDate = _cursor.getLong(_cursorIndexOfServiceStartDate);
            final String _tmpFreeSpace;
            if (_cursor.isNull(_cursorIndexOfFreeSpace)) {
              _tmpFreeSpace = null;
            } else {
              _tmpFreeSpace = _cursor.getString(_cursorIndexOfFreeSpace);
            }
            final int _tmpBackgroundColor;
            // The colour columns come back under the aliases backgroundColor and primaryColor at
            // positions 16 and 17. They are read with getInt because CardDetail takes int colours.
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfImageBackgroundColor);
            final int _tmpPrimaryColor;
            _tmpPrimaryColor = _cursor.getInt(_cursorIndexOfImagePrimaryColor);
            // CardDetail takes the CardInfo arguments first, then the date, free-space text and
            // the two colours.
            _item = new CardDetail(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard,_tmpServiceStartDate,_tmpFreeSpace,_tmpBackgroundColor,_tmpPrimaryColor);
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

  /**
   * Despite its name, this returns the matching rows rather than a count. It lists visible map
   * cards that have coordinates, optionally filtered by category and by oemType, sorted for
   * display.
   */
  @Override
  public LiveData<List<CardInfo>> countByCategory(Integer catId, Integer oemType) {
    // Each optional filter uses "? IS NULL OR column = ?", so passing null disables that filter.
    // Unlike the subquery variants, a LEFT JOIN supplies the serial, and the NOT NULL test falls
    // back to -1 when there is no shop row or its serial is NULL. If several shop rows share one
    // cardId, the map row appears once for each of them. Rows sort by nameFuriganaSearch
    // ascending, with NULLs first in SQLite, then by cardType and cardId.
    final String _sql = "SELECT 0 AS cardType, mapShop.cardId AS cardId,  CASE WHEN shop.shopCardSerialId  NOT NULL THEN shop.shopCardSerialId ELSE -1 END AS shopCardSerialId, 0 AS ownerType, mapShop.name AS name, mapShop.thumbnailUrl AS thumbnailUrl, mapShop.categoryId AS categoryId, mapShop.genre AS genre, mapShop.address AS address, mapShop.lat AS lat, mapShop.lon AS lon, mapShop.oemType AS oemType, mapShop.genreSearch AS genreSearch, mapShop.nameFuriganaSearch AS nameFuriganaSearch, mapShop.hideRecommendedFlag AS hideRecommendedFlag, 1 AS isExistInMapCard FROM mapShop LEFT JOIN shop ON shop.cardId == mapShop.cardId WHERE (? IS NULL OR mapShop.categoryId = ?) AND (? IS NULL OR mapShop.oemType = ?) AND mapShop.lat IS NOT NULL AND mapShop.lon IS NOT NULL AND mapShop.validInMap = 1 ORDER BY nameFuriganaSearch ASC, cardType ASC, cardId ASC";
    // Four placeholders: catId occupies 1 and 2, and oemType occupies 3 and 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Each filter value is bound twice, once for the IS NULL test and once for the equality. For
    // example, catId null and oemType 2 bind NULL, NULL, 2, 2, which yields every category but
    // only oemType 2.
    if (catId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, catId);
    }
    _argIndex = 2;
    if (catId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, catId);
    }
    _argIndex = 3;
    if (oemType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, oemType);
    }
    _argIndex = 4;
    if (oemType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, oemType);
    }
    // Watches both tables, because the join reads shop for the serial.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mapShop","shop"}, false, new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          // Positions 11 and 12 hold oemType and genreSearch, which CardInfo does not use. The
          // remaining indexes therefore jump from 10 to 13 and must match the SELECT's column
          // order.
          final int _cursorIndexOfNameFuriganaSearch = 13;
          final int _cursorIndexOfHideRecommendedFlag = 14;
          final int _cursorIndexOfIsExistInMapCard = 15;
          // Rows with NULL lat or lon never reach this loop, but the Double reads still keep their
          // NULL branches.
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            _item = new CardInfo(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard);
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

  /**
   * Synchronously returns the shop serial of each shop row whose card has a MapShop row with the
   * given stampFormatId. NULL serials are kept in the list as null.
   */
  @Override
  public List<Long> listSerialIdsByStampFormat(int stampFormatId) {
    // The WHERE clause tests a MapShop column, so shop rows without a matching MapShop row have
    // NULL there and are excluded. A shop row matching several MapShop rows yields its serial once
    // per match.
    final String _sql = "SELECT shop.shopCardSerialId FROM shop LEFT JOIN MapShop ON MapShop.cardId = shop.cardId WHERE MapShop.stampFormatId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stampFormatId);
    // The check runs after binding but before the cursor opens. A main-thread caller fails while
    // still holding the statement, because the release sits inside the later try block.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // Each element is null when the serial is NULL, and otherwise holds the long value, so
        // list positions line up one-to-one with result rows.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads shop rows, not map rows, for the given card ids. Each is returned as a CardInfo whose
   * isExistInMapCard tells whether mapShop also holds that card.
   */
  @Override
  public LiveData<List<CardInfo>> getShopsByIds(final List<Integer> ids) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // Every field comes from shop, and hideRecommendedFlag is fixed at 0. Through the LEFT JOIN,
    // isExistInMapCard becomes 1 when a mapShop row shares the cardId and 0 otherwise. A card with
    // two mapShop rows appears twice.
    _sb.append("SELECT 0 AS cardType, shop.cardId AS cardId, shop.shopCardSerialId AS shopCardSerialId, 0 AS ownerType, shop.name AS name, shop.thumbnailUrl AS thumbnailUrl, shop.categoryId AS categoryId, shop.genre AS genre, shop.address AS address, shop.lat AS lat, shop.lon AS lon, shop.oemType AS oemType, shop.genreSearch AS genreSearch, shop.nameFuriganaSearch AS nameFuriganaSearch, 0 AS hideRecommendedFlag, CASE WHEN mapShop.cardId IS NULL THEN 0 ELSE 1 END AS isExistInMapCard FROM shop LEFT JOIN mapShop ON shop.cardId = mapShop.cardId WHERE shop.cardId IN (");
    final int _inputSize = ids.size();
    // Each element in ids gets its own placeholder, exactly as in getByCardIds. An empty list
    // produces an IN () that matches nothing.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Both tables are watched, since a new mapShop row can flip isExistInMapCard without any
    // change to shop.
    return __db.getInvalidationTracker().createLiveData(new String[]{"shop","mapShop"}, false, new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          // As in countByCategory, positions 11 and 12 (oemType and genreSearch) are skipped.
          final int _cursorIndexOfNameFuriganaSearch = 13;
          final int _cursorIndexOfHideRecommendedFlag = 14;
          final int _cursorIndexOfIsExistInMapCard = 15;
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item_1;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            // Read straight from shop.shopCardSerialId with no -1 fallback, because every row here
            // comes from shop.
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            // Always false here, since the query fixes the column at 0.
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            _item_1 = new CardInfo(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard);
            _result.add(_item_1);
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
   * Returns a bare CardBase for each mapShop row whose cardId is in the given list. No validInMap
   * or visibility filter applies, and the shop table is not consulted.
   */
  @Override
  public LiveData<List<CardBase>> getByKeywords(final List<Integer> ids) {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // shopCardSerialId is the constant -1 for every row, whether or not a shop row exists for the
    // card.
    _sb.append("SELECT 0 AS cardType, cardId, -1 AS shopCardSerialId, 0 AS ownerType, name, thumbnailUrl FROM mapShop WHERE cardId IN (");
    // Placeholders and bindings follow the same one-per-element pattern as getByCardIds, and null
    // elements match nothing.
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only mapShop is watched, matching the single table in the FROM clause.
    return __db.getInvalidationTracker().createLiveData(new String[]{"mapShop"}, false, new Callable<List<CardBase>>() {
      @Override
      public List<CardBase> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final List<CardBase> _result = new ArrayList<CardBase>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardBase _item_1;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            // Always -1 from the SQL, but still read through getLong so it fits CardBase's long
            // parameter.
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            _item_1 = new CardBase(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl);
            _result.add(_item_1);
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
   * Despite the parameter name, the value filters on categoryId. The result lists visible map
   * cards of that category that are not flagged hidden from recommendations, with a -1 serial when
   * no shop row has a serial.
   */
  @Override
  public LiveData<List<CardInfo>> getHidden(int cardId) {
    // Requires validInMap = 1 and hideRecommendedFlag = 0. The serial comes from a LEFT JOIN, as
    // in countByCategory, so a card matching several shop rows repeats. Unlike countByCategory,
    // this query does not require coordinates.
    final String _sql = "SELECT `cardType`, `cardId`, `shopCardSerialId`, `ownerType`, `name`, `thumbnailUrl`, `categoryId`, `genre`, `address`, `lat`, `lon`, `nameFuriganaSearch`, `hideRecommendedFlag`, `isExistInMapCard` FROM ( SELECT 0 AS cardType, MapShop.cardId AS cardId,  CASE WHEN shop.shopCardSerialId  NOT NULL THEN shop.shopCardSerialId ELSE -1 END AS shopCardSerialId, 0 AS ownerType, MapShop.name AS name, MapShop.thumbnailUrl AS thumbnailUrl, MapShop.categoryId AS categoryId, MapShop.genre AS genre, MapShop.address AS address, MapShop.lat AS lat, MapShop.lon AS lon, MapShop.oemType AS oemType, MapShop.genreSearch AS genreSearch, MapShop.nameFuriganaSearch AS nameFuriganaSearch, MapShop.hideRecommendedFlag AS hideRecommendedFlag, 1 AS isExistInMapCard   FROM MapShop LEFT JOIN shop ON shop.cardId == MapShop.cardId WHERE MapShop.categoryId=? AND MapShop.validInMap = 1 AND MapShop.hideRecommendedFlag = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single int argument is bound at position 1, against MapShop.categoryId.
    _statement.bindLong(_argIndex, cardId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MapShop","shop"}, false, new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          final int _cursorIndexOfNameFuriganaSearch = 11;
          final int _cursorIndexOfHideRecommendedFlag = 12;
          final int _cursorIndexOfIsExistInMapCard = 13;
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            // Because of the WHERE clause, every CardInfo built here carries hideRecommendedFlag
            // false.
            _item = new CardInfo(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard);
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

  /**
   * Like getByCategory, this filters on cardId and returns the first full MapShop row or null. The
   * difference is that rows not flagged validInMap = 1 are treated as absent.
   */
  @Override
  public LiveData<MapShop> getByRecommend(int id) {
    // A card whose only row has validInMap 0 or NULL makes the LiveData emit null.
    final String _sql = "SELECT * FROM MapShop WHERE MapShop.cardId = ? AND MapShop.validInMap = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Watches only MapShop. The statement is released in finalize, as in the other LiveData
    // methods.
    return __db.getInvalidationTracker().createLiveData(new String[]{"MapShop"}, false, new Callable<MapShop>() {
      @Override
      public MapShop call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
          final int _cursorIndexOfStampFormatId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampFormatId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfNameSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSearch");
          final int _cursorIndexOfNameFurigana = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFurigana");
          final int _cursorIndexOfNameFuriganaSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFuriganaSearch");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfAddressSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSearch");
          final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
          final int _cursorIndexOfGenreSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "genreSearch");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfOemType = CursorUtil.getColumnIndexOrThrow(_cursor, "oemType");
          final int _cursorIndexOfValidInMap = CursorUtil.getColumnIndexOrThrow(_cursor, "validInMap");
          final int _cursorIndexOfHideRecommendedFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "hideRecommendedFlag");
          final int _cursorIndexOfServiceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStartDate");
          final int _cursorIndexOfFreeSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "freeSpace");
          final int _cursorIndexOfImageBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackgroundColor");
          final int _cursorIndexOfImagePrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePrimaryColor");
          final MapShop _result;
          if(_cursor.moveToFirst()) {
            _result = new MapShop();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfCardId)) {
              _result.cardId = null;
            } else {
              _result.cardId = _cursor.getInt(_cursorIndexOfCardId);
            }
            _result.stampFormatId = _cursor.getInt(_cursorIndexOfStampFormatId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfNameSearch)) {
              _result.nameSearch = null;
            } else {
              _result.nameSearch = _cursor.getString(_cursorIndexOfNameSearch);
            }
            if (_cursor.isNull(_cursorIndexOfNameFurigana)) {
              _result.nameFurigana = null;
            } else {
              _result.nameFurigana = _cursor.getString(_cursorIndexOfNameFurigana);
            }
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _result.nameFuriganaSearch = null;
            } else {
              _result.nameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _result.thumbnailUrl = null;
            } else {
              _result.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _result.categoryId = null;
            } else {
              _result.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfAddressSearch)) {
              _result.addressSearch = null;
            } else {
              _result.addressSearch = _cursor.getString(_cursorIndexOfAddressSearch);
            }
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _result.genre = null;
            } else {
              _result.genre = _cursor.getString(_cursorIndexOfGenre);
            }
            if (_cursor.isNull(_cursorIndexOfGenreSearch)) {
              _result.genreSearch = null;
            } else {
              _result.genreSearch = _cursor.getString(_cursorIndexOfGenreSearch);
            }
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _result.lon = null;
            } else {
              _result.lon = _cursor.getDouble(_cursorIndexOfLon);
            }
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _result.lat = null;
            } else {
              _result.lat = _cursor.getDouble(_cursorIndexOfLat);
            }
            if (_cursor.isNull(_cursorIndexOfOemType)) {
              _result.oemType = null;
            } else {
              _result.oemType = _cursor.getInt(_cursorIndexOfOemType);
            }
            if (_cursor.isNull(_cursorIndexOfValidInMap)) {
              _result.validInMap = null;
            } else {
              _result.validInMap = _cursor.getInt(_cursorIndexOfValidInMap);
            }
            _result.hideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag);
            if (_cursor.isNull(_cursorIndexOfServiceStartDate)) {
              _result.serviceStartDate = null;
            } else {
              _result.serviceStartDate = _cursor.getLong(_cursorIndexOfServiceStartDate);
            }
            if (_cursor.isNull(_cursorIndexOfFreeSpace)) {
              _result.freeSpace = null;
            } else {
              _result.freeSpace = _cursor.getString(_cursorIndexOfFreeSpace);
            }
            _result.imageBackgroundColor = _cursor.getLong(_cursorIndexOfImageBackgroundColor);
            _result.imagePrimaryColor = _cursor.getLong(_cursorIndexOfImagePrimaryColor);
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
        _statement.release();
      }
    });
  }

  /**
   * Returns the cardId of each visible MapShop row with the given stampFormatId. The ids are
   * delivered as a LiveData list of Long.
   */
  @Override
  public LiveData<List<Long>> getByCardType(int stampFormatId) {
    // No shop column is read, but the LEFT JOIN repeats a card once per matching shop row, and it
    // makes shop changes trigger a rerun.
    final String _sql = "SELECT MapShop.cardId FROM MapShop LEFT JOIN shop ON MapShop.cardId = shop.cardId WHERE MapShop.validInMap = 1 AND MapShop.stampFormatId = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, stampFormatId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MapShop","shop"}, false, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              // cardId is read with getLong even though the entity stores it as an int. A NULL
              // cardId becomes a null element.
              _item = _cursor.getLong(0);
            }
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

  /**
   * Despite its name, this returns the latest serviceStartDate among rows with validInMap = 1, or
   * null when there are no such rows. It runs synchronously.
   */
  @Override
  public Long getMaxSerialId() {
    // In a descending sort, SQLite places NULL dates after every real value. For example, dates 5,
    // NULL and 9 give 9. The result is null only when every candidate date is NULL or no row
    // qualifies.
    final String _sql = "SELECT MapShop.serviceStartDate FROM MapShop WHERE  MapShop.validInMap = 1 ORDER BY  MapShop.serviceStartDate DESC LIMIT 1";
    // Zero arguments. The pooled query is still acquired so that it can be released in the same
    // finally pattern as the other synchronous reads.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        // An empty table or no valid rows yields null, not 0, so callers must handle both null and
        // a real date.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the oemType of every visible row, one element per row. Duplicates and nulls are kept and
   * no order is imposed.
   */
  @Override
  public LiveData<List<Integer>> getAllShops() {
    // No DISTINCT is used, so three valid rows all holding oemType 1 yield [1, 1, 1].
    final String _sql = "SELECT oemType FROM MapShop WHERE validInMap = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MapShop"}, false, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Integer _item;
            // A NULL oemType becomes a null Integer rather than 0.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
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

  /**
   * Despite the parameter name, the value is matched against stampFormatId. The result lists
   * visible, non-hidden map cards of that stamp format, with the LEFT JOIN serial fallback of -1.
   */
  @Override
  public LiveData<List<CardInfo>> getByCardId(int id) {
    // It shares its filter shape with getHidden, but tests stampFormatId instead of categoryId.
    // Rows may repeat when several shop rows share a cardId.
    final String _sql = "SELECT `cardType`, `cardId`, `shopCardSerialId`, `ownerType`, `name`, `thumbnailUrl`, `categoryId`, `genre`, `address`, `lat`, `lon`, `nameFuriganaSearch`, `hideRecommendedFlag`, `isExistInMapCard` FROM ( SELECT 0 AS cardType, MapShop.cardId AS cardId,  CASE WHEN shop.shopCardSerialId  NOT NULL THEN shop.shopCardSerialId ELSE -1 END AS shopCardSerialId, 0 AS ownerType, MapShop.name AS name, MapShop.thumbnailUrl AS thumbnailUrl, MapShop.categoryId AS categoryId, MapShop.genre AS genre, MapShop.address AS address, MapShop.lat AS lat, MapShop.lon AS lon, MapShop.oemType AS oemType, MapShop.genreSearch AS genreSearch, MapShop.nameFuriganaSearch AS nameFuriganaSearch, MapShop.hideRecommendedFlag AS hideRecommendedFlag, 1 AS isExistInMapCard   FROM MapShop LEFT JOIN shop ON shop.cardId == MapShop.cardId  WHERE MapShop.stampFormatId=? AND MapShop.validInMap = 1 AND MapShop.hideRecommendedFlag = 0)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MapShop","shop"}, false, new Callable<List<CardInfo>>() {
      @Override
      public List<CardInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCardType = 0;
          final int _cursorIndexOfCardId = 1;
          final int _cursorIndexOfShopCardSerialId = 2;
          final int _cursorIndexOfOwnerType = 3;
          final int _cursorIndexOfName = 4;
          final int _cursorIndexOfThumbnailUrl = 5;
          final int _cursorIndexOfCategoryId = 6;
          final int _cursorIndexOfGenre = 7;
          final int _cursorIndexOfAddress = 8;
          final int _cursorIndexOfLat = 9;
          final int _cursorIndexOfLon = 10;
          final int _cursorIndexOfNameFuriganaSearch = 11;
          final int _cursorIndexOfHideRecommendedFlag = 12;
          final int _cursorIndexOfIsExistInMapCard = 13;
          final List<CardInfo> _result = new ArrayList<CardInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CardInfo _item;
            final int _tmpCardType;
            _tmpCardType = _cursor.getInt(_cursorIndexOfCardType);
            final int _tmpCardId;
            _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
            final long _tmpShopCardSerialId;
            _tmpShopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
            final int _tmpOwnerType;
            _tmpOwnerType = _cursor.getInt(_cursorIndexOfOwnerType);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
            }
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpGenre;
            if (_cursor.isNull(_cursorIndexOfGenre)) {
              _tmpGenre = null;
            } else {
              _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            final String _tmpNameFuriganaSearch;
            if (_cursor.isNull(_cursorIndexOfNameFuriganaSearch)) {
              _tmpNameFuriganaSearch = null;
            } else {
              _tmpNameFuriganaSearch = _cursor.getString(_cursorIndexOfNameFuriganaSearch);
            }
            final boolean _tmpHideRecommendedFlag;
            _tmpHideRecommendedFlag = _cursor.getInt(_cursorIndexOfHideRecommendedFlag) != 0;
            final boolean _tmpIsExistInMapCard;
            _tmpIsExistInMapCard = _cursor.getInt(_cursorIndexOfIsExistInMapCard) != 0;
            _item = new CardInfo(_tmpCardType,_tmpCardId,_tmpShopCardSerialId,_tmpOwnerType,_tmpName,_tmpThumbnailUrl,_tmpNameFuriganaSearch,_tmpAddress,_tmpCategoryId,_tmpGenre,_tmpLat,_tmpLon,_tmpHideRecommendedFlag,_tmpIsExistInMapCard);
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

  /**
   * Synchronously returns the cardIds of visible, non-hidden map rows, optionally narrowed by
   * category and oemType. Passing null for either argument disables that filter.
   */
  @Override
  public List<Integer> listByCategoryAndOem(Integer catId, Integer oemType) {
    // Uses the same double-bound "? IS NULL OR column = ?" pattern as countByCategory, but with no
    // coordinate requirement and no join. Both arguments null returns every visible, non-hidden
    // card.
    final String _sql = "SELECT cardId FROM mapShop WHERE mapShop.validInMap = 1 AND mapShop.hideRecommendedFlag = 0 AND (? IS NULL OR categoryId = ?) AND (? IS NULL OR oemType = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (catId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, catId);
    }
    _argIndex = 2;
    if (catId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, catId);
    }
    _argIndex = 3;
    if (oemType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, oemType);
    }
    _argIndex = 4;
    if (oemType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, oemType);
    }
    // The thread check comes after all four bindings and before the query runs.
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the mapShop rows with the given cardId, regardless of validInMap. It runs
   * synchronously.
   */
  @Override
  public int countByCardId(int id) {
    // No LIMIT is applied, so duplicate rows for one card are all counted. For example, two rows
    // for card 6 return 2.
    final String _sql = "SELECT COUNT(*) FROM mapShop WHERE cardId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row. With no matches that row holds 0, so the result is
      // 0 in both paths.
      if(_cursor.moveToFirst()) {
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
   * Despite the names, the argument is a serviceStartDate threshold. The method synchronously
   * returns the cardIds of visible rows that started at or after it.
   */
  @Override
  public List<Long> listByShopSerialId(long serviceStartDate) {
    // It matches getByShopId's date test but applies no hideRecommendedFlag filter and no
    // ordering, and it returns only the ids. Rows with a NULL serviceStartDate never match.
    final String _sql = "SELECT MapShop.cardId FROM MapShop WHERE  MapShop.validInMap = 1 AND MapShop.serviceStartDate >= ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serviceStartDate);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        // A NULL cardId is added as null, so the list length always equals the number of matching
        // rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

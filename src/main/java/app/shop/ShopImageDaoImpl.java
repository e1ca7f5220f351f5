/*
 * Stores and reads shopImage rows through a RoomDatabase. replace writes one Message2 with INSERT
 * OR REPLACE, getByCard returns a LiveData list of Message2 for a cardId and cardType ordered by
 * imageOrder, and deleteByCard removes matching rows and reports how many. The adapter and
 * statements are built once in the constructor and reused on each call, and the shared delete
 * statement is acquired and released around every use. Both writes run in their own transaction
 * and assert they are off the main thread, while the LiveData query re-runs whenever Room sees
 * shopImage change.
 */
package app.shop;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Message2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ShopImageDaoImpl implements ShopImageDao {
    /**
     * This is the database that every statement, query and transaction of this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Writes a whole Message2 in one INSERT OR REPLACE. On a key or unique-constraint conflict,
     * SQLite deletes the clashing row and inserts the new one, so replace also overwrites.
     */
    private final EntityInsertionAdapter<Message2> __insertionAdapterOfMessage2;

    /**
     * Holds a statement that deletes every shopImage row.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * This statement is shared: deleteByCard acquires it and releases it on each call, so its
     * compiled form is reused.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByCard;

    public ShopImageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessage2 = new EntityInsertionAdapter<Message2>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `shopImage` (`_id`,`url`,`thumbnailUrl`,`memo`,`imageOrder`,`cardId`,`shopCardSerialId`,`cardType`,`_parentShopId`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            // Bind positions follow the INSERT column list, from 1 for _id to 9 for _parentShopId.
            // Each null boxed field binds SQL NULL rather than failing when unboxed into bindLong.
            public void bind(SupportSQLiteStatement stmt, Message2 value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.url == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.url);
                }
                if (value.thumbnailUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.thumbnailUrl);
                }
                if (value.memo == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.memo);
                }
                if (value.imageOrder == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.imageOrder);
                }
                if (value.cardId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.cardId);
                }
                if (value.shopCardSerialId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.shopCardSerialId);
                }
                if (value.cardType == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.cardType);
                }
                // The parentShopId field maps to the _parentShopId column.
                if (value.parentShopId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.parentShopId);
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM shopImage";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByCard = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String _query = "DELETE FROM shopImage WHERE cardId = ? AND cardType = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed, since every column binds as a long or a string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * assertNotMainThread makes Room reject the call on the main thread unless the database allows
     * it. The insert commits only if it finishes; otherwise endTransaction rolls it back.
     */
    public void replace(Message2 message) {
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMessage2.insert(message);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * The second argument, though named shopId, is matched against the cardType column. Images
     * come back ordered by imageOrder, with NULL orders first because SQLite sorts NULL lowest.
     */
    public LiveData getByCard(int cardId, int shopId) {
        final String _sql = "SELECT * FROM shopImage WHERE shopImage.cardId = ? AND shopImage.cardType = ? ORDER BY shopImage.imageOrder ASC";
        // acquire takes a pooled query with room for two bind arguments. They are bound once here
        // and reused on every re-run of the LiveData.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, shopId);
        // The LiveData re-runs the Callable whenever the invalidation tracker reports a change to
        // shopImage. The false argument means each run is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"shopImage"}, false, new Callable<List<Message2>>() {
            public List<Message2> call() throws Exception {
                // The query runs on Room's background executor rather than the caller's thread, so
                // getByCard itself does not assert it is off the main thread.
                final Cursor _cursor = DBUtil.query(ShopImageDaoImpl.this.__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the order of SELECT * does not matter, and
                    // a missing column throws instead of reading the wrong index.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
                    final int _cursorIndexOfMemo = CursorUtil.getColumnIndexOrThrow(_cursor, "memo");
                    final int _cursorIndexOfImageOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "imageOrder");
                    final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
                    final int _cursorIndexOfShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardSerialId");
                    final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
                    final int _cursorIndexOfParentShopId = CursorUtil.getColumnIndexOrThrow(_cursor, "_parentShopId");
                    // The list is presized to the row count, so no rows yield an empty list, not
                    // null.
                    final List<Message2> _result = new ArrayList<Message2>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Message2 _item;
                        _item = new Message2();
                        // Each nullable column maps to a null field. imageOrder, cardId and
                        // cardType are read as int, and the other columns as long or string.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _item.id = null;
                        } else {
                            _item.id = _cursor.getLong(_cursorIndexOfId);
                        }
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _item.url = null;
                        } else {
                            _item.url = _cursor.getString(_cursorIndexOfUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                            _item.thumbnailUrl = null;
                        } else {
                            _item.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfMemo)) {
                            _item.memo = null;
                        } else {
                            _item.memo = _cursor.getString(_cursorIndexOfMemo);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageOrder)) {
                            _item.imageOrder = null;
                        } else {
                            _item.imageOrder = _cursor.getInt(_cursorIndexOfImageOrder);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardId)) {
                            _item.cardId = null;
                        } else {
                            _item.cardId = _cursor.getInt(_cursorIndexOfCardId);
                        }
                        if (_cursor.isNull(_cursorIndexOfShopCardSerialId)) {
                            _item.shopCardSerialId = null;
                        } else {
                            _item.shopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
                        }
                        if (_cursor.isNull(_cursorIndexOfCardType)) {
                            _item.cardType = null;
                        } else {
                            _item.cardType = _cursor.getInt(_cursorIndexOfCardType);
                        }
                        if (_cursor.isNull(_cursorIndexOfParentShopId)) {
                            _item.parentShopId = null;
                        } else {
                            _item.parentShopId = _cursor.getLong(_cursorIndexOfParentShopId);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if a column lookup throws.
                    _cursor.close();
                }
            }

            // The pooled query must outlive each single run, so it is handed back only when this
            // Callable is garbage-collected.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The same main-thread rule as replace applies, and the second argument is again matched
     * against cardType.
     */
    public int deleteByCard(int cardId, int shopId) {
        this.__db.assertNotMainThread();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByCard.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, cardId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, shopId);
        this.__db.beginTransaction();
        try {
            // executeUpdateDelete gives the number of rows removed, 0 when nothing matches. That
            // count is returned after the commit is marked.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Releasing in finally hands the shared statement back even when the delete throws, so
            // the next call can acquire it.
            this.__preparedStmtOfDeleteByCard.release(_stmt);
        }
    }
}

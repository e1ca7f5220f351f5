/*
 * Room data access for the `message` table. Writes go through an insertion adapter, an update
 * adapter and a set of reusable SQL statements, all built once in the constructor. Reads join
 * `message` with `coupon`, `lottery`, `survey` and `shop` and map cursor rows into MessageSummary,
 * MessageDetail, CardWithUnreadMessageNum, Document and MessageLink values. The read-state columns
 * move through a cycle kept by these methods: the mark statements set `alreadyReadFlag` to 1 and
 * store a sent value, getIds lists read rows whose sent value is non-zero, and countByIds sets
 * that value back to 0. PagingSource and LiveData results re-query whenever a table they list is
 * written.
 */
package app.shop;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.card.CardWithUnreadMessageNum;
import app.card.MessageDetail;
import app.card.MessageLink;
import app.card.MessageSummary;
import app.model.Document;
import app.model.MessageEntity;





import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


/**
 * Implements CardHistoryDao over one RoomDatabase. All fields are final and assigned once in the
 * constructor, and the methods keep no other state between calls, so each call depends only on its
 * arguments and the current database contents.
 */
public final class MessageDaoImpl implements CardHistoryDao {
    /**
     * The database used by the statements, adapters, cursor queries and transactions in this
     * class. The LiveData callables reach it through MessageDaoImpl.this, so they keep querying
     * the same database long after the method that created them has returned.
     */
    private final RoomDatabase database;

    /**
     * Writes a whole MessageEntity with INSERT OR REPLACE. Its bind step fills the 27 placeholders
     * in the exact order of the SQL column list, so adding, removing or moving a column means
     * changing the SQL text and every bind position after it together, in this adapter and in the
     * update adapter.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Rewrites all columns of an existing row that is matched by `_id`. It is executed only by
     * update, which discards the count of changed rows.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Marks every row whose read flag is 0 as read and stores one caller-given value in
     * `alreadyReadFlagSent`, across all cards; executed by countBySerialId.
     */
    private final SharedSQLiteStatement markAllSentStatement;

    /**
     * Same marking as markAllSentStatement, but limited to one `messageSerialId` and with no card
     * condition; executed by countByType(long, long).
     */
    private final SharedSQLiteStatement markSerialSentStatement;

    /**
     * Same marking as markAllSentStatement, but limited to one `cardId`; executed by
     * countByStatusAndShop.
     */
    private final SharedSQLiteStatement markCardSentStatement;

    /**
     * Puts both read columns of a card's rows back to 0, so those rows count as unread again in
     * getAllLive, getCountLive, getCardsWithUnreadMessageNum and the unread serial-id lists;
     * executed by countByStatus.
     */
    private final SharedSQLiteStatement resetReadFlagStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Removes every message row of one `cardId`, read or unread; executed by countByType(int).
     */
    private final SharedSQLiteStatement deleteByCardStatement;

    /**
     * Removes a card's rows whose `updated` value differs from a given one; executed by
     * countByShopAndType. listByType selects the serial ids of exactly the same rows, so calling
     * it first with the same two arguments shows what this delete will remove.
     */
    private final SharedSQLiteStatement deleteStaleStatement;

    /**
     * Sets the read flag of the rows for one serial id on one card, but only while their sent
     * value is still 0; executed by countByIdAndTypes.
     */
    private final SharedSQLiteStatement updateReadFlagStatement;

    /**
     * Builds each adapter and shared statement once. Each one only supplies SQL text here; Room
     * compiles it the first time a method acquires it, so constructing this object runs no SQL and
     * fails on no schema mismatch.
     */
    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
        // Anonymous insertion adapter. EntityInsertionAdapter.insert acquires its shared
        // statement, calls bind with the entity, executes the insert and releases the statement
        // again.
        this.insertAdapter = new EntityInsertionAdapter<MessageEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE means that a conflict on a uniqueness constraint, such as an existing
                // `_id`, deletes the old row before the new one is inserted. Re-inserting an
                // entity therefore overwrites all 27 columns instead of failing, and any field
                // left null in the entity becomes NULL rather than keeping its earlier value.
                return "INSERT OR REPLACE INTO `message` (`_id`,`messageId`,`messageSerialId`,`messageType`,`messageTitle`,`message`,`visualContentsUrl`,`attachedUrl`,`attachedUrlLabel`,`actionType`,`actionLabel`,`actionValue`,`couponSerialId`,`alreadyReadFlag`,`alreadyReadFlagSent`,`modifyDate`,`updated`,`campaignStartDate`,`campaignEndDate`,`campaignTitle`,`useGroupFlag`,`groupLabel`,`lotteryId`,`surveyId`,`cardId`,`cardSerialId`,`_parentShopId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 27 follow the column list of createQuery. A boxed field that is null
            // is bound as SQL NULL and any other value as a long or a string, so this adapter only
            // ever writes INTEGER, TEXT or NULL values.
            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.messageId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.messageId);
                }
                if (value.messageSerialId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.messageSerialId);
                }
                if (value.messageType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.messageType);
                }
                if (value.messageTitle == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.messageTitle);
                }
                if (value.message == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.message);
                }
                if (value.visualContentsUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.visualContentsUrl);
                }
                if (value.attachedUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.attachedUrl);
                }
                if (value.attachedUrlLabel == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.attachedUrlLabel);
                }
                if (value.actionType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.actionType);
                }
                if (value.actionLabel == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.actionLabel);
                }
                if (value.actionValue == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.actionValue);
                }
                if (value.couponSerialId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.couponSerialId);
                }
                // Positions 14 and 15 carry the read state that the shared statements change
                // later. An entity inserted with alreadyReadFlag 0 is counted as unread by
                // getCountLive and getCardsWithUnreadMessageNum, and by getAllLive when its cardId
                // is not 1.
                if (value.alreadyReadFlag == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.alreadyReadFlag);
                }
                if (value.alreadyReadFlagSent == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.alreadyReadFlagSent);
                }
                if (value.modifyDate == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.modifyDate);
                }
                // Position 17, `updated`, is the value deleteStaleStatement and listByType compare
                // against: rows inserted with an `updated` different from a later sweep's value
                // are the ones that sweep removes, while a NULL here keeps the row out of both
                // because NULL <> x is never true.
                if (value.updated == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.updated);
                }
                if (value.campaignStartDate == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.campaignStartDate);
                }
                if (value.campaignEndDate == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.campaignEndDate);
                }
                if (value.campaignTitle == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.campaignTitle);
                }
                if (value.useGroupFlag == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.useGroupFlag);
                }
                if (value.groupLabel == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.groupLabel);
                }
                // lotteryId and surveyId are bound with bindLong and no null branch, unlike the
                // boxed fields around them, so these two columns always receive a number from this
                // adapter. The detail queries only join `lottery` and `survey` when these numbers
                // are greater than 0.
                stmt.bindLong(23, value.lotteryId);
                stmt.bindLong(24, value.surveyId);
                if (value.cardId == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.cardId);
                }
                if (value.cardSerialId == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.cardSerialId);
                }
                // Position 27 writes the field parentShopId into the column `_parentShopId`; the
                // Java name and the column name differ, so keep this mapping aligned when renaming
                // either side.
                if (value.parentShopId == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.parentShopId);
                }
            }
        };
        // Anonymous update adapter. handle binds one entity, runs the UPDATE and returns the
        // number of rows it changed.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageEntity>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this one statement with an exception,
                // which leaves update's transaction unmarked so it rolls back. The 28th
                // placeholder is the WHERE key; `_id` is also written in the SET list with the
                // same value, so the row keeps its key.
                return "UPDATE OR ABORT `message` SET `_id` = ?,`messageId` = ?,`messageSerialId` = ?,`messageType` = ?,`messageTitle` = ?,`message` = ?,`visualContentsUrl` = ?,`attachedUrl` = ?,`attachedUrlLabel` = ?,`actionType` = ?,`actionLabel` = ?,`actionValue` = ?,`couponSerialId` = ?,`alreadyReadFlag` = ?,`alreadyReadFlagSent` = ?,`modifyDate` = ?,`updated` = ?,`campaignStartDate` = ?,`campaignEndDate` = ?,`campaignTitle` = ?,`useGroupFlag` = ?,`groupLabel` = ?,`lotteryId` = ?,`surveyId` = ?,`cardId` = ?,`cardSerialId` = ?,`_parentShopId` = ? WHERE `_id` = ?";
            }

            // Positions 1 to 27 are bound exactly as in the insertion adapter, so the SET list and
            // the INSERT column list have to change together.
            @Override
            public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.messageId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.messageId);
                }
                if (value.messageSerialId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.messageSerialId);
                }
                if (value.messageType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.messageType);
                }
                if (value.messageTitle == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.messageTitle);
                }
                if (value.message == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.message);
                }
                if (value.visualContentsUrl == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.visualContentsUrl);
                }
                if (value.attachedUrl == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.attachedUrl);
                }
                if (value.attachedUrlLabel == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.attachedUrlLabel);
                }
                if (value.actionType == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.actionType);
                }
                if (value.actionLabel == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.actionLabel);
                }
                if (value.actionValue == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.actionValue);
                }
                if (value.couponSerialId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.couponSerialId);
                }
                if (value.alreadyReadFlag == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.alreadyReadFlag);
                }
                if (value.alreadyReadFlagSent == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.alreadyReadFlagSent);
                }
                if (value.modifyDate == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.modifyDate);
                }
                if (value.updated == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.updated);
                }
                if (value.campaignStartDate == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.campaignStartDate);
                }
                if (value.campaignEndDate == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.campaignEndDate);
                }
                if (value.campaignTitle == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.campaignTitle);
                }
                if (value.useGroupFlag == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.useGroupFlag);
                }
                if (value.groupLabel == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.groupLabel);
                }
                stmt.bindLong(23, value.lotteryId);
                stmt.bindLong(24, value.surveyId);
                if (value.cardId == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, value.cardId);
                }
                if (value.cardSerialId == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.cardSerialId);
                }
                if (value.parentShopId == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.parentShopId);
                }
                // Position 28 repeats the id for the WHERE clause. If the entity's id is null the
                // clause becomes `_id = NULL`, which is never true in SQL, so no row changes, no
                // error is raised and handle returns 0.
                if (value.id == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, value.id);
                }
            }
        };
        // Anonymous shared statement whose four placeholders are filled by countByIdAndTypes.
        this.updateReadFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The same flag value is bound to the first two placeholders: any value other than
                // 0 or 1 is stored as 1, so 0 gives 0, 1 gives 1, and 7 or -2 give 1. Only rows
                // with `alreadyReadFlagSent` = 0 match, so a row already carrying a non-zero sent
                // value keeps its flag until countByIds resets that value.
                return "UPDATE message SET alreadyReadFlag = CASE WHEN ? NOT IN (0, 1) THEN 1 ELSE ? END WHERE messageSerialId = ? AND cardId = ? AND alreadyReadFlagSent = 0";
            }
        };
        // Anonymous shared statement with a single placeholder, the sent value, filled by
        // countBySerialId.
        this.markAllSentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows with flag 0 change; rows already at flag 1 keep their earlier sent
                // value. Example: with rows whose flags are 0, 0 and 1 and a bound value of 3, two
                // rows become flag 1 with sent value 3, the third is untouched, and the statement
                // reports 2 changed rows.
                final String query = "UPDATE message SET alreadyReadFlag=1, alreadyReadFlagSent=? WHERE alreadyReadFlag = 0";
                return query;
            }
        };
        this.markSerialSentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The serial filter has no card condition, so every card's unread copy of that
                // serial id is marked in one statement, while copies already read are skipped.
                final String query = "UPDATE message SET alreadyReadFlag=1, alreadyReadFlagSent=? WHERE message.messageSerialId = ? AND alreadyReadFlag = 0";
                return query;
            }
        };
        this.markCardSentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Restricts marking to one card's unread rows. The first placeholder is the sent
                // value and the second is the card id, which is why countByStatusAndShop binds its
                // second parameter first.
                final String query = "UPDATE message SET alreadyReadFlag=1, alreadyReadFlagSent=? WHERE message.cardId = ? AND alreadyReadFlag = 0";
                return query;
            }
        };
        this.resetReadFlagStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no flag condition: every row of the card is reset, read or not, and its
                // sent value is cleared, so those rows drop out of getIds and become eligible
                // again for updateReadFlagStatement.
                final String query = "UPDATE message SET alreadyReadFlag=0, alreadyReadFlagSent=0 WHERE message.cardId = ?";
                return query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM message";
                return query;
            }
        };
        this.deleteByCardStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Deletes regardless of read state; the number of removed rows is what
                // countByType(int) returns.
                final String query = "DELETE FROM message WHERE cardId = ?";
                return query;
            }
        };
        this.deleteStaleStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Keeps the card's rows whose `updated` equals the bound value and deletes the
                // rest. Example: bound value 42 with rows at 41, 42 and NULL deletes only the 41
                // row, because NULL <> 42 evaluates to NULL and so does not match.
                final String query = "DELETE FROM message WHERE cardId = ? AND updated <> ?";
                return query;
            }
        };
    }

    /**
     * Tells Room that no type converters are involved; every value bound or read in this class is
     * a number or a string that the cursor and statements handle directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts or replaces one entity inside its own transaction. If the adapter throws,
     * endTransaction runs without setTransactionSuccessful having been called and the insert,
     * including any REPLACE deletion, is rolled back.
     */
    @Override
    public void insert(MessageEntity item) {
        // Room's check that this blocking call is not made from a thread other than the one
        // running a suspending transaction; when that rule is broken it throws instead of blocking
        // on the transaction's connection.
        this.database.assertNotSuspendingTransaction();
        // The transaction lets the REPLACE deletion of a conflicting row and the insert of the new
        // one commit together or not at all.
        this.database.beginTransaction();
        try {
            // This overload of insert returns nothing, so the row id of the written row is not
            // reported to the caller.
            this.insertAdapter.insert(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites one existing row, matched by `_id`, inside its own transaction. A missing row or a
     * null id changes nothing and raises no error.
     */
    @Override
    public void update(MessageEntity item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows updated, which this method drops, so a caller
            // cannot tell whether a row with that `_id` existed.
            this.updateAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks every row with flag 0, on all cards, as read and stores the given value as their sent
     * value, returning how many rows changed. Binding happens before the transaction begins, and
     * the statement is handed back only after the transaction ends.
     */
    @Override
    public int countBySerialId(long alreadyReadFlagSent) {
        this.database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if another call is still
        // holding it, so two concurrent callers never share bound values as long as each acquire
        // is matched by a release.
        final SupportSQLiteStatement stmt = this.markAllSentStatement.acquire();
        int _argIndex = 1;
        // The only placeholder is the SET value, so index 1 takes the sent value.
        stmt.bindLong(_argIndex, alreadyReadFlagSent);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE changed: 0 when no row had
            // flag 0.
            final int _result = stmt.executeUpdateDelete();
            // Marking success before returning is what makes endTransaction commit; the result has
            // already been captured, so the finally block cannot change it.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached; on an
            // exception the change is rolled back. The statement is released afterwards in either
            // case, so the next acquire can reuse it.
            this.database.endTransaction();
            this.markAllSentStatement.release(stmt);
        }
    }

    /**
     * Deletes every message row of the given card and returns how many were removed, 0 when the
     * card had none.
     */
    @Override
    public int countByType(int cardId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteByCardStatement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, cardId);
        this.database.beginTransaction();
        try {
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteByCardStatement.release(stmt);
        }
    }

    /**
     * Deletes the card's rows whose `updated` differs from the given value and returns how many
     * were removed.
     */
    @Override
    public int countByShopAndType(int cardId, long updated) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.deleteStaleStatement.acquire();
        int _argIndex = 1;
        // Bind order follows the SQL text: the card id fills the first placeholder and `updated`
        // the second.
        stmt.bindLong(_argIndex, cardId);
        _argIndex = 2;
        stmt.bindLong(_argIndex, updated);
        this.database.beginTransaction();
        try {
            // Example: with five rows on the card, three at updated 42 and two at 41, a call with
            // 42 deletes the two older rows and returns 2.
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.deleteStaleStatement.release(stmt);
        }
    }

    /**
     * Marks the unread rows of one card as read with the given sent value and returns how many
     * changed.
     */
    @Override
    public int countByStatusAndShop(int cardId, long alreadyReadFlagSent) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.markCardSentStatement.acquire();
        int _argIndex = 1;
        // The sent value is bound first because its placeholder is in the SET clause, before the
        // card id's placeholder in the WHERE clause. Example: cardId 9 and sent value 4 bind 4 to
        // index 1 and 9 to index 2; swapping them would mark card 4 with sent value 9.
        stmt.bindLong(_argIndex, alreadyReadFlagSent);
        _argIndex = 2;
        stmt.bindLong(_argIndex, cardId);
        this.database.beginTransaction();
        try {
            // Rows of that card already at flag 1 are not counted, because the WHERE clause
            // excludes them.
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.markCardSentStatement.release(stmt);
        }
    }

    /**
     * Resets the read flag and sent value to 0 for every row of the card and returns how many rows
     * matched.
     */
    @Override
    public int countByStatus(int cardId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.resetReadFlagStatement.acquire();
        int _argIndex = 1;
        stmt.bindLong(_argIndex, cardId);
        this.database.beginTransaction();
        try {
            // The count includes rows whose values were already 0, since SQLite counts every row
            // the WHERE clause matched, not only those whose values changed.
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.resetReadFlagStatement.release(stmt);
        }
    }

    /**
     * Sets the read flag of the rows matching both serial id and card while their sent value is 0,
     * and returns how many matched. The SQL normalises the flag, so the stored value is always 0
     * or 1.
     */
    @Override
    public int countByIdAndTypes(long messageSerialId, int cardId, int alreadyReadFlag) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.updateReadFlagStatement.acquire();
        int _argIndex = 1;
        // The flag fills both the CASE test and its ELSE branch, so the same value is bound twice;
        // the serial id and the card id then fill the WHERE placeholders in that order.
        stmt.bindLong(_argIndex, alreadyReadFlag);
        _argIndex = 2;
        stmt.bindLong(_argIndex, alreadyReadFlag);
        _argIndex = 3;
        stmt.bindLong(_argIndex, messageSerialId);
        _argIndex = 4;
        stmt.bindLong(_argIndex, cardId);
        this.database.beginTransaction();
        try {
            // Example: flag 1, serial 55 and card 3, with rows (55, 3, sent 0) and (55, 3, sent
            // 2), changes only the first row and returns 1.
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.updateReadFlagStatement.release(stmt);
        }
    }

    /**
     * Marks every unread row with the given serial id, on any card, as read with the given sent
     * value, and returns the count.
     */
    @Override
    public int countByType(long messageSerialId, long alreadyReadFlagSent) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement stmt = this.markSerialSentStatement.acquire();
        int _argIndex = 1;
        // The sent value goes to index 1 and the serial id to index 2, matching the placeholder
        // order in markSerialSentStatement's SQL rather than the parameter order.
        stmt.bindLong(_argIndex, alreadyReadFlagSent);
        _argIndex = 2;
        stmt.bindLong(_argIndex, messageSerialId);
        this.database.beginTransaction();
        try {
            // Example: serial 55 unread on cards 3 and 4 and already read on card 5, with sent
            // value 9: two rows change and 2 is returned, while card 5 keeps its old sent value.
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            this.markSerialSentStatement.release(stmt);
        }
    }

    /**
     * Sets the sent value back to 0 for each row whose serial id is in the list and returns how
     * many rows matched. This removes those rows from getIds's result and lets
     * updateReadFlagStatement change them again.
     */
    @Override
    public int countByIds(List<Long> messageIds) {
        this.database.assertNotSuspendingTransaction();
        // The IN list length depends on the input, so this SQL is assembled per call instead of
        // being kept as a shared statement.
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("UPDATE message SET alreadyReadFlagSent = 0 WHERE messageSerialId IN (");
        // The size is taken once, so the number of placeholders and the number of binds in the
        // loop agree; the list must not change while this method runs.
        final int _inputSize = messageIds.size();
        // Adds one comma-separated ? per element, so three ids give `IN (?,?,?)`. An empty list
        // gives `IN ()`, which SQLite accepts and which matches no row, so the call returns 0.
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");
        final String _sql = stringBuilder.toString();
        // compileStatement prepares a new statement for this exact placeholder count; it is not
        // drawn from the shared statements built in the constructor.
        final SupportSQLiteStatement stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        // Binding walks the list in iteration order with indices starting at 1, one per element,
        // matching the placeholders built above.
        for (Long item : messageIds) {
            // A null element is bound as NULL; `messageSerialId IN (NULL)` never matches, so null
            // entries are ignored rather than causing an exception.
            if (item == null) {
                stmt.bindNull(_argIndex);
            } else {
                stmt.bindLong(_argIndex, item);
            }
            ++_argIndex;
        }
        // The update runs in a transaction like the other writes, so it commits or rolls back as a
        // unit.
        this.database.beginTransaction();
        try {
            // The count can exceed the list size when a serial id is stored on several cards,
            // since every matching row is counted.
            final int _result = stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the `messageId` of one row with the given serial id whose cardId is not 1, or 0 when
     * no such row exists. With several matches and no ORDER BY, which row supplies the value is up
     * to SQLite.
     */
    @Override
    public long getPreviousSerialId(long serialId) {
        final String _sql = "SELECT message.messageId  FROM message  WHERE message.messageSerialId = ? AND message.cardId <> 1 LIMIT 1";
        // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; release in
        // the finally block returns it to the pool once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serialId);
        this.database.assertNotSuspendingTransaction();
        // DBUtil.query runs the query without copying the cursor and without a cancellation
        // signal, so this method owns the cursor and must close it.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final long _result;
            // moveToFirst is false for an empty result, which maps to 0; a caller cannot tell that
            // case apart from a row whose messageId is 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, on the found
            // path, the empty path and on exceptions.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the `alreadyReadFlag` of one row with the given serial id, on any card including
     * card 1, or 0 when no row exists. Because unread rows also have flag 0, a result of 0 means
     * either unread or absent.
     */
    @Override
    public long getNextSerialId(long serialId) {
        final String _sql = "SELECT message.alreadyReadFlag FROM message  WHERE message.messageSerialId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The serial id is the only argument; unlike getPreviousSerialId there is no card filter.
        _statement.bindLong(_argIndex, serialId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final long _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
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
     * Paging source over every message whose cardId is not 1, one row per serial id, newest
     * modifyDate first. No read-flag filter is applied, so read messages are listed too.
     */
    @Override
    public PagingSource<Integer, MessageSummary> getAllUnreadRows() {
        // Inner query: the coupon join only matches when the message's couponSerialId is not -1,
        // and the lottery join only when its lotteryId is above 0, so other values leave those
        // columns NULL; the INNER JOIN on shop drops messages with no shop row for their
        // cardSerialId. GROUP BY collapses copies of a serial id, from other cards or several
        // coupon or shop matches, into one row whose other columns come from one copy chosen by
        // SQLite. Ties in modifyDate go to the larger serial id.
        final String _sql = "SELECT `messageId`, `messageSerialId`, `messageType`, `messageTitle`, `message`, `visualContentsUrl`, `couponSerialId`, `alreadyReadFlag`, `modifyDate`, `useGroupFlag`, `groupLabel`, `cardId`, `cardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail`, `hasAvailableCoupon`, `hasAvailableLottery` FROM (SELECT message.*, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon, lottery.lotteryId AS hasAvailableLottery FROM message  LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.cardId <> 1 GROUP BY message.messageSerialId ORDER BY message.modifyDate DESC, message.messageSerialId DESC)";
        // No arguments are bound; the paging source keeps this query object and wraps it with its
        // own LIMIT and OFFSET for each page it loads.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The four table names are what the paging source watches: any write to `message`,
        // `coupon`, `lottery` or `shop` invalidates it and the pager reloads. A table joined in
        // the SQL but missing from this list would not trigger reloads.
        return new LimitOffsetPagingSource<MessageSummary>(_statement, this.database, "message", "coupon", "lottery", "shop") {
            @Override
            protected List<MessageSummary> convertRows(Cursor cursor) {
                // convertRows runs once per loaded page with a cursor over that page only. Column
                // positions are looked up by name each time, and getColumnIndexOrThrow throws if a
                // selected alias is renamed in the SQL without the matching change here.
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "messageSerialId");
                final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
                final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(cursor, "messageTitle");
                final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(cursor, "visualContentsUrl");
                final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                final int _cursorIndexOfAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlag");
                final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "modifyDate");
                final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
                final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "cardSerialId");
                final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvailableCoupon");
                final int _cursorIndexOfHasAvailableLottery = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvailableLottery");
                // The list capacity is the page's row count, which the paging source's LIMIT
                // bounds.
                final List<MessageSummary> _result = new ArrayList<MessageSummary>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final MessageSummary _item;
                    final long _tmpMessageId;
                    _tmpMessageId = cursor.getLong(_cursorIndexOfMessageId);
                    final long _tmpMessageSerialId;
                    _tmpMessageSerialId = cursor.getLong(_cursorIndexOfMessageSerialId);
                    final long _tmpMessageType;
                    _tmpMessageType = cursor.getLong(_cursorIndexOfMessageType);
                    final String _tmpMessageTitle;
                    // Text columns are checked with isNull so missing values reach MessageSummary
                    // as null. Numeric columns such as messageType are read directly, and on the
                    // platform's window-backed cursor a NULL number reads as 0.
                    if (cursor.isNull(_cursorIndexOfMessageTitle)) {
                        _tmpMessageTitle = null;
                    } else {
                        _tmpMessageTitle = cursor.getString(_cursorIndexOfMessageTitle);
                    }
                    final String _tmpMessage;
                    if (cursor.isNull(_cursorIndexOfMessage)) {
                        _tmpMessage = null;
                    } else {
                        _tmpMessage = cursor.getString(_cursorIndexOfMessage);
                    }
                    final String _tmpVisualContentsUrl;
                    if (cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                        _tmpVisualContentsUrl = null;
                    } else {
                        _tmpVisualContentsUrl = cursor.getString(_cursorIndexOfVisualContentsUrl);
                    }
                    final long _tmpCouponSerialId;
                    // couponSerialId passes through as stored, including -1, which the coupon join
                    // treats as no coupon.
                    _tmpCouponSerialId = cursor.getLong(_cursorIndexOfCouponSerialId);
                    final long _tmpAlreadyReadFlag;
                    _tmpAlreadyReadFlag = cursor.getLong(_cursorIndexOfAlreadyReadFlag);
                    final long _tmpModifyDate;
                    _tmpModifyDate = cursor.getLong(_cursorIndexOfModifyDate);
                    final long _tmpUseGroupFlag;
                    _tmpUseGroupFlag = cursor.getLong(_cursorIndexOfUseGroupFlag);
                    final String _tmpGroupLabel;
                    if (cursor.isNull(_cursorIndexOfGroupLabel)) {
                        _tmpGroupLabel = null;
                    } else {
                        _tmpGroupLabel = cursor.getString(_cursorIndexOfGroupLabel);
                    }
                    final long _tmpCardId;
                    _tmpCardId = cursor.getLong(_cursorIndexOfCardId);
                    final long _tmpCardSerialId;
                    _tmpCardSerialId = cursor.getLong(_cursorIndexOfCardSerialId);
                    final String _tmpShopName;
                    if (cursor.isNull(_cursorIndexOfShopName)) {
                        _tmpShopName = null;
                    } else {
                        _tmpShopName = cursor.getString(_cursorIndexOfShopName);
                    }
                    final String _tmpShopThumbnail;
                    if (cursor.isNull(_cursorIndexOfShopThumbnail)) {
                        _tmpShopThumbnail = null;
                    } else {
                        _tmpShopThumbnail = cursor.getString(_cursorIndexOfShopThumbnail);
                    }
                    final String _tmpGroupThumbnail;
                    if (cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                        _tmpGroupThumbnail = null;
                    } else {
                        _tmpGroupThumbnail = cursor.getString(_cursorIndexOfGroupThumbnail);
                    }
                    final boolean _tmpHasAvailableCoupon;
                    final int _tmp;
                    // hasAvailableCoupon carries coupon.available. When the coupon join found
                    // nothing it is NULL, which reads as 0 and so as false; any non-zero value,
                    // not only 1, becomes true.
                    _tmp = cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                    _tmpHasAvailableCoupon = _tmp != 0;
                    final boolean _tmpHasAvailableLottery;
                    final int _tmp_1;
                    // hasAvailableLottery carries the joined lottery's id rather than a flag. The
                    // join only matches ids above 0, so a matched lottery with id 12 gives 12 and
                    // true, while no match gives NULL, then 0, then false.
                    _tmp_1 = cursor.getInt(_cursorIndexOfHasAvailableLottery);
                    _tmpHasAvailableLottery = _tmp_1 != 0;
                    // Arguments go in the MessageSummary constructor's order, which differs from
                    // the SELECT order; many neighbours are longs, so a swap would still compile
                    // and silently mix values up.
                    _item = new MessageSummary(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpHasAvailableLottery);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Paging source over all messages for one cardSerialId, newest first, with the same joins and
     * columns as getAllUnreadRows but with no card-1 exclusion and no GROUP BY.
     */
    @Override
    public PagingSource<Integer, MessageSummary> getBySerialId(long serialId) {
        // Without GROUP BY, each matching coupon or shop row adds its own output row, so a message
        // can appear more than once across the pages. The bound value is compared with
        // message.cardSerialId, the same column used to join `shop`.
        final String _sql = "SELECT `messageId`, `messageSerialId`, `messageType`, `messageTitle`, `message`, `visualContentsUrl`, `couponSerialId`, `alreadyReadFlag`, `modifyDate`, `useGroupFlag`, `groupLabel`, `cardId`, `cardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail`, `hasAvailableCoupon`, `hasAvailableLottery` FROM (SELECT message.*, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon, lottery.lotteryId AS hasAvailableLottery FROM message LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.cardSerialId = ? ORDER BY message.modifyDate DESC, message.messageSerialId DESC)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The argument is bound once into the pooled query, which the paging source then reuses
        // for every page it loads.
        _statement.bindLong(_argIndex, serialId);
        return new LimitOffsetPagingSource<MessageSummary>(_statement, this.database, "message", "coupon", "lottery", "shop") {
            @Override
            protected List<MessageSummary> convertRows(Cursor cursor) {
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "messageSerialId");
                final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
                final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(cursor, "messageTitle");
                final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(cursor, "visualContentsUrl");
                final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                final int _cursorIndexOfAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlag");
                final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "modifyDate");
                final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
                final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "cardSerialId");
                final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvailableCoupon");
                final int _cursorIndexOfHasAvailableLottery = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvailableLottery");
                final List<MessageSummary> _result = new ArrayList<MessageSummary>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final MessageSummary _item;
                    final long _tmpMessageId;
                    _tmpMessageId = cursor.getLong(_cursorIndexOfMessageId);
                    final long _tmpMessageSerialId;
                    _tmpMessageSerialId = cursor.getLong(_cursorIndexOfMessageSerialId);
                    final long _tmpMessageType;
                    _tmpMessageType = cursor.getLong(_cursorIndexOfMessageType);
                    final String _tmpMessageTitle;
                    if (cursor.isNull(_cursorIndexOfMessageTitle)) {
                        _tmpMessageTitle = null;
                    } else {
                        _tmpMessageTitle = cursor.getString(_cursorIndexOfMessageTitle);
                    }
                    final String _tmpMessage;
                    if (cursor.isNull(_cursorIndexOfMessage)) {
                        _tmpMessage = null;
                    } else {
                        _tmpMessage = cursor.getString(_cursorIndexOfMessage);
                    }
                    final String _tmpVisualContentsUrl;
                    if (cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                        _tmpVisualContentsUrl = null;
                    } else {
                        _tmpVisualContentsUrl = cursor.getString(_cursorIndexOfVisualContentsUrl);
                    }
                    final long _tmpCouponSerialId;
                    _tmpCouponSerialId = cursor.getLong(_cursorIndexOfCouponSerialId);
                    final long _tmpAlreadyReadFlag;
                    _tmpAlreadyReadFlag = cursor.getLong(_cursorIndexOfAlreadyReadFlag);
                    final long _tmpModifyDate;
                    _tmpModifyDate = cursor.getLong(_cursorIndexOfModifyDate);
                    final long _tmpUseGroupFlag;
                    _tmpUseGroupFlag = cursor.getLong(_cursorIndexOfUseGroupFlag);
                    final String _tmpGroupLabel;
                    if (cursor.isNull(_cursorIndexOfGroupLabel)) {
                        _tmpGroupLabel = null;
                    } else {
                        _tmpGroupLabel = cursor.getString(_cursorIndexOfGroupLabel);
                    }
                    final long _tmpCardId;
                    _tmpCardId = cursor.getLong(_cursorIndexOfCardId);
                    final long _tmpCardSerialId;
                    // cardSerialId equals the bound argument on every row this query returns,
                    // since the WHERE clause fixes it.
                    _tmpCardSerialId = cursor.getLong(_cursorIndexOfCardSerialId);
                    final String _tmpShopName;
                    if (cursor.isNull(_cursorIndexOfShopName)) {
                        _tmpShopName = null;
                    } else {
                        _tmpShopName = cursor.getString(_cursorIndexOfShopName);
                    }
                    final String _tmpShopThumbnail;
                    if (cursor.isNull(_cursorIndexOfShopThumbnail)) {
                        _tmpShopThumbnail = null;
                    } else {
                        _tmpShopThumbnail = cursor.getString(_cursorIndexOfShopThumbnail);
                    }
                    final String _tmpGroupThumbnail;
                    if (cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                        _tmpGroupThumbnail = null;
                    } else {
                        _tmpGroupThumbnail = cursor.getString(_cursorIndexOfGroupThumbnail);
                    }
                    final boolean _tmpHasAvailableCoupon;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                    _tmpHasAvailableCoupon = _tmp != 0;
                    final boolean _tmpHasAvailableLottery;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfHasAvailableLottery);
                    _tmpHasAvailableLottery = _tmp_1 != 0;
                    _item = new MessageSummary(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpHasAvailableLottery);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * Paging source that yields at most one MessageSummary: the message with the given serial id
     * joined to its shop, coupon and lottery.
     */
    @Override
    public PagingSource<Integer, MessageSummary> getSummaryBySerialId(long messageSerialId) {
        // LIMIT 1 sits inside the subquery, so the paging source's own LIMIT and OFFSET page over
        // a result of zero or one row. With several matching rows and no ORDER BY, the one kept is
        // up to SQLite; messages of card 1 are not excluded here.
        final String _sql = "SELECT `messageId`, `messageSerialId`, `messageType`, `messageTitle`, `message`, `visualContentsUrl`, `couponSerialId`, `alreadyReadFlag`, `modifyDate`, `useGroupFlag`, `groupLabel`, `cardId`, `cardSerialId`, `shopName`, `shopThumbnail`, `groupThumbnail`, `hasAvailableCoupon`, `hasAvailableLottery` FROM (SELECT message.*, shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon, lottery.lotteryId AS hasAvailableLottery  FROM message  LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.messageSerialId = ? LIMIT 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, messageSerialId);
        // The source still watches all four tables, so the single item reloads when the coupon's
        // availability or the shop changes, not only when the message does.
        return new LimitOffsetPagingSource<MessageSummary>(_statement, this.database, "message", "coupon", "lottery", "shop") {
            @Override
            protected List<MessageSummary> convertRows(Cursor cursor) {
                final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "messageSerialId");
                final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(cursor, "messageType");
                final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(cursor, "messageTitle");
                final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(cursor, "visualContentsUrl");
                final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "couponSerialId");
                final int _cursorIndexOfAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(cursor, "alreadyReadFlag");
                final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(cursor, "modifyDate");
                final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(cursor, "useGroupFlag");
                final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(cursor, "groupLabel");
                final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "cardId");
                final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(cursor, "cardSerialId");
                final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(cursor, "shopName");
                final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "shopThumbnail");
                final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(cursor, "groupThumbnail");
                final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvailableCoupon");
                final int _cursorIndexOfHasAvailableLottery = CursorUtil.getColumnIndexOrThrow(cursor, "hasAvailableLottery");
                // Capacity is 0 or 1 here, given the inner LIMIT.
                final List<MessageSummary> _result = new ArrayList<MessageSummary>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final MessageSummary _item;
                    final long _tmpMessageId;
                    _tmpMessageId = cursor.getLong(_cursorIndexOfMessageId);
                    final long _tmpMessageSerialId;
                    _tmpMessageSerialId = cursor.getLong(_cursorIndexOfMessageSerialId);
                    final long _tmpMessageType;
                    _tmpMessageType = cursor.getLong(_cursorIndexOfMessageType);
                    final String _tmpMessageTitle;
                    if (cursor.isNull(_cursorIndexOfMessageTitle)) {
                        _tmpMessageTitle = null;
                    } else {
                        _tmpMessageTitle = cursor.getString(_cursorIndexOfMessageTitle);
                    }
                    final String _tmpMessage;
                    if (cursor.isNull(_cursorIndexOfMessage)) {
                        _tmpMessage = null;
                    } else {
                        _tmpMessage = cursor.getString(_cursorIndexOfMessage);
                    }
                    final String _tmpVisualContentsUrl;
                    if (cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                        _tmpVisualContentsUrl = null;
                    } else {
                        _tmpVisualContentsUrl = cursor.getString(_cursorIndexOfVisualContentsUrl);
                    }
                    final long _tmpCouponSerialId;
                    _tmpCouponSerialId = cursor.getLong(_cursorIndexOfCouponSerialId);
                    final long _tmpAlreadyReadFlag;
                    _tmpAlreadyReadFlag = cursor.getLong(_cursorIndexOfAlreadyReadFlag);
                    final long _tmpModifyDate;
                    _tmpModifyDate = cursor.getLong(_cursorIndexOfModifyDate);
                    final long _tmpUseGroupFlag;
                    _tmpUseGroupFlag = cursor.getLong(_cursorIndexOfUseGroupFlag);
                    final String _tmpGroupLabel;
                    if (cursor.isNull(_cursorIndexOfGroupLabel)) {
                        _tmpGroupLabel = null;
                    } else {
                        _tmpGroupLabel = cursor.getString(_cursorIndexOfGroupLabel);
                    }
                    final long _tmpCardId;
                    _tmpCardId = cursor.getLong(_cursorIndexOfCardId);
                    final long _tmpCardSerialId;
                    _tmpCardSerialId = cursor.getLong(_cursorIndexOfCardSerialId);
                    final String _tmpShopName;
                    if (cursor.isNull(_cursorIndexOfShopName)) {
                        _tmpShopName = null;
                    } else {
                        _tmpShopName = cursor.getString(_cursorIndexOfShopName);
                    }
                    final String _tmpShopThumbnail;
                    if (cursor.isNull(_cursorIndexOfShopThumbnail)) {
                        _tmpShopThumbnail = null;
                    } else {
                        _tmpShopThumbnail = cursor.getString(_cursorIndexOfShopThumbnail);
                    }
                    final String _tmpGroupThumbnail;
                    if (cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                        _tmpGroupThumbnail = null;
                    } else {
                        _tmpGroupThumbnail = cursor.getString(_cursorIndexOfGroupThumbnail);
                    }
                    final boolean _tmpHasAvailableCoupon;
                    final int _tmp;
                    _tmp = cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                    _tmpHasAvailableCoupon = _tmp != 0;
                    final boolean _tmpHasAvailableLottery;
                    final int _tmp_1;
                    _tmp_1 = cursor.getInt(_cursorIndexOfHasAvailableLottery);
                    _tmpHasAvailableLottery = _tmp_1 != 0;
                    _item = new MessageSummary(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpHasAvailableLottery);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    /**
     * LiveData list of every shop whose cardId is not 1, each with its count of unread messages,
     * recomputed whenever `message` or `shop` is written while the LiveData is observed.
     */
    @Override
    public LiveData<List<CardWithUnreadMessageNum>> getCardsWithUnreadMessageNum(
    ) {
        // The correlated subquery counts rows, not distinct serial ids, so a serial id stored
        // twice for the same card counts twice; shops without unread messages get 0 because COUNT
        // never yields NULL. Shops with a higher bookmarkFlag come first, then the order is by
        // nameFuriganaSearch, cardType and cardId ascending.
        final String _sql = "SELECT cardId, name, shopCardSerialId, thumbnailUrl,  (SELECT COUNT(*) FROM message WHERE message.cardId = shop.cardId AND message.alreadyReadFlag = 0) AS numMessage FROM shop WHERE shop.cardId <> 1 ORDER BY shop.bookmarkFlag DESC, shop.nameFuriganaSearch ASC, shop.cardType ASC, shop.cardId ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createLiveData runs the callable on Room's query executor when the LiveData becomes
        // active and again after writes to the listed tables; false means the query is not wrapped
        // in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message", "shop"}, false, new Callable<List<CardWithUnreadMessageNum>>() {
            @Override
            public List<CardWithUnreadMessageNum> call() throws Exception {
                // The callable runs later on the executor, so it reaches the database through the
                // outer instance; it does not call assertNotSuspendingTransaction as the blocking
                // methods do.
                final Cursor _cursor = DBUtil.query(MessageDaoImpl.this.database, _statement, false, null);
                try {
                    // The list is sized to the cursor's row count, one entry per shop that passed
                    // the filter.
                    final List<CardWithUnreadMessageNum> _result = new ArrayList<CardWithUnreadMessageNum>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final CardWithUnreadMessageNum _item;
                        final int _tmpCardId;
                        // Columns are read by position, so the SELECT order cardId, name,
                        // shopCardSerialId, thumbnailUrl, numMessage has to stay exactly as
                        // written.
                        _tmpCardId = _cursor.getInt(0);
                        final String _tmpCardName;
                        if (_cursor.isNull(1)) {
                            _tmpCardName = null;
                        } else {
                            _tmpCardName = _cursor.getString(1);
                        }
                        final long _tmpCardSerialId;
                        _tmpCardSerialId = _cursor.getLong(2);
                        final String _tmpThumbnailUrl;
                        if (_cursor.isNull(3)) {
                            _tmpThumbnailUrl = null;
                        } else {
                            _tmpThumbnailUrl = _cursor.getString(3);
                        }
                        final int _tmpNumMessage;
                        // The unread count from the subquery, which cannot be NULL.
                        _tmpNumMessage = _cursor.getInt(4);
                        _item = new CardWithUnreadMessageNum(_tmpCardId,_tmpCardName,_tmpCardSerialId,_tmpThumbnailUrl,_tmpNumMessage);
                        _result.add(_item);
                    }
                    // Each refresh returns a new list, so observers receive a fresh instance
                    // rather than a mutated one.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is reused by every run of call, so it only goes back to the pool
            // when this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Loads one MessageDetail for a `messageId`, joined with its coupon, lottery, survey and shop.
     * When several rows share that id the newest by modifyDate, then by larger serial id, is
     * returned; null comes back when none match or the message has no shop row.
     */
    @Override
    public MessageDetail getByMessageId(int messageId) {
        // message.* already contains modifyDate and alreadyReadFlag; both also get aliases, and
        // the mapping reads the aliases. The survey join only matches surveyId above 0, like the
        // lottery join with lotteryId, and the INNER JOIN on shop means a message with no shop
        // yields no row at all.
        final String _sql = "SELECT message.*,  message.modifyDate AS messageModifyDate, message.alreadyReadFlag AS messageAlreadyReadFlag,  coupon.availableEndDate, coupon.issueEndDate, coupon.imageUrl1, coupon.imageUrl2, coupon.name AS couponName, coupon.availableCount, coupon.couponIssueStampCount, coupon.couponGetSubType, coupon.couponGetType, coupon.issueCountQuantityTotal,  coupon.name AS couponName,  coupon.fixed AS couponFixed,  coupon.issueCountInitial AS issueCountInitial,  coupon.imageKey AS couponImageKey,  coupon.imageWidth AS couponImageWidth,  coupon.imageHeight AS couponImageHeight,  coupon.webCouponCode AS webCouponCode,  coupon.webCouponUrl AS webCouponUrl,  lottery.lotteryId AS lotteryId,  lottery.drawable AS lotteryDrawable,  lottery.useLimitType AS lotteryUseLimitType,  lottery.endDate AS lotteryEndDate,  lottery.nextDrawableDate AS lotteryNextDrawableDate,  lottery.lotteryCount AS lotteryCount,  lottery.rewardLotteryCount AS rewardLotteryCount,  lottery.lotteryAvailableCount AS lotteryAvailableCount,  lottery.rewardLotteryAvailableCount AS rewardLotteryAvailableCount,  lottery.bonusLotteryCount AS bonusLotteryCount,  lottery.startDate AS lotteryStartDate,  survey.surveyId AS surveyId,  survey.startDate AS surveyStartDate,  survey.endDate AS surveyEndDate,  survey.isCompleted AS surveyIsCompleted,  shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon FROM message LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) LEFT JOIN survey ON (survey.surveyId = message.surveyId AND message.surveyId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.messageId = ? ORDER BY message.modifyDate DESC , message.messageSerialId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int messageId is widened to a long for binding.
        _statement.bindLong(_argIndex, messageId);
        this.database.assertNotSuspendingTransaction();
        // The cursor stays open only within the following try block and is closed in its finally.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // All column indices are resolved before moveToFirst, so a column the SQL no longer
            // selects throws even when no row would have matched.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSerialId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsUrl");
            final int _cursorIndexOfAttachedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrl");
            final int _cursorIndexOfAttachedUrlLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrlLabel");
            final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
            final int _cursorIndexOfActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "actionLabel");
            final int _cursorIndexOfActionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "actionValue");
            final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
            final int _cursorIndexOfCampaignStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignStartDate");
            final int _cursorIndexOfCampaignEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignEndDate");
            final int _cursorIndexOfCampaignTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignTitle");
            final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
            final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
            final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
            final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSerialId");
            final int _cursorIndexOfMessageModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageModifyDate");
            final int _cursorIndexOfMessageAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "messageAlreadyReadFlag");
            final int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
            final int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
            final int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
            final int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
            final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "couponName");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
            final int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
            final int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
            final int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
            final int _cursorIndexOfCouponFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "couponFixed");
            final int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
            final int _cursorIndexOfCouponImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageKey");
            final int _cursorIndexOfCouponImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageWidth");
            final int _cursorIndexOfCouponImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageHeight");
            final int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
            final int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
            final int _cursorIndexOfLotteryDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryDrawable");
            final int _cursorIndexOfLotteryUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryUseLimitType");
            final int _cursorIndexOfLotteryEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryEndDate");
            final int _cursorIndexOfLotteryNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryNextDrawableDate");
            final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
            final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
            final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
            final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
            final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
            final int _cursorIndexOfLotteryStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStartDate");
            final int _cursorIndexOfSurveyStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStartDate");
            final int _cursorIndexOfSurveyEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyEndDate");
            final int _cursorIndexOfSurveyIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyIsCompleted");
            final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
            final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
            final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
            final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAvailableCoupon");
            final MessageDetail _result;
            // Only the first row is read; ORDER BY and LIMIT 1 decide which one that is.
            if (_cursor.moveToFirst()) {
                final boolean _tmpSurveyIsCompleted;
                final int _tmp;
                // surveyIsCompleted becomes true for any non-zero value; with no survey joined,
                // because surveyId is 0 or below or no survey row exists, the column is NULL and
                // reads as false.
                _tmp = _cursor.getInt(_cursorIndexOfSurveyIsCompleted);
                _tmpSurveyIsCompleted = _tmp != 0;
                final boolean _tmpHasAvailableCoupon;
                final int _tmp_1;
                // hasAvailableCoupon maps coupon.available in the same way: no coupon joined means
                // false.
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                _tmpHasAvailableCoupon = _tmp_1 != 0;
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                final long _tmpMessageSerialId;
                _tmpMessageSerialId = _cursor.getLong(_cursorIndexOfMessageSerialId);
                final long _tmpMessageType;
                _tmpMessageType = _cursor.getLong(_cursorIndexOfMessageType);
                final String _tmpMessageTitle;
                if (_cursor.isNull(_cursorIndexOfMessageTitle)) {
                    _tmpMessageTitle = null;
                } else {
                    _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpVisualContentsUrl;
                if (_cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                    _tmpVisualContentsUrl = null;
                } else {
                    _tmpVisualContentsUrl = _cursor.getString(_cursorIndexOfVisualContentsUrl);
                }
                final String _tmpAttachedUrl;
                if (_cursor.isNull(_cursorIndexOfAttachedUrl)) {
                    _tmpAttachedUrl = null;
                } else {
                    _tmpAttachedUrl = _cursor.getString(_cursorIndexOfAttachedUrl);
                }
                final String _tmpAttachedUrlLabel;
                if (_cursor.isNull(_cursorIndexOfAttachedUrlLabel)) {
                    _tmpAttachedUrlLabel = null;
                } else {
                    _tmpAttachedUrlLabel = _cursor.getString(_cursorIndexOfAttachedUrlLabel);
                }
                final String _tmpActionType;
                if (_cursor.isNull(_cursorIndexOfActionType)) {
                    _tmpActionType = null;
                } else {
                    _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
                }
                final String _tmpActionLabel;
                if (_cursor.isNull(_cursorIndexOfActionLabel)) {
                    _tmpActionLabel = null;
                } else {
                    _tmpActionLabel = _cursor.getString(_cursorIndexOfActionLabel);
                }
                final String _tmpActionValue;
                if (_cursor.isNull(_cursorIndexOfActionValue)) {
                    _tmpActionValue = null;
                } else {
                    _tmpActionValue = _cursor.getString(_cursorIndexOfActionValue);
                }
                final long _tmpCouponSerialId;
                // couponSerialId comes from message.*, so it is present even when the coupon join
                // found nothing; a value of -1 there means the coupon columns below are all NULL.
                _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                final long _tmpCampaignStartDate;
                _tmpCampaignStartDate = _cursor.getLong(_cursorIndexOfCampaignStartDate);
                final long _tmpCampaignEndDate;
                _tmpCampaignEndDate = _cursor.getLong(_cursorIndexOfCampaignEndDate);
                final String _tmpCampaignTitle;
                if (_cursor.isNull(_cursorIndexOfCampaignTitle)) {
                    _tmpCampaignTitle = null;
                } else {
                    _tmpCampaignTitle = _cursor.getString(_cursorIndexOfCampaignTitle);
                }
                final int _tmpUseGroupFlag;
                _tmpUseGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                final String _tmpGroupLabel;
                if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
                    _tmpGroupLabel = null;
                } else {
                    _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                }
                final int _tmpLotteryId;
                _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                final int _tmpSurveyId;
                _tmpSurveyId = _cursor.getInt(_cursorIndexOfSurveyId);
                final int _tmpCardId;
                _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                final long _tmpCardSerialId;
                _tmpCardSerialId = _cursor.getLong(_cursorIndexOfCardSerialId);
                final long _tmpModifyDate;
                // The modify date is read from the messageModifyDate alias, which the SELECT binds
                // to message.modifyDate.
                _tmpModifyDate = _cursor.getLong(_cursorIndexOfMessageModifyDate);
                final long _tmpAlreadyReadFlag;
                // Likewise the read flag comes from the messageAlreadyReadFlag alias, that is
                // message.alreadyReadFlag.
                _tmpAlreadyReadFlag = _cursor.getLong(_cursorIndexOfMessageAlreadyReadFlag);
                final long _tmpAvailableEndDate;
                // Coupon dates, counts and sizes are read without isNull checks, so when no coupon
                // is joined they arrive as 0, while text fields such as imageUrl1 or couponName
                // arrive as null; code using MessageDetail needs couponSerialId or those nulls to
                // tell a real 0 from a missing coupon.
                _tmpAvailableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                final long _tmpIssueEndDate;
                _tmpIssueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                final String _tmpImageUrl1;
                if (_cursor.isNull(_cursorIndexOfImageUrl1)) {
                    _tmpImageUrl1 = null;
                } else {
                    _tmpImageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                }
                final String _tmpImageUrl2;
                if (_cursor.isNull(_cursorIndexOfImageUrl2)) {
                    _tmpImageUrl2 = null;
                } else {
                    _tmpImageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                }
                final String _tmpCouponName;
                if (_cursor.isNull(_cursorIndexOfCouponName)) {
                    _tmpCouponName = null;
                } else {
                    _tmpCouponName = _cursor.getString(_cursorIndexOfCouponName);
                }
                final int _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                final int _tmpCouponIssueStampCount;
                _tmpCouponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                final int _tmpCouponGetSubType;
                _tmpCouponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                final int _tmpCouponGetType;
                _tmpCouponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                final long _tmpIssueCountQuantityTotal;
                _tmpIssueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                final int _tmpCouponFixed;
                _tmpCouponFixed = _cursor.getInt(_cursorIndexOfCouponFixed);
                final long _tmpIssueCountInitial;
                _tmpIssueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                final String _tmpCouponImageKey;
                if (_cursor.isNull(_cursorIndexOfCouponImageKey)) {
                    _tmpCouponImageKey = null;
                } else {
                    _tmpCouponImageKey = _cursor.getString(_cursorIndexOfCouponImageKey);
                }
                final int _tmpCouponImageWidth;
                _tmpCouponImageWidth = _cursor.getInt(_cursorIndexOfCouponImageWidth);
                final int _tmpCouponImageHeight;
                _tmpCouponImageHeight = _cursor.getInt(_cursorIndexOfCouponImageHeight);
                final String _tmpWebCouponCode;
                if (_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                    _tmpWebCouponCode = null;
                } else {
                    _tmpWebCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                }
                final String _tmpWebCouponUrl;
                if (_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                    _tmpWebCouponUrl = null;
                } else {
                    _tmpWebCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                }
                final boolean _tmpLotteryDrawable;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLotteryDrawable);
                // lotteryDrawable is turned into a boolean with != 0, so no joined lottery reads
                // as false.
                _tmpLotteryDrawable = _tmp_2 != 0;
                final String _tmpLotteryUseLimitType;
                if (_cursor.isNull(_cursorIndexOfLotteryUseLimitType)) {
                    _tmpLotteryUseLimitType = null;
                } else {
                    _tmpLotteryUseLimitType = _cursor.getString(_cursorIndexOfLotteryUseLimitType);
                }
                final long _tmpLotteryEndDate;
                // Lottery counts and dates, and the survey dates after them, follow the same rule
                // as the coupon fields: no joined row means 0 rather than null.
                _tmpLotteryEndDate = _cursor.getLong(_cursorIndexOfLotteryEndDate);
                final long _tmpLotteryNextDrawableDate;
                _tmpLotteryNextDrawableDate = _cursor.getLong(_cursorIndexOfLotteryNextDrawableDate);
                final int _tmpLotteryCount;
                _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                final int _tmpRewardLotteryCount;
                _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                final int _tmpLotteryAvailableCount;
                _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                final int _tmpRewardLotteryAvailableCount;
                _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                final int _tmpBonusLotteryCount;
                _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                final long _tmpLotteryStartDate;
                _tmpLotteryStartDate = _cursor.getLong(_cursorIndexOfLotteryStartDate);
                final long _tmpSurveyStartDate;
                _tmpSurveyStartDate = _cursor.getLong(_cursorIndexOfSurveyStartDate);
                final long _tmpSurveyEndDate;
                _tmpSurveyEndDate = _cursor.getLong(_cursorIndexOfSurveyEndDate);
                final String _tmpShopName;
                if (_cursor.isNull(_cursorIndexOfShopName)) {
                    _tmpShopName = null;
                } else {
                    _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
                }
                final String _tmpShopThumbnail;
                if (_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                    _tmpShopThumbnail = null;
                } else {
                    _tmpShopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                }
                final String _tmpGroupThumbnail;
                if (_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                    _tmpGroupThumbnail = null;
                } else {
                    _tmpGroupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                }
                // MessageDetail takes its fields in its constructor's order, not the cursor's: the
                // web coupon URL precedes the web coupon code and couponGetType precedes
                // couponGetSubType, the reverse of the lookups above.
                _result = new MessageDetail(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpAttachedUrl,_tmpAttachedUrlLabel,_tmpCampaignStartDate,_tmpCampaignEndDate,_tmpCampaignTitle,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpActionType,_tmpActionLabel,_tmpActionValue,_tmpAvailableEndDate,_tmpIssueEndDate,_tmpImageUrl1,_tmpImageUrl2,_tmpCouponName,_tmpAvailableCount,_tmpCouponFixed,_tmpCouponIssueStampCount,_tmpCouponGetType,_tmpCouponGetSubType,_tmpIssueCountInitial,_tmpIssueCountQuantityTotal,_tmpCouponImageKey,_tmpCouponImageWidth,_tmpCouponImageHeight,_tmpWebCouponUrl,_tmpWebCouponCode,_tmpLotteryId,_tmpLotteryDrawable,_tmpLotteryUseLimitType,_tmpLotteryEndDate,_tmpLotteryNextDrawableDate,_tmpLotteryCount,_tmpRewardLotteryCount,_tmpLotteryAvailableCount,_tmpRewardLotteryAvailableCount,_tmpBonusLotteryCount,_tmpLotteryStartDate,_tmpSurveyId,_tmpSurveyStartDate,_tmpSurveyEndDate,_tmpSurveyIsCompleted);
            } else {
                // No matching row gives null, which callers receive directly.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, on both the found and the
            // not-found paths and on exceptions.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the newest MessageDetail whose message.lotteryId equals the argument, with the same
     * joins, columns and ordering as getByMessageId, or null when none matches.
     */
    @Override
    public MessageDetail listLiveByType(int lotteryId) {
        // The filter is on message.lotteryId, while the lottery join only matches values above 0:
        // passing 0 or a negative id can still return a message, but its lottery columns are then
        // all NULL and read as 0 or false.
        final String _sql = "SELECT message.*,  message.modifyDate AS messageModifyDate, message.alreadyReadFlag AS messageAlreadyReadFlag,  coupon.availableEndDate, coupon.issueEndDate, coupon.imageUrl1, coupon.imageUrl2, coupon.name AS couponName, coupon.availableCount, coupon.couponIssueStampCount, coupon.couponGetSubType, coupon.couponGetType, coupon.issueCountQuantityTotal,  coupon.name AS couponName,  coupon.fixed AS couponFixed,  coupon.issueCountInitial AS issueCountInitial,  coupon.imageKey AS couponImageKey,  coupon.imageWidth AS couponImageWidth,  coupon.imageHeight AS couponImageHeight,  coupon.webCouponCode AS webCouponCode,  coupon.webCouponUrl AS webCouponUrl,  lottery.lotteryId AS lotteryId,  lottery.drawable AS lotteryDrawable,  lottery.useLimitType AS lotteryUseLimitType,  lottery.endDate AS lotteryEndDate,  lottery.nextDrawableDate AS lotteryNextDrawableDate,  lottery.lotteryCount AS lotteryCount,  lottery.rewardLotteryCount AS rewardLotteryCount,  lottery.lotteryAvailableCount AS lotteryAvailableCount,  lottery.rewardLotteryAvailableCount AS rewardLotteryAvailableCount,  lottery.bonusLotteryCount AS bonusLotteryCount,  lottery.startDate AS lotteryStartDate,  survey.surveyId AS surveyId,  survey.startDate AS surveyStartDate,  survey.endDate AS surveyEndDate,  survey.isCompleted AS surveyIsCompleted,  shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon FROM message LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) LEFT JOIN survey ON (survey.surveyId = message.surveyId AND message.surveyId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.lotteryId = ? ORDER BY message.modifyDate DESC , message.messageSerialId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, lotteryId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSerialId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsUrl");
            final int _cursorIndexOfAttachedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrl");
            final int _cursorIndexOfAttachedUrlLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrlLabel");
            final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
            final int _cursorIndexOfActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "actionLabel");
            final int _cursorIndexOfActionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "actionValue");
            final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
            final int _cursorIndexOfCampaignStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignStartDate");
            final int _cursorIndexOfCampaignEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignEndDate");
            final int _cursorIndexOfCampaignTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignTitle");
            final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
            final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
            final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
            final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSerialId");
            final int _cursorIndexOfMessageModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageModifyDate");
            final int _cursorIndexOfMessageAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "messageAlreadyReadFlag");
            final int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
            final int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
            final int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
            final int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
            final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "couponName");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
            final int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
            final int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
            final int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
            final int _cursorIndexOfCouponFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "couponFixed");
            final int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
            final int _cursorIndexOfCouponImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageKey");
            final int _cursorIndexOfCouponImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageWidth");
            final int _cursorIndexOfCouponImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageHeight");
            final int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
            final int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
            final int _cursorIndexOfLotteryDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryDrawable");
            final int _cursorIndexOfLotteryUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryUseLimitType");
            final int _cursorIndexOfLotteryEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryEndDate");
            final int _cursorIndexOfLotteryNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryNextDrawableDate");
            final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
            final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
            final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
            final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
            final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
            final int _cursorIndexOfLotteryStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStartDate");
            final int _cursorIndexOfSurveyStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStartDate");
            final int _cursorIndexOfSurveyEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyEndDate");
            final int _cursorIndexOfSurveyIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyIsCompleted");
            final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
            final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
            final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
            final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAvailableCoupon");
            final MessageDetail _result;
            // If several messages reference the lottery, the one with the largest modifyDate wins,
            // then the one with the larger serial id.
            if (_cursor.moveToFirst()) {
                final boolean _tmpSurveyIsCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSurveyIsCompleted);
                _tmpSurveyIsCompleted = _tmp != 0;
                final boolean _tmpHasAvailableCoupon;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                _tmpHasAvailableCoupon = _tmp_1 != 0;
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                final long _tmpMessageSerialId;
                _tmpMessageSerialId = _cursor.getLong(_cursorIndexOfMessageSerialId);
                final long _tmpMessageType;
                _tmpMessageType = _cursor.getLong(_cursorIndexOfMessageType);
                final String _tmpMessageTitle;
                if (_cursor.isNull(_cursorIndexOfMessageTitle)) {
                    _tmpMessageTitle = null;
                } else {
                    _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpVisualContentsUrl;
                if (_cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                    _tmpVisualContentsUrl = null;
                } else {
                    _tmpVisualContentsUrl = _cursor.getString(_cursorIndexOfVisualContentsUrl);
                }
                final String _tmpAttachedUrl;
                if (_cursor.isNull(_cursorIndexOfAttachedUrl)) {
                    _tmpAttachedUrl = null;
                } else {
                    _tmpAttachedUrl = _cursor.getString(_cursorIndexOfAttachedUrl);
                }
                final String _tmpAttachedUrlLabel;
                if (_cursor.isNull(_cursorIndexOfAttachedUrlLabel)) {
                    _tmpAttachedUrlLabel = null;
                } else {
                    _tmpAttachedUrlLabel = _cursor.getString(_cursorIndexOfAttachedUrlLabel);
                }
                final String _tmpActionType;
                if (_cursor.isNull(_cursorIndexOfActionType)) {
                    _tmpActionType = null;
                } else {
                    _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
                }
                final String _tmpActionLabel;
                if (_cursor.isNull(_cursorIndexOfActionLabel)) {
                    _tmpActionLabel = null;
                } else {
                    _tmpActionLabel = _cursor.getString(_cursorIndexOfActionLabel);
                }
                final String _tmpActionValue;
                if (_cursor.isNull(_cursorIndexOfActionValue)) {
                    _tmpActionValue = null;
                } else {
                    _tmpActionValue = _cursor.getString(_cursorIndexOfActionValue);
                }
                final long _tmpCouponSerialId;
                _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                final long _tmpCampaignStartDate;
                _tmpCampaignStartDate = _cursor.getLong(_cursorIndexOfCampaignStartDate);
                final long _tmpCampaignEndDate;
                _tmpCampaignEndDate = _cursor.getLong(_cursorIndexOfCampaignEndDate);
                final String _tmpCampaignTitle;
                if (_cursor.isNull(_cursorIndexOfCampaignTitle)) {
                    _tmpCampaignTitle = null;
                } else {
                    _tmpCampaignTitle = _cursor.getString(_cursorIndexOfCampaignTitle);
                }
                final int _tmpUseGroupFlag;
                _tmpUseGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                final String _tmpGroupLabel;
                if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
                    _tmpGroupLabel = null;
                } else {
                    _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                }
                final int _tmpLotteryId;
                _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                final int _tmpSurveyId;
                _tmpSurveyId = _cursor.getInt(_cursorIndexOfSurveyId);
                final int _tmpCardId;
                _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                final long _tmpCardSerialId;
                _tmpCardSerialId = _cursor.getLong(_cursorIndexOfCardSerialId);
                final long _tmpModifyDate;
                _tmpModifyDate = _cursor.getLong(_cursorIndexOfMessageModifyDate);
                final long _tmpAlreadyReadFlag;
                _tmpAlreadyReadFlag = _cursor.getLong(_cursorIndexOfMessageAlreadyReadFlag);
                final long _tmpAvailableEndDate;
                _tmpAvailableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                final long _tmpIssueEndDate;
                _tmpIssueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                final String _tmpImageUrl1;
                if (_cursor.isNull(_cursorIndexOfImageUrl1)) {
                    _tmpImageUrl1 = null;
                } else {
                    _tmpImageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                }
                final String _tmpImageUrl2;
                if (_cursor.isNull(_cursorIndexOfImageUrl2)) {
                    _tmpImageUrl2 = null;
                } else {
                    _tmpImageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                }
                final String _tmpCouponName;
                if (_cursor.isNull(_cursorIndexOfCouponName)) {
                    _tmpCouponName = null;
                } else {
                    _tmpCouponName = _cursor.getString(_cursorIndexOfCouponName);
                }
                final int _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                final int _tmpCouponIssueStampCount;
                _tmpCouponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                final int _tmpCouponGetSubType;
                _tmpCouponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                final int _tmpCouponGetType;
                _tmpCouponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                final long _tmpIssueCountQuantityTotal;
                _tmpIssueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                final int _tmpCouponFixed;
                _tmpCouponFixed = _cursor.getInt(_cursorIndexOfCouponFixed);
                final long _tmpIssueCountInitial;
                _tmpIssueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                final String _tmpCouponImageKey;
                if (_cursor.isNull(_cursorIndexOfCouponImageKey)) {
                    _tmpCouponImageKey = null;
                } else {
                    _tmpCouponImageKey = _cursor.getString(_cursorIndexOfCouponImageKey);
                }
                final int _tmpCouponImageWidth;
                _tmpCouponImageWidth = _cursor.getInt(_cursorIndexOfCouponImageWidth);
                final int _tmpCouponImageHeight;
                _tmpCouponImageHeight = _cursor.getInt(_cursorIndexOfCouponImageHeight);
                final String _tmpWebCouponCode;
                if (_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                    _tmpWebCouponCode = null;
                } else {
                    _tmpWebCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                }
                final String _tmpWebCouponUrl;
                if (_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                    _tmpWebCouponUrl = null;
                } else {
                    _tmpWebCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                }
                final boolean _tmpLotteryDrawable;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLotteryDrawable);
                _tmpLotteryDrawable = _tmp_2 != 0;
                final String _tmpLotteryUseLimitType;
                if (_cursor.isNull(_cursorIndexOfLotteryUseLimitType)) {
                    _tmpLotteryUseLimitType = null;
                } else {
                    _tmpLotteryUseLimitType = _cursor.getString(_cursorIndexOfLotteryUseLimitType);
                }
                final long _tmpLotteryEndDate;
                _tmpLotteryEndDate = _cursor.getLong(_cursorIndexOfLotteryEndDate);
                final long _tmpLotteryNextDrawableDate;
                _tmpLotteryNextDrawableDate = _cursor.getLong(_cursorIndexOfLotteryNextDrawableDate);
                final int _tmpLotteryCount;
                _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                final int _tmpRewardLotteryCount;
                _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                final int _tmpLotteryAvailableCount;
                _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                final int _tmpRewardLotteryAvailableCount;
                _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                final int _tmpBonusLotteryCount;
                _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                final long _tmpLotteryStartDate;
                _tmpLotteryStartDate = _cursor.getLong(_cursorIndexOfLotteryStartDate);
                final long _tmpSurveyStartDate;
                _tmpSurveyStartDate = _cursor.getLong(_cursorIndexOfSurveyStartDate);
                final long _tmpSurveyEndDate;
                _tmpSurveyEndDate = _cursor.getLong(_cursorIndexOfSurveyEndDate);
                final String _tmpShopName;
                if (_cursor.isNull(_cursorIndexOfShopName)) {
                    _tmpShopName = null;
                } else {
                    _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
                }
                final String _tmpShopThumbnail;
                if (_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                    _tmpShopThumbnail = null;
                } else {
                    _tmpShopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                }
                final String _tmpGroupThumbnail;
                if (_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                    _tmpGroupThumbnail = null;
                } else {
                    _tmpGroupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                }
                _result = new MessageDetail(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpAttachedUrl,_tmpAttachedUrlLabel,_tmpCampaignStartDate,_tmpCampaignEndDate,_tmpCampaignTitle,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpActionType,_tmpActionLabel,_tmpActionValue,_tmpAvailableEndDate,_tmpIssueEndDate,_tmpImageUrl1,_tmpImageUrl2,_tmpCouponName,_tmpAvailableCount,_tmpCouponFixed,_tmpCouponIssueStampCount,_tmpCouponGetType,_tmpCouponGetSubType,_tmpIssueCountInitial,_tmpIssueCountQuantityTotal,_tmpCouponImageKey,_tmpCouponImageWidth,_tmpCouponImageHeight,_tmpWebCouponUrl,_tmpWebCouponCode,_tmpLotteryId,_tmpLotteryDrawable,_tmpLotteryUseLimitType,_tmpLotteryEndDate,_tmpLotteryNextDrawableDate,_tmpLotteryCount,_tmpRewardLotteryCount,_tmpLotteryAvailableCount,_tmpRewardLotteryAvailableCount,_tmpBonusLotteryCount,_tmpLotteryStartDate,_tmpSurveyId,_tmpSurveyStartDate,_tmpSurveyEndDate,_tmpSurveyIsCompleted);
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
     * Loads the newest MessageDetail for a messageSerialId, across all cards including card 1, or
     * null. getByIdLive runs the same selection as an observable value, but without ordering or a
     * row limit.
     */
    @Override
    public MessageDetail getDetail(long serialId) {
        // With the same serial id on several cards, the second sort key cannot break ties on
        // modifyDate, because every candidate has the same serial id; among equally dated copies
        // SQLite picks one.
        final String _sql = "SELECT message.*,  message.modifyDate AS messageModifyDate, message.alreadyReadFlag AS messageAlreadyReadFlag,  coupon.availableEndDate, coupon.issueEndDate, coupon.imageUrl1, coupon.imageUrl2, coupon.name AS couponName, coupon.availableCount, coupon.couponIssueStampCount, coupon.couponGetSubType, coupon.couponGetType, coupon.issueCountQuantityTotal,  coupon.name AS couponName,  coupon.fixed AS couponFixed,  coupon.issueCountInitial AS issueCountInitial,  coupon.imageKey AS couponImageKey,  coupon.imageWidth AS couponImageWidth,  coupon.imageHeight AS couponImageHeight,  coupon.webCouponCode AS webCouponCode,  coupon.webCouponUrl AS webCouponUrl,  lottery.lotteryId AS lotteryId,  lottery.drawable AS lotteryDrawable,  lottery.useLimitType AS lotteryUseLimitType,  lottery.endDate AS lotteryEndDate,  lottery.nextDrawableDate AS lotteryNextDrawableDate,  lottery.lotteryCount AS lotteryCount,  lottery.rewardLotteryCount AS rewardLotteryCount,  lottery.lotteryAvailableCount AS lotteryAvailableCount,  lottery.rewardLotteryAvailableCount AS rewardLotteryAvailableCount,  lottery.bonusLotteryCount AS bonusLotteryCount,  lottery.startDate AS lotteryStartDate,  survey.surveyId AS surveyId,  survey.startDate AS surveyStartDate,  survey.endDate AS surveyEndDate,  survey.isCompleted AS surveyIsCompleted,  shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon FROM message LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) LEFT JOIN survey ON (survey.surveyId = message.surveyId AND message.surveyId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.messageSerialId = ? ORDER BY message.modifyDate DESC , message.messageSerialId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serialId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSerialId");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
            final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsUrl");
            final int _cursorIndexOfAttachedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrl");
            final int _cursorIndexOfAttachedUrlLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrlLabel");
            final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
            final int _cursorIndexOfActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "actionLabel");
            final int _cursorIndexOfActionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "actionValue");
            final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
            final int _cursorIndexOfCampaignStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignStartDate");
            final int _cursorIndexOfCampaignEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignEndDate");
            final int _cursorIndexOfCampaignTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignTitle");
            final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
            final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
            final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
            final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
            final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSerialId");
            final int _cursorIndexOfMessageModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageModifyDate");
            final int _cursorIndexOfMessageAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "messageAlreadyReadFlag");
            final int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
            final int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
            final int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
            final int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
            final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "couponName");
            final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
            final int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
            final int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
            final int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
            final int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
            final int _cursorIndexOfCouponFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "couponFixed");
            final int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
            final int _cursorIndexOfCouponImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageKey");
            final int _cursorIndexOfCouponImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageWidth");
            final int _cursorIndexOfCouponImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageHeight");
            final int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
            final int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
            final int _cursorIndexOfLotteryDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryDrawable");
            final int _cursorIndexOfLotteryUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryUseLimitType");
            final int _cursorIndexOfLotteryEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryEndDate");
            final int _cursorIndexOfLotteryNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryNextDrawableDate");
            final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
            final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
            final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
            final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
            final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
            final int _cursorIndexOfLotteryStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStartDate");
            final int _cursorIndexOfSurveyStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStartDate");
            final int _cursorIndexOfSurveyEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyEndDate");
            final int _cursorIndexOfSurveyIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyIsCompleted");
            final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
            final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
            final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
            final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAvailableCoupon");
            final MessageDetail _result;
            // At most one row, because of LIMIT 1; the field mapping below matches
            // getByMessageId's.
            if (_cursor.moveToFirst()) {
                final boolean _tmpSurveyIsCompleted;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSurveyIsCompleted);
                _tmpSurveyIsCompleted = _tmp != 0;
                final boolean _tmpHasAvailableCoupon;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                _tmpHasAvailableCoupon = _tmp_1 != 0;
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                final long _tmpMessageSerialId;
                _tmpMessageSerialId = _cursor.getLong(_cursorIndexOfMessageSerialId);
                final long _tmpMessageType;
                _tmpMessageType = _cursor.getLong(_cursorIndexOfMessageType);
                final String _tmpMessageTitle;
                if (_cursor.isNull(_cursorIndexOfMessageTitle)) {
                    _tmpMessageTitle = null;
                } else {
                    _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
                }
                final String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                final String _tmpVisualContentsUrl;
                if (_cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                    _tmpVisualContentsUrl = null;
                } else {
                    _tmpVisualContentsUrl = _cursor.getString(_cursorIndexOfVisualContentsUrl);
                }
                final String _tmpAttachedUrl;
                if (_cursor.isNull(_cursorIndexOfAttachedUrl)) {
                    _tmpAttachedUrl = null;
                } else {
                    _tmpAttachedUrl = _cursor.getString(_cursorIndexOfAttachedUrl);
                }
                final String _tmpAttachedUrlLabel;
                if (_cursor.isNull(_cursorIndexOfAttachedUrlLabel)) {
                    _tmpAttachedUrlLabel = null;
                } else {
                    _tmpAttachedUrlLabel = _cursor.getString(_cursorIndexOfAttachedUrlLabel);
                }
                final String _tmpActionType;
                if (_cursor.isNull(_cursorIndexOfActionType)) {
                    _tmpActionType = null;
                } else {
                    _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
                }
                final String _tmpActionLabel;
                if (_cursor.isNull(_cursorIndexOfActionLabel)) {
                    _tmpActionLabel = null;
                } else {
                    _tmpActionLabel = _cursor.getString(_cursorIndexOfActionLabel);
                }
                final String _tmpActionValue;
                if (_cursor.isNull(_cursorIndexOfActionValue)) {
                    _tmpActionValue = null;
                } else {
                    _tmpActionValue = _cursor.getString(_cursorIndexOfActionValue);
                }
                final long _tmpCouponSerialId;
                _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                final long _tmpCampaignStartDate;
                _tmpCampaignStartDate = _cursor.getLong(_cursorIndexOfCampaignStartDate);
                final long _tmpCampaignEndDate;
                _tmpCampaignEndDate = _cursor.getLong(_cursorIndexOfCampaignEndDate);
                final String _tmpCampaignTitle;
                if (_cursor.isNull(_cursorIndexOfCampaignTitle)) {
                    _tmpCampaignTitle = null;
                } else {
                    _tmpCampaignTitle = _cursor.getString(_cursorIndexOfCampaignTitle);
                }
                final int _tmpUseGroupFlag;
                _tmpUseGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                final String _tmpGroupLabel;
                if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
                    _tmpGroupLabel = null;
                } else {
                    _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                }
                final int _tmpLotteryId;
                _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                final int _tmpSurveyId;
                _tmpSurveyId = _cursor.getInt(_cursorIndexOfSurveyId);
                final int _tmpCardId;
                _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                final long _tmpCardSerialId;
                _tmpCardSerialId = _cursor.getLong(_cursorIndexOfCardSerialId);
                final long _tmpModifyDate;
                _tmpModifyDate = _cursor.getLong(_cursorIndexOfMessageModifyDate);
                final long _tmpAlreadyReadFlag;
                _tmpAlreadyReadFlag = _cursor.getLong(_cursorIndexOfMessageAlreadyReadFlag);
                final long _tmpAvailableEndDate;
                _tmpAvailableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                final long _tmpIssueEndDate;
                _tmpIssueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                final String _tmpImageUrl1;
                if (_cursor.isNull(_cursorIndexOfImageUrl1)) {
                    _tmpImageUrl1 = null;
                } else {
                    _tmpImageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                }
                final String _tmpImageUrl2;
                if (_cursor.isNull(_cursorIndexOfImageUrl2)) {
                    _tmpImageUrl2 = null;
                } else {
                    _tmpImageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                }
                final String _tmpCouponName;
                if (_cursor.isNull(_cursorIndexOfCouponName)) {
                    _tmpCouponName = null;
                } else {
                    _tmpCouponName = _cursor.getString(_cursorIndexOfCouponName);
                }
                final int _tmpAvailableCount;
                _tmpAvailableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                final int _tmpCouponIssueStampCount;
                _tmpCouponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                final int _tmpCouponGetSubType;
                _tmpCouponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                final int _tmpCouponGetType;
                _tmpCouponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                final long _tmpIssueCountQuantityTotal;
                _tmpIssueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                final int _tmpCouponFixed;
                _tmpCouponFixed = _cursor.getInt(_cursorIndexOfCouponFixed);
                final long _tmpIssueCountInitial;
                _tmpIssueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                final String _tmpCouponImageKey;
                if (_cursor.isNull(_cursorIndexOfCouponImageKey)) {
                    _tmpCouponImageKey = null;
                } else {
                    _tmpCouponImageKey = _cursor.getString(_cursorIndexOfCouponImageKey);
                }
                final int _tmpCouponImageWidth;
                _tmpCouponImageWidth = _cursor.getInt(_cursorIndexOfCouponImageWidth);
                final int _tmpCouponImageHeight;
                _tmpCouponImageHeight = _cursor.getInt(_cursorIndexOfCouponImageHeight);
                final String _tmpWebCouponCode;
                if (_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                    _tmpWebCouponCode = null;
                } else {
                    _tmpWebCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                }
                final String _tmpWebCouponUrl;
                if (_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                    _tmpWebCouponUrl = null;
                } else {
                    _tmpWebCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                }
                final boolean _tmpLotteryDrawable;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfLotteryDrawable);
                _tmpLotteryDrawable = _tmp_2 != 0;
                final String _tmpLotteryUseLimitType;
                if (_cursor.isNull(_cursorIndexOfLotteryUseLimitType)) {
                    _tmpLotteryUseLimitType = null;
                } else {
                    _tmpLotteryUseLimitType = _cursor.getString(_cursorIndexOfLotteryUseLimitType);
                }
                final long _tmpLotteryEndDate;
                _tmpLotteryEndDate = _cursor.getLong(_cursorIndexOfLotteryEndDate);
                final long _tmpLotteryNextDrawableDate;
                _tmpLotteryNextDrawableDate = _cursor.getLong(_cursorIndexOfLotteryNextDrawableDate);
                final int _tmpLotteryCount;
                _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                final int _tmpRewardLotteryCount;
                _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                final int _tmpLotteryAvailableCount;
                _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                final int _tmpRewardLotteryAvailableCount;
                _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                final int _tmpBonusLotteryCount;
                _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                final long _tmpLotteryStartDate;
                _tmpLotteryStartDate = _cursor.getLong(_cursorIndexOfLotteryStartDate);
                final long _tmpSurveyStartDate;
                _tmpSurveyStartDate = _cursor.getLong(_cursorIndexOfSurveyStartDate);
                final long _tmpSurveyEndDate;
                _tmpSurveyEndDate = _cursor.getLong(_cursorIndexOfSurveyEndDate);
                final String _tmpShopName;
                if (_cursor.isNull(_cursorIndexOfShopName)) {
                    _tmpShopName = null;
                } else {
                    _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
                }
                final String _tmpShopThumbnail;
                if (_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                    _tmpShopThumbnail = null;
                } else {
                    _tmpShopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                }
                final String _tmpGroupThumbnail;
                if (_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                    _tmpGroupThumbnail = null;
                } else {
                    _tmpGroupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                }
                _result = new MessageDetail(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpAttachedUrl,_tmpAttachedUrlLabel,_tmpCampaignStartDate,_tmpCampaignEndDate,_tmpCampaignTitle,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpActionType,_tmpActionLabel,_tmpActionValue,_tmpAvailableEndDate,_tmpIssueEndDate,_tmpImageUrl1,_tmpImageUrl2,_tmpCouponName,_tmpAvailableCount,_tmpCouponFixed,_tmpCouponIssueStampCount,_tmpCouponGetType,_tmpCouponGetSubType,_tmpIssueCountInitial,_tmpIssueCountQuantityTotal,_tmpCouponImageKey,_tmpCouponImageWidth,_tmpCouponImageHeight,_tmpWebCouponUrl,_tmpWebCouponCode,_tmpLotteryId,_tmpLotteryDrawable,_tmpLotteryUseLimitType,_tmpLotteryEndDate,_tmpLotteryNextDrawableDate,_tmpLotteryCount,_tmpRewardLotteryCount,_tmpLotteryAvailableCount,_tmpRewardLotteryAvailableCount,_tmpBonusLotteryCount,_tmpLotteryStartDate,_tmpSurveyId,_tmpSurveyStartDate,_tmpSurveyEndDate,_tmpSurveyIsCompleted);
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
     * Observable detail for a serial id; the query re-runs on writes to any of five tables and
     * emits null while no row matches.
     */
    @Override
    public LiveData<MessageDetail> getByIdLive(long serialId) {
        // Unlike getDetail there is no ORDER BY or LIMIT: all matching rows are fetched and only
        // the first is mapped, so with copies on several cards the emitted one is whichever SQLite
        // returns first.
        final String _sql = "SELECT message.*,  message.modifyDate AS messageModifyDate, message.alreadyReadFlag AS messageAlreadyReadFlag,  coupon.availableEndDate, coupon.issueEndDate, coupon.imageUrl1, coupon.imageUrl2, coupon.name AS couponName, coupon.availableCount, coupon.couponIssueStampCount, coupon.couponGetSubType, coupon.couponGetType, coupon.issueCountQuantityTotal,  coupon.name AS couponName,  coupon.fixed AS couponFixed,  coupon.issueCountInitial AS issueCountInitial,  coupon.imageKey AS couponImageKey,  coupon.imageWidth AS couponImageWidth,  coupon.imageHeight AS couponImageHeight,  coupon.webCouponCode AS webCouponCode,  coupon.webCouponUrl AS webCouponUrl,  lottery.lotteryId AS lotteryId,  lottery.drawable AS lotteryDrawable,  lottery.useLimitType AS lotteryUseLimitType,  lottery.endDate AS lotteryEndDate,  lottery.nextDrawableDate AS lotteryNextDrawableDate,  lottery.lotteryCount AS lotteryCount,  lottery.rewardLotteryCount AS rewardLotteryCount,  lottery.lotteryAvailableCount AS lotteryAvailableCount,  lottery.rewardLotteryAvailableCount AS rewardLotteryAvailableCount,  lottery.bonusLotteryCount AS bonusLotteryCount,  lottery.startDate AS lotteryStartDate,  survey.surveyId AS surveyId,  survey.startDate AS surveyStartDate,  survey.endDate AS surveyEndDate,  survey.isCompleted AS surveyIsCompleted,  shop.name AS shopName, shop.thumbnailUrl AS shopThumbnail, shop.groupImageUrl AS groupThumbnail, coupon.available AS hasAvailableCoupon FROM message LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) LEFT JOIN lottery ON (lottery.lotteryId = message.lotteryId AND message.lotteryId > 0) LEFT JOIN survey ON (survey.surveyId = message.surveyId AND message.surveyId > 0) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.messageSerialId = ?";
        // The pooled query gets one bind slot, filled here with the serial id and kept for the
        // LiveData's lifetime.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serialId);
        // `survey` is watched here too because its columns are part of the detail, so a change to
        // a survey or lottery row also triggers a new emission.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message","coupon","lottery","survey","shop"}, false, new Callable<MessageDetail>() {
            @Override
            public MessageDetail call() throws Exception {
                // Runs on Room's query executor each time the LiveData refreshes, reusing the
                // already bound statement.
                final Cursor _cursor = DBUtil.query(MessageDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
                    final int _cursorIndexOfMessageSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageSerialId");
                    final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
                    final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
                    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
                    final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsUrl");
                    final int _cursorIndexOfAttachedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrl");
                    final int _cursorIndexOfAttachedUrlLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "attachedUrlLabel");
                    final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
                    final int _cursorIndexOfActionLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "actionLabel");
                    final int _cursorIndexOfActionValue = CursorUtil.getColumnIndexOrThrow(_cursor, "actionValue");
                    final int _cursorIndexOfCouponSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponSerialId");
                    final int _cursorIndexOfCampaignStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignStartDate");
                    final int _cursorIndexOfCampaignEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignEndDate");
                    final int _cursorIndexOfCampaignTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "campaignTitle");
                    final int _cursorIndexOfUseGroupFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "useGroupFlag");
                    final int _cursorIndexOfGroupLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "groupLabel");
                    final int _cursorIndexOfLotteryId = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryId");
                    final int _cursorIndexOfSurveyId = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyId");
                    final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
                    final int _cursorIndexOfCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardSerialId");
                    final int _cursorIndexOfMessageModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "messageModifyDate");
                    final int _cursorIndexOfMessageAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "messageAlreadyReadFlag");
                    final int _cursorIndexOfAvailableEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availableEndDate");
                    final int _cursorIndexOfIssueEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issueEndDate");
                    final int _cursorIndexOfImageUrl1 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl1");
                    final int _cursorIndexOfImageUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl2");
                    final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "couponName");
                    final int _cursorIndexOfAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "availableCount");
                    final int _cursorIndexOfCouponIssueStampCount = CursorUtil.getColumnIndexOrThrow(_cursor, "couponIssueStampCount");
                    final int _cursorIndexOfCouponGetSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetSubType");
                    final int _cursorIndexOfCouponGetType = CursorUtil.getColumnIndexOrThrow(_cursor, "couponGetType");
                    final int _cursorIndexOfIssueCountQuantityTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountQuantityTotal");
                    final int _cursorIndexOfCouponFixed = CursorUtil.getColumnIndexOrThrow(_cursor, "couponFixed");
                    final int _cursorIndexOfIssueCountInitial = CursorUtil.getColumnIndexOrThrow(_cursor, "issueCountInitial");
                    final int _cursorIndexOfCouponImageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageKey");
                    final int _cursorIndexOfCouponImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageWidth");
                    final int _cursorIndexOfCouponImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "couponImageHeight");
                    final int _cursorIndexOfWebCouponCode = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponCode");
                    final int _cursorIndexOfWebCouponUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webCouponUrl");
                    final int _cursorIndexOfLotteryDrawable = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryDrawable");
                    final int _cursorIndexOfLotteryUseLimitType = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryUseLimitType");
                    final int _cursorIndexOfLotteryEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryEndDate");
                    final int _cursorIndexOfLotteryNextDrawableDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryNextDrawableDate");
                    final int _cursorIndexOfLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryCount");
                    final int _cursorIndexOfRewardLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryCount");
                    final int _cursorIndexOfLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryAvailableCount");
                    final int _cursorIndexOfRewardLotteryAvailableCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewardLotteryAvailableCount");
                    final int _cursorIndexOfBonusLotteryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusLotteryCount");
                    final int _cursorIndexOfLotteryStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lotteryStartDate");
                    final int _cursorIndexOfSurveyStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyStartDate");
                    final int _cursorIndexOfSurveyEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyEndDate");
                    final int _cursorIndexOfSurveyIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "surveyIsCompleted");
                    final int _cursorIndexOfShopName = CursorUtil.getColumnIndexOrThrow(_cursor, "shopName");
                    final int _cursorIndexOfShopThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "shopThumbnail");
                    final int _cursorIndexOfGroupThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "groupThumbnail");
                    final int _cursorIndexOfHasAvailableCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAvailableCoupon");
                    final MessageDetail _result;
                    // moveToFirst picks the first fetched row; any remaining rows are left unread
                    // in the cursor.
                    if (_cursor.moveToFirst()) {
                        final boolean _tmpSurveyIsCompleted;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSurveyIsCompleted);
                        _tmpSurveyIsCompleted = _tmp != 0;
                        final boolean _tmpHasAvailableCoupon;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAvailableCoupon);
                        _tmpHasAvailableCoupon = _tmp_1 != 0;
                        final long _tmpMessageId;
                        _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                        final long _tmpMessageSerialId;
                        _tmpMessageSerialId = _cursor.getLong(_cursorIndexOfMessageSerialId);
                        final long _tmpMessageType;
                        _tmpMessageType = _cursor.getLong(_cursorIndexOfMessageType);
                        final String _tmpMessageTitle;
                        if (_cursor.isNull(_cursorIndexOfMessageTitle)) {
                            _tmpMessageTitle = null;
                        } else {
                            _tmpMessageTitle = _cursor.getString(_cursorIndexOfMessageTitle);
                        }
                        final String _tmpMessage;
                        if (_cursor.isNull(_cursorIndexOfMessage)) {
                            _tmpMessage = null;
                        } else {
                            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                        }
                        final String _tmpVisualContentsUrl;
                        if (_cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                            _tmpVisualContentsUrl = null;
                        } else {
                            _tmpVisualContentsUrl = _cursor.getString(_cursorIndexOfVisualContentsUrl);
                        }
                        final String _tmpAttachedUrl;
                        if (_cursor.isNull(_cursorIndexOfAttachedUrl)) {
                            _tmpAttachedUrl = null;
                        } else {
                            _tmpAttachedUrl = _cursor.getString(_cursorIndexOfAttachedUrl);
                        }
                        final String _tmpAttachedUrlLabel;
                        if (_cursor.isNull(_cursorIndexOfAttachedUrlLabel)) {
                            _tmpAttachedUrlLabel = null;
                        } else {
                            _tmpAttachedUrlLabel = _cursor.getString(_cursorIndexOfAttachedUrlLabel);
                        }
                        final String _tmpActionType;
                        if (_cursor.isNull(_cursorIndexOfActionType)) {
                            _tmpActionType = null;
                        } else {
                            _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
                        }
                        final String _tmpActionLabel;
                        if (_cursor.isNull(_cursorIndexOfActionLabel)) {
                            _tmpActionLabel = null;
                        } else {
                            _tmpActionLabel = _cursor.getString(_cursorIndexOfActionLabel);
                        }
                        final String _tmpActionValue;
                        if (_cursor.isNull(_cursorIndexOfActionValue)) {
                            _tmpActionValue = null;
                        } else {
                            _tmpActionValue = _cursor.getString(_cursorIndexOfActionValue);
                        }
                        final long _tmpCouponSerialId;
                        _tmpCouponSerialId = _cursor.getLong(_cursorIndexOfCouponSerialId);
                        final long _tmpCampaignStartDate;
                        _tmpCampaignStartDate = _cursor.getLong(_cursorIndexOfCampaignStartDate);
                        final long _tmpCampaignEndDate;
                        _tmpCampaignEndDate = _cursor.getLong(_cursorIndexOfCampaignEndDate);
                        final String _tmpCampaignTitle;
                        if (_cursor.isNull(_cursorIndexOfCampaignTitle)) {
                            _tmpCampaignTitle = null;
                        } else {
                            _tmpCampaignTitle = _cursor.getString(_cursorIndexOfCampaignTitle);
                        }
                        final int _tmpUseGroupFlag;
                        _tmpUseGroupFlag = _cursor.getInt(_cursorIndexOfUseGroupFlag);
                        final String _tmpGroupLabel;
                        if (_cursor.isNull(_cursorIndexOfGroupLabel)) {
                            _tmpGroupLabel = null;
                        } else {
                            _tmpGroupLabel = _cursor.getString(_cursorIndexOfGroupLabel);
                        }
                        final int _tmpLotteryId;
                        _tmpLotteryId = _cursor.getInt(_cursorIndexOfLotteryId);
                        final int _tmpSurveyId;
                        _tmpSurveyId = _cursor.getInt(_cursorIndexOfSurveyId);
                        final int _tmpCardId;
                        _tmpCardId = _cursor.getInt(_cursorIndexOfCardId);
                        final long _tmpCardSerialId;
                        _tmpCardSerialId = _cursor.getLong(_cursorIndexOfCardSerialId);
                        final long _tmpModifyDate;
                        _tmpModifyDate = _cursor.getLong(_cursorIndexOfMessageModifyDate);
                        final long _tmpAlreadyReadFlag;
                        _tmpAlreadyReadFlag = _cursor.getLong(_cursorIndexOfMessageAlreadyReadFlag);
                        final long _tmpAvailableEndDate;
                        _tmpAvailableEndDate = _cursor.getLong(_cursorIndexOfAvailableEndDate);
                        final long _tmpIssueEndDate;
                        _tmpIssueEndDate = _cursor.getLong(_cursorIndexOfIssueEndDate);
                        final String _tmpImageUrl1;
                        if (_cursor.isNull(_cursorIndexOfImageUrl1)) {
                            _tmpImageUrl1 = null;
                        } else {
                            _tmpImageUrl1 = _cursor.getString(_cursorIndexOfImageUrl1);
                        }
                        final String _tmpImageUrl2;
                        if (_cursor.isNull(_cursorIndexOfImageUrl2)) {
                            _tmpImageUrl2 = null;
                        } else {
                            _tmpImageUrl2 = _cursor.getString(_cursorIndexOfImageUrl2);
                        }
                        final String _tmpCouponName;
                        if (_cursor.isNull(_cursorIndexOfCouponName)) {
                            _tmpCouponName = null;
                        } else {
                            _tmpCouponName = _cursor.getString(_cursorIndexOfCouponName);
                        }
                        final int _tmpAvailableCount;
                        _tmpAvailableCount = _cursor.getInt(_cursorIndexOfAvailableCount);
                        final int _tmpCouponIssueStampCount;
                        _tmpCouponIssueStampCount = _cursor.getInt(_cursorIndexOfCouponIssueStampCount);
                        final int _tmpCouponGetSubType;
                        _tmpCouponGetSubType = _cursor.getInt(_cursorIndexOfCouponGetSubType);
                        final int _tmpCouponGetType;
                        _tmpCouponGetType = _cursor.getInt(_cursorIndexOfCouponGetType);
                        final long _tmpIssueCountQuantityTotal;
                        _tmpIssueCountQuantityTotal = _cursor.getLong(_cursorIndexOfIssueCountQuantityTotal);
                        final int _tmpCouponFixed;
                        _tmpCouponFixed = _cursor.getInt(_cursorIndexOfCouponFixed);
                        final long _tmpIssueCountInitial;
                        _tmpIssueCountInitial = _cursor.getLong(_cursorIndexOfIssueCountInitial);
                        final String _tmpCouponImageKey;
                        if (_cursor.isNull(_cursorIndexOfCouponImageKey)) {
                            _tmpCouponImageKey = null;
                        } else {
                            _tmpCouponImageKey = _cursor.getString(_cursorIndexOfCouponImageKey);
                        }
                        final int _tmpCouponImageWidth;
                        _tmpCouponImageWidth = _cursor.getInt(_cursorIndexOfCouponImageWidth);
                        final int _tmpCouponImageHeight;
                        _tmpCouponImageHeight = _cursor.getInt(_cursorIndexOfCouponImageHeight);
                        final String _tmpWebCouponCode;
                        if (_cursor.isNull(_cursorIndexOfWebCouponCode)) {
                            _tmpWebCouponCode = null;
                        } else {
                            _tmpWebCouponCode = _cursor.getString(_cursorIndexOfWebCouponCode);
                        }
                        final String _tmpWebCouponUrl;
                        if (_cursor.isNull(_cursorIndexOfWebCouponUrl)) {
                            _tmpWebCouponUrl = null;
                        } else {
                            _tmpWebCouponUrl = _cursor.getString(_cursorIndexOfWebCouponUrl);
                        }
                        final boolean _tmpLotteryDrawable;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfLotteryDrawable);
                        _tmpLotteryDrawable = _tmp_2 != 0;
                        final String _tmpLotteryUseLimitType;
                        if (_cursor.isNull(_cursorIndexOfLotteryUseLimitType)) {
                            _tmpLotteryUseLimitType = null;
                        } else {
                            _tmpLotteryUseLimitType = _cursor.getString(_cursorIndexOfLotteryUseLimitType);
                        }
                        final long _tmpLotteryEndDate;
                        _tmpLotteryEndDate = _cursor.getLong(_cursorIndexOfLotteryEndDate);
                        final long _tmpLotteryNextDrawableDate;
                        _tmpLotteryNextDrawableDate = _cursor.getLong(_cursorIndexOfLotteryNextDrawableDate);
                        final int _tmpLotteryCount;
                        _tmpLotteryCount = _cursor.getInt(_cursorIndexOfLotteryCount);
                        final int _tmpRewardLotteryCount;
                        _tmpRewardLotteryCount = _cursor.getInt(_cursorIndexOfRewardLotteryCount);
                        final int _tmpLotteryAvailableCount;
                        _tmpLotteryAvailableCount = _cursor.getInt(_cursorIndexOfLotteryAvailableCount);
                        final int _tmpRewardLotteryAvailableCount;
                        _tmpRewardLotteryAvailableCount = _cursor.getInt(_cursorIndexOfRewardLotteryAvailableCount);
                        final int _tmpBonusLotteryCount;
                        _tmpBonusLotteryCount = _cursor.getInt(_cursorIndexOfBonusLotteryCount);
                        final long _tmpLotteryStartDate;
                        _tmpLotteryStartDate = _cursor.getLong(_cursorIndexOfLotteryStartDate);
                        final long _tmpSurveyStartDate;
                        _tmpSurveyStartDate = _cursor.getLong(_cursorIndexOfSurveyStartDate);
                        final long _tmpSurveyEndDate;
                        _tmpSurveyEndDate = _cursor.getLong(_cursorIndexOfSurveyEndDate);
                        final String _tmpShopName;
                        if (_cursor.isNull(_cursorIndexOfShopName)) {
                            _tmpShopName = null;
                        } else {
                            _tmpShopName = _cursor.getString(_cursorIndexOfShopName);
                        }
                        final String _tmpShopThumbnail;
                        if (_cursor.isNull(_cursorIndexOfShopThumbnail)) {
                            _tmpShopThumbnail = null;
                        } else {
                            _tmpShopThumbnail = _cursor.getString(_cursorIndexOfShopThumbnail);
                        }
                        final String _tmpGroupThumbnail;
                        if (_cursor.isNull(_cursorIndexOfGroupThumbnail)) {
                            _tmpGroupThumbnail = null;
                        } else {
                            _tmpGroupThumbnail = _cursor.getString(_cursorIndexOfGroupThumbnail);
                        }
                        _result = new MessageDetail(_tmpCardSerialId,_tmpModifyDate,_tmpMessageSerialId,_tmpAlreadyReadFlag,_tmpMessageId,_tmpMessageTitle,_tmpUseGroupFlag,_tmpGroupLabel,_tmpMessage,_tmpMessageType,_tmpCardId,_tmpCouponSerialId,_tmpVisualContentsUrl,_tmpAttachedUrl,_tmpAttachedUrlLabel,_tmpCampaignStartDate,_tmpCampaignEndDate,_tmpCampaignTitle,_tmpHasAvailableCoupon,_tmpShopName,_tmpShopThumbnail,_tmpGroupThumbnail,_tmpActionType,_tmpActionLabel,_tmpActionValue,_tmpAvailableEndDate,_tmpIssueEndDate,_tmpImageUrl1,_tmpImageUrl2,_tmpCouponName,_tmpAvailableCount,_tmpCouponFixed,_tmpCouponIssueStampCount,_tmpCouponGetType,_tmpCouponGetSubType,_tmpIssueCountInitial,_tmpIssueCountQuantityTotal,_tmpCouponImageKey,_tmpCouponImageWidth,_tmpCouponImageHeight,_tmpWebCouponUrl,_tmpWebCouponCode,_tmpLotteryId,_tmpLotteryDrawable,_tmpLotteryUseLimitType,_tmpLotteryEndDate,_tmpLotteryNextDrawableDate,_tmpLotteryCount,_tmpRewardLotteryCount,_tmpLotteryAvailableCount,_tmpRewardLotteryAvailableCount,_tmpBonusLotteryCount,_tmpLotteryStartDate,_tmpSurveyId,_tmpSurveyStartDate,_tmpSurveyEndDate,_tmpSurveyIsCompleted);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The bound serial id stays in the pooled query for as long as the LiveData exists; it
            // goes back to the pool only when this callable is collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observable count of distinct unread serial ids outside card 1, refreshed on writes to
     * `message`.
     */
    @Override
    public LiveData<Integer> getAllLive(
    ) {
        // The inner GROUP BY yields one row per unread serial id and the outer COUNT counts those
        // rows. Example: serial 10 unread on two cards and serial 11 unread on one gives inner
        // rows for 10 and 11, so the result is 2, not 3.
        final String _sql = "SELECT COUNT(*) FROM (SELECT COUNT(*) FROM message  WHERE message.alreadyReadFlag = 0 AND message.cardId <> 1 GROUP BY message.messageSerialId)";
        // No bind arguments; the same pooled query is reused on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Each refresh opens a new cursor and closes it in finally, so no cursor stays
                // open between emissions.
                final Cursor _cursor = DBUtil.query(MessageDaoImpl.this.database, _statement, false, null);
                try {
                    final Integer _result;
                    // An aggregate without GROUP BY returns exactly one non-null row, so with no
                    // unread messages the emitted value is 0 rather than null.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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
     * Observable number of unread rows for one cardSerialId. It counts rows, not distinct serial
     * ids, so duplicates of a message count separately, unlike getAllLive.
     */
    @Override
    public LiveData<Integer> getCountLive(long cardSerialId) {
        final String _sql = "SELECT COUNT(*) FROM message WHERE message.cardSerialId = ? AND message.alreadyReadFlag=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The bound value is compared with message.cardSerialId, the key the other queries use to
        // join `shop`.
        _statement.bindLong(_argIndex, cardSerialId);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message"}, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(MessageDaoImpl.this.database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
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
     * Observable serial id of one message of the given card whose messageType is 2 or 6, or null
     * when there is none.
     */
    @Override
    public LiveData<Long> getByType(int cardId) {
        // No ORDER BY: when several rows match, the first one SQLite returns is emitted, and the
        // others are never seen by the observer.
        final String _sql = "SELECT message.messageSerialId FROM message WHERE message.cardId = ?  AND (message.messageType = 2 OR message.messageType = 6 )";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardId);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"message"}, false, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(MessageDaoImpl.this.database, _statement, false, null);
                try {
                    final Long _result;
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            // A NULL serial id in the first row is emitted as null, the same as
                            // having no row at all.
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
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
     * Finds the shop row joined to a message's cardSerialId and maps every `shop` column into a
     * Document, or returns null when the message or its shop is missing.
     */
    @Override
    public Document findShopSerialId(long messageSerialId) {
        // Several shop rows can share a shopCardSerialId: the one with the highest visitCount
        // wins, ties go to the larger cardId, and LIMIT 1 keeps just that one. Copies of the
        // message on several cards join the same shops, so they do not change the pick.
        final String _sql = "SELECT shop.* FROM message INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.messageSerialId = ? ORDER BY shop.visitCount DESC, shop.cardId DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, messageSerialId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Every column of shop.* is located by name before reading; a column dropped from the
            // table makes this throw, while an added one is simply ignored.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfCardType = CursorUtil.getColumnIndexOrThrow(_cursor, "cardType");
            final int _cursorIndexOfOemType = CursorUtil.getColumnIndexOrThrow(_cursor, "oemType");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "cardId");
            final int _cursorIndexOfShopCardSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "shopCardSerialId");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
            final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
            final int _cursorIndexOfModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyDate");
            final int _cursorIndexOfUserShopCardCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "userShopCardCreateDate");
            final int _cursorIndexOfUserShopCardModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "userShopCardModifyDate");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameSearch");
            final int _cursorIndexOfNameFurigana = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFurigana");
            final int _cursorIndexOfNameFuriganaSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFuriganaSearch");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryName");
            final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
            final int _cursorIndexOfGenreSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "genreSearch");
            final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAddressSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "addressSearch");
            final int _cursorIndexOfTel = CursorUtil.getColumnIndexOrThrow(_cursor, "tel");
            final int _cursorIndexOfFax = CursorUtil.getColumnIndexOrThrow(_cursor, "fax");
            final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrl");
            final int _cursorIndexOfThumbnailUrlModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnailUrlModifyDate");
            final int _cursorIndexOfVisualContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsUrl");
            final int _cursorIndexOfVisualContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsType");
            final int _cursorIndexOfVisualContentsUrlModifyDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visualContentsUrlModifyDate");
            final int _cursorIndexOfBusinessHours = CursorUtil.getColumnIndexOrThrow(_cursor, "businessHours");
            final int _cursorIndexOfClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "closed");
            final int _cursorIndexOfTransferType = CursorUtil.getColumnIndexOrThrow(_cursor, "transferType");
            final int _cursorIndexOfFreeSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "freeSpace");
            final int _cursorIndexOfStandardTag = CursorUtil.getColumnIndexOrThrow(_cursor, "standardTag");
            final int _cursorIndexOfThirdPartyTag = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdPartyTag");
            final int _cursorIndexOfMyRate = CursorUtil.getColumnIndexOrThrow(_cursor, "myRate");
            final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
            final int _cursorIndexOfReportType = CursorUtil.getColumnIndexOrThrow(_cursor, "reportType");
            final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "shareType");
            final int _cursorIndexOfVisitCount = CursorUtil.getColumnIndexOrThrow(_cursor, "visitCount");
            final int _cursorIndexOfStampSerialId = CursorUtil.getColumnIndexOrThrow(_cursor, "stampSerialId");
            final int _cursorIndexOfTransferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "transferCount");
            final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
            final int _cursorIndexOfAlreadyReadFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "alreadyReadFlag");
            final int _cursorIndexOfAlreadyReadFlagNotSent = CursorUtil.getColumnIndexOrThrow(_cursor, "alreadyReadFlagNotSent");
            final int _cursorIndexOfBookmarkFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkFlag");
            final int _cursorIndexOfBookmarkFlagNotSent = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkFlagNotSent");
            final int _cursorIndexOfLastVisitedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastVisitedDate");
            final int _cursorIndexOfEnableDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "enableDelete");
            final int _cursorIndexOfPunditsCouponFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "punditsCouponFlag");
            final int _cursorIndexOfIntroduceCouponFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "introduceCouponFlag");
            final int _cursorIndexOfOutside1Name = CursorUtil.getColumnIndexOrThrow(_cursor, "outside1Name");
            final int _cursorIndexOfOutside1Url = CursorUtil.getColumnIndexOrThrow(_cursor, "outside1Url");
            final int _cursorIndexOfOutside2Name = CursorUtil.getColumnIndexOrThrow(_cursor, "outside2Name");
            final int _cursorIndexOfOutside2Url = CursorUtil.getColumnIndexOrThrow(_cursor, "outside2Url");
            final int _cursorIndexOfOutside3Name = CursorUtil.getColumnIndexOrThrow(_cursor, "outside3Name");
            final int _cursorIndexOfOutside3Url = CursorUtil.getColumnIndexOrThrow(_cursor, "outside3Url");
            final int _cursorIndexOfOutside4Name = CursorUtil.getColumnIndexOrThrow(_cursor, "outside4Name");
            final int _cursorIndexOfOutside4Url = CursorUtil.getColumnIndexOrThrow(_cursor, "outside4Url");
            final int _cursorIndexOfOutside5Name = CursorUtil.getColumnIndexOrThrow(_cursor, "outside5Name");
            final int _cursorIndexOfOutside5Url = CursorUtil.getColumnIndexOrThrow(_cursor, "outside5Url");
            final int _cursorIndexOfNotifyChangeableFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyChangeableFlag");
            final int _cursorIndexOfPushNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotify");
            final int _cursorIndexOfPushNotifyNotSent = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotifyNotSent");
            final int _cursorIndexOfLocationNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNotify");
            final int _cursorIndexOfLocationNotifyNotSent = CursorUtil.getColumnIndexOrThrow(_cursor, "locationNotifyNotSent");
            final int _cursorIndexOfEnabledMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledMessage");
            final int _cursorIndexOfEnabledCoupon = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledCoupon");
            final int _cursorIndexOfImageBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imageBackgroundColor");
            final int _cursorIndexOfImagePrimaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePrimaryColor");
            final int _cursorIndexOfImageSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imageSecondaryColor");
            final int _cursorIndexOfImageDetailColor = CursorUtil.getColumnIndexOrThrow(_cursor, "imageDetailColor");
            final int _cursorIndexOfUseShopTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "useShopTerminal");
            final int _cursorIndexOfUseBeacon = CursorUtil.getColumnIndexOrThrow(_cursor, "useBeacon");
            final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "groupImageUrl");
            final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceStatus");
            final int _cursorIndexOfServiceDeleteDate = CursorUtil.getColumnIndexOrThrow(_cursor, "serviceDeleteDate");
            final int _cursorIndexOfOutsideSpQueryUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "outsideSpQueryUrl");
            final int _cursorIndexOfOutsideSpDispName = CursorUtil.getColumnIndexOrThrow(_cursor, "outsideSpDispName");
            final int _cursorIndexOfOutsideSpDispType = CursorUtil.getColumnIndexOrThrow(_cursor, "outsideSpDispType");
            final int _cursorIndexOfIssued = CursorUtil.getColumnIndexOrThrow(_cursor, "issued");
            final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
            final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available");
            final int _cursorIndexOfWebContentsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webContentsUrl");
            final Document _result;
            if (_cursor.moveToFirst()) {
                // Document is built with its no-argument constructor and then filled field by
                // field.
                _result = new Document();
                // Each shop column is null-checked, so a NULL keeps the corresponding field null
                // instead of becoming 0, unlike the message detail mappings.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.id = null;
                } else {
                    _result.id = _cursor.getLong(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfCardType)) {
                    _result.cardType = null;
                } else {
                    _result.cardType = _cursor.getInt(_cursorIndexOfCardType);
                }
                if (_cursor.isNull(_cursorIndexOfOemType)) {
                    _result.oemType = null;
                } else {
                    _result.oemType = _cursor.getInt(_cursorIndexOfOemType);
                }
                if (_cursor.isNull(_cursorIndexOfCardId)) {
                    _result.cardId = null;
                } else {
                    _result.cardId = _cursor.getInt(_cursorIndexOfCardId);
                }
                if (_cursor.isNull(_cursorIndexOfShopCardSerialId)) {
                    _result.shopCardSerialId = null;
                } else {
                    _result.shopCardSerialId = _cursor.getLong(_cursorIndexOfShopCardSerialId);
                }
                if (_cursor.isNull(_cursorIndexOfFormat)) {
                    _result.format = null;
                } else {
                    _result.format = _cursor.getInt(_cursorIndexOfFormat);
                }
                if (_cursor.isNull(_cursorIndexOfCreateDate)) {
                    _result.createDate = null;
                } else {
                    _result.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
                }
                // These columns come from `shop`, so modifyDate and updated here are the shop's
                // values, not the message's.
                if (_cursor.isNull(_cursorIndexOfModifyDate)) {
                    _result.modifyDate = null;
                } else {
                    _result.modifyDate = _cursor.getLong(_cursorIndexOfModifyDate);
                }
                if (_cursor.isNull(_cursorIndexOfUserShopCardCreateDate)) {
                    _result.userShopCardCreateDate = null;
                } else {
                    _result.userShopCardCreateDate = _cursor.getLong(_cursorIndexOfUserShopCardCreateDate);
                }
                if (_cursor.isNull(_cursorIndexOfUserShopCardModifyDate)) {
                    _result.userShopCardModifyDate = null;
                } else {
                    _result.userShopCardModifyDate = _cursor.getLong(_cursorIndexOfUserShopCardModifyDate);
                }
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
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _result.categoryId = null;
                } else {
                    _result.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _result.categoryName = null;
                } else {
                    _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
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
                if (_cursor.isNull(_cursorIndexOfZip)) {
                    _result.zip = null;
                } else {
                    _result.zip = _cursor.getString(_cursorIndexOfZip);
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
                if (_cursor.isNull(_cursorIndexOfTel)) {
                    _result.tel = null;
                } else {
                    _result.tel = _cursor.getString(_cursorIndexOfTel);
                }
                if (_cursor.isNull(_cursorIndexOfFax)) {
                    _result.fax = null;
                } else {
                    _result.fax = _cursor.getString(_cursorIndexOfFax);
                }
                // lon and lat are read as doubles; the other numeric columns are read as int or
                // long.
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
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _result.url = null;
                } else {
                    _result.url = _cursor.getString(_cursorIndexOfUrl);
                }
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                    _result.thumbnailUrl = null;
                } else {
                    _result.thumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                if (_cursor.isNull(_cursorIndexOfThumbnailUrlModifyDate)) {
                    _result.thumbnailUrlModifyDate = null;
                } else {
                    _result.thumbnailUrlModifyDate = _cursor.getLong(_cursorIndexOfThumbnailUrlModifyDate);
                }
                if (_cursor.isNull(_cursorIndexOfVisualContentsUrl)) {
                    _result.visualContentsUrl = null;
                } else {
                    _result.visualContentsUrl = _cursor.getString(_cursorIndexOfVisualContentsUrl);
                }
                if (_cursor.isNull(_cursorIndexOfVisualContentsType)) {
                    _result.visualContentsType = null;
                } else {
                    _result.visualContentsType = _cursor.getInt(_cursorIndexOfVisualContentsType);
                }
                if (_cursor.isNull(_cursorIndexOfVisualContentsUrlModifyDate)) {
                    _result.visualContentsUrlModifyDate = null;
                } else {
                    _result.visualContentsUrlModifyDate = _cursor.getLong(_cursorIndexOfVisualContentsUrlModifyDate);
                }
                if (_cursor.isNull(_cursorIndexOfBusinessHours)) {
                    _result.businessHours = null;
                } else {
                    _result.businessHours = _cursor.getString(_cursorIndexOfBusinessHours);
                }
                if (_cursor.isNull(_cursorIndexOfClosed)) {
                    _result.closed = null;
                } else {
                    _result.closed = _cursor.getString(_cursorIndexOfClosed);
                }
                if (_cursor.isNull(_cursorIndexOfTransferType)) {
                    _result.transferType = null;
                } else {
                    _result.transferType = _cursor.getInt(_cursorIndexOfTransferType);
                }
                if (_cursor.isNull(_cursorIndexOfFreeSpace)) {
                    _result.freeSpace = null;
                } else {
                    _result.freeSpace = _cursor.getString(_cursorIndexOfFreeSpace);
                }
                if (_cursor.isNull(_cursorIndexOfStandardTag)) {
                    _result.standardTag = null;
                } else {
                    _result.standardTag = _cursor.getString(_cursorIndexOfStandardTag);
                }
                if (_cursor.isNull(_cursorIndexOfThirdPartyTag)) {
                    _result.thirdPartyTag = null;
                } else {
                    _result.thirdPartyTag = _cursor.getString(_cursorIndexOfThirdPartyTag);
                }
                if (_cursor.isNull(_cursorIndexOfMyRate)) {
                    _result.myRate = null;
                } else {
                    _result.myRate = _cursor.getInt(_cursorIndexOfMyRate);
                }
                if (_cursor.isNull(_cursorIndexOfComment)) {
                    _result.comment = null;
                } else {
                    _result.comment = _cursor.getString(_cursorIndexOfComment);
                }
                if (_cursor.isNull(_cursorIndexOfReportType)) {
                    _result.reportType = null;
                } else {
                    _result.reportType = _cursor.getInt(_cursorIndexOfReportType);
                }
                if (_cursor.isNull(_cursorIndexOfShareType)) {
                    _result.shareType = null;
                } else {
                    _result.shareType = _cursor.getInt(_cursorIndexOfShareType);
                }
                if (_cursor.isNull(_cursorIndexOfVisitCount)) {
                    _result.visitCount = null;
                } else {
                    _result.visitCount = _cursor.getInt(_cursorIndexOfVisitCount);
                }
                if (_cursor.isNull(_cursorIndexOfStampSerialId)) {
                    _result.stampSerialId = null;
                } else {
                    _result.stampSerialId = _cursor.getLong(_cursorIndexOfStampSerialId);
                }
                if (_cursor.isNull(_cursorIndexOfTransferCount)) {
                    _result.transferCount = null;
                } else {
                    _result.transferCount = _cursor.getInt(_cursorIndexOfTransferCount);
                }
                if (_cursor.isNull(_cursorIndexOfBarcode)) {
                    _result.barcode = null;
                } else {
                    _result.barcode = _cursor.getString(_cursorIndexOfBarcode);
                }
                // alreadyReadFlag here is the shop's own column, separate from
                // message.alreadyReadFlag, which this class's statements change.
                if (_cursor.isNull(_cursorIndexOfAlreadyReadFlag)) {
                    _result.alreadyReadFlag = null;
                } else {
                    _result.alreadyReadFlag = _cursor.getInt(_cursorIndexOfAlreadyReadFlag);
                }
                if (_cursor.isNull(_cursorIndexOfAlreadyReadFlagNotSent)) {
                    _result.alreadyReadFlagNotSent = null;
                } else {
                    _result.alreadyReadFlagNotSent = _cursor.getInt(_cursorIndexOfAlreadyReadFlagNotSent);
                }
                if (_cursor.isNull(_cursorIndexOfBookmarkFlag)) {
                    _result.bookmarkFlag = null;
                } else {
                    _result.bookmarkFlag = _cursor.getInt(_cursorIndexOfBookmarkFlag);
                }
                if (_cursor.isNull(_cursorIndexOfBookmarkFlagNotSent)) {
                    _result.bookmarkFlagNotSent = null;
                } else {
                    _result.bookmarkFlagNotSent = _cursor.getLong(_cursorIndexOfBookmarkFlagNotSent);
                }
                if (_cursor.isNull(_cursorIndexOfLastVisitedDate)) {
                    _result.lastVisitedDate = null;
                } else {
                    _result.lastVisitedDate = _cursor.getLong(_cursorIndexOfLastVisitedDate);
                }
                if (_cursor.isNull(_cursorIndexOfEnableDelete)) {
                    _result.enableDelete = null;
                } else {
                    _result.enableDelete = _cursor.getInt(_cursorIndexOfEnableDelete);
                }
                if (_cursor.isNull(_cursorIndexOfPunditsCouponFlag)) {
                    _result.punditsCouponFlag = null;
                } else {
                    _result.punditsCouponFlag = _cursor.getInt(_cursorIndexOfPunditsCouponFlag);
                }
                if (_cursor.isNull(_cursorIndexOfIntroduceCouponFlag)) {
                    _result.introduceCouponFlag = null;
                } else {
                    _result.introduceCouponFlag = _cursor.getInt(_cursorIndexOfIntroduceCouponFlag);
                }
                if (_cursor.isNull(_cursorIndexOfOutside1Name)) {
                    _result.outside1Name = null;
                } else {
                    _result.outside1Name = _cursor.getString(_cursorIndexOfOutside1Name);
                }
                if (_cursor.isNull(_cursorIndexOfOutside1Url)) {
                    _result.outside1Url = null;
                } else {
                    _result.outside1Url = _cursor.getString(_cursorIndexOfOutside1Url);
                }
                if (_cursor.isNull(_cursorIndexOfOutside2Name)) {
                    _result.outside2Name = null;
                } else {
                    _result.outside2Name = _cursor.getString(_cursorIndexOfOutside2Name);
                }
                if (_cursor.isNull(_cursorIndexOfOutside2Url)) {
                    _result.outside2Url = null;
                } else {
                    _result.outside2Url = _cursor.getString(_cursorIndexOfOutside2Url);
                }
                if (_cursor.isNull(_cursorIndexOfOutside3Name)) {
                    _result.outside3Name = null;
                } else {
                    _result.outside3Name = _cursor.getString(_cursorIndexOfOutside3Name);
                }
                if (_cursor.isNull(_cursorIndexOfOutside3Url)) {
                    _result.outside3Url = null;
                } else {
                    _result.outside3Url = _cursor.getString(_cursorIndexOfOutside3Url);
                }
                if (_cursor.isNull(_cursorIndexOfOutside4Name)) {
                    _result.outside4Name = null;
                } else {
                    _result.outside4Name = _cursor.getString(_cursorIndexOfOutside4Name);
                }
                if (_cursor.isNull(_cursorIndexOfOutside4Url)) {
                    _result.outside4Url = null;
                } else {
                    _result.outside4Url = _cursor.getString(_cursorIndexOfOutside4Url);
                }
                if (_cursor.isNull(_cursorIndexOfOutside5Name)) {
                    _result.outside5Name = null;
                } else {
                    _result.outside5Name = _cursor.getString(_cursorIndexOfOutside5Name);
                }
                if (_cursor.isNull(_cursorIndexOfOutside5Url)) {
                    _result.outside5Url = null;
                } else {
                    _result.outside5Url = _cursor.getString(_cursorIndexOfOutside5Url);
                }
                if (_cursor.isNull(_cursorIndexOfNotifyChangeableFlag)) {
                    _result.notifyChangeableFlag = null;
                } else {
                    _result.notifyChangeableFlag = _cursor.getInt(_cursorIndexOfNotifyChangeableFlag);
                }
                if (_cursor.isNull(_cursorIndexOfPushNotify)) {
                    _result.pushNotify = null;
                } else {
                    _result.pushNotify = _cursor.getInt(_cursorIndexOfPushNotify);
                }
                if (_cursor.isNull(_cursorIndexOfPushNotifyNotSent)) {
                    _result.pushNotifyNotSent = null;
                } else {
                    _result.pushNotifyNotSent = _cursor.getInt(_cursorIndexOfPushNotifyNotSent);
                }
                if (_cursor.isNull(_cursorIndexOfLocationNotify)) {
                    _result.locationNotify = null;
                } else {
                    _result.locationNotify = _cursor.getInt(_cursorIndexOfLocationNotify);
                }
                if (_cursor.isNull(_cursorIndexOfLocationNotifyNotSent)) {
                    _result.locationNotifyNotSent = null;
                } else {
                    _result.locationNotifyNotSent = _cursor.getInt(_cursorIndexOfLocationNotifyNotSent);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledMessage)) {
                    _result.enabledMessage = null;
                } else {
                    _result.enabledMessage = _cursor.getInt(_cursorIndexOfEnabledMessage);
                }
                if (_cursor.isNull(_cursorIndexOfEnabledCoupon)) {
                    _result.enabledCoupon = null;
                } else {
                    _result.enabledCoupon = _cursor.getInt(_cursorIndexOfEnabledCoupon);
                }
                if (_cursor.isNull(_cursorIndexOfImageBackgroundColor)) {
                    _result.imageBackgroundColor = null;
                } else {
                    _result.imageBackgroundColor = _cursor.getLong(_cursorIndexOfImageBackgroundColor);
                }
                if (_cursor.isNull(_cursorIndexOfImagePrimaryColor)) {
                    _result.imagePrimaryColor = null;
                } else {
                    _result.imagePrimaryColor = _cursor.getLong(_cursorIndexOfImagePrimaryColor);
                }
                if (_cursor.isNull(_cursorIndexOfImageSecondaryColor)) {
                    _result.imageSecondaryColor = null;
                } else {
                    _result.imageSecondaryColor = _cursor.getLong(_cursorIndexOfImageSecondaryColor);
                }
                if (_cursor.isNull(_cursorIndexOfImageDetailColor)) {
                    _result.imageDetailColor = null;
                } else {
                    _result.imageDetailColor = _cursor.getLong(_cursorIndexOfImageDetailColor);
                }
                if (_cursor.isNull(_cursorIndexOfUseShopTerminal)) {
                    _result.useShopTerminal = null;
                } else {
                    _result.useShopTerminal = _cursor.getInt(_cursorIndexOfUseShopTerminal);
                }
                if (_cursor.isNull(_cursorIndexOfUseBeacon)) {
                    _result.useBeacon = null;
                } else {
                    _result.useBeacon = _cursor.getInt(_cursorIndexOfUseBeacon);
                }
                if (_cursor.isNull(_cursorIndexOfGroupImageUrl)) {
                    _result.groupImageUrl = null;
                } else {
                    _result.groupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
                }
                if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
                    _result.serviceStatus = null;
                } else {
                    _result.serviceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
                }
                if (_cursor.isNull(_cursorIndexOfServiceDeleteDate)) {
                    _result.serviceDeleteDate = null;
                } else {
                    _result.serviceDeleteDate = _cursor.getString(_cursorIndexOfServiceDeleteDate);
                }
                if (_cursor.isNull(_cursorIndexOfOutsideSpQueryUrl)) {
                    _result.outsideSpQueryUrl = null;
                } else {
                    _result.outsideSpQueryUrl = _cursor.getString(_cursorIndexOfOutsideSpQueryUrl);
                }
                if (_cursor.isNull(_cursorIndexOfOutsideSpDispName)) {
                    _result.outsideSpDispName = null;
                } else {
                    _result.outsideSpDispName = _cursor.getString(_cursorIndexOfOutsideSpDispName);
                }
                if (_cursor.isNull(_cursorIndexOfOutsideSpDispType)) {
                    _result.outsideSpDispType = null;
                } else {
                    _result.outsideSpDispType = _cursor.getString(_cursorIndexOfOutsideSpDispType);
                }
                if (_cursor.isNull(_cursorIndexOfIssued)) {
                    _result.issued = null;
                } else {
                    _result.issued = _cursor.getInt(_cursorIndexOfIssued);
                }
                if (_cursor.isNull(_cursorIndexOfUpdated)) {
                    _result.updated = null;
                } else {
                    _result.updated = _cursor.getInt(_cursorIndexOfUpdated);
                }
                if (_cursor.isNull(_cursorIndexOfAvailable)) {
                    _result.available = null;
                } else {
                    _result.available = _cursor.getInt(_cursorIndexOfAvailable);
                }
                if (_cursor.isNull(_cursorIndexOfWebContentsUrl)) {
                    _result.webContentsUrl = null;
                } else {
                    _result.webContentsUrl = _cursor.getString(_cursorIndexOfWebContentsUrl);
                }
            } else {
                // No message with that serial id, or no shop for it, gives null.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the serial ids of rows marked read whose sent value is not 0: rows the mark
     * statements changed with a non-zero value and that countByIds has not yet reset.
     */
    @Override
    public long[] getIds() {
        final String _sql = "SELECT message.messageSerialId FROM message WHERE message.alreadyReadFlag = 1 AND message.alreadyReadFlagSent <> 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The array is sized from the cursor's row count before iterating, so every slot is
            // filled; a serial id stored on several cards appears once per row.
            final long[] _result = new long[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                _result[_index] = _cursor.getLong(0);
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Serial ids of all messages outside card 1 that have a shop, one per serial id, with the same
     * filter, grouping and ordering clauses as getAllUnreadRows.
     */
    @Override
    public long[] getAllIds() {
        // The coupon LEFT JOIN neither adds nor removes serial ids once grouped; the INNER JOIN on
        // shop is what drops messages without a shop.
        final String _sql = "SELECT message.messageSerialId FROM message  LEFT JOIN coupon ON (coupon.couponSerialId = message.couponSerialId AND message.couponSerialId <> -1) INNER JOIN shop ON (shop.shopCardSerialId = message.cardSerialId) WHERE message.cardId <> 1 GROUP BY message.messageSerialId ORDER BY message.modifyDate DESC, message.messageSerialId DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Sized from the grouped row count, so each serial id fills exactly one slot.
            final long[] _result = new long[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                _result[_index] = _cursor.getLong(0);
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Serial ids of the card's rows whose `updated` differs from the argument: exactly the rows
     * countByShopAndType would delete with the same arguments.
     */
    @Override
    public List<Long> listByType(int cardId, long updated) {
        final String _sql = "SELECT messageSerialId FROM message WHERE cardId = ? AND updated <> ?";
        // Two bind slots: the card id first and `updated` second, the same order
        // countByShopAndType uses for its statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, updated);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each value is null-checked, so a NULL serial id is returned as a null element rather
            // than as 0.
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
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
     * Serial ids of the card's unread rows, read with getInt into Integer values.
     */
    @Override
    public List<Integer> listByTypeAndSerial(int cardId) {
        final String _sql = "SELECT message.messageSerialId FROM message WHERE message.alreadyReadFlag=0 AND message.cardId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // One element per unread row, so a serial id unread twice on the card appears twice.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
     * Serial ids of every unread row across all cards, card 1 included.
     */
    @Override
    public List<Integer> listAll() {
        final String _sql = "SELECT message.messageSerialId FROM message WHERE message.alreadyReadFlag=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // No card filter, so a serial id unread on several cards appears once per card.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
     * Number of rows with this serial id on this card; 0 when none.
     */
    @Override
    public int countBySerialIdAndCardId(long messageSerialId, int cardId) {
        final String _sql = "SELECT COUNT(*) FROM message WHERE messageSerialId = ? AND cardId = ?";
        // The serial id fills the first placeholder and the card id the second, following the SQL
        // text.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, messageSerialId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, cardId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // COUNT(*) returns a row even for no matches, so the count comes from the query
                // itself.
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
     * `_id` of one row matching serial id and card, or null when none matches; with duplicates,
     * which `_id` is returned is up to SQLite.
     */
    @Override
    public Long findIdByTypes(long messageSerialId, int cardId) {
        final String _sql = "SELECT _id FROM message WHERE messageSerialId = ? AND cardId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, messageSerialId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, cardId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final Long _result;
            // An empty result and a NULL `_id` both give null.
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
                }
                _result = _tmp;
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
     * Lottery id and attached URL of one message with the given serial id whose cardId is not 1,
     * or null when none exists.
     */
    @Override
    public MessageLink getLinkBySerialId(long serialId) {
        final String _sql = "SELECT message.lotteryId AS lotteryId ,message.attachedUrl AS attachedUrl  FROM message  WHERE message.messageSerialId = ? AND message.cardId <> 1 LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, serialId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final MessageLink _result;
            if (_cursor.moveToFirst()) {
                final long _tmpLotteryId;
                // lotteryId has no isNull check, so a NULL reads as 0, while attachedUrl keeps
                // null.
                _tmpLotteryId = _cursor.getLong(0);
                final String _tmpAttachedUrl;
                if (_cursor.isNull(1)) {
                    _tmpAttachedUrl = null;
                } else {
                    _tmpAttachedUrl = _cursor.getString(1);
                }
                // MessageLink receives the lottery id first and the URL second.
                _result = new MessageLink(_tmpLotteryId,_tmpAttachedUrl);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Implements schema handling and DAO access for the database on top of Room. createOpenHelper
 * supplies a delegate that creates, drops, validates and opens the single UserAttribute table at
 * schema version 2, passing each event to any registered callbacks. The invalidation tracker
 * watches that table, clearAllTables empties it, and the DAO is built lazily once per database
 * object.
 */
package jp.lanlebex.card.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;


import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


import app.shop.UserAttributeDao;
import app.shop.UserAttributeDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile UserAttributeDao _userAttributeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is the schema version; RoomOpenHelper compares the hash strings that close this
    // call with the hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserAttribute` (`sst_user_id` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `gender` TEXT, `birth_date` TEXT, `location_upload_flag` TEXT, `version` INTEGER NOT NULL, PRIMARY KEY(`sst_user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the same hash as the first string given to RoomOpenHelper; the fixed id with
        // INSERT OR REPLACE keeps room_master_table to a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '252185471dd024398ea4632bd10216fc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached on a destructive migration, which fallbackToDestructiveMigration allows;
        // callbacks are told only after the table is gone.
        _db.execSQL("DROP TABLE IF EXISTS `UserAttribute`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts invalidation tracking before user callbacks run, so
        // their onOpen sees an initialized database object.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          final int _size = AppDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers after a migration; no FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserAttribute = new HashMap<String, TableInfo.Column>(6);
        // The column arguments are name, SQL type, not-null flag and primary-key position. Only
        // sst_user_id has position 1, matching PRIMARY KEY(sst_user_id).
        _columnsUserAttribute.put("sst_user_id", new TableInfo.Column("sst_user_id", "INTEGER", true, 1, null, 1));
        _columnsUserAttribute.put("is_dirty", new TableInfo.Column("is_dirty", "INTEGER", true, 0, null, 1));
        _columnsUserAttribute.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUserAttribute.put("birth_date", new TableInfo.Column("birth_date", "TEXT", false, 0, null, 1));
        _columnsUserAttribute.put("location_upload_flag", new TableInfo.Column("location_upload_flag", "TEXT", false, 0, null, 1));
        _columnsUserAttribute.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUserAttribute = new HashSet(0);
        final HashSet _indicesUserAttribute = new HashSet(0);
        final TableInfo _infoUserAttribute = new TableInfo("UserAttribute", _columnsUserAttribute, _foreignKeysUserAttribute, _indicesUserAttribute);
        final TableInfo _existingUserAttribute = TableInfo.read(_db, "UserAttribute");
        // Any mismatch, such as gender declared NOT NULL on disk, fails validation, and the
        // message shows both table descriptions.
        if (! _infoUserAttribute.equals(_existingUserAttribute)) {
          return new RoomOpenHelper.ValidationResult(false, "UserAttribute(jp.lanlebex.card.db.model.entity.UserAttribute).\n"
                  + " Expected:\n" + _infoUserAttribute + "\n"
                  + " Found:\n" + _existingUserAttribute);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "252185471dd024398ea4632bd10216fc", "4da7697b972f0f3d3532f3e978ae89e4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only UserAttribute is tracked; there are no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserAttribute");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserAttribute`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not the delete succeeded, to fold the
      // write-ahead log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by the DAO interface so Room can supply the converters that UserAttributeDaoImpl asks
    // for.
    _typeConvertersMap.put(UserAttributeDao.class, UserAttributeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserAttributeDao userAttributeDao() {
    // The fast path skips the lock, and the second check under the lock keeps two threads from
    // each building an implementation.
    if (_userAttributeDao != null) {
      return _userAttributeDao;
    } else {
      synchronized(this) {
        if(_userAttributeDao == null) {
          _userAttributeDao = new UserAttributeDaoImpl(this);
        }
        return _userAttributeDao;
      }
    }
  }

  @Override
  public List getAutoMigrations(Map map) {
    // There are no automatic migrations; version changes rely on explicit migrations or the
    // destructive fallback.
    return Arrays.asList(new Migration[0]);
  }
}

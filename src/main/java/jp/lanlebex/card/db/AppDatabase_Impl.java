package jp.lanlebex.card.db;

import f8.g_2;
import f8.p_2;
import f8.y_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import l8.h_2;

import app.shop.UserAttributeDao;
import app.shop.UserAttributeDaoImpl;

public final class AppDatabase_Impl extends AppDatabase {
  private volatile UserAttributeDao _userAttributeDao;

  @Override
  protected h_2 i(g_2 configuration) {
    final y_2 _openCallback = new y_2(configuration, new y_2.b_2(2) {
      @Override
      public void a(l8.g_2 _db) {
        // sst_user_id is the only primary key column. gender, birth_date and location_upload_flag
        // are the only nullable columns.
        _db.L("CREATE TABLE IF NOT EXISTS `UserAttribute` (`sst_user_id` INTEGER NOT NULL, `is_dirty` INTEGER NOT NULL, `gender` TEXT, `birth_date` TEXT, `location_upload_flag` TEXT, `version` INTEGER NOT NULL, PRIMARY KEY(`sst_user_id`))");
        _db.L("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash is the same string passed as the first hash after the callback. Keep the two
        // identical.
        _db.L("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '252185471dd024398ea4632bd10216fc')");
      }

      @Override
      public void b(l8.g_2 _db) {
        _db.L("DROP TABLE IF EXISTS `UserAttribute`");
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(l8.g_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(l8.g_2 _db) {
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.y(_db);
        if (AppDatabase_Impl.this.h != null) {
          final int _size = AppDatabase_Impl.this.h.size();
          for (int _i = 0; _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(l8.g_2 _db) {
      }

      @Override
      public void f(l8.g_2 _db) {
        j8.b_2.a(_db);
      }

      @Override
      public y_2.c_2 g(l8.g_2 _db) {
        final HashMap<String, j8.e_2.a_2> _columnsUserAttribute = new HashMap<String, j8.e_2.a_2>(6);
        // These column descriptions must match the CREATE TABLE statement above exactly, or the
        // comparison below fails.
        _columnsUserAttribute.put("sst_user_id", new j8.e_2.a_2("sst_user_id", "INTEGER", true, 1, null, 1));
        _columnsUserAttribute.put("is_dirty", new j8.e_2.a_2("is_dirty", "INTEGER", true, 0, null, 1));
        _columnsUserAttribute.put("gender", new j8.e_2.a_2("gender", "TEXT", false, 0, null, 1));
        _columnsUserAttribute.put("birth_date", new j8.e_2.a_2("birth_date", "TEXT", false, 0, null, 1));
        _columnsUserAttribute.put("location_upload_flag", new j8.e_2.a_2("location_upload_flag", "TEXT", false, 0, null, 1));
        _columnsUserAttribute.put("version", new j8.e_2.a_2("version", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUserAttribute = new HashSet(0);
        final HashSet _indicesUserAttribute = new HashSet(0);
        final j8.e_2 _infoUserAttribute = new j8.e_2("UserAttribute", _columnsUserAttribute, _foreignKeysUserAttribute, _indicesUserAttribute);
        final j8.e_2 _existingUserAttribute = j8.e_2.a(_db, "UserAttribute");
        // If the table on disk differs from the expected description, the result is false and the
        // message lists both descriptions.
        if (! _infoUserAttribute.equals(_existingUserAttribute)) {
          return new y_2.c_2(false, "UserAttribute(jp.lanlebex.card.db.model.entity.UserAttribute).\n"
                  + " Expected:\n" + _infoUserAttribute + "\n"
                  + " Found:\n" + _existingUserAttribute);
        }
        return new y_2.c_2(true, null);
      }
    }, "252185471dd024398ea4632bd10216fc", "4da7697b972f0f3d3532f3e978ae89e4");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a).d(configuration.b).c(_openCallback).b();
    return configuration.c.a(_sqliteConfig);
  }

  @Override
  protected p_2 h() {
    // There are no shadow tables or views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // UserAttribute is the only table name passed.
    return new p_2(this, _shadowTablesMap, _viewTables, "UserAttribute");
  }

  @Override
  public Set q() {
    return new HashSet<>();
  }

  @Override
  protected Map r() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converters that UserAttributeDaoImpl reports as required.
    _typeConvertersMap.put(UserAttributeDao.class, UserAttributeDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserAttributeDao userAttributeDao() {
    // Created lazily. The volatile field plus the lock give one DAO per database instance.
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
  public List k(Map map) {
    return Arrays.asList(new g8.b_2[0]);
  }
}

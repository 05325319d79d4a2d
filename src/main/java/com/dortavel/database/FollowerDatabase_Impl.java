/*
 * Implements FollowerDatabase by building the SQLite open helper that creates, drops and checks
 * the `follwers` table. It also lazily creates the single FollowersData_Impl that runs queries on
 * that table. When the file is opened, RoomOpenHelper compares the stored identity hash with the
 * one passed here and calls createAllTables, validateMigration or dropAllTables as needed. onOpen
 * then records the connection and starts the invalidation tracker. clearAllTables and the DAO both
 * run their transactions through this same instance.
 */
package com.dortavel.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class FollowerDatabase_Impl extends FollowerDatabase {
  /**
   * volatile so the unlocked first check in getFollowersDAO sees a fully built DAO.
   */
  private volatile FollowersData _followersData;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The two strings are the identity hash for this schema and
    // a legacy hash, and both are compared with what room_master_table holds when an existing file
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // user_id is the only NOT NULL column and is the primary key, so two rows cannot share a
        // user id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `follwers` (`user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `avatar` TEXT, `is_default_image` TEXT, PRIMARY KEY(`user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id with INSERT OR REPLACE keeps exactly one identity-hash row for later
        // opens to compare against.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e7b69f8661ce5d863c52929c2e09ad32\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `follwers`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds any callbacks registered when the database was built; with none
        // registered the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so the tracker setup and the callbacks below work
        // against this open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag and primary-key position. user_id is not
        // null at key position 1, and the other four columns are nullable and outside the key.
        final HashMap<String, TableInfo.Column> _columnsFollwers = new HashMap<String, TableInfo.Column>(5);
        _columnsFollwers.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsFollwers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsFollwers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsFollwers.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsFollwers.put("is_default_image", new TableInfo.Column("is_default_image", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFollwers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFollwers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFollwers = new TableInfo("follwers", _columnsFollwers, _foreignKeysFollwers, _indicesFollwers);
        final TableInfo _existingFollwers = TableInfo.read(_db, "follwers");
        // Any difference from the live table in columns, foreign keys or indices stops the open
        // instead of running on a mismatched schema.
        if (!_infoFollwers.equals(_existingFollwers)) {
          throw new IllegalStateException("Migration didn't properly handle follwers(com.dortavel.database.FollowersDataBaseModel).\n"
                  + " Expected:\n" + _infoFollwers + "\n"
                  + " Found:\n" + _existingFollwers);
        }
      }
    }, "e7b69f8661ce5d863c52929c2e09ad32", "8c10ab8bfc571cf5f3f617bface12564");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Watches the `follwers` table so that registered observers are notified when writes change
    // it.
    return new InvalidationTracker(this, "follwers");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete and vacuum below block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `follwers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint copies write-ahead log pages back into the database file, and VACUUM then
      // shrinks the file. VACUUM runs only when no transaction is still open, because SQLite
      // refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FollowersData getFollowersDAO() {
    // This is the unlocked fast path. The synchronized block re-checks the field, so racing
    // threads still create only one DAO.
    if (_followersData != null) {
      return _followersData;
    } else {
      synchronized(this) {
        if(_followersData == null) {
          _followersData = new FollowersData_Impl(this);
        }
        return _followersData;
      }
    }
  }
}

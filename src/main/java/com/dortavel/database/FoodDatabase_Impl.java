/*
 * Builds and opens the SQLite store behind FoodDatabase, which has a single `fooddata` table of
 * food entries whose values are all stored as text. createOpenHelper wraps a schema delegate in a
 * RoomOpenHelper, which creates, drops, checks and opens the table. Both the helper and the
 * InvalidationTracker are told about `fooddata`. clearAllTables empties that table and then
 * compacts the file. getFoodDAO hands every caller one shared FoodData_Impl, which it builds the
 * first time it is asked.
 */
package com.dortavel.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FoodDatabase_Impl extends FoodDatabase {
  // Starts null and is built on first request; volatile so the unlocked read in getFoodDAO sees an
  // instance that another thread has fully built.
  private volatile FoodData _foodData;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate reports schema version 3, and the two hash strings passed after it are what
    // RoomOpenHelper compares with the hash stored in the file when it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only `fooditem_id` is NOT NULL and it is the primary key, so a second row with the same
        // id conflicts; the other nine columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fooddata` (`fooditem_id` TEXT NOT NULL, `quantity` TEXT, `name` TEXT, `measurement_description` TEXT, `daytiming` TEXT, `calories` TEXT, `carbohydrate` TEXT, `protein` TEXT, `fat` TEXT, `id` TEXT, PRIMARY KEY(`fooditem_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of the master table holds the schema identity hash; INSERT OR REPLACE keeps
        // exactly one such row when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7f92605205bcb9c23fa2ec2ad3e796f4\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; the master table and its hash row are left in place.
        _db.execSQL("DROP TABLE IF EXISTS `fooddata`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the tracker set up before user onOpen callbacks run, so
        // those callbacks can already use the database.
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
        // The expected schema has ten columns: `fooditem_id` is notNull with primary-key position
        // 1, and every other column is nullable with position 0 (not part of the key).
        final HashMap<String, TableInfo.Column> _columnsFooddata = new HashMap<String, TableInfo.Column>(10);
        _columnsFooddata.put("fooditem_id", new TableInfo.Column("fooditem_id", "TEXT", true, 1));
        _columnsFooddata.put("quantity", new TableInfo.Column("quantity", "TEXT", false, 0));
        _columnsFooddata.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsFooddata.put("measurement_description", new TableInfo.Column("measurement_description", "TEXT", false, 0));
        _columnsFooddata.put("daytiming", new TableInfo.Column("daytiming", "TEXT", false, 0));
        _columnsFooddata.put("calories", new TableInfo.Column("calories", "TEXT", false, 0));
        _columnsFooddata.put("carbohydrate", new TableInfo.Column("carbohydrate", "TEXT", false, 0));
        _columnsFooddata.put("protein", new TableInfo.Column("protein", "TEXT", false, 0));
        _columnsFooddata.put("fat", new TableInfo.Column("fat", "TEXT", false, 0));
        _columnsFooddata.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFooddata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFooddata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFooddata = new TableInfo("fooddata", _columnsFooddata, _foreignKeysFooddata, _indicesFooddata);
        // The live table layout is read back from the file; any difference in a column's type,
        // nullability or key position makes the migration fail at open time with both layouts in
        // the message.
        final TableInfo _existingFooddata = TableInfo.read(_db, "fooddata");
        if (! _infoFooddata.equals(_existingFooddata)) {
          throw new IllegalStateException("Migration didn't properly handle fooddata(com.dortavel.database.FoodItemDataBase).\n"
                  + " Expected:\n" + _infoFooddata + "\n"
                  + " Found:\n" + _existingFooddata);
        }
      }
    }, "7f92605205bcb9c23fa2ec2ad3e796f4", "910e689124732a72f47b00de6919ed33");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only `fooddata` is observed, so change notifications cover that table alone.
    return new InvalidationTracker(this, "fooddata");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `fooddata`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the DELETE threw, and the checkpoint and VACUUM follow it
      // either way; VACUUM is skipped while an outer transaction is still open, since SQLite
      // refuses to VACUUM inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FoodData getFoodDAO() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // null check inside the lock stops two threads from each building one.
    if (_foodData != null) {
      return _foodData;
    } else {
      synchronized(this) {
        if(_foodData == null) {
          _foodData = new FoodData_Impl(this);
        }
        return _foodData;
      }
    }
  }
}

/*
 * Runs the food DAO operations against the `fooddata` table using prepared statements built once
 * in the constructor. All ten columns are stored as text. Each bind method copies FoodItemDataBase
 * fields into numbered parameters, binding NULL where a field is null. Delete and update find rows
 * by fooditem_id, while the `id` column is only another value that is written and read back.
 * insert, update and delete each run inside a transaction on the shared RoomDatabase. deleteAll
 * reuses one pooled statement, and getFoodItems turns every cursor row into a new object.
 */
package com.dortavel.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FoodData_Impl implements FoodData {
  /**
   * Owning database; all transactions and queries here go through it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFoodItemDataBase;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFoodItemDataBase;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFoodItemDataBase;

  /**
   * Compiled once and shared; deleteAll acquires and releases it around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FoodData_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFoodItemDataBase = new EntityInsertionAdapter<FoodItemDataBase>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that violates a table constraint fails the statement, and the
        // transaction in insert then discards the whole batch.
        return "INSERT OR ABORT INTO `fooddata`(`fooditem_id`,`quantity`,`name`,`measurement_description`,`daytiming`,`calories`,`carbohydrate`,`protein`,`fat`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodItemDataBase value) {
        // Parameter numbers follow the INSERT column list, from 1 for fooditem_id through 10 for
        // id. Nutrition values such as calories are bound as strings, not numbers.
        if (value.getFooditem_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFooditem_id());
        }
        if (value.quantity == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quantity);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.measurement_description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.measurement_description);
        }
        if (value.daytiming == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.daytiming);
        }
        if (value.calories == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.calories);
        }
        if (value.carbohydrate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.carbohydrate);
        }
        if (value.protein == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.protein);
        }
        if (value.fat == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fat);
        }
        // `id` is bound last as an ordinary column; deletes and updates ignore it when choosing a
        // row.
        if (value.id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.id);
        }
      }
    };
    this.__deletionAdapterOfFoodItemDataBase = new EntityDeletionOrUpdateAdapter<FoodItemDataBase>(__db) {
      @Override
      public String createQuery() {
        // Only fooditem_id is bound, so the model's other fields are never compared. A model with
        // no matching fooditem_id deletes nothing.
        return "DELETE FROM `fooddata` WHERE `fooditem_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodItemDataBase value) {
        if (value.getFooditem_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFooditem_id());
        }
      }
    };
    this.__updateAdapterOfFoodItemDataBase = new EntityDeletionOrUpdateAdapter<FoodItemDataBase>(__db) {
      @Override
      public String createQuery() {
        // Ten SET parameters are followed by an eleventh for the WHERE clause, which selects the
        // row by fooditem_id.
        return "UPDATE OR ABORT `fooddata` SET `fooditem_id` = ?,`quantity` = ?,`name` = ?,`measurement_description` = ?,`daytiming` = ?,`calories` = ?,`carbohydrate` = ?,`protein` = ?,`fat` = ?,`id` = ? WHERE `fooditem_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodItemDataBase value) {
        if (value.getFooditem_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFooditem_id());
        }
        if (value.quantity == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.quantity);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.measurement_description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.measurement_description);
        }
        if (value.daytiming == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.daytiming);
        }
        if (value.calories == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.calories);
        }
        if (value.carbohydrate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.carbohydrate);
        }
        if (value.protein == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.protein);
        }
        if (value.fat == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fat);
        }
        if (value.id == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.id);
        }
        // Parameter 11 repeats the fooditem_id from parameter 1, so update rewrites the row with
        // that id and cannot change its key. For example, a model with fooditem_id "A" binds "A"
        // to both parameter 1 and parameter 11.
        if (value.getFooditem_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFooditem_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM fooddata";
        return _query;
      }
    };
  }

  @Override
  public void insert(FoodItemDataBase... users) {
    // The batch runs in one transaction. If three items are passed and the second fails, none of
    // the three stay inserted, because setTransactionSuccessful is never reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFoodItemDataBase.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FoodItemDataBase user) {
    __db.beginTransaction();
    try {
      // handle deletes a single entity, while update uses handleMultiple to execute once per item.
      __deletionAdapterOfFoodItemDataBase.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FoodItemDataBase... user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFoodItemDataBase.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in the finally after it ends,
    // so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in fooddata; on an empty table it affects zero rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FoodItemDataBase> getFoodItems() {
    final String _sql = "SELECT * FROM fooddata";
    // Pooled query with no bind arguments, released together with the cursor in the finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved by column name once before the loop, so row mapping does not depend
      // on column order. A missing column throws IllegalArgumentException.
      final int _cursorIndexOfFooditemId = _cursor.getColumnIndexOrThrow("fooditem_id");
      final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("quantity");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMeasurementDescription = _cursor.getColumnIndexOrThrow("measurement_description");
      final int _cursorIndexOfDaytiming = _cursor.getColumnIndexOrThrow("daytiming");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories");
      final int _cursorIndexOfCarbohydrate = _cursor.getColumnIndexOrThrow("carbohydrate");
      final int _cursorIndexOfProtein = _cursor.getColumnIndexOrThrow("protein");
      final int _cursorIndexOfFat = _cursor.getColumnIndexOrThrow("fat");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // Presized to the cursor's row count; zero rows give an empty list.
      final List<FoodItemDataBase> _result = new ArrayList<FoodItemDataBase>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FoodItemDataBase _item;
        // A new FoodItemDataBase is built for each row. fooditem_id goes through its setter, the
        // other nine fields are assigned directly, and all ten are read as strings.
        _item = new FoodItemDataBase();
        final String _tmpFooditem_id;
        _tmpFooditem_id = _cursor.getString(_cursorIndexOfFooditemId);
        _item.setFooditem_id(_tmpFooditem_id);
        final String _tmpQuantity;
        _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        _item.quantity = _tmpQuantity;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmpMeasurement_description;
        _tmpMeasurement_description = _cursor.getString(_cursorIndexOfMeasurementDescription);
        _item.measurement_description = _tmpMeasurement_description;
        final String _tmpDaytiming;
        _tmpDaytiming = _cursor.getString(_cursorIndexOfDaytiming);
        _item.daytiming = _tmpDaytiming;
        final String _tmpCalories;
        _tmpCalories = _cursor.getString(_cursorIndexOfCalories);
        _item.calories = _tmpCalories;
        final String _tmpCarbohydrate;
        _tmpCarbohydrate = _cursor.getString(_cursorIndexOfCarbohydrate);
        _item.carbohydrate = _tmpCarbohydrate;
        final String _tmpProtein;
        _tmpProtein = _cursor.getString(_cursorIndexOfProtein);
        _item.protein = _tmpProtein;
        final String _tmpFat;
        _tmpFat = _cursor.getString(_cursorIndexOfFat);
        _item.fat = _tmpFat;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

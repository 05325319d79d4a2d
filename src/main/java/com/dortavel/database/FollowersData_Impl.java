/*
 * Runs the follower DAO operations against the `follwers` table using SQL statements built once in
 * the constructor. Each entity adapter pairs a SQL string with a bind method that copies a
 * FollowersDataBaseModel into numbered parameters, binding NULL for null fields. insert, update
 * and delete wrap their adapter call in a transaction on the shared RoomDatabase. deleteAll reuses
 * one pooled statement, and getFollowers maps every cursor row back into a new model object.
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
public final class FollowersData_Impl implements FollowersData {
  /**
   * Owning database; every method here begins and ends its transactions on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFollowersDataBaseModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFollowersDataBaseModel;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfFollowersDataBaseModel;

  /**
   * Reusable compiled DELETE statement; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FollowersData_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowersDataBaseModel = new EntityInsertionAdapter<FollowersDataBaseModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means an insert whose user_id already exists fails with a constraint error.
        return "INSERT OR ABORT INTO `follwers`(`user_id`,`first_name`,`last_name`,`avatar`,`is_default_image`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowersDataBaseModel value) {
        // Parameters are numbered in the column order of the INSERT above. user_id is read through
        // its getter, and the other fields are read directly.
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.avatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatar);
        }
        if (value.is_default_image == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.is_default_image);
        }
      }
    };
    this.__deletionAdapterOfFollowersDataBaseModel = new EntityDeletionOrUpdateAdapter<FollowersDataBaseModel>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the passed model do not affect which row
        // is removed. A model with no matching row deletes nothing.
        return "DELETE FROM `follwers` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowersDataBaseModel value) {
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
      }
    };
    this.__updateAdapterOfFollowersDataBaseModel = new EntityDeletionOrUpdateAdapter<FollowersDataBaseModel>(__db) {
      @Override
      public String createQuery() {
        // All five columns are rewritten for the row matched by user_id. A model whose key has no
        // row updates nothing.
        return "UPDATE OR ABORT `follwers` SET `user_id` = ?,`first_name` = ?,`last_name` = ?,`avatar` = ?,`is_default_image` = ? WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowersDataBaseModel value) {
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.avatar == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.avatar);
        }
        if (value.is_default_image == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.is_default_image);
        }
        // Parameter 6 fills the WHERE clause with the same user_id bound to parameter 1, so update
        // never changes a row's key.
        if (value.getUser_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follwers";
        return _query;
      }
    };
  }

  /**
   * The whole varargs batch runs in one transaction. If any row fails, setTransactionSuccessful is
   * skipped and endTransaction rolls every row back.
   */
  @Override
  public void insert(FollowersDataBaseModel... users) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowersDataBaseModel.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FollowersDataBaseModel user) {
    __db.beginTransaction();
    try {
      // handle deletes one entity, while update uses handleMultiple to run the statement once per
      // element.
      __deletionAdapterOfFollowersDataBaseModel.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(FollowersDataBaseModel... user) {
    __db.beginTransaction();
    try {
      __updateAdapterOfFollowersDataBaseModel.handleMultiple(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired outside the try and released in the finally after the transaction
    // ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<FollowersDataBaseModel> getFollowers() {
    final String _sql = "SELECT * FROM follwers";
    // Pooled query object with zero bind arguments; it is released in the finally along with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, so the loop does not depend on the column
      // order of SELECT *. A missing column throws here.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfIsDefaultImage = _cursor.getColumnIndexOrThrow("is_default_image");
      // Sized from the row count; an empty table yields an empty list rather than null.
      final List<FollowersDataBaseModel> _result = new ArrayList<FollowersDataBaseModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowersDataBaseModel _item;
        // Each row becomes a fresh model. user_id goes through its setter, and the other fields
        // are assigned directly.
        _item = new FollowersDataBaseModel();
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final String _tmpFirst_name;
        _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        _item.first_name = _tmpFirst_name;
        final String _tmpLast_name;
        _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
        _item.last_name = _tmpLast_name;
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _item.avatar = _tmpAvatar;
        final String _tmpIs_default_image;
        _tmpIs_default_image = _cursor.getString(_cursorIndexOfIsDefaultImage);
        _item.is_default_image = _tmpIs_default_image;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Room DAO contract for the `follwers` table: read every row, insert, update or delete models, and
 * clear the table. FollowersData_Impl supplies the SQL.
 */
package com.dortavel.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface FollowersData {
    @Query("SELECT * FROM follwers")
    List<FollowersDataBaseModel> getFollowers();

    @Insert
    void insert(FollowersDataBaseModel... users);

    @Update
    void update(FollowersDataBaseModel... user);

    @Delete
    void delete(FollowersDataBaseModel user);

    @Query("DELETE FROM follwers")
    void deleteAll();
}

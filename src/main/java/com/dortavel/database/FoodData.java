/*
 * Room DAO contract for the fooddata table: list all food rows, insert, update or delete entities,
 * and clear the table. FoodData_Impl executes these operations.
 */
package com.dortavel.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface FoodData {
    @Query("SELECT * FROM fooddata")
    List<FoodItemDataBase> getFoodItems();

    @Insert
    void insert(FoodItemDataBase... users);

    @Update
    void update(FoodItemDataBase... user);

    @Delete
    void delete(FoodItemDataBase user);

    @Query("DELETE FROM fooddata")
    void deleteAll();
}

/*
 * Declares the Room database for food item rows at schema version 3, exposing getFoodDAO and
 * registering the Date converter.
 */
package com.dortavel.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {FoodItemDataBase.class}, version = 3,exportSchema = false)
@TypeConverters({DateTypeConverter.class})
public abstract class FoodDatabase extends RoomDatabase {
    public abstract FoodData getFoodDAO();
}

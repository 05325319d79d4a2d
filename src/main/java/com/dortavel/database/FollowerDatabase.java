/*
 * Declares the Room database for follower rows at schema version 1. FollowerDatabase_Impl builds
 * its table and supplies getFollowersDAO.
 */
package com.dortavel.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@Database(entities = {FollowersDataBaseModel.class},version = 1,exportSchema = false)
@TypeConverters({DateTypeConverter.class})
public abstract class FollowerDatabase extends RoomDatabase {
    public abstract FollowersData getFollowersDAO();
}

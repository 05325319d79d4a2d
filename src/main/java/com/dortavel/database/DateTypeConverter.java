/*
 * Lets Room store Date values as a long count of milliseconds since the epoch and rebuild them
 * when reading.
 */
package com.dortavel.database;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateTypeConverter {
    @TypeConverter
    public long convertDateToLong(Date d){
        return d.getTime();
    }

    @TypeConverter
    public Date convertLongToDate(long dateInMs){
        return new Date(dateInMs);
    }
}

/*
 * Holds one date string in a static field, shared by all callers in the process; it is null until
 * setDate is called.
 */
package com.dortavel.Track.DateRelated;

public class DateUsed {
    private static String date;

    public static String getDate() {
        return date;
    }

    public static void setDate(String date) {
        DateUsed.date = date;
    }
}

package com.dortavel.parser;

import java.io.Serializable;

/**
 * The user of a conversion or performance entry (ConversionTrack.user, PetrformanceTrackUser.user).
 */
public class UserData implements Serializable {
    public String id;
    public String first_name;
    public String last_name;

    public String getId() {
        return id;
    }
}

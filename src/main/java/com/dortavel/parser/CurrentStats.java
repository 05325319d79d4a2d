/*
 * Holds a user's profile, body measurements, location, goals and cash, every value as a string.
 */
package com.dortavel.parser;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the computed one and
 * stops earlier serialized instances from reading back.
 */
public class CurrentStats implements Serializable {
    public String phone_number;
    /**
     * Latitude and longitude are text; Double.parseDouble throws on null or malformed values, so
     * check before converting.
     */
    public String location_latitude;
    public String avatar;
    public String bodyfat;
    public String age;
    public String gender;
    public String email;
    public String height;
    public String location_city;
    public String cash;
    public String meal_preference;
    public String weight_type;
    public String activity_level_id;
    public String birthdate;
    public String is_default_image;
    public String primary_goal;
    public String secondary_goal;
    public String last_name;
    public String location_state;
    public String height_type;
    public String first_name;
    public String weight;
    public String location_longitude;
}

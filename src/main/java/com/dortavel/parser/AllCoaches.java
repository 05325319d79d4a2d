/*
 * Carries one coach's contact, profile and status details as strings, with specialities held as a
 * list of Speciality objects.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class AllCoaches implements Serializable {
    public String coach_type;
    public String last_name;
    public String phone_number;
    public String complete_image;
    public String status;
    public String avatar;
    public String services;
    public String qualification;
    /**
     * Null until assigned; serializing a non-null list also needs each Speciality to be
     * serializable.
     */
    public List<Speciality> speciality;
    public String email;
    public String first_name;
    public String languages_spoken;
    public String user_id;
}

/*
 * Holds a coach profile's ids, qualification, services and timestamps as strings, plus a list of
 * Speciality objects.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class CoachProfile implements Serializable {
    public String coach_type;
    public String deleted_at;
    public String complete_image;
    public String id;
    public String qualification;
    public String user_id;
    public String updated_at;
    public String created_at;
    public String services;
    public List<Speciality> speciality;
}

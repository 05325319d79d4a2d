/*
 * Serializable circuit record whose fields are public and read or written directly, with its
 * exercises held as a list of Exercise entries.
 */
package com.dortavel.Track.Model;

import java.io.Serializable;
import java.util.List;

public class Circuit implements Serializable
{
    public String id;
    public String circuit_name;
    public String low_target_time;
    public String high_target_time;
    public String description;
    public String type;
    public String is_favorite;
    public List<Exercise> exercises;
}

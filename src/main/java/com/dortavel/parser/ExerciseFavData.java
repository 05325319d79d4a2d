/*
 * Links a user id and type to a nested FavExer and FavCircuit, either of which may be null.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseFavData implements Serializable {
    public String type;
    public String id;
    public String user_id;
    public FavExer exercise;
    public FavCircuit circuit;
}

/*
 * Holds an exercise's id, name, type and flag; FavCircuit lists these.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExerciseDetailsNew implements Serializable {
    public String type;
    public String id;
    public String name;
    public String flag;
}

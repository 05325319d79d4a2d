/*
 * Holds a circuit's name and id with its list of ExerciseDetailsNew.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class FavCircuit implements Serializable {
    public String name;
    public String id;
    public List<ExerciseDetailsNew> exercises;
}

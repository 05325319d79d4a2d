/*
 * Describes one circuit: its name, ids, target times, type and flags, a list of ExercisesNew, and
 * MET data in a MetCircuit.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Circuits implements Serializable {
    public MetCircuit MET;
    public String circuit_name;
    public String circuit_id;
    public String high_target_time;
    public String low_target_time;
    public String type;
    public String type_id;

    public String showinstructions;

    public String is_favorite;


    public List<ExercisesNew> exercises;
}

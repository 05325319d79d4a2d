/*
 * Plain holder for one picker row: setters fill either the exercise fields or the circuit fields,
 * and readers check exerciseOrCircuit (and type) to know which group holds values. The class
 * enforces nothing itself, so both groups can be set at once. Fields left unset stay null, and the
 * boolean stays false.
 */
package com.dortavel.Track.Model;

import java.util.ArrayList;

/**
 * A row of the favourite / logged exercise pickers: either an exercise (id, name, type, flag)
 * or a circuit (id, name and its exercises), told apart by type and exerciseOrCircuit (true for
 * an exercise).
 */
public class ExerciseCircuitModel
{
    private String type;
    /**
     * true means the exercise fields apply, false the circuit fields; it defaults to false, so a
     * row built without calling the setter reads as a circuit.
     */
    private boolean exerciseOrCircuit;
    private String exerciseId;
    private String exerciseName;
    private String exerciseType;
    private String exerciseFlag;
    private String circuitId;
    private String circuitName;
    /**
     * The setter stores the list reference and the getter returns that same list, so changes made
     * through either side are seen by the other.
     */
    private ArrayList<Exercise> circuitExercises;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isExerciseOrCircuit() {
        return exerciseOrCircuit;
    }

    public void setExerciseOrCircuit(boolean exerciseOrCircuit) {
        this.exerciseOrCircuit = exerciseOrCircuit;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public String getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(String exerciseType) {
        this.exerciseType = exerciseType;
    }

    public void setExerciseFlag(String exerciseFlag) {
        this.exerciseFlag = exerciseFlag;
    }

    public String getCircuitId() {
        return circuitId;
    }

    public void setCircuitId(String circuitId) {
        this.circuitId = circuitId;
    }

    public String getCircuitName() {
        return circuitName;
    }

    public void setCircuitName(String circuitName) {
        this.circuitName = circuitName;
    }

    public ArrayList<Exercise> getCircuitExercises() {
        return circuitExercises;
    }

    public void setCircuitExercises(ArrayList<Exercise> circuitExercises) {
        this.circuitExercises = circuitExercises;
    }
}

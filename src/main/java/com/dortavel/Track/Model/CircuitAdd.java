package com.dortavel.Track.Model;

/**
 * A circuit row of the circuit list: its id, name, favourite flag ("0" = not a favourite), the
 * names of its exercises and the exercises' details for the description line.
 */
public class CircuitAdd
{
    private String circuit_id;
    private String circuit_name;
    private String isFAv;
    private String exercise_name;
    private String exerciseDetails;

    public String getCircuit_id() {
        return circuit_id;
    }

    public String getCircuit_name() {
        return circuit_name;
    }

    public String getIsFAv() {
        return isFAv;
    }

    public void setIsFAv(String isFAv) {
        this.isFAv = isFAv;
    }

    public String getExercise_name() {
        return exercise_name;
    }

    public String getExerciseDetails() {
        return exerciseDetails;
    }
}

/*
 * Mutable value object for one numbered instruction step of an exercise, holding its id, step
 * number, text and image reference as strings. It is package-private, and its only constructor
 * takes all four values. toString prints every field quoted, for logging or debugging.
 */
package com.dortavel.Track.Model;

class ExerciseInstructions
{
    private String exercise_id, step_number, instruction, instruction_image;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null field prints as the text null, e.g.
        // exercise_id='null', because string concatenation converts null that way.
        return "ExerciseInstructions{" +
                "exercise_id='" + exercise_id + '\'' +
                ", step_number='" + step_number + '\'' +
                ", instruction='" + instruction + '\'' +
                ", instruction_image='" + instruction_image + '\'' +
                '}';
    }

    /**
     * This is the only constructor, so every instance starts with all four values. Arguments are
     * stored as given, including null.
     */
    public ExerciseInstructions(String exercise_id, String step_number, String instruction, String instruction_image) {
        this.exercise_id = exercise_id;
        this.step_number = step_number;
        this.instruction = instruction;
        this.instruction_image = instruction_image;
    }

    public String getExercise_id() {
        return exercise_id;
    }

    public void setExercise_id(String exercise_id) {
        this.exercise_id = exercise_id;
    }

    public String getStep_number() {
        return step_number;
    }

    public void setStep_number(String step_number) {
        this.step_number = step_number;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getInstruction_image() {
        return instruction_image;
    }

    public void setInstruction_image(String instruction_image) {
        this.instruction_image = instruction_image;
    }
}

/*
 * Mutable holder for one stored instruction step: exercise id, step number, instruction text,
 * image reference and a separate id. It has no constructor of its own, so all fields start null
 * until their setters run.
 */
package com.dortavel.Track.Model;

public class InstructionHistory
{
    private String exercise_id,step_number,instruction,instruction_image, id;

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

    /**
     * The id accessors are spelled getid and setid in lowercase, unlike the other getters, so
     * callers must use these exact names.
     */
    public String getid ()
    {
        return id;
    }

    public void setid (String id)
    {
        this.id = id;
    }
}

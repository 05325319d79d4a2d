package com.dortavel.Track.Activities;


/**
 * One step of an exercise's instructions: its text and its image URL.
 */
public class InstructionData {
    private String instruction;
    private String instruction_image;

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setInstruction_image(String instruction_image) {
        this.instruction_image = instruction_image;
    }
}

/*
 * Serializable record of one instruction step, holding every value, including step_number and
 * counter, as a string that callers must parse before comparing or counting.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Instructions1 implements Serializable {

    public String id,exercise_id,step_number,instruction,instruction_image,created_at,updated_at,deleted_at,counter;

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }
}

/*
 * Describes one exercise entry with every value kept as text. ResponseParser lists running,
 * cardio, strength and bodyweight entries with this type.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Running implements Serializable {
    public String exercise_id;

    public String exercise_type;


    public String exercise_flag;

    public String exercise_name;

    public String is_favorite;

    public String showinstructions;

}

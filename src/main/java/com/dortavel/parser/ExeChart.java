/*
 * Holds an exercise's id, name, type and flag, all as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ExeChart implements Serializable {
    public String exercise_name;
    public String id;
    public String exercise_type;
    public String flag;
}

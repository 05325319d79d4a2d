/*
 * Declares exactly the same eleven fields as Exercises, yet is a separate type, so values must be
 * copied between them.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Exercisew implements Serializable {
    public String duration;
    public String sets;
    public String highest_weight_moved;
    public String intensity;
    public String flag;
    public String reps;
    public String speed;
    public String name;
    public String id;
    public String type;
    public String distance;
}

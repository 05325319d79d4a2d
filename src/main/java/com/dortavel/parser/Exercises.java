/*
 * Holds one exercise's metrics and identity as strings; DataExChart keeps a list of these.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Exercises implements Serializable {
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

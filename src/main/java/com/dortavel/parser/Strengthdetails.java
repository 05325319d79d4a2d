/*
 * Highest weight moved and rep count, both kept as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Strengthdetails implements Serializable {

    public String highest_weight_moved;
    public String reps;

}

/*
 * Holds one entry's id, time, and direct and indirect values.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DetailsSunlight implements Serializable {
    public String entry_time;
    public String indirect;
    public String direct;
    public String entry_id;
}

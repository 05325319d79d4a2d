/*
 * One dated water record with target, intake and entry flag, plus a WaterDetails list that stays
 * null until set.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class WaterData implements Serializable {

    public String is_entry;

    public String target;
    public String intake;

    public String entry_date;
    public List<WaterDetails> details = null;

}

/*
 * One dated sunlight record with direct intake, indirect intake and an entry flag as text, plus a
 * DetailsSunlight list that stays null until set.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class SunLightData implements Serializable {

    public String direct_intake;
    public String indirect_intake;
    public String is_entry;

    public String entry_date;

    public List<DetailsSunlight> details = null;

}

/*
 * Serializable MET setting: one Met_value string, an is_intensity_based flag, and a list of
 * per-intensity MetValue entries.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Met implements Serializable {

    public String Met_value;
    public String is_intensity_based;
    public List<MetValue> Met_values;
}

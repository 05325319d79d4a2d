/*
 * Met without the per-intensity list: just one Met_value and the is_intensity_based flag, as
 * strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class MetCircuit implements Serializable {

    public String Met_value;
    public String is_intensity_based;
}

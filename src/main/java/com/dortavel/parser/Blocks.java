/*
 * Pairs one Summary with a list of DataExChart rows.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Blocks implements Serializable {
    public Summary summary;
    public List<DataExChart> data;
}

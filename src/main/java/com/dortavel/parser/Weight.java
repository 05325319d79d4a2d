/*
 * Serializable weight entry pairing a Quantitative value with qualitative entries.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Weight implements Serializable{
    public Quantitative quantitative;
    public String qualitative_entry;

    public List<Qualitive> qualitative;

}

/*
 * Serializable holder for a single weight value, kept as a string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Quantitative implements Serializable {

    public String weight;
}

/*
 * Pairs a value string with a type string; both default to null.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Deficit implements Serializable {
    public String value;
    public String type;
}

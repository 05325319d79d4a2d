/*
 * Direct and indirect sunlight with an entry flag, all as text; this class does not implement
 * Serializable.
 */
package com.dortavel.parser;

public class SunlightActual {
    public String is_entry;
    public String direct;
    public String indirect;

}

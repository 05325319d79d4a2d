/*
 * Holds an exercise's id, name, type and flag as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class FavExer implements Serializable {
    public String type;
    public String id;
    public String flag;
    public String name;
}

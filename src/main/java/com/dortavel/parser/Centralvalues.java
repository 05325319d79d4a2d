/*
 * Holds a typed record with two value strings, a description and timestamps, all kept as unparsed
 * text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Centralvalues implements Serializable {
    public String created_at;
    public String deleted_at;
    public String updated_at;
    public String description;
    public String value2;
    public String value;
    public String type;
    public String id;
}

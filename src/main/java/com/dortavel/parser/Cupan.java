/*
 * Holds a code's value, type, start and end dates, and texts; dates are unparsed strings, so range
 * checks need parsing.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Cupan implements Serializable {
    public String code;
    public String end_date;
    public String type;
    public String created_at;
    public String description;
    public String value;
    public String start_date;
    public String deleted_at;
    public String updated_at;
    public String id;
    public String message;
    public String title;
}

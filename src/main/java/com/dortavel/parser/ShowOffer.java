/*
 * One entry in the offers list, holding code, type, value, a date range and visibility and usage
 * flags. All of these are text, so callers parse value and the dates themselves.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ShowOffer implements Serializable {
    public String id;
    public String title;
    public String code;
    public String description;
    public String type;
    public String value;
    public String start_date;
    public String end_date;
    public String is_visible_to_user;
    public String already_used;
    public String message;
    public String created_at;
    public String updated_at;
    public String deleted_at;

}

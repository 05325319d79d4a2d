/*
 * Holds an item's title, description, timestamps and a list of image strings, which stays null
 * until assigned.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class EventsPage implements Serializable {
    public String created_at;
    public String deleted_at;
    public String title;
    public String id;
    public String description;
    public String updated_at;
    public List<String> images;
}

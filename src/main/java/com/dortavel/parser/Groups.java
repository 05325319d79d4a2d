/*
 * Holds a group's id, name, description and image as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Groups implements Serializable {
    public String image;
    public String description;
    public String id;
    public String name;
}

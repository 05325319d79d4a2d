package com.dortavel.parser;

import java.io.Serializable;

/**
 * A post type offered as a knowledge filter; selected marks the ones the user ticked.
 */
public class PostType implements Serializable {
    public String name;
    public boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

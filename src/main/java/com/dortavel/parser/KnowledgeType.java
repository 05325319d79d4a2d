package com.dortavel.parser;

import java.io.Serializable;

/**
 * A knowledge category offered as a filter; selected marks the ones the user ticked.
 */
public class KnowledgeType implements Serializable {
    public String name;
    public boolean selected;

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

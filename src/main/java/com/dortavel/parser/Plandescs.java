package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

/**
 * One section of a plan description: its heading (key) and the description items under it.
 */
public class Plandescs implements Serializable {
    public String key;
    public List<PLanDesc> desss;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<PLanDesc> getDesss() {
        return desss;
    }

    public void setDesss(List<PLanDesc> desss) {
        this.desss = desss;
    }
}

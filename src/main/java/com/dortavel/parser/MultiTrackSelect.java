/*
 * Serializable pair of string flags, isClick and isSelect, each with a plain getter and setter;
 * both start null until set.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class MultiTrackSelect implements Serializable {

    public String isClick;
    public String isSelect;

    public String getIsClick() {
        return isClick;
    }

    public void setIsClick(String isClick) {
        this.isClick = isClick;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}

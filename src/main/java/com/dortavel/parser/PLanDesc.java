/*
 * Serializable plan description line with image, content, order and type strings, plus an Integer
 * color that stays null until set.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PLanDesc implements Serializable {

    public String image_id,content,order_id,image,type;
    public Integer color;


    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}

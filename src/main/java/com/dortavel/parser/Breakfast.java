/*
 * Holds one food entry's nutrients and ids as strings, plus a direct_add flag and a fromWhere
 * string with accessors.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Breakfast implements Serializable {
    public String carbohydrate;
    public String food_id;
    public String is_favorite;
    public String food_name;
    public String daytiming;
    public String protein;
    public String quantity;
    public String calories;
    public String measurement_description;
    public String fat;
    public String fooditem_id;
    public String entry_id;
    /**
     * Defaults to false when never set.
     */
    public boolean direct_add;

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Public, so direct writes bypass setFromWhere; the accessors add no checks.
     */
    public String fromWhere;


}

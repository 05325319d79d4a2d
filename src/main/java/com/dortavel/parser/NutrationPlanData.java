package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

/**
 * A food row of a nutrition plan (NutrationPlan.data): the food, its quantity and macros, the day
 * timing, the item number and option it belongs to, and, once grouped by the screen, the foods of
 * its option (optionList).
 */
public class NutrationPlanData implements Serializable {
    public String id;
    public String fooditem_id;
    public String food_id;
    public String food_name;
    public String quantity;
    public String measurement_description;
    public String calories;
    public String carbohydrate;
    public String protein;
    public String fat;
    public String day_timing;
    public String item_no;
    public String option;
    public String is_favorite;
    public String selected;
    public String multiTrackSelect;
    public List<OptionPlan> optionList;

    public String getFood_id() {
        return food_id;
    }

    public String getMeasurement_description() {
        return measurement_description;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setMultiTrackSelect(String multiTrackSelect) {
        this.multiTrackSelect = multiTrackSelect;
    }
}

package com.dortavel.parser;

import java.io.Serializable;

/**
 * One food of a nutrition-plan option, copied from a NutrationPlanData row so the option list can
 * be shown and tracked.
 */
public class OptionPlan implements Serializable {
    public String id;
    public String fooditem_id;
    public String food_id;
    public String day_timing;
    public String food_name;
    public String quantity;
    public String measurement_description;
    public String protein;
    public String calories;
    public String carbohydrate;
    public String fat;
    public String multiTrackSelect;

    public String getMeasurement_description() {
        return measurement_description;
    }

    public void setMultiTrackSelect(String multiTrackSelect) {
        this.multiTrackSelect = multiTrackSelect;
    }
}

/*
 * Serializable named group of Plans with its ShowOffer list and an is_selected flag.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class PlanGroup implements Serializable {

    /**
     * Starts as "0" rather than null, so reading it before any setPlanSelect call yields "0".
     */
    public String planSelect = "0";
    public String name, is_selected;
    public List<Plans> plans;
    public List<ShowOffer> offers;

    public String getPlanSelect() {
        return planSelect;
    }

    public void setPlanSelect(String planSelect) {
        this.planSelect = planSelect;
    }
}

/*
 * Serializable description of one purchasable plan: pricing, session and coach counts, coach
 * types, duration, usable cash, visibility and default-selection flags, plus a list of PLanDesc
 * lines. Every scalar is a string, including price and color, whereas PLanDesc keeps color as an
 * Integer.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Plans implements Serializable {

    public String plan_name, plan_id, sessions_total, no_of_coaches, price, total_price
            , total_original_price, plan_description, coach_types, duration, exercise_coach
            , nutritionist, usable_cash, percentage_usable_cash, is_coupon_applicable, original_price,
            is_visible_to_user, image, color, is_unlimited_sessions, is_default_selected;
    public List<PLanDesc> plan_description2;
    /**
     * These two fields use camelCase, unlike the snake_case fields above, and each has its own
     * getter and setter alongside is_default_selected.
     */
    public String durationType,isSelecting;

    public String getIs_default_selected() {
        return is_default_selected;
    }

    public void setIs_default_selected(String is_default_selected) {
        this.is_default_selected = is_default_selected;
    }

    public String getDurationType() {
        return durationType;
    }

    public void setDurationType(String durationType) {
        this.durationType = durationType;
    }

    public String getIsSelecting() {
        return isSelecting;
    }

    public void setIsSelecting(String isSelecting) {
        this.isSelecting = isSelecting;
    }
}

/*
 * Serializable plan record with prices, descriptions, usable cash, coach and nutritionist fields,
 * duration, coupon and visibility flags and timestamps, every value a string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PlanCoupon implements Serializable {

    public String id,name,price,total_price,total_original_price,description,description2,usable_cash,image,
    exercise_coach,nutritionist,duration,is_coupon_applicable,original_price,is_visible_to_user,created_at,
    updated_at,deleted_at,group_name;
}

/*
 * Serializable record of one week's date range, nutrition totals, calorie average, weight figures
 * and entry count. Every field is a public String, even where the sample above shows numbers such
 * as average_weight 80, so readers must parse them.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class WeekSummary implements Serializable{
/* { "start_date": "2017-12-21", "end_date": "2017-12-27",
"total_calories": "3116",
 "total_protein": "201", "total_carbohydrate": "148",
 "total_fat": "258",
 "average_calories": "3116",
 "average_weight": 80,
 "change_in_weight": 0, "no_of_entries": 14 }*/
    public String start_date ;
    public String end_date;
    public String total_calories;
    public  String total_protein;
    public  String total_carbohydrate;
    public  String total_fat;
    public  String average_calories;
    public String average_weight;
    public  String change_in_weight;
    public String no_of_entries;
}

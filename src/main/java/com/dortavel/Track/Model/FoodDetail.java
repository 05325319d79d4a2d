/*
 * Mutable bean with a getter and setter per field, except user_id, which only has a setter. Every
 * value, quantities and macros included, is held as a String. Callers that add up calories or
 * macros must parse the text themselves and handle null or non-numeric values. Which fields are
 * filled depends on where the row came from: entry_id, entry_date, daytiming and type_of_food
 * describe a logged entry, while a search or favourite result may leave them null.
 */
package com.dortavel.Track.Model;

/**
 * A food as the nutrition screens list it: a logged entry (entry id, date, meal time, food type)
 * or a search / favourite result, with its quantity, measurement and macros.
 */
public class FoodDetail
{
    /**
     * id and foodItem_id are separate fields, set and read independently; the model does not
     * derive one from the other.
     */
    private String id;
    private String foodItem_id;
    private String user_id;
    private String name;
    private String units;
    private String measurement;
    /**
     * Macros are kept as the text received; null means the field was never set, which is not the
     * same as "0".
     */
    private String calories;
    private String carbohydrate;
    private String protein;
    private String fat;
    private String entry_id;
    private String entry_date;
    private String daytiming;
    private String type_of_food;
    /**
     * A flag held as text like the other values, so callers compare strings rather than booleans.
     */
    private String is_favorite;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFoodItem_id() {
        return foodItem_id;
    }

    public void setFoodItem_id(String foodItem_id) {
        this.foodItem_id = foodItem_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(String carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getEntry_id() {
        return entry_id;
    }

    public void setEntry_id(String entry_id) {
        this.entry_id = entry_id;
    }

    public String getEntry_date() {
        return entry_date;
    }

    public void setEntry_date(String entry_date) {
        this.entry_date = entry_date;
    }

    /**
     * The meal time (breakfast, lunch ...) the entry was logged under; CommonUtils filters the
     * day's entries by it.
     */
    public String getDaytiming() {
        return daytiming;
    }

    public void setDaytiming(String daytiming) {
        this.daytiming = daytiming;
    }

    public String getType_of_food() {
        return type_of_food;
    }

    public void setType_of_food(String type_of_food) {
        this.type_of_food = type_of_food;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }
}

/*
 * Room maps the public fields directly and reaches the private key through its getter and setter.
 * Because fooditem_id is the primary key, saving a second row with the same id collides with the
 * first; the insert's conflict strategy decides whether that replaces the row, is ignored or
 * fails. Numbers such as calories and quantity are text columns, so SQL sorting or comparison on
 * them works on strings unless cast.
 */
package com.dortavel.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A food item kept on the device as a quick entry, one row of the fooddata table, keyed by
 * fooditem_id. Every value is stored as a string, as the server sends it.
 */
@Entity(tableName = "fooddata")
public class FoodItemDataBase {

    @PrimaryKey
    @NonNull
    private String fooditem_id = "";

    /**
     * id is a column of its own, separate from fooditem_id, and is not part of the key.
     */
    public String quantity, name, measurement_description, daytiming, calories, carbohydrate, protein, fat, id;

    @NonNull
    public String getFooditem_id() {
        return fooditem_id;
    }

    public void setFooditem_id(@NonNull String fooditem_id) {
        this.fooditem_id = fooditem_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMeasurement_description() {
        return measurement_description;
    }

    public void setMeasurement_description(String measurement_description) {
        this.measurement_description = measurement_description;
    }

    public String getDaytiming() {
        return daytiming;
    }

    public void setDaytiming(String daytiming) {
        this.daytiming = daytiming;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

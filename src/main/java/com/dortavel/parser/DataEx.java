package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

/**
 * An element of ResponseParser.data for the exercise screens: a logged day (entry_date, actual,
 * target, data) or a search result (id, name, result_type "exercise"/"circuit", is_favorite,
 * showinstructions, exercises).
 */
public class DataEx implements Serializable {
    public String id;
    public String name;
    public String result_type;
    public String is_favorite;
    public String showinstructions;
    public List<ExercisesNew> exercises;
    public String entry_date;
    public Actual actual;
    public TargetEx target;
    public List<NewData> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    public String getIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(String is_favorite) {
        this.is_favorite = is_favorite;
    }

    public List<ExercisesNew> getExercises() {
        return exercises;
    }
}

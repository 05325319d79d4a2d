/*
 * Room entity: the primary key is a private field that Room reaches through its getter and setter,
 * while the name, avatar and image-flag columns are public fields that Room maps directly.
 */
package com.dortavel.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user that the signed-in user follows, kept on the device as one row of the follwers table,
 * keyed by user_id.
 */
@Entity(tableName = "follwers")
public class FollowersDataBaseModel {

    @PrimaryKey
    @NonNull
    private String user_id = "";

    /**
     * Nullable columns, reachable both as public fields and through the getters and setters below.
     */
    public String first_name, last_name, avatar, is_default_image;

    @NonNull
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(@NonNull String user_id) {
        this.user_id = user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_default_image() {
        return is_default_image;
    }

    public void setIs_default_image(String is_default_image) {
        this.is_default_image = is_default_image;
    }
}

/*
 * Serializable bean: the user id and names have getters and setters, while avatar and
 * is_default_image only have setters and are read through their public fields.
 */
package com.dortavel.parser;

import java.io.Serializable;

/**
 * A follower (or commenter) that can be tagged in a comment.
 */
public class Followers implements Serializable {
    public String user_id;
    public String first_name;
    public String last_name;
    public String avatar;
    public String is_default_image;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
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

    /**
     * The setters do no checking, and the fields are public and can also be written directly.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_default_image(String is_default_image) {
        this.is_default_image = is_default_image;
    }
}

package com.dortavel.parser;

import java.io.Serializable;

/**
 * One card of the dashboard list: an offer, event or message with its title, image and sender.
 */
public class DashBoardNewData implements Serializable {
    public String id;
    public String typeOfOffer;
    public String title;
    public String image;
    public String avatar;
    public String name;
    public String message;

    public String getId() {
        return id;
    }

    public String getTypeOfOffer() {
        return typeOfOffer;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}

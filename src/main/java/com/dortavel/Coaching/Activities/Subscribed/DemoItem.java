/*
 * Holds a title, description and image URL as public fields, set once by the constructor.
 */
package com.dortavel.Coaching.Activities.Subscribed;

public class DemoItem {
    public String imageUrl;
    public String title;
    public String Description;

    public DemoItem(String title, String description, String imageUrl) {
        this.title = title;
        Description = description;
        this.imageUrl = imageUrl;
    }
}

/*
 * Holds a title, a description and an image URL as public fields set once by the constructor.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

public class DemoItem {
    public String title;
    public String Description;
    public String imageUrl;

    public DemoItem(String title, String Description, String imageUrl) {
        this.title = title;
        this.Description = Description;
        this.imageUrl=imageUrl;
    }
}

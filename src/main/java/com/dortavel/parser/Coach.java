package com.dortavel.parser;

import java.io.Serializable;

/**
 * A coach as the subscription, consultation and select-coach replies carry it. Passed in Intents
 * as a list (extra "coaches"); toString gives the name shown in the coach chooser.
 */
public class Coach implements Serializable {
    public String id;
    public String name;
    public String first_name;
    public String last_name;
    public String coach_type;
    public String image;
    public String avatar;

    @Override
    public String toString() {
        return first_name + " " + last_name;
    }
}

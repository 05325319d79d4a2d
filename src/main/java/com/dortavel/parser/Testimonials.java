/*
 * One testimonial with avatar, message, name, id and timestamps as text, listed in
 * ResponseParser.testimonials.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Testimonials implements Serializable {

    public String avatar;
    public String message;
    public String name;
    public String id;
    public String created_at;
    public String updated_at;
    public String deleted_at;

}

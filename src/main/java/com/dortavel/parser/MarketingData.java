/*
 * Setter-only bean: every field is public and read directly, while the setters let code build an
 * item field by field. Status and approval flags, goals and dates are held as the strings given.
 * image_links, video_thumbnail_link and image_link have no setter, so they are filled by assigning
 * the field directly.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

/**
 * A marketing item (testimonial, client result, video, banner) with its coaches and media.
 */
public class MarketingData implements Serializable {
    public String id;
    public String user_id;
    public String posted_by_user_status;
    public String is_admin_approved;
    public String name;
    public String type;
    public String description;
    public String message;
    public String primary_goal;
    public String secondary_goal;
    public String video_link;
    public String video_thumbnail_link;
    public String image_link;
    public String created_at;
    /**
     * A single string kept next to the coachs list; the two are set separately, and nothing here
     * keeps them in step.
     */
    public String coachs_user_ids;
    public List<ImageLinks> image_links;
    public List<CoachNew> coachs;

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setPosted_by_user_status(String posted_by_user_status) {
        this.posted_by_user_status = posted_by_user_status;
    }

    public void setIs_admin_approved(String is_admin_approved) {
        this.is_admin_approved = is_admin_approved;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrimary_goal(String primary_goal) {
        this.primary_goal = primary_goal;
    }

    public void setSecondary_goal(String secondary_goal) {
        this.secondary_goal = secondary_goal;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCoachs_user_ids(String coachs_user_ids) {
        this.coachs_user_ids = coachs_user_ids;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this item.
     */
    public void setCoachs(List<CoachNew> coachs) {
        this.coachs = coachs;
    }
}

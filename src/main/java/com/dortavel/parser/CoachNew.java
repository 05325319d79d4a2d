/*
 * Public fields with setters only, so readers use the fields directly; being Serializable lets it
 * travel inside a MarketingData or KnowledgePost passed between screens.
 */
package com.dortavel.parser;

import java.io.Serializable;

/**
 * A coach attached to a marketing item or a post (MarketingData.coachs, KnowledgePost.coachs).
 */
public class CoachNew implements Serializable {
    public String id;
    public String name;
    public String last_name;
    public String coach_type;
    public String complete_image;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setCoach_type(String coach_type) {
        this.coach_type = coach_type;
    }

    public void setComplete_image(String complete_image) {
        this.complete_image = complete_image;
    }
}

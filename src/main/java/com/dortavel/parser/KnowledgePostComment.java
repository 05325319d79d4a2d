/*
 * Serializable comment on a post, holding its text, flags and timestamps as strings, the
 * commenting KnowledgeUser and a list of TaggedUserData; only coach_type and comment have
 * accessors.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class KnowledgePostComment implements Serializable {

    public String id,post_id,comment,created_at,updated_at,deleted_at,coach_type,is_default_image;
    public KnowledgeUser user;
    /**
     * Nothing here initializes this list, so it stays null until assigned.
     */
    public List<TaggedUserData> tagged_users_data;

    public String getCoach_type() {
        return coach_type;
    }

    public void setCoach_type(String coach_type) {
        this.coach_type = coach_type;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

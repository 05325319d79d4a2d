/*
 * A user's stored knowledge post filter: post type, two categories and title, with ids and
 * timestamps. ResponseParser holds it as user_knowledge_post_filter.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class UserKnowledgeFilter implements Serializable {

    public String id;
    public String user_id;
    public String post_type;
    public String category1;
    public String category2;
    public String title;
    public String created_at;
    public String updated_at;
    public String deleted_at;

}

/*
 * Serializable set of string fields describing a post's title, type, two categories and
 * timestamps.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class KnowledgeFilter implements Serializable {

    public String id,title,post_type,category1,category2,user_id,created_at,updated_at,deleted_at;

}

/*
 * Serializable post summary with categories and like, comment and bookmark totals as strings, plus
 * a list of image strings.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class RelatedPost implements Serializable {

    public String id,user_id,post_type,category1,category2,created_at,total_likes,total_comments,total_bookmarks,
    entry_date,title;
    public List<String> images;
}

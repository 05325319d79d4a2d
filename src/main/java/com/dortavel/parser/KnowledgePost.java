package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

/**
 * A knowledge / community post (article, video, question, health tip, client result ...) with
 * its images, author, counts, comments and related posts. is_Header tells the home feed whether
 * the row is a post ("1") or the feed header ("0").
 */
public class KnowledgePost implements Serializable {
    public String id;
    public String title;
    public String sub_title;
    public String content;
    public String post_type;
    public String category1;
    public String category2;
    public String created_at;
    public String entry_date;
    public String thumbnail;
    public String videolink;
    public String video_type;
    public String is_like;
    public String is_bookmmark;
    public String total_likes;
    public String total_comments;
    public String total_bookmarks;
    public String is_Header;
    public List<KnowledgeImages> images;
    public List<KnowledgePostComment> comments;
    public List<RelatedPost> related_posts;
    public PostedBy posted_by;
    public List<CoachNew> coachs;

    public String getIs_Header() {
        return is_Header;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public void setTotal_likes(String total_likes) {
        this.total_likes = total_likes;
    }
}

/*
 * Holds one group comment with its user, image and timestamps, plus three local booleans.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class GroupChatComment implements Serializable {
    public String comment;
    public String group_chat_id;
    public String created_at;
    public String deleted_at;
    public String is_self;
    public String id;
    public String updated_at;
    public String user_id;
    public String image;
    public GropuUser user;
    public boolean showName;
    public boolean isDateHeader;
    /**
     * isSelf is a separate boolean from the is_self string; nothing here keeps them in step.
     */
    public boolean isSelf;
}

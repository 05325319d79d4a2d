/*
 * Serializable profile of a poster or commenter: names, avatar, coach type and status flags as
 * strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class KnowledgeUser implements Serializable {

    public String id,name,is_default_image,first_name,last_name,user_avatar,coach_type,posted_by_user_status;

}

/*
 * Serializable author details: names, avatar, default-image flag, coach type and status, all
 * strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PostedBy implements Serializable {

    public String id,name,avatar,is_default_image,coach_type,first_name,last_name,posted_by_user_status;
}

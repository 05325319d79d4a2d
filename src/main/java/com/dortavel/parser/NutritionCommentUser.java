/*
 * Serializable minimal user: id, first and last name, and avatar, all strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class NutritionCommentUser implements Serializable {

    public String id,first_name,last_name,user_avatar;
}

/*
 * Serializable dated comment carrying coachs_user_id, user_id, user and comment types as strings,
 * plus a UserWeight.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Qualitive implements Serializable {

    public String id,coachs_user_id,user_id,user_type,entry_date,comment,comment_type;
    private UserWeight user;
}

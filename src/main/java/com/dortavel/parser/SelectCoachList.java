/*
 * Links a Coach object to id, user_id and timestamp text; ResponseParser keeps a list of these in
 * selectCoachList.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class SelectCoachList implements Serializable {
    public Coach coach;
    public String id;
    public String user_id;
    public String created_at;
    public String updated_at;
    public String deleted_at;

}

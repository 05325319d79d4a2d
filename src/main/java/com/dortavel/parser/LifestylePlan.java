/*
 * Serializable lifestyle instruction tied to a user_id, with creation, update and deletion
 * timestamps as strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class LifestylePlan implements Serializable {

    public String id,instruction,user_id,created_at,updated_at,deleted_at;
}

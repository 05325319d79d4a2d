/*
 * Serializable link between a user_id and a coach_id with creation, update and deletion
 * timestamps.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PrivateChatData implements Serializable {

    public String id,user_id,coach_id,created_at,updated_at,deleted_at;

}

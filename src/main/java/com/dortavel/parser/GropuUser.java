/*
 * Holds a user's id, avatar and name strings for GroupChatComment.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class GropuUser implements Serializable {
    public String last_name;
    public String avatar;
    public String id;
    public String first_name;
    public String name;
}

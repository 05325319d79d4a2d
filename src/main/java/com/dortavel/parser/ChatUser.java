/*
 * Holds id, avatar and three name strings; no code here derives name from the others.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ChatUser implements Serializable {
    public String avatar;
    public String name;
    public String last_name;
    public String id;
    public String first_name;
}

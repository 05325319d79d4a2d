package com.dortavel.parser;

import java.io.Serializable;

/**
 * A message of the private chat with the coach. is_self comes from the server; isSelf and
 * isDateHeader are set by the chat screen (a date header row has only updated_at).
 */
public class PrivateChat implements Serializable {
    public String id;
    public String comment;
    public String image;
    public String is_self;
    public String updated_at;
    public boolean isSelf;
    public boolean isDateHeader;
}

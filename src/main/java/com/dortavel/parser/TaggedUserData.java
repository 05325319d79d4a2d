/*
 * A user_id and name pair, both held as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TaggedUserData implements Serializable {

    public String user_id;
    public String name;

}

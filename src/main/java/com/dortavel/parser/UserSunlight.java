/*
 * Avatar, first and last name and id of one user, held as text.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class UserSunlight implements Serializable {

    public String avatar;
    public String first_name;
    public String last_name;
    public String id;

}

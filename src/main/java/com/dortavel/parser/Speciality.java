/*
 * A content string paired with order_id. Because order_id is text, sorting needs it parsed first:
 * as strings, "10" sorts before "9".
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Speciality implements Serializable {

    public String content;
    public String order_id;

}

/*
 * A third class with Deficit's value and type fields; none extend one another.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class DeficitProgress implements Serializable {
    public String value;
    public String type;
}

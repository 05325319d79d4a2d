/*
 * A named screen with its list of instruction strings; the list stays null until assigned.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class Screens implements Serializable {

    public List<String> instruction = null;
    public String name;

}

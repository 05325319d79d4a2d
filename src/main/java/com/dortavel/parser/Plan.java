/*
 * Serializable minimal plan reference holding only an id and a name.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Plan implements Serializable {

    public String id, name;
}

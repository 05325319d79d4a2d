/*
 * Serializable wrapper around a single instruction string, with no other state or behaviour.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class Instructions implements Serializable {

    public String instruction;

}

package com.dortavel.parser;

import java.io.Serializable;

/**
 * Element type of the profile screens' userDetails list, which they declare and never fill.
 */
public class UserDetails implements Serializable {
}

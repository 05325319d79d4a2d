/*
 * Declares an empty serializable class with no fields or methods.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CoachMetaData implements Serializable {
}

/*
 * An empty serializable class that carries no state at all.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CoachType implements Serializable {
}

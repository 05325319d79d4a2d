/*
 * A single weight value as text; ResponseParser holds it as target_weight.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class TargetWeight implements Serializable {

    public String weight;

}

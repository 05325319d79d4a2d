/*
 * Serializable pairing of an Intensity label with its Met_value string, exposed through getters
 * and setters whose names differ in case from the capitalized field names they read and write.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class MetValue implements Serializable {

    public String Intensity;
    public String Met_value;

    public String getIntensity() {
        return Intensity;
    }

    public void setIntensity(String intensity) {
        Intensity = intensity;
    }

    public String getMet_value() {
        return Met_value;
    }

    public void setMet_value(String met_value) {
        Met_value = met_value;
    }
}

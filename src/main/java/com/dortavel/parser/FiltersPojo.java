/*
 * Holds three lists of string options: addresses, dates and cities.
 */
package com.dortavel.parser;

import java.io.Serializable;
import java.util.List;

public class FiltersPojo implements Serializable {
    public List<String> location_address;
    public List<String> date;
    public List<String> location_city;
}

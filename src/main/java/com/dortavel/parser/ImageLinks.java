/*
 * Pairs a url string with an is_video marker string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class ImageLinks implements Serializable {
    public String is_video;
    public String url;
}

/*
 * Serializable media entry pairing a url with an is_video flag held as a string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class KnowledgeImages implements Serializable {

    public String url,is_video;

}

/*
 * Same shape as MarketingData3 plus an image_url, with every value held as a string.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class MarketingData4 implements Serializable {

    public String image_id, content, image_url,order_id;
}

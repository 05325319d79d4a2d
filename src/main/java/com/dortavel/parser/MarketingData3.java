/*
 * Serializable content item with an image id, text content and an order id, all strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class MarketingData3 implements Serializable {

    public String image_id, content,order_id;

}

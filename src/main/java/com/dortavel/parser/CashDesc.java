/*
 * Pairs a content string with an order_id string; both start null.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class CashDesc implements Serializable {
    public String content;
    public String order_id;
}

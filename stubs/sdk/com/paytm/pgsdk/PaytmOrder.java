// Stand-in for the Paytm PG SDK (com.paytm.pgsdk.PaytmOrder).
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one order (order id, amount, checksum...); kept as given.
 */
public class PaytmOrder {

    private final Map<String, String> requestParams;

    public PaytmOrder(Map<String, String> requestParams) {
        this.requestParams = new HashMap<>(requestParams);
    }

    Map<String, String> getRequestParams() {
        return requestParams;
    }
}

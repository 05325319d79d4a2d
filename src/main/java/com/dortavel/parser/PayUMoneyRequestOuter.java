/*
 * Serializable envelope with response code, message, status and error code around one
 * PayUMoneyRequest result.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PayUMoneyRequestOuter implements Serializable {

    public String responseCode,message,status,errorCode;
    public PayUMoneyRequest result;

}

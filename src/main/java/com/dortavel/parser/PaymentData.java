/*
 * Serializable pair of an amount and a type, both strings.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PaymentData implements Serializable {

    public String amount, type;
}

/*
 * Serializable flat record of a payment transaction: identifiers, status, amounts, discounts and
 * offers, payer contact and address, numbered udf and field slots, hash, and bank and card
 * details.
 */
package com.dortavel.parser;

import java.io.Serializable;

public class PayUMoneyRequest implements Serializable {

    /**
     * Every value, amounts included, is a string, so arithmetic or comparison needs parsing first,
     * and unset fields stay null.
     */
    public String id,mihpayid, mode,status, unmappedstatus, key, txnid, amount, additionalCharges, discount, offer_key, offer_type, offer_availed,
            error, error_Message, net_amount_debit, addedon, productinfo, firstname, lastname, address1, address2, city,state, country, zipcode, email, phone, udf1, udf2, udf3, udf4, udf5,
            udf6, udf7,udf8, udf9, udf10, hash, field1, field2, field3, field4, field5, field6, field7,field8, field9, payuMoneyId, paymentId, pg_TYPE, encryptedPaymentId, bank_ref_num, bankcode,meCode,cardnum,createdOn,name_on_card,cardhash,
    cardToken,card_type,postUrl,paisa_mecode,version,additional_param,calledStatus,offer_failure_reason,card_merchant_param,fetchAPI,postBackParamId,amount_split,pg_ref_no;
}

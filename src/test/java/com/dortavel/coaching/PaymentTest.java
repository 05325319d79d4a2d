/*
 * Takes a new client's checkout from the plan screen and checks coupons and payment outcomes.
 * checkout and applyCoupon are the shared steps. applyCoupon clears old toasts before applying, so
 * its wait ends on the coupon's own reply. The payment tests check that no subscription is
 * created, either after a failed payment or after a success reported only through the payment
 * screen's result.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.CommonUtils;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The checkout of a plan: coupons and their prices (also from a coupon link), and payments that stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** A new client's checkout of the plan that the plan screen offers first (3 months, Rs 7499). */
    static Activity checkout() {
        Activity plans = PlanBrowseTest.plans(newClient(), PASSWORD);
        click(plans, R.id.tvPayRs);
        return next();
    }

    static String amount(Activity checkout) {
        return ((TextView) checkout.findViewById(R.id.tvAmountToBePaid)).getText().toString();
    }

    static void applyCoupon(Activity checkout, String code) {
        // Without this reset, a toast left over from an earlier step would end the wait at once.
        ShadowToast.reset();
        type(checkout, R.id.etEnterCoupon, code);
        click(checkout, R.id.tvApplyCoupon);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void couponThenUnpaidPaymentRecordsNoSubscription() {
        Activity checkout = checkout();
        assertEquals("Rs 7499", amount(checkout));
        applyCoupon(checkout, "FIT10");
        assertEquals("Coupon Applied Successfully", ShadowToast.getTextOfLatestToast());
        // FIT10 takes off 10%: 7499 less 749.9 is 6749.1, shown as Rs 6749.
        assertEquals("Rs 6749", amount(checkout));
        ((RecyclerView) checkout.findViewById(R.id.rvPaymentOptions)).getChildAt(0).findViewById(R.id.llPaymentOption).performClick();
        // The first payment option is chosen before paying, and toasts are reset again so that the
        // failure message is the one read.
        ShadowToast.reset();
        click(checkout, R.id.tvPayNow);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // trim() lets the message match even if it carries surrounding whitespace.
        assertEquals("Payment Transaction Failed", ShadowToast.getTextOfLatestToast().trim());
        assertTrue(get("users/getAllSubscriptions/0").contains("\"userSubscriptions\":[]"));
        assertFalse(CommonUtils.getPreferencesBoolean(checkout, "isSubscribed"));
    }

    @Test
    public void paymentReportedPaidByTheAppAloneMakesNoSubscriber() {
        Activity checkout = checkout();
        click(checkout, R.id.tvPayNow);
        // Paying shows a progress dialog, and once it closes the checkout holds its payment
        // parameters.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The transaction id is read from the private mPaymentParams field by reflection, so the
        // made-up success response below names the checkout's own transaction.
        PayUmoneySdkInitializer.PaymentParam order = ReflectionHelpers.getField(checkout, "mPaymentParams");
        String paid = "{\"result\":{\"txnid\":\"" + order.getParams().get("txnid") + "\",\"status\":\"success\",\"amount\":\"7499\"}}";
        ShadowToast.reset();
        // The result is delivered as if the payment activity had returned RESULT_OK with a
        // successful response for 7499.
        shadowOf(checkout).receiveResult(new Intent(checkout, PayUmoneyActivity.class), Activity.RESULT_OK, new Intent().putExtra(
                PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, paid, "")));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        // Even so, the app reports the payment as not completed and records no subscription.
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertTrue(get("users/getAllSubscriptions/0").contains("\"userSubscriptions\":[]"));
        assertFalse(CommonUtils.getPreferencesBoolean(checkout, "isSubscribed"));
    }

    @Test
    public void couponLinkTakesTheCouponOffThePlansPriceOnce() {
        startAndLogIn(CLIENT, CLIENT_PASSWORD);
        Activity checkout = LinkTest.openLink("https://coachapp.example/?coupon=FLAT500&planid=401");
        assertTrue(texts(checkout).contains("Coaching - 1 month"));
        // Plan 401 costs 2999, and FLAT500 is taken off once: 2999 - 500 = 2499, not 1999.
        assertEquals("Rs 2499", amount(checkout));
    }

    @Test
    public void wrongCouponKeepsThePriceAndFlatCouponTakesRupeesOff() {
        Activity checkout = checkout();
        applyCoupon(checkout, "NOPE10");
        assertEquals("Invalid coupon code", ShadowToast.getTextOfLatestToast());
        // An invalid code leaves the price at 7499.
        assertEquals("Rs 7499", amount(checkout));
        type(checkout, R.id.etEnterCoupon, "");
        // With the code field empty, the apply button is not clickable.
        assertFalse(checkout.findViewById(R.id.tvApplyCoupon).isClickable());
        applyCoupon(checkout, "FLAT500");
        // FLAT500 takes off 500 rupees: 7499 - 500 = 6999.
        assertEquals("Rs 6999", amount(checkout));
    }
}

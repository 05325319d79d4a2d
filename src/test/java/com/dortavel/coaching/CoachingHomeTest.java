/*
 * Starts from the checkout screen built by PaymentTest, taps pay and reads the order parameters
 * the app built. It marks that transaction as paid and feeds a successful PayUmoney response into
 * the checkout's activity result. It then waits for the subscribed flag and checks the toast and
 * the stored subscription. Finally it follows the dialog into the coaching home, whose coaching
 * tab starts the same screen again.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.CoachingHome;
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

/**
 * The only test that makes a subscriber. It records in the backend
 * replacement's store that the order the app opened was paid (test code only), then hands the app's
 * own PayUmoney result handling the gateway's success; the app saves it, subscribes the client and
 * opens the coaching home.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachingHomeTest {

    @Test
    public void paidPlanMakesASubscriberWithCoachingHome() {
        Activity checkout = PaymentTest.checkout();
        click(checkout, R.id.tvPayNow);
        // Waits for the dialog opened by pay to close, after which the activity's payment params
        // are read.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // mPaymentParams is read by reflection; its txnid ties the recorded payment to the order
        // the app opened.
        PayUmoneySdkInitializer.PaymentParam order = ReflectionHelpers.getField(checkout, "mPaymentParams");
        // The payment is recorded before the result is delivered, with the same amount, 7499, as
        // the success JSON below.
        recordPayment(order.getParams().get("txnid"), "7499");
        String paid = "{\"result\":{\"txnid\":\"" + order.getParams().get("txnid") + "\",\"status\":\"success\",\"amount\":\"7499\"}}";
        Intent result = new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                new TransactionResponse(TransactionResponse.TransactionStatus.SUCCESSFUL, paid, ""));
        // receiveResult delivers RESULT_OK and the response to the checkout as if the PayUmoney
        // activity had returned.
        shadowOf(checkout).receiveResult(new Intent(checkout, PayUmoneyActivity.class), Activity.RESULT_OK, result);
        idleUntil(() -> CommonUtils.getPreferencesBoolean(checkout, "isSubscribed"));
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertTrue(get("users/getAllSubscriptions/0").contains("\"plan_id\":\"402\""));
        Dialog subscribed = ShadowDialog.getLatestDialog();
        subscribed.findViewById(R.id.tvGotoCoaching).performClick();
        CoachingHome home = next();
        RecyclerView coaches = home.findViewById(R.id.coachesRLV);
        // The new subscriber's coach list must show exactly one coach.
        idleUntil(() -> coaches.getChildCount() == 1);
        click(home, R.id.llCoaching);
        // Tapping the coaching tab on the coaching home starts CoachingHome again, checked by the
        // class of the next started intent.
        assertEquals(CoachingHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Runs the checkout screen for a subscription plan. It works out the payable amount from the plan
 * price, an optional coupon and the user's wallet cash, then takes payment through Paytm or
 * PayUmoney and records it on the server. onCreate fills the price state from one of three
 * sources: a planidWeb extra, extras carrying TXN_AMOUNT, or a deep-link Uri, and some deep links
 * only route to other screens. The coupon handlers, the wallet checkbox and startPayment share the
 * fields txnAmountToBepaid, sendMo, showAmt and finalPriceToSend, and startPayment reads the final
 * amount back from the payable label. A successful payment runs saveTransaction, then
 * callSubscribeUserApi, then the subscription dialog.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLearnActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.LoginRegisterSplashPreference.SignUpActivity;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.TermAndCondition;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.adapter.PaymentAdapter;
import com.dortavel.parser.PayUMoneyRequestOuter;
import com.dortavel.parser.ResponseParser;
import com.dortavel.payumoney.AppEnvironment;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AdapterClickListener so that PaymentAdapter rows report the tapped index through
 * onClick(int). Implements PaymentResultListener so that Razorpay checkout results arrive in
 * onPaymentSuccess and onPaymentError.
 */
public class ChoosePaymentActivity extends BaseActivity2 implements AdapterClickListener, PaymentResultListener {
    private static final String TAG = "ChoosePaymentActivity";
    private boolean isApplied = false;
    private Context mContext;
    private TextView tvApplyCoupon, tvPlanName, tvPlanNameL, tvAvailableCash, tvUsableCash, tvPayNow, tvCoupan, tvCoupanN, tvApplied, tvAfterCouponApply;
    private TextView tvAmountToBePaid;
    private TableRow tblDisCountRow;
    private EditText etEnterCoupon;
    private List<String> alData;
    private List<PaymentOption> alData1;
    private RecyclerView rvPaymentOptions;
    private PaymentAdapter adapter;
    private LinearLayout cardCoupan, llSuccess, llContactUs;
    private TextView tvPlanP, tvFinalPR, tvSubTotal, tvDiscountedP, tvFitCAsh, tvDuration;
    private TableRow tblDiscountedP, tblExtraTblDis, tblSubTotal, tblFinalP, tblFitgalxyCAsh;
    /**
     * txnAmountToBepaid holds a price as text, and its meaning shifts over time. First it is the
     * plan price before wallet cash. After a coupon it is the rounded post-coupon price. Inside
     * startPayment it becomes the number shown on the payable label, and the analytics in
     * saveTransaction report that value.
     */
    private String txnAmountToBepaid, usableCash, imageSett, oroginalP;
    private String Subtotal, DiscouExtracoupondiscountntedprice, Discountedprice, Fitgalaxycash, Discountapplied, Finalprice;
    /**
     * 0 selects Paytm and 1 selects PayUmoney in startPayment. saveTransaction reads it again to
     * choose how to package the gateway response, so it must not change between starting a payment
     * and saving it.
     */
    private int paymentMethodChosen;
    private boolean isItemSelcted;
    /**
     * finalPriceToSend is the working double for coupon maths and the wallet checkbox. The coupon
     * handlers set it to the post-coupon price, minus wallet cash in some branches.
     */
    private double finalPriceToSend, oneDayPrice;
    private ImageView ivBackk;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    /**
     * planIdSelectedByUser comes from the planidWeb extra, from the extra named CHECKSUMHASH, or
     * from the planid query parameter. It is used in coupon URLs, as the PayUmoney product name,
     * in analytics and in the subscribe URL.
     */
    private String planIdSelectedByUser;
    private String hashMine;
    private CardView cardPayNow;
    private EditText etPhonea, etEmail;
    private CheckBox cbPaisa;
    private ShimmerFrameLayout shimmerViewContainer;
    private RelativeLayout rlvMAin;
    private TextView tvPayRs1, tvViewMoree;
    private Uri uri;
    /**
     * coupanId stays empty until updatePrice stores the server's coupon id. A non-empty value adds
     * one more path segment to the subscribe URL.
     */
    private String coupanId = "";
    /**
     * orderCounter starts at 1000 and is appended to the user id to form the Paytm customer id. It
     * rises by one after each Paytm attempt.
     */
    int orderCounter = 1000;
    private String intentUrl = "";
    private int durationMonth = 0, durationDay = 0;
    private Uri deepLink = null;
    private String dataDesc = "";
    private String planPrice,planOriginalPrice;
    /**
     * fromWhere defaults to the plan flow and can be overridden by the fromWhere extra.
     * showSubscriptionDialog uses it to pick where the user goes after a successful purchase.
     */
    private String fromWhere = "dortavelPlan";
    private CleverTapAPI cleverTapDefaultInstance;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * sendMo is the wallet cash to spend, which is the smaller of the stored fit_cash and the
     * plan's usable cash. For example, fit_cash 300 and usable 200 give 200, while fit_cash 150
     * and usable 200 give 150. It is subtracted from prices and posted as cash_used.
     */
    private String sendMo;
    /**
     * showAmt is the amount on the payable labels, kept as text so the wallet checkbox can add
     * sendMo back or take it off. amtTobePaid records the same value when the price is first
     * computed.
     */
    private String showAmt,amtTobePaid;

    AppEventsLogger appEventsLogger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Facebook and Firebase loggers are created first because startPayment and saveTransaction
        // log checkout and purchase events through these fields.
        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_choose_payment_new);
        // mContext must be assigned before initViews, because initViews reads the stored phone and
        // email through it.
        mContext = this;
        // Preloads Razorpay Checkout resources so that a later Checkout.open starts faster.
        Checkout.preload(getApplicationContext());
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
        initViews();
        setListeners();
        // initialiseList preselects the second option, so a pay tap works even if the user never
        // touches the list.
        initialiseList();
        setAdapter();
        // The shimmer placeholder is started in onResume, which runs after onCreate, so this
        // delayed task hides it about half a second after the screen opens.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
            }
        }, 500);
        ivBackk.setRotation(180);
        // The available wallet balance comes straight from the fit_cash preference. The usable
        // part is worked out per plan below.
        tvAvailableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + CommonUtils.getPreferencesString(mContext, "fit_cash"));
        try {
            if (getIntent() != null) {
                // The planidWeb path fixes the coupon text and plan id before the call, because
                // callApplyCupanNew builds its URL from the coupon field and planIdSelectedByUser.
                if (getIntent().hasExtra("planidWeb")) {
                    etEnterCoupon.setText("R0");
                    planIdSelectedByUser = getIntent().getStringExtra("planidWeb");
                    callApplyCupanNew();
                } else if (getIntent().hasExtra("TXN_AMOUNT")) {
                    rlvMAin.setVisibility(View.VISIBLE);
                    getIntentData();
                    txnAmountToBepaid = getIntent().getStringExtra("TXN_AMOUNT");
                    usableCash = getIntent().getStringExtra("availableCash");
                    imageSett = getIntent().getStringExtra("imageSet");
                    oroginalP = getIntent().getStringExtra("originalPrice");
                    tvPlanP.setText("Rs " + oroginalP);
                    tvPayRs1.setText("  Rs " + oroginalP);
                    CommonUtils.getRoundOfValue(txnAmountToBepaid);
                    tvPlanNameL.setText(getIntent().getStringExtra("PlanName"));
                    // Strips every dash from the duration extra and appends a suffix. For example,
                    // "- 3 Months" becomes "3 Months plan duration".
                    tvPlanName.setText(getIntent().getStringExtra("duration").replace("-", "").trim() + " plan duration");
                    // Picks the wallet cash to use. If fit_cash exceeds the plan's usable cash,
                    // the plan cap applies; otherwise the whole balance is used. The same rule
                    // appears in both coupon-with-plan handlers.
                    if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "fit_cash")) > CommonUtils.parseInt(usableCash)) {
                        tvUsableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + usableCash);
                        tvFitCAsh.setText("Rs " + usableCash);
                        sendMo = usableCash;
                    } else {
                        tvUsableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + CommonUtils.getPreferencesString(mContext, "fit_cash"));
                        sendMo = CommonUtils.getPreferencesString(mContext, "fit_cash");
                        tvFitCAsh.setText("Rs " + CommonUtils.getPreferencesString(mContext, "fit_cash"));
                    }
                    // The two-argument Html.fromHtml exists only from API 24, so older devices use
                    // the deprecated one-argument form with the same HTML.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Spanned spanned = Html.fromHtml(getIntent().getStringExtra("desc"), Html.FROM_HTML_MODE_LEGACY);
                        tvDuration.setText(spanned);
                    } else {
                        Spanned spanned = Html.fromHtml(getIntent().getStringExtra("desc"));

                        tvDuration.setText(spanned);
                    }
                    dataDesc = getIntent().getStringExtra("desc");
                    // The payable amount is the price minus wallet cash. For example, price 1000
                    // and sendMo 200 show "Rs 800" on both labels.
                    tvAmountToBePaid.setText("Rs " + String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)));
                    tvFinalPR.setText("Rs " + String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)));

                    // The final-price row is hidden when the original price text equals the
                    // payable amount, meaning nothing was taken off.
                    if (oroginalP.equalsIgnoreCase(String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)))) {
                        tblFinalP.setVisibility(View.GONE);
                    } else {
                        tblFinalP.setVisibility(View.VISIBLE);
                    }
                    tblDisCountRow.setVisibility(View.VISIBLE);
                    // originalPricee is original price minus transaction amount. The test below
                    // subtracts it from the original price again, which gives back the transaction
                    // amount, so the comparison is equal and the row is hidden here. The
                    // wallet-cash check further down may show the row again.
                    int originalPricee = (CommonUtils.parseInt(getIntent().getStringExtra("originalPrice"))-CommonUtils.parseInt(txnAmountToBepaid));
                    float oridinalPricee = CommonUtils.parseFloat(getIntent().getStringExtra("originalPrice"));
                    if ((CommonUtils.parseInt(getIntent().getStringExtra("originalPrice"))-originalPricee)==CommonUtils.parseInt(txnAmountToBepaid)) {
                        tblDiscountedP.setVisibility(View.GONE);
                    } else {
                        tblDiscountedP.setVisibility(View.VISIBLE);
                    }

                    // Prints original minus (original minus transaction), which is the transaction
                    // amount itself. For example, 1200 and 900 print "Rs 900".
                    tvDiscountedP.setText("Rs "+String.valueOf(CommonUtils.parseInt(getIntent().getStringExtra("originalPrice"))-originalPricee));
                    // Discount percentage from the float prices. For example, original 1200 and
                    // transaction 900 give (300 / 1200) * 100 = 25. The float's text form goes
                    // through CommonUtils.parseInt before the percent sign is added, and the row
                    // is shown only for a positive result.
                    float originalValueds = ((oridinalPricee - CommonUtils.parseFloat(txnAmountToBepaid)) / oridinalPricee) * 100;
                    tvApplied.setText(CommonUtils.parseInt(String.valueOf(originalValueds)) + "%");
                    if (originalValueds>0){
                        tblDisCountRow.setVisibility(View.VISIBLE);
                    }else {
                        tblDisCountRow.setVisibility(View.GONE);
                    }
                    // The discount and wallet rows are shown only when more than 1 unit of cash is
                    // used.
                    if (CommonUtils.parseInt(sendMo)>1){
                        tblDiscountedP.setVisibility(View.VISIBLE);
                        tblFitgalxyCAsh.setVisibility(View.VISIBLE);
                    }else {
                        tblFitgalxyCAsh.setVisibility(View.GONE);
                    }
                    // Both amount fields start at price minus wallet cash, matching the checked
                    // state of the wallet checkbox.
                    amtTobePaid = String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo));
                    showAmt=String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo));
                    Log.e("txtamt",amtTobePaid);
                    // The plan id for this path is carried in the extra named CHECKSUMHASH.
                    planIdSelectedByUser = getIntent().getStringExtra("CHECKSUMHASH");
                } else {
                    // Any other launch is treated as a deep link. When the Intent has no data,
                    // String.valueOf yields the text "null", which falls through to the no-query
                    // routing below.
                    intentUrl = String.valueOf(getIntent().getData());
                    // without a stored email the link is handed to sign-up
                    Log.e("uri is", intentUrl);
                    if (CommonUtils.getPreferencesString(mContext, "email").equalsIgnoreCase("")) {
                        // The privacy-policy link opens the terms screen even when no user is
                        // signed in. Every other link goes to sign-up with the link passed along
                        // as Data.
                        if (intentUrl.equalsIgnoreCase("https://coachapp.example/privacy-policy")) {
                            startActivity(new Intent(mContext, TermAndCondition.class));
                            finish();
                        } else {
                            Intent intent = new Intent(mContext, SignUpActivity.class);
                            // Combines CLEAR_TOP with NEW_TASK, and this screen finishes, so the
                            // back stack returns past this checkout.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("Data", intentUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // With a signed-in user the link is parsed. Any exception inside this
                        // block is caught by the inner handler and only logged.
                        uri = Uri.parse(intentUrl);
                        try {
                            Map<String, String> queryParams = new LinkedHashMap<String, String>();
                            String query = uri.getQuery();
                            Log.e("val is", query + intentUrl);
                            // Links without a query string only route elsewhere: the
                            // privacy-policy link, the learn link, or by default a knowledge
                            // article.
                            if (query == null) {
                                if (intentUrl.equalsIgnoreCase("https://coachapp.example/privacy-policy")) {
                                    startActivity(new Intent(mContext, TermAndCondition.class));
                                    finish();
                                } else if (intentUrl.equalsIgnoreCase("https://coachapp.example/learn")) {
                                    startActivity(new Intent(mContext, NewLearnActivity.class));
                                    finish();
                                } else {
                                    // The last path segment is used as the article id. For
                                    // example, a link ending "/articles/42" stores know_id "42" in
                                    // preferences and also passes it in the Intent.
                                    String[] parts = uri.toString().split("/");
                                    Log.e("id is", parts[parts.length - 1]);
                                    Intent intent = new Intent(mContext, KnowledgeArticalActivity2.class);
                                    intent.putExtra("position", "0");
                                    CommonUtils.savePreferencesString(mContext, "know_id", "" + parts[parts.length - 1]);
                                    intent.putExtra("know_id", "" + parts[parts.length - 1]);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                // Only links with a query string reveal the checkout layout. Links
                                // that route elsewhere leave it hidden.
                                rlvMAin.setVisibility(View.VISIBLE);
                                // Splits the query on '&' and URL-decodes each key and value. For
                                // example, "coupon=SAVE%2010&planid=7" maps coupon to "SAVE 10"
                                // and planid to "7". A bare "flag" maps to an empty value. The map
                                // only decides the branch below; the values are read again through
                                // getQueryParameter.
                                for (String param : query.split("&")) {
                                    int index = param.indexOf("=");
                                    if (index < 0) {
                                        queryParams.put(URLDecoder.decode(param, "UTF-8"), "");
                                        continue;
                                    }
                                    queryParams.put(URLDecoder.decode(param.substring(0, index), "UTF-8"),
                                            URLDecoder.decode(param.substring(index + 1), "UTF-8"));
                                }

                                // A coupon link hides the coupon card and applies the coupon with
                                // its plan id. If the coupon is empty and the plan id is empty,
                                // the user goes to MainPageNew instead.
                                if (queryParams.containsKey("coupon")) {
                                    etEnterCoupon.setText(uri.getQueryParameter("coupon"));
                                    planIdSelectedByUser = uri.getQueryParameter("planid");
                                    cardCoupan.setVisibility(View.GONE);
                                    if (!etEnterCoupon.getText().toString().isEmpty()) {
                                        callApplyCupanN();
                                    } else {
                                        if (planIdSelectedByUser.equalsIgnoreCase("")) {
                                            Intent intent = new Intent(mContext, MainPageNew.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }
                                    }
                                } else if (queryParams.containsKey("price")) {
                                    // A price link takes the amount, plan id and plan name
                                    // straight from the query. No wallet cash is subtracted here
                                    // unless the checkbox is toggled later.
                                    etEnterCoupon.setText("");
                                    planIdSelectedByUser = uri.getQueryParameter("planid");
                                    txnAmountToBepaid = String.valueOf(uri.getQueryParameter("price"));
                                    tvAmountToBePaid.setText("Rs " + uri.getQueryParameter("price"));
                                    tvFinalPR.setText("Rs " + uri.getQueryParameter("price"));
                                    tvPlanNameL.setText(uri.getQueryParameter("planName"));


                                } else if (queryParams.containsKey("updatetargets")) {
                                    // An updatetargets link stores the linked user id under
                                    // user_id_link and opens the details screen.
                                    CommonUtils.savePreferencesString(mContext, "user_id_link", uri.getQueryParameter("user_id"));
                                    startActivity(new Intent(mContext, GetDEtailsActivity.class));
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            // A failure while parsing or routing a link is only logged, so the
                            // screen stays as it is.
                            e.printStackTrace();

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the intent handling outside the deep-link block sends the user to
            // MainPageNew with a cleared task.
            Intent intent = new Intent(mContext, MainPageNew.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            e.printStackTrace();
        }

        etEnterCoupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Makes the apply action clickable only while the coupon field holds non-blank
                // text. The watcher fires only on text changes, so it does not run for the initial
                // empty field.
                if (editable.toString().trim().length() > 0) {
                    enableWidget(tvApplyCoupon);
                } else {
                    disableWidget(tvApplyCoupon);
                }
            }
        });
        // The box is checked before its listener is attached, so the initial state triggers no
        // listener call. The payable amounts computed above already assume the cash is used.
        cbPaisa.setChecked(true);
        cbPaisa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking sets showAmt to price minus cash, and unchecking adds the cash back to
                // showAmt. For example, price 1000 and sendMo 200 give 800 when checked and 1000
                // when unchecked. finalPriceToSend is parsed from this text, so showAmt must hold
                // a numeric string.
                isApplied = b;

                if (b){
                    showAmt=String.valueOf(CommonUtils.parseInt(txnAmountToBepaid)-CommonUtils.parseInt(sendMo));
                }else {
                    showAmt=String.valueOf(CommonUtils.parseInt(showAmt)+CommonUtils.parseInt(sendMo));
                }

                tvAmountToBePaid.setText("Rs " + showAmt);
                tvFinalPR.setText("Rs " + showAmt);
                finalPriceToSend = Double.parseDouble(showAmt);
            }
        });

    }

    private void getIntentData() {
        // Overrides the default only when the extra is present. showSubscriptionDialog compares
        // the value against the plan-flow default.
        if (getIntent().hasExtra("fromWhere")) {
            fromWhere = getIntent().getStringExtra("fromWhere");
            Log.e("fromWhere is", fromWhere);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the placeholder animation each time the screen returns. onPause stops it.
        shimmerViewContainer.startShimmerAnimation();
    }

    /**
     * Applies the coupon in the field to the plan and reloads the plan's prices from the response
     * before computing the discount. It is used by coupon deep links, where no price extras exist.
     */
    private void callApplyCupanN() {
        String url;
        // Clients whose stored app_code is above 34 send the plan id too. For example, coupon
        // "ABC" and plan "7" give APPLY_CUPAN followed by "ABC/7"; otherwise the URL ends at the
        // coupon.
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.APPLY_CUPAN + etEnterCoupon.getText().toString() + "/" + planIdSelectedByUser;
        } else {
            url = RequestURL.APPLY_CUPAN + etEnterCoupon.getText().toString();
        }

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                // Re-enables the apply action that the click handler disabled. The error listener
                // does the same, so the control comes back after either outcome.
                tvApplyCoupon.setEnabled(true);

                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                // A response without a coupon object leaves all price state unchanged.
                if (responseParser.coupon != null) {
                    tvPlanNameL.setText(responseParser.plan.name);
                    tvDuration.setText(responseParser.plan.description);
                    // oroginalP is refreshed from the server because updatePrice compares it with
                    // the final price to decide whether the final-price row shows.
                    oroginalP = responseParser.plan.total_original_price;
                    tvPlanP.setText("Rs " + responseParser.plan.total_original_price);
                    tvPayRs1.setText(" Rs " + responseParser.plan.total_original_price);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Spanned spanned = Html.fromHtml(responseParser.plan.description, Html.FROM_HTML_MODE_LEGACY);
                        tvDuration.setText(spanned);
                    } else {
                        Spanned spanned = Html.fromHtml(responseParser.plan.description);
                        tvDuration.setText(spanned);
                    }
                    dataDesc = responseParser.plan.description;
                    // The transaction amount and usable cash come from the server plan, and sendMo
                    // is recomputed with the same fit_cash rule as the extras path.
                    txnAmountToBepaid = responseParser.plan.total_price;
                    usableCash = responseParser.plan.usable_cash;
                    if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "fit_cash")) > CommonUtils.parseInt(usableCash)) {
                        tvUsableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + usableCash);
                        sendMo = usableCash;
                    } else {
                        tvUsableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + CommonUtils.getPreferencesString(mContext, "fit_cash"));
                        sendMo = CommonUtils.getPreferencesString(mContext, "fit_cash");
                    }
                    tvAmountToBePaid.setText("Rs " + String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)));
                    tvFinalPR.setText("Rs " + String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)));
                    // Prices are compared as text. Equal original and total prices hide the
                    // discount row; otherwise the percentage is computed as in onCreate.
                    if (responseParser.plan.total_original_price.equalsIgnoreCase(responseParser.plan.total_price)) {
                        tblDisCountRow.setVisibility(View.GONE);
                    } else {
                        tblDisCountRow.setVisibility(View.VISIBLE);
                        float oridinalPricee = CommonUtils.parseFloat(responseParser.plan.total_original_price);
                        float originalValueds = ((oridinalPricee - CommonUtils.parseFloat(txnAmountToBepaid)) / oridinalPricee) * 100;
                        tvApplied.setText(CommonUtils.parseInt(String.valueOf(originalValueds)) + "%");
                        if (originalValueds>0){
                            tblDisCountRow.setVisibility(View.VISIBLE);
                        }else {
                            tblDisCountRow.setVisibility(View.GONE);
                        }
                    }
                    amtTobePaid = String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo));
                    showAmt=String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo));
                    // updatePrice runs last because it reads the txnAmountToBepaid and sendMo
                    // values set just above.
                    updatePrice(responseParser);

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
                tvApplyCoupon.setEnabled(true);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Works like callApplyCupanN but finishes with updatePriceN, which leaves the coupon id unset.
     * The subscribe URL for this path therefore carries no coupon segment.
     */
    private void callApplyCupanNew() {
        String url;
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.APPLY_CUPAN + etEnterCoupon.getText().toString() + "/" + planIdSelectedByUser;
        } else {
            url = RequestURL.APPLY_CUPAN + etEnterCoupon.getText().toString();
        }
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                tvApplyCoupon.setEnabled(true);

                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                if (responseParser.coupon != null) {
                    tvPlanNameL.setText(responseParser.plan.name);
                    tvDuration.setText(responseParser.plan.description);
                    oroginalP = responseParser.plan.total_original_price;
                    tvPlanP.setText("Rs " + responseParser.plan.total_original_price);
                    tvPayRs1.setText(" Rs " + responseParser.plan.total_original_price);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Spanned spanned = Html.fromHtml(responseParser.plan.description, Html.FROM_HTML_MODE_LEGACY);
                        tvDuration.setText(spanned);
                    } else {
                        Spanned spanned = Html.fromHtml(responseParser.plan.description);
                        tvDuration.setText(spanned);
                    }
                    dataDesc = responseParser.plan.description;
                    txnAmountToBepaid = responseParser.plan.total_price;
                    usableCash = responseParser.plan.usable_cash;
                    if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "fit_cash")) > CommonUtils.parseInt(usableCash)) {
                        tvUsableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + usableCash);
                        sendMo = usableCash;
                    } else {
                        tvUsableCash.setText(mContext.getResources().getString(R.string.Rs) + " " + CommonUtils.getPreferencesString(mContext, "fit_cash"));
                        sendMo = CommonUtils.getPreferencesString(mContext, "fit_cash");
                    }

                    tvAmountToBePaid.setText("Rs " + String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)));
                    tvFinalPR.setText("Rs " + String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo)));
                    if (responseParser.plan.total_original_price.equalsIgnoreCase(responseParser.plan.total_price)) {
                        tblDisCountRow.setVisibility(View.GONE);
                    } else {
                        tblDisCountRow.setVisibility(View.VISIBLE);
                        float oridinalPricee = CommonUtils.parseFloat(responseParser.plan.total_original_price);
                        float originalValueds = ((oridinalPricee - CommonUtils.parseFloat(txnAmountToBepaid)) / oridinalPricee) * 100;
                        tvApplied.setText(CommonUtils.parseInt(String.valueOf(originalValueds)) + "%");
                        if (originalValueds>0){
                            tblDisCountRow.setVisibility(View.VISIBLE);
                        }else {
                            tblDisCountRow.setVisibility(View.GONE);
                        }
                    }
                    amtTobePaid = String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo));
                    showAmt=String.valueOf(CommonUtils.parseInt(txnAmountToBepaid) - CommonUtils.parseInt(sendMo));
                    // Uses the lighter update that neither locks the coupon field nor stores the
                    // coupon id.
                    updatePriceN(responseParser);

                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
                tvApplyCoupon.setEnabled(true);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void getAllOffers() {
        String url = "";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        // The Volley retry policy uses a 5000 ms initial timeout, 2 retries and a backoff
        // multiplier of 1.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    private void disableWidget(View view) {
        // Changes only clickability, which is separate from the enabled state that the coupon
        // click handler and responses toggle.
        view.setClickable(false);
    }

    private void enableWidget(View view) {
        view.setClickable(true);
    }

    private void setAdapter() {
        // Only the layout manager is set here. initialiseList attaches the adapter.
        rvPaymentOptions.setLayoutManager(new LinearLayoutManager(mContext));
    }


    private void initialiseList() {
        // alData holds the labels and alData1 holds the selection model the adapter draws. Index 0
        // is Paytm and index 1 is PayUmoney, matching startPayment.
        alData = new ArrayList<>();
        alData1 = new ArrayList<>();
        alData.add("UPI / Paytm");
        alData.add("Debit Card / Credit Card / Netbanking / Wallets");


        alData1 = new ArrayList<>();
        // Marks index 1 as selected and records it as the chosen method, so the default payment
        // goes through PayUmoney.
        for (int i = 0; i < 2; i++) {
            PaymentOption paymentOption = new PaymentOption();
            if (i == 1) {
                paymentOption.setIsSelected("1");
                paymentMethodChosen = i;
                isItemSelcted = true;
            } else {
                paymentOption.setIsSelected("0");
            }
            paymentOption.setPaymentType(alData.get(i));
            alData1.add(paymentOption);
        }
        // The adapter gets this activity as its listener, so row taps arrive in onClick(int).
        adapter = new PaymentAdapter(mContext, alData, this, alData1);
        rvPaymentOptions.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        // Binds every view the price logic touches. These lookups must finish before any intent
        // handling in onCreate writes to the labels.
        CommonUtils.setToolbar(this, "Checkout");
        tvAmountToBePaid = (TextView) findViewById(R.id.tvAmountToBePaid);
        tblDisCountRow = (TableRow) findViewById(R.id.tblDisCountRow);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
        rlvMAin = (RelativeLayout) findViewById(R.id.rlvMAin);
        tvPayRs1 = (TextView) findViewById(R.id.tvPayRs1);
        tvViewMoree = (TextView) findViewById(R.id.tvViewMoree);
        llSuccess = (LinearLayout) findViewById(R.id.llSuccess);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);
        // The testimonial and contact rows are always shown. Their taps are handled in onClick.
        llSuccess.setVisibility(View.VISIBLE);
        llContactUs.setVisibility(View.VISIBLE);
        tblFitgalxyCAsh = (TableRow) findViewById(R.id.tblFitgalxyCAsh);
        tblFinalP = (TableRow) findViewById(R.id.tblFinalP);
        tvSubTotal = (TextView) findViewById(R.id.tvSubTotal);
        tvDiscountedP = (TextView) findViewById(R.id.tvDiscountedP);
        tblDiscountedP = (TableRow) findViewById(R.id.tblDiscountedP);
        tblSubTotal = (TableRow) findViewById(R.id.tblSubTotal);
        tblExtraTblDis = (TableRow) findViewById(R.id.tblExtraTblDis);
        tvFitCAsh = (TextView) findViewById(R.id.tvFitCAsh);
        tvAfterCouponApply = (TextView) findViewById(R.id.tvAfterCouponApply);
        tvPlanP = (TextView) findViewById(R.id.tvPlanP);
        tvApplied = (TextView) findViewById(R.id.tvApplied);
        tvFinalPR = (TextView) findViewById(R.id.tvFinalPR);
        tvPlanName = (TextView) findViewById(R.id.tvPlanName);
        tvPlanNameL = (TextView) findViewById(R.id.tvPlanNameL);
        tvAvailableCash = (TextView) findViewById(R.id.tvAvailableCash);
        tvUsableCash = (TextView) findViewById(R.id.tvUsableCash);
        tvPayNow = (TextView) findViewById(R.id.tvPayNow);
        tvApplyCoupon = (TextView) findViewById(R.id.tvApplyCoupon);
        tvCoupan = (TextView) findViewById(R.id.tvCoupan);
        tvCoupanN = (TextView) findViewById(R.id.tvCoupanN);
        etEnterCoupon = (EditText) findViewById(R.id.etEnterCoupon);
        rvPaymentOptions = (RecyclerView) findViewById(R.id.rvPaymentOptions);
        cardCoupan = (LinearLayout) findViewById(R.id.cardCoupan);
        cbPaisa = (CheckBox) findViewById(R.id.cbPaisa);
        ivBackk = (ImageView) findViewById(R.id.ivBackk);
        cardPayNow = (CardView) findViewById(R.id.cardPayNow);
        etPhonea = (EditText) findViewById(R.id.etPhonea);
        etEmail = (EditText) findViewById(R.id.etEmail);
        // Prefills phone and email from preferences. The phone field's text is what both gateways
        // receive.
        etPhonea.setText(CommonUtils.getPreferencesString(mContext, "phone"));
        etEmail.setText(CommonUtils.getPreferencesString(mContext, "email"));

    }

    @Override
    protected void setListeners() {
        // All of these views share the single onClick(View) switch below.
        tvPayNow.setOnClickListener(this);
        tvApplyCoupon.setOnClickListener(this);
        ivBackk.setOnClickListener(this);
        cardPayNow.setOnClickListener(this);
        tvViewMoree.setOnClickListener(this);
        llSuccess.setOnClickListener(this);
        llContactUs.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPayNow:
                // Payment starts only when a method is recorded. Because initialiseList preselects
                // one, this is normally true.
                if (isItemSelcted) {
                    startPayment(paymentMethodChosen);
                } else {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.please_select_payment_method));
                }
                break;
            case R.id.llSuccess:
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.tvApplyCoupon:
                // Disabled to stop repeated requests while one is in flight. Both callbacks of
                // callApplyCupan enable it again.
                tvApplyCoupon.setEnabled(false);
                callApplyCupan();
                break;
            case R.id.llContactUs:
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.cardPayNow:
                if (isItemSelcted) {
                    startPayment(paymentMethodChosen);
                } else {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.please_select_payment_method));
                }
                break;
            case R.id.tvViewMoree:
                showMore();
                break;
            // The rotated ivBackk image acts as a further pay control with the same gate as the
            // pay buttons.
            case R.id.ivBackk:
                if (isItemSelcted) {
                    startPayment(paymentMethodChosen);
                } else {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.please_select_payment_method));
                }
                break;

        }

    }

    /**
     * Opens a dimmed, centred dialog that shows the full plan description in a WebView, titled
     * with the plan name.
     */
    public void showMore() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim amount of 0.75 darkens the screen behind the dialog, which needs FLAG_DIM_BEHIND,
        // and the attributes are written back so the value applies.
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.show_more_text, null);
        dialog.setContentView(view);

        TextView tvShowMore = (TextView) dialog.findViewById(R.id.tvShowMore);
        ImageView ivCloseDialog = (ImageView) dialog.findViewById(R.id.ivCloseDialog);
        TextView tvheading = (TextView) dialog.findViewById(R.id.tvheadingN);
        LinearLayout llDismiss = (LinearLayout) dialog.findViewById(R.id.llDismiss);
        WebView wbContent = (WebView) dialog.findViewById(R.id.wbContent);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        llDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // JavaScript is enabled and dataDesc is loaded as HTML with an empty base URL. dataDesc is
        // set either from the desc extra or from the plan description in a coupon response.
        wbContent.getSettings().setJavaScriptEnabled(true);
        String myHtmlString = dataDesc;
        wbContent.loadDataWithBaseURL("", myHtmlString, "text/html", "UTF-8", "");
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        tvheading.setText(tvPlanNameL.getText().toString());
        dialog.show();
    }

    /**
     * Applies the typed coupon to the plan already on screen. Unlike the other two apply methods,
     * it keeps the current prices and passes straight to updatePrice.
     */
    private void callApplyCupan() {
        String url;
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.APPLY_CUPAN + etEnterCoupon.getText().toString() + "/" + planIdSelectedByUser;
        } else {
            url = RequestURL.APPLY_CUPAN + etEnterCoupon.getText().toString();
        }

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                tvApplyCoupon.setEnabled(true);

                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                // Without a coupon object the response is ignored, and the typed coupon stays in
                // the field.
                if (responseParser.coupon != null) {
                    updatePrice(responseParser);


                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
                tvApplyCoupon.setEnabled(true);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Applies a coupon to txnAmountToBepaid, subtracts wallet cash, and rebuilds the labels and
     * visible rows. On completion it clears and locks the coupon field, stores the coupon id for
     * the subscribe call and shows a confirmation toast.
     */
    private void updatePrice(ResponseParser responseParser) {
        // A percentage coupon takes value percent off the current price. For example, price 1000
        // and value "10" give a discount of 100 and a subtotal of 900. Any other type is treated
        // as a flat amount.
        if (responseParser.coupon.type.equalsIgnoreCase("percentage")) {
            double percentageToBeApplied = CommonUtils.parseDouble(responseParser.coupon.value);
            double discountToBeGiven = (CommonUtils.parseDouble(txnAmountToBepaid) * percentageToBeApplied) / 100;
            // The discounted-price label shows the price before the coupon, which is used below to
            // decide whether that row repeats the plan price.
            tvDiscountedP.setText("Rs " + txnAmountToBepaid);
            finalPriceToSend = (CommonUtils.parseDouble(txnAmountToBepaid) - discountToBeGiven);
            // txnAmountToBepaid now holds the rounded post-coupon price, so a later coupon would
            // build on this figure.
            txnAmountToBepaid = String.valueOf(CommonUtils.getRoundOfValue(finalPriceToSend));
            if (CommonUtils.parseInt(sendMo)>1){
                tblFitgalxyCAsh.setVisibility(View.VISIBLE);
                tvFitCAsh.setText("Rs " + sendMo);
            }else {
                tblFitgalxyCAsh.setVisibility(View.GONE);
            }

            tblFinalP.setVisibility(View.VISIBLE);
            tvSubTotal.setText("Rs " + CommonUtils.parseInt(String.valueOf(finalPriceToSend)));
            double priceBeforeCash = finalPriceToSend;
            // In the percentage branch, wallet cash is subtracted whenever sendMo is positive,
            // whatever the checkbox state. For example, 900 minus 200 gives 700.
            if (CommonUtils.parseInt(sendMo) > 0) {
                finalPriceToSend = finalPriceToSend - CommonUtils.parseInt(sendMo);
            }
            // Writes the raw double text, which is replaced with the rounded figure further down.
            tvFinalPR.setText("Rs " + finalPriceToSend);
            // A coupon of value "0" hides the discount, extra-discount and subtotal rows.
            if (responseParser.coupon.value.equalsIgnoreCase("0")) {
                tblDiscountedP.setVisibility(View.GONE);
                tblExtraTblDis.setVisibility(View.GONE);
                tblSubTotal.setVisibility(View.GONE);
            } else {
                // The two labels carry the same "Rs " prefix, so equal text means the pre-coupon
                // price matches the plan price, and the row is hidden.
                if (tvPlanP.getText().toString().equalsIgnoreCase(tvDiscountedP.getText().toString())) {
                    tblDiscountedP.setVisibility(View.GONE);
                } else {
                    tblDiscountedP.setVisibility(View.VISIBLE);
                }

                tblExtraTblDis.setVisibility(View.VISIBLE);

                // The subtotal row shows only when wallet cash actually changed the price.
                if (priceBeforeCash == finalPriceToSend) {
                    tblSubTotal.setVisibility(View.GONE);
                } else {
                    tblSubTotal.setVisibility(View.VISIBLE);
                }
            }
            // Hides the final-price row when the original price text equals the rounded final
            // price.
            if (oroginalP.equalsIgnoreCase(CommonUtils.getRoundOfValue(finalPriceToSend))) {
                tblFinalP.setVisibility(View.GONE);
            } else {
                tblFinalP.setVisibility(View.VISIBLE);
            }
            tvAfterCouponApply.setText(responseParser.coupon.value + "%");

            // showAmt is the post-cash figure, so later checkbox toggles add to or subtract from
            // it.
            showAmt=String.valueOf(finalPriceToSend);
            tvAmountToBePaid.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            tvFinalPR.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            if (!responseParser.coupon.value.equalsIgnoreCase("0")) {
                tvCoupan.setVisibility(View.VISIBLE);
                tvCoupan.setText("Coupon applied successfully");
            }
            // The field is cleared and made unfocusable, and the apply control is made
            // unclickable, so a second coupon cannot be applied.
            etEnterCoupon.setText("");
            etEnterCoupon.setFocusable(false);
            coupanId = responseParser.coupon.id;
            Toast.makeText(mContext, "Coupon Applied Successfully", Toast.LENGTH_SHORT).show();
            tvApplyCoupon.setClickable(false);
        } else {
            // A flat coupon subtracts its value from the price. For example, 1000 minus "150"
            // gives 850, which is shown and stored rounded in txnAmountToBepaid before any wallet
            // cash is considered.
            finalPriceToSend = (CommonUtils.parseDouble(txnAmountToBepaid) - CommonUtils.parseInt(responseParser.coupon.value));
            tvAmountToBePaid.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            tvFinalPR.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            txnAmountToBepaid = String.valueOf(CommonUtils.getRoundOfValue(finalPriceToSend));
            // Here wallet cash is subtracted only when the checkbox is checked, and only from
            // finalPriceToSend. The labels keep the pre-cash figure.
            if (cbPaisa.isChecked()) {
                finalPriceToSend = finalPriceToSend - CommonUtils.parseInt(sendMo);
            }
            showAmt=String.valueOf(finalPriceToSend);
            if (!responseParser.coupon.value.equalsIgnoreCase("0")) {
                tvCoupan.setVisibility(View.VISIBLE);
                tvCoupan.setText("Coupon applied successfully");
            }
            etEnterCoupon.setText("");
            etEnterCoupon.setFocusable(false);
            coupanId = responseParser.coupon.id;
            Toast.makeText(mContext, "Coupon Applied Successfully", Toast.LENGTH_SHORT).show();
            tvApplyCoupon.setClickable(false);
        }
    }

    /**
     * Same price maths as updatePrice, used after callApplyCupanNew. It skips the success text,
     * toast, field locking and coupon id, and its flat branch also leaves the coupon field and
     * labels' pre-cash figures untouched apart from the price.
     */
    private void updatePriceN(ResponseParser responseParser) {
        if (responseParser.coupon.type.equalsIgnoreCase("percentage")) {
            double percentageToBeApplied = CommonUtils.parseDouble(responseParser.coupon.value);
            double discountToBeGiven = (CommonUtils.parseDouble(txnAmountToBepaid) * percentageToBeApplied) / 100;
            tvDiscountedP.setText("Rs " + txnAmountToBepaid);
            finalPriceToSend = (CommonUtils.parseDouble(txnAmountToBepaid) - discountToBeGiven);
            txnAmountToBepaid = String.valueOf(CommonUtils.getRoundOfValue(finalPriceToSend));
            if (CommonUtils.parseInt(sendMo)>1){
                tblFitgalxyCAsh.setVisibility(View.VISIBLE);
                tvFitCAsh.setText("Rs " + sendMo);
            }else {
                tblFitgalxyCAsh.setVisibility(View.GONE);
            }

            tblFinalP.setVisibility(View.VISIBLE);
            tvSubTotal.setText("Rs " + CommonUtils.parseInt(String.valueOf(finalPriceToSend)));
            double priceBeforeCash = finalPriceToSend;
            if (CommonUtils.parseInt(sendMo) > 0) {
                finalPriceToSend = finalPriceToSend - CommonUtils.parseInt(sendMo);
            }
            tvFinalPR.setText("Rs " + finalPriceToSend);
            if (responseParser.coupon.value.equalsIgnoreCase("0")) {
                tblDiscountedP.setVisibility(View.GONE);
                tblExtraTblDis.setVisibility(View.GONE);
                tblSubTotal.setVisibility(View.GONE);
            } else {
                if (tvPlanP.getText().toString().equalsIgnoreCase(tvDiscountedP.getText().toString())) {
                    tblDiscountedP.setVisibility(View.GONE);
                } else {
                    tblDiscountedP.setVisibility(View.VISIBLE);
                }

                tblExtraTblDis.setVisibility(View.VISIBLE);

                if (priceBeforeCash == finalPriceToSend) {
                    tblSubTotal.setVisibility(View.GONE);
                } else {
                    tblSubTotal.setVisibility(View.VISIBLE);
                }
            }
            if (oroginalP.equalsIgnoreCase(CommonUtils.getRoundOfValue(finalPriceToSend))) {
                tblFinalP.setVisibility(View.GONE);
            } else {
                tblFinalP.setVisibility(View.VISIBLE);
            }
            tvAfterCouponApply.setText(responseParser.coupon.value + "%");

           showAmt=String.valueOf(finalPriceToSend);
            tvAmountToBePaid.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            tvFinalPR.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            if (!responseParser.coupon.value.equalsIgnoreCase("0")) {
                tvCoupan.setVisibility(View.VISIBLE);
            }
            etEnterCoupon.setText("");
        } else {
            // Flat-coupon branch: the labels get the rounded post-coupon price, and wallet cash
            // comes off finalPriceToSend only when the box is checked.
            finalPriceToSend = (CommonUtils.parseDouble(txnAmountToBepaid) - CommonUtils.parseInt(responseParser.coupon.value));
            tvAmountToBePaid.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            tvFinalPR.setText("Rs " + CommonUtils.getRoundOfValue(finalPriceToSend));
            txnAmountToBepaid = String.valueOf(CommonUtils.getRoundOfValue(finalPriceToSend));
            if (cbPaisa.isChecked()) {
                finalPriceToSend = finalPriceToSend - CommonUtils.parseInt(sendMo);
            }
            showAmt=String.valueOf(finalPriceToSend);
            if (!responseParser.coupon.value.equalsIgnoreCase("0")) {
                tvCoupan.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    protected void onPause() {
        // Stops the animation before the superclass pause, pairing with the start in onResume.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onClick(int pos) {
        // Called by PaymentAdapter with the tapped row index. It only records the choice; payment
        // starts from the pay controls.
        paymentMethodChosen = pos;
        isItemSelcted = true;
    }

    /**
     * Reads the amount from the payable label, logs checkout events, then hands off to Paytm
     * (method 0) or PayUmoney (method 1). Any other value does nothing after the analytics.
     */
    private void startPayment(int paymentMethodChosen) {
        try {
            tvAmountToBePaid.getText().toString().split(".");

            // Drops the first three characters, the "Rs " prefix, from the label. For example, "Rs
            // 800" becomes "800". Whatever the label shows at this moment is what gets charged.
            txnAmountToBepaid = tvAmountToBePaid.getText().toString().substring(3).trim();
            Bundle params = new Bundle();
            params.putString("fb_content_id", planIdSelectedByUser);
            params.putString("fb_currency", "INR");

            // Double.parseDouble throws on non-numeric text. That exception, like any in the
            // analytics below, is caught, and the payment branch still runs.
            appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, Double.parseDouble(txnAmountToBepaid), params);


            Bundle bundle = new Bundle();
            bundle.putString("value", String.valueOf(txnAmountToBepaid));
            bundle.putString("currency", "INR");
            bundle.putString("content_type", "Plans");
            bundle.putString("Plan_name", "" + tvPlanNameL.getText().toString());
            // The user id in every event is read from the preference stored under the key "0".
            bundle.putString("Userid", CommonUtils.getPreferencesString(mContext, "0"));
            bundle.putString("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
            bundle.putString("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
            bundle.putString("date", CommonUtils.getCurrentDate("dd-MM-yyyy"));
            bundle.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle);
            mFirebaseAnalytics.logEvent("BEGIN_CHECKOUT2", bundle);
            HashMap<String, String> profileUpdate = new HashMap<>();
            profileUpdate.put("Price", String.valueOf(txnAmountToBepaid));
            profileUpdate.put("CURRENCY", "INR");
            profileUpdate.put("CONTENT_TYPE", "Plans");
            profileUpdate.put("Plan_name", "" + tvPlanNameL.getText().toString());
            profileUpdate.put("Userid", CommonUtils.getPreferencesString(mContext, "0"));
            profileUpdate.put("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
            profileUpdate.put("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
            profileUpdate.put("date", CommonUtils.getCurrentDate("dd-MM-yyyy"));
            profileUpdate.put("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
            cleverTapDefaultInstance.pushEvent("Begin_checkout_ct", profileUpdate);
            Log.e("bundle is", bundle + "");
        } catch (Exception e) {
            // Analytics failures are only logged, so the user still reaches the gateway.
            e.printStackTrace();
        }
        // The order id is "FG" followed by the current timestamp from CommonUtils.
        String orderId = "FG" + CommonUtils.getCurrentTimeStamp();
        String email = CommonUtils.getPreferencesString(mContext, "email");
        if (paymentMethodChosen == 0) {
            AppController.getInstance().trackEvent("Pay now button  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Plan id (PayTm)" + planIdSelectedByUser + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), ("User paying for plan"));
            AppController.getInstance().trackEvent("PayNow ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Plan id (PayTm)" + planIdSelectedByUser, "Selecting plan");
            CommonUtils.userIntract(mContext,"pay using paytm  and price is "+txnAmountToBepaid);
            // The customer id is the stored user id followed by orderCounter. For example, user 55
            // gives "551000" on the first attempt and "551001" on the next.
            callPayTmGenerateCheckSum(email, etPhonea.getText().toString(), orderId, CommonUtils.getPreferencesString(mContext, "0") + orderCounter, txnAmountToBepaid);
            orderCounter++;
        } else if (paymentMethodChosen == 1) {
            AppController.getInstance().trackEvent("Pay now button  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Plan id (PayU)" + planIdSelectedByUser + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), ("User paying for plan"));
            AppController.getInstance().trackEvent("PayNow ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Plan id (PayU)" + planIdSelectedByUser, "Selecting plan");
            CommonUtils.userIntract(mContext,"pay using payu  and price is "+txnAmountToBepaid);
            // The plan id is passed as the PayUmoney product name. CommonUtils.startCheckOut then
            // runs with the same amount.
            launchPayUMoneyFlow(email, etPhonea.getText().toString(), txnAmountToBepaid, planIdSelectedByUser);
            CommonUtils.startCheckOut(mContext, txnAmountToBepaid);

        }
    }

    private void startPaymentRazor() {
        final Activity activity = this;
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "CoachApp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://coachapp.example/assets/images/logo.png");
            options.put("currency", "INR");
            options.put("amount", "100");

            JSONObject preFill = new JSONObject();
            preFill.put("email", "test@razorpay.com");
            preFill.put("contact", "9876543210");

            options.put("prefill", preFill);

            // Opens the Razorpay checkout with these options. Its outcome is delivered to
            // onPaymentSuccess or onPaymentError.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }

    }

    /**
     * Posts the Paytm order fields to the server for a checksum, then starts the Paytm transaction
     * with those same fields plus the returned CHECKSUMHASH.
     */
    private void callPayTmGenerateCheckSum(final String email, final String phone, final String orderId, final String custId, String amout) {
        // The map is shared by getParams and the response listener. Volley calls getParams to
        // build the request body before sending, so the response adds the hash to a map that
        // already holds every posted field.
        final Map<String, String> params = new HashMap<>();
        String url = RequestURL.CREATE_PAYTM_CHECKSUM;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                if (responseParser != null) {
                    // The order passed to Paytm is exactly the posted fields plus CHECKSUMHASH.
                    params.put("CHECKSUMHASH", responseParser.CHECKSUMHASH);
                    callPayTmPGApi(params);
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                // These fields are written into the shared map when Volley builds the body. The
                // callback URL carries the same order id.
                params.put("MID", "YOUR_PAYTM_MERCHANT_ID");
                params.put("ORDER_ID", orderId);
                params.put("CUST_ID", custId);
                params.put("CHANNEL_ID", "WAP");
                params.put("TXN_AMOUNT", amout);
                params.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
                params.put("INDUSTRY_TYPE_ID", "Retail109");
                params.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
                params.put("EMAIL", email);
                params.put("MOBILE_NO", phone);
                return params;
            }
        };


        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    private void callPayTmPGApi(Map<String, String> response) {
        // Uses Paytm's production service. The order map becomes the PaytmOrder, and the
        // certificate argument is null.
        PaytmPGService Service = PaytmPGService.getProductionService();
        PaytmOrder order = new PaytmOrder(response);
        Service.initialize(order, null);
        Service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        CommonUtils.printLog(TAG, "someUIErrorOccurred : " + inErrorMessage);
                    }

                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        // Every transaction response goes to server-side checksum verification
                        // before anything is saved.
                        callPayTmVerifyChecksumAPi(inResponse);

                    }

                    @Override
                    public void networkNotAvailable() {
                        CommonUtils.printLog(TAG, "networkNotAvailable : ");
                    }

                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        CommonUtils.printLog(TAG, "networkNotAvailable : " + inErrorMessage);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode,
                                                      String inErrorMessage, String inFailingUrl) {
                        CommonUtils.printLog(TAG, "networkNotAvailable : " + iniErrorCode + " and error message :" + inFailingUrl);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {

                        CommonUtils.printLog(TAG, "onBackPressedCancelTransaction : ");
                    }

                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        CommonUtils.printLog(TAG, "onTransactionCancel : " + inErrorMessage);
                        // Only cancellation shows a message to the user; the other callbacks only
                        // log.
                        Toast.makeText(getBaseContext(), "Payment Transaction Failed ", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Sends every field of Paytm's response bundle to the server for checksum verification. Only a
     * TRUE verdict leads to saveTransaction.
     */
    private void callPayTmVerifyChecksumAPi(final Bundle bundle) {
        CommonUtils.printLog(TAG, "onTransactionResponse : response on success == " + bundle.toString());
        final Map<String, String> params = new HashMap<>();
        String url = RequestURL.VERIFY_PAYTM_CHECKSUM;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                if (responseParser != null && responseParser.IS_CHECKSUM_VALID.equalsIgnoreCase("TRUE")) {
                    // The same map that was posted, holding the bundle fields, is stored as the
                    // Paytm gateway response.
                    saveTransaction(params, "");

                } else {
                    CommonUtils.showToastShort(mContext, "Hash not matched in verify checksum for PayTm");
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {

                // Each field is copied from the transaction bundle when Volley builds the body. A
                // key missing from the bundle is posted as null.
                params.put("MID", bundle.getString("MID"));
                params.put("ORDERID", bundle.getString("ORDERID"));
                params.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                params.put("CURRENCY", bundle.getString("CURRENCY"));
                params.put("TXNID", bundle.getString("TXNID"));
                params.put("BANKTXNID", bundle.getString("BANKTXNID"));
                params.put("STATUS", bundle.getString("STATUS"));
                params.put("RESPCODE", bundle.getString("RESPCODE"));
                params.put("RESPMSG", bundle.getString("RESPMSG"));
                params.put("TXNDATE", bundle.getString("TXNDATE"));
                params.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                params.put("BANKNAME", bundle.getString("BANKNAME"));
                params.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                params.put("CHECKSUMHASH", bundle.getString("CHECKSUMHASH"));
                return params;
            }
        };


        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Builds the PayUmoney payment parameters from the user's details and the app environment,
     * then fetches the merchant hash before the SDK flow can start.
     */
    private void launchPayUMoneyFlow(String email, String phone, String amount, String productName) {
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("Proceed to " + mContext.getResources().getString(R.string.app_name));

        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle(mContext.getResources().getString(R.string.app_name) + " Subscription");

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        // If the amount text does not parse, the amount stays 0.
        double amountTocheck = 0;
        try {
            amountTocheck = Double.parseDouble(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The current time in milliseconds serves as the transaction id.
        String txnId = System.currentTimeMillis() + "";
        String phoneNumber = phone;
        String firstName = CommonUtils.getPreferencesString(mContext, "first_name")+" "+CommonUtils.getPreferencesString(mContext, "last_name");
        String email_ = email;
        String purpose = productName;

        // The success and failure URLs, debug flag, key and merchant id all come from the
        // environment held by AppController.
        AppEnvironment appEnvironment = ((AppController) getApplication()).getAppEnvironment();
        builder.setAmount(amountTocheck)                          // Payment amount
                .setTxnId(txnId)                          // Transaction ID
                .setPhone(phoneNumber)                   // User Phone number
                .setProductName(purpose)                   // Product Name or description
                .setFirstName(firstName)                              // User First name
                .setEmail(email_)                              // User Email ID
                .setsUrl(appEnvironment.surl())                   // Success URL (surl)
                .setfUrl(appEnvironment.furl())                //Failure URL (furl)
                .setUdf1("")
                .setUdf2("")
                .setUdf3("")
                .setUdf4("")
                .setUdf5("")
                .setUdf6("")
                .setUdf7("")
                .setUdf8("")
                .setUdf9("")
                .setUdf10("")
                .setIsDebug(appEnvironment.debug())                              // Integration environment - true (Debug)/ false(Production)
                .setKey(appEnvironment.merchant_Key())
                .setMerchantId(appEnvironment.merchant_ID());
        try {
            // mPaymentParams is kept in a field because the hash task attaches the merchant hash
            // to it later.
            mPaymentParams = builder.build();
            generateHashFromServer(mPaymentParams);
        } catch (Exception e) {
            // some exception occurred
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Builds a form body from the payment parameters and fetches the PayUmoney hash in the
     * background. The flow continues in onPostExecute.
     */
    public void generateHashFromServer(PayUmoneySdkInitializer.PaymentParam paymentParam) {
        HashMap<String, String> params = paymentParam.getParams();

        // lets create the post params
        StringBuffer postParamsBuffer = new StringBuffer();
        postParamsBuffer.append(concatParams("key", params.get("key")));
        postParamsBuffer.append(concatParams("amount", params.get("amount")));
        postParamsBuffer.append(concatParams("txnid", params.get("txnid")));
        postParamsBuffer.append(concatParams("email", params.get("email")));
        // Reads the map keys productInfo and firstName, which differ in case from the posted names
        // productinfo and firstname.
        postParamsBuffer.append(concatParams("productinfo", params.get("productInfo")));
        postParamsBuffer.append(concatParams("firstname", params.get("firstName")));
        postParamsBuffer.append(concatParams("udf1", params.get("udf1")));
        postParamsBuffer.append(concatParams("udf2", params.get("udf2")));
        postParamsBuffer.append(concatParams("udf3", params.get("udf3")));
        postParamsBuffer.append(concatParams("udf4", params.get("udf4")));
        postParamsBuffer.append(concatParams("udf5", params.get("udf5")));

        // concatParams ends every pair with '&', so the last character is always '&' and gets
        // removed. For example, "key=k&amount=800&" becomes "key=k&amount=800".
        String postParams = postParamsBuffer.charAt(postParamsBuffer.length() - 1) == '&' ? postParamsBuffer.substring(0, postParamsBuffer.length() - 1).toString() : postParamsBuffer.toString();

        // lets make an api call
        GetHashesFromServerTask getHashesFromServerTask = new GetHashesFromServerTask();
        getHashesFromServerTask.execute(postParams);
    }

    protected String concatParams(String key, String value) {
        // Values are joined as they are, without URL encoding.
        return key + "=" + value + "&";
    }

    /**
     * Fetches the PayUmoney hash off the main thread, showing a progress dialog while the request
     * runs.
     */
    private class GetHashesFromServerTask extends AsyncTask<String, String, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the dialog can be shown here.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String merchantHash = "";
            try {
                URL url = new URL(RequestURL.CREATE_PAYUMONEY_CHECKSUM);
                CommonUtils.printApiLog(mContext, url.toString());

                // Only the first argument, the form body, is used.
                String param = strings[0];

                byte[] postParamsByte = param.getBytes("UTF-8");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");

                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", String.valueOf(postParamsByte.length));
                // Sends the form-encoded body with its byte length and the stored bearer token.
                conn.setRequestProperty("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                conn.setDoOutput(true);

                OutputStream outputStream = conn.getOutputStream();
                outputStream.write(postParamsByte);

                InputStream responseInputStream = conn.getInputStream();

                StringBuffer responseStringBuffer = new StringBuffer();
                byte[] byteContainer = new byte[1024];
                // Reads the response in 1024-byte chunks until read returns -1, appending each
                // chunk as text.
                for (int i; (i = responseInputStream.read(byteContainer)) != -1; ) {
                    responseStringBuffer.append(new String(byteContainer, 0, i));
                }

                JSONObject response = new JSONObject(responseStringBuffer.toString());

                CommonUtils.printApiLog(mContext, response.toString());
                // Walks the JSON keys and keeps only the value under checksum. If that key is
                // absent, the hash stays empty.
                Iterator<String> payuHashIterator = response.keys();
                while (payuHashIterator.hasNext()) {
                    String key = payuHashIterator.next();
                    switch (key) {
                        case "checksum":
                            merchantHash = response.getString(key);
                            break;
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns an empty string when the checksum is missing or a caught network or JSON
            // error occurred.
            return merchantHash;
        }


        @Override
        protected void onPostExecute(String merchantHash) {
            super.onPostExecute(merchantHash);

            progressDialog.dismiss();
            // An empty hash stops the flow with a toast, and no payment is attempted.
            if (merchantHash.isEmpty() || merchantHash.equals("")) {
                Toast.makeText(mContext, "Could not generate hash", Toast.LENGTH_SHORT).show();
            } else {
                hashMine = merchantHash;
                // The hash is attached to the saved parameters, and the SDK flow starts. Its
                // result comes back through onActivityResult.
                mPaymentParams.setMerchantHash(hashMine);
                PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, ChoosePaymentActivity.this, R.style.AppTheme_blue, true);
            }
        }

    }

    @Override
    public void onPaymentSuccess(String s) {
        try {
            Toast.makeText(this, "Payment Successful: " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentSuccess", e);
        }
    }


    @Override
    public void onPaymentError(int i, String s) {
        try {
            Toast.makeText(this, "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Log.e(TAG, "Exception in onPaymentError", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Only results from the PayUmoney request code with RESULT_OK and data are examined.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {

            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager
                    .INTENT_EXTRA_TRANSACTION_RESPONSE);

            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // saveTransaction parses this string as a PayUmoney response, which relies on
                // paymentMethodChosen still being 1.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    saveTransaction(new HashMap<String, String>(), transactionResponse.getPayuResponse());
                } else {
                    //Failure Transaction
                    CommonUtils.showToast(mContext, "Failure");
                }

                // Response from Payumoney
                String payuResponse = transactionResponse.getPayuResponse();

                // Response from SURl and FURL
                String merchantResponse = transactionResponse.getTransactionDetails();

            } else if (resultModel != null && resultModel.getError() != null) {
                // When no transaction response exists, the SDK's error model is only logged.
                Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }
    }

    /**
     * Tells the server the user bought the plan, posting the wallet cash used. On success it shows
     * the subscription dialog and refreshes the user details.
     */
    private void callSubscribeUserApi() {
        String url;
        if (coupanId.isEmpty()) {
            // The URL is SUBSCRIBE_USER, the plan id, then the stored userSelected value. For
            // example "7/3", with "/" and the coupon id appended when one was stored.
            url = RequestURL.SUBSCRIBE_USER + planIdSelectedByUser + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        } else {
            url = RequestURL.SUBSCRIBE_USER + planIdSelectedByUser + "/" + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + coupanId;
        }


        CommonUtils.printApiLog(mContext, url);
        // The flag is cleared and the success toast shown before the request is sent, so both
        // happen even if the request fails.
        CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
        CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.payment_successful));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showSubscriptionDialog();
                CommonUtils.getUserDetails(mContext, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String response) {

                    }
                });
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> headers = new HashMap<>();
                // The body carries the wallet cash spent, the same sendMo that was taken off the
                // price.
                headers.put("cash_used", sendMo);
                return headers;
            }


        };


        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    private void callSelectCoachApi() {
        // Runs only when a comma-separated coach list is stored. It posts today's date, the coach
        // ids and the plan id as JSON.
        if (!CommonUtils.getPreferencesString(mContext, "comma_seperate_coach").equalsIgnoreCase("")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("start_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                jsonObject.put("coachs_user_ids", CommonUtils.getPreferencesString(mContext, "comma_seperate_coach"));
                jsonObject.put("plan_id", planIdSelectedByUser);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String url = RequestURL.SUBSCRIBE_COACH;
            CommonUtils.printLog(TAG, url);
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
            // The progress dialog is dismissed in both callbacks, so it closes whatever the
            // outcome.
            CommonUtils.showProgressDialog(mContext);
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    CommonUtils.disMissProgressDialog(mContext);

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.disMissProgressDialog(mContext);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }


            };


            VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
        }

    }

    /**
     * Shows the dimmed success dialog, whose single button leads on according to fromWhere.
     */
    private void showSubscriptionDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(lp);
        View view = inflater.inflate(R.layout.suscription_dialog, null);
        dialog.setContentView(view);


        TextView tvGotoCoaching = (TextView) dialog.findViewById(R.id.tvGotoCoaching);
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the plan flow the user is marked subscribed and sent to CoachingHome, and
                // this screen finishes. Otherwise NewModuleActivity opens on top.
                if (fromWhere.equalsIgnoreCase("dortavelPlan")) {
                    CommonUtils.savePreferencesBoolean(mContext, "isSubscribed", true);
                    Intent intent = new Intent(mContext, CoachingHome.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent9 = new Intent(mContext, NewModuleActivity.class);
                    startActivity(intent9);
                }
                dialog.dismiss();
            }
        });
        // This final setCancelable(false) overrides the earlier true, so the dialog closes only
        // through its button.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Stores the gateway response on the server, tagged with the gateway name. On success it calls
     * callSubscribeUserApi and logs purchase events, so the subscription happens only after the
     * transaction is saved.
     */
    void saveTransaction(Map<String, String> map, String transactionDetails) {
        String url = RequestURL.SAVE_TRANSACTION;
        JSONObject jsonObject = new JSONObject();
        try {
            if (paymentMethodChosen == 0) {
                // Paytm responses are stored as the verified field map converted to JSON.
                jsonObject.put("payment_gateway_response", new JSONObject(map));
                jsonObject.put("payment_gateway", "paytm");
                AppController.getInstance().trackEvent("Payment Success by  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Plan id (PayU)" + planIdSelectedByUser, "Payment by user");
            } else if (paymentMethodChosen == 1) {
                // PayUmoney responses are parsed with Gson, and only their result part is stored.
                PayUMoneyRequestOuter payUMoneyRequestOuter = new Gson().fromJson(transactionDetails, PayUMoneyRequestOuter.class);
                jsonObject.put("payment_gateway_response", new JSONObject(new Gson().toJson(payUMoneyRequestOuter.result)));
                jsonObject.put("payment_gateway", "payu");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                CommonUtils.printApiLog(mContext, url);
                CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
                // The subscribe call is made only after the transaction is saved. A failed save
                // stops the flow with the failure handler.
                callSubscribeUserApi();
                AppController.getInstance().trackEvent("Payment Successful ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "Plan id (PayU)" + planIdSelectedByUser, "Selecting plan");
                CommonUtils.purchaseEvent(mContext, txnAmountToBepaid);
                Bundle params = new Bundle();
                params.putString("fb_currency", "INR");

                // The purchase value is parsed from txnAmountToBepaid, which startPayment set from
                // the payable label.
                appEventsLogger.logPurchase(BigDecimal.valueOf(Double.parseDouble(txnAmountToBepaid)), Currency.getInstance("INR"), params);

                Bundle bundle = new Bundle();
                bundle.putString("value", String.valueOf(txnAmountToBepaid));
                bundle.putString("currency", "INR");
                bundle.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
                bundle.putString("content_type", tvPlanNameL.getText().toString());
                bundle.putString("User_id", CommonUtils.getPreferencesString(mContext, "0"));
                mFirebaseAnalytics.logEvent("purchase_android_firebase", bundle);
                mFirebaseAnalytics.logEvent("purchase", bundle);
                HashMap<String, String> profileUpdate = new HashMap<>();
                profileUpdate.put("Price", String.valueOf(txnAmountToBepaid));
                profileUpdate.put("CURRENCY", "INR");
                profileUpdate.put("CONTENT_TYPE", "Plans");
                profileUpdate.put("Plan_name", "" + tvPlanNameL.getText().toString());
                profileUpdate.put("Userid", CommonUtils.getPreferencesString(mContext, "0"));
                profileUpdate.put("phone_no", CommonUtils.getPreferencesString(mContext, "phone"));
                profileUpdate.put("location", CommonUtils.getPreferencesString(mContext, "ll_height"));
                profileUpdate.put("date", CommonUtils.getCurrentDate("dd-MM-yyyy"));
                profileUpdate.put("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
                cleverTapDefaultInstance.pushEvent("Purchase_ct", profileUpdate);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("CONTENT_TYPE", "application/json");
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }


        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);

    }

}

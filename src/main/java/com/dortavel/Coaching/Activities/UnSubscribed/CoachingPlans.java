/*
 * Shows the details and price of one coaching plan picked on an earlier screen and starts checkout
 * for it. onCreate binds the views and copies the serialized "plansDetails" list into planses. It
 * then reads the selected plan's fields from intent extras into the views, computes the final
 * amount in priceFi and wires the subscribe button. The order matters: views must exist before
 * getIntentData writes to them, and planses must be created before callApi clears it. Tapping
 * subscribe adds the plan to the cart, records analytics and opens ChoosePaymentActivity with
 * priceFi as the amount.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.parser.Plans;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CoachingPlans extends BaseActivity2 {
    private Context mContext;
    private RecyclerView rlvShowData;
    /**
     * Index of the selected plan, read from the "position" extra and applied as the spinner
     * selection.
     */
    private int pos = 0;
    private int[] images = null;
    private ShowDataAdapter showDataAdapter;
    private Spinner chooseWeekSpinner;
    private String[] data = null;
    private TextView tvShowDetails, tvDuration, tvPrice, tvPlanName, tvNutriPlan, tvWeeklyReview, tvPerMonthN;
    private List<Plans> planses;
    private String TAG = CoachingPlans.class.getSimpleName();
    /**
     * priceFinal is the raw "price" extra and planId the "planId" extra; both come only from the
     * launching intent.
     */
    private String priceFinal, planId;
    private LinearLayout llSubscribeUser, llExercisePlan, llLyfStylePlan;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Amount sent to payment and analytics, computed in getIntentData.
     */
    private double priceFi;
    AppEventsLogger appEventsLogger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.coaching_plans);

        this.mContext = this;

        initViews();

        initilizeList();

        callApi();

        setListeners();

        setAdapter();

    }

    private void initilizeList() {

        planses = new ArrayList<>();

    }

    private void callApi() {

        // The activity must be started with extras, and "plansDetails" is cast unchecked to a list
        // of Plans; a missing or empty list just leaves planses empty.
        List<Plans> plansList = (List<Plans>) getIntent().getExtras().getSerializable("plansDetails");
        planses.clear();
        if (plansList != null && plansList.size() > 0) {
            planses.addAll(plansList);
        }
        // getIntentData runs after the list is filled, but it reads only the single-plan extras,
        // not planses.
        getIntentData();

    }

    private void setSpinnerData() {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item4) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                getCount();

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };

        for (int i = 0; i < planses.size(); i++) {
            spinnerArrayAdapter.add(planses.get(i).plan_name);
        }

        chooseWeekSpinner.setAdapter(spinnerArrayAdapter);

        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                changePrice(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void getIntentData() {

        Intent intent = getIntent();

        // The price is shown with a " /-" suffix that onClick later strips off, so this format and
        // that substring must change together.
        tvPrice.setText(intent.getStringExtra("price") + " /-");

        pos = intent.getIntExtra("position", 0);

        chooseWeekSpinner.setSelection(pos);

        tvDuration.setText("( " + intent.getStringExtra("duration") + " )");

        tvPlanName.setText(intent.getStringExtra("planName"));

        planId = intent.getStringExtra("planId");

        priceFinal = intent.getStringExtra("price");

        tvShowDetails.setText(intent.getStringExtra("desc"));

        String actualDuration = intent.getStringExtra("actualDuration");

        String duration = intent.getStringExtra("duration");

        // The delimiter treats every run of non-digits as a separator, so nextInt returns the
        // first number in the duration text, for example 3 for "3 Months"; a null duration, or one
        // with no digits, throws here.
        Scanner in = new Scanner(duration.trim()).useDelimiter("[^0-9]+");

        int num = in.nextInt();

        // When the "daysCalculation" extra is present, the price is taken as-is and the exercise
        // and lifestyle sections are hidden.
        if (intent.hasExtra("daysCalculation")) {

            priceFi = CommonUtils.parseDouble(priceFinal);

            tvPerMonthN.setVisibility(View.GONE);
            llExercisePlan.setVisibility(View.GONE);
            llLyfStylePlan.setVisibility(View.GONE);
            tvNutriPlan.setText("Get your own Dortavel nutritionist coach who will provide customised guidance according to your diet and fitness level");
            tvWeeklyReview.setText("Review of your nutrition intake for one week to get you started on your fitness journey");

        } else {

            // Otherwise the price is treated as per 30 days and scaled by actualDuration in days.
            // For example, price "600" with actualDuration "90" gives 600 * 90 / 30 = 1800.0.
            priceFi = CommonUtils.parseDouble(priceFinal) * CommonUtils.parseDouble(actualDuration) / 30;

            tvPerMonthN.setVisibility(View.VISIBLE);
            llExercisePlan.setVisibility(View.VISIBLE);
            llLyfStylePlan.setVisibility(View.VISIBLE);

            tvNutriPlan.setText("Get your own Dortavel nutritionist and exercise coach who will provide customised guidance according to your diet and fitness level");
            tvWeeklyReview.setText("Weekly reviews of your nutrition intake, exercises performed and lifestyle (sleep timing, sunlight exposure) to keep you on track with your fitness goals");

        }

        Log.e("final price is", priceFi + "");
    }

    private void changePrice(int positon) {

    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Plans");
        tvShowDetails = (TextView) findViewById(R.id.tvShowDetails);
        tvNutriPlan = (TextView) findViewById(R.id.tvNutriPlan);
        tvWeeklyReview = (TextView) findViewById(R.id.tvWeeklyReview);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPlanName = (TextView) findViewById(R.id.tvPlanName);
        tvPerMonthN = (TextView) findViewById(R.id.tvPerMonthN);
        chooseWeekSpinner = (Spinner) findViewById(R.id.chooseWeekSpinner);
        rlvShowData = (RecyclerView) findViewById(R.id.rlvShowData);
        llSubscribeUser = (LinearLayout) findViewById(R.id.llSubscribeUser);
        llExercisePlan = (LinearLayout) findViewById(R.id.llExercisePlan);
        llLyfStylePlan = (LinearLayout) findViewById(R.id.llLyfStylePlan);

    }

    @Override
    protected void setListeners() {
        llSubscribeUser.setOnClickListener(this);
    }

    private void setAdapter() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.llSubscribeUser:

                // For example, a displayed "600 /-" gives "600" once the last three characters are
                // dropped.
                String priceTall = tvPrice.getText().toString().trim();

                // Strip the trailing " /-" suffix from the displayed price
                String prcNew = priceTall.substring(0, priceTall.length() - 3);

                // Checkout only proceeds when both the stripped price and planId are non-empty;
                // otherwise a short error toast is shown.
                if (!TextUtils.isEmpty(prcNew) && !TextUtils.isEmpty(planId)) {
                    CommonUtils.addToCart(mContext, prcNew, tvPlanName.getText().toString(), planId);
                    // The user id in this event is read from the preference stored under the key
                    // "0".
                    AppController.getInstance().trackEvent("SubscribeNow", " User id" + CommonUtils.getPreferencesString(mContext, "0") + "plan id" + planId, "Put Plan To cart");
                    Intent intent = new Intent(mContext, ChoosePaymentActivity.class);
                    // The amount passed on is priceFi, not the displayed price, and "" + priceFi
                    // gives decimal text such as "1800.0"; planId travels under the CHECKSUMHASH
                    // key.
                    intent.putExtra("TXN_AMOUNT", "" + priceFi);
                    intent.putExtra("CHECKSUMHASH", planId);
                    startActivity(intent);

                    // The payment screen has already been started before this block, and any
                    // exception from building or logging the event is caught so it cannot stop the
                    // rest of the click handling.
                    try {   // Firebase analytics
                        Bundle params = new Bundle();
                        params.putString("value", String.valueOf(priceFi));
                        params.putString("currency", "INR");
                        params.putString("content_type", "Plans");
                        params.putString("userID",CommonUtils.getPreferencesString(mContext,"0"));
                        params.putString("User_name",CommonUtils.getPreferencesString(mContext,"first_name")+" "+CommonUtils.getPreferencesString(mContext,"last_name"));
                        mFirebaseAnalytics.logEvent("begin_checkout", params);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonUtils.startTask(mContext, "selected plan and plan id is " + planId + " and price is " + priceFi);
                } else {
                    CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.something_weird_please_come_back_later));
                }

                break;

        }
    }

}

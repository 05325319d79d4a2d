/*
 * Shows the plans of one plan group picked on an earlier screen, lets the user choose a plan, and
 * forwards the chosen plan's price and coupon data to the payment screen. In onCreate,
 * getIntentData reads the group list and offer list from the intent extras, copies the group at
 * "position" into plansList, preselects a plan through selectTask and builds the plan grid and
 * offer list. Taps on a plan come back through onClickEdit, which keeps planId, priceFi,
 * durationMon, avaliablecash and pLanDescs matched to that plan. gotopaymentActivity reads those
 * fields when the user pays, and showMore opens the group's full HTML description in a dialog.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.R;
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AdapterClickListner8;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registered as the click listener for its own views and, through AdapterClickListner8, for taps
 * on the plan grid.
 */
public class PlanDescriptionActivity extends BaseActivity2 implements AdapterClickListner8 {

    private static final String TAG = "DynamicLinks";
    private FirebaseAnalytics mFirebaseAnalytics;

    AppEventsLogger appEventsLogger;
    /**
     * Id of the selected plan, sent to the payment screen under the "CHECKSUMHASH" extra.
     */
    private String planId = "";
    /**
     * priceFi is the amount charged for the selected plan; oneDayPrice is its price divided by 30
     * and is only used for plans longer than 30 days.
     */
    private double priceFi, oneDayPrice;
    /**
     * Plans of the group at index pos, in the order the grid shows them.
     */
    private List<Plans> plansList;
    /**
     * All plan groups from the intent; only the entry at pos is read.
     */
    private List<PlanGroup> planses;
    private RecyclerView rlvPlans, rlvItemDesc, rlvOffer;
    private LinearLayout llSubscribeUser, llSubs, llBackground;
    private ShowPlanAdapterDesc showPlanAdapter;
    private List<PLanDesc> pLanDescs;
    private ContentAdapter contentAdapter;
    private boolean isGotoPayment;
    private TextView tvPayRs, tvPlanName, tvDuration, tvViewMoree, tvheadingN, tvEarnMore, tvCash;
    private NestedScrollView scrollViewCoaching;
    private Context mContext;
    private int pos = 0;
    private List<ShowOffer> showOffers;
    /**
     * Coupon code and value come from the first offer, msgg from that offer's message, and
     * avaliablecash from the selected plan's usable_cash.
     */
    private String coupanCode = "", coupanPer = "", msgg = "", avaliablecash = "";
    private ShowOfferAdapter showOfferAdapter;
    private Uri dynamicLink = null;
    /**
     * nameG plus durationMon gives the "PlanName" extra, for example a group name followed by " -
     * 3 months".
     */
    private String nameG = "", durationMon = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.plan_desc_activity);
        mContext = this;
        // Views must be looked up before listeners are attached and before getIntentData writes to
        // them.
        initViews();
        setListeners();
        // The lists have to exist before getIntentData, which clears them before filling them.
        initilizeList();
        getIntentData();
        llSubscribeUser.setVisibility(View.GONE);
        createDynamicLink();

        // Shows the balance saved under the "fit_cash" preference key after the currency symbol.
        tvCash.setText("Coachapp cash  " + mContext.getResources().getString(R.string.Rs) + CommonUtils.getPreferencesString(mContext, "fit_cash"));

    }

    private void earnMore() {
        startActivity(new Intent(mContext, EarnMoreActivity.class));
    }


    /**
     * Builds a Firebase dynamic link with Android and iOS parameters; the resulting URI is only
     * written to the log and is not kept in the dynamicLink field.
     */
    private void createDynamicLink() {
        Log.e("dynamic link is ", "" + FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse("https://www.coachapp.example/"))
                .setDynamicLinkDomain("coachapp.example")
                // Open links with this app on Android
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder().build())
                // Open links with com.example.ios on iOS
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.ios").build())
                .buildDynamicLink()
                .getUri()
                .toString());
    }

    private void initilizeList() {
        planses = new ArrayList<>();
        plansList = new ArrayList<>();
        showOffers = new ArrayList<>();
        pLanDescs = new ArrayList<>();
    }

    /**
     * Expects extras "plansDetails" (List<PlanGroup>), "offerList" (List<ShowOffer>) and
     * "position" (defaults to 0). Both lists need at least one entry, because offerList.get(0) is
     * read before any size check.
     */
    private void getIntentData() {
        List<PlanGroup> planses1 = (List<PlanGroup>) getIntent().getExtras().getSerializable("plansDetails");
        List<ShowOffer> offerList = (List<ShowOffer>) getIntent().getExtras().getSerializable("offerList");
        msgg = offerList.get(0).message;
        pos = getIntent().getIntExtra("position", 0);
        // Uses the second plan when the group has more than one plan and the first plan otherwise,
        // the same plan that is preselected further down.
        avaliablecash = planses1.get(pos).plans.get(planses1.get(pos).plans.size() > 1 ? 1 : 0).usable_cash;
        planses.clear();
        plansList.clear();
        if (planses1 != null && planses1.size() > 0) {
            planses.addAll(planses1);
            plansList.addAll(planses1.get(pos).plans);
        }
        pLanDescs.clear();
        if (plansList.get(0).plan_description2.size() > 0) {
            pLanDescs.addAll(plansList.get(0).plan_description2);
        }
        Log.e("size of plan is", planses.size() + "");
        tvPlanName.setText(planses.get(pos).name);
        nameG = planses.get(pos).name;
        // Label for the default plan; onClickEdit replaces it with one computed from the tapped
        // plan's duration.
        int defaultDuration = CommonUtils.parseInt(plansList.get(plansList.size() > 1 ? 1 : 0).duration);
        // With a default duration of 90 days, 90 / 30 = 3 gives " - 3 months"; any duration up to
        // 30 days gives " - 1 month".
        durationMon = defaultDuration <= 30 ? " - 1 month" : " - " + (defaultDuration / 30) + " months";
        Log.e("size of plans ", "" + planses.get(pos).plans.size());
        // The flag-taking Html.fromHtml exists from API 24; older devices use the single-argument
        // form. Both show the HTML description of the group's last plan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Spanned spanned = Html.fromHtml(planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description, Html.FROM_HTML_MODE_LEGACY);
            tvDuration.setText(spanned);
        } else {
            Spanned spanned = Html.fromHtml(planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description);
            tvDuration.setText(spanned);
        }

        // Clears the selection flag on every plan so that exactly one plan is marked below.
        for (int i = 0; i < plansList.size(); i++) {
            plansList.get(i).setIsSelecting("0");
        }

        // With three plans, index 1 is marked and passed to selectTask; a single plan uses index
        // 0. An empty list selects nothing.
        if (plansList.size() > 0) {
            if (plansList.size() == 1) {
                plansList.get(0).setIsSelecting("1");
                selectTask(0);
            } else {
                selectTask(1);
                plansList.get(1).setIsSelecting("1");
            }
        }

        // sort the plans by ascending duration
        Collections.sort(plansList, new Comparator<Plans>() {
            @Override
            public int compare(Plans lhs, Plans rhs) {
                return new Long(lhs.duration).compareTo(new Long(rhs.duration));
            }
        });

        // Starts as true, so tapping the pay button goes straight to checkout with the preselected
        // plan.
        isGotoPayment = true;
        if (offerList.size() > 0) {
            coupanCode = offerList.get(0).code;
            coupanPer = offerList.get(0).value;
        }

        rlvOffer.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        showOfferAdapter = new ShowOfferAdapter(mContext, offerList);
        rlvOffer.setAdapter(showOfferAdapter);

        setAdapter();
    }

    private void setAdapter() {
        // Shows the plans in a three-column grid; passing this activity routes plan taps to
        // onClickEdit.
        rlvPlans.setLayoutManager(new GridLayoutManager(mContext, 3));
        showPlanAdapter = new ShowPlanAdapterDesc(mContext, plansList, this);
        rlvPlans.setAdapter(showPlanAdapter);
    }

    @Override
    protected void initViews() {

        CommonUtils.setToolbar(PlanDescriptionActivity.this, "Plans");

        tvPlanName = (TextView) findViewById(R.id.tvPlanName);

        tvCash = (TextView) findViewById(R.id.tvCash);
        tvEarnMore = (TextView) findViewById(R.id.tvEarnMore);
        tvDuration = (TextView) findViewById(R.id.tvDuration);
        tvViewMoree = (TextView) findViewById(R.id.tvViewMoree);
        tvPayRs = (TextView) findViewById(R.id.tvPayRs);
        rlvPlans = (RecyclerView) findViewById(R.id.rlvPlans);
        llSubs = (LinearLayout) findViewById(R.id.llSubs);
        llSubscribeUser = (LinearLayout) findViewById(R.id.llSubscribeUser);
        llBackground = (LinearLayout) findViewById(R.id.llBackground);
        scrollViewCoaching = (NestedScrollView) findViewById(R.id.scrollViewCoaching);
        rlvOffer = (RecyclerView) findViewById(R.id.rlvOffer);
        rlvItemDesc = findViewById(R.id.rlvItemDesc);
    }

    @Override
    protected void setListeners() {

        llSubscribeUser.setOnClickListener(this);
        tvPayRs.setOnClickListener(this);
        tvViewMoree.setOnClickListener(this);
        tvEarnMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dispatches by view id: the subscribe row and the pay button both reach
        // gotopaymentActivity, the pay button through checkScroll.
        switch (view.getId()) {
            case R.id.llSubscribeUser:
                gotopaymentActivity();
                break;

            case R.id.tvEarnMore:
                earnMore();
                break;

            case R.id.tvPayRs:

                checkScroll();
                break;

            case R.id.tvViewMoree:
                showMore();
                break;
        }
    }

    /**
     * When no plan is chosen, it scrolls to the bottom of the page and shows a toast instead of
     * opening payment.
     */
    private void checkScroll() {

        if (isGotoPayment) {
            gotopaymentActivity();
        } else {
            scrollViewCoaching.fullScroll(View.FOCUS_DOWN);
            CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.please_select_plan));
        }
    }

    /**
     * Sends the values set by selectTask and onClickEdit, so it must run after one of them has
     * picked a plan.
     */
    private void gotopaymentActivity() {
        Intent intent = new Intent(mContext, ChoosePaymentActivity.class);
        // The price goes through CommonUtils.getRoundOfValue and is sent as a string.
        intent.putExtra("TXN_AMOUNT", CommonUtils.getRoundOfValue(priceFi) + "");
        intent.putExtra("CHECKSUMHASH", planId);
        intent.putExtra("CoupanCode", coupanCode);
        intent.putExtra("CoupanVal", coupanPer);
        intent.putExtra("MsgVal", msgg);
        intent.putExtra("PlanName", nameG + durationMon);
        intent.putExtra("availableCash", avaliablecash);
        startActivity(intent);

        CommonUtils.startTask(mContext, "selected plan and plan id is " + planId + " and price is " + priceFi);

        // The analytics event is logged after the payment screen has already been started; any
        // exception is printed and ignored, so checkout still goes ahead.
        try {
            Bundle params = new Bundle();
            params.putString("value", String.valueOf(priceFi));
            params.putString("currency", "INR");
            params.putString("content_type", "Plans");
            params.putString("userID", CommonUtils.getPreferencesString(mContext, "0"));
            params.putString("User_name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClickEdit(int position, int from) {

        selectTask(position);

        isGotoPayment = true;
        Plans selectedPlans = new Plans();


        for (int i = 0; i < plansList.size(); i++) {
            plansList.get(i).setIsSelecting("0");
        }
        // Marks only the tapped plan and redraws the grid so that the highlight moves.
        plansList.get(position).setIsSelecting("1");
        showPlanAdapter.notifyDataSetChanged();

        avaliablecash = plansList.get(position).usable_cash;
        int month = (CommonUtils.parseInt(plansList.get(position).duration) / 30);
        int daay = (CommonUtils.parseInt(plansList.get(position).duration) % 30);

        planId = plansList.get(position).plan_id;

        llSubscribeUser.setVisibility(View.GONE);
        // For duration 90 and price 300: oneDayPrice = 300 / 30 = 10, priceFi = 10 * 90 = 900,
        // month = 3, and the label becomes " - 3 months". Plans of 30 days or fewer are charged
        // their listed price.
        if (CommonUtils.parseInt(plansList.get(position).duration) <= 30) {
            priceFi = CommonUtils.parseDouble(plansList.get(position).price);
            durationMon = " - 1 month";
        } else {
            oneDayPrice = CommonUtils.parseDouble(plansList.get(position).price) / 30;
            priceFi = oneDayPrice * CommonUtils.parseDouble(plansList.get(position).duration);
            durationMon = " - " + month + " months";


        }

        // Refills the description list and tells contentAdapter, which selectTask built over
        // pLanDescs, to redraw.
        pLanDescs.clear();
        if (plansList.get(position).plan_description2.size() > 0) {
            pLanDescs.addAll(plansList.get(position).plan_description2);
        }

        contentAdapter.notifyDataSetChanged();
    }


    /**
     * Sets planId and priceFi for the plan at position using the same 30-day rule as onClickEdit,
     * loads that plan's plan_description2 items and attaches a new ContentAdapter to rlvItemDesc
     * each time it is called.
     */
    private void selectTask(int position) {
        planId = plansList.get(position).plan_id;
        if (CommonUtils.parseInt(plansList.get(position).duration) <= 30) {
            priceFi = CommonUtils.parseDouble(plansList.get(position).price);
        } else {
            oneDayPrice = CommonUtils.parseDouble(plansList.get(position).price) / 30;
            priceFi = oneDayPrice * CommonUtils.parseDouble(plansList.get(position).duration);
        }

        pLanDescs.clear();
        if (plansList.get(position).plan_description2.size() > 0) {
            pLanDescs.addAll(plansList.get(position).plan_description2);
        }

        rlvItemDesc.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        contentAdapter = new ContentAdapter(mContext, pLanDescs);
        rlvItemDesc.setAdapter(contentAdapter);
    }

    /**
     * Opens a dimmed dialog titled with the group name. Its WebView renders the same last-plan
     * HTML that tvDuration shows, and both the close icon and llDismiss dismiss it.
     */
    public void showMore() {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //Controlling width and height.
        dialog.getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // dimAmount is 0.75, so the screen behind the dialog is darkened to three quarters.
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window dialogWindow = dialog.getWindow();
        dialog.getWindow().setAttributes(lp);

        View dialogView = mInflater.inflate(R.layout.show_more_text, null);
        dialog.setContentView(dialogView);

        final TextView tvShowMore = (TextView) dialog.findViewById(R.id.tvShowMore);
        final ImageView ivCloseDialog = (ImageView) dialog.findViewById(R.id.ivCloseDialog);
        TextView tvheadingN = (TextView) dialog.findViewById(R.id.tvheadingN);
        LinearLayout llDismiss = (LinearLayout) dialog.findViewById(R.id.llDismiss);
        WebView wbContent = (WebView) dialog.findViewById(R.id.wbContent);


        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        wbContent.getSettings().setJavaScriptEnabled(true);

        // The HTML is loaded from a string, with empty base and history URLs.
        wbContent.loadDataWithBaseURL("", planses.get(pos).plans.get(planses.get(pos).plans.size() - 1).plan_description, "text/html", "UTF-8", "");
        wbContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        tvheadingN.setText(planses.get(pos).name);

        dialog.show();
    }
}

/*
 * Shows a coaching sales screen for users without a subscription. The screen has a two-column grid
 * of plans and a list of offers, both loaded from the server, plus a swipeable carousel of feature
 * slides built from local arrays. onCreate puts the layout into the base activity's container,
 * then wires views, lists and adapters before it starts the two requests, whose callbacks fill the
 * lists those adapters already hold. The plans request and the offers request share the
 * isPlansLoading flag so that one progress dialog is not closed early. Popup dialogs collect a
 * phone number or a get-started form and post them to the server.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Coach.coachModule.SeeAllCoaches;
import com.dortavel.Coaching.Activities.BookClassesActivity;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.SupportActivity;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Activity for the unsubscribed coaching screen; it also acts as the click listener for the book,
 * get-started and see-all-coaches views.
 */
public class UnSubscribeUser extends BaseActivityNew implements View.OnClickListener {
    AppEventsLogger appEventsLogger;
    private RecyclerView rlvPlanShow;
    private List<Plans> planses;
    private Context mContext;
    private TextView tvBook;
    private LinearLayout ivSupport;
    private TextView tvSupport;
    private TextView tvSeeAllCoaches;
    private ShowPlanAdapter showPlanAdapter;
    private ViewPager vpPagerVPI;
    private PagerAdapter pagerAdapter;
    private CirclePageIndicator mIndicator;
    /**
     * Carousel drawables; they pair by index with data, so both arrays must keep the same length.
     */
    private int images[] = null;
    /**
     * Carousel texts; entry i is shown with images[i] by ViewPagerAdapter.
     */
    private String data[] = null;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int page = 1;
    private boolean isPhone = false;
    /**
     * Index of the carousel page last selected, kept current by the page-change listener set in
     * setAdapter.
     */
    private int currentPage = 0;
    /**
     * Labels of the ticked get-started checkboxes, filled by validateFields in the get-started
     * dialog.
     */
    private List<String> checkList;
    private Timer timer;
    private Timer timer1;
    private final long DELAY_MS = 300;
    private final long PERIOD_MS = 2000;
    /**
     * Comma-separated form of checkList, sent as the category field of the get-started request.
     */
    private String list = "";
    /**
     * True from the moment callApi starts the plans request until that request succeeds or fails;
     * the offers request reads it before closing the progress dialog.
     */
    private boolean isPlansLoading = false;

    private List<ShowOffer> showOffers;
    private RecyclerView rlvOffer;
    private ShowOfferAdapter showOfferAdapter;
    private TextView tvCurrentOffers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appEventsLogger = AppEventsLogger.newLogger(this);
        // The screen layout is added into the container field that the base activity provides, so
        // the base activity's own chrome stays around it.
        getLayoutInflater().inflate(R.layout.unsubscribe_user, frameLayout);
        mContext = this;
        // Runs after mContext is set, because every setup step and request callback uses mContext.
        initialization();
    }

    private void initialization() {
        CommonUtils.userIntract(mContext, "UNsubscribe Activity");
        AppController.getInstance().trackEvent("UnsubscribedCoaching", "Click ", "UserId");
        allUnSelected(2);
        // Views must be found before listeners and adapters are attached to them.
        initViews();
        // Lists are created before setAdapter and setOfferAdapter, because the adapters keep these
        // list objects and later notifyDataSetChanged calls show what the callbacks add to them.
        initilizeList();
        setListeners();
        setAdapter();
        setOfferAdapter();
        // The requests start only after both adapters exist, since their callbacks call
        // notifyDataSetChanged on those adapters.
        callApi();
        callOfferApi();
        tvSupport.setText("Get Started");
        // Applies the CommonUtils zoom effect to the get-started container.
        CommonUtils.zoomText(mContext, ivSupport);

        // Clears every notification shown by the app; any exception here is printed and ignored so
        // the screen still opens.
        try {
            NotificationManager nManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs when the "is_notification" preference is set. isPhone becomes true only when no
        // phone number is stored.
        if (getIntent() != null && CommonUtils.getPreferencesBoolean(mContext, "is_notification")) {
            if (CommonUtils.getPreferencesString(mContext, "phone").isEmpty()) {
                isPhone = true;
            } else {
                isPhone = false;
            }
            // The flag is cleared before the free-trial popup is shown, so it appears once per
            // flagged launch.
            CommonUtils.savePreferencesBoolean(getApplicationContext(), "is_notification", false);
            CommonUtils.showFreeTrails(mContext, isPhone);
        }
    }


    private void setAnimate() {
        Animation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(50);
        animation1.setStartOffset(20);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(10);
        Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_animation);
        ivSupport.startAnimation(myFadeInAnimation);
    }

    /**
     * Builds a dimmed, centered dialog with two modes chosen by isPhone: when no phone is stored
     * it shows an input field, otherwise it shows the stored number and a link to change it.
     */
    private void showCoachingDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Dims the activity behind the dialog to 75%; the attributes take effect when set back on
        // the window further down.
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
        View contentView = inflater.inflate(R.layout.display_offers_dialog, null);
        dialog.setContentView(contentView);
        TextView tvShowMsg = (TextView) dialog.findViewById(R.id.tvShowMsg);
        TextView tvResetNo = (TextView) dialog.findViewById(R.id.tvResetNo1);
        TextView tvGotoCoaching = (TextView) dialog.findViewById(R.id.tvGotoCoaching);

        final EditText etPhone = (EditText) dialog.findViewById(R.id.etEnterPhon);
        final LinearLayout llPhoneHolder = (LinearLayout) dialog.findViewById(R.id.llholderPhone);

        tvResetNo.setClickable(true);
        if (isPhone) {
            tvResetNo.setVisibility(View.GONE);
            etPhone.setVisibility(View.VISIBLE);
            llPhoneHolder.setVisibility(View.VISIBLE);
            // Pre-fills the field with whatever is stored under "phone", which may be empty in
            // this mode.
            etPhone.setText(CommonUtils.getPreferencesString(mContext, "phone"));
        } else {
            tvResetNo.setVisibility(View.VISIBLE);
            etPhone.setVisibility(View.GONE);
            llPhoneHolder.setVisibility(View.GONE);
            tvShowMsg.setText("Your coach will contact you on " + CommonUtils.getPreferencesString(mContext, "phone") + " shortly.");
        }

        tvResetNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openChangePhoneNo(dialog);
            }
        });

        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isPhone) {
                    // The entered number must be exactly 10 characters; the "+91" prefix is added
                    // later by updateApi.
                    if (etPhone.getText().length() == 10) {
                        updateApi(dialog, etPhone);
                    } else {
                        CommonUtils.showToast(mContext, "Please Enter Phone No");
                    }
                } else {
                    // When a phone is already stored, CommonUtils.getUserDetails decides what
                    // happens. A result of "0" closes the dialog. A result of "1" marks the user
                    // as subscribed and opens CoachingHome. Any other value leaves the dialog
                    // open.
                    CommonUtils.getUserDetails(mContext, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String value) {
                            if (value.equalsIgnoreCase("0")) {
                                dialog.dismiss();
                            } else if (value.equalsIgnoreCase("1")) {
                                CommonUtils.savePreferencesBoolean(mContext, "isSubscribed", true);

                                Intent intent = new Intent(mContext, CoachingHome.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();

    }

    /**
     * Opens a second dialog on top of parentDialog to enter a new phone number.
     */
    private void openChangePhoneNo(final Dialog parentDialog) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(lp);
        View contentView = inflater.inflate(R.layout.change_phone_no, null);
        dialog.setContentView(contentView);
        TextView tvGotoCoaching = (TextView) dialog.findViewById(R.id.tvGotoCoaching);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        final EditText etPhone = (EditText) dialog.findViewById(R.id.etPhoneChange);

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (etPhone.getText().length() == 10) {
                    // The parent dialog is closed at once. This dialog stays up until updateApi
                    // succeeds, because updateApi dismisses the dialog passed to it.
                    parentDialog.dismiss();
                    updateApi(dialog, etPhone);
                } else {
                    CommonUtils.showToast(mContext, "Please enter valid phone number");
                }

            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Posts the phone number with the user's bearer token. On success it stores the same
     * "+91"-prefixed number, clears "is_from_register" and closes the given dialog. On failure
     * only the progress dialog closes, so the user can retry.
     */
    private void updateApi(final Dialog dialog, final EditText etPhone) {
        String url = RequestURL.UPDATE_USER_STATS;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
                        // Stores the number in the same prefixed form that was sent, e.g.
                        // "9876543210" becomes "+919876543210". The get-started dialog later
                        // strips three characters to show it again.
                        CommonUtils.savePreferencesString(mContext, "phone", "+91" + etPhone.getText().toString());
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String credentials = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", "Bearer " + credentials);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phone_number", "+91" + etPhone.getText().toString());
                return params;
            }

        };
        // Timeout of 300000 ms (five minutes) with zero retries, so a slow server is waited on
        // once and never sent the update twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new Volley queue is created for this one request instead of the AppController queue
        // that callOfferApi uses.
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches offers with a GET request on the shared AppController queue and appends them to
     * showOffers. The "current offers" heading is shown only when the list is non-empty.
     */
    private void callOfferApi() {
        String url = RequestURL.OFFER_API;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null && responseParser.offers != null && responseParser.offers.size() > 0) {
                                    // Appends without clearing first; the list starts empty
                                    // because this method is called once, from initialization.
                                    UnSubscribeUser.this.showOffers.addAll(responseParser.offers);
                                }

                                // This check runs on the whole list after appending, so an empty
                                // or null offers field in the response hides the heading.
                                if (showOffers.size() > 0) {
                                    tvCurrentOffers.setVisibility(View.VISIBLE);
                                } else {
                                    tvCurrentOffers.setVisibility(View.GONE);
                                }

                                showOfferAdapter.notifyDataSetChanged();

                            } else {
                                // An empty response body shows a toast and closes the progress
                                // dialog.
                                CommonUtils.showToast(UnSubscribeUser.this.mContext, mContext.getString(R.string.data_not_available));
                                CommonUtils.disMissProgressDialog(mContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                String credentials = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put("Authorization", "Bearer " + credentials);
                // Volley calls getHeaders when it builds the request, before any response. The
                // dismiss is skipped while the plans request that callApi started is still
                // running. This request shows no dialog of its own.
                if (!isPlansLoading)
                    CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Timeout of 5000 ms with up to 2 retries, using Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Offers are listed vertically in rlvOffer and backed directly by showOffers.
     */
    private void setOfferAdapter() {
        rlvOffer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        showOfferAdapter = new ShowOfferAdapter(mContext, showOffers);
        rlvOffer.setAdapter(showOfferAdapter);
    }

    /**
     * Loads the plan list through ServiceAsync and replaces the contents of planses. It shows the
     * progress dialog and sets isPlansLoading for the length of the request.
     */
    private void callApi() {
        // Chooses the endpoint from the stored "app_code". For example, "35" selects
        // SHOW_PLANS_TO_NEW and "34" selects SHOW_PLANS.
        String url = CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34 ? RequestURL.SHOW_PLANS_TO_NEW : RequestURL.SHOW_PLANS;
        isPlansLoading = true;
        CommonUtils.showProgressDialog(mContext);
        ServiceAsync serviceAsync = new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object object) {
                // The flag is cleared before anything else, so the offers request no longer holds
                // back its dismiss.
                isPlansLoading = false;
                CommonUtils.disMissProgressDialog(mContext);
                String responseString = ((String) object);
                try {
                    if (responseString != null && responseString.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(responseString, ResponseParser.class);
                        if (responseParser != null) {
                            // Clears and refills in place, so the adapter keeps the same list
                            // object. A null parse result leaves the old plans shown.
                            planses.clear();
                            if (responseParser.plans != null && responseParser.plans.size() > 0) {
                                planses.addAll(responseParser.plans);
                            }
                            showPlanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showToast(UnSubscribeUser.this.mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object object) {
                // The failure object is used as the toast message.
                String str = ((String) object);
                isPlansLoading = false;
                CommonUtils.showToast(mContext, str);
                CommonUtils.disMissProgressDialog(mContext);
            }
        });
        serviceAsync.execute();
    }

    private void initilizeList() {
        planses = new ArrayList<>();
        checkList = new ArrayList<>();
        showOffers = new ArrayList<>();
        // Seven drawables matching the seven texts below; repeated entries are intended to be
        // shown again on their own slides.
        images = new int[]{
                R.mipmap.shape_3, R.mipmap.shape_3, R.mipmap.vector_smart_object1, R.mipmap.curves_643,
                R.mipmap.layer_556, R.mipmap.vector_smart_object_1, R.mipmap.vector_smart_object_1_copy};
        data = new String[]{
                "hgjahs",
                "Get your own Vitalora nutritionist and exercise coach who will provide customised guidance according to your diet and fitness level",
                "Nutrition plan made with 100% whole Indian foods that are easily available - customised according to your food preferences",
                "Exercise plan with HD exercise videos and instructions based on bodyweight and freeweight exercises that can be performed anywhere",
                "Lifestyle plan with sleep and sunlight targets and guidelines to achieve sustainable fitness",
                "Weekly reviews of your nutrition intake, exercises performed and lifestyle (sleep timing, sunlight exposure) to keep you on track with your fitness goals",
                "Lots of motivation from your coaches to ensure that you become the fittest you!"};
    }

    private void setAdapter() {
        // Plans are laid out in a grid with two columns.
        rlvPlanShow.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter gets the activity as its listener host plus both analytics loggers.
        showPlanAdapter = new ShowPlanAdapter(mContext, planses, this, mFirebaseAnalytics, appEventsLogger);
        rlvPlanShow.setAdapter(showPlanAdapter);

        // Builds the carousel from the parallel images and data arrays; the indicator then tracks
        // the pager's pages.
        pagerAdapter = new ViewPagerAdapter(this, images, data, false);
        vpPagerVPI.setAdapter(pagerAdapter);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(vpPagerVPI);
        vpPagerVPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Reads the pager's current item rather than the callback argument; both hold the
                // selected page here.
                currentPage = vpPagerVPI.getCurrentItem();
            }
        });
    }

    protected void initViews() {
        CommonUtils.setToolbar(this, "Coaching");
        // Hides the back arrow of the shared toolbar on this screen.
        findViewById(R.id.ivBack).setVisibility(View.GONE);
        vpPagerVPI = (ViewPager) findViewById(R.id.vpPagerVPI);
        rlvPlanShow = (RecyclerView) findViewById(R.id.rlvPlanShow);
        tvBook = (TextView) findViewById(R.id.tvBook);
        tvSeeAllCoaches = (TextView) findViewById(R.id.tvSeeAllCoaches);
        tvSupport = (TextView) findViewById(R.id.tvSupport);
        tvCurrentOffers = (TextView) findViewById(R.id.tvCurrentOffers);
        ivSupport = (LinearLayout) findViewById(R.id.ivSupport);
        // The get-started container is made visible in code regardless of its layout default.
        ivSupport.setVisibility(View.VISIBLE);
        rlvOffer = (RecyclerView) findViewById(R.id.rlvOffer);
    }

    protected void setListeners() {
        tvBook.setOnClickListener(this);
        ivSupport.setOnClickListener(this);
        tvSeeAllCoaches.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.tvBook:
                startActivity(new Intent(mContext, BookClassesActivity.class));
                break;
            case R.id.ivSupport:
                gotoGetStarted();
                break;
            case R.id.tvSeeAllCoaches:
                seeAllCoaches();
                break;
        }
    }

    /**
     * Delegates the get-started flow to CommonUtils.showGetStarted.
     */
    private void gotoGetStarted() {
        CommonUtils.showGetStarted(mContext);
    }

    /**
     * Builds a two-step get-started dialog. The button's label tracks the step: "NEXT" requires at
     * least one ticked checkbox and then reveals the contact fields, after which the label reads
     * "SUBMIT" and a click validates and sends the form.
     */
    private void showGetStartedDialog() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(lp);
        View contentView = inflater.inflate(R.layout.get_started_dialog, null);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        final TextView tvSaveSunlight = (TextView) dialog.findViewById(R.id.tvSaveSunlight);
        CheckBox cbSix = (CheckBox) dialog.findViewById(R.id.cbSix);
        CheckBox cbFifth = (CheckBox) dialog.findViewById(R.id.cbFifth);
        CheckBox cbFourth = (CheckBox) dialog.findViewById(R.id.cbFourth);
        CheckBox cbThird = (CheckBox) dialog.findViewById(R.id.cbThird);
        CheckBox cbSecond = (CheckBox) dialog.findViewById(R.id.cbSecond);
        CheckBox cbFirst = (CheckBox) dialog.findViewById(R.id.cbFirst);
        EditText etName = (EditText) dialog.findViewById(R.id.etName);
        EditText etEmail = (EditText) dialog.findViewById(R.id.etEmail);
        EditText etPhoneNum = (EditText) dialog.findViewById(R.id.etPhoneNum);
        // stored phone carries a three-character country prefix; a shorter one leaves the field empty
        String phone = CommonUtils.getPreferencesString(mContext, "phone");
        etPhoneNum.setText(phone.length() >= 3 ? phone.substring(3) : "");
        // The name field joins first and last name with a space, so it is never empty even when
        // both are missing.
        etName.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        etEmail.setText(CommonUtils.getPreferencesString(mContext, "email"));
        final LinearLayout llFirstContent = (LinearLayout) dialog.findViewById(R.id.llFirstContent);
        LinearLayout llSendContainer = (LinearLayout) dialog.findViewById(R.id.llSendContainer);
        tvSaveSunlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The step is read from the button's own text, compared without regard to case.
                if(tvSaveSunlight.getText().toString().equalsIgnoreCase("NEXT")) {
                    if (cbFirst.isChecked() || cbSecond.isChecked() || cbThird.isChecked() || cbFourth.isChecked() || cbFifth.isChecked() || cbSix.isChecked()) {
                        tvSaveSunlight.setText("SUBMIT");
                        llFirstContent.setVisibility(View.GONE);
                        llSendContainer.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(mContext, "Please check atleast one field", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    validateFields();
                }
            }

            private void validateFields() {
                if (cbFirst.isChecked())
                    checkList.add(cbFirst.getText().toString());
                if (cbSecond.isChecked())
                    checkList.add(cbSecond.getText().toString());
                if (cbThird.isChecked())
                    checkList.add(cbThird.getText().toString());
                if (cbFourth.isChecked())
                    checkList.add(cbFourth.getText().toString());
                if (cbFifth.isChecked())
                    checkList.add(cbFifth.getText().toString());
                if (cbSix.isChecked())
                    checkList.add(cbSix.getText().toString());
                // Reset before each submit so a stale value is not sent when no label is
                // collected.
                list = "";
                if (checkList.size() > 0) {
                    list = CommonUtils.getCommaSeparated5(checkList);
                    Log.e("list values are", list);
                }

                // Fields are checked in order: email, then a 10-character phone, then name. Only
                // the first failing field gets an error, and the request is sent only when all
                // three pass.
                if (etEmail.getText().toString().isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
                    etEmail.setError("Please enter a valid email address");
                } else if (etPhoneNum.getText().length() != 10) {
                    etPhoneNum.setError("Please enter a valid phone number");
                } else if (etName.getText().toString().isEmpty()) {
                    etName.setError("Please enter name");
                } else {
                    callGetStartedApi(etName.getText().toString(), etEmail.getText().toString(), etPhoneNum.getText().toString(), list, dialog);
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the get-started form without an auth header; success closes both the progress dialog
     * and the form dialog, failure leaves the form open.
     */
    private void callGetStartedApi(final String name, final String email, final String phone, final String category, final Dialog dialog) {
        String url = RequestURL.GET_STARTED;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.disMissProgressDialog(mContext);
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("name", name);
                // The prefix comes from a string resource and is joined to the bare 10-character
                // number.
                params.put("phone_no", mContext.getString(R.string.plus_nine_one) + phone);
                // Comma-separated checkbox labels, or an empty string when none were collected.
                params.put("category", category);
                return params;
            }

        };
        // Same five-minute timeout and zero retries as updateApi, so the form is never sent twice
        // by Volley.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(mContext);
        requestQueue.add(stringRequest);
    }

    private void seeAllCoaches() {
        Intent intent = new Intent(mContext, SeeAllCoaches.class);
        startActivity(intent);
    }

    /**
     * Opens the support chat screen.
     */
    private void gotoChat() {
        Intent intent = new Intent(mContext, SupportActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button acts like Back; the superclass is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the plan grid on return, but only once it has items, so an empty grid is left
        // until the plans request fills it.
        if (showPlanAdapter.getItemCount() > 0)
            showPlanAdapter.notifyDataSetChanged();
    }

}

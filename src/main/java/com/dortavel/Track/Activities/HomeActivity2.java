/*
 * Runs the Track dashboard. It inflates its layout into the base activity's frame, sets up the
 * chat SDK user and notifications, and wires the water, nutrition, sleep, sunlight, exercise,
 * profile and coaching tiles to their screens. A paged feed of knowledge posts is loaded by
 * callApi. onResume and onClickEdit reset it to page 1, and the scroll listener asks for later
 * pages while the shared loading flag is armed. After registration, showTargetDialog fetches the
 * user's goals and updateUI shows them in a dialog. That dialog's save button leads to a referral
 * dialog or the get-started dialog.
 */
package com.dortavel.Track.Activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreen;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.Activities.water.WaterMain2;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatCallbackStatus;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.UnreadCountCallback;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its feed adapter's click listener through AdapterClickListner3. The posts list, page
 * number and loading flag are shared between the scroll listener, callApi and the lifecycle
 * callbacks, all of which run on the main thread.
 */
public class HomeActivity2 extends BaseActivityNew implements View.OnClickListener, AdapterClickListner3 {
    private static final String TAG = "HomeActivity2";
    private Context context;
    private LinearLayoutManager linearLayoutManager;
    private boolean isPhone = false;
    private RecyclerView rlvMainItem;
    private List<KnowledgePost> knowledgePostList;
    private LinearLayout nutritionLL, sleepLL, sunLightLL, waterLL, cd_exercise, cardHolder, ivSubs;
    private MainPageAdapter2 mainPageAdapter;
    private CardView cardChat;
    private Freshchat freshchatNew;
    private LinearLayout ivSupport;
    /**
     * Page size sent as the last segment of the feed URL.
     */
    private String itemInPage = "20";
    /**
     * Armed only when the last page-1-or-later response reported more posts and no page request is
     * outstanding. While false, scrolling never requests a page.
     */
    private boolean loading = false;
    private NestedScrollView nstScroll;
    /**
     * Starts as an empty parser so setAdapterAndLayout can hand the adapter a non-null object
     * before any response arrives. Each parsed feed page replaces it.
     */
    private ResponseParser parser = new ResponseParser();
    private TextView tvSupport, tvGopremium;
    /**
     * 1-based feed page. It is reset to 1 on resume and on edit, raised by the scroll listener,
     * and lowered again when a later page fails.
     */
    private int PageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    /**
     * Chat visibility flag passed to the adapter. It stays "0" until a response supplies
     * home_screen_data.showchat.
     */
    private String showChat = "0";
    /**
     * Set from page 1's is_freetrial_valid. It is saved under "t_vld" when the support button is
     * tapped while it reads "Your free plan".
     */
    private String isPlan = "";
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Must run after onCreate has inflated the layout and set context, because every lookup and
     * the CommonUtils calls here need both.
     */
    private void initView() {
        CommonUtils.setToolbar(HomeActivity2.this, "Track");
        CommonUtils.setInstruction(this, context, "dashboard");

        findViewById(R.id.ivBack).setVisibility(View.GONE);
        tvGopremium = findViewById(R.id.tvGopremium);
        tvSupport = findViewById(R.id.tvSupport);
        ivSupport = findViewById(R.id.ivSupport);
        nstScroll = findViewById(R.id.nstScroll);
        cardChat = findViewById(R.id.cardChat);
        cd_exercise = findViewById(R.id.cd_exercise);
        cardHolder = findViewById(R.id.cardHolder);
        nutritionLL = findViewById(R.id.nutritionLL);
        sleepLL = findViewById(R.id.sleepLL);
        sunLightLL = findViewById(R.id.sunLightLL);
        waterLL = findViewById(R.id.waterLL);
        ivSubs = findViewById(R.id.ivSubs);
        rlvMainItem = findViewById(R.id.rlvMainItem);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rlvMainItem.setLayoutManager(linearLayoutManager);

        // Handles pagination only. onScrollStateChanged just defers to the default.
        rlvMainItem.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loading) {
                    // Example: with 5 rows laid out, first visible position 15 and 20 items
                    // loaded, 15 + 5 >= 20, so page 2 is requested.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Load the next page once the end of the list is reached
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // Cleared before the request is queued so further scroll events don't fire
                        // the same page again; the next response, or its failure, sets it back.
                        loading = false;

                        PageNo = PageNo + 1;
                        // The raised page number is also stored under preference key "1" before
                        // the request goes out.
                        CommonUtils.savePreferencesString(context, "1", String.valueOf(PageNo));
                        callApi();

                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getLayoutInflater().inflate(R.layout.dashboard_home2, frameLayout);
        context = this;
        // Replaces the process VM policy with one built with no detections enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        try {
            // Clears every notification this app has posted when the dashboard opens. A failure is
            // only logged, so creation continues.
            NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppController.getInstance().trackEvent("Open track screen  ", " User id" + CommonUtils.getPreferencesString(context, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open knowledge main screen");

        // The chat SDK is configured and initialised first. The user profile and notification
        // settings below are then applied to that same instance.
        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");

        freshchatConfig.setCameraCaptureEnabled(true);
        freshchatConfig.setGallerySelectionEnabled(true);
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        FreshchatUser user = Freshchat.getInstance(getApplicationContext()).getUser();
        try {
            user.setFirstName(CommonUtils.getPreferencesString(context, "first_name"));
            user.setLastName(CommonUtils.getPreferencesString(context, "last_name"));
            user.setEmail(CommonUtils.getPreferencesString(context, "email"));
            // A stored phone that begins with "+91" has that prefix removed before it is passed
            // with "+91" as the country code, so the prefix is not sent twice.
            user.setPhone("+91", CommonUtils.getPreferencesString(context, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // setUser can throw MethodNotAllowedException. It is only logged, and the rest of
            // setup still runs.
            Freshchat.getInstance(getApplicationContext()).setUser(user);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }

        FreshchatMessage freshchatMessage = new FreshchatMessage();
        freshchatMessage.setMessage("Hello how may i help you");

        // Chat notifications play a sound, use the app logo as both icons, have high priority and
        // open HomeActivity2 when their flow finishes.
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(HomeActivity2.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);

        // Paired with endTask in onDestroy under the same "DashBoard Activity" label.
        CommonUtils.startTask(context, "DashBoard Activity");
        allUnSelected(1);

        initView();
        // The list must exist before setAdapterAndLayout. The adapter keeps this same instance,
        // which callApi later clears and fills before notifying.
        initilizeList();
        setAdapterAndLayout();


        // The is_from_sign flag is consumed here by resetting it to false.
        if (CommonUtils.getPreferencesBoolean(context, "is_from_sign")) {
            CommonUtils.savePreferencesBoolean(context, "is_from_sign", false);
        }


        // Subscribed users never see the go-premium label.
        if (CommonUtils.getPreferencesBoolean(context, "isSubscribed")) {
            tvGopremium.setVisibility(View.GONE);
        }

        ivSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CoachingNewScreen.class);
                startActivity(intent);
            }
        });

        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Branches on the label that callApi sets from page 1: "Your free plan" when
                // is_freetrial_valid is "1", otherwise "Get free plan". Before the first response,
                // the layout's own text decides.
                if (tvSupport.getText().toString().equalsIgnoreCase("Your free plan")) {
                    CommonUtils.savePreferencesString(context, "t_vld", isPlan);
                    CommonUtils.getTemplateId(context);
                } else {
                    AppController.getInstance().trackEvent("Start free trial  ", " User id" + CommonUtils.getPreferencesString(context, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                    CommonUtils.showGetStarted(context);

                }
            }
        });


        // Coach accounts without is_from_coach_p lose the bottom bar and get a back button. A
        // coach with that flag keeps the state initView left, with the back button hidden.
        // Non-coach users always get the bottom bar and no back button.
        if (CommonUtils.getPreferencesBoolean(context, "isCoach")) {
            if (!CommonUtils.getPreferencesBoolean(context, "is_from_coach_p")) {
                llBottomBar.setVisibility(View.GONE);
                findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
            }
        } else {
            llBottomBar.setVisibility(View.VISIBLE);
            findViewById(R.id.ivBack).setVisibility(View.GONE);
        }

        Calendar.getInstance().getTimeZone();
        // The goal dialog appears whenever is_from_register is set. That flag is cleared only by
        // the dialog's save button, so reopening the screen before saving shows the dialog again.
        if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
            showTargetDialog();
        }

        cardChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showToast(context, "Please check your internet connection.");
            }
        });

        // Each tile logs a userIntract label and then starts its screen.
        waterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Water Main");
                Intent intent = new Intent(context, WaterMain2.class);
                startActivity(intent);
            }
        });

        nutritionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Nutrition main");
                Intent intent = new Intent(context, NutritionMain2.class);
                // Nutrition and exercise both store "DATE" under the "DATE" key before starting.
                // They differ in the fromWhere extra: "normal" here and "home" for exercise.
                CommonUtils.savePreferencesString(context, "DATE", "DATE");
                intent.putExtra("fromWhere", "normal");
                startActivity(intent);
            }
        });

        sleepLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Sleep Main");
                Intent intent = new Intent(context, SleepMain2.class);
                startActivity(intent);
            }
        });

        sunLightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Sunlight Main");
                Intent intent = new Intent(context, SunLightMain2.class);
                startActivity(intent);
            }
        });

        cd_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Exercise main");
                Intent intent = new Intent(context, ExcerciseMain2.class);
                CommonUtils.savePreferencesString(context, "DATE", "DATE");
                intent.putExtra("fromWhere", "home");
                startActivity(intent);
            }
        });

        cardHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "User profile");
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "self");
                startActivity(intent);
            }
        });

        // Refreshes the user details. The response is ignored on this screen.
        CommonUtils.getUserDetails(context, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String response) {

            }
        });

    }


    /**
     * Fetches one feed page. Example: page 2 requests HOME_SCREEN_DATA + userSelected + "/2/20".
     * The page number is captured at send time so that a reply can be matched against the current
     * page.
     */
    private void callApi() {

        // Clears any stored knowledge_filter each time a page is requested.
        CommonUtils.savePreferencesString(context, "knowledge_filter", "");


        String url = RequestURL.HOME_SCREEN_DATA + CommonUtils.getPreferencesString(context, "userSelected") + "/"
                + PageNo + "/" + itemInPage;
        final int requestPage = PageNo;
        // Each request gets its own progress dialog. It is dismissed on both the response and the
        // error path.
        final ProgressDialog progressDialog = new ProgressDialog(HomeActivity2.this);
        progressDialog.setMessage("loading");
        progressDialog.show();
        CommonUtils.printApiLog(context, url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(context, response);
                // A reply to a page asked for before onResume or onClickEdit went back to page 1
                // is dropped.
                if (requestPage != PageNo) {
                    return;
                }

                if (response != null) {
                    try {
                        if (response.trim().length() > 0) {
                            // The shared parser field is overwritten. When a page-1 adapter is
                            // built below, it therefore receives this page's data.
                            parser = new Gson().fromJson(response, ResponseParser.class);

                            if (parser != null) {
                                // nstScroll serves as the empty view. It is shown only when
                                // knowledge_post is null; a non-null but empty list keeps it
                                // hidden.
                                nstScroll.setVisibility(View.GONE);
                                if (parser.home_screen_data.knowledge_post != null) {
                                    for (int i = 0; i < parser.home_screen_data.knowledge_post.size(); i++) {
                                        // Only posts whose category2 is "health_tip" or "video"
                                        // (case-insensitive) are appended. A page of 20 can
                                        // therefore add fewer rows, or none.
                                        if (parser.home_screen_data.knowledge_post.get(i).category2.equalsIgnoreCase("health_tip")
                                                || parser.home_screen_data.knowledge_post.get(i).category2.equalsIgnoreCase("video")) {
                                            knowledgePostList.add(parser.home_screen_data.knowledge_post.get(i));
                                        }
                                    }
                                } else {
                                    nstScroll.setVisibility(View.VISIBLE);
                                }

                                showChat = parser.home_screen_data.showchat;
                                // Only an is_last_knowledge_post value of "0" re-arms paging. Any
                                // other value leaves loading false, so scrolling stops requesting
                                // pages.
                                if (parser.home_screen_data.is_last_knowledge_post.equalsIgnoreCase("0")) {
                                    loading = true;
                                }

                                // Plan label, stored trial flag and support button visibility are
                                // taken from page 1 only. Later pages leave them unchanged.
                                if (PageNo == 1) {
                                    isPlan = parser.home_screen_data.is_freetrial_valid;
                                    CommonUtils.savePreferencesString(context, "is_f_t_valid", isPlan);
                                    if (isPlan.equalsIgnoreCase("1")) {
                                        tvSupport.setText("Your free plan");
                                    } else {
                                        tvSupport.setText("Get free plan");
                                    }

                                    if (CommonUtils.getPreferencesBoolean(context, "isSubscribed")) {
                                        ivSupport.setVisibility(View.GONE);
                                    } else {
                                        ivSupport.setVisibility(View.VISIBLE);
                                    }
                                }

                                // Page 1 builds a fresh adapter with the newest parser, chat flag
                                // and trial flag. Later pages reuse the existing adapter, which
                                // shares the same list, and only notify it.
                                if (PageNo == 1) {
                                    mainPageAdapter = new MainPageAdapter2(context, knowledgePostList, HomeActivity2.this, parser, freshchatNew, showChat,
                                            parser.home_screen_data.is_freetrial_valid);
                                    rlvMainItem.setAdapter(mainPageAdapter);
                                }

                                mainPageAdapter.notifyDataSetChanged();

                            }
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or binding, including a missing nested
                        // field, ends in the generic error toast. loading then stays false.
                        e.printStackTrace();
                        CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                        progressDialog.dismiss();
                    }

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A failed later page is rolled back and paging re-armed, so the next scroll to
                // the end retries it. Example: page 3 fails, PageNo returns to 2, and the next
                // trigger asks for 3 again. A page-1 failure leaves loading false.
                if (PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                CommonUtils.handleResponseFailure(context, error);
                error.printStackTrace();
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };

        // 5000 ms initial timeout, up to 2 retries, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    private void initilizeList() {
        knowledgePostList = new ArrayList<>();
    }

    private void setAdapterAndLayout() {
        // Placeholder adapter over the still-empty list, using the empty parser, the chat flag
        // default and trial flag "0". The first page-1 response replaces it.
        mainPageAdapter = new MainPageAdapter2(context, knowledgePostList, this, parser, freshchatNew, showChat, "0");
        rlvMainItem.setAdapter(mainPageAdapter);
    }


    /**
     * Requests the goals of the selected user with a GET through ServiceAsync. A non-empty body is
     * parsed and shown by updateUI, an empty one shows data_not_available, and a failure toasts
     * the returned message. Because updateUI runs inside the try, any exception it throws also
     * ends in the something_went_wrong toast.
     */
    private void showTargetDialog() {
        String URL = RequestURL.YOUR_GOAL + CommonUtils.getPreferencesString(context, "userSelected");
        new ServiceAsync(context, "", URL, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {

                String responseMessage = (String) result;
                try {
                    if (responseMessage != null && responseMessage.trim().length() > 0) {
                        ResponseParser parser = new Gson().fromJson(responseMessage, ResponseParser.class);

                        if (parser != null) {
                            updateUI(parser);
                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }


            }

            @Override
            public void onFailed(Object result) {
                String error = (String) result;
                CommonUtils.showToast(context, error);
            }
        }).execute();

    }

    /**
     * Builds a full-width, centred, translucent goal dialog with the background dimmed to 0.75. It
     * cannot be cancelled with back, so its save button is the way out.
     */
    private void updateUI(final ResponseParser parser) {
        LayoutInflater inflaterNew = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Requesting the no-title feature has to happen before setContentView, which is called
        // only at the end of this method.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);
        final View goalDialog = inflaterNew.inflate(R.layout.show_target_dialog, null, false);


        final Spinner chooseWeekSpinner = goalDialog.findViewById(R.id.chooseWeekSpinner);
        final LinearLayout weekdataGoalLL = goalDialog.findViewById(R.id.weekdataGoalLL1);
        final LinearLayout daydataGoalLL = goalDialog.findViewById(R.id.daydataGoalLL1);

        final TextView nutritionCalGoal = goalDialog.findViewById(R.id.tvNutritionCalGoal1);
        final TextView nutritionProtineGoal = goalDialog.findViewById(R.id.tvNutritionProtineGoal1);
        final TextView nutritionCarbsGoal = goalDialog.findViewById(R.id.tvNutritionCarbsGoal1);
        final TextView nutritionFatGoal = goalDialog.findViewById(R.id.tvNutritionFatGoal1);
        final TextView nutritionFruitGoal = goalDialog.findViewById(R.id.tvNutritionFruitGoal1);
        final TextView nutritionWaterGoal = goalDialog.findViewById(R.id.tvNutritionWaterGoal1);

        final TextView exerciseAerobicGoal = goalDialog.findViewById(R.id.tvExerciseAerobicGoal1);
        final TextView exerciseStrengthGoal = goalDialog.findViewById(R.id.tvExerciseStrengthGoal1);
        final TextView exerciseCalGoal = goalDialog.findViewById(R.id.tvExerciseCalGoal1);
        final TextView exerciseAerobicdayGoal = goalDialog.findViewById(R.id.tvExerciseAerobicdayGoal1);
        final TextView exerciseStrengthdayGoal = goalDialog.findViewById(R.id.tvExerciseStrengthdayGoal1);
        final TextView exerciseCaldayGoal = goalDialog.findViewById(R.id.tvExerciseCaldayGoal1);

        final TextView sleepHrsGoal = goalDialog.findViewById(R.id.tvSleepHrsGoal1);
        final TextView sleepMinGoal = goalDialog.findViewById(R.id.tvSleepMinGoal1);
        final TextView sleepBedTimeGoal = goalDialog.findViewById(R.id.tvSleepBedTimeGoal1);
        final TextView tvTypeAmPm = goalDialog.findViewById(R.id.tvTypeAmPm1);

        final TextView sunlightTotalGoal = goalDialog.findViewById(R.id.tvSunlightTotalGoal1);
        final TextView sunlightDirectGoal = goalDialog.findViewById(R.id.tvSunlightDirectGoal1);
        final TextView sunlightIndirectGoal = goalDialog.findViewById(R.id.tvSunlightIndirectGoal1);

        final TextView gainWeight = goalDialog.findViewById(R.id.tvGainWeight1);
        final TextView weightYGoal = goalDialog.findViewById(R.id.tvWeightYGoal1);
        final TextView saveSunlight = goalDialog.findViewById(R.id.tvSaveSunlight1);


        // The Daily and Weekly choice toggles between the per-day and per-week goal panels.
        setSpinnerData(chooseWeekSpinner, weekdataGoalLL, daydataGoalLL);

        saveSunlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save closes the dialog, refreshes the user details and clears is_from_register.
                // It then shows the referral success dialog when refe_by_id is non-empty, or the
                // get-started dialog otherwise.
                dialog.dismiss();

                CommonUtils.getUserDetails(context, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String response) {

                    }
                });

                CommonUtils.savePreferencesBoolean(context, "is_from_register", false);
                if (!CommonUtils.getPreferencesString(context, "refe_by_id").equalsIgnoreCase("")) {
                    getSuccessDialog();
                } else {
                    CommonUtils.showGetStarted(context);

                }


            }
        });
        weightYGoal.setText(parser.goals.weight.quantitative.weight);
        // Nutrition goals pass through the one-decimal rounding helper. Exercise calories use
        // getRoundOfValue, and the remaining fields are shown as received.
        nutritionCalGoal.setText(CommonUtils.getRoundOfValueUptoOne(parser.goals.nutrition.quantitative_day.calories));
        nutritionProtineGoal.setText(CommonUtils.getRoundOfValueUptoOne(parser.goals.nutrition.quantitative_day.protein));
        nutritionCarbsGoal.setText(CommonUtils.getRoundOfValueUptoOne(parser.goals.nutrition.quantitative_day.carbohydrate));
        nutritionFatGoal.setText(CommonUtils.getRoundOfValueUptoOne(parser.goals.nutrition.quantitative_day.fat));
        // The fruit goal is always shown as 5, whatever the response contains.
        nutritionFruitGoal.setText("5");
        nutritionWaterGoal.setText(CommonUtils.getRoundOfValueUptoOne(parser.goals.nutrition.quantitative_day.water_consumed));

        exerciseCalGoal.setText(CommonUtils.getRoundOfValue(parser.goals.exercise.quantitative_week.calories));
        exerciseAerobicGoal.setText(parser.goals.exercise.quantitative_week.aerobic_minutes);
        exerciseStrengthGoal.setText(parser.goals.exercise.quantitative_week.no_of_strength_exercises);

        exerciseAerobicdayGoal.setText(parser.goals.exercise.quantitative_day.aerobic_minutes);
        exerciseStrengthdayGoal.setText(parser.goals.exercise.quantitative_day.no_of_strength_exercises);
        exerciseCaldayGoal.setText(CommonUtils.getRoundOfValue(parser.goals.exercise.quantitative_day.calories));

        String[] timeStamp = null;
        String fulldate;
        String dateDayOld = parser.goals.sleep.quantitative_day.day_duration;
        // day_duration must contain a colon. Example: "07:30" shows "07" hours and "30" minutes.
        // Without a colon, reading the minutes throws, and showTargetDialog's catch reports it.
        timeStamp = dateDayOld.split(":");
        fulldate = parser.goals.sleep.quantitative_day.day_duration;
        sleepHrsGoal.setText(timeStamp[0]);
        sleepMinGoal.setText(timeStamp[1]);

        String[] timeStamp1 = parser.goals.sleep.quantitative_day.day_bed_time.split(":");
        // 24-hour bed time to 12-hour display. "22:30" becomes "10:30" PM, "12:15" becomes
        // "12:15" PM and "00:15" becomes "12:15" AM.
        if (CommonUtils.parseInt(timeStamp1[0]) >= 12) {
            int hr = CommonUtils.parseInt(timeStamp1[0]) - 12;
            tvTypeAmPm.setText("PM");
            sleepBedTimeGoal.setText((hr == 0 ? 12 : hr) + ":" + timeStamp1[1]);
        } else {
            tvTypeAmPm.setText("AM");
            // Morning hours keep their original text apart from midnight. Example: "07:45" shows
            // as "07:45" AM, leading zero included.
            sleepBedTimeGoal.setText((CommonUtils.parseInt(timeStamp1[0]) == 0 ? "12" : timeStamp1[0]) + ":" + timeStamp1[1]);

        }

        sunlightDirectGoal.setText(parser.goals.sunlight.quantitative_day.direct);
        sunlightIndirectGoal.setText(parser.goals.sunlight.quantitative_day.indirect);
        sunlightTotalGoal.setText(parser.goals.sunlight.quantitative_day.total_sunlight);

        // Both weights go through CommonUtils.parseInt. Example: current 80 and target 72 gives
        // "Lose 8 Kg"; equal weights give "Gain 0 Kg".
        int iniWeight = CommonUtils.parseInt(parser.currentStats.weight);
        int targetWeight = CommonUtils.parseInt(parser.goals.weight.quantitative.weight);
        if (iniWeight > targetWeight) {
            gainWeight.setText("Lose " + (iniWeight - targetWeight) + " Kg");
        } else {
            gainWeight.setText("Gain " + (targetWeight - iniWeight) + " Kg");
        }
        // The content view is attached only after every field is filled, and the dialog is shown
        // last.
        dialog.setContentView(goalDialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the referral reward using the amount stored under fit_cash_ref_d. Its button opens the
     * get-started dialog and then dismisses this one.
     */
    private void getSuccessDialog() {
        final Dialog successDialog = CommonUtils.getDialog(context, R.layout.success_referral, true);

        final TextView tvGotoCoaching = successDialog.findViewById(R.id.tvGotoCoaching);
        final TextView tvDescaa = successDialog.findViewById(R.id.tvDescaa);

        tvDescaa.setText("You have received Rs " + CommonUtils.getPreferencesString(context, "fit_cash_ref_d") + " in your Healthora cash which can be used as a discount on any of the 3 month or 6 month plans!");
        tvGotoCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGetStarted1(context);
                successDialog.dismiss();
            }
        });

        successDialog.setCancelable(false);
        successDialog.show();
    }

    /**
     * Shows the get-started confirmation. Its button starts HomeActivity2 again from the given
     * context and dismisses the dialog.
     */
    private void showGetStarted1(final Context context) {

        final Dialog getStartedDailog = CommonUtils.getDialog(context, R.layout.get_started_successful, true);

        final TextView tvGotoCoach = getStartedDailog.findViewById(R.id.tvGotoCoaching);

        tvGotoCoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(context, HomeActivity2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                getStartedDailog.dismiss();
            }
        });

        getStartedDailog.setCancelable(true);
        getStartedDailog.show();
    }


    /**
     * Fills the spinner with "Daily" at position 0 and "Weekly" at position 1. Selecting position
     * 1 shows the weekly panel; any other position shows the daily one.
     */
    private void setSpinnerData(Spinner chooseWeekSpinner, final LinearLayout weekdataGoalLL, final LinearLayout daydataGoalLL) {


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner_item3) {
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int cont = getCount();

                return v;
            }

            public int getCount() {
                return super.getCount();
            }
        };
        adapter.add("Daily");
        adapter.add("Weekly");
        chooseWeekSpinner.setAdapter(adapter);

        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    weekdataGoalLL.setVisibility(View.VISIBLE);
                    daydataGoalLL.setVisibility(View.GONE);
                } else {
                    weekdataGoalLL.setVisibility(View.GONE);
                    daydataGoalLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen restarts the feed. The page goes back to 1 and the list is
        // emptied before callApi, so the page-1 response rebuilds the adapter. A still-pending
        // reply for an older page fails the page check in callApi and is dropped.
        PageNo = 1;
        knowledgePostList.clear();

        callApi();

        // The unread chat count is requested, but the callback ignores the result.
        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int i) {
            }
        });


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Removes the window background once the window gains focus.
        if (hasFocus) {

            getWindow().setBackgroundDrawable(null);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the task that onCreate started with startTask.
        CommonUtils.endTask(context, "DashBoard Activity");
    }

    @Override
    public void onClickEdit(String s, String position) {
        PageNo = 1;
        knowledgePostList.clear();
        callApi();

        Freshchat.getInstance(getApplicationContext()).getUnreadCountAsync(new UnreadCountCallback() {
            @Override
            public void onResult(FreshchatCallbackStatus freshchatCallbackStatus, int i) {
            }
        });

    }
}

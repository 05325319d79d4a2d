/*
 * Shows one workout session's details together with the profile of the coach running it, and lets
 * the user join or subscribe from the same screen. onCreate binds the views and click handlers,
 * then starts two independent authenticated Volley GET requests. The coach request uses the intent
 * extra "4". The session request uses the extra "id". Each JSON response is parsed with Gson into
 * ResponseParser and written into the views. The session response also stores the session mode,
 * link and start time in fields that the booking click reads later, so booking only acts once that
 * response has arrived. The booking click checks a stored preference: studio subscribers open the
 * live link or see a dialog with the scheduled time, and everyone else goes to the plan
 * description screen with plans picked from cached JSON.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.UnSubscribed.PlanDescriptionActivity2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SessionModal;
import com.dortavel.parser.Sessions;
import com.dortavel.parser.Speciality;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Receives click events through onClick, which the activity registers on its own views in
 * setListeners instead of using separate listener objects.
 */
public class SeeSectionProfile extends BaseActivity2 {
    AppEventsLogger appEventsLogger;
    private Context context;
    private ImageView ivBackk;
    private ShimmerFrameLayout shimmerViewContainer;
    private TextView tvDurs, tvDateTime, tvChallengeLevel, tvWhatYouNeed, tvTypeCoach, tvBookSession, tvSessionN, tvLanguageSp, tvContendd, tvCoachType, tvViewPro, tvCoachName, tvAboutSession, tvtypeOfWorkout;
    private RecyclerView rlvCard;
    private LinearLayout llContent, llClick;
    private ImageView ivProfile, ivCoverD;
    /**
     * Coach id taken from the launching intent's "4" extra; it is used for the profile request and
     * is forwarded under the key "0" when the full profile screen opens.
     */
    private String coaachId;
    private List<Speciality> specialities;
    private CardItemAdapter cardItemAdapter;
    /**
     * Keeps the last parsed coach profile response; it is assigned before the fields are read, so
     * it can hold a partly applied profile if reading throws.
     */
    private ResponseParser parser1;
    private List<SessionModal> sessionModals = new ArrayList<>();
    private List<Sessions> liveSession = new ArrayList<>();
    private HashMap<String,LinkedList<Sessions>> map=new HashMap<>();
    /**
     * All three stay empty until the session response fills them, and callBookApiPOst compares
     * them. With whenSession "" and dateTime "", neither branch matches, so a booking tap before
     * the response arrives does nothing.
     */
    private String whenSession = "", liveUrl = "", dateTime = "";
    /**
     * Session id from the "id" extra; it is reported in the subscriber analytics events.
     */
    private String sessionID;
    /**
     * Footer container that triggers booking like tvBookSession does, and is hidden along with it
     * when "fromWhere" is present.
     */
    private FrameLayout ll_footer;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Plan group name read from cached marketing data; it is kept across clicks, so a later click
     * without a matching marketing entry reuses the previous value, and the initial "" only
     * matches groups with an empty name.
     */
    private String planName="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.see_section_pro);
        context = this;
        // initViews must run first because setListeners, getIntentData and both response handlers
        // dereference the view fields it assigns.
        initViews();
        initilizeList();
        setListeners();
        // getIntentData may hide the booking controls and starts the coach profile request;
        // getSessionDetails then starts the session request, and the two responses can arrive in
        // either order.
        getIntentData();
        getSessionDetails();
    }

    /**
     * Logs the same three parameters (user id, a fixed unsubscribed user type and full name from
     * preferences) to both Facebook app events and Firebase Analytics, each with its own Bundle.
     * Any exception is only printed, so callBookApi continues to the plan screen even if logging
     * fails.
     */
    private void callEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("userId", CommonUtils.getPreferencesString(context, "0"));
            bundle.putString("type_of_user", "Unsubcribed_user");
            bundle.putString("User_name", CommonUtils.getPreferencesString(context, "first_name") + " " + CommonUtils.getPreferencesString(context, "last_name"));
            appEventsLogger.logEvent(eventName, bundle);
            Bundle b = new Bundle();
            b.putString("userId", CommonUtils.getPreferencesString(context, "0"));
            b.putString("type_of_user", "Unsubcribed_user");
            b.putString("User_name", CommonUtils.getPreferencesString(context, "first_name") + " " + CommonUtils.getPreferencesString(context, "last_name"));
            mFirebaseAnalytics.logEvent(eventName, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the loading shimmer on every resume; after the session response has set the
        // container to GONE, the animation runs on an invisible view.
        shimmerViewContainer.startShimmerAnimation();

    }

    @Override
    protected void onPause() {
        // Stops the shimmer before super.onPause so the animation does not keep running while the
        // activity is paused.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    private void callApi() {
        String url = RequestURL.SESSION_BOOK_ALL + "1/40";
        CommonUtils.printApiLog(context, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(context, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            if (responseParser.liveSessions != null && responseParser.liveSessions.size() > 0) {
                                liveSession.addAll(responseParser.liveSessions);
                            }

                            for (int i = 0; i < liveSession.size(); i++) {
                                liveSession.get(i).dateNew = CommonUtils.timeDateNew(liveSession.get(i).start_time);
                            }
                            updateData();

                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(context, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    private HashMap<String,LinkedList<Sessions>> getDataFilteredByOptions(List<Sessions> generalList) {
        HashMap<String,LinkedList<Sessions>> mapList=new HashMap<>();

        for (int i = 0; i < generalList.size(); i++) {
            String entryDate = generalList.get(i).dateNew;
            if ( mapList.containsKey(entryDate) ) {
                LinkedList<Sessions> dataSet = mapList.get(entryDate);
                // If EntryDate List already has another item, add this item to it
                dataSet.add(generalList.get(i));
            } else {
                // If this is the first item on the date, create a new list and add item to it
                LinkedList<Sessions> dataSet = new LinkedList<Sessions>();
                dataSet.add(generalList.get(i));
                mapList.put(entryDate, dataSet);
            }
        }

        return mapList;
    }
    private void updateData() {
        map=getDataFilteredByOptions(liveSession);

        for (String key : map.keySet()) {
            System.out.println(key);
            SessionModal sessionModal = new SessionModal();
            sessionModal.setEntryDate(key);
            sessionModal.setSessions(map.get(key));
            sessionModals.add(sessionModal);
        }
        Log.e("val is", sessionModals.size() + "");
    }

    /**
     * Subscriber version of callEvent. It adds the given subscriber-time label, session id,
     * session name and click context, and sends them to both analytics services with exceptions
     * swallowed. callBookApiPOst passes "correct" with "live" for a live session, or "incorrect"
     * with the formatted start time for a scheduled one.
     */
    private void callEventSubs(String eventName, String subsUserTime, String sessionId, String sessionName, String data) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("userId", CommonUtils.getPreferencesString(context, "0"));
            bundle.putString("type_of_user", "Subscribed_user");
            bundle.putString("subscribed_user_time", subsUserTime);
            bundle.putString("session_id", sessionId);
            bundle.putString("session_name", sessionName);
            bundle.putString("when_click", data);
            bundle.putString("User_name", CommonUtils.getPreferencesString(context, "first_name") + " " + CommonUtils.getPreferencesString(context, "last_name"));
            appEventsLogger.logEvent(eventName, bundle);

            Bundle b = new Bundle();
            b.putString("userId", CommonUtils.getPreferencesString(context, "0"));
            b.putString("type_of_user", "Subscribed_user");
            b.putString("subscribed_user_time", subsUserTime);
            b.putString("session_id", sessionId);
            b.putString("session_name", sessionName);
            b.putString("when_click", data);
            b.putString("User_name", CommonUtils.getPreferencesString(context, "first_name") + " " + CommonUtils.getPreferencesString(context, "last_name"));
            mFirebaseAnalytics.logEvent(eventName, b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getSessionDetails() {
        // A missing "id" extra yields null, which is appended to the URL as text.
        sessionID = getIntent().getStringExtra("id");
        callSessionApi(sessionID);
    }

    /**
     * Loads one session by id and fills the session half of the screen. It also sets the fields
     * the booking flow reads.
     */
    private void callSessionApi(String sessionID) {
        String url = RequestURL.SESSION_DETAILS + sessionID;
        CommonUtils.printApiLog(context, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The shimmer is stopped and hidden before parsing, and the error listener does
                // the same, so the placeholder disappears whether the request succeeds, fails or
                // returns unparseable data.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.printApiLog(context, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        // A response without a session object leaves every view untouched and
                        // shows no message.
                        if (responseParser != null && responseParser.session != null) {

                            // Maps the numeric challenge level to a label: "1" gives Low, "2"
                            // Moderate, "3" High. Any other value leaves the layout's text. A null
                            // level throws, the catch below shows the generic error toast, and
                            // none of the following fields are set.
                            if (responseParser.session.challenge_level.equalsIgnoreCase("1")) {
                                tvChallengeLevel.setText("Low");
                            } else if (responseParser.session.challenge_level.equalsIgnoreCase("2")) {
                                tvChallengeLevel.setText("Moderate");
                            } else if (responseParser.session.challenge_level.equalsIgnoreCase("3")) {
                                tvChallengeLevel.setText("High");
                            }
                            // The duration is shown with a " min" suffix, so a value of 45 becomes
                            // "45 min".
                            tvDurs.setText(responseParser.session.duration + " min");
                            tvtypeOfWorkout.setText(responseParser.session.workout_type);
                            tvTypeCoach.setText(responseParser.session.coach_name);
                            tvAboutSession.setText(responseParser.session.description);
                            tvWhatYouNeed.setText(responseParser.session.what_you_need);
                            tvSessionN.setText(responseParser.session.session_name);
                            // These three fields drive callBookApiPOst: "live" in when_session
                            // opens url_link, otherwise start_time is formatted into the join
                            // dialog.
                            whenSession = responseParser.session.when_session;
                            liveUrl = responseParser.session.url_link;
                            dateTime = responseParser.session.start_time;
                            // Takes the first space-separated token of the converted timestamp as
                            // a yyyy-MM-dd date. That date is shown as day, full month name and
                            // year, followed by the time text from timeGive.
                            String[] split = CommonUtils.getCurrentTimeStamp(responseParser.session.start_time).split(" ");
                            tvDateTime.setText(CommonUtils.convertDateFormat3(split[0], "yyyy-MM-dd", "dd MMMM yyyy") + " " + CommonUtils.timeGive(responseParser.session.start_time));
                            // The cover is only requested when a URL is present; otherwise the
                            // layout's image stays.
                            if (!TextUtils.isEmpty(responseParser.session.session_cover_image_url)) {
                                Picasso.get().load(responseParser.session.session_cover_image_url).
                                        into(ivCoverD);
                            }
                            if (responseParser.session.url_link != null) {
                                responseParser.session.url_link.split(",");
                            }
                            // A new adapter is built for each response from the session's photo
                            // list, shown in the horizontal list configured in initViews.
                            cardItemAdapter = new CardItemAdapter(context, responseParser.session.session_photos);
                            rlvCard.setAdapter(cardItemAdapter);

                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(context, volleyError);
            }
        }) {
            // The bearer token is read from preferences when Volley builds the request, so a token
            // stored after this method ran is still used.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return params;
            }
        };

        // Volley's default retry policy with a 5000 ms timeout, 2 retries and the default backoff
        // multiplier of 1 allows up to three attempts, with timeouts of 5 s, 10 s and 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void initilizeList() {
        specialities = new ArrayList<>();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        coaachId = intent.getStringExtra("4");
        // Only the presence of "fromWhere" matters, not its value; hiding both tvBookSession and
        // ll_footer removes every path to callBookApi.
        if (intent.hasExtra("fromWhere")) {
            tvBookSession.setVisibility(View.GONE);
            ll_footer.setVisibility(View.GONE);
        }
        callApi(coaachId);

    }

    /**
     * Loads the coach's public profile for the given id and fills the coach half of the screen.
     * Its error listener does not touch the shimmer, which only the session request controls.
     */
    private void callApi(String id) {
        String url = RequestURL.USER_PROFILE_SOCIAL + id;
        CommonUtils.printApiLog(context, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(context, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        parser1 = new Gson().fromJson(response, ResponseParser.class);
                        if (parser1 != null) {
                            // A null languages_spoken throws here, and the catch shows the generic
                            // error toast before the summary and updateUI run. A non-empty value
                            // such as "English,Hindi" is split on commas into a two-item list for
                            // getCommaSeparated15.
                            if (!parser1.languages_spoken.equalsIgnoreCase("")) {
                                List<String> stringList = Arrays.asList(parser1.languages_spoken.split(","));
                                tvLanguageSp.setText(CommonUtils.getCommaSeparated15(stringList));

                            }
                            tvContendd.setText(parser1.fitness_summary);
                            // Called last, so name, type and avatar are only shown when the
                            // language and summary steps did not throw.
                            updateUI(parser1);
                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.handleResponseFailure(context, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows name, coach type and avatar. A null coachProfile throws here and is caught by the
     * caller's handler. Picasso crops the avatar with CircleTrans and falls back to the group_28
     * image when loading fails.
     */
    private void updateUI(ResponseParser parser) {
        tvCoachName.setText(parser.first_name + " " + parser.last_name);
        tvCoachType.setText(parser.coachProfile.coach_type);
        Picasso.get().load(parser.avatar).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivProfile);
    }

    @Override
    protected void initViews() {
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        rlvCard = findViewById(R.id.rlvCard);
        tvDateTime = findViewById(R.id.tvDateTime);
        llContent = findViewById(R.id.llContent);
        tvViewPro = findViewById(R.id.tvViewPro);
        ll_footer = findViewById(R.id.ll_footer);
        tvTypeCoach = findViewById(R.id.tvTypeCoach);
        llClick = findViewById(R.id.llClick);
        tvWhatYouNeed = findViewById(R.id.tvWhatYouNeed);
        ivCoverD = findViewById(R.id.ivCoverD);
        tvAboutSession = findViewById(R.id.tvAboutSession);
        tvBookSession = findViewById(R.id.tvBookSession);
        tvContendd = findViewById(R.id.tvContendd);
        tvCoachType = findViewById(R.id.tvCoachType);
        tvSessionN = findViewById(R.id.tvSessionN);
        tvDurs = findViewById(R.id.tvDurs);
        ivProfile = findViewById(R.id.ivProfile);
        ivBackk = findViewById(R.id.ivBackk);
        tvtypeOfWorkout = findViewById(R.id.tvtypeOfWorkout);
        tvLanguageSp = findViewById(R.id.tvLanguageSp);
        tvChallengeLevel = findViewById(R.id.tvChallengeLevel);
        tvCoachName = findViewById(R.id.tvCoachName);

        // A horizontal, non-reversed layout so the session photos scroll sideways.
        rlvCard.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void setListeners() {
        // Every registered view routes to this activity's onClick, which switches on the view id.
        ivBackk.setOnClickListener(this);
        tvBookSession.setOnClickListener(this);
        llClick.setOnClickListener(this);
        tvViewPro.setOnClickListener(this);
        ll_footer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackk:
                onBackPressed();
                break;
            case R.id.llClick:
                setVisibilityS();
                break;
            case R.id.tvViewPro:
                // Opens the full coach profile, passing the coach id under "0" and "fromWhere" set
                // to "no".
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "no");
                intent.putExtra("0", coaachId);
                context.startActivity(intent);
                break;
            // The booking text and the footer run the same booking flow.
            case R.id.tvBookSession:
                callBookApi();
                break;
            case R.id.ll_footer:
                callBookApi();
                break;

        }

    }

    /**
     * Toggles llContent between VISIBLE and GONE each time llClick is tapped. Any other state,
     * such as INVISIBLE, counts as hidden and becomes VISIBLE.
     */
    private void setVisibilityS() {
        if (llContent.getVisibility() == View.VISIBLE) {
            llContent.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the booking path from the stored flag "is_user_subscribe_studio": "1" (any letter
     * case) goes to callBookApiPOst. Any other value logs JoinNow and opens the plan description
     * screen built from cached plan JSON.
     */
    private void callBookApi() {
        if (CommonUtils.getPreferencesString(context, "is_user_subscribe_studio").equalsIgnoreCase("1")) {
            callBookApiPOst();
        } else {
            callEvent("JoinNow");

            List<PlanGroup> list = new ArrayList<>();
            List offersList = new ArrayList<>();
            try {
                // The plan list comes from JSON cached in preferences under "plan_desc_studio";
                // when it is missing or blank, only a data-not-available toast is shown.
                if (CommonUtils.getPreferencesString(context, "plan_desc_studio") != null && CommonUtils.getPreferencesString(context, "plan_desc_studio").trim().length() > 0) {
                    ResponseParser responseParser = new Gson().fromJson(CommonUtils.getPreferencesString(context, "plan_desc_studio"), ResponseParser.class);
                    list.clear();
                    String center_value_data = CommonUtils.getPreferencesString(context, "centeral_value_data");
                    // Scans cached marketing entries and takes the content of the first one whose
                    // screen_name is "Dortavel_studio_plan" (ignoring case) as the plan name to
                    // match.
                    if (center_value_data != null && CommonUtils.getPreferencesString(context, "centeral_value_data").toString().trim().length() > 0) {
                        ResponseParser responseParser1 = new Gson().fromJson(CommonUtils.getPreferencesString(context, "centeral_value_data"), ResponseParser.class);
                        if (responseParser1.marketingData.size() > 0) {
                            for (int i = 0; i < responseParser1.marketingData.size(); i++) {
                                if (responseParser1.marketingData.get(i).screen_name.equalsIgnoreCase("Dortavel_studio_plan")) {
                                    planName = responseParser1.marketingData.get(i).content;
                                    break;
                                }
                            }
                        }
                    }
                    // Keeps only plan groups whose name equals planName ignoring case, and appends
                    // the cached offers each time a group matches. With no match, both lists stay
                    // empty and the screen still opens.
                    if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {
                        for (int i = 0; i < responseParser.plan_groups.size(); i++) {
                            if (responseParser.plan_groups.get(i).name.equalsIgnoreCase(planName)) {
                                list.add(responseParser.plan_groups.get(i));

                                if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                    offersList.addAll(responseParser.offers);
                                }
                            }
                        }
                    }

                    // Both lists are passed as Serializable extras under "plansDetails" and
                    // "offerList", with position "0" so the target screen starts at the first
                    // entry.
                    Intent intent = new Intent(context, PlanDescriptionActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("plansDetails", (Serializable) list);
                    bundle.putSerializable("offerList", (Serializable) offersList);

                    intent.putExtras(bundle);
                    intent.putExtra("position", "0");
                    startActivity(intent);

                } else {
                    CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
            }

        }
    }

    /**
     * Subscriber action. A "live" session opens its link, and the ACTION_VIEW intent is only
     * started when some activity can handle it; otherwise the tap does nothing. A session with a
     * known start time logs the event and shows a dialog with that time followed by "(IST), on"
     * and the date from timeDate11. With both fields empty, nothing happens.
     */
    private void callBookApiPOst() {
        if (whenSession.equalsIgnoreCase("live")) {
            callEventSubs("JoinNow", "correct", sessionID, tvSessionN.getText().toString(), "live");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(liveUrl));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else if (!dateTime.equalsIgnoreCase("")) {
            callEventSubs("JoinNow", "incorrect", sessionID, tvSessionN.getText().toString(), CommonUtils.timeGive(dateTime) + "(IST), on " + CommonUtils.timeDate11(dateTime));
            openDialouge(CommonUtils.timeGive(dateTime) + "(IST), on " + CommonUtils.timeDate11(dateTime));
        }
    }

    /**
     * Builds the dialog from dialouge_msg and writes the join message into it. The cancel text
     * dismisses it, and touching outside cancels it too. If finding or setting the views throws,
     * the error is printed and the dialog is still shown.
     */
    private void openDialouge(String date) {
        final Dialog dialog = CommonUtils.getDialog(context, R.layout.dialouge_msg, true);
        try {
            TextView tvDAta = dialog.findViewById(R.id.tvDAta);
            TextView tvCancell = dialog.findViewById(R.id.tvCancell);

            String body = "Join this workout session at " + date;
            tvDAta.setText(body);


            tvCancell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}

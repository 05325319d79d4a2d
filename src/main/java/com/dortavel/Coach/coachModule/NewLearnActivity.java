/*
 * Shows a "Learn & More" screen inside the base activity's frame, filled with modules from a
 * coach-details request, and routes taps on those modules and on the drawer rows to other screens.
 * onCreate runs in a fixed order: it finds the views, creates an empty list, binds the click
 * listeners and queues the request, then attaches the adapter to that same list. The response
 * later keeps only entries whose screen_name is "learn_new", appends them to the shared list and
 * notifies the adapter. The adapter reports a tapped module's id through getData, while drawer
 * taps reach onClick. Both log an analytics event before starting an activity, and onCreate also
 * sets up the chat user from stored profile preferences.
 */
package com.dortavel.Coach.coachModule;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomeActivity2;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.NewModulesData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener16;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Serves as the click listener for every drawer row and, through getData, for the module list's
 * adapter.
 */
public class NewLearnActivity extends BaseActivityNew implements AdapterClickListener16 {

    /*********************************************fresh chat**************************************/
    private Freshchat freshchatNew;
    /**
     * Assigned in the first try block of onCreate, then handed to setUser in the second; if
     * getUser is never reached it is still null at that point.
     */
    FreshchatUser freshchatUser;

    /**
     * Placeholder animation shown while the request runs: started in onResume, stopped in onPause,
     * and stopped and hidden once the request succeeds or fails.
     */
    private ShimmerFrameLayout shimmerViewContainer;

    private ImageView ivBack;

    private CleverTapAPI cleverTapDefaultInstance;

    private TextView ivSettingss1;
    /**
     * The one list instance shared with learnModulAdapter; the response appends to it in place, so
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<NewModulesData> newModulesData;

    private RecyclerView rlvLearnOutScreen;

    /**
     * Built in onCreate after the request is queued and before any response can arrive, so the
     * response handler can notify it.
     */
    private NewLearnModulAdapter learnModulAdapter;

    /**
     * Drawer rows and header views; each is bound to onClick in setListeners and told apart there
     * by view id.
     */
    private LinearLayout llDefaultPicHolder, llEarnMore, llContactu, llBookStudio, llFreeChat, llFreePlan, llLearna, llTrackScore,
            llTrackNutrition, llCustomise, llBookCons, llExerciseVideo, llHealthTip;

    private ImageView ivUserAvtar;
    AppEventsLogger appEventsLogger;
    private FirebaseAnalytics mFirebaseAnalytics;

    private Context mContext;

    private Toolbar toolbar;

    private TextView tvNameas, tvPhonenn, userNameFirst;

    private Timer timer;

    private long DELAY_MS = 500;
    private long PERIOD_MS = 3200;

    private DrawerLayout drawer;
    /**
     * Static, so it is shared by every instance of this activity; the drawer menu handler only
     * ever writes 0 to it.
     */
    public static int navItemIndex = 0;
    private NavigationView navigationView;
    private View navHeader;


    /**
     * The order matters: mContext must be set before CleverTap and initViews use it, and views
     * must exist before listeners, the profile header and the drawer are set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Inflates this screen into the base activity's frameLayout; initViews' findViewById calls
        // depend on this having happened first.
        getLayoutInflater().inflate(R.layout.new_learn_act, frameLayout);
        mContext = NewLearnActivity.this;

        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);

        // initViews must come first, because setListeners, setProfilePic and setUpNavigationView
        // all dereference the views it finds.
        initViews();
        // Must run before callMainApi and the adapter, since both hold on to the list it creates.
        initilizeList();
        setListeners();

        // Volley delivers the response on the main thread after onCreate returns, so the adapter
        // set just below already exists when the handler calls notifyDataSetChanged.
        callMainApi();

        learnModulAdapter = new NewLearnModulAdapter(mContext, newModulesData, this);
        rlvLearnOutScreen.setAdapter(learnModulAdapter);

        setProfilePic();

        setUpNavigationView();

        // Any exception while configuring chat or reading the stored name and phone is printed and
        // skipped, so the screen still opens without chat user details.
        try {
            FreshchatConfig freshconfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
            freshconfig.setCameraCaptureEnabled(true);
            freshconfig.setGallerySelectionEnabled(true);

            Freshchat.getInstance(getApplicationContext()).init(freshconfig);

            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            // The last-name field carries the stored last name followed by the label "user id ="
            // and the value stored under the key "0". For example, last name "Rao" and a stored
            // "0" of "57" give "Rao user id =57".
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " " + "user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            // The country code is fixed at "+91", and the stored phone, without a "+91" it may
            // already carry, is sent as the local number.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // setUser is wrapped separately because it declares MethodNotAllowedException. Its
            // failure does not undo the init above.
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);

        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        FreshchatMessage messageFirst = new FreshchatMessage()
                .setMessage("Hello how may i help you");

//Set custom notification config
        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(HomeActivity2.class.getName())
                .setPriority(Notification.PRIORITY_HIGH);

//Apply the notificationConfig object
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);

    }

    /**
     * Installs the drawer menu listener and the toolbar toggle; both need drawer, navigationView
     * and toolbar found by initViews first.
     */
    private void setUpNavigationView() {

        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        break;
                    case R.id.nav_about_us:
                        drawer.closeDrawers();
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        break;
                    case R.id.nav_privacy_policy:
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        break;

                    case R.id.nav_movies:
                        break;

                    case R.id.nav_photos:
                        break;

                    case R.id.nav_notifications:
                        break;
                    case R.id.nav_settings:
                        break;
                    default:
                        navItemIndex = 0;
                        break;
                }

                //Checking if the item is in checked state or not, if not make it in checked state
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }


                menuItem.setChecked(true);

                // Returning true tells NavigationView to show the item as selected.
                return true;
            }
        });


        // Ties the drawer to the toolbar's hamburger icon. The two strings are the accessibility
        // descriptions for opening and closing; the overridden callbacks only defer to the
        // superclass.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawer.setDrawerListener(actionBarDrawerToggle);

        // Aligns the icon with the drawer's current open or closed state; without it the icon can
        // disagree with the drawer after creation.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Chooses between the initial-letter badge and the photo. A "u_avtar_default" value of "1", in
     * any case, shows the badge; any other value shows the photo view. A photo is loaded only when
     * "u_avtar" is non-empty; otherwise that view is shown with nothing loaded into it.
     */
    private void setProfilePic() {
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            if (!CommonUtils.getPreferencesString(mContext, "u_avtar").equalsIgnoreCase("")) {
                // Picasso loads the URL asynchronously and CircleTrans is applied before the image
                // is placed in ivUserAvtar.
                Picasso.get().load(CommonUtils.getPreferencesString(mContext, "u_avtar")).transform(new CircleTrans()).into(ivUserAvtar);
            }
        }

        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " +
                CommonUtils.getPreferencesString(mContext, "last_name"));

        // The first letter is taken only when the first name is non-empty, so substring(0, 1)
        // cannot go out of range. For example, "Asha" yields "A".
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            Log.e("first name is", CommonUtils.getPreferencesString(mContext, "first_name"));

            // checkCharacter classifies that first letter and calls back with a category string
            // that picks the badge's circle drawable.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext,
                    "first_name").substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String response) {
                    Log.e("response data", response);
                    // Only "category1" to "category5" are matched, ignoring case; any other
                    // response leaves the badge background as it was.
                    if (response.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().
                                getDrawable(R.drawable.circle_shape_first));
                    } else if (response.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().
                                getDrawable(R.drawable.circle_shape_second));
                    } else if (response.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().
                                getDrawable(R.drawable.circle_shape_fourth));
                    } else if (response.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().
                                getDrawable(R.drawable.circle_shape_red));
                    } else if (response.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().
                                getDrawable(R.drawable.circle_shape_fifth));

                    }

                }
            });


            // Shows the same single first letter inside the badge.
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the placeholder animation whenever the screen returns to the foreground.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        // The animation is stopped before the superclass pause runs.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();

    }

    private void initilizeList() {
        newModulesData = new ArrayList<>();
    }

    /**
     * Finds every view this activity uses, titles the toolbar "Learn & More" and hides the back
     * button. The email preference is shown in tvPhonenn and the full stored name in tvNameas.
     */
    protected void initViews() {
        CommonUtils.setToolbar(this, "Learn & More");
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.GONE);
        allUnSelected(4);
        rlvLearnOutScreen = (RecyclerView) findViewById(R.id.rlvLearnOutScreen);
        rlvLearnOutScreen.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        ivSettingss1 = (TextView) findViewById(R.id.ivSettingss1);
        llBookCons = (LinearLayout) findViewById(R.id.llBookCons);
        llBookStudio = (LinearLayout) findViewById(R.id.llBookStudio);
        llCustomise = (LinearLayout) findViewById(R.id.llCustomise);
        llExerciseVideo = (LinearLayout) findViewById(R.id.llExerciseVideo);
        userNameFirst = (TextView) findViewById(R.id.userNameFirst);
        llContactu = (LinearLayout) findViewById(R.id.llContactu);
        llDefaultPicHolder = (LinearLayout) findViewById(R.id.llDefaultPicHolder);
        ivUserAvtar = (ImageView) findViewById(R.id.ivUserAvtar);
        tvPhonenn = (TextView) findViewById(R.id.tvPhonenn);
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext, "email"));
        tvNameas = (TextView) findViewById(R.id.tvNameas);
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));

        llFreeChat = (LinearLayout) findViewById(R.id.llFreeChat);
        llTrackNutrition = (LinearLayout) findViewById(R.id.llTrackNutrition);
        llFreePlan = (LinearLayout) findViewById(R.id.llFreePlan);
        llTrackScore = (LinearLayout) findViewById(R.id.llTrackScore);
        llLearna = (LinearLayout) findViewById(R.id.llLearna);
        llHealthTip = (LinearLayout) findViewById(R.id.llHealthTip);
        llEarnMore = (LinearLayout) findViewById(R.id.llEarnMore);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);


    }

    /**
     * Issues a single authenticated GET for the coach-details data. The URL is the base path, a
     * slash, and the stored "userSelected" value; if that value is "12", the URL ends in "/12".
     */
    private void callMainApi() {
        String Url = RequestURL.GET_COACHES_DETAILS + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                // Hides the placeholder before parsing, so an exception during parsing cannot
                // leave it spinning.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                try {
                    // A null or blank body shows the data-not-available toast and leaves the list
                    // empty.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        // Any exception while parsing or filtering is caught below and shows the
                        // something-went-wrong toast. This includes a null marketingData or a null
                        // screen_name.
                        ResponseParser coachLoginResponse = gson.fromJson(response, ResponseParser.class);
                        // With zero entries nothing is added and the adapter is not notified.
                        // Otherwise entries are kept in their response order when screen_name
                        // equals "learn_new" ignoring case. For example, names ["learn_new",
                        // "home", "LEARN_NEW"] keep the first and third.
                        if (coachLoginResponse.marketingData.size() > 0) {
                            for (int i = 0; i < coachLoginResponse.marketingData.size(); i++) {
                                if (coachLoginResponse.marketingData.get(i).screen_name.equalsIgnoreCase("learn_new")) {
                                    newModulesData.add(coachLoginResponse.marketingData.get(i));
                                }
                            }
                            // One notify after the whole loop refreshes the list once rather than
                            // once per added item.
                            learnModulAdapter.notifyDataSetChanged();
                        }

                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the placeholder is still hidden, and reporting the error is left to
                // CommonUtils.handleResponseFailure.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };


        // The first attempt times out at 5000 ms and up to 2 retries follow. With the default
        // multiplier of 1, Volley doubles the timeout each time, giving 5000, 10000 and then 20000
        // ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes onto the app-wide queue held by AppController.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /* it is used to bind listeners with their views*/

    protected void setListeners() {

        // Passing this compiles only because AdapterClickListener16 supplies View.OnClickListener,
        // so every row below reports to onClick.
        llBookStudio.setOnClickListener(this);
        llFreeChat.setOnClickListener(this);
        llFreePlan.setOnClickListener(this);
        llLearna.setOnClickListener(this);
        llTrackScore.setOnClickListener(this);
        llTrackNutrition.setOnClickListener(this);
        llHealthTip.setOnClickListener(this);
        llEarnMore.setOnClickListener(this);


        llContactu.setOnClickListener(this);
        ivSettingss1.setOnClickListener(this);
        ivUserAvtar.setOnClickListener(this);
        llDefaultPicHolder.setOnClickListener(this);
        llCustomise.setOnClickListener(this);
        llBookCons.setOnClickListener(this);
        llExerciseVideo.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each drawer case logs its own event name before navigating, and a view id with no case
        // does nothing. Several rows open NewLearnTab and choose its section with the "fromWhere"
        // extra: "progresstrack", "exercisevideo", "health" or "track", or no extra at all for
        // Learn.
        switch (v.getId()) {

            case R.id.ivSettingss1:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_TargetScreen", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, YourGoalsActivity.class));
                break;
            case R.id.llBookStudio:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_DortavelStudio", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.llFreeChat:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_FreshChat", cleverTapDefaultInstance);
                // Opens the chat conversation list; this relies on the chat init in onCreate.
                Freshchat.showConversations(mContext);
                break;
            case R.id.llEarnMore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_ReferAndEarn", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;

            case R.id.llBookCons:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_FreeConsultion", cleverTapDefaultInstance);
                // Clears "is_from_plan" before opening the consultation screen, so that screen
                // does not read a true value left over from an earlier flow.
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;

            case R.id.llFreePlan:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_FreePlan", cleverTapDefaultInstance);
                // The destination depends on whether the profile is complete; checkCondition
                // decides.
                checkCondition();
                break;
            case R.id.llLearna:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_Learn", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llTrackScore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_TrackActivity", cleverTapDefaultInstance);
                Intent intent5 = new Intent(mContext, NewLearnTab.class);
                intent5.putExtra("fromWhere", "progresstrack");
                startActivity(intent5);
                break;

            case R.id.llExerciseVideo:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_ExerciseVideo", cleverTapDefaultInstance);
                Intent intent1 = new Intent(mContext, NewLearnTab.class);
                intent1.putExtra("fromWhere", "exercisevideo");
                startActivity(intent1);
                break;

            case R.id.llHealthTip:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_HealthTip", cleverTapDefaultInstance);
                Intent intent6 = new Intent(mContext, NewLearnTab.class);
                intent6.putExtra("fromWhere", "health");
                startActivity(intent6);
                break;

            case R.id.llCustomise:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_CustomisePlan", cleverTapDefaultInstance);
                // Subscribed users go to CoachingHome; anyone else, including a user with no
                // stored flag, gets the landing page.
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                    startActivity(new Intent(mContext, CoachingHome.class));
                } else {
                    startActivity(new Intent(mContext, NewLandingPageActivity.class));

                }
                break;
            // The photo and the initial-letter badge both lead to the same profile screen.
            case R.id.ivUserAvtar:
                gotoProfile();
                break;
            case R.id.llDefaultPicHolder:
                gotoProfile();
                break;
            case R.id.llContactu:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_ContactUs", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.llTrackNutrition:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_TrackScreen", cleverTapDefaultInstance);
                Intent intent3 = new Intent(mContext, NewLearnTab.class);
                intent3.putExtra("fromWhere", "track");
                startActivity(intent3);
                break;
        }
    }

    private void checkCondition() {

        // Only a stored "is_profile_updateds" of "1", ignoring case, opens the free plan directly;
        // any other value sends the user to GetDEtailsActivity first.
        if (CommonUtils.getPreferencesString(mContext, "is_profile_updateds").equalsIgnoreCase("1")) {
            startActivity(new Intent(mContext, FreeplanActivity.class));
        } else {
            startActivity(new Intent(mContext, GetDEtailsActivity.class));

        }
    }

    private void gotoProfile() {

        // The "fromWhere" value "self" tells ProfileUpdateScreen that the user is editing their
        // own profile.
        Intent intent5 = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
        intent5.putExtra("fromWhere", "self");
        startActivity(intent5);
    }


    /**
     * Receives ids from NewLearnModulAdapter, which was given this activity as its listener.
     * Matching ignores case, an unknown id does nothing, and screenName must not be null.
     */
    @Override
    public void getData(String screenName) {
        // "learn" opens NewLearnTab with no "fromWhere" extra, so that screen uses its default
        // section.
        if (screenName.equalsIgnoreCase("learn")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_learn_main", cleverTapDefaultInstance);
            Intent intent = new Intent(mContext, NewLearnTab.class);
            startActivity(intent);
        } else if (screenName.equalsIgnoreCase("track")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_track", cleverTapDefaultInstance);
            Intent intent5 = new Intent(mContext, NewLearnTab.class);
            intent5.putExtra("fromWhere", "track");
            startActivity(intent5);
        } else if (screenName.equalsIgnoreCase("healthtip")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_healthtips", cleverTapDefaultInstance);
            Intent intent6 = new Intent(mContext, NewLearnTab.class);
            intent6.putExtra("fromWhere", "health");
            startActivity(intent6);
        } else if (screenName.equalsIgnoreCase("knowledge")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_knowledgeposts", cleverTapDefaultInstance);
            Intent intent6 = new Intent(mContext, NewLearnTab.class);
            intent6.putExtra("fromWhere", "kno");
            startActivity(intent6);
        } else if (screenName.equalsIgnoreCase("nutrition_inner")) {
            // Before opening NutritionMain2 with "fromWhere" set to "normal", the literal "DATE"
            // is stored under the "DATE" preference key.
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_nutri_main", cleverTapDefaultInstance);
            Intent intent5 = new Intent(mContext, NutritionMain2.class);
            CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
            intent5.putExtra("fromWhere", "normal");
            startActivity(intent5);
        } else if (screenName.equalsIgnoreCase("trackmain")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_track_main", cleverTapDefaultInstance);
            Intent intent5 = new Intent(mContext, NewLearnTab.class);
            intent5.putExtra("fromWhere", "track");
            startActivity(intent5);
        } else if (screenName.equalsIgnoreCase("progresstrack")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_progress_track", cleverTapDefaultInstance);
            Intent intent5 = new Intent(mContext, NewLearnTab.class);
            intent5.putExtra("fromWhere", "progresstrack");
            startActivity(intent5);
        } else if (screenName.equalsIgnoreCase("exercisevideo")) {
            CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "learn_page_exercise_video", cleverTapDefaultInstance);
            Intent intent5 = new Intent(mContext, NewLearnTab.class);
            intent5.putExtra("fromWhere", "exercisevideo");
            startActivity(intent5);
        }


    }
}

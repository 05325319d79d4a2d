/*
 * Builds the app's home screen. It inflates its layout into the base drawer activity's container,
 * identifies the user to CleverTap and Freshchat from shared-preference values, and wires the
 * drawer, a six-tab pager of feed fragments and many cards, then hides a shimmer placeholder after
 * a fixed delay. When CommonUtils.getUserDetails12 calls back, checkData fetches plan template ids
 * if none are stored, setProfilePic draws the avatar or initial, and showResult collects home
 * banners from cached JSON. Most state lives in preferences, read by key when needed. Clicks
 * registered with this activity reach onClick, which mostly logs an analytics event and opens the
 * matching screen.
 */
package com.dortavel.Coach.coachModule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.MainPageTabAdapter;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomeActivity2;
import com.dortavel.VolleySingleton;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.NewModulesData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Home activity on top of BaseActivityNew, which supplies the frameLayout container. onClick is an
 * override here, and setListeners passes this to setOnClickListener, so the base type must act as
 * a View.OnClickListener.
 */
public class MainPageNew extends BaseActivityNew {
    /**
     * Static, so the value is shared by every instance of this activity. The drawer listener
     * resets it to 0 for the about item, the privacy item and any unmatched item.
     */
    public static int navItemIndex;
    AppEventsLogger appEventsLogger;
    private Context mContext;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private View navHeader;
    private int currentPage = 0;
    /**
     * Holds the marketing entries whose screen_name is home, filled by showResult. initilizeList
     * must create it before showResult runs, or the add call would throw on null.
     */
    private List<NewModulesData> newModuleBanner;
    private CirclePageIndicator indicator;
    private PagerAdapter adapter1;
    private long DELAY_MS = 500;
    private long PERIOD_MS = 3200;
    private ViewPager vpPagerVPI;
    private ImageView ivRightarr;
    private LinearLayout llNewCoachingScreen, llRupee, llSuccess, llBookCons, llCustomise, llBooklive, llBookStudio;
    private LinearLayout llFreeChat, llTrackNutrition, llFreePlan, llTrackScore, llLearna, llExerciseVideo;
    private LinearLayout llHealthTip, llDefaultPicHolder, llEarnMore, llContactu;
    private Timer timer;
    private ImageView iv_natural, ivPlanNutri, ivFreeConsaltation, ivChartb, ivSettingss;
    private TextView ivSettingss1;
    private CardView llLearnAZ, llYourNutriPlan, llShowArtical, llReadKnowwledgePost, llReadHealthTip, llNutrim, llexerciseVide;
    private ShimmerFrameLayout shimmerViewContainer;
    private CardView llTrack, llYourLifestyle, llYourExercisePlan, llchat, llGotoPlan, llGotoSuccess, llYourFreePlan, llFreePlana;
    private CardView llYourConsul, cardBAnner;
    private FloatingActionButton fabAction;
    private TabLayout tabLayout;
    private MainPageTabAdapter coachingTabAdapter2;
    private ViewPager viewPager;
    private ImageView ivUserAvtar;
    private TextView userNameFirst, tvSupport, tvNameas;
    private FirebaseAnalytics mFirebaseAnalytics;
    private CleverTapAPI cleverTapDefaultInstance;
    private Freshchat freshchatNew;
    private FreshchatUser freshUser;
    /**
     * Value that checkCondition copies into the t_vld preference when the support label reads Your
     * free plan.
     */
    private String isPlan = "";

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);

        // The Firebase instance, together with appEventsLogger and the CleverTap instance, is
        // passed to every CommonUtils.logDortavelEvent call in the click handlers.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        getLayoutInflater().inflate(R.layout.main_activity_new, frameLayout);// inflate into the base activity container
        mContext = this;

        // Identifies the user to CleverTap. The map joins first and last name with a single space
        // and adds email, phone, gender and the u_ag value as DOB, with the channel opt-in flags
        // below. onUserLogin sends all of them under the identity string given as the second
        // argument.
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        map.put("Email", CommonUtils.getPreferencesString(mContext, "email"));

        map.put("Phone", CommonUtils.getPreferencesString(mContext, "phone"));
        map.put("Gender", CommonUtils.getPreferencesString(mContext, "gender"));
        map.put("DOB", CommonUtils.getPreferencesString(mContext, "u_ag"));

        map.put("MSG-email", false);  // Disable email notifications
        map.put("MSG-push", true);  // Enable push notifications
        map.put("MSG-sms", false);  // Disable SMS notifications
        map.put("MSG-whatsapp", true); // Enable WhatsApp notifications

        cleverTapDefaultInstance.onUserLogin(map, "YOUR_CLEVERTAP_ID");
        // Replaces any earlier StrictMode VM policy with one built with nothing enabled, so
        // VM-level checks, such as the one for exposing file URIs to other apps, no longer report.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The last_quick_add flag is reset to false every time the home screen is created.
        CommonUtils.savePreferencesBoolean(mContext, "last_quick_add", false);
        // Order matters. setFreshChat reads mContext, so it must follow that assignment. initViews
        // must run before setListeners, the delayed runnable and the tab styling below, because
        // all of them use the views it looks up.
        setFreshChat();
        initViews();
        initilizeList();
        setListeners();

        // After 3200 ms the placeholder shimmer is stopped and hidden and the navigation view
        // shown. new Handler() binds to the looper of the thread running onCreate, the main
        // thread, so the views are changed on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                navigationView.setVisibility(View.VISIBLE);
            }
        }, 3200);

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        // The height is 0 times the density, which is 0 pixels on any screen, so the indicator
        // never shows. The selected tab stands out by text colour alone: grey #727272 when
        // unselected, white when selected.
        tabLayout.setSelectedTabIndicatorHeight((int) (0 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
        // In both cases the user details are requested, and the callback runs checkData,
        // setProfilePic and showResult in that order. showResult reads centeral_value_data from
        // preferences at callback time, not at this check.
        if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "centeral_value_data"))) {
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser responseParser) {
                    checkData();
                    setProfilePic();
                    showResult();
                }
            });
        } else {
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser responseParser) {
                    checkData();
                    setProfilePic();
                    showResult();
                }
            });
        }

        CommonUtils.getPreferencesBoolean(mContext, "is_from_register");
        // is_from_skip is consumed here: when set, it is cleared, so it holds only until the first
        // home screen creation after it was set.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_skip")) {
            CommonUtils.savePreferencesBoolean(mContext, "is_from_skip", false);
        }
        // Needs drawer, toolbar and navigationView from initViews, so it must stay after that
        // call.
        setUpNavigationView();
    }

    /**
     * Views the WhatsApp send link with ACTION_VIEW, so the system picks whichever app or browser
     * handles that https link. If nothing can handle it, startActivity throws
     * ActivityNotFoundException.
     */
    private void msgToWhatsapp() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(whatsappUrl()));
        startActivity(intent);
    }

    /**
     * Builds the send URL with phone and text query parameters. appendQueryParameter
     * percent-encodes values, so the leading + in the phone becomes %2B and the single-space text
     * becomes %20. The Uri then goes through buildUrl to become a java.net.URL, and its toString
     * is returned.
     */
    public static String whatsappUrl() {
        String url = "https://api.whatsapp.com/send";
        Uri uri = Uri.parse(url).buildUpon()
                .appendQueryParameter("phone", "+910000000000")
                .appendQueryParameter("text", " ")
                .build();
        return buildUrl(uri).toString();
    }

    /**
     * Converts a Uri to java.net.URL. A string that URL cannot parse, such as one with an unknown
     * protocol, is logged and yields null, so callers must be ready for null.
     */
    public static URL buildUrl(Uri locationQueryUri) {
        URL url;
        try {
            url = new URL(locationQueryUri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            url = null;
        }
        return url;
    }

    /**
     * The template request runs only while n_t is empty. Once getTemplateId has stored an id,
     * later calls skip the network.
     */
    private void checkData() {
        if (TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "n_t"))) {
            getTemplateId();
        }
    }

    /**
     * Sends an authenticated GET to SELECT_TEMPLATE and stores the nutrition, exercise and
     * lifestyle template ids under n_t, e_t and l_t. Those three keys are what checkData relies on
     * to skip the request next time.
     */
    private void getTemplateId() {
        CommonUtils.printApiLog(mContext, RequestURL.SELECT_TEMPLATE);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, RequestURL.SELECT_TEMPLATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                // A null or blank body is ignored without any message. Only an exception while
                // parsing or saving shows the generic error toast.
                if (response != null) {
                    try {
                        if (response.trim().length() > 0) {
                            Gson gs = new Gson();
                            ResponseParser responseParser = gs.fromJson(response, ResponseParser.class);
                            // Gson returns null for a body that is the JSON literal null; this
                            // check skips saving in that case.
                            if (responseParser != null) {
                                CommonUtils.savePreferencesString(mContext, "n_t", responseParser.nutrition_plan_template_id);
                                CommonUtils.savePreferencesString(mContext, "e_t", responseParser.exercise_plan_template_id);
                                CommonUtils.savePreferencesString(mContext, "l_t", responseParser.lifestyle_plan_template_id);
                                // The custom event uses the sign_to preference, and the progress
                                // dialog is dismissed here, after the three ids are saved.
                                CommonUtils.customEvent2(mContext, CommonUtils.getPreferencesString(mContext, "sign_to"));
                                CommonUtils.disMissProgressDialog(mContext);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors go to the shared handler in CommonUtils.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

        };
        // Queued on the shared Volley queue. The response and error listeners run later on the
        // main thread, after onCreate has returned.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer runs only while the activity is in the foreground; onPause stops it again.
        // The delayed runnable in onCreate hides the view, but this call still restarts the
        // animation on each resume.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        // The animation is stopped before the superclass pause, while the view is still attached.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();

    }

    /**
     * Initialises Freshchat with camera and gallery attachments, then fills its user from
     * preferences. init and the user fields share one try, so an exception at any step skips the
     * remaining fields and is only logged; setUser still runs with whatever freshUser holds.
     */
    private void setFreshChat() {
        try {
            FreshchatConfig fconfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
            fconfig.setCameraCaptureEnabled(true);
            fconfig.setGallerySelectionEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(fconfig);
            freshUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            // The last name carries a suffix with the value stored under key "0". For example,
            // last name L and value 42 give "L user id =42".
            freshUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            // The phone is registered with the +91 country code and the stored number, without
            // the "+91" that a stored number may already carry.
            freshUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // setUser declares the checked MethodNotAllowedException; it is logged and otherwise
            // ignored.
            Freshchat.getInstance(getApplicationContext()).setUser(freshUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        final FreshchatMessage message = new FreshchatMessage()
                .setMessage("Hello how may i help you");
        // Freshchat notifications play a sound, use the app logo as both small and large icon,
        // post at high priority, and open HomeActivity2 when the Freshchat screen finishes.
        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(HomeActivity2.class.getName())
                .setPriority(Notification.PRIORITY_HIGH);

        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);
        // is_notification is a one-shot flag. When set, it is cleared and the conversation list
        // opens straight away.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_notification")) {
            CommonUtils.savePreferencesBoolean(mContext, "is_notification", false);
            Freshchat.showConversations(mContext);
        }
    }

    /**
     * Only the about and privacy items close the drawer. Those two items and any unmatched id
     * reset navItemIndex to 0; the other listed ids do nothing in the switch. Returning true tells
     * the view the selection was handled.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    case R.id.nav_movies:
                        break;

                    case R.id.home:
                        break;
                    case R.id.nav_notifications:
                        break;
                    case R.id.nav_photos:
                        break;
                    case R.id.nav_settings:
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
                    default:
                        navItemIndex = 0;
                }

                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Leaves the item checked whatever its state was before.
                menuItem.setChecked(true);

                return true;
            }
        });
        // The toggle ties the drawer to the toolbar and draws its menu icon. The overridden open
        // and close callbacks only call through to the superclass.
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
        // The toggle's arrow icon is tinted with the white colour resource.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState, called after registering the toggle, puts the icon in step with the drawer's
        // current open or closed state.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Parses the cached centeral_value_data JSON. Entries whose screen_name is home are appended
     * to newModuleBanner; the content of How_to_get_fit_and_healthy is stored under
     * how_to_grt_fit. Names match ignoring case, so HOME counts. If two entries share the second
     * name, the later one wins, since each overwrites the preference.
     */
    private void showResult() {
        try {
            // A null or blank cache shows the data-not-available toast and leaves newModuleBanner
            // as it was.
            if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {
                Gson gs = new Gson();
                final ResponseParser responseParser = gs.fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);
                // A null marketingData list, or an entry with a null screen_name, throws here or
                // in the loop. The catch below then shows the generic error toast.
                if (responseParser.marketingData.size() > 0) {

                    for (int i = 0; i < responseParser.marketingData.size(); i++) {
                        if (responseParser.marketingData.get(i).screen_name.equalsIgnoreCase("home")) {
                            newModuleBanner.add(responseParser.marketingData.get(i));
                        }
                        if (responseParser.marketingData.get(i).screen_name.equalsIgnoreCase("How_to_get_fit_and_healthy")) {
                            CommonUtils.savePreferencesString(mContext, "how_to_grt_fit", responseParser.marketingData.get(i).content);
                        }
                    }
                }
            } else {
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Runs before the user-details request starts, so the list exists by the time showResult is
     * called back.
     */
    private void initilizeList() {
        newModuleBanner = new ArrayList<>();
    }

    /**
     * Looks up every view used later and sets their first state. findViewById returns null for an
     * id absent from the inflated layout, and the later listener and visibility calls would then
     * throw.
     */
    protected void initViews() {
        CommonUtils.setToolbar(this, "Home");
        allUnSelected(1);
        fabAction = findViewById(R.id.fabAction);
        llYourNutriPlan = findViewById(R.id.llYourNutriPlan);
        llFreePlana = findViewById(R.id.llFreePlana);
        ivPlanNutri = findViewById(R.id.ivPlanNutri);
        llYourExercisePlan = findViewById(R.id.llYourExercisePlan);
        llYourLifestyle = findViewById(R.id.llYourLifestyle);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        llRupee = findViewById(R.id.llRupee);
        llSuccess = findViewById(R.id.llSuccess);
        // The earn and success rows are made visible whatever their default visibility in the
        // layout.
        llRupee.setVisibility(View.VISIBLE);
        llSuccess.setVisibility(View.VISIBLE);
        iv_natural = findViewById(R.id.iv_natural);
        llBookCons = findViewById(R.id.llBookCons);
        llExerciseVideo = findViewById(R.id.llExerciseVideo);
        tvSupport = findViewById(R.id.tvSupport);
        llYourConsul = findViewById(R.id.llYourConsul);
        cardBAnner = findViewById(R.id.cardBAnner);
        vpPagerVPI = findViewById(R.id.vpPagerVPI);
        ivRightarr = findViewById(R.id.ivRightarr);
        llNewCoachingScreen = findViewById(R.id.llNewCoachingScreen);
        ivChartb = findViewById(R.id.ivChartb);
        llLearnAZ = findViewById(R.id.llLearnAZ);
        llexerciseVide = findViewById(R.id.llexerciseVide);
        llReadHealthTip = findViewById(R.id.llReadHealthTip);
        llReadKnowwledgePost = findViewById(R.id.llReadKnowwledgePost);
        llTrack = findViewById(R.id.llTrack);
        llNutrim = findViewById(R.id.llNutrim);
        llBooklive = findViewById(R.id.llBooklive);
        llchat = findViewById(R.id.llchat);
        llYourFreePlan = findViewById(R.id.llYourFreePlan);
        llShowArtical = findViewById(R.id.llShowArtical);
        llGotoPlan = findViewById(R.id.llGotoPlan);
        llGotoSuccess = findViewById(R.id.llGotoSuccess);


        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        toolbar = findViewById(R.id.toolbar);

        // The back button is hidden on this screen.
        findViewById(R.id.ivBack).setVisibility(View.GONE);

        indicator = findViewById(R.id.indicator);
        vpPagerVPI = findViewById(R.id.vpPagerVPI);
        tabLayout = findViewById(R.id.tab_layout_profile);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.view_pager_profile);
        ivSettingss = findViewById(R.id.ivSettingss);
        ivSettingss1 = findViewById(R.id.ivSettingss1);
        llCustomise = findViewById(R.id.llCustomise);
        llBookStudio = findViewById(R.id.llBookStudio);
        userNameFirst = findViewById(R.id.userNameFirst);
        llContactu = findViewById(R.id.llContactu);
        llDefaultPicHolder = findViewById(R.id.llDefaultPicHolder);
        ivUserAvtar = findViewById(R.id.ivUserAvtar);
        tvNameas = findViewById(R.id.tvNameas);
        // Shows the stored name at once; setProfilePic writes it again after the user details
        // refresh.
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));


        llFreeChat = findViewById(R.id.llFreeChat);
        llTrackNutrition = findViewById(R.id.llTrackNutrition);
        llFreePlan = findViewById(R.id.llFreePlan);
        llTrackScore = findViewById(R.id.llTrackScore);
        llLearna = findViewById(R.id.llLearna);
        llHealthTip = findViewById(R.id.llHealthTip);
        llEarnMore = findViewById(R.id.llEarnMore);
        // Built last because setTabLayout needs both tabLayout and viewPager found above.
        setTabLayout();
    }


    /**
     * Adds six tabs, and the adapter takes its page count from getTabCount, so tabs and pages stay
     * equal. An offscreen limit of 6 keeps every page alive: from any of the six, the others are
     * at most 5 pages away, inside the limit.
     */
    private void setTabLayout() {
        tabLayout.addTab(tabLayout.newTab().setText("Top posts"));
        tabLayout.addTab(tabLayout.newTab().setText("Ask a question"));
        tabLayout.addTab(tabLayout.newTab().setText("Client results"));
        tabLayout.addTab(tabLayout.newTab().setText("Knowledge posts"));
        tabLayout.addTab(tabLayout.newTab().setText("Health tip"));
        tabLayout.addTab(tabLayout.newTab().setText("Fitness journey"));
        viewPager.setOffscreenPageLimit(6);
        coachingTabAdapter2 = new MainPageTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter2);
        // The page-change listener moves the tab strip when the user swipes. The tab listener
        // below moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // setupWithViewPager removes the tabs added above and creates one per adapter page, titled
        // from the adapter's getPageTitle. It also installs its own listeners linking tab strip
        // and pager.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * When u_avtar_default is 1, the coloured initial placeholder shows. Otherwise Picasso loads
     * the u_avtar URL into the image view, cropped by CircleTrans. An empty URL leaves the image
     * view as it was.
     */
    private void setProfilePic() {
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            if (!CommonUtils.getPreferencesString(mContext, "u_avtar").equalsIgnoreCase("")) {
                Picasso.get().load(CommonUtils.getPreferencesString(mContext, "u_avtar")).transform(new CircleTrans()).into(ivUserAvtar);
            }
        }

        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name")
                + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            // Sends the first letter of the first name to CommonUtils.checkCharacter. An answer of
            // category1 to category5, matched ignoring case, picks one of five circle backgrounds;
            // any other answer keeps the current one. For first name Ann, A is sent and also shown
            // as the placeholder text.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String response) {
                    Log.e("response data", response);
                    if (response.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    } else if (response.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    } else if (response.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    } else if (response.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    } else if (response.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }
                }
            });
            // The empty-name check above keeps substring(0, 1) from throwing
            // StringIndexOutOfBoundsException.
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1));
        }

    }


    /**
     * Views registered with this are dispatched by id in onClick. A view keeps only one click
     * listener, so a later setOnClickListener on the same view replaces the earlier one, as the
     * four anonymous listeners at the end do.
     */
    protected void setListeners() {
        llchat.setOnClickListener(this);
        llGotoSuccess.setOnClickListener(this);
        llexerciseVide.setOnClickListener(this);
        llLearnAZ.setOnClickListener(this);
        llReadHealthTip.setOnClickListener(this);
        llReadKnowwledgePost.setOnClickListener(this);
        llTrack.setOnClickListener(this);
        llNutrim.setOnClickListener(this);
        llNewCoachingScreen.setOnClickListener(this);
        llBooklive.setOnClickListener(this);
        fabAction.setOnClickListener(this);
        llRupee.setOnClickListener(this);
        llSuccess.setOnClickListener(this);
        llCustomise.setOnClickListener(this);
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
        llYourFreePlan.setOnClickListener(this);
        llYourNutriPlan.setOnClickListener(this);
        llYourExercisePlan.setOnClickListener(this);
        llYourLifestyle.setOnClickListener(this);
        llFreePlana.setOnClickListener(this);

        llShowArtical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of these cards logs its analytics event before starting its screen.
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_how_to_get_fit", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, CoachingNewScreenTwo.class));
            }
        });
        llGotoPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_plan_screen", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewLandingPageActivity.class));
            }
        });

        llYourFreePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_free_plan", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, FreeplanActivity.class));
            }
        });

        llYourConsul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_book_consultation", cleverTapDefaultInstance);
                // Clears is_from_plan before opening the consultation screen, as the llBookCons
                // branch in onClick also does.
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
            }
        });
    }

    /**
     * Shows a cancelable dialog of posting and navigation choices. The client-result row appears
     * only when the status preference is 2 or 3, and any other status hides it. The three posting
     * rows open PostContentActivity with fromWhere Q&A, Fitness Journey or Result. Every choice
     * dismisses the dialog after starting its screen.
     */
    private void selectPickerDialog() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.choose_vid_img, true);
        final TextView tvImageSelect = dialog.findViewById(R.id.tvImageSelect);
        final TextView tvVideoSelect = dialog.findViewById(R.id.tvVideoSelect);
        final TextView tvPostResult = dialog.findViewById(R.id.tvPostResult);
        final TextView tvGotoC = dialog.findViewById(R.id.tvGotoC);
        final TextView tvGotoCc = dialog.findViewById(R.id.tvGotoCc);
        final View viewKkk = dialog.findViewById(R.id.viewkkk);
        final View viewKk = dialog.findViewById(R.id.viewkk);
        // Both divider views and the two navigation rows are forced visible whatever the dialog
        // layout's defaults.
        viewKkk.setVisibility(View.VISIBLE);
        tvGotoCc.setVisibility(View.VISIBLE);
        tvImageSelect.setText("Ask a question");
        tvVideoSelect.setText("Post fitness journey");
        tvPostResult.setText("Post client result");
        Log.e("val status", CommonUtils.getPreferencesString(mContext, "status"));
        if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3") || CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("2")) {
            tvPostResult.setVisibility(View.VISIBLE);
            tvPostResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, PostContentActivity.class);
                    intent.putExtra("fromWhere", "Result");
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        } else {
            tvPostResult.setVisibility(View.GONE);
        }
        tvGotoC.setVisibility(View.VISIBLE);
        viewKk.setVisibility(View.VISIBLE);
        tvVideoSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostContentActivity.class);
                intent.putExtra("fromWhere", "Fitness Journey");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        tvGotoCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewLandingPageActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        tvGotoC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                dialog.dismiss();
            }
        });

        tvImageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PostContentActivity.class);
                intent.putExtra("fromWhere", "Q&A");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Opens the refer-and-earn screen; the llRupee card reaches it through this helper.
     */
    private void earnMore() {
        Intent intent = new Intent(mContext, EarnMoreActivity.class);
        startActivity(intent);
    }

    /**
     * Dispatches by view id; ids not listed fall through and do nothing. Most branches log an
     * event through logDortavelEvent, then open a screen. Several branches open NewLearnTab and
     * differ only in fromWhere: health, kno, track, progresstrack, exercisevideo, or no extra at
     * all.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.llContactu:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_ContactUs", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.llEarnMore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_ReferAndEarn", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llHealthTip:
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "health");
                startActivity(intent);
                // Of the branches here, only this drawer entry closes the drawer after starting
                // its screen.
                drawer.close();
                break;

            case R.id.llLearna:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_Learn", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                startActivity(intent);
                break;
            case R.id.llTrackScore:
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "progresstrack");
                startActivity(intent);
                break;
            case R.id.llTrackNutrition:
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "track");
                startActivity(intent);
                break;
            case R.id.llFreePlan:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_FreePlan", cleverTapDefaultInstance);
                checkConditionNavigation();
                break;
            case R.id.llFreePlana:
                checkConditionNavigation();
                break;
            case R.id.llFreeChat:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_FreshChat", cleverTapDefaultInstance);
                // Records a free-chat event carrying the user id stored under key "0" and today's
                // date in day-month-year form, then hands off to CommonUtils.openWhatsapp.
                AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(mContext, "0")+" date "+CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                CommonUtils.openWhatsapp(mContext);
                break;
            case R.id.ivSupport:
                checkCondition();
                break;

            case R.id.llchat:
                Freshchat.showConversations(mContext);
                break;

            case R.id.llSuccess:
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.ivSettingss1:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_TargetScreen", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, YourGoalsActivity.class));
                break;
            case R.id.llDefaultPicHolder:
                gotoProfile();
                break;
            case R.id.ivUserAvtar:
                gotoProfile();
                break;
            case R.id.llCustomise:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_CustomisePlan", cleverTapDefaultInstance);
                // Subscribed users go to CoachingHome; everyone else goes to the plans landing
                // page.
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed"))
                    startActivity(new Intent(mContext, CoachingHome.class));
                else startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.llBookStudio:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_DortavelStudio", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.llNewCoachingScreen:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card1_plans", cleverTapDefaultInstance);
                mContext.startActivity(new Intent(mContext, NewLandingPageActivity.class));
                break;
            case R.id.llBooklive:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card1_studio", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.fabAction:
                // The floating button opens the posting choices dialog rather than a screen.
                selectPickerDialog();
                break;
            case R.id.llRupee:
                earnMore();
                break;
            case R.id.llLearnAZ:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_learn_main", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;

            case R.id.llExerciseVideo:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_ExerciseVideo", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "exercisevideo");
                startActivity(intent);
                break;
            case R.id.llReadHealthTip:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_health_tip", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "health");
                startActivity(intent);
                break;
            case R.id.llReadKnowwledgePost:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_knowledge_post", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "kno");
                startActivity(intent);
                break;
            case R.id.llTrack:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_track_key", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "progresstrack");
                startActivity(intent);
                break;
            case R.id.llNutrim:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_track_nutri", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "track");
                startActivity(intent);
                break;
            case R.id.llBookCons:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Drawer_FreeConsultion", cleverTapDefaultInstance);
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.llYourFreePlan:
                startActivity(new Intent(mContext, FreeplanActivity.class));
                break;
            case R.id.llexerciseVide:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_exercise_video", cleverTapDefaultInstance);
                intent = new Intent(mContext, NewLearnTab.class);
                intent.putExtra("fromWhere", "exercisevideo");
                startActivity(intent);
                break;
            case R.id.llGotoSuccess:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "Home_screen_card2_client_results", cleverTapDefaultInstance);
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.llYourNutriPlan:
                checkConditionNavigation();
                // Copies is_f_t_valid into t_vld, as the exercise and lifestyle branches also do.
                CommonUtils.savePreferencesString(mContext, "t_vld", CommonUtils.getPreferencesString(mContext, "is_f_t_valid"));
                break;
            case R.id.llYourExercisePlan:
                CommonUtils.savePreferencesString(mContext, "t_vld", CommonUtils.getPreferencesString(mContext, "is_f_t_valid"));
                // Exercise and lifestyle plans share CoachingNutrationTabActivity, told apart by
                // fromWhere Exercise or life.
                intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                intent.putExtra("fromWhere", "Exercise");
                startActivity(intent);
                break;
            case R.id.llYourLifestyle:
                CommonUtils.savePreferencesString(mContext, "t_vld", CommonUtils.getPreferencesString(mContext, "is_f_t_valid"));
                intent = new Intent(mContext, CoachingNutrationTabActivity.class);
                CommonUtils.userIntract(mContext, "Life style plan");
                intent.putExtra("fromWhere", "life");
                startActivity(intent);
                break;

        }
    }

    /**
     * An is_profile_updateds value of 1 opens the free plan. Any other value, including empty,
     * sends the user to GetDEtailsActivity first.
     */
    private void checkConditionNavigation() {
        if (CommonUtils.getPreferencesString(mContext, "is_profile_updateds").equalsIgnoreCase("1")) {
            startActivity(new Intent(mContext, FreeplanActivity.class));
        } else {
            startActivity(new Intent(mContext, GetDEtailsActivity.class));
        }
    }

    /**
     * Opens the profile editor with fromWhere self; both the avatar and the initial placeholder
     * reach it.
     */
    private void gotoProfile() {
        Intent intent = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
        intent.putExtra("fromWhere", "self");
        startActivity(intent);
    }

    /**
     * Compares the support label ignoring case. The label Your free plan copies isPlan into t_vld
     * and asks CommonUtils.getTemplateId for the templates. Any other label records a free-trial
     * event with the user id and date, then shows the get-started flow.
     */
    private void checkCondition() {
        if (tvSupport.getText().toString().equalsIgnoreCase("Your free plan")) {
            CommonUtils.savePreferencesString(mContext, "t_vld", isPlan);
            CommonUtils.getTemplateId(mContext);
        } else {
            AppController.getInstance().trackEvent("Start free trial  ", " User id" + CommonUtils.getPreferencesString(mContext, "0")+" date "+CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
            CommonUtils.showGetStarted(mContext);
        }
    }
}

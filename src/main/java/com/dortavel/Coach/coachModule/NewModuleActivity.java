/*
 * Builds a studio landing screen inside the base drawer activity: it inflates its layout, binds
 * views and adapters, then queues several authenticated Volley requests whose responses fill
 * shared lists and refresh the adapters built over those lists. Plans, sessions, coaches, FAQs,
 * marketing videos and client results each come from their own endpoint, while banner, workout and
 * plan-feature cards come from a JSON string cached in preferences. onCreate keeps a fixed order:
 * views are bound before listeners and adapters, and lists are created before adapters receive
 * them. The responses then arrive in no fixed order. Taps go through one switch to other screens,
 * and adapter callbacks handle FAQ expansion, plan selection and coach paging.
 */
package com.dortavel.Coach.coachModule;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Coaching.Activities.UnSubscribed.ChoosePaymentActivity;
import com.dortavel.Coaching.Activities.UnSubscribed.MainSnapRecyclerAdapter;
import com.dortavel.Coaching.Activities.UnSubscribed.MainSnapRecyclerAdapter1;
import com.dortavel.Coaching.Activities.UnSubscribed.PlanDescriptionActivity2;
import com.dortavel.Coaching.Activities.UnSubscribed.SpecialityAdapter;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomeActivity2;
import com.dortavel.adapter.SeeAllCoachAdap2;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.CoachNew;
import com.dortavel.parser.FAQList;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.NewModulesData;
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plandescs;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Sessions;
import com.dortavel.parser.ShowOffer;
import com.dortavel.parser.UserImages;
import com.dortavel.parser.UserSubs;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner11;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.ScrollingPagerIndicator;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatMessage;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passed as the listener to the FAQ adapter, the plan adapter and the coach pager adapter.
 * onClick(int) toggles FAQ rows, onClick(int, boolean) selects a plan and onClickVp pages the
 * coach pager, while setListeners registers this activity for plain view taps.
 */
public class NewModuleActivity extends BaseActivityNew implements AdapterClickListener, AdapterClickListner11, AdapterClickListner5 {
    private Context mContext;
    private ScrollingPagerIndicator indicator;
    private RecyclerView multiSnapBottomrlv;
    private MainSnapRecyclerAdapter1 mainSnapRecyclerAdapter1;
    private LinearLayout llSelectYourPlan;
    private WebView webMar;
    public ImageView ivLeft;
    private ImageView ivRightUser1,ivLeftUser1,ivThumb,ivPlay;
    private TextView ivSettingss1;
    private WhatYouWillGetAdapter whatYouWillGetAdapter;
    private List<PLanDesc> pLanDescs;
    private RecyclerView rlvWhatYouGet,rlvSpeciality;
    private CardView ll_footer;
    private SpecialityAdapter specialityAdapter;
    private LinearLayout llContactUs, llBookCons, llGotoNextModule;
    private LinearLayout llContactu,llDefaultPicHolder, llSuccess,llExerciseVideo;
    public ImageView ivRight;
    private TextView tvViewAll, tvProfileCoach;
    private LinearLayout llCustomise;
    private CardView cardBookLIve;
    private List<UserSubs> userSubsList;
    private LinearLayout llGotoBookingSection,llHealthTip,
    llEarnMore,llBookStudio,llFreePlan,llFreeChat,llTrackScore,llTrackNutrition,llLearna;
    private Toolbar toolbar;
    private GridDataAdapter gridDataAdapter;
    private ShimmerFrameLayout shimmerViewContainer;
    private TextView tvPhonenn,tvNameas;
    private CoachesDataAdapter coachesDataAdapter;
    private RecyclerView rlvGrid,rlvGridPlan,rlvCoachess,rlvFaqQue;
    /**
     * Static, so one value is shared by every instance of this activity. The drawer handler sets
     * it back to 0 for the about-us, privacy-policy and unlisted items.
     */
    public static int navItemIndex;
    private TextView tvBooklive;
    private ProgressBar pbShowImage;
    private View navHeader;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private ImageView ivNextVid2, ivPrevVid2, ivBack, ivBackkk;
    private ImageView ivUserAvtar;
    private PagerAdapter adapter3;
    /**
     * Copied from the coach ViewPager each time a page is selected, so it tracks the coach whose
     * specialities are shown.
     */
    private int currentPage2 = 0;
    private List<AllCoaches> allCoaches;
    private FaqNewAdapter faqNewAdapter;
    private RecyclerView rlvClientResult;
    private TextView tvMarketingmessage;
    private TextView tvPersonDetails, tvPersnName;
    private View viewLInss;
    private List<Plans> plans;
    private List<UserImages> userImages;
    private List<FAQList> faqLists;
    private PackDataAdapter packDataAdapter;
    private PackDataAdapterNew packDataAdapterNew;
    private RecyclerView rlvPack;
    private String msgg;
    private TextView userNameFirst;
    private List<NewModulesData> newModuleBanner,newModulesExercise;
    private List<Sessions> sessions;
    private List<MarketingData> marketingDatas;
    private List<PlanGroup> planGroups;
    /**
     * nameG, planId, imageSet, priceFi, avaliablecash and cashOriginal always describe one plan.
     * updateUi sets them for the default plan and onClick(int, boolean) for a tapped plan, and
     * gotoPayment forwards them as intent extras.
     */
    private String nameG;
    private String planId;
    private String imageSet;
    private Double priceFi;
    private CleverTapAPI cleverTapDefaultInstance;
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger appEventsLogger;
    private RecyclerView multiSnapRecyclerView;
    private String coupanCode, coupanPer;
    private MainSnapRecyclerAdapter mainSnapRecyclerAdapter;
    private String durationMon;
    private String avaliablecash, cashOriginal;
    /**
     * Position in marketingDatas shown by the video card. rightClick and leftClick move it with
     * wrap-around, and the play button loads the video link at this position.
     */
    private int index = 0;
    /**
     * Position in the client-results strip. The arrow buttons step it by one, and the idle-scroll
     * listener resets it to the first visible card after any swipe.
     */
    private int index1 = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The layout goes into the base activity's frameLayout, so every findViewById in initViews
        // depends on this inflation having run first.
        getLayoutInflater().inflate(R.layout.new_module_act, frameLayout);
        mContext = this;
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);

        // Order matters: initViews fills the view fields that setListeners and setAdapter use, and
        // initilizeList must create the lists before setAdapter hands them to adapters. Later code
        // fills those same list objects and only calls notifyDataSetChanged.
        initViews();
        setListeners();
        initilizeList();
        setAdapter();
        // callMainApi may fill the banner, workout and feature lists at once from the cached
        // preference. The other calls only queue requests, and their listeners run later on the
        // main thread in whatever order the responses arrive.
        callMainApi();
        callPlanApi();
        callSessionApi();
        callGetSubscribeApi();
        callApi();
        callApiCoach();
        callNewMarketingData();
        setcolor();
        // Exceptions during chat setup are logged and dropped, so a chat failure never stops the
        // screen from loading.
        try{
            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID",
                    "YOUR_FRESHCHAT_APP_KEY");
            freshchatConfig.setCameraCaptureEnabled(true);
            freshchatConfig.setGallerySelectionEnabled(true);

            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext,"first_name"));
            // The stored user id is appended to the last name, so the chat profile carries it in
            // the last-name field.
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext,"last_name") + " user id ="+ CommonUtils.getPreferencesString(mContext,"0"));
            // A leading +91 is stripped because the country code is passed separately. For
            // example, a stored "+9112345" is sent as "+91" and "12345", and a number without the
            // prefix is passed unchanged.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext,"phone").replaceFirst("^\\+91", ""));
        }catch (Exception e){
            e.printStackTrace();
        }

        // setUser can throw MethodNotAllowedException, which is caught here on its own so the
        // notification setup below still runs.
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        }catch (MethodNotAllowedException e){
            e.printStackTrace();
        }
        FreshchatMessage fMessage = new FreshchatMessage().setMessage("Hello how may i help you");

        // Chat notifications use the app logo with sound and high priority, and finishing the
        // launched chat screen leads to HomeActivity2.
        FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(HomeActivity2.class.getName())
                .setPriority(Notification.PRIORITY_HIGH);

        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(notificationConfig);

        viewpagerCoach2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The speciality list is rebuilt for the selected coach. callApiCoach keeps only
                // coaches with at least one speciality, so the hidden branch covers only a list
                // that changed afterwards.
                currentPage2 = viewpagerCoach2.getCurrentItem();
                if (allCoaches.get(position).speciality.size() > 0) {
                    rlvSpeciality.setVisibility(View.VISIBLE);
                    specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(position).speciality);
                    rlvSpeciality.setAdapter(specialityAdapter);
                } else {
                    rlvSpeciality.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("valu", "n");
            }
        });

        // Only the idle state is used, so index1 changes once a swipe settles. For example, after
        // flinging to the third card, findFirstVisibleItemPosition gives 2 and the arrows step
        // from there.
        rlvClientResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    index1 = ((LinearLayoutManager) rlvClientResult.getLayoutManager()).findFirstVisibleItemPosition();
                }
            }
        });

        setProfilePic();

        setUpNavigationView();
    }

    /**
     * Wires the drawer menu and the toolbar toggle. It must run after initViews, since it uses
     * navigationView, drawer and toolbar.
     */
    private void setUpNavigationView() {
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            // This method will trigger on item Click of navigation menu
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    // Only the about-us and privacy-policy items close the drawer. Those two and
                    // any unlisted id reset navItemIndex to 0, and the other listed ids change
                    // nothing.
                    case R.id.home:
                        break;
                    case R.id.nav_movies:
                        break;
                    case R.id.nav_notifications:
                        break;
                    case R.id.nav_settings:
                        break;
                    case R.id.nav_about_us:
                        drawer.closeDrawers();
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        break;
                    case R.id.nav_photos:
                        break;
                    case R.id.nav_privacy_policy:
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        break;
                    default:
                        navItemIndex = 0;
                        break;
                }

                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);

                // Returning true tells NavigationView to show the tapped item as the selected one.
                return true;
            }
        });

        // The toggle links the toolbar's hamburger icon to the drawer. Its overrides only call
        // super, so opening and closing keep the default behaviour.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we don't want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };
        // The drawer arrow drawable is tinted white to show on the toolbar.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));

        //Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    /**
     * Shows either the uploaded avatar or a coloured circle holding the first initial. The choice
     * depends on the u_avtar_default preference, and the name under it comes from the stored first
     * and last names.
     */
    private void setProfilePic() {

        if (CommonUtils.getPreferencesString(mContext,"u_avtar_default").equalsIgnoreCase("1")){
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        }else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            // An empty avatar URL skips loading, so the ImageView keeps whatever it already
            // showed. Picasso crops the loaded image with CircleTrans.
            if (!CommonUtils.getPreferencesString(mContext,"u_avtar").equalsIgnoreCase("")){
                Picasso.get()
                        .load(CommonUtils.getPreferencesString(mContext,"u_avtar"))
                        .transform(new CircleTrans())
                        .into(ivUserAvtar);
            }
        }
        tvNameas.setText(CommonUtils.getPreferencesString(mContext,"first_name")
                + " " + CommonUtils.getPreferencesString(mContext,"last_name"));
        // The non-empty check guards the substring(0,1) calls below, which would throw on an empty
        // first name.
        if (!CommonUtils.getPreferencesString(mContext,"first_name").equalsIgnoreCase("")) {
            Log.e("first name is",CommonUtils.getPreferencesString(mContext,"first_name"));
            // CommonUtils.checkCharacter answers with a category string for the first letter, and
            // the callback maps category1 to category5 onto five circle backgrounds. Any other
            // answer leaves the background unchanged.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext,"first_name").substring(0,1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String response) {
                    Log.e("response data",response);
                    if (response.equalsIgnoreCase("category1")){
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    }else if (response.equalsIgnoreCase("category2")){
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    }else if (response.equalsIgnoreCase("category3")){
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    }else if (response.equalsIgnoreCase("category4")){
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    }else if (response.equalsIgnoreCase("category5")){
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }
                }
            });
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext,"first_name").substring(0,1));
        }
    }

    /**
     * Fetches the selected user's subscriptions. The URL is GET_USER_SUBS with the userSelected
     * preference appended directly, and the call is sent with the stored bearer token.
     */
    private void callGetSubscribeApi() {
        String str_url = RequestURL.GET_USER_SUBS+CommonUtils.getPreferencesString(mContext,"userSelected");
        CommonUtils.printApiLog(mContext, str_url);
        StringRequest str_req = new StringRequest(Request.Method.GET,
                str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // The list is replaced on every response, so a repeated call
                                    // does not pile up entries. A null or empty subscription array
                                    // leaves it empty, and updateUiNew still runs.
                                    userSubsList = new ArrayList<>();
                                    if (responseParser.userSubscriptions != null && responseParser.userSubscriptions.size() > 0) {
                                        userSubsList.addAll(responseParser.userSubscriptions);
                                    }
                                    updateUiNew();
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
        // The request times out after 5000 ms and is retried twice. Volley's default multiplier
        // grows the timeout each time, so the tries wait about 5 s, 10 s and 20 s before the error
        // listener fires.
        str_req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    /**
     * Scans the subscriptions in order and stops at the first one for which
     * CommonUtils.getDateBetween(start_date, end_date) returns true.
     */
    private void updateUiNew() {
        boolean isshow = false;
        if (userSubsList.size() > 0) {
            for (int i = 0; i < userSubsList.size(); i++) {
                if (CommonUtils.getDateBetween(userSubsList.get(i).start_date, userSubsList.get(i).end_date)) {
                    isshow = true;
                    break;
                }
            }
            if(isshow){
                llGotoBookingSection.setVisibility(View.GONE);
            }else {
                llGotoBookingSection.setVisibility(View.GONE);
            }
        } else {
            llGotoBookingSection.setVisibility(View.GONE);
        }
    }

    /**
     * The shimmer placeholder is animated only while the screen is in the foreground. onPause
     * stops it before calling super, which pairs with this start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Loads all coaches for the coach pager. No retry policy is set here, so Volley's default
     * timeout and retry count apply.
     */
    private void callApiCoach() {
        String str_url = RequestURL.SEE_ALL_COACHES;
        CommonUtils.printApiLog(mContext, str_url);
        StringRequest str_req = new StringRequest(Request.Method.GET,
                str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // The list is cleared first, so repeated responses do not
                                    // duplicate coaches. Coaches with an empty speciality list are
                                    // dropped, so every pager page has specialities for
                                    // onPageSelected to show.
                                    allCoaches.clear();
                                    if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                        for (int i = 0; i < responseParser.coaches.size(); i++) {
                                            if (responseParser.coaches.get(i).speciality.size() > 0) {
                                                allCoaches.add(responseParser.coaches.get(i));
                                            }
                                        }
                                    }
                                    rlvSpeciality.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                                    // The first coach's specialities are shown at once, because
                                    // onPageSelected does not fire for the initial page. If no
                                    // coach qualifies, get(0) throws and the catch shows the
                                    // generic error toast.
                                    specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(0).speciality);
                                    rlvSpeciality.setAdapter(specialityAdapter);
                                    adapter3 = new SeeAllCoachAdap2(NewModuleActivity.this, allCoaches, NewModuleActivity.this);
                                    viewpagerCoach2.setAdapter(adapter3);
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
        AppController.getInstance().addToRequestQueue(str_req);
    }

    /**
     * Creates every list that adapters or response handlers share. Each one must exist before
     * setAdapter and before any response listener adds to it.
     */
    private void initilizeList() {
        faqLists = new ArrayList<>();
        newModuleBanner = new ArrayList<>();
        newModulesExercise = new ArrayList<>();
        planGroups = new ArrayList<>();
        plans = new ArrayList<>();
        pLanDescs = new ArrayList<>();
        sessions = new ArrayList<>();
        allCoaches = new ArrayList<>();
        plandescs= new ArrayList<Plandescs>();
        marketingDatasnew = new ArrayList<MarketingData>();
        userImages = new ArrayList<>();
        marketingDatas = new ArrayList<>();
        showOffers = new ArrayList<>();
    }

    /**
     * Each adapter receives the activity's list object, and later code changes those lists in
     * place and calls notifyDataSetChanged. packDataAdapter and faqNewAdapter also get this
     * activity as their click listener.
     */
    private void setAdapter() {
        mainSnapRecyclerAdapter = new MainSnapRecyclerAdapter(mContext, newModuleBanner);
        multiSnapRecyclerView.setAdapter(mainSnapRecyclerAdapter);

        mainSnapRecyclerAdapter1 = new MainSnapRecyclerAdapter1(mContext, sessions);
        multiSnapBottomrlv.setAdapter(mainSnapRecyclerAdapter1);

        packDataAdapter = new PackDataAdapter(mContext, plans, this);

        // The workout-variety entries from the cached central values appear in the two-column
        // rlvGridPlan grid.
        packDataAdapterNew = new PackDataAdapterNew(mContext, newModulesExercise);

        faqNewAdapter = new FaqNewAdapter(mContext, faqLists, this);
        rlvFaqQue.setAdapter(faqNewAdapter);

        rlvPack.setAdapter(packDataAdapter);

        rlvGridPlan.setAdapter(packDataAdapterNew);

        // GridDataAdapter gets no list here, so anything it shows comes from inside that adapter.
        gridDataAdapter = new GridDataAdapter(mContext);
        rlvGrid.setAdapter(gridDataAdapter);

        coachesDataAdapter = new CoachesDataAdapter(mContext, allCoaches);
        rlvCoachess.setAdapter(coachesDataAdapter);

        whatYouWillGetAdapter=new WhatYouWillGetAdapter(mContext,pLanDescs,plandescs);
        rlvWhatYouGet.setAdapter(whatYouWillGetAdapter);

    }

    /**
     * Binds every view field and gives each RecyclerView its layout manager. The lists are
     * vertical except the coach, banner, session and client-result strips, which scroll
     * horizontally, and the two grids, which use two columns.
     */
    protected void initViews() {
        allUnSelected(3);
        multiSnapRecyclerView = (RecyclerView) findViewById(R.id.multiSnapRecyclerView);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);
        llBookCons = (LinearLayout) findViewById(R.id.llBookCons);
        tvViewAll = (TextView) findViewById(R.id.tvViewAll);
        llContactUs.setVisibility(View.VISIBLE);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        cardBookLIve = (CardView)findViewById(R.id.cardBookLIve);
        ivBackkk = (ImageView) findViewById(R.id.ivBackkk);
        // ivBackkk is rotated 180 degrees, which shows its drawable turned round.
        ivBackkk.setRotation(180);
        llCustomise = (LinearLayout) findViewById(R.id.llCustomise);
        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        viewLInss = findViewById(R.id.viewLInss);
        llSuccess = (LinearLayout) findViewById(R.id.llSuccess);
        llSuccess.setVisibility(View.VISIBLE);
        ll_footer=(CardView) findViewById(R.id.ll_footer);
        llSelectYourPlan=(LinearLayout) findViewById(R.id.llSelectYourPlan);
        ivBack.setVisibility(View.GONE);
        indicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);
        multiSnapBottomrlv=(RecyclerView) findViewById(R.id.multiSnapBottomrlv);
        tvMarketingmessage = (TextView) findViewById(R.id.tvMarketingmessage);
        rlvPack = (RecyclerView) findViewById(R.id.rlvPack);
        ivNextVid2 = (ImageView) findViewById(R.id.ivNextVid2);
        ivPrevVid2 = (ImageView) findViewById(R.id.ivPrevVid2);
        viewpagerCoach2 = (ViewPager) findViewById(R.id.viewpagerCoach2);
        llGotoNextModule = (LinearLayout) findViewById(R.id.llGotoNextModule);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
        rlvGrid = (RecyclerView) findViewById(R.id.rlvGrid);
        rlvGridPlan = (RecyclerView) findViewById(R.id.rlvGridPlan);
        rlvCoachess = (RecyclerView) findViewById(R.id.rlvCoachess);
        rlvFaqQue = (RecyclerView) findViewById(R.id.rlvFaqQue);
        tvProfileCoach=(TextView) findViewById(R.id.tvProfileCoach);
        rlvWhatYouGet=(RecyclerView) findViewById(R.id.rlvWhatYouGet);
        tvBooklive=(TextView)findViewById(R.id.tvBooklive);
        llGotoBookingSection=(LinearLayout)findViewById(R.id.llGotoBookingSection);
        rlvSpeciality=(RecyclerView) findViewById(R.id.rlvSpeciality);

        rlvPack.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvSpeciality.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvWhatYouGet.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvFaqQue.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvCoachess.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rlvGrid.setLayoutManager(new GridLayoutManager(mContext, 2));
        rlvGridPlan.setLayoutManager(new GridLayoutManager(mContext, 2));
        multiSnapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        multiSnapBottomrlv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        // PagerSnapHelper makes the client-result strip settle on one card per swipe. The
        // idle-scroll listener in onCreate relies on this when it reads the first visible
        // position.
        rlvClientResult = (RecyclerView) findViewById(R.id.rlvClientResult);
        rlvClientResult.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlvClientResult);
        webMar = (WebView) findViewById(R.id.webMar);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivLeftUser1 = (ImageView) findViewById(R.id.ivLeftUser1);
        ivRightUser1 = (ImageView) findViewById(R.id.ivRightUser1);
        ivThumb = (ImageView) findViewById(R.id.ivThumb);
        tvPersonDetails = (TextView) findViewById(R.id.tvPersonDetails);
        tvPersnName = (TextView) findViewById(R.id.tvPersnName);
        pbShowImage = (ProgressBar) findViewById(R.id.pbShowImage);
        ivSettingss1 = (TextView) findViewById(R.id.ivSettingss1);
        llBookStudio=(LinearLayout) findViewById(R.id.llBookStudio);
        llSuccess=(LinearLayout) findViewById(R.id.llSuccess);
        userNameFirst=(TextView) findViewById(R.id.userNameFirst);
        llContactu=(LinearLayout) findViewById(R.id.llContactu);
        llDefaultPicHolder=(LinearLayout) findViewById(R.id.llDefaultPicHolder);
        ivUserAvtar=(ImageView) findViewById(R.id.ivUserAvtar);
        tvPhonenn=(TextView) findViewById(R.id.tvPhonenn);
        llExerciseVideo=(LinearLayout) findViewById(R.id.llExerciseVideo);
        // The drawer's contact line is filled from the stored email preference, even though the
        // field is named for a phone number.
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext,"email"));
        tvNameas=(TextView) findViewById(R.id.tvNameas);
        tvNameas.setText(CommonUtils.getPreferencesString(mContext,"first_name") + " " + CommonUtils.getPreferencesString(mContext,"last_name"));

        llFreeChat=(LinearLayout) findViewById(R.id.llFreeChat);
        llTrackNutrition=(LinearLayout) findViewById(R.id.llTrackNutrition);
        llFreePlan=(LinearLayout) findViewById(R.id.llFreePlan);
        llTrackScore=(LinearLayout) findViewById(R.id.llTrackScore);
        llLearna=(LinearLayout) findViewById(R.id.llLearna);
        llHealthTip=(LinearLayout) findViewById(R.id.llHealthTip);
        llEarnMore=(LinearLayout) findViewById(R.id.llEarnMore);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Navigation view header
        navHeader = navigationView.getHeaderView(0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    /**
     * Holds the marketing entries parsed from the map response and is passed to the client-results
     * adapter.
     */
    private List<MarketingData> marketingDatasnew;
    /**
     * Maps each key of marketing_data_map to a list holding that key's entry. A key is stored only
     * the first time it is seen, and because this is a field, entries stay from earlier responses.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<>();

    /**
     * Fetches marketing data for the selected user and fills the client-results strip. It parses
     * the same response twice: by hand for the keyed map, and with Gson for user images and
     * messages. Every outcome hides the shimmer placeholder.
     */
    private void callNewMarketingData() {
        String strURL = RequestURL.MARKETINGDATA2+"/"+CommonUtils.getPreferencesString(mContext,"userSelected");
        CommonUtils.printApiLog(mContext, strURL);
        StringRequest str_req = new StringRequest(Request.Method.GET,
                strURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.trim().length() > 0) {
                                // A missing marketing_data_map or any missing field below makes
                                // org.json throw. The catch then shows the generic error and hides
                                // the shimmer.
                                JSONObject jsonObject = new JSONObject(response).getJSONObject("marketing_data_map");
                                Iterator<String> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    // The list is cleared at the start of each key. After the loop
                                    // it therefore holds only the entry for the last key the
                                    // iterator returned, while the hash map keeps one entry per
                                    // key.
                                    marketingDatasnew.clear();
                                    JSONObject jsonObject1 = jsonObject.getJSONObject(key);
                                    MarketingData marketingData = new MarketingData();

                                    // Integer fields are read with getInt and stored as strings,
                                    // so a non-numeric id in the response throws instead of being
                                    // copied.
                                    marketingData.setId(String.valueOf(jsonObject1.getInt("id")));
                                    marketingData.setUser_id(String.valueOf(jsonObject1.getInt("user_id")));
                                    marketingData.setPosted_by_user_status(String.valueOf(jsonObject1.getInt("posted_by_user_status")));
                                    marketingData.setIs_admin_approved(String.valueOf(jsonObject1.getInt("is_admin_approved")));
                                    marketingData.setName(jsonObject1.getString("name"));
                                    marketingData.setDescription(jsonObject1.getString("description"));
                                    marketingData.setType(jsonObject1.getString("type"));
                                    marketingData.setPrimary_goal(jsonObject1.getString("primary_goal"));
                                    marketingData.setSecondary_goal(jsonObject1.getString("secondary_goal"));
                                    // Each coach object becomes a CoachNew, and its first_name
                                    // field is stored through setName.
                                    JSONArray jsonArray = jsonObject1.getJSONArray("coachs");
                                    List<CoachNew> coachList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                        CoachNew coach = new CoachNew();
                                        coach.setId(String.valueOf(jsonObject2.getInt("id")));
                                        coach.setName(jsonObject2.getString("first_name"));
                                        coach.setLast_name(jsonObject2.getString("last_name"));
                                        coach.setCoach_type(jsonObject2.getString("coach_type"));
                                        coach.setComplete_image(jsonObject2.getString("complete_image"));
                                        coachList.add(coach);
                                    }
                                    marketingData.setCoachs(coachList);
                                    marketingData.setCoachs_user_ids(jsonObject1.getString("coachs_user_ids"));
                                    marketingData.setDescription(jsonObject1.getString("description"));
                                    marketingData.setMessage(jsonObject1.getString("message"));
                                    marketingData.setCreated_at(jsonObject1.getString("created_at"));
                                    marketingData.setVideo_link(jsonObject1.getString("video_link"));
                                    marketingDatasnew.add(marketingData);
                                    // When a key is already present, the new entry is not added to
                                    // that key's list.
                                    if (!stringKnowledgePostHashMap.containsKey(key)) {
                                        ArrayList<MarketingData> postArrayList = new ArrayList<>();
                                        postArrayList.add(marketingData);
                                        stringKnowledgePostHashMap.put(key, postArrayList);
                                    }
                                }
                                // The second parse reads only user_images and the two marketing
                                // messages. A null result skips the adapter update but still hides
                                // the shimmer.
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.user_images != null && responseParser.user_images.size()>0){
                                        for (int i=0;i<responseParser.user_images.size();i++){
                                            // Only images whose is_video is "0" are kept. They are
                                            // appended without clearing, so repeated responses add
                                            // duplicates to userImages, which also bounds the
                                            // right arrow.
                                            if (responseParser.user_images.get(i).is_video.equalsIgnoreCase("0")){
                                                userImages.add(responseParser.user_images.get(i));
                                            }
                                        }
                                    }
                                    // Both marketing messages are cached in preferences, and only
                                    // the second one is shown on this screen.
                                    CommonUtils.savePreferencesString(mContext, "marketing_data", responseParser.marketing_message1);
                                    CommonUtils.savePreferencesString(mContext, "marketing_data_n", responseParser.marketing_message2);
                                    tvMarketingmessage.setText(responseParser.marketing_message2);

                                     // A new adapter is built on each response from the current
                                     // lists and a Glide manager tied to this activity. The pager
                                     // indicator is attached again to follow it.
                                     ClientTestimonialAdapter adapter = new ClientTestimonialAdapter(mContext, marketingDatasnew, userImages,stringKnowledgePostHashMap,
                                             initGlide());
                                     rlvClientResult.setAdapter(adapter);
                                     indicator.attachToRecyclerView(rlvClientResult);
                                }
                                // The shimmer is stopped and hidden on success, on empty input, on
                                // exceptions and on network errors, so the placeholder never stays
                                // on screen.
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        str_req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    /**
     * Returns a Glide RequestManager bound to this activity's lifecycle, with empty default
     * request options.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * Fetches marketing videos and FAQs. Video entries are kept only when their type is "Video
     * endorsement" or "Founders message", in either case. Both lists are appended without
     * clearing.
     */
    private void callApi() {
        String strURL = RequestURL.MARKETINGDATA;
        CommonUtils.printApiLog(mContext, strURL);
        StringRequest str_req = new StringRequest(Request.Method.GET,
                strURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.marketing_data != null && responseParser.marketing_data.size() > 0) {
                                        for (int k = 0; k < responseParser.marketing_data.size(); k++) {
                                            if (responseParser.marketing_data.get(k).type.equalsIgnoreCase("Video endorsement")
                                                    || responseParser.marketing_data.get(k).type.equalsIgnoreCase("Founders message")) {
                                                marketingDatas.add(responseParser.marketing_data.get(k));
                                            }
                                        }
                                    }
                                    if (responseParser.faqs != null && responseParser.faqs.size() > 0) {
                                        faqLists.addAll(responseParser.faqs);
                                    }
                                    // Every FAQ starts collapsed. onClick(int) then lets at most
                                    // one row be expanded at a time.
                                    for (int i = 0; i < faqLists.size(); i++) {
                                        faqLists.get(i).isClick = false;
                                    }
                                    faqNewAdapter.notifyDataSetChanged();
                                    // The video card is set up only after marketingDatas has been
                                    // filled, because setADp reads its first entry.
                                    setADp();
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
        str_req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    /**
     * Prepares the video card. The WebView gets JavaScript, plugins and autoplay without a user
     * gesture, and is kept hidden until the play button is tapped, while the thumbnail, name and
     * description of entry 0 are shown.
     */
    private void setADp() {
        webMar.setWebViewClient(new WebViewClient());
        webMar.getSettings().setJavaScriptEnabled(true);
        webMar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webMar.getSettings().setPluginState(WebSettings.PluginState.ON);
        webMar.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webMar.setWebChromeClient(new WebChromeClient());
        webMar.setVisibility(View.GONE);
        // With exactly one video the left and right arrows are hidden, since wrap-around would
        // only show the same entry again.
        if (marketingDatas.size()==1){
            ivLeftUser1.setVisibility(View.GONE);
            ivRightUser1.setVisibility(View.GONE);
        }else {
            ivLeftUser1.setVisibility(View.VISIBLE);
            ivRightUser1.setVisibility(View.VISIBLE);
        }
        // With no qualifying video, get(0) throws here. callApi's catch then shows the generic
        // error, after the WebView settings above have already been applied.
        tvPersonDetails.setText(marketingDatas.get(0).description);
        tvPersnName.setText(marketingDatas.get(0).name);
        // An empty thumbnail link shows the bundled placeholder image, and a failed download shows
        // the same image through Picasso's error drawable. The progress bar is hidden when the
        // download succeeds or fails.
        if (marketingDatas.get(0).video_thumbnail_link.equalsIgnoreCase("")) {
            ivThumb.setImageResource(R.mipmap.group_28);
        } else {
            Picasso.get()
                    .load(marketingDatas.get(0).video_thumbnail_link)
                    .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                    .into(ivThumb, new Callback() {
                        @Override
                        public void onSuccess() {
                            pbShowImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            pbShowImage.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Registers this activity for the tap targets handled in onClick(View), and adds inline
     * listeners for the video card and the client-result arrows.
     */
    protected void setListeners() {
        llGotoBookingSection.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvProfileCoach.setOnClickListener(this);
        ivUserAvtar.setOnClickListener(this);
        ivSettingss1.setOnClickListener(this);
        llGotoNextModule.setOnClickListener(this);
        llSuccess.setOnClickListener(this);
        tvBooklive.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        ll_footer.setOnClickListener(this);
        llBookStudio.setOnClickListener(this);
        llFreeChat.setOnClickListener(this);
        llFreePlan.setOnClickListener(this);
        llBookCons.setOnClickListener(this);
        llLearna.setOnClickListener(this);
        llCustomise.setOnClickListener(this);
        llTrackScore.setOnClickListener(this);
        llExerciseVideo.setOnClickListener(this);
        llTrackNutrition.setOnClickListener(this);
        llHealthTip.setOnClickListener(this);
        llEarnMore.setOnClickListener(this);
        llContactu.setOnClickListener(this);
        llDefaultPicHolder.setOnClickListener(this);
        ivSettingss1.setOnClickListener(this);

        // The empty check keeps the play button from indexing an empty list. Otherwise it swaps
        // the thumbnail for the WebView and loads the video link at the current carousel index.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marketingDatas.isEmpty()) {
                    return;
                }
                ivPlay.setVisibility(View.GONE);
                ivThumb.setVisibility(View.GONE);
                webMar.setVisibility(View.VISIBLE);
                webMar.loadUrl(marketingDatas.get(index).video_link);
            }
        });

        ivRightUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightClick();
            }
        });

        ivLeftUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftClick();
            }
        });

        // Steps back one card while one exists. For example, index1 2 becomes 1 and the strip
        // scrolls smoothly to position 1.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index1 > 0) {
                    index1--;
                    rlvClientResult.smoothScrollToPosition(index1);
                }
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index1 is advanced only while a next position exists in userImages, and the idle
                // listener resyncs it to the visible card afterwards.
                if (index1 < userImages.size() - 1) {
                    index1++;
                    rlvClientResult.smoothScrollToPosition(index1);
                }
            }
        });
    }

    /**
     * Moves the video card forward with wrap-around. With 3 entries, index 2 becomes 3, which
     * fails the bound check, so it resets to 0 and entry 0 is shown.
     */
    private void rightClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        // Before moving, the WebView is emptied and hidden and the thumbnail and play button come
        // back, so each entry starts in its thumbnail state.
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);
        index++;
        if (index <= marketingDatas.size() - 1) {
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get()
                        .load(marketingDatas.get(index).video_thumbnail_link)
                        .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                        .into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
        } else {
            index = 0;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get()
                        .load(marketingDatas.get(index).video_thumbnail_link)
                        .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                        .into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
        }
    }

    /**
     * Before the first entry the carousel wraps to the last: with 3 entries, index 0 moves to 2.
     * With no entry yet it does nothing, because size() - 1 is used as an index.
     */
    private void leftClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);
        if (index > 0) {
            index = index - 1;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get()
                        .load(marketingDatas.get(index).video_thumbnail_link)
                        .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                        .into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
        } else {
            index = marketingDatas.size()-1;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get()
                        .load(marketingDatas.get(index).video_thumbnail_link)
                        .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                        .into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
        }
    }

    /**
     * Routes taps by view id. Most drawer tiles first log a named event to Firebase, Facebook and
     * CleverTap through CommonUtils.logDortavelEvent, then start their screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvViewAll:
                startActivity(new Intent(mContext, WorkoutTabActivity.class));
                break;
            case R.id.llGotoNextModule:
                startActivity(new Intent(mContext, WorkoutTabActivity.class));
                break;
            case R.id.llContactUs:
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.llBookCons:
                // is_from_plan is stored as false before opening the consultation screen, which
                // lets that screen tell this entry apart from others.
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_FreeConsultion",cleverTapDefaultInstance);
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.llFreePlan:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_FreePlan",cleverTapDefaultInstance);
                checkCondition();
                break;
            case R.id.llBookStudio:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_DortavelStudio",cleverTapDefaultInstance);
                // The studio tile starts another instance of this same activity class.
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.tvBooklive:
                gotoPaymentNew();
                break;
            case R.id.ll_footer:
                gotoPaymentNew();
                break;
            case R.id.ivUserAvtar:
            case R.id.llDefaultPicHolder:
                Intent intent = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "self");
                startActivity(intent);
                break;
            case R.id.ivSettingss1:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_TargetScreen",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, YourGoalsActivity.class));
                break;
            case R.id.llSuccess:
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.llLearna:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_Learn",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llCustomise:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_CustomisePlan",cleverTapDefaultInstance);
                // The isSubscribed preference decides between the coaching home and the landing
                // page.
                if (CommonUtils.getPreferencesBoolean(mContext,"isSubscribed")){
                    startActivity(new Intent(mContext, CoachingHome.class));
                }else {
                    startActivity(new Intent(mContext, NewLandingPageActivity.class));
                }
                break;
            case R.id.llTrackScore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_TrackActivity",cleverTapDefaultInstance);
                // Several tiles open NewLearnTab and differ only in the fromWhere extra:
                // progresstrack, exercisevideo, track and health. The Learn tile opens it without
                // the extra.
                Intent intent1 = new Intent(mContext, NewLearnTab.class);
                intent1.putExtra("fromWhere","progresstrack");
                startActivity(intent1);
               break;
            case R.id.llExerciseVideo:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_ExerciseVideo",cleverTapDefaultInstance);
                Intent intent2 = new Intent(mContext, NewLearnTab.class);
                intent2.putExtra("fromWhere","exercisevideo");
                startActivity(intent2);
                break;
            case R.id.llContactu:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_ContactUs",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.llTrackNutrition:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_TrackScreen",cleverTapDefaultInstance);
                Intent intent3 = new Intent(mContext, NewLearnTab.class);
                intent3.putExtra("fromWhere","track");
                startActivity(intent3);
                break;
            case R.id.llFreeChat:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_FreshChat",cleverTapDefaultInstance);
                // Along with the drawer event, a tracker event records the stored user id and the
                // current date in dd-MM-yyyy form before the chat opens.
                AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(mContext, "0")
                        + " date "+CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                Freshchat.showConversations(mContext);
                break;
            case R.id.llEarnMore:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_ReferAndEarn",cleverTapDefaultInstance);
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llHealthTip:
                CommonUtils.logDortavelEvent(mFirebaseAnalytics,appEventsLogger,mContext,"Drawer_HealthTip",cleverTapDefaultInstance);
                Intent intent4 = new Intent(mContext, NewLearnTab.class);
                intent4.putExtra("fromWhere","health");
                startActivity(intent4);
                break;
            case R.id.llGotoBookingSection:
                startActivity(new Intent(mContext, BookingClassActivity.class));
                break;
        }
    }

    /**
     * Users whose is_profile_updateds preference is "1" go straight to the free plan. All others
     * are sent to the details screen first.
     */
    private void checkCondition() {
        if (CommonUtils.getPreferencesString(mContext,"is_profile_updateds").equalsIgnoreCase("1")){
            startActivity(new Intent(mContext, FreeplanActivity.class));
        }else {
            startActivity(new Intent(mContext,GetDEtailsActivity.class));
        }
    }

    /**
     * If any sessions were loaded, the tap opens the workout tabs. Otherwise it rebuilds the
     * studio plan groups from the plan response cached by callPlanApi and opens the plan
     * description screen with them. If that cache is empty, nothing happens.
     */
    private void gotoPaymentNew() {
        if (sessions.size() > 0) {
            startActivity(new Intent(mContext, WorkoutTabActivity.class));
        } else {
            List<PlanGroup> planGroups = new ArrayList<PlanGroup>();
            List<ShowOffer> showOffers = new ArrayList<ShowOffer>();
            // plan_desc_studio holds the raw plans response saved by callPlanApi, so this branch
            // can work before or without a fresh request.
            if (CommonUtils.getPreferencesString(mContext, "plan_desc_studio") != null && CommonUtils.getPreferencesString(mContext, "plan_desc_studio").trim().length() > 0) {
                ResponseParser responseParser = new Gson().fromJson(CommonUtils.getPreferencesString(mContext, "plan_desc_studio"), ResponseParser.class);
                planGroups.clear();
                if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {
                    ResponseParser responseParser2 = new Gson().fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);
                    if (responseParser2.marketingData.size() > 0) {
                        for (int k = 0; k < responseParser2.marketingData.size(); k++) {
                            // The plan group name comes from the first central value entry with
                            // screen_name "Dortavel_studio_plan". Without such an entry, planName
                            // keeps whatever value it already had.
                            if (responseParser2.marketingData.get(k).screen_name.equalsIgnoreCase("Dortavel_studio_plan")) {
                                planName = responseParser2.marketingData.get(k).content;
                                break;
                            }
                        }
                    }
                }
                // Groups are matched to planName ignoring case. If planName is still null,
                // equalsIgnoreCase returns false for every group, and the screen opens with an
                // empty plan list.
                if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {
                    for (int j = 0; j < responseParser.plan_groups.size(); j++) {
                        if (responseParser.plan_groups.get(j).name.equalsIgnoreCase(planName)) {
                            planGroups.add(responseParser.plan_groups.get(j));
                            if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                showOffers.addAll(responseParser.offers);
                            }
                        }
                    }
                }
                // The groups and offers are sent as Serializable bundle extras, and position is
                // passed as the string "0".
                Intent intent = new Intent(mContext, PlanDescriptionActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("plansDetails", (Serializable) planGroups);
                bundle.putSerializable("offerList", (Serializable) showOffers);
                intent.putExtras(bundle);
                intent.putExtra("position", "0");
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the payment screen for the plan held in the selected-plan fields. Those fields must
     * already be set by updateUi or onClick(int, boolean), and TXN_AMOUNT carries the rounded
     * priceFi.
     */
    private void gotoPayment() {
        Intent intent = new Intent(mContext, ChoosePaymentActivity.class);
        intent.putExtra("TXN_AMOUNT", "" + CommonUtils.getRoundOfValue(priceFi));
        intent.putExtra("CHECKSUMHASH", planId);
        intent.putExtra("imageSet", imageSet);
        intent.putExtra("PlanName", nameG);
        intent.putExtra("duration", " - 3 months");
        intent.putExtra("availableCash", avaliablecash);
        intent.putExtra("originalPrice", cashOriginal);
        // The description always comes from the first plan in the list, whichever plan is
        // selected.
        intent.putExtra("desc",plans.get(0).plan_description);
        intent.putExtra("fromWhere","dortavelStudio");
        startActivity(intent);

        // Analytics run after the payment screen has started and sit inside their own try, so a
        // logging failure cannot block navigation. Both Firebase and Facebook record an
        // add-to-cart with priceFi.
        try {
            Bundle paramss = new Bundle();
            paramss.putString("value", String.valueOf(priceFi));
            paramss.putString("currency", "INR");
            paramss.putString("content_type", "Plans");
            paramss.putString("userID", CommonUtils.getPreferencesString(mContext,"0"));
            paramss.putString("User_name", CommonUtils.getPreferencesString(mContext,"first_name") + " " + CommonUtils.getPreferencesString(mContext,"last_name"));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, paramss);
            Bundle parameters = new Bundle();
            appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, priceFi, parameters);
            Log.e("begin checkout","yes");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * FAQ accordion: tapping a row flips its isClick and collapses all other rows. For example,
     * tapping row 2 while row 0 is open closes row 0 and opens row 2, and tapping row 2 again
     * closes it.
     */
    @Override
    public void onClick(int pos) {
        for (int i = 0; i < faqLists.size(); i++) {
            if (i==pos){
                if (faqLists.get(i).isClick) {
                    faqLists.get(i).isClick = false;
                } else {
                    faqLists.get(i).isClick = true;
                }
            }else {
                faqLists.get(i).isClick = false;
            }
        }
        faqNewAdapter.notifyDataSetChanged();
    }


    private List<ShowOffer> showOffers;
    private List<Plandescs> plandescs;
    private HashMap<String,LinkedList<PLanDesc>> map = new HashMap<>();

    /**
     * Handles a plan tap. It marks only the tapped plan as default, copies its price, id, name,
     * image and cash values into the selected-plan fields, and rebuilds the grouped feature list
     * for that plan.
     */
    @Override
    public void onClick(int pos, boolean isDesc) {
        for (int i = 0; i < plans.size(); i++) {
            if (pos==i) {
                plans.get(i).is_default_selected= "1";
            } else {
                plans.get(i).is_default_selected="0";
            }
        }
        priceFi = CommonUtils.parseDouble(plans.get(pos).total_price);
        planId = plans.get(pos).plan_id;
        nameG = plans.get(pos).plan_name;
        imageSet = plans.get(pos).image;
        avaliablecash = plans.get(pos).usable_cash;
        cashOriginal = plans.get(pos).total_original_price;
        // Duration is read in days from planGroups' first group at the same position. This assumes
        // plans mirrors that group's order, which holds when updateUi has filled plans once. For
        // example, 95 gives 3 months and 5 days.
        durationMonths = CommonUtils.parseInt(planGroups.get(0).plans.get(pos).duration) / 30;
        durationDays = CommonUtils.parseInt(planGroups.get(0).plans.get(pos).duration) % 30;
        Log.e("dur",""+durationMonths);
        // Feature rows are coloured by their index through CommonUtils.getrandomColor1, so the
        // same position gets the same colour each time.
        for (int i=0;i<plans.get(pos).plan_description2.size();i++) {
            plans.get(pos).plan_description2.get(i).color = CommonUtils.getrandomColor1(mContext, i);
        }
        packDataAdapter.notifyDataSetChanged();

        // Features are grouped by type into the map, and plandescs is rebuilt with one entry per
        // type key.
        if (planGroups.get(0).plans.size() > 0) {
            map = new HashMap<String, LinkedList<PLanDesc>>();
            pLanDescs.clear();
            pLanDescs.addAll(planGroups.get(0).plans.get(pos).plan_description2);
            plandescs.clear();
            map  = getDataFilteredByOptions(pLanDescs);
            for (String key : map.keySet()) {
                System.out.println(key);
                Plandescs adddesss=new Plandescs();
                adddesss.setKey(key);
                adddesss.setDesss(map.get(key));
                plandescs.add(adddesss);
            }
        }
        // HashMap iteration order is not defined, so the reverse gives no fixed order. The final
        // order comes only from sorting groups by the order_id of each group's first item. For
        // example, groups whose first ids are 3 and 1 end up in the order 1, 3.
        Collections.reverse(plandescs);
        List<Integer> nummers=new ArrayList<Integer>();
        for (int i = 0; i < plandescs.size(); i++) {
            nummers.add(CommonUtils.parseInt(plandescs.get(i).desss.get(0).order_id));
        }
        Collections.sort(nummers);
        List<Plandescs> plandescsnewOrder=new ArrayList<Plandescs>();
        for (int i = 0; i < nummers.size(); i++) {
            // getpos returns the first group containing an item with that order_id. If two groups
            // share the same first order_id, that first group is added twice and the other one is
            // not added.
            plandescsnewOrder.add(plandescs.get(getpos(plandescs, nummers.get(i))))  ;
        }
        plandescs.clear();
        plandescs.addAll(plandescsnewOrder);
        whatYouWillGetAdapter.notifyDataSetChanged();
    }

    /**
     * "left" in any case steps the coach pager back, and any other id steps it forward. The msg
     * argument is not read.
     */
    @Override
    public void onClickVp(String id, String msg) {
        if (id.equalsIgnoreCase("left")) {
            gotoLeft0();
        } else {
            gotoRight0();
        }
    }

    int durationMonths = 0, durationDays = 0;

    /**
     * No upper bound is checked because ViewPager clamps setCurrentItem to its last page. A tap on
     * the last coach therefore stays there.
     */
    private void gotoRight0() {
        int current = viewpagerCoach2.getCurrentItem();
        int next = current + 1;
        viewpagerCoach2.setCurrentItem(next);
    }

    /**
     * At the first page the current item is set again, so the pager stays on page 0.
     */
    private void gotoLeft0() {
        int current = viewpagerCoach2.getCurrentItem();
        if (current > 0) {
            int previousItem = current - 1;
            viewpagerCoach2.setCurrentItem(previousItem);
        } else if (current == 0) {
            viewpagerCoach2.setCurrentItem(current);
        }
    }

    Set<String> typeKeys = new HashSet<>();
    List<String> labels = new ArrayList<>();

    /**
     * Searches every item of every group, not only the first item. It returns 0 when nothing
     * matches.
     */
    private int getpos(List<Plandescs> myList, Integer key) {
        for (int i = 0; i < myList.size(); i++) {
            for (int j=0;j<myList.get(i).desss.size();j++){
            if (key == CommonUtils.parseInt(myList.get(i).desss.get(j).order_id))
                return i;
            }
        }
        return 0;
    }

    private Freshchat freshchatNew;
    FreshchatUser freshchatUser;

    /**
     * Groups descriptions by their type field. Items keep their input order inside each group, and
     * a null type is a valid HashMap key, so it forms its own group.
     */
    private HashMap<String, LinkedList<PLanDesc>> getDataFilteredByOptions(List<PLanDesc> list) {
        HashMap<String, LinkedList<PLanDesc>> optionsMap = new HashMap<String, LinkedList<PLanDesc>>();
        for (int i = 0; i < list.size(); i++) {
            String title = list.get(i).type;
            if (optionsMap.containsKey(title)) {
                LinkedList<PLanDesc> optionDescList = optionsMap.get(title);
                optionDescList.add(list.get(i));
            } else {
                LinkedList<PLanDesc> itemList = new LinkedList<PLanDesc>();
                itemList.add(list.get(i));
                optionsMap.put(title, itemList);
            }
        }
        return optionsMap;
    }

    /**
     * Uses the cached central-value JSON when present. Otherwise CommonUtils.getUserDetails12 runs
     * first and showResult is called from its callback. showResult reads the preference again
     * rather than the callback's argument.
     */
    private void callMainApi() {
        if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext,"centeral_value_data"))){
            showResult();
        }else {
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser response) {
                    showResult();
                }
            });
        }
    }

    /**
     * Entries for screen "Dortavel_studio" fill the banner and workout lists. They are appended
     * without clearing.
     */
    private void showResult() {
        try {
            if (CommonUtils.getPreferencesString(mContext , "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext , "centeral_value_data").toString().trim().length() > 0) {
                ResponseParser responseParser = new Gson().fromJson(CommonUtils.getPreferencesString(mContext , "centeral_value_data"), ResponseParser.class);
                if (responseParser.marketingData.size() > 0) {
                    for (int j = 0; j < responseParser.marketingData.size(); j++) {
                        // Screen and module names are matched ignoring case. Entries for any other
                        // screen, or with other module names, are skipped.
                        if (responseParser.marketingData.get(j).screen_name.equalsIgnoreCase("Dortavel_studio")) {
                            if (responseParser.marketingData.get(j).screen_module_name.equalsIgnoreCase("Banner")) {
                                newModuleBanner.add(responseParser.marketingData.get(j));
                            } else if (responseParser.marketingData.get(j).screen_module_name.equalsIgnoreCase("variety_of_workouts")) {
                                newModulesExercise.add(responseParser.marketingData.get(j));
                            }
                        }
                    }

                    // tvBooklive takes the content of every matching bottom_card entry in turn, so
                    // the last match wins.
                    for (int j = 0; j < responseParser.marketingData.size(); j++) {
                        if (responseParser.marketingData.get(j).screen_name.equalsIgnoreCase("Dortavel_studio") && responseParser.marketingData.get(j).screen_module_name.equalsIgnoreCase("bottom_card")) {
                            tvBooklive.setText(responseParser.marketingData.get(j).content);
                        }
                    }

                    // The footer card shows only when some bottom_card text was set. callPlanApi
                    // also sets this footer's visibility, so whichever of the two runs last
                    // decides.
                    if (tvBooklive.getText().toString().equalsIgnoreCase("")) {
                        ll_footer.setVisibility(View.GONE);
                    }else {
                        ll_footer.setVisibility(View.VISIBLE);
                    }


                    mainSnapRecyclerAdapter.notifyDataSetChanged();
                    packDataAdapterNew.notifyDataSetChanged();
                }
                // The plan features from central values are coloured by index, grouped by type and
                // ordered like onClick(int, boolean) orders them. Here plandescs is appended to
                // without being cleared first.
                if (responseParser.what_you_get_in_plan_2.size()>0){
                    pLanDescs.clear();
                    pLanDescs.addAll(responseParser.what_you_get_in_plan_2);
                    for (int i=0;i<pLanDescs.size();i++){
                        pLanDescs.get(i).color=CommonUtils.getrandomColor1(mContext, i);
                    }
                    map  = getDataFilteredByOptions(pLanDescs);
                    for (String key : map.keySet()) {
                        System.out.println(key);
                        Plandescs adddesss=new Plandescs();
                        adddesss.setKey(key);
                        adddesss.setDesss(map.get(key));
                        plandescs.add(adddesss);
                    }
                    Collections.reverse(plandescs);
                    // The shimmer is hidden one second after the features are prepared, on the
                    // main thread's Handler.
                    new Handler(). postDelayed(new Runnable() {@Override public void run() {
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                        }
                    }, 1000);
                    // The groups are sorted by the order_id of each group's first item, and getpos
                    // maps each id back to a group, as in onClick(int, boolean).
                    List<Integer> nummers=new ArrayList<>();
                    for (int i = 0; i < plandescs.size(); i++) {
                        nummers.add(CommonUtils.parseInt(plandescs.get(i).desss.get(0).order_id));
                    }
                    Collections.sort(nummers);
                    List<Plandescs> plandescsnewOrder=new ArrayList<Plandescs>();
                    for (int i = 0; i < nummers.size(); i++) {
                        plandescsnewOrder.add(plandescs.get(getpos(plandescs, nummers.get(i))))  ;
                    }
                    plandescs.clear();
                    plandescs.addAll(plandescsnewOrder);

                    whatYouWillGetAdapter.notifyDataSetChanged();
                }

            } else {
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
            shimmerViewContainer.stopShimmerAnimation();
            shimmerViewContainer.setVisibility(View.GONE);
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
        }
    }

    private ViewPager viewpagerCoach2;
    private String planName;
    /**
     * Requests the first page of ten active, admin-approved sessions. The response decides whether
     * the live-booking card shows, and gotoPaymentNew later checks whether any sessions exist.
     */
    private void callSessionApi() {
        String str_url = RequestURL.GET_SESSION_ALL+"1/10?when_session=active&is_admin_approved=1";
        CommonUtils.printApiLog(mContext, str_url);
        StringRequest str_req = new StringRequest(Request.Method.GET,
                str_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.sessions != null && responseParser.sessions.size() > 0) {
                                      if (responseParser.sessions.size() > 0) {
                                            // New sessions are appended, then every session is
                                            // recoloured by its index, so existing ones keep the
                                            // same colours.
                                            sessions.addAll(responseParser.sessions);
                                             for (int i = 0; i < sessions.size(); i++) {
                                                sessions.get(i).cardColor = CommonUtils.getrandomColor1(mContext, i);
                                            }
                                            llSelectYourPlan.setVisibility(View.GONE);
                                        }else {
                                          llSelectYourPlan.setVisibility(View.GONE);
                                      }
                                    }
                                    // The booking card, its divider and the view-all link appear
                                    // only when at least one session exists.
                                    if (sessions.size()>0){
                                        cardBookLIve.setVisibility(View.VISIBLE);
                                        viewLInss.setVisibility(View.VISIBLE);
                                        tvViewAll.setVisibility(View.VISIBLE);
                                    }else {
                                        cardBookLIve.setVisibility(View.GONE);
                                        viewLInss.setVisibility(View.GONE);
                                        tvViewAll.setVisibility(View.GONE);
                                    }
                                     mainSnapRecyclerAdapter1.notifyDataSetChanged();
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
        str_req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    /**
     * Fetches all plan groups and keeps only the studio group. The raw response is cached for
     * gotoPaymentNew.
     */
    private void callPlanApi() {
        String url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;
        CommonUtils.printApiLog(mContext, url);
        StringRequest str_req = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        // The raw response is cached before parsing, even when it is empty or
                        // malformed, so gotoPaymentNew always reads the latest reply.
                        CommonUtils.savePreferencesString(mContext,"plan_desc_studio",response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    planGroups.clear();
                                    if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {
                                        for (int j = 0; j < responseParser.plan_groups.size(); j++) {
                                            // Only groups named "Dortavel studio" (any case) are
                                            // kept. The offers are added once for every matching
                                            // group.
                                            if (responseParser.plan_groups.get(j).name.equalsIgnoreCase("Dortavel studio")) {
                                                planGroups.add(responseParser.plan_groups.get(j));
                                                if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                                    showOffers.addAll(responseParser.offers);
                                                }
                                            }
                                        }
                                    }
                                    // updateUi runs only when a matching group exists, because it
                                    // reads the first group's plans.
                                    if (planGroups.size() > 0) {
                                        updateUi();
                                        ll_footer.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_footer.setVisibility(View.GONE);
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        str_req.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(str_req);
    }

    /**
     * Appends the first group's plans to plans and picks the default plan. A plan already flagged
     * "1" wins; otherwise the existing comment's rule applies, so with 3 unflagged plans index 1
     * is chosen. It then copies that plan's values into the selected-plan fields.
     */
    private void updateUi() {
        // Plans are appended, so a second plans response would add the group's plans again after
        // the first ones.
        plans.addAll(planGroups.get(0).plans);
        int finalPos = 0;
        boolean isFoundFirst = false;


        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).is_default_selected.equalsIgnoreCase("1")) {
                isFoundFirst = true;
                finalPos = i;
                break;
            }
        }


        // With no plan preselected, select the second one (or the only one)
        if (!isFoundFirst&& plans.size()>0) {
            if (plans.size() == 1) {
                finalPos = 0;
                plans.get(finalPos).is_default_selected = "1";
            } else {
                finalPos = 1;
                plans.get(finalPos).is_default_selected = "1";
            }
        }

        // Days are split into 30-day months. For example, a duration of 90 gives 3 months and 0
        // days. If the group has no plans, get(finalPos) throws and callPlanApi's catch shows the
        // generic error.
        durationMonths = CommonUtils.parseInt(planGroups.get(0).plans.get(finalPos).duration) / 30;
        durationDays = CommonUtils.parseInt(planGroups.get(0).plans.get(finalPos).duration) % 30;

        priceFi = CommonUtils.parseDouble(plans.get(finalPos).total_price);
        planId = plans.get(finalPos).plan_id;
        nameG = plans.get(finalPos).plan_name;
        imageSet = plans.get(finalPos).image;
        avaliablecash = plans.get(finalPos).usable_cash;
        cashOriginal = plans.get(finalPos).total_original_price;
           packDataAdapter.notifyDataSetChanged();

        // Only the first plan's feature rows are coloured here, whichever plan is the default. A
        // tapped plan is coloured in onClick(int, boolean).
        for (int c = 0; c < plans.get(0).plan_description2.size(); c++) {
            plans.get(0).plan_description2.get(c).color = CommonUtils.getrandomColor1(mContext, c);
        }
    }

    private void setcolor() {
    }
}

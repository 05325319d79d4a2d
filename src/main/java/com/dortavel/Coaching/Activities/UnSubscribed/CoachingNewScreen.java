/*
 * Builds the plans screen for users without a subscription. onCreate inflates the layout into the
 * inherited frame, finds the views, creates the shared lists and binds adapters to them. It then
 * queues four authorised Volley GET requests (marketing videos with FAQs, client results, plans
 * and coaches) and loads profile data from preferences or through CommonUtils. Responses fill the
 * lists in place and notify the adapters already bound to them, so those list objects are never
 * reassigned. Two carousels keep their position in the fields index and index1, and onClick(View)
 * sends taps on the tiles to other screens.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.ClientTestimonialAdapter;
import com.dortavel.Coach.coachModule.FaqNewAdapter;
import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coach.coachModule.WhatYouWillGetAdapter;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter3;
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.ContentPlanAdapter;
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
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.Plandescs;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.ShowOffer;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner11;
import com.dortavel.utils.AdapterClickListner12;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.CustomViewPager;
import com.dortavel.utils.ReadMoreTextView;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter click interfaces so that adapters built here with this as listener can
 * call back. onClickEdit, onClickVp and onClickvpw each move one pager, and onClick(int) toggles
 * FAQ rows.
 */
public class CoachingNewScreen extends BaseActivityNew implements AdapterClickListener, AdapterClickListner11, AdapterClickListner12, AdapterClickListner3 {

    /**
     * Pager of the filtered marketing entries, bound in setAdapter. It is moved by onClickEdit and
     * by the tvTestCheck tap, which jumps to its second page.
     */
    private ViewPager viewpagerCoach;
    private PagerAdapter adapter1, adapter2, adapter3;
    /**
     * Each value mirrors the current item of one pager. currentPage is updated by a listener added
     * in setAdapter and currentPage2 by the coach pager listener in onCreate.
     */
    private int currentPage = 0, currentPage1 = 0, currentPage2 = 0;
    private WebView webMar;
    public ImageView ivLeft, ivRight;
    private ImageView ivPlay, ivThumb, ivLeftUser1, ivRightUser1, ivBack, ivNextVid, ivPrevVid, ivSettingss;
    private ProgressBar pbShowImage;
    private TextView tvSend, tvSend11,
            tvSays, tvViewMoree, tvNameas, tvNextPlay, tvPersonDetails, tvMarketingmessage, userNameFirst, tvClienProb, tvSupport, tvRupeeN,
            tvPersnName, tvTestCheck, tvTeamProf, tvClientName, ivSettingss1, tvClientReview, tvClientTes, tvPhonenn, tvBooklive;
    private ReadMoreTextView tvReadMore;
    private LinearLayout llBookStudio, llFreePlan, llCustomise;
    private LinearLayout llExerciseVideo, llRupee;
    /**
     * index is the position in marketingDatas of the video shown in the player card. rightClick
     * and leftClick keep it within 0 to size minus one by wrapping, and the ivPlay tap reads it to
     * pick the video link.
     */
    private int index = 0, posM = 0;
    private LinearLayout ivSupport, llContactu;
    private LinearLayout llHealthTip, llBookCons, llEarnMore, llContactUs, llDefaultPicHolder;
    private CardView ll_footer;
    private ImageView ivUserAvtar;
    private LinearLayout llFreeChat, llTrackScore, llLearna, llSuccess, llTrackNutrition;
    AppEventsLogger facebookLogger;
    private RecyclerView multiSnapRecyclerView, rlvPlans, rlvSpeciality, rlvClientResult, rlvRlvDescs, rlvWhatYouGet;
    private List<UserImages> userImages;
    private List<String> content;
    private DrawerLayout drawer;
    private Context mContext;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so all instances of this screen share it. Several drawer selections reset it to 0.
     */
    public static int navItemIndex = 0;
    private View navHeader;
    /**
     * marketingDatas holds only the video endorsement and founders message entries from callApi.
     * marketingDatasnew is filled by callNewMarketingData for the client result adapter.
     */
    private List<MarketingData> marketingDatas, marketingDatasnew, testimonial;
    private List<PlanGroup> planGroups, planGroupsStudio;
    private List<PLanDesc> pLanDescs;
    private List<Plandescs> plandescs;
    private List<ShowOffer> showOffers;
    private List<AllCoaches> allCoaches;
    private List<FAQList> faqLists;
    private CustomViewPager.OnSwipeOutListener onSwipeOutListener;
    private NestedScrollView nestedSLV;
    private ShowPlanAdapterGroupNew showPlanAdapter;
    private FaqAdapter faqAdapter;
    private FaqNewAdapter faqNewAdapter;
    private ContentPlanAdapter contentPlanAdapter;
    private ShimmerFrameLayout shimmerViewContainer;
    ClientTestimonialAdapter clientTestimonialAdapter;
    /**
     * Maps each key of marketing_data_map to a list holding the first entry seen for that key. It
     * is created once with the activity and never cleared, so it keeps entries across repeated
     * responses.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<>();
    /**
     * Position of the client result card the arrows scroll from. It is set by the idle scroll
     * listener and moved by ivLeft and ivRight.
     */
    private int index1 = 0;
    /**
     * Set in showResult to the pLanDescs entries grouped by their type.
     */
    private HashMap<String, LinkedList<PLanDesc>> map = new HashMap<String, LinkedList<PLanDesc>>();
    /**
     * Set to true when the marketing response body is non-empty and to false when it is empty.
     */
    private boolean loading = false;
    /**
     * PageNo and itemInPage are the last two path segments of the client result URL, for example
     * ".../1/40" with the values here.
     */
    private int PageNo = 1;
    private String itemInPage = "40";
    private LinearLayoutManager linearLayoutManager;
    private int visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0;
    private ScrollingPagerIndicator indicator;

    private WhatYouWillGetAdapter whatYouWillGetAdapter;
    /**
     * viewpagerCoach2 pages through the coaches loaded by callApiCoach. viewpagerCoach1 is only
     * moved by onClickvpw.
     */
    private ViewPager viewpagerCoach1, viewpagerCoach2;
    private SpecialityAdapter specialityAdapter;
    FreshchatUser freshchatUser;
    private Freshchat freshchatNew;
    private Timer timer;
    private long DELAY_MS = 800L;
    private long PERIOD_MS = 3200L;

    /**
     * The order of steps matters. mContext must be set before initViews, which reads preferences
     * and builds layout managers with it. initList must run before setadapterN and the
     * WhatYouWillGetAdapter creation, because those adapters keep references to the list objects
     * that the responses later fill.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        facebookLogger = AppEventsLogger.newLogger(this);
        // frameLayout is inherited from BaseActivityNew, so this screen's content sits inside the
        // base activity's shell.
        getLayoutInflater().inflate(R.layout.activiy_coaching_new_three, frameLayout);
        mContext = this;
        // Records an analytics event with the stored user id and today's date in day-month-year
        // form.
        AppController.getInstance().trackEvent("Open plans screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open plan screen");
        initViews();
        initList();
        setListeners();
        // The four requests below are only queued here. Each response notifies an adapter created
        // later in this method, for example faqNewAdapter in setadapterN, which relies on the
        // responses arriving asynchronously.
        callApi();
        callNewMarketingData();
        setadapterN();
        // Its response clears planGroups and notifies showPlanAdapter, which setadapterN has just
        // created.
        callPlansApi();
        setProfilePic();

        allUnSelected(2);
        // Sets the support button label and the footer tiles: the rupee tile is hidden and the
        // contact tile is shown.
        tvSupport.setText("Start free trial");
        llRupee.setVisibility(View.GONE);
        llContactUs.setVisibility(View.VISIBLE);
        callApiCoach();


        // Keeps index1 in step with manual swipes, so the arrow buttons continue from the card the
        // user swiped to.
        rlvClientResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reading the position only when scrolling has stopped avoids the positions passed
                // mid-fling. For example, if the user swipes to card 3 and then taps ivRight, the
                // list scrolls to card 4.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = ((LinearLayoutManager) rlvClientResult.getLayoutManager()).findFirstVisibleItemPosition();
                    index1 = pos;

                }

            }
        });


        // Each selected coach page rebuilds the speciality list from that coach's own speciality
        // entries.
        viewpagerCoach2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                currentPage2 = viewpagerCoach2.getCurrentItem();
                // position indexes allCoaches, which callApiCoach fills only with coaches that
                // have at least one speciality.
                if (allCoaches.get(position).speciality.size() > 0) {
                        rlvSpeciality.setVisibility(View.VISIBLE);
                        specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(position).speciality);
                        rlvSpeciality.setAdapter(specialityAdapter);

                }else {
                    rlvSpeciality.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {


            }

            @Override
            public void onPageScrollStateChanged(int pos) {
                // Only logs. Scroll state changes do not change the screen.
                Log.e("valu", "n");

            }
        });

        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent innt = new Intent(mContext, ContactUs.class);
                startActivity(innt);
            }
        });

        tvRupeeN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inint = new Intent(mContext, EarnMoreActivity.class);
                startActivity(inint);
            }
        });

        // The support button opens the flow that CommonUtils.showGetStarted shows instead of
        // starting a chat.
        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showGetStarted(mContext);

            }
        });


        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the first card (index1 of 0) the tap does nothing, so the index never goes
                // negative.
                if (index1 > 0) {
                    index1--;
                    rlvClientResult.smoothScrollToPosition(index1);
                }

            }
        });

        // index1 is raised only while a later card exists in userImages, so it never goes past the
        // last card.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index1 < (userImages.size() - 1)) {
                    index1++;
                    rlvClientResult.smoothScrollToPosition(index1);
                }

            }
        });

        // Created here, before callMainApi runs at the end of onCreate. showResult runs
        // synchronously when cached profile JSON exists, and it notifies this adapter.
        whatYouWillGetAdapter = new WhatYouWillGetAdapter(mContext, pLanDescs, plandescs);
        rlvWhatYouGet.setAdapter(whatYouWillGetAdapter);

        // Any failure while configuring Freshchat is only printed, and the screen carries on
        // without chat set up.
        try {
            FreshchatConfig fcon = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
            fcon.setCameraCaptureEnabled(true);
            fcon.setGallerySelectionEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(fcon);

            // The user is built from stored preferences. The last name carries " user id =" and
            // the stored id as a suffix, so chat agents can see the id.
            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            // The phone number is registered with the +91 country code, which a stored number
            // may already carry, so that prefix is removed first.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered in a separate try because setUser declares MethodNotAllowedException, which
        // this block catches and prints.
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        FreshchatMessage freshchatMessage = new FreshchatMessage();
        freshchatMessage.setMessage("Hello how may i help you");
        // Chat notifications play a sound, use the app logo for both icons, open HomeActivity2
        // when finished and are posted at high priority.
        FreshchatNotificationConfig freshchatNotificationConfig =
                new FreshchatNotificationConfig()
                        .setNotificationSoundEnabled(true)
                        .setSmallIcon(R.mipmap.app_logo_n)
                        .setLargeIcon(R.mipmap.app_logo_n)
                        .launchActivityOnFinish(HomeActivity2.class.getName())
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);
        // Runs last, so the profile data is applied after the adapters and chat set up above
        // exist.
        callMainApi();
    }

    /**
     * Shows either the stored avatar or a coloured circle with the first name's initial, depending
     * on the u_avtar_default flag. It also fills the name label.
     */
    private void setProfilePic() {
        // A stored value of "1" selects the initial circle. Any other value, including an empty
        // one, shows the avatar image.
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            // With an empty avatar URL nothing is loaded, and the image view keeps what the layout
            // gave it.
            if (!CommonUtils.getPreferencesString(mContext, "u_avtar").equalsIgnoreCase("")) {
                Picasso.get()
                        .load(CommonUtils.getPreferencesString(mContext, "u_avtar"))
                        .transform(new CircleTrans())
                        .into(ivUserAvtar);
            }


        }
        // The name label is the first name, a space and the last name. If either is empty, the
        // label has a leading or trailing space.
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));

        // This guard prevents substring(0, 1) from running on an empty first name, where it would
        // throw.
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            Log.e("first name is", CommonUtils.getPreferencesString(mContext, "first_name"));
            // The first letter is passed to CommonUtils.checkCharacter. Its callback maps
            // category1 to category5 onto five circle backgrounds, and any other category leaves
            // the background unchanged.
            CommonUtils.checkCharacter(mContext, CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String category) {
                    Log.e("response data", category);
                    if (category.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    } else if (category.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    } else if (category.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    } else if (category.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    } else if (category.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }

                }
            });
            userNameFirst.setText(CommonUtils.getPreferencesString(mContext, "first_name").substring(0, 1));
        }
    }

    /**
     * Loads the client result cards and marketing messages for the user's selected option. It
     * fills marketingDatasnew, stringKnowledgePostHashMap and userImages, then rebuilds the
     * horizontal card list and its page indicator.
     */
    private void callNewMarketingData() {
        // The URL path is MARKETINGDATA2, then the userSelected preference, then the page number,
        // then the page size. For example, page 1 with 40 items ends in ".../1/40".
        String url = RequestURL.MARKETINGDATA2 + "/" + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + PageNo + "/" + itemInPage;
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.trim().length() > 0) {
                                loading = true;
                                JSONObject jsonObject = new JSONObject(response);
                                // Each key of this object maps to one marketing entry. Keys are
                                // visited in whatever order org.json's keys() yields.
                                JSONObject orderMap = jsonObject.getJSONObject("marketing_data_map");

                                Iterator<String> keys = orderMap.keys();
                                while (keys.hasNext()) {
                                    String keyValue = keys.next();
                                    // The list is cleared at the start of every key, so after the
                                    // loop it holds only the entry from the last key visited. For
                                    // example, with keys a then b, it holds only b's entry.
                                    marketingDatasnew.clear();

                                    JSONObject json_data = orderMap.getJSONObject(keyValue);
                                    MarketingData marketingData = new MarketingData();
                                    // getInt and getString throw when a field is missing or has
                                    // the wrong type. Parsing then stops in the catch below with
                                    // an error toast, and entries already put in the map stay
                                    // there.
                                    marketingData.setId(String.valueOf(json_data.getInt("id")));
                                    marketingData.setUser_id(String.valueOf(json_data.getInt("user_id")));
                                    marketingData.setPosted_by_user_status(String.valueOf(json_data.getInt("posted_by_user_status")));
                                    marketingData.setIs_admin_approved(String.valueOf(json_data.getInt("is_admin_approved")));
                                    marketingData.setName(json_data.getString("name"));
                                    marketingData.setDescription(json_data.getString("description"));
                                    marketingData.setType(json_data.getString("type"));
                                    marketingData.setPrimary_goal(json_data.getString("primary_goal"));
                                    marketingData.setSecondary_goal(json_data.getString("secondary_goal"));
                                    // Each coach in the entry's coachs array becomes a CoachNew
                                    // with its id, names, type and image, in array order.
                                    JSONArray jsonArray1 = json_data.getJSONArray("coachs");
                                    List<CoachNew> testimonialCoachNews = new ArrayList<>();

                                    for (int m = 0; m < jsonArray1.length(); m++) {
                                        JSONObject jsonObject1 = jsonArray1.getJSONObject(m);

                                        CoachNew testimonialCoachNew = new CoachNew();
                                        testimonialCoachNew.setId(String.valueOf(jsonObject1.getInt("id")));
                                        testimonialCoachNew.setName(jsonObject1.getString("first_name"));
                                        testimonialCoachNew.setLast_name(jsonObject1.getString("last_name"));
                                        testimonialCoachNew.setCoach_type(jsonObject1.getString("coach_type"));
                                        testimonialCoachNew.setComplete_image(jsonObject1.getString("complete_image"));
                                        testimonialCoachNews.add(testimonialCoachNew);
                                    }

                                    marketingData.setCoachs(testimonialCoachNews);
                                    marketingData.setCoachs_user_ids(json_data.getString("coachs_user_ids"));
                                    marketingData.setDescription(json_data.getString("description"));
                                    marketingData.setMessage(json_data.getString("message"));
                                    marketingData.setCreated_at(json_data.getString("created_at"));
                                    marketingData.setVideo_link(json_data.getString("video_link"));

                                    marketingDatasnew.add(marketingData);

                                    // Only the first entry seen for a key is stored. A later
                                    // response with the same key leaves the existing list in
                                    // place.
                                    if (!stringKnowledgePostHashMap.containsKey(keyValue)) {
                                        ArrayList<MarketingData> knowledgeList = new ArrayList<>();
                                        knowledgeList.add(marketingData);
                                        stringKnowledgePostHashMap.put(keyValue, knowledgeList);
                                    }

                                }

                                // The same body is parsed a second time with Gson to read
                                // user_images and the two marketing messages, which the manual
                                // walk above does not read.
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.user_images != null && responseParser.user_images.size() > 0) {
                                        for (int i = 0; i < responseParser.user_images.size(); i++) {
                                            // Only images whose is_video is "0" are kept. They are
                                            // appended without clearing, so a repeated call adds
                                            // them again.
                                            if (responseParser.user_images.get(i).is_video.equalsIgnoreCase("0")) {
                                                userImages.add(responseParser.user_images.get(i));
                                            }
                                        }
                                    }

                                    // Both messages are saved to preferences under separate keys,
                                    // and the second one is shown on this screen.
                                    CommonUtils.savePreferencesString(mContext, "marketing_data", responseParser.marketing_message1);
                                    CommonUtils.savePreferencesString(mContext, "marketing_data_n", responseParser.marketing_message2);
                                    tvMarketingmessage.setText(responseParser.marketing_message2);
                                    // The adapter is rebuilt on each response with the current
                                    // lists, the key map and a Glide manager tied to this
                                    // activity.
                                    clientTestimonialAdapter = new ClientTestimonialAdapter(mContext, marketingDatasnew, userImages, stringKnowledgePostHashMap, initGlide());
                                    rlvClientResult.setAdapter(clientTestimonialAdapter);
                                    // The indicator is attached only after the adapter is set, so
                                    // that it can read the item count.
                                    indicator.attachToRecyclerView(rlvClientResult);

                                }

                            } else {
                                // An empty body shows the data not available toast and clears
                                // loading.
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                loading = false;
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // The retry policy uses a 5000 ms timeout, 2 retries and a backoff multiplier of 1. Volley
        // doubles the timeout on each retry, so the three attempts wait 5000, 10000 and 20000 ms.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Returns a Glide request manager bound to this activity with default options, so its loads
     * follow the activity lifecycle.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * Sets up the video player card for the first entry of marketingDatas. It is called from the
     * callApi response, so the list must be non-empty: otherwise get(0) throws and callApi's catch
     * shows the error toast.
     */
    @SuppressLint("NewApi")
    private void setADp() {
        // The web view gets plain clients with JavaScript, plugins and window opening enabled, so
        // embedded video pages can run in place.
        webMar.setWebViewClient(new WebViewClient());
        webMar.getSettings().setJavaScriptEnabled(true);
        webMar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webMar.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Media is allowed to start without a further user gesture, so the video can play as soon
        // as the ivPlay tap loads its link.
        webMar.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webMar.setWebChromeClient(new WebChromeClient());
        // The player stays hidden until ivPlay is tapped. The thumbnail is shown in its place.
        webMar.setVisibility(View.GONE);
        // The previous and next arrows are hidden when there is exactly one entry, since there is
        // nothing to move to.
        if (marketingDatas.size() == 1) {
            ivLeftUser1.setVisibility(View.GONE);
            ivRightUser1.setVisibility(View.GONE);

        } else {
            ivLeftUser1.setVisibility(View.VISIBLE);
            ivRightUser1.setVisibility(View.VISIBLE);
        }

        tvPersonDetails.setText(marketingDatas.get(0).description);
        tvPersnName.setText(marketingDatas.get(0).name);
        // The teaser names the next entry (position 1) only when one exists.
        if (marketingDatas.size() > 1) {
            tvSays.setText("See what " + marketingDatas.get(1).name + " says about Corvana");
        }

        // An empty thumbnail link shows the bundled placeholder. Otherwise Picasso loads the link
        // and falls back to the same placeholder on error.
        if (marketingDatas.get(0).video_thumbnail_link.equalsIgnoreCase("")) {
            ivThumb.setImageResource(R.mipmap.group_28);
        } else {
            Picasso.get().load(marketingDatas.get(0).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb, new Callback() {

                // The progress bar is hidden whether the thumbnail loads or fails.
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
     * Loads the plan groups and offers into the two-column plans grid and ends the shimmer
     * placeholder, whether the request succeeds or fails.
     */
    private void callPlansApi() {
        String url = "";
        // The stored app_code selects the endpoint. For example, "35" uses
        // SHOW_PLANS_TO_NEW_GROUP_NEW and "34" uses SHOW_PLANS.
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;
        } else {
            url = RequestURL.SHOW_PLANS;
        }

        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        // The shimmer is stopped and hidden as soon as any response arrives,
                        // before parsing. A parse failure therefore still removes the placeholder.
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);

                                if (responseParser != null) {
                                    // planGroups is cleared and refilled, so each response
                                    // replaces the groups shown.
                                    planGroups.clear();
                                    if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {

                                        planGroups.addAll(responseParser.plan_groups);

                                        // Offers are read only when plan groups are present. They
                                        // are appended to showOffers without clearing it first.
                                        if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                            showOffers.addAll(responseParser.offers);
                                        }

                                    }
                                    // The adapter is notified even when no groups came back, so
                                    // the grid then empties.
                                    showPlanAdapter.notifyDataSetChanged();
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
                // The error path also stops the shimmer, so the placeholder never stays after a
                // failed request.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Binds the plans grid with two columns and the FAQ list. Both adapters receive the shared
     * lists that the callPlansApi and callApi responses fill later.
     */
    private void setadapterN() {
        rlvPlans.setLayoutManager(new GridLayoutManager(mContext, 2));
        showPlanAdapter = new ShowPlanAdapterGroupNew(mContext, planGroups, showOffers, mFirebaseAnalytics, facebookLogger);
        rlvPlans.setAdapter(showPlanAdapter);
        faqAdapter = new FaqAdapter(mContext, faqLists);
        // this is passed as the listener, so FAQ row taps arrive in onClick(int).
        faqNewAdapter = new FaqNewAdapter(mContext, faqLists, this);
        multiSnapRecyclerView.setAdapter(faqNewAdapter);
    }

    /**
     * Creates every list that adapters keep a reference to. Responses only fill and clear these
     * objects, so they must be created once, before any adapter uses them.
     */
    private void initList() {
        marketingDatas = new ArrayList<>();
        content = new ArrayList<>();
        testimonial = new ArrayList<>();
        planGroups = new ArrayList<>();
        showOffers = new ArrayList<>();
        allCoaches = new ArrayList<>();
        faqLists = new ArrayList<>();
        userImages = new ArrayList<>();
        marketingDatasnew = new ArrayList<>();
        pLanDescs = new ArrayList<>();
        plandescs = new ArrayList<>();
        planGroupsStudio = new ArrayList<>();

    }

    /**
     * Finds the views and sets up layout managers and snapping. It reads preferences through
     * mContext, so mContext must be assigned before it runs.
     */
    protected void initViews() {
        CommonUtils.setToolbar(this, "Plans");
        indicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);

        tvViewMoree = (TextView) findViewById(R.id.tvViewMoree);
        ll_footer = (CardView) findViewById(R.id.ll_footer);
        rlvRlvDescs = (RecyclerView) findViewById(R.id.rlvRlvDescs);
        rlvRlvDescs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        llBookCons = (LinearLayout) findViewById(R.id.llBookCons);
        ivUserAvtar = (ImageView) findViewById(R.id.ivUserAvtar);
        userNameFirst = (TextView) findViewById(R.id.userNameFirst);
        tvPhonenn = (TextView) findViewById(R.id.tvPhonenn);
        // The label under the name shows the stored email.
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext, "email"));
        tvNameas = (TextView) findViewById(R.id.tvNameas);
        llCustomise = (LinearLayout) findViewById(R.id.llCustomise);
        ivSettingss1 = (TextView) findViewById(R.id.ivSettingss1);
        rlvWhatYouGet = (RecyclerView) findViewById(R.id.rlvWhatYouGet);
        tvBooklive = (TextView) findViewById(R.id.tvBooklive);
        llExerciseVideo = (LinearLayout) findViewById(R.id.llExerciseVideo);
        rlvWhatYouGet.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        nestedSLV = (NestedScrollView) findViewById(R.id.nestedSLV);

        ivBack = (ImageView) findViewById(R.id.ivBack);


        llSuccess = (LinearLayout) findViewById(R.id.llSuccess);
        // The success tile is always shown and the back arrow is hidden on this screen.
        llSuccess.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);

        // The shimmer starts in onResume and is hidden by the callPlansApi response or its error.
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);

        tvMarketingmessage = (TextView) findViewById(R.id.tvMarketingmessage);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ivRight = (ImageView) findViewById(R.id.ivRight);

        tvPersnName = (TextView) findViewById(R.id.tvPersnName);
        tvRupeeN = (TextView) findViewById(R.id.tvRupeeN);
        tvSupport = (TextView) findViewById(R.id.tvSupport);
        tvClientName = (TextView) findViewById(R.id.tvClientName);
        pbShowImage = (ProgressBar) findViewById(R.id.pbShowImage);
        tvSays = (TextView) findViewById(R.id.tvSays);
        tvPersonDetails = (TextView) findViewById(R.id.tvPersonDetails);
        webMar = (WebView) findViewById(R.id.webMar);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        ivLeftUser1 = (ImageView) findViewById(R.id.ivLeftUser1);
        ivRightUser1 = (ImageView) findViewById(R.id.ivRightUser1);
        ivThumb = (ImageView) findViewById(R.id.ivThumb);
        tvSend = (TextView) findViewById(R.id.tvSend);

        tvSend11 = (TextView) findViewById(R.id.tvSend11);
        tvTeamProf = (TextView) findViewById(R.id.tvTeamProf);


        tvClientTes = (TextView) findViewById(R.id.tvClientTes);
        tvTestCheck = (TextView) findViewById(R.id.tvTestCheck);

        tvReadMore = (ReadMoreTextView) findViewById(R.id.tvReadMore);
        tvClientReview = (TextView) findViewById(R.id.tvClientReview);


        viewpagerCoach = (ViewPager) findViewById(R.id.viewpagerCoach);
        viewpagerCoach1 = (ViewPager) findViewById(R.id.viewpagerCoach1);
        viewpagerCoach2 = (ViewPager) findViewById(R.id.viewpagerCoach2);
        rlvPlans = (RecyclerView) findViewById(R.id.rlvPlans);

        rlvSpeciality = (RecyclerView) findViewById(R.id.rlvSpeciality);
        multiSnapRecyclerView = (RecyclerView) findViewById(R.id.multiSnapRecyclerView);
        multiSnapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        llRupee = (LinearLayout) findViewById(R.id.llRupee);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);
        ivSupport = (LinearLayout) findViewById(R.id.ivSupport);

        tvClienProb = (TextView) findViewById(R.id.tvClienProb111);
        tvClienProb.setText("hello");
        rlvClientResult = (RecyclerView) findViewById(R.id.rlvClientResult);
        // The client result list scrolls horizontally, and PagerSnapHelper makes it settle on one
        // card after each swipe, which the index1 arrows rely on.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlvClientResult.setLayoutManager(linearLayoutManager);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlvClientResult);


        llBookStudio = (LinearLayout) findViewById(R.id.llBookStudio);
        llFreeChat = (LinearLayout) findViewById(R.id.llFreeChat);
        llFreePlan = (LinearLayout) findViewById(R.id.llFreePlan);
        llLearna = (LinearLayout) findViewById(R.id.llLearna);
        llTrackScore = (LinearLayout) findViewById(R.id.llTrackScore);
        llTrackNutrition = (LinearLayout) findViewById(R.id.llTrackNutrition);
        llHealthTip = (LinearLayout) findViewById(R.id.llHealthTip);
        llEarnMore = (LinearLayout) findViewById(R.id.llEarnMore);
        llContactu = (LinearLayout) findViewById(R.id.llContactu);
        llDefaultPicHolder = (LinearLayout) findViewById(R.id.llDefaultPicHolder);

        ivSettingss = (ImageView) findViewById(R.id.ivSettingss);

        // The drawer, navigation view and toolbar must be found before setUpNavigationView, which
        // uses all three.
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setUpNavigationView();

    }

    /**
     * Handles drawer item selection and attaches a drawer toggle to the toolbar with a white arrow
     * icon.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        int id = menuItem.getItemId();
                        // Only the about and privacy items close the drawer. The default case
                        // resets navItemIndex, and the other listed items change nothing.
                        switch (id) {
                            case R.id.home:
                                break;
                            case R.id.nav_movies:
                                break;
                            case R.id.nav_about_us:
                                drawer.closeDrawers();
                                navItemIndex = 0;

                                break;
                            case R.id.nav_photos:
                                break;
                            case R.id.nav_notifications:
                                break;
                            case R.id.nav_settings:
                                break;
                            case R.id.nav_privacy_policy:
                                drawer.closeDrawers();
                                navItemIndex = 0;
                                break;
                            default:
                                navItemIndex = 0;
                                break;
                        }
                        // Whatever the toggle does, the final setChecked(true) leaves the tapped
                        // item checked. Returning true shows it as the selected item.
                        if (menuItem.isChecked()) {
                            menuItem.setChecked(false);
                        } else {
                            menuItem.setChecked(true);
                        }
                        menuItem.setChecked(true);
                        return true;
                    }
                });


        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer opens

                super.onDrawerOpened(drawerView);
            }
        };
        //setting the actionbarToggle to drawer layout
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // syncState makes the toggle icon match the drawer's current open or closed state.
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Uses cached profile JSON when it exists; otherwise it fetches user details first and then
     * applies them.
     */
    private void callMainApi() {
        if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "centeral_value_data"))) {
            showResult();
        } else {
            // The parsed result passed to the callback is not used. showResult reads the
            // centeral_value_data preference again instead.
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser responseParser) {
                    showResult();
                }
            });
        }
    }

    /**
     * The profile data is read from the stored centeral_value_data JSON. Nothing is updated unless
     * what_you_get_in_plan_1, whose descriptions are shown, has entries.
     */
    private void showResult() {
        try {
            // The stored JSON must be non-empty. An empty value shows the data not available
            // toast.
            if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {
                ResponseParser responseParser = new Gson().fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);

                if (responseParser.what_you_get_in_plan_1 != null && responseParser.what_you_get_in_plan_1.size() > 0) {
                    pLanDescs.clear();
                    pLanDescs.addAll(responseParser.what_you_get_in_plan_1);
                    // Each description gets a colour chosen by its index from
                    // CommonUtils.getrandomColor1.
                    for (int i = 0; i < pLanDescs.size(); i++) {
                        pLanDescs.get(i).color = CommonUtils.getrandomColor1(mContext, i);
                    }
                    // If marketingData is absent, this loop throws and the catch shows the error
                    // toast. The descriptions copied above stay in pLanDescs.
                    for (int i = 0; i < responseParser.marketingData.size(); i++) {
                        // Only entries for the plan_main screen are used, and their
                        // screen_module_name picks the view that receives the content.
                        if (responseParser.marketingData.get(i).screen_name.equalsIgnoreCase("plan_main")) {

                            if (responseParser.marketingData.get(i).screen_module_name.equalsIgnoreCase("bottom_card")) {
                                tvBooklive.setText(responseParser.marketingData.get(i).content);
                            }
                            if (responseParser.marketingData.get(i).screen_module_name.equalsIgnoreCase("team_heading")) {
                                tvTeamProf.setText(responseParser.marketingData.get(i).content);
                            }
                            // subheading_2 content is collected into content for the description
                            // list, and its own label is hidden.
                            if (responseParser.marketingData.get(i).screen_module_name.equalsIgnoreCase("subheading_2")) {
                                tvSend11.setText(responseParser.marketingData.get(i).content);
                                tvSend11.setVisibility(View.GONE);
                                content.add(responseParser.marketingData.get(i).content);

                            }

                            // The content adapter is rebuilt for every plan_main entry. The last
                            // one built holds every subheading collected by then.
                            contentPlanAdapter = new ContentPlanAdapter(mContext, content);
                            rlvRlvDescs.setAdapter(contentPlanAdapter);

                        }

                    }

                    // The footer card is hidden when the footer text is still empty after the loop.
                    if (tvBooklive.getText().toString().equalsIgnoreCase("")) {
                        ll_footer.setVisibility(View.GONE);
                    }

                    // Groups the descriptions by type, for example types A, B, A become A with two
                    // entries and B with one.
                    map = getDataFilteredByOptions(pLanDescs);
                    // HashMap key order is not defined, and the result is reversed afterwards. The
                    // groups are appended to plandescs without clearing it first.
                    for (String key : map.keySet()) {
                        System.out.println(key);
                        Plandescs plandescs1 = new Plandescs();
                        plandescs1.setKey(key);
                        plandescs1.setDesss(map.get(key));
                        plandescs.add(plandescs1);
                    }

                    Collections.reverse(plandescs);
                    // The adapter bound in onCreate holds pLanDescs and plandescs, so notifying it
                    // shows both updates.
                    whatYouWillGetAdapter.notifyDataSetChanged();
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
     * Returns a map from each type to its descriptions, keeping input order within each type. For
     * example, [x type A, y type B, z type A] gives A to [x, z] and B to [y]. A null type becomes
     * the null key, which HashMap allows.
     */
    private HashMap<String, LinkedList<PLanDesc>> getDataFilteredByOptions(List<PLanDesc> pLanDescs) {
        HashMap<String, LinkedList<PLanDesc>> map = new HashMap<String, LinkedList<PLanDesc>>();
        for (int i = 0; i < pLanDescs.size(); i++) {
            String type = pLanDescs.get(i).type;
            if (map.containsKey(type)) {
                map.get(type).add(pLanDescs.get(i));
            } else {
                LinkedList<PLanDesc> list = new LinkedList<PLanDesc>();
                list.add(pLanDescs.get(i));
                map.put(type, list);
            }
        }

        return map;
    }

    /**
     * Tiles registered with this go through onClick(View). Views whose taps need their own
     * behaviour get separate listeners below.
     */
    protected void setListeners() {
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
        llCustomise.setOnClickListener(this);
        llBookCons.setOnClickListener(this);
        llDefaultPicHolder.setOnClickListener(this);
        ivUserAvtar.setOnClickListener(this);
        llExerciseVideo.setOnClickListener(this);
        tvViewMoree.setOnClickListener(this);
        // Jumps the marketing pager to its second page.
        tvTestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpagerCoach.setCurrentItem(1);
            }
        });

        llSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TestimonialActivity.class);
                startActivity(intent);
            }
        });

        ll_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the scroll until the scroll view has laid out, so tvSend's top
                // position is valid.
                nestedSLV.post(new Runnable() {
                    public void run() {
                        // Scrolls so that tvSend sits at the top of the view, then shows a centred
                        // toast asking the user to pick a plan.
                        nestedSLV.scrollTo(0, tvSend.getTop());

                        Toast toast = Toast.makeText(mContext, "Please select a plan to proceed", Toast.LENGTH_LONG);
                        View group = toast.getView();
                        // Text toasts have no view from Android 11 (API 30) on; they show unstyled.
                        if (group != null) {
                            group.getBackground().setColorFilter(mContext.getResources().getColor(R.color.blackD), PorterDuff.Mode.SRC_IN);
                            TextView text = (TextView) group.findViewById(android.R.id.message);
                            text.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when no marketing entry has loaded, since there would be no link
                // for index.
                if (marketingDatas.isEmpty()) {
                    return;
                }
                ivPlay.setVisibility(View.GONE);
                ivThumb.setVisibility(View.GONE);
                webMar.setVisibility(View.VISIBLE);
                // The thumbnail and play icon are hidden and the video link of the entry at index
                // is loaded into the web player.
                webMar.loadUrl(marketingDatas.get(index).video_link);
            }
        });

        ivRightUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next arrow and the teaser text both advance to the next video entry.
                rightClick();
            }
        });
        tvSays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
        ivLeftUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();


            }
        });

        llSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TestimonialActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Advances the video card to the next marketing entry, wrapping past the last one to entry 0.
     * The player is hidden and the thumbnail shown again, and the teaser names the entry after the
     * new one. With 3 entries: index 1 becomes 2 and the teaser names entry 0, and index 2 wraps
     * to 0 and the teaser names entry 1.
     */
    private void rightClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        // The player is cleared by loading an empty URL and is hidden, so a playing video does not
        // continue behind the thumbnail.
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);
        index++;
        if (index <= (marketingDatas.size() - 1)) {

            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            // The teaser names the following entry, or entry 0 when the new index is the last.
            if (index < (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Corvana");
            } else if (index == (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Corvana");

            }
        } else {
            // Past the end, the card wraps to entry 0. With one entry, index goes 0 to 1 to 0 and
            // the teaser names entry 0.
            index = 0;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            if (index < (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Corvana");

            } else if (index == (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Corvana");

            }
        }
    }

    /**
     * Moves the video card to the previous entry, wrapping from entry 0 to the last. With 3
     * entries: index 2 becomes 1 and the teaser names entry 2, and index 0 wraps to 2 and the
     * teaser names entry 0.
     */
    private void leftClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);
        // A step back without wrapping keeps the teaser pointing at the entry after the new index.
        if (index > 0) {

            index = index - 1;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            if (index == (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Corvana");

            } else if (index == 0) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Corvana");

            } else if (index > 0) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Corvana");

            }
        } else {
            // The wrap always lands on the last entry, so the first teaser branch below applies
            // and names entry 0.
            index = marketingDatas.size() - 1;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            if (index == (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Corvana");

            } else if (index == 0) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Corvana");

            } else if (index > 0) {
                tvSays.setText("See what " + marketingDatas.get(index - 1).name + " says about Corvana");

            }
        }
    }

    /**
     * Loads the marketing entries and FAQs, then binds the marketing pager and sets up the video
     * card from the first entry.
     */
    private void callApi() {
        String url = RequestURL.MARKETINGDATA;
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);

                                if (responseParser != null) {
                                    if (responseParser.marketing_data != null && responseParser.marketing_data.size() > 0) {
                                        for (int i = 0; i < responseParser.marketing_data.size(); i++) {
                                            // Only entries of type "Video endorsement" or
                                            // "Founders message" (compared ignoring case) are
                                            // kept. They are appended without clearing
                                            // marketingDatas.
                                            if (responseParser.marketing_data.get(i).type.equalsIgnoreCase("Video endorsement") || responseParser.marketing_data.get(i).type.equalsIgnoreCase("Founders message")) {
                                                marketingDatas.add(responseParser.marketing_data.get(i));
                                            }
                                        }
                                    }

                                    // FAQs are appended to the list already bound to
                                    // faqNewAdapter, which is notified just below.
                                    if (responseParser.faqs != null && responseParser.faqs.size() > 0) {
                                        faqLists.addAll(responseParser.faqs);

                                    }
                                    faqNewAdapter.notifyDataSetChanged();
                                    // setAdapter and setADp run after filtering, so both see the
                                    // final entries. setADp throws when none were kept, and the
                                    // catch shows the error toast.
                                    setAdapter();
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer animates while the screen is in front and stops in onPause, before the
        // superclass pause.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Loads the coaches, keeps those with specialities, shows the first coach's specialities and
     * binds the coach pager.
     */
    private void callApiCoach() {
        String url = RequestURL.SEE_ALL_COACHES;
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The body is logged with printApiLog rather than printApiResponse.
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);

                                if (responseParser != null) {
                                    // allCoaches is cleared and refilled, so each response
                                    // replaces the coach pages.
                                    allCoaches.clear();
                                    if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                        for (int i = 0; i < responseParser.coaches.size(); i++) {
                                            // Coaches without any speciality are dropped, so every
                                            // page in the coach pager has a non-empty speciality
                                            // list.
                                            if (responseParser.coaches.get(i).speciality.size() > 0) {
                                                allCoaches.add(responseParser.coaches.get(i));
                                            }
                                        }

                                    }

                                    rlvSpeciality.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                                    // Shows the first kept coach's specialities before any page is
                                    // selected. With no coach kept, get(0) throws and the catch
                                    // shows the error toast.
                                    specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(0).speciality);
                                    rlvSpeciality.setAdapter(specialityAdapter);
                                    // this is passed as the adapter listener, so the coach page
                                    // arrows arrive in onClickVp.
                                    adapter3 = new SeeAllCoachAdap2(CoachingNewScreen.this, allCoaches, CoachingNewScreen.this);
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // No retry policy is set here, so Volley's default timeout and retries apply to this
        // request.
        AppController.getInstance().addToRequestQueue(request);
    }


    /**
     * Binds the marketing pager to marketingDatas with this as the arrow listener. ViewPager keeps
     * every listener added, so both listeners below stay active.
     */
    private void setAdapter() {
        adapter1 = new ViewPagerAdapter3(mContext, marketingDatas, this);
        viewpagerCoach.setAdapter(adapter1);
        viewpagerCoach.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {

                // Records the new page as currentPage.
                currentPage = viewpagerCoach.getCurrentItem();

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });


        viewpagerCoach.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Runs on every scroll frame of the marketing pager.
                updateNavigationArrows();
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

    }

    /**
     * Only logs. The arrows themselves are not updated here.
     */
    private void updateNavigationArrows() {
        Log.e("swipe", "ss");

    }

    /**
     * Arrow callback for the marketing pager. "left" (ignoring case) steps back, and any other
     * direction, including an unknown one, steps forward.
     */
    @Override
    public void onClickEdit(String direction, String value) {
        if (direction.equalsIgnoreCase("left")) {
            gotoLeft();

        } else {
            gotoRight();
        }

    }

    /**
     * ViewPager clamps indexes at or past its page count to the last page. For example, on page 4
     * of 5 a forward tap asks for 5 and stays on 4.
     */
    private void gotoRight() {
        int currentItem = viewpagerCoach.getCurrentItem();
        currentItem = currentItem + 1;
        viewpagerCoach.setCurrentItem(currentItem);
    }

    /**
     * At page 0 the pager is set to 0 again, so a back tap on the first page leaves it where it
     * is.
     */
    private void gotoLeft() {
        int currentItem = viewpagerCoach.getCurrentItem();
        if (currentItem > 0) {
            currentItem = currentItem - 1;
            viewpagerCoach.setCurrentItem(currentItem);
        } else if (currentItem == 0) {
            viewpagerCoach.setCurrentItem(currentItem);
        }
    }

    /**
     * Arrow callback for the coach pager. Only "left" (ignoring case) steps back, and anything
     * else steps forward.
     */
    @Override
    public void onClickVp(String direction, String value) {
        if (direction.equalsIgnoreCase("left")) {
            gotoLeft0();
        } else {
            gotoRight0();
        }
    }

    /**
     * Moves the coach pager forward one page. ViewPager clamps this at the last coach.
     */
    private void gotoRight0() {
        int currentItem = viewpagerCoach2.getCurrentItem();
        currentItem = currentItem + 1;
        viewpagerCoach2.setCurrentItem(currentItem);
    }

    /**
     * Moves the coach pager back one page and stays on page 0 when already there.
     */
    private void gotoLeft0() {
        int currentItem = viewpagerCoach2.getCurrentItem();
        if (currentItem > 0) {
            currentItem = currentItem - 1;
            viewpagerCoach2.setCurrentItem(currentItem);
        } else if (currentItem == 0) {
            viewpagerCoach2.setCurrentItem(currentItem);
        }
    }

    /**
     * Arrow callback for viewpagerCoach1, with the same left and forward rule as the other pagers.
     */
    @Override
    public void onClickvpw(String direction, String value) {
        if (direction.equalsIgnoreCase("left")) {
            gotoLeft1();
        } else {
            gotoRight1();
        }
    }

    /**
     * Moves viewpagerCoach1 forward one page. ViewPager clamps this at its last page.
     */
    private void gotoRight1() {
        int currentItem = viewpagerCoach1.getCurrentItem();
        currentItem = currentItem + 1;
        viewpagerCoach1.setCurrentItem(currentItem);
    }

    /**
     * Moves viewpagerCoach1 back one page and stays on page 0 when already there.
     */
    private void gotoLeft1() {
        int currentItem = viewpagerCoach1.getCurrentItem();
        if (currentItem > 0) {
            currentItem = currentItem - 1;
            viewpagerCoach1.setCurrentItem(currentItem);
        } else if (currentItem == 0) {
            viewpagerCoach1.setCurrentItem(currentItem);
        }
    }

    /**
     * FAQ accordion: the tapped row toggles open or closed and every other row closes. For
     * example, with row 0 open, tapping row 2 closes 0 and opens 2, and tapping 2 again leaves all
     * closed. A position outside the list just closes every row.
     */
    @Override
    public void onClick(int position) {
        for (int i = 0; i < faqLists.size(); i++) {
            if (i == position) {
                if (faqLists.get(i).isClick) {
                    faqLists.get(i).isClick = false;
                } else {
                    faqLists.get(i).isClick = true;
                }
            } else {
                faqLists.get(i).isClick = false;
            }
        }
        faqNewAdapter.notifyDataSetChanged();
    }

    /**
     * Routes taps from the views registered with this in setListeners to their screens. Ids not
     * listed do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvViewMoree:
                Intent intntn = new Intent(mContext, TestimonialActivity.class);
                startActivity(intntn);
                break;
            case R.id.ivSettingss1:
                Intent intent1 = new Intent(mContext, YourGoalsActivity.class);
                startActivity(intent1);
                break;
            case R.id.llEarnMore:
                Intent inintn = new Intent(mContext, EarnMoreActivity.class);
                startActivity(inintn);
                break;
            case R.id.llContactu:
                Intent innt = new Intent(mContext, ContactUs.class);
                startActivity(innt);
                break;
            // The health, nutrition and exercise tiles open the same learn screen, with a
            // fromWhere extra that selects the section. The learn and score tiles open it with no
            // extra.
            case R.id.llHealthTip:
                Intent int3 = new Intent(mContext, NewLearnTab.class);
                int3.putExtra("fromWhere", "health");
                startActivity(int3);
                break;
            case R.id.llTrackNutrition:
                Intent in0 = new Intent(mContext, NewLearnTab.class);
                in0.putExtra("fromWhere", "track");
                startActivity(in0);
                break;
            case R.id.llExerciseVideo:
                Intent int4 = new Intent(mContext, NewLearnTab.class);
                int4.putExtra("fromWhere", "exercisevideo");
                startActivity(int4);
                break;

            case R.id.ivUserAvtar:
                // go to profile
                Intent intent = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "self");
                startActivity(intent);
                break;
            // Subscribed users go to the coaching home. Others get a new instance of this plans
            // screen.
            case R.id.llCustomise:
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                    Intent intm = new Intent(mContext, CoachingHome.class);
                    startActivity(intm);
                } else {
                    Intent intm = new Intent(mContext, CoachingNewScreen.class);
                    startActivity(intm);
                }
                break;
            case R.id.llFreePlan:
                Intent in4 = new Intent(mContext, FreeplanActivity.class);
                startActivity(in4);
                break;
            case R.id.llBookStudio:
                Intent intent3 = new Intent(mContext, NewModuleActivity.class);
                startActivity(intent3);
                break;
            case R.id.llLearna:
                Intent intentl = new Intent(mContext, NewLearnTab.class);
                startActivity(intentl);
                break;
            case R.id.llTrackScore:
                Intent intentt = new Intent(mContext, NewLearnTab.class);
                startActivity(intentt);
                break;
            case R.id.llBookCons:
                // is_from_plan is stored as false before the consultation screen opens, so that
                // screen sees it was not entered from a plan.
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                Intent in1 = new Intent(mContext, FreeConsaltationActivity.class);
                startActivity(in1);
                break;
            // The initial circle opens the same profile screen as the avatar image, with fromWhere
            // set to "self".
            case R.id.llDefaultPicHolder:
                Intent intn = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
                intn.putExtra("fromWhere", "self");
                startActivity(intn);
                break;
            case R.id.llFreeChat:
                // Start Freshchat free Chat
                AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                Freshchat.showConversations(mContext);
                break;
        }
    }

}

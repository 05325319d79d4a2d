/*
 * Renders the plan-selection screen inside the base activity's frame and fills it from several
 * sources. It reads stored user details and a cached JSON blob, and it sends four authenticated
 * Volley GET requests whose listeners append to the shared lists and then attach or refresh
 * adapters. The field index drives a testimonial-video carousel through rightClick, leftClick and
 * the play button, and index1 drives the horizontal client-result list. Three arrow-callback
 * interfaces route left and right taps to three ViewPagers. initList must run before any request,
 * and the adapters that hold those list references must exist before a response or showResult
 * tries to refresh them.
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

import androidx.annotation.NonNull;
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
import com.dortavel.Me.ContactUs;
import com.dortavel.Me.ContentPlanAdapter;
import com.dortavel.Me.EarnMoreActivity;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.HomeActivity2;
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
 * Implements the four click interfaces so that adapters can call back into this screen. Views
 * given this as their listener are dispatched by id in onClick(View), and onClick(int) toggles FAQ
 * entries.
 */
public class StartPlanActivity extends BaseActivityNew implements AdapterClickListener, AdapterClickListner11, AdapterClickListner12, AdapterClickListner3 {
    private Toolbar toolbar;
    private ScrollingPagerIndicator indicator;
    private TextView tvMarketingmessage, tvViewMoree;
    private Context mContext;
    private NestedScrollView nestedSLV;
    private ImageView ivBack;
    private TextView tvSend, tvSend11;
    private ReadMoreTextView tvReadMore;
    private ContentPlanAdapter contentPlanAdapter;
    private RecyclerView rlvRlvDescs;
    private List<PLanDesc> pLanDescs;
    private List<Plandescs> plandescs;
    private RecyclerView rlvWhatYouGet;
    private WhatYouWillGetAdapter whatYouWillGetAdapter;
    private LinearLayout llBookCons, llCustomise, llExerciseVideo;
    private ViewPager viewpagerCoach, viewpagerCoach1, viewpagerCoach2;
    private PagerAdapter adapter1;
    private PagerAdapter adapter2;
    private PagerAdapter adapter3;
    /**
     * Written by the viewpagerCoach page listener that setAdapter adds; it holds the page the
     * pager last reported as selected.
     */
    private int currentPage = 0;
    private int currentPage1 = 0;
    /**
     * Written by the viewpagerCoach2 listener registered in onCreate, on every page selection.
     */
    private int currentPage2 = 0;
    private ImageView ivSettingss, ivUserAvtar;
    private TextView ivSettingss1;
    private LinearLayout llHealthTip, ivSupport;
    private LinearLayout llTrackScore, llLearna;
    private LinearLayout llDefaultPicHolder;
    private TextView userNameFirst, tvPersonDetails, tvNameas, tvPhonenn, tvClientTes, tvBooklive, tvClienProb, tvTestCheck, tvClientReview, tvRupeeN, tvSupport;
    private RecyclerView rlvPlans, rlvSpeciality, multiSnapRecyclerView, rlvClientResult;
    private LinearLayout llRupee, llSuccess;
    private CardView ll_footer;
    private LinearLayout llBookStudio, llFreePlan, llFreeChat, llContactUs, llTrackNutrition, llEarnMore, llContactu;
    /**
     * Static, so every instance of this screen shares it; the navigation-drawer listener resets it
     * to 0 for several menu items.
     */
    public static int navItemIndex;
    private TextView tvSays, tvPersnName, tvTeamProf, tvClientName;
    private ImageView ivThumb, ivPlay, ivNextVid, ivPrevVid, ivLeftUser1, ivRightUser1;
    private CustomViewPager.OnSwipeOutListener onSwipeOutListener;
    public ImageView ivLeft, ivRight;
    private LinearLayoutManager linearLayoutManager;
    private ShowPlanAdapterGroupNew showPlanAdapter;
    private SpecialityAdapter specialityAdapter;
    private WebView webMar;
    private TextView tvNextPlay;
    private ProgressBar pbShowImage;
    private List<PlanGroup> planGroups;
    private List<PlanGroup> planGroupsStudio;
    private List<MarketingData> marketingDatas;
    private List<String> content;
    private List<MarketingData> testimonial;
    private List<ShowOffer> showOffers;
    private List<AllCoaches> allCoaches;
    private List<FAQList> faqLists;
    private List<MarketingData> marketingDatasnew;
    private List<UserImages> userImages;
    private FaqAdapter faqAdapter;
    private FaqNewAdapter faqNewAdapter;
    private View navHeader;
    private NavigationView navigationView;
    private DrawerLayout drawer;
    private Timer timer;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ShimmerFrameLayout shimmerViewContainer;
    private Freshchat freshchatNew;
    AppEventsLogger appEventsLogger;
    FreshchatUser freshchatUser;
    ClientTestimonialAdapter clientTestimonialAdapter;
    /**
     * Position in marketingDatas of the endorsement now shown in the carousel. It starts at 0,
     * which matches what setADp shows first, and it wraps at both ends in rightClick and
     * leftClick.
     */
    private int index = 0;
    private int posM = 0;
    /**
     * Maps each key of marketing_data_map to a list holding the first MarketingData built for that
     * key; keys already present are not overwritten by later responses.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<>();
    /**
     * First visible position of rlvClientResult, updated only when scrolling settles and stepped
     * by the ivLeft and ivRight arrows.
     */
    private int index1 = 0;
    /**
     * PLanDesc items grouped by their type field; showResult rebuilds it with
     * getDataFilteredByOptions.
     */
    private HashMap<String, LinkedList<PLanDesc>> map = new HashMap<>();
    /**
     * Page size sent as the last path segment of the paginated marketing request, together with
     * PageNo.
     */
    private String itemInPage = "40";
    /**
     * Set to true when the paginated marketing response is non-empty and to false when it is
     * empty.
     */
    private boolean loading = false;
    /**
     * Page number placed in the paginated marketing URL; it starts at 1 and nothing shown here
     * changes it.
     */
    private int PageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    private long DELAY_MS = 800L;
    private long PERIOD_MS = 3200L;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both analytics handles are created before the layout so that setadapterN can pass them
        // into the plan adapter.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appEventsLogger = AppEventsLogger.newLogger(this);
        // The screen's layout is inflated into frameLayout, which comes from BaseActivityNew,
        // rather than set with setContentView.
        getLayoutInflater().inflate(R.layout.activiy_coaching_new_three, frameLayout);
        mContext = this;
        // The event label joins the stored value under key "0" with today's date in dd-MM-yyyy
        // form.
        AppController.getInstance().trackEvent("Open plans screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open plan screen");
        // Order matters here: views must be found before lists and listeners are set up, and the
        // lists must exist before any request is queued, because every response listener appends
        // to them.
        initViews();
        initList();
        setListeners();
        callApi();
        callNewMarketingData();
        // Creates showPlanAdapter over planGroups. Volley delivers responses on the main thread
        // only after onCreate returns, so the plans response always finds this adapter in place.
        setadapterN();
        callPlansApi();
        setProfilePic();
        allUnSelected(2);
        tvSupport.setText("Start free trial");
        llRupee.setVisibility(View.GONE);
        llContactUs.setVisibility(View.VISIBLE);
        callApiCoach();
        // index1 is recorded only when the list comes to rest. After a fling, the PagerSnapHelper
        // settles on one card, and the arrow buttons then step from that card.
        rlvClientResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because initViews gives rlvClientResult a horizontal
                    // LinearLayoutManager.
                    int currentx = ((LinearLayoutManager) rlvClientResult.getLayoutManager()).findFirstVisibleItemPosition();
                    index1 = currentx;
                }
            }
        });
        // When the coach pager changes page, the selected position is used as an index into
        // allCoaches, and the speciality list is rebuilt for that coach or hidden if the coach has
        // none.
        viewpagerCoach2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's own current item, so currentPage2 matches what the pager shows
                // even after programmatic moves from gotoLeft0 or gotoRight0.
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
        llContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ContactUs.class);
                startActivity(intent);
            }
        });
        tvRupeeN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, EarnMoreActivity.class);
                startActivity(intent);
            }
        });

        // The support row shows whatever CommonUtils.showGetStarted displays, instead of opening a
        // screen directly.
        ivSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showGetStarted(mContext);
            }
        });
        // Moves the client-result list back one card and stops at position 0, so index1 never goes
        // negative.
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
                // index1 moves forward and scrolls only while the next position is still valid
                // in userImages.
                if (index1 < userImages.size() - 1) {
                    index1++;
                    rlvClientResult.smoothScrollToPosition(index1);
                }
            }
        });
        // The adapter keeps references to pLanDescs and plandescs. showResult fills those same
        // lists in place and then calls notifyDataSetChanged, so this line must run before
        // callMainApi.
        whatYouWillGetAdapter = new WhatYouWillGetAdapter(mContext, pLanDescs, plandescs);
        rlvWhatYouGet.setAdapter(whatYouWillGetAdapter);
        // Chat set-up failures are only printed, so the screen still loads. In that case
        // freshchatUser may stay unset when setUser runs below.
        try {
            FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
            freshchatConfig.setCameraCaptureEnabled(true);
            freshchatConfig.setGallerySelectionEnabled(true);
            Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);
            freshchatUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshchatUser.setFirstName(CommonUtils.getPreferencesString(mContext, "first_name"));
            // The stored user id is appended to the last name, so the chat console shows it next
            // to the user's name.
            freshchatUser.setLastName(CommonUtils.getPreferencesString(mContext, "last_name") + " user id =" + CommonUtils.getPreferencesString(mContext, "0"));
            // The country code is passed separately, so a leading +91 is stripped from the stored
            // phone. For example, "+911234567890" becomes "1234567890", and a number without the
            // prefix passes through unchanged.
            freshchatUser.setPhone("+91", CommonUtils.getPreferencesString(mContext, "phone").replaceFirst("^\\+91", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setUser is kept in its own try block because it declares MethodNotAllowedException,
        // which is handled separately from the set-up failures above.
        try {
            Freshchat.getInstance(getApplicationContext()).setUser(freshchatUser);
        } catch (MethodNotAllowedException e) {
            e.printStackTrace();
        }
        FreshchatMessage freshMessage = new FreshchatMessage();
        freshMessage.setMessage("Hello how may i help you");
        // Chat notifications play a sound, use the app logo for both icons and high priority, and
        // open HomeActivity2 when the launched chat activity finishes.
        FreshchatNotificationConfig freshchatNotificationConfig = new FreshchatNotificationConfig()
                .setNotificationSoundEnabled(true)
                .setSmallIcon(R.mipmap.app_logo_n)
                .setLargeIcon(R.mipmap.app_logo_n)
                .launchActivityOnFinish(HomeActivity2.class.getName())
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        Freshchat.getInstance(getApplicationContext()).setNotificationConfig(freshchatNotificationConfig);
        // Runs last because showResult notifies whatYouWillGetAdapter and fills views that the
        // earlier steps prepare. With cached data it runs synchronously, inside onCreate.
        callMainApi();
    }

    /**
     * Chooses between the initial-letter badge and the avatar image by the "u_avtar_default"
     * preference, then fills the name and the badge letter and colour.
     */
    private void setProfilePic() {
        // The value "1" shows the letter badge; any other value shows the image view.
        if (CommonUtils.getPreferencesString(mContext, "u_avtar_default").equalsIgnoreCase("1")) {
            llDefaultPicHolder.setVisibility(View.VISIBLE);
            ivUserAvtar.setVisibility(View.GONE);
        } else {
            ivUserAvtar.setVisibility(View.VISIBLE);
            llDefaultPicHolder.setVisibility(View.GONE);
            // The avatar is loaded only when a URL is stored, and it is cropped to a circle by
            // CircleTrans; with an empty URL the image view keeps its layout default.
            if (!CommonUtils.getPreferencesString(mContext, "u_avtar").equalsIgnoreCase("")) {
                Picasso.get().load(CommonUtils.getPreferencesString(mContext, "u_avtar")).transform(new CircleTrans()).into(ivUserAvtar);
            }
        }
        tvNameas.setText(CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
        if (!CommonUtils.getPreferencesString(mContext, "first_name").equalsIgnoreCase("")) {
            Log.e("first name is", CommonUtils.getPreferencesString(mContext, "first_name"));
            // The first letter of the first name is sent to checkCharacter. Its callback returns
            // one of "category1" to "category5", each mapped to a circle drawable below; any other
            // reply leaves the badge background unchanged.
            CommonUtils.checkCharacter(mContext, (CommonUtils.getPreferencesString(mContext, "first_name")).substring(0, 1), new CommonApiCalled() {
                @Override
                public void commonApiCalled(String msg) {
                    Log.e("response data", msg);
                    if (msg.equalsIgnoreCase("category1")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                    } else if (msg.equalsIgnoreCase("category2")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                    } else if (msg.equalsIgnoreCase("category3")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                    } else if (msg.equalsIgnoreCase("category4")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                    } else if (msg.equalsIgnoreCase("category5")) {
                        llDefaultPicHolder.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                    }
                }
            });
            // Runs only inside the non-empty check above, so substring(0, 1) always has a
            // character to take.
            userNameFirst.setText((CommonUtils.getPreferencesString(mContext, "first_name")).substring(0, 1));
        }
    }

    /**
     * Views given this are handled by the id switch in onClick(View); the others get their own
     * inline listeners.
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
        tvTestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the testimonial pager straight to its second page (index 1).
                viewpagerCoach.setCurrentItem(1);
            }
        });
        llSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, TestimonialActivity.class));
            }
        });
        // Tapping the footer scrolls up to the plan heading and asks the user to pick a plan. It
        // does not select anything itself.
        ll_footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting defers the scroll until after the current layout pass, so
                // tvSend.getTop() reflects where the view has been laid out.
                nestedSLV.post(new Runnable() {
                    @Override
                    public void run() {
                        nestedSLV.scrollTo(0, tvSend.getTop());
                        Toast toast = Toast.makeText(mContext, "Please select a plan to proceed", Toast.LENGTH_LONG);
                        View view = toast.getView();
                        // Text toasts have no view from Android 11 (API 30) on; they show unstyled.
                        if (view != null) {
                            // SRC_IN replaces the toast background's colour with blackD while
                            // keeping its shape, and the message text is set to white to stay
                            // readable on it.
                            view.getBackground().setColorFilter(mContext.getResources().getColor(R.color.blackD), PorterDuff.Mode.SRC_IN);
                            TextView text = view.findViewById(android.R.id.message);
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
            public void onClick(View view) {

            }
        });
        // Swaps the thumbnail and play button for the web view and loads the current endorsement's
        // video_link. The empty check prevents get(index) on an empty list before any marketing
        // data has arrived.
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
        // The right arrow and the teaser text both advance the carousel, because the teaser
        // already names the next person.
        ivRightUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightClick();
            }
        });
        tvSays.setOnClickListener(new View.OnClickListener() {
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
        llSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, TestimonialActivity.class));
            }
        });
    }

    /**
     * Advances the carousel by one and wraps to the start. With 3 items and index 2, index becomes
     * 3, which fails the bounds test, so the else branch resets it to 0, shows item 0 and sets the
     * teaser to item 1.
     */
    private void rightClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        // Blanks and hides the web view and brings back the thumbnail and play button, so each
        // newly shown item starts in the not-playing state until play is tapped.
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);
        index++;
        if (index <= marketingDatas.size() - 1) {
            // An empty thumbnail link uses the group_28 placeholder. The same drawable is
            // Picasso's error image, so a failed download looks the same as a missing link.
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
            // The teaser names the item that the next right tap will show. At the last index that
            // item is item 0, because rightClick wraps.
            if (index < (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");
            } else if (index == (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            }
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
            if (index < (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");
            } else if (index == (marketingDatas.size() - 1)) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            }
        }
    }

    /**
     * Steps the carousel back by one and wraps to the end. With 3 items and index 0, the else
     * branch sets index to 2, shows item 2 and sets the teaser to item 0, the item that wrapping
     * forward would reach.
     */
    private void leftClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);
        // When index is above 0 it can be decremented in place. Otherwise the wrap in the else
        // branch takes over, which also keeps get(index) within bounds.
        if (index > 0) {
            index--;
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
            // At the last position the teaser wraps to item 0; at every other position it names
            // the following item, index + 1.
            if (index == marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            } else if (index == 0) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");

            } else if (index > 0) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");
            }
        } else {
            // In this branch index is always size - 1, so the first condition below holds and the
            // teaser names item 0. With a single item, that is the item already shown.
            index = marketingDatas.size() - 1;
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
            if (index == marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            } else if (index == 0) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");

            } else if (index > 0) {
                tvSays.setText("See what " + marketingDatas.get(index - 1).name + " says about Dortavel");
            }
        }
    }

    /**
     * Looks up every view once and sets up the parts that do not depend on data: layout managers,
     * the snap helper and the navigation drawer. Adapters are attached later, when data arrives.
     */
    protected void initViews() {
        CommonUtils.setToolbar(this, "Plans");
        indicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);
        tvViewMoree = (TextView) findViewById(R.id.tvViewMoree);
        ll_footer = (CardView) findViewById(R.id.ll_footer);
        rlvRlvDescs = (RecyclerView) findViewById(R.id.rlvRlvDescs);
        // Layout managers are set here because their adapters are attached later inside response
        // listeners. A RecyclerView without a layout manager would not lay out those adapters.
        rlvRlvDescs.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        llBookCons = (LinearLayout) findViewById(R.id.llBookCons);
        ivUserAvtar = (ImageView) findViewById(R.id.ivUserAvtar);
        userNameFirst = (TextView) findViewById(R.id.userNameFirst);
        tvPhonenn = (TextView) findViewById(R.id.tvPhonenn);
        // This row is filled from the "email" preference, not from a phone value.
        tvPhonenn.setText(CommonUtils.getPreferencesString(mContext, "email"));
        tvNameas = (TextView) findViewById(R.id.tvNameas);
        llCustomise = (LinearLayout) findViewById(R.id.llCustomise);
        ivSettingss1 = (TextView) findViewById(R.id.ivSettingss1);
        rlvWhatYouGet = (RecyclerView) findViewById(R.id.rlvWhatYouGet);
        tvBooklive = (TextView) findViewById(R.id.tvBooklive);
        llExerciseVideo = (LinearLayout) findViewById(R.id.llExerciseVideo);
        rlvWhatYouGet.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        nestedSLV = (NestedScrollView) findViewById(R.id.nestedSLV);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        llSuccess = (LinearLayout) findViewById(R.id.llSuccess);
        llSuccess.setVisibility(View.VISIBLE);
        // The back icon is hidden here, and the drawer toggle set up in setUpNavigationView takes
        // its place in the toolbar.
        ivBack.setVisibility(View.GONE);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);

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
        multiSnapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        llRupee = (LinearLayout) findViewById(R.id.llRupee);
        llContactUs = (LinearLayout) findViewById(R.id.llContactUs);

        ivSupport = (LinearLayout) findViewById(R.id.ivSupport);
        tvClienProb = (TextView) findViewById(R.id.tvClienProb111);
        tvClienProb.setText("hello");
        rlvClientResult = (RecyclerView) findViewById(R.id.rlvClientResult);
        // Horizontal scrolling combined with PagerSnapHelper makes the client-result list settle
        // on one card at a time. That keeps index1 equal to a single card position for the arrow
        // buttons.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlvClientResult.setLayoutManager(linearLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rlvClientResult);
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

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header view 0 is the only header the drawer's NavigationView is asked for.
        navHeader = navigationView.getHeaderView(0);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must run after drawer, navigationView and toolbar are found, because the drawer toggle
        // needs all three.
        setUpNavigationView();
    }

    /**
     * Handles drawer item taps, where only some items close the drawer or reset navItemIndex, and
     * links the toolbar's hamburger toggle to the drawer.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.home:
                        break;
                    case R.id.nav_about_us:
                        drawer.closeDrawers();
                        drawer.closeDrawers();
                        navItemIndex = 0;
                        break;
                    case R.id.nav_movies:
                    case R.id.nav_notifications:
                    case R.id.nav_photos:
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
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);
                // Returning true tells NavigationView that the item was handled and should show as
                // selected.
                return true;
            }
        });
        // The overrides only call super; they mark where drawer open and close hooks would go.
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
        // Tints the hamburger and arrow icon white so that it shows on the toolbar.
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        drawer.setDrawerListener(actionBarDrawerToggle);
        // syncState matches the toggle icon to the drawer's current open or closed state once the
        // listener is attached.
        actionBarDrawerToggle.syncState();
    }

    /**
     * With a cached "centeral_value_data" string, the plan content is rendered at once. Otherwise
     * user details are fetched first, and showResult rereads the preference instead of using the
     * parser passed to the callback.
     */
    private void callMainApi() {
        if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "centeral_value_data"))) {
            showResult();
        } else {
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser responseParser) {
                    showResult();
                }
            });
        }

    }

    /**
     * Parses the cached JSON with Gson and, only when what_you_get_in_plan_1 is non-empty, fills
     * the plan feature lists, the marketing headings and the grouped list behind
     * whatYouWillGetAdapter.
     */
    private void showResult() {
        try {
            if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {
                ResponseParser responseParser = null;
                Gson gson = new Gson();
                responseParser = gson.fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);
                if (responseParser.what_you_get_in_plan_1 != null && responseParser.what_you_get_in_plan_1.size() > 0) {
                    // pLanDescs is cleared before refilling so that repeated calls replace its
                    // contents. The adapter's reference stays valid because the same list object
                    // is reused.
                    pLanDescs.clear();
                    pLanDescs.addAll(responseParser.what_you_get_in_plan_1);
                    for (int i = 0; i < pLanDescs.size(); i++) {
                        // Each feature gets a colour chosen by its index through getrandomColor1,
                        // so item i always gets the colour for i.
                        pLanDescs.get(i).color = CommonUtils.getrandomColor1(mContext, i);
                    }
                    for (int i = 0; i < responseParser.marketingData.size(); i++) {
                        // Only entries for screen plan_main are used. Their module name picks the
                        // target: bottom_card goes to tvBooklive, team_heading to tvTeamProf, and
                        // subheading_2 is stored in tvSend11, hidden, and listed in content.
                        if (responseParser.marketingData.get(i).screen_name.equalsIgnoreCase("plan_main")) {
                            if (responseParser.marketingData.get(i).screen_module_name.equalsIgnoreCase("bottom_card")) {
                                tvBooklive.setText(responseParser.marketingData.get(i).content);
                            }
                            if (responseParser.marketingData.get(i).screen_module_name.equalsIgnoreCase("team_heading")) {
                                tvTeamProf.setText(responseParser.marketingData.get(i).content);
                            }
                            if (responseParser.marketingData.get(i).screen_module_name.equalsIgnoreCase("subheading_2")) {
                                tvSend11.setText(responseParser.marketingData.get(i).content);
                                tvSend11.setVisibility(View.GONE);
                                content.add(responseParser.marketingData.get(i).content);
                            }
                            // The adapter is rebuilt for every plan_main entry, so the last one
                            // built, holding all collected content lines, is the one left
                            // attached.
                            contentPlanAdapter = new ContentPlanAdapter(mContext, content);
                            rlvRlvDescs.setAdapter(contentPlanAdapter);

                        }

                    }
                    // If no bottom_card text was set, the footer card is hidden instead of showing
                    // empty.
                    if (tvBooklive.getText().toString().equalsIgnoreCase("")) {
                        ll_footer.setVisibility(View.GONE);
                    }
                    // Features are grouped by type and each group becomes one Plandescs section.
                    // For types A, B, A, the map holds A with items 1 and 3 and B with item 2.
                    map = getDataFilteredByOptions(pLanDescs);
                    for (String key : map.keySet()) {
                        System.out.println(key);
                        Plandescs plandescs1 = new Plandescs();
                        plandescs1.setKey(key);
                        plandescs1.setDesss(map.get(key));
                        plandescs.add(plandescs1);
                    }
                    // HashMap key order is unspecified, so the section order after reversing does
                    // not follow the order of the JSON; only the order inside each section follows
                    // the JSON.
                    Collections.reverse(plandescs);
                    whatYouWillGetAdapter.notifyDataSetChanged();
                }
            } else {
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            }
        } catch (Exception e) {
            // Any parse or lookup failure is caught here and reported with the generic error
            // toast, so a malformed cached value cannot stop the screen from opening.
            e.printStackTrace();
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Groups items by their type while keeping each group in input order. A null type is allowed,
     * because HashMap accepts a null key, and those items form a group of their own.
     */
    private HashMap<String, LinkedList<PLanDesc>> getDataFilteredByOptions(List<PLanDesc> dataList) {
        HashMap<String, LinkedList<PLanDesc>> option_data_map = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            String option = dataList.get(i).type;
            // The first item of a type creates its list and later items of that type append to it.
            // For types A, B, A, the map ends as A with two items and B with one.
            if (option_data_map.containsKey(option)) {
                option_data_map.get(option).add(dataList.get(i));
            } else {
                LinkedList<PLanDesc> filteredList = new LinkedList<PLanDesc>();
                filteredList.add(dataList.get(i));
                option_data_map.put(option, filteredList);
            }
        }
        return option_data_map;
    }

    /**
     * Creates each shared list empty once. Adapters and response listeners keep references to
     * these exact objects, so later code fills them in place instead of replacing them.
     */
    private void initList() {
        marketingDatas = new ArrayList<MarketingData>();
        content = new ArrayList<String>();
        testimonial = new ArrayList<MarketingData>();
        planGroups = new ArrayList<PlanGroup>();
        showOffers = new ArrayList<ShowOffer>();
        allCoaches = new ArrayList<AllCoaches>();
        faqLists = new ArrayList<FAQList>();
        userImages = new ArrayList<UserImages>();
        marketingDatasnew = new ArrayList<MarketingData>();
        pLanDescs = new ArrayList<PLanDesc>();
        plandescs = new ArrayList<Plandescs>();
        planGroupsStudio = new ArrayList<PlanGroup>();
    }

    /**
     * Fetches general marketing data with the stored bearer token. It keeps only "Video
     * endorsement" and "Founders message" entries for the carousel, appends the FAQs, and then
     * wires the pager listeners and shows the first carousel item.
     */
    private void callApi() {
        String url = RequestURL.MARKETINGDATA;
        CommonUtils.printApiLog(mContext, url);
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = null;
                                Gson gson = new Gson();
                                responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.marketing_data != null && responseParser.marketing_data.size() > 0) {
                                        for (int i = 0; i < responseParser.marketing_data.size(); i++) {
                                            // Both type checks ignore case; entries of any other
                                            // type are left out of the carousel entirely.
                                            if (responseParser.marketing_data.get(i).type.equalsIgnoreCase("Video endorsement") || responseParser.marketing_data.get(i).type.equalsIgnoreCase("Founders message")) {
                                                marketingDatas.add(responseParser.marketing_data.get(i));
                                            }
                                        }
                                    }
                                    if (responseParser.faqs != null && responseParser.faqs.size() > 0) {
                                        faqLists.addAll(responseParser.faqs);
                                    }
                                    // setADp reads marketingDatas.get(0), so it runs only after
                                    // the filtered items have been appended.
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Each attempt times out after 5000 ms, with up to 2 retries. With Volley's default
        // backoff multiplier of 1, the timeout doubles each time: 5000, 10000, then 20000 ms.
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Fetches one page of client testimonials from the path
     * MARKETINGDATA2/<userSelected>/<PageNo>/<itemInPage>, for example ".../1/40" for the first
     * page. It builds MarketingData by hand with org.json, then uses Gson on the same body for
     * images and messages.
     */
    private void callNewMarketingData() {
        String url = RequestURL.MARKETINGDATA2 + "/" + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + PageNo + "/" + itemInPage;
        CommonUtils.printApiLog(mContext, url);
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            if (response != null && response.trim().length() > 0) {
                                loading = true;
                                JSONObject j = new JSONObject(response);
                                // marketing_data_map is an object keyed by id, not an array, so
                                // each entry is reached through its key.
                                JSONObject jobj = j.getJSONObject("marketing_data_map");
                                Iterator<String> keys = jobj.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    marketingDatasnew.clear();
                                    JSONObject jasonmarketingdata = jobj.getJSONObject(key);
                                    MarketingData marketingData = new MarketingData();
                                    // getInt and getString throw on a missing field. Any such
                                    // failure lands in the outer catch, which shows the generic
                                    // error toast, and entries after it are not processed.
                                    marketingData.setId(String.valueOf(jasonmarketingdata.getInt("id")));
                                    marketingData.setUser_id(String.valueOf(jasonmarketingdata.getInt("user_id")));
                                    marketingData.setPosted_by_user_status(String.valueOf(jasonmarketingdata.getInt("posted_by_user_status")));
                                    marketingData.setIs_admin_approved(String.valueOf(jasonmarketingdata.getInt("is_admin_approved")));
                                    marketingData.setName(jasonmarketingdata.getString("name"));
                                    marketingData.setDescription(jasonmarketingdata.getString("description"));
                                    marketingData.setType(jasonmarketingdata.getString("type"));
                                    marketingData.setPrimary_goal(jasonmarketingdata.getString("primary_goal"));
                                    marketingData.setSecondary_goal(jasonmarketingdata.getString("secondary_goal"));
                                    // Each coach object becomes a CoachNew, with first_name stored
                                    // through setName and the image taken from complete_image.
                                    JSONArray jasonarray = jasonmarketingdata.getJSONArray("coachs");
                                    List<CoachNew> coachNew = new ArrayList<CoachNew>();
                                    for (int m = 0; m < jasonarray.length(); m++) {
                                        JSONObject objcoachnew = jasonarray.getJSONObject(m);
                                        CoachNew coachNew1 = new CoachNew();
                                        coachNew1.setId(String.valueOf(objcoachnew.getInt("id")));
                                        coachNew1.setName(objcoachnew.getString("first_name"));
                                        coachNew1.setLast_name(objcoachnew.getString("last_name"));
                                        coachNew1.setCoach_type(objcoachnew.getString("coach_type"));
                                        coachNew1.setComplete_image(objcoachnew.getString("complete_image"));
                                        coachNew.add(coachNew1);
                                    }
                                    marketingData.setCoachs(coachNew);
                                    marketingData.setCoachs_user_ids(jasonmarketingdata.getString("coachs_user_ids"));
                                    marketingData.setDescription(jasonmarketingdata.getString("description"));
                                    marketingData.setMessage(jasonmarketingdata.getString("message"));
                                    marketingData.setCreated_at(jasonmarketingdata.getString("created_at"));
                                    marketingData.setVideo_link(jasonmarketingdata.getString("video_link"));
                                    marketingDatasnew.add(marketingData);
                                    // Only the first item for each key is stored, so a key already
                                    // in the map keeps its earlier entry when the same key appears
                                    // again.
                                    if (!stringKnowledgePostHashMap.containsKey(key)) {
                                        ArrayList<MarketingData> knowledgePosts = new ArrayList<>();
                                        knowledgePosts.add(marketingData);
                                        stringKnowledgePostHashMap.put(key, knowledgePosts);
                                    }
                                }
                                ResponseParser responseParser = null;
                                Gson gson = new Gson();
                                // The same body is parsed again with Gson, this time for
                                // user_images and the two marketing messages, which the manual
                                // pass above does not read.
                                responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.user_images != null && responseParser.user_images.size() > 0) {
                                        for (int i = 0; i < responseParser.user_images.size(); i++) {
                                            // Only entries whose is_video is "0" are kept, so the
                                            // client-result list shows images and skips videos.
                                            if (responseParser.user_images.get(i).is_video.equalsIgnoreCase("0")) {
                                                userImages.add(responseParser.user_images.get(i));
                                            }
                                        }
                                    }
                                    // Both marketing messages are saved to preferences under
                                    // "marketing_data" and "marketing_data_n", and the second one
                                    // is also shown on screen.
                                    CommonUtils.savePreferencesString(mContext, "marketing_data", responseParser.marketing_message1);
                                    CommonUtils.savePreferencesString(mContext, "marketing_data_n", responseParser.marketing_message2);
                                    tvMarketingmessage.setText(responseParser.marketing_message2);
                                    clientTestimonialAdapter = new ClientTestimonialAdapter(mContext, marketingDatasnew, userImages, stringKnowledgePostHashMap, initGlide());
                                    rlvClientResult.setAdapter(clientTestimonialAdapter);
                                    // The indicator is attached after the adapter is set, so it
                                    // can read the item count of the adapter now attached.
                                    indicator.attachToRecyclerView(rlvClientResult);
                                }
                            } else {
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Glide.with(this) ties the image loads to this activity's lifecycle, so they pause and are
     * cleared along with it; the options object is left at its defaults.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this).setDefaultRequestOptions(options);
    }

    /**
     * Sets up the video web view and shows the first carousel item. NewApi is suppressed for
     * setMediaPlaybackRequiresUserGesture, which first appeared in API 17.
     */
    @SuppressLint("NewApi")
    private void setADp() {
        webMar.setWebViewClient(new WebViewClient());
        webMar.getSettings().setJavaScriptEnabled(true);
        webMar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webMar.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Turning off the gesture requirement lets a video start as soon as the play button loads
        // its URL, without a second tap inside the page.
        webMar.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A WebChromeClient is set because WebView needs one for HTML5 video features such as
        // full-screen playback; the WebViewClient keeps page navigation inside the view.
        webMar.setWebChromeClient(new WebChromeClient());
        webMar.setVisibility(View.GONE);
        // With exactly one item there is nothing to step to, so both arrows are hidden; with two
        // or more they are shown.
        if (marketingDatas.size() == 1) {
            ivLeftUser1.setVisibility(View.GONE);
            ivRightUser1.setVisibility(View.GONE);
        } else {
            ivLeftUser1.setVisibility(View.VISIBLE);
            ivRightUser1.setVisibility(View.VISIBLE);
        }
        tvPersonDetails.setText(marketingDatas.get(0).description);
        tvPersnName.setText(marketingDatas.get(0).name);
        // The teaser is set only when an item 1 exists. With a single item it keeps its layout
        // text.
        if (marketingDatas.size() > 1) {
            tvSays.setText("See what " + marketingDatas.get(1).name + " says about Dortavel");
        }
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
     * Chooses the plans endpoint by the stored app_code: a value that parses above 34, such as
     * "35", gets SHOW_PLANS_TO_NEW_GROUP_NEW, and "34" or lower gets SHOW_PLANS. It then fills
     * planGroups and showOffers for the grid adapter.
     */
    private void callPlansApi() {
        String url = "";
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;
        } else {
            url = RequestURL.SHOW_PLANS;
        }
        CommonUtils.printApiLog(mContext, url);
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        // The shimmer placeholder is stopped and hidden before parsing, and again
                        // in the error listener, so it goes away whether the request succeeds or
                        // fails.
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = null;
                                Gson gson = new Gson();
                                responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // planGroups is cleared in place so that showPlanAdapter,
                                    // which holds this list, sees only the new groups.
                                    planGroups.clear();
                                    if (responseParser.plan_groups != null && responseParser.plan_groups.size() > 0) {
                                        planGroups.addAll(responseParser.plan_groups);
                                        // Offers are appended only when at least one plan group
                                        // came back.
                                        if (responseParser.offers != null && responseParser.offers.size() > 0) {
                                            showOffers.addAll(responseParser.offers);
                                        }
                                    }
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
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Builds the two-column plan grid over planGroups and showOffers. Because the adapter holds
     * these list objects, callPlansApi only needs notifyDataSetChanged after filling them.
     */
    private void setadapterN() {
        rlvPlans.setLayoutManager(new GridLayoutManager(mContext, 2));
        showPlanAdapter = new ShowPlanAdapterGroupNew(mContext, planGroups, showOffers, mFirebaseAnalytics, appEventsLogger);
        rlvPlans.setAdapter(showPlanAdapter);
        faqAdapter = new FaqAdapter(mContext, faqLists);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer animates while the screen is in front. onPause stops it to pair with this
        // call, and callPlansApi stops and hides it once plans arrive.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Fetches all coaches, keeps only those with at least one speciality, and shows the first kept
     * coach's specialities. The viewpagerCoach2 listener then swaps the list as pages change.
     */
    private void callApiCoach() {
        String url = RequestURL.SEE_ALL_COACHES;
        CommonUtils.printApiLog(mContext, url);
        StringRequest myReq = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = null;
                                Gson gson = new Gson();
                                responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // allCoaches is cleared before refilling, so the
                                    // position-based lookup in the page listener sees only this
                                    // response's coaches.
                                    allCoaches.clear();
                                    if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                        for (int i = 0; i < responseParser.coaches.size(); i++) {
                                            if (responseParser.coaches.get(i).speciality.size() > 0) {
                                                allCoaches.add(responseParser.coaches.get(i));
                                            }
                                        }
                                    }
                                    rlvSpeciality.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                                    specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(0).speciality);
                                    rlvSpeciality.setAdapter(specialityAdapter);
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
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // No retry policy is set here, so this request uses Volley's default timeout and retry
        // count, unlike the other three requests.
        AppController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Adds two page listeners to viewpagerCoach: one records the selected page in currentPage, and
     * the other calls updateNavigationArrows on every scroll frame.
     */
    private void setAdapter() {
        viewpagerCoach.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = viewpagerCoach.getCurrentItem();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpagerCoach.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a single swipe, so this call repeats for
                // each frame of the page movement.
                updateNavigationArrows();
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void updateNavigationArrows() {
        Log.e("swipe", "ss");
    }

    /**
     * An adapter callback for the viewpagerCoach arrows. Only "left" (any case) moves back, and
     * every other direction string moves forward.
     */
    @Override
    public void onClickEdit(String direction, String value) {
        if (direction.equalsIgnoreCase("left")) {
            gotoLeft();
        } else {
            gotoRight();
        }
    }

    private void gotoRight() {
        int curr = viewpagerCoach.getCurrentItem();
        curr += 1;
        // ViewPager clamps a requested item to its last page, so stepping forward on the final
        // page leaves it where it is.
        viewpagerCoach.setCurrentItem(curr);
    }

    private void gotoLeft() {
        int curr = viewpagerCoach.getCurrentItem();
        // Steps back one page. At page 0 the current item is set again, so the pager stays on page
        // 0.
        if (curr > 0) {
            curr -= 1;
            viewpagerCoach.setCurrentItem(curr);
        } else if (curr == 0) {
            viewpagerCoach.setCurrentItem(curr);
        }
    }

    /**
     * Same left and right routing as onClickEdit, but for viewpagerCoach2. Its page change then
     * refreshes the coach speciality list through the listener set in onCreate.
     */
    @Override
    public void onClickVp(String direction, String value) {
        if (direction.equalsIgnoreCase("left")) {
            gotoLeft0();
        } else {
            gotoRight0();
        }
    }

    private void gotoRight0() {
        int curr = viewpagerCoach2.getCurrentItem();
        curr += 1;
        viewpagerCoach2.setCurrentItem(curr);
    }

    private void gotoLeft0() {
        int curr = viewpagerCoach2.getCurrentItem();
        if (curr > 0) {
            curr -= 1;
            viewpagerCoach2.setCurrentItem(curr);
        } else if (curr == 0) {
            viewpagerCoach2.setCurrentItem(curr);
        }
    }

    /**
     * Same left and right routing, for viewpagerCoach1.
     */
    @Override
    public void onClickvpw(String direction, String value) {
        if (direction.equalsIgnoreCase("left")) {
            gotoLeft1();
        } else {
            gotoRight1();
        }
    }

    private void gotoRight1() {
        int curr = viewpagerCoach1.getCurrentItem();
        curr += 1;
        viewpagerCoach1.setCurrentItem(curr);
    }

    private void gotoLeft1() {
        int curr = viewpagerCoach1.getCurrentItem();
        if (curr > 0) {
            curr -= 1;
            viewpagerCoach1.setCurrentItem(curr);
        } else if (curr == 0) {
            viewpagerCoach1.setCurrentItem(curr);
        }
    }

    private void updateUI() {
    }

    /**
     * Accordion toggle for the FAQ list. The tapped entry flips its state and all the others
     * close. With three entries and entry 1 open, tapping 2 gives closed, closed, open; tapping 2
     * again closes all three.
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
     * Dispatches taps from every view given this in setListeners, using the view id. Ids not
     * listed fall through to default and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvViewMoree:
                startActivity(new Intent(mContext, TestimonialActivity.class));
                break;
            case R.id.llBookCons:
                // "is_from_plan" is stored as false before opening the consultation screen, so
                // that screen can tell it was not reached from a plan.
                CommonUtils.savePreferencesBoolean(mContext, "is_from_plan", false);
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
                break;
            case R.id.llEarnMore:
                startActivity(new Intent(mContext, EarnMoreActivity.class));
                break;
            case R.id.llCustomise:
                // Subscribed users go to CoachingHome; everyone else opens this plans screen
                // again, as a new instance.
                if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
                    startActivity(new Intent(mContext, CoachingHome.class));
                } else {
                    startActivity(new Intent(mContext, StartPlanActivity.class));
                }
                break;
            case R.id.ivUserAvtar:
                // Both the avatar image and the letter badge open the profile editor with
                // fromWhere set to "self".
                Intent myIntent = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
                myIntent.putExtra("fromWhere", "self");
                startActivity(myIntent);
                break;
            case R.id.llDefaultPicHolder:
                Intent myIntentNew = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
                myIntentNew.putExtra("fromWhere", "self");
                startActivity(myIntentNew);
                break;
            case R.id.ivSettingss1:
                startActivity(new Intent(mContext, YourGoalsActivity.class));
                break;
            case R.id.llContactu:
                startActivity(new Intent(mContext, ContactUs.class));
                break;
            case R.id.llFreeChat:
                // The tap is logged with the stored user id and today's date before the chat
                // conversations open.
                AppController.getInstance().trackEvent("Open free chat  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");
                Freshchat.showConversations(mContext);
                break;
            case R.id.llFreePlan:
                startActivity(new Intent(mContext, FreeplanActivity.class));
                break;
            case R.id.llBookStudio:
                startActivity(new Intent(mContext, NewModuleActivity.class));
                break;
            case R.id.llTrackScore:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llTrackNutrition:
                // NewLearnTab is opened with fromWhere set to "track" here, "health" for the tip
                // row and "exercisevideo" for the video row. The learn and score rows pass no
                // extra.
                Intent intentNew = new Intent(mContext, NewLearnTab.class);
                intentNew.putExtra("fromWhere", "track");
                startActivity(intentNew);
                break;
            case R.id.llHealthTip:
                Intent intentNuevo = new Intent(mContext, NewLearnTab.class);
                intentNuevo.putExtra("fromWhere", "health");
                startActivity(intentNuevo);
                break;
            case R.id.llLearna:
                startActivity(new Intent(mContext, NewLearnTab.class));
                break;
            case R.id.llExerciseVideo:
                Intent intentNewss = new Intent(mContext, NewLearnTab.class);
                intentNewss.putExtra("fromWhere", "exercisevideo");
                startActivity(intentNewss);
                break;
            default:
                break;
        }
    }
}

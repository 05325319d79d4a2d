/*
 * Drives a screen that sells coaching plans. onCreate binds the views, creates the shared lists
 * and wires the click handlers, then queues several authenticated Volley GET requests whose
 * listeners fill those lists and attach or refresh RecyclerView and ViewPager adapters. The
 * adapters hold the list fields by reference, so responses change the lists in place and then
 * notify or rebuild adapters. A video testimonial card steps through marketingDatas by the index
 * field via leftClick and rightClick, while three adapter callbacks turn a "left" direction, or
 * anything else, into one-page pager moves. The bottom button's label comes from the
 * is_from_register preference, and its click handler compares that label to decide where to go
 * next.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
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
import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter9;
import com.dortavel.Me.MarketingData3Adapter;
import com.dortavel.Me.MarketingData4Adapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.SeeAllCoachAdap3;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.CoachNew;
import com.dortavel.parser.FAQList;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.MarketingData3;
import com.dortavel.parser.MarketingData4;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.ShowOffer;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner11;
import com.dortavel.utils.AdapterClickListner12;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.CustomViewPager;
import com.dortavel.utils.ReadMoreTextView;
import com.dortavel.utils.ScrollingPagerIndicator;
import com.dortavel.utils.snapRecycler.MultiSnapRecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives direction callbacks from the pager adapters through onClickEdit, onClickVp and
 * onClickvpw, each moving one ViewPager by a page.
 */
public class CoachingNewScreenTwo extends BaseActivity2 implements
        AdapterClickListner11, AdapterClickListner12, AdapterClickListner3 {
    private ImageView ivBack11, ivPrevVid, ivNextVid, ivLeftUser1, ivRightUser1, ivPlay, ivThumb;
    private MarketingData3Adapter marketingData3Adapter;
    private TextView tvHeadingh, tvClientReview, tvTestCheck, tvPersonDetails, tvSend, tvNextPlay, tvSays, tvPersnName, tvGotoSubs,
            tvClienProb, tvClientName, tvMarketmsg, tvSend1;

    private ClientTestimonialAdapter clientTestimonialAdapter;
    private RecyclerView rlvPlans, rlvSpeciality, rlvClientResult, rlvWhatYouCan, rlvHowToBecome;
    private List<AllCoaches> allCoaches;
    private ShowPlanAdapterGroupNew showPlanAdapter;
    private List<MarketingData> testimonial;
    private List<ShowOffer> showOffers;
    private List<FAQList> faqLists;
    private List<UserImages> userImages;

    private SpecialityAdapter specialityAdapter;
    private List<PlanGroup> planGroups;
    private FaqAdapter faqAdapter;
    private PagerAdapter adapter1, adapter2, adapter3;
    private ViewPager viewpagerCoach, viewpagerCoach1, viewpagerCoach2;
    /**
     * currentPage and currentPage2 record the selected page of viewpagerCoach and viewpagerCoach2,
     * written by their page-change listeners.
     */
    private int currentPage = 0;
    private int currentPage1 = 0;
    private int currentPage2 = 0;
    private List<MarketingData3> marketingData3s;
    private List<MarketingData4> marketingData4s;

    /**
     * index is the marketingDatas entry shown in the video testimonial card, kept within 0..size-1
     * by leftClick and rightClick.
     */
    private int index = 0, posM = 0;
    private Timer timer;
    private List<String> planNameList;
    /**
     * marketingDatas holds the video testimonials that callApi keeps; marketingDatasnew holds what
     * callNewMarketingData builds for the client result carousel.
     */
    private List<MarketingData> marketingDatas, marketingDatasnew;
    /**
     * Maps each key of the marketing_data_map response object to a one-item list; the first entry
     * stored for a key is kept, because later entries for the same key are skipped.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<String, ArrayList<MarketingData>>();
    /**
     * Position in rlvClientResult that the ivLeft and ivRight arrows step from; it is resynced to
     * the first visible item whenever a scroll settles.
     */
    private int index1 = 0;
    private CustomViewPager.OnSwipeOutListener onSwipeOutListener;
    private ScrollingPagerIndicator indicator;
    /**
     * Index in planGroups that the plans response flags as selected; it is sent as "position" to
     * the plan description screen and stays 0 until a response sets it.
     */
    private int valSendPos = 0;

    private MarketingData4Adapter marketingData4Adapter;
    private MultiSnapRecyclerView multiSnapRecyclerView;
    private Context mContext;

    private ReadMoreTextView tvReadMore;
    private NestedScrollView nestedSLV;
    public ImageView ivLeft;
    public ImageView ivRight;
    private int overallXScrol = 0;
    private long DELAY_MS = 800L;
    private long PERIOD_MS = 3200L;

    private WebView webMar;
    private ProgressBar pbShowImage;
    private LinearLayout llBackground;
    private ShimmerFrameLayout shimmerViewContainer;


    /**
     * Analytics loggers created in onCreate and handed to the plans adapter in setadapterN.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    AppEventsLogger appEventsLogger;

    /**
     * Call order matters here. mContext is set before initViews, which reads preferences through
     * it. initList creates the lists before setadapterN hands them to adapters and before any
     * response listener fills them. Click handlers that read marketingDatas or userImages guard
     * against or bound by their sizes, so taps made before data arrive do nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        appEventsLogger = AppEventsLogger.newLogger(this);
        setContentView(R.layout.activiy_coaching_new_two);
        mContext = CoachingNewScreenTwo.this;
        // Turns off the translucent status bar, lets the window draw the bar background, paints it
        // white and asks for dark status icons so they stay visible on white.
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(CoachingNewScreenTwo.this, R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Records an analytics event carrying the stored preference value and today's date in
        // dd-MM-yyyy form.
        AppController.getInstance().trackEvent("Open plans screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open plan screen");

        initViews();
        initList();
        setListeners();
        // When the user details fetch reports back, showResult refreshes the heading from the
        // cached central value data.
        CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser parser) {
                showResult();
            }
        });


        // These requests are queued without waiting on each other, so their listeners can run in
        // any order, and each fills its own lists and views. The callApi and callPlansApi
        // listeners call notifyDataSetChanged on adapters that setadapterN creates, so setadapterN
        // stays in this same onCreate pass.
        callApi();
        callNewMarketingData();
        setadapterN();
        callPlansApi();


        rlvClientResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Syncing only when the list is idle makes index1 match the card the snap helper
                // settled on, so the arrows step from the card the user swiped to.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) rlvClientResult.getLayoutManager());
                    int pos = layoutManager.findFirstVisibleItemPosition();
                    index1 = pos;
                }
            }
        });

        callApiCoach();
        multiSnapRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        viewpagerCoach2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // adapter3 is built from allCoaches, so i indexes allCoaches, and the speciality
                // list below is rebuilt for the coach on that page.
                currentPage2 = viewpagerCoach2.getCurrentItem();
                // Hides the speciality list when the selected coach has none; callApiCoach already
                // drops such coaches when it fills allCoaches.
                if (allCoaches.get(i).speciality.size() > 0) {
                    rlvSpeciality.setVisibility(View.VISIBLE);
                    specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(i).speciality);
                    rlvSpeciality.setAdapter(specialityAdapter);
                } else {
                    rlvSpeciality.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.e("valu", "n");

            }
        });


        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first card; there is no wrap-around.
                if (index1 > 0) {
                    index1 = index1 - 1;
                    rlvClientResult.smoothScrollToPosition(index1);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upper bound comes from userImages. With 3 images index1 stops at 2; with
                // none, size()-1 is -1 and the arrow does nothing.
                if (index1 < userImages.size() - 1) {
                    index1 = index1 + 1;
                    rlvClientResult.smoothScrollToPosition(index1);
                }


            }
        });

        // The tvGotoSubs click handler compares its text against getplanwithcoaches, so the label
        // chosen here also picks the button's destination.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
            tvGotoSubs.setText(mContext.getResources().getString(R.string.startflow));

        } else {
            tvGotoSubs.setText(mContext.getResources().getString(R.string.getplanwithcoaches));

        }

    }

    /**
     * Reads the JSON cached under centeral_value_data. Each marketingData entry whose screen_name
     * matches How_to_get_fit_and_healthy has its content saved under how_to_grt_fit, so the last
     * match wins. The heading is then set from that preference, which keeps its earlier value if
     * nothing matched. A missing or blank cache shows the no-data toast; a parse or null failure
     * shows the generic error toast instead of crashing.
     */
    private void showResult() {
        try {
            if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {

                ResponseParser parser = new Gson().fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);
                // An empty marketingData list leaves the heading as initViews set it.
                if (parser.marketingData.size() > 0) {
                    for (int i = 0; i < parser.marketingData.size(); i++) {
                        if (parser.marketingData.get(i).screen_name.equalsIgnoreCase("How_to_get_fit_and_healthy")) {
                            CommonUtils.savePreferencesString(mContext, "how_to_grt_fit", parser.marketingData.get(i).content);
                        }
                    }
                    tvHeadingh.setText(CommonUtils.getPreferencesString(mContext, "how_to_grt_fit"));
                }

            } else {
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
        }
    }

    @Override
    protected void onPause() {
        // The shimmer runs only while the activity is visible; callApi hides its container once a
        // response or error arrives.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();
    }


    /**
     * Fetches a marketing map from MARKETINGDATA2 followed by "/" and the userSelected preference.
     * The body is read twice: by hand with org.json for marketing_data_map, and through Gson for
     * user_images, the marketing messages and lists 3 and 4. The results feed the client result
     * carousel, its page indicator and two vertical lists.
     */
    private void callNewMarketingData() {
        String url = RequestURL.MARKETINGDATA2 + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);

                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        JSONObject jsonObject;
                        jsonObject = new JSONObject(response);
                        JSONObject jsonObject1;
                        jsonObject1 = jsonObject.getJSONObject("marketing_data_map");
                        Iterator<String> it = jsonObject1.keys();

                        while (it.hasNext()) {
                            final String key = it.next();
                            // Cleared on every key, so after the loop marketingDatasnew holds only
                            // the entry for the last key visited. For keys a, b and c it ends as
                            // [c's entry]; every key's entry is kept only in
                            // stringKnowledgePostHashMap.
                            marketingDatasnew.clear();
                            JSONObject jsonObject11 = jsonObject1.getJSONObject(key);
                            MarketingData marketingData = new MarketingData();
                            // getInt and getString throw JSONException when a field is missing or
                            // of the wrong type. The outer catch turns that into the generic error
                            // toast and skips the rest of this response.
                            marketingData.setId(String.valueOf(jsonObject11.getInt("id")));
                            marketingData.setUser_id(String.valueOf(jsonObject11.getInt("user_id")));
                            marketingData.setPosted_by_user_status(String.valueOf(jsonObject11.getInt("posted_by_user_status")));
                            marketingData.setIs_admin_approved(String.valueOf(jsonObject11.getInt("is_admin_approved")));
                            marketingData.setName(jsonObject11.getString("name"));
                            marketingData.setDescription(jsonObject11.getString("description"));
                            marketingData.setType(jsonObject11.getString("type"));
                            marketingData.setPrimary_goal(jsonObject11.getString("primary_goal"));
                            marketingData.setSecondary_goal(jsonObject11.getString("secondary_goal"));
                            // Each coach is copied field by field, with first_name going into
                            // name.
                            JSONArray jsonArray2 = jsonObject11.getJSONArray("coachs");
                            List<CoachNew> coachNews = new ArrayList<>();
                            for (int y = 0; y < jsonArray2.length(); y++) {
                                JSONObject jsonObject21 = jsonArray2.getJSONObject(y);
                                CoachNew coachNew = new CoachNew();
                                coachNew.setId(String.valueOf(jsonObject21.getInt("id")));
                                coachNew.setName(jsonObject21.getString("first_name"));
                                coachNew.setLast_name(jsonObject21.getString("last_name"));
                                coachNew.setCoach_type(jsonObject21.getString("coach_type"));
                                coachNew.setComplete_image(jsonObject21.getString("complete_image"));
                                coachNews.add(coachNew);
                            }
                            marketingData.setCoachs(coachNews);
                            marketingData.setCoachs_user_ids(jsonObject11.getString("coachs_user_ids"));
                            marketingData.setDescription(jsonObject11.getString("description"));
                            marketingData.setMessage(jsonObject11.getString("message"));
                            marketingData.setCreated_at(jsonObject11.getString("created_at"));
                            marketingData.setVideo_link(jsonObject11.getString("video_link"));
                            marketingDatasnew.add(marketingData);
                            // The map is a field that outlives this call, so a key that is already
                            // present keeps its first stored entry.
                            if (stringKnowledgePostHashMap.containsKey(key)) {
                                continue;
                            }
                            ArrayList<MarketingData> knowledgePosts = new ArrayList<MarketingData>();
                            knowledgePosts.add(marketingData);
                            stringKnowledgePostHashMap.put(key, knowledgePosts);
                        }


                        // Gson reads the same body again, this time for the fields ResponseParser
                        // declares.
                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);

                        if (parser != null) {

                            if (parser.user_images != null && parser.user_images.size() > 0) {
                                for (int i = 0; i < parser.user_images.size(); i++) {
                                    // Only images whose is_video is "0" are kept. userImages is
                                    // appended to and not cleared first.
                                    if (parser.user_images.get(i).is_video.equalsIgnoreCase("0")) {
                                        userImages.add(parser.user_images.get(i));
                                    }
                                }

                            }

                            // Messages 1 and 2 are cached under marketing_data and
                            // marketing_data_n; only message 2 is shown on this screen.
                            CommonUtils.savePreferencesString(mContext, "marketing_data", parser.marketing_message1);
                            CommonUtils.savePreferencesString(mContext, "marketing_data_n", parser.marketing_message2);
                            tvMarketmsg.setText(parser.marketing_message2);
                            // A new adapter is built on each response from the list, the images,
                            // the key map and an activity-scoped Glide manager, and the page
                            // indicator is then attached to the carousel.
                            clientTestimonialAdapter = new ClientTestimonialAdapter(mContext, marketingDatasnew, userImages, stringKnowledgePostHashMap, initGlide());
                            rlvClientResult.setAdapter(clientTestimonialAdapter);
                            indicator.attachToRecyclerView(rlvClientResult);
                            if (parser.marketing_message3 != null && parser.marketing_message3.size() > 0) {
                                marketingData3s.addAll(parser.marketing_message3);
                            }

                            if (parser.marketing_message4 != null && parser.marketing_message4.size() > 0) {
                                marketingData4s.addAll(parser.marketing_message4);
                            }

                            // Both adapters are created even when their lists stayed empty, so
                            // these sections show empty lists.
                            marketingData3Adapter = new MarketingData3Adapter(mContext, marketingData3s);
                            rlvWhatYouCan.setAdapter(marketingData3Adapter);
                            marketingData4Adapter = new MarketingData4Adapter(mContext, marketingData4s);
                            rlvHowToBecome.setAdapter(marketingData4Adapter);
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // 5000 ms timeout, 2 retries and the default backoff multiplier of 1. Volley adds timeout
        // times multiplier on each retry, so the attempts wait 5000, 10000 and 20000 ms before the
        // error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);

    }

    /**
     * Glide.with(this) ties image loads to this activity's lifecycle. The default options are
     * empty, so the manager loads images with Glide's own defaults.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * Prepares the video testimonial card for the first marketingDatas entry. It sets up the
     * WebView for playback, hides it behind the thumbnail until ivPlay is tapped, and fills the
     * name, description and next-person caption. The arrows are hidden when there is only one
     * entry. It reads get(0), so an empty list throws and callApi's catch shows the generic error
     * toast.
     */
    @SuppressLint("NewApi")
    private void setADp() {

        // A WebViewClient keeps navigation inside this WebView.
        // setMediaPlaybackRequiresUserGesture(false) lets the loaded video start without a second
        // tap after ivPlay.
        webMar.setWebViewClient(new WebViewClient());
        webMar.getSettings().setJavaScriptEnabled(true);
        webMar.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webMar.getSettings().setPluginState(WebSettings.PluginState.ON);
        webMar.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webMar.setWebChromeClient(new WebChromeClient());
        webMar.setVisibility(View.GONE);
        if (marketingDatas.size() == 1) {
            ivLeftUser1.setVisibility(View.GONE);
            ivRightUser1.setVisibility(View.GONE);
        } else {
            ivLeftUser1.setVisibility(View.VISIBLE);
            ivRightUser1.setVisibility(View.VISIBLE);
        }
        tvPersonDetails.setText(marketingDatas.get(0).description);
        tvPersnName.setText(marketingDatas.get(0).name);
        // Only announce the next person when there is one
        if (marketingDatas.size() > 1) {
            tvSays.setText("See what " + marketingDatas.get(1).name + " says about Dortavel");
        }

        // An empty thumbnail link uses the bundled placeholder. Otherwise Picasso loads the link,
        // falls back to the same placeholder on error, and hides the progress bar whichever way
        // the load ends.
        if (marketingDatas.get(0).video_thumbnail_link.equalsIgnoreCase("")) {
            ivThumb.setImageResource(R.mipmap.group_28);
        } else {
            Picasso.get().load(marketingDatas.get(0).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb, new Callback() {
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
     * Loads plan groups and offers into planGroups and showOffers, which showPlanAdapter already
     * holds, then refreshes it. The endpoint depends on the stored app_code: above 34 (for example
     * 35) it uses SHOW_PLANS_TO_NEW_GROUP_NEW, and 34 or below uses SHOW_PLANS. A CommonUtils
     * progress dialog is shown before sending and dismissed when a response arrives.
     */
    private void callPlansApi() {
        String url;
        if (CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "app_code")) > 34) {
            url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;

        } else {
            url = RequestURL.SHOW_PLANS;

        }
        CommonUtils.showProgressDialog(mContext);
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.printApiResponse(mContext, response);

                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);

                        if (parser != null) {

                            // Cleared in place, not replaced, because showPlanAdapter and the
                            // tvGotoSubs intent use this same list object.
                            planGroups.clear();

                            if (parser.plan_groups != null && parser.plan_groups.size() > 0) {
                                planGroups.addAll(parser.plan_groups);

                                // valSendPos ends at the last index whose is_selected is "true":
                                // for [false, true, true] it becomes 2. If nothing matches, it
                                // keeps its previous value.
                                for (int i = 0; i < planGroups.size(); i++) {
                                    if (parser.plan_groups.get(i).is_selected.equalsIgnoreCase("true")) {
                                        valSendPos = i;
                                    }

                                }
                                // Offers are appended only when plan groups came back, and
                                // showOffers is not cleared first.
                                if (parser.offers != null && parser.offers.size() > 0) {
                                    showOffers.addAll(parser.offers);
                                }

                            }

                            // Runs even when no groups arrived, so after the clear above the grid
                            // shows no plans.
                            showPlanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Same policy as callNewMarketingData: attempts time out after 5000, 10000 and 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);


    }


    /**
     * Builds the two-column plans grid and the FAQ carousel adapters over the lists from initList.
     * The response listeners later fill those same lists and notify, so the list fields must not
     * be reassigned after this.
     */
    private void setadapterN() {
        rlvPlans.setLayoutManager(new GridLayoutManager(mContext, 2));
        showPlanAdapter = new ShowPlanAdapterGroupNew(mContext, planGroups, showOffers, mFirebaseAnalytics, appEventsLogger);
        rlvPlans.setAdapter(showPlanAdapter);


        faqAdapter = new FaqAdapter(mContext, faqLists);
        multiSnapRecyclerView.setAdapter(faqAdapter);
    }


    /**
     * Must run before setadapterN and before any response listener, because the adapters and
     * listeners share these exact list objects.
     */
    private void initList() {
        marketingDatas = new ArrayList<>();
        testimonial = new ArrayList<>();
        planGroups = new ArrayList<>();
        showOffers = new ArrayList<>();
        allCoaches = new ArrayList<>();
        faqLists = new ArrayList<>();
        userImages = new ArrayList<>();
        marketingDatasnew = new ArrayList<>();
        planNameList = new ArrayList<>();
        marketingData3s = new ArrayList<>();
        marketingData4s = new ArrayList<>();
    }

    /**
     * Looks up the views, shows any cached how_to_grt_fit heading before showResult refreshes it,
     * and sets up layout managers and snapping.
     */
    @Override
    protected void initViews() {
        indicator = (ScrollingPagerIndicator) findViewById(R.id.indicator);
        tvHeadingh = (TextView) findViewById(R.id.tvHeadingh);
        if (!CommonUtils.getPreferencesString(mContext, "how_to_grt_fit").equalsIgnoreCase("")) {
            tvHeadingh.setText(CommonUtils.getPreferencesString(mContext, "how_to_grt_fit"));
        }
        tvMarketmsg = (TextView) findViewById(R.id.tvMarketmsg);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
        llBackground = findViewById(R.id.llBackground);
        tvGotoSubs = (TextView) findViewById(R.id.tvGotoSubs);
        tvSend1 = (TextView) findViewById(R.id.tvSend1);

        rlvWhatYouCan = findViewById(R.id.rlvWhatYouCan);
        rlvHowToBecome = findViewById(R.id.rlvHowToBecome);


        ivLeft = findViewById(R.id.ivLeft);
        ivRight = findViewById(R.id.ivRight);
        tvPersnName = findViewById(R.id.tvPersnName);
        tvClientName = findViewById(R.id.tvClientName);

        pbShowImage = findViewById(R.id.pbShowImage);
        tvSays = findViewById(R.id.tvSays);
        tvPersonDetails = findViewById(R.id.tvPersonDetails);
        webMar = findViewById(R.id.webMar);
        ivPlay = findViewById(R.id.ivPlay);
        ivLeftUser1 = findViewById(R.id.ivLeftUser1);
        ivRightUser1 = findViewById(R.id.ivRightUser1);
        ivThumb = findViewById(R.id.ivThumb);
        tvSend = findViewById(R.id.tvSend);
        tvTestCheck = findViewById(R.id.tvTestCheck);
        tvReadMore = findViewById(R.id.tvReadMore);
        tvClientReview = findViewById(R.id.tvClientReview);
        viewpagerCoach = findViewById(R.id.viewpagerCoach);
        viewpagerCoach1 = findViewById(R.id.viewpagerCoach1);
        viewpagerCoach2 = findViewById(R.id.viewpagerCoach2);

        rlvPlans = findViewById(R.id.rlvPlans);
        rlvSpeciality = findViewById(R.id.rlvSpeciality);
        multiSnapRecyclerView = findViewById(R.id.multiSnapRecyclerView);
        tvClienProb = findViewById(R.id.tvClienProb111);
        tvClienProb.setText("hello");

        rlvClientResult = findViewById(R.id.rlvClientResult);
        // Horizontal list with a PagerSnapHelper, so each swipe settles on one card; the index1
        // sync in onCreate reads the first visible position after that.
        rlvClientResult.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlvWhatYouCan.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvHowToBecome.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rlvClientResult);

        ivBack11 = findViewById(R.id.ivBack11);
        // Tints the back arrow by multiplying its colours with the blkd colour before setting it.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.back2);
        drawable.setColorFilter(new
                PorterDuffColorFilter(mContext.getResources().getColor(R.color.blkd), PorterDuff.Mode.MULTIPLY));
        ivBack11.setImageDrawable(drawable);
    }

    @Override
    protected void setListeners() {

        tvTestCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the testimonial pager to its second page (index 1); ViewPager clamps this
                // if fewer pages exist.
                viewpagerCoach.setCurrentItem(1);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        ivBack11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the register flag before leaving makes the next visit label tvGotoSubs
                // with getplanwithcoaches.
                CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
                onBackPressed();

            }
        });


        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing can play until callApi has filled marketingDatas.
                if (marketingDatas.isEmpty()) {
                    return;
                }
                // Swaps the thumbnail and play icon for the WebView and loads the current entry's
                // video_link; rightClick and leftClick swap them back.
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

        // Tapping the next-person caption advances the card the same way as the right arrow.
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


        tvGotoSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The destination follows the current label. getplanwithcoaches opens
        // PlanDescriptionActivity2 with the plan groups, the offers and the preselected position.
        // Any other label clears the register flag, opens FreeplanActivity and finishes this
        // screen, so Back does not return here.
        tvGotoSubs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvGotoSubs.getText().toString().equalsIgnoreCase(mContext.getResources().getString(R.string.getplanwithcoaches))) {
                    Intent intent10 = new Intent(mContext, PlanDescriptionActivity2.class);
                    Bundle args = new Bundle();
                    // The casts need Serializable lists at runtime. initList makes them
                    // ArrayLists, and their elements must be Serializable too for the bundle to be
                    // written.
                    args.putSerializable("plansDetails", (Serializable) planGroups);
                    args.putSerializable("offerList", (Serializable) showOffers);
                    intent10.putExtras(args);
                    intent10.putExtra("position", valSendPos);
                    startActivity(intent10);
                } else {
                    CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
                    Intent intent = new Intent(getApplicationContext(), FreeplanActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }

    /**
     * Moves the card to the next entry after hiding the WebView and restoring the thumbnail and
     * play icon, wrapping past the end to 0. The caption names the following entry, or entry 0
     * when the new index is the last. With 3 entries, index 1 becomes 2, shows entry 2 and names
     * entry 0. Index 2 becomes 3, wraps to 0, shows entry 0 and names entry 1.
     */
    private void rightClick() {
        if (marketingDatas.isEmpty()) {
            return;
        }
        webMar.loadUrl("");
        webMar.setVisibility(View.GONE);
        ivPlay.setVisibility(View.VISIBLE);
        ivThumb.setVisibility(View.VISIBLE);

        index = index + 1;
        if (index <= marketingDatas.size() - 1) {
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            if (index < marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");

            } else if (index == marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            }
        } else {
            index = 0;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            // With a single entry, index wraps to 0, which is also the last index, so the caption
            // names entry 0 itself.
            if (index < marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");

            } else if (index == marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            }
        }
    }

    /**
     * Moves the card back one entry with the same WebView reset as rightClick, wrapping from 0 to
     * the last entry. With 3 entries, index 2 becomes 1, shows entry 1 and names entry 2. Index 0
     * wraps to 2, shows entry 2 and names entry 0, because the last index always names entry 0.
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
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            if (index == marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            } else {
                if (index == 0) {
                    tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");
                } else if (index > 0) {
                    tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");
                }
            }
        } else {
            // After wrapping, index equals size - 1, so the first branch below sets the caption.
            index = marketingDatas.size() - 1;
            if (marketingDatas.get(index).video_thumbnail_link.equalsIgnoreCase("")) {
                ivThumb.setImageResource(R.mipmap.group_28);
            } else {
                Picasso.get().load(marketingDatas.get(index).video_thumbnail_link).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(ivThumb);
            }
            tvPersonDetails.setText(marketingDatas.get(index).description);
            tvPersnName.setText(marketingDatas.get(index).name);
            if (index == marketingDatas.size() - 1) {
                tvSays.setText("See what " + marketingDatas.get(0).name + " say about Dortavel");
            } else {
                if (index == 0) {
                    tvSays.setText("See what " + marketingDatas.get(index + 1).name + " says about Dortavel");
                } else if (index > 0) {
                    tvSays.setText("See what " + marketingDatas.get(index - 1).name + " says about Dortavel");
                }
            }
        }
    }

    /**
     * Loads marketing data and FAQs, keeps only entries typed Video endorsement or Founders
     * message, then builds the testimonial pager and the video card. A ProgressDialog covers the
     * request. The shimmer is stopped and hidden on every outcome: response, parse failure or
     * network error.
     */
    private void callApi() {
        String url = RequestURL.MARKETINGDATA;
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.printApiResponse(mContext, response);
                progressDialog.dismiss();
                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);

                        if (parser != null) {

                            if (parser.marketing_data != null && parser.marketing_data.size() > 0) {
                                for (int i = 0; i < parser.marketing_data.size(); i++) {
                                    // Type matching ignores case; entries of any other type are
                                    // dropped.
                                    if ((parser.marketing_data.get(i).type.equalsIgnoreCase("Video endorsement") || parser.marketing_data.get(i).type.equalsIgnoreCase("Founders message"))) {
                                        marketingDatas.add(parser.marketing_data.get(i));

                                    }
                                }
                            }
                            if (parser.faqs != null && parser.faqs.size() > 0) {
                                faqLists.addAll(parser.faqs);
                            }

                            // faqAdapter was created over faqLists in setadapterN, so notifying it
                            // shows the appended FAQs.
                            faqAdapter.notifyDataSetChanged();

                            // setAdapter runs before setADp, so the testimonial pager is attached
                            // even when an empty marketingDatas makes setADp throw into the catch
                            // below.
                            setAdapter();
                            setADp();

                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hiding the shimmer on a network failure too keeps the screen from staying in its
                // loading state.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads all coaches, keeps those with at least one speciality, shows the first one's
     * specialities and fills viewpagerCoach2. No retry policy is set, so Volley's default applies.
     * If no coach qualifies, allCoaches.get(0) throws and the catch shows the generic error toast;
     * a coach whose speciality is null ends the same way.
     */
    private void callApiCoach() {
        String url = RequestURL.SEE_ALL_COACHES;
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);

                try {
                    if (response != null && response.toString().trim().length() > 0) {

                        ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);

                        if (parser != null) {
                            allCoaches.clear();
                            if (parser.coaches != null && parser.coaches.size() > 0) {
                                for (int i = 0; i < parser.coaches.size(); i++) {
                                    if (parser.coaches.get(i).speciality.size() > 0) {
                                        allCoaches.add(parser.coaches.get(i));
                                    }
                                }
                            }
                            rlvSpeciality.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

                            specialityAdapter = new SpecialityAdapter(mContext, allCoaches.get(0).speciality);
                            rlvSpeciality.setAdapter(specialityAdapter);

                            // adapter3 is built on allCoaches, so the pager's positions index
                            // allCoaches in the onPageSelected listener set up in onCreate.
                            adapter3 = new SeeAllCoachAdap3(CoachingNewScreenTwo.this, allCoaches, CoachingNewScreenTwo.this);
                            viewpagerCoach2.setAdapter(adapter3);

                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        AppController.getInstance().
                addToRequestQueue(request);
    }


    /**
     * Attaches ViewPagerAdapter9 over marketingDatas to viewpagerCoach, with this activity as its
     * listener. It adds two page-change listeners: one records the selected page in currentPage,
     * and the other calls updateNavigationArrows on every scroll callback. addOnPageChangeListener
     * adds listeners rather than replacing them, so each call stacks two more.
     */
    private void setAdapter() {

        adapter1 = new ViewPagerAdapter9(mContext, marketingDatas, this);
        viewpagerCoach.setAdapter(adapter1);
        viewpagerCoach.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = viewpagerCoach.getCurrentItem();


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        viewpagerCoach.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                updateNavigationArrows();
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    /**
     * Called on every onPageScrolled tick, which fires many times during a single swipe; it only
     * writes a log line.
     */
    private void updateNavigationArrows() {
        Log.e("swipe", "ss");


    }

    /**
     * A direction of "left", in any case, moves viewpagerCoach back one page; any other direction
     * moves it forward. value is ignored.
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
     * ViewPager clamps the target to its last page, so on the final page this leaves the page
     * unchanged.
     */
    private void gotoRight() {
        int newPos = viewpagerCoach.getCurrentItem() + 1;
        viewpagerCoach.setCurrentItem(newPos);
    }


    /**
     * From page 3 this goes to page 2. On page 0 it re-selects page 0, so there is no wrap-around.
     */
    private void gotoLeft() {
        int newPos = viewpagerCoach.getCurrentItem();
        if (newPos > 0) {
            newPos = newPos - 1;
            viewpagerCoach.setCurrentItem(newPos);
        } else if (newPos == 0) {
            viewpagerCoach.setCurrentItem(newPos);
        }
    }

    /**
     * Same direction rule, applied to the coach pager viewpagerCoach2; selecting a page there also
     * triggers the speciality refresh from onCreate.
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
        int newPos2 = viewpagerCoach2.getCurrentItem() + 1;
        viewpagerCoach2.setCurrentItem(newPos2);
    }


    /**
     * Like gotoLeft, it stops at page 0 instead of wrapping.
     */
    private void gotoLeft0() {
        int newPos2 = viewpagerCoach2.getCurrentItem();
        if (newPos2 > 0) {
            newPos2 = newPos2 - 1;
            viewpagerCoach2.setCurrentItem(newPos2);
        } else if (newPos2 == 0) {
            viewpagerCoach2.setCurrentItem(newPos2);
        }
    }

    /**
     * Same direction rule, applied to viewpagerCoach1.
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
        int newPos1 = viewpagerCoach1.getCurrentItem() + 1;
        viewpagerCoach1.setCurrentItem(newPos1);
    }


    /**
     * Like gotoLeft, it stops at page 0 instead of wrapping.
     */
    private void gotoLeft1() {
        int newPos1 = viewpagerCoach1.getCurrentItem();
        if (newPos1 > 0) {
            newPos1 = newPos1 - 1;
            viewpagerCoach1.setCurrentItem(newPos1);
        } else if (newPos1 == 0) {
            viewpagerCoach1.setCurrentItem(newPos1);
        }
    }


    @Override
    public void onClick(View view) {

    }
}

/*
 * Screen that shows a tab strip of five placeholder fragments above a pager of image testimonials
 * loaded from the marketing endpoint. onCreate finds the views, creates the empty lists and then
 * sends an authenticated Volley GET. Its listener keeps only entries whose type is "Image
 * testimonial" and gives that list to a pager adapter. callMainApi loads one page of knowledge
 * posts, puts a placeholder post first, sorts the posts into category lists and binds them,
 * together with the marketing list, to a video recycler adapter. The lists are fields shared
 * between these callbacks, so they must exist before either response arrives.
 */
package com.dortavel.Coach.coachModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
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
import com.dortavel.Coaching.Activities.Subscribed.DemoFragment;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.CoachingTabAdapter6;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ViewPagerAdapter11;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter5;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner12;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.recyclerUtils.VideoPlayerRecyclerAdapter;
import com.dortavel.utils.recyclerUtils.VideoPlayerRecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestingAct extends BaseActivity2  implements AdapterClickListner12 {




    /**
     * Set to this activity in onCreate and used for dialogs, toasts, preferences and adapters
     * throughout.
     */
    private Context context;
    private TabLayout tabLayout;
    private NestedScrollView newstedVieww;
    /**
     * viewpagerCoach1 holds the testimonial pager found in initViews; the tab pager there is a
     * local variable, not this field.
     */
    private ViewPager viewPager,viewpagerCoach1;
    private CoachingTabAdapter6 coachingTabAdapter2;

    private PagerAdapter adapter2;

    private TestAdapterForVideo testAdapterForVideo;


    /**
     * Appended as path segments to the knowledge post URL, so with these values the request URL
     * ends in "1/10".
     */
    private String pageNo = "1";
    private String noOfItem = "10";

    /**
     * Category lists filled by callMainApi from each post's category2; only HealthTips,
     * HealthTipsArticals, QNA and FitnessJ are ever added to.
     */
    private List<KnowledgePost> All;
    private List<KnowledgePost> Workouts;
    private List<KnowledgePost> QNA;
    private List<KnowledgePost> Recips;
    private List<KnowledgePost> HealthTips;
    private List<KnowledgePost> FitnessJ;
    private List<KnowledgePost> HealthTipsArticals;


    /**
     * Full list handed to the video recycler: one placeholder post followed by every post in the
     * response.
     */
    private List<KnowledgePost> knowledge_posts;

    private VideoPlayerRecyclerView mRecyclerView;
    private AdapterData adapterData;
    private RecyclerView rlvItemTest;
    /**
     * Filled by callApi with image testimonials only; used by the testimonial pager and also by
     * the recycler adapter in callMainApi.
     */
    private List<MarketingData> marketingDatas;
    /**
     * Kept so onDestroy can close the dialog if the activity ends before the marketing request
     * answers.
     */
    private ProgressDialog marketingProgressDialog;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collapsing_toobar_tabs);
        context = TestingAct.this;

        // initViews runs first so viewpagerCoach1 is found before setAdapterViewPager uses it, and
        // initilizeList runs before callApi so marketingDatas exists when the listener adds to it.
        initViews();
        setListeners();
        initilizeList();
        callApi();
    }

    /**
     * Creates every list empty; the request callbacks only add to or clear these lists and never
     * replace them, which the ArrayList casts in callMainApi depend on.
     */
    private void initilizeList() {

        knowledge_posts = new ArrayList<>();
        All = new ArrayList<>();
        QNA = new ArrayList<>();
        HealthTips = new ArrayList<>();
        HealthTipsArticals = new ArrayList<>();
        Workouts = new ArrayList<>();
        Recips = new ArrayList<>();
        FitnessJ = new ArrayList<>();
        marketingDatas = new ArrayList<>();
    }

    private void callApi() {

        String apiUrl = RequestURL.MARKETINGDATA;
        CommonUtils.printApiLog(context, apiUrl);


        // Indeterminate dialog shown while the request is in flight; the success, empty-body,
        // exception and error paths each dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "Please wait", true);
        marketingProgressDialog = progressDialog;
        StringRequest strRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(context, response);
                        progressDialog.dismiss();
                        try {
                            // A null or whitespace-only body skips parsing and shows the
                            // data-not-available toast, leaving the pager untouched.
                            if (response != null && response.toString().trim().length() > 0) {

                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.marketing_data != null && responseParser.marketing_data.size() > 0) {
                                        // Keeps entries whose type equals "Image testimonial"
                                        // ignoring case; three items with one match add one entry.
                                        // Matches are appended without clearing, so a second call
                                        // keeps earlier entries too. A null type throws and ends
                                        // in the catch below.
                                        for (int i = 0; i < responseParser.marketing_data.size(); i++) {
                                            if (responseParser.marketing_data.get(i).type.equalsIgnoreCase("Image testimonial")) {
                                                marketingDatas.add(responseParser.marketing_data.get(i));
                                            }

                                        }
                                    }
                                    // Runs even when nothing matched, so the pager gets an adapter
                                    // over an empty list.
                                    setAdapterViewPager();

                                }
                            } else {
                                CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // Catches malformed JSON from Gson as well as field errors, and
                            // reports them with the generic error toast.
                            e.printStackTrace();
                            CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP error statuses arrive here after Volley's retries are
                // used up.
                CommonUtils.handleResponseFailure(context, error);
                progressDialog.dismiss();
            }
        }) {
            // Volley calls getHeaders while sending the request, so the token is read from
            // preferences at send time rather than when the request is built.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String token = CommonUtils.getPreferencesString(context, "tokenAuth");
                header.put("Authorization", "Bearer " + token);
                return header;
            }

        };

        // 5000 ms initial timeout and 2 retries; with the default backoff multiplier of 1 each
        // retry doubles the timeout, giving attempts of 5000, 10000 and 20000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    private void setAdapterViewPager() {

        // A new adapter is built on every call over the current marketingDatas, with this activity
        // passed in as well.
        adapter2 = new ViewPagerAdapter5(context, marketingDatas,TestingAct.this);
        viewpagerCoach1.setAdapter(adapter2);
        // ViewPager raises any limit below 1 to 1, so one page on each side of the current page is
        // still kept.
        viewpagerCoach1.setOffscreenPageLimit(0);
        adapter2.notifyDataSetChanged();
    }

    private void callMainApi() {
        String apiUrl = RequestURL.KNOWLEDGE_POST2 + pageNo + "/" + noOfItem;
        CommonUtils.printApiLog(context, apiUrl);

        // Uses the shared CommonUtils progress helper instead of a local dialog, so onDestroy does
        // not close this one.
        CommonUtils.showProgressDialog(context);


        

        StringRequest strRequest = new StringRequest(Request.Method.GET, apiUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(context, response);
                        CommonUtils.disMissProgressDialog(context);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {

                                Gson gson = new Gson();
                                final ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {

                                    // Clears knowledge_posts, HealthTips, All, FitnessJ and
                                    // HealthTipsArticals before refilling; QNA is not cleared, so
                                    // it keeps posts from earlier responses.
                                    knowledge_posts.clear();
                                    HealthTips.clear();
                                    All.clear();
                                    FitnessJ.clear();
                                    HealthTipsArticals.clear();
                                    // A placeholder post with category2 "sa" and empty id and
                                    // video_type goes first, so the recycler list is never empty
                                    // and real posts start at index 1.
                                    KnowledgePost knowledgePost=new KnowledgePost();
                                    knowledgePost.category2="sa";
                                    knowledgePost.video_type="";


                                    knowledgePost.id="";
                                    knowledgePost.video_type="";
                                    knowledgePost.video_type="";
                                    knowledge_posts.add(knowledgePost);

                                    if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                        knowledge_posts.addAll(responseParser.knowledge_posts);

                                        // Each post goes into at most one list by category2,
                                        // compared ignoring case; for example "Q_A" goes to QNA,
                                        // while unknown values stay only in knowledge_posts. A
                                        // null category2 throws and ends in the catch.
                                        for (int i = 0; i < responseParser.knowledge_posts.size(); i++) {
                                            if (responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("health_tip")) {
                                                HealthTips.add(responseParser.knowledge_posts.get(i));
                                            } else if (responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("knowledge_post")) {
                                                HealthTipsArticals.add(responseParser.knowledge_posts.get(i));
                                            } else if (responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("q_a")) {
                                                QNA.add(responseParser.knowledge_posts.get(i));
                                            } else if (responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("fitness_journey")) {
                                                FitnessJ.add(responseParser.knowledge_posts.get(i));
                                            }
                                        }
                                    }
                                    // The casts hold because knowledge_posts and marketingDatas
                                    // are the ArrayList instances created in initilizeList.
                                    mRecyclerView.setMediaObjects((ArrayList<KnowledgePost>) knowledge_posts);
                                    // The adapter receives the Glide manager from initGlide, so
                                    // its image loads show addicon while loading and on failure.
                                    VideoPlayerRecyclerAdapter adapter = new VideoPlayerRecyclerAdapter((ArrayList<KnowledgePost>) knowledge_posts, initGlide(), (ArrayList<MarketingData>) marketingDatas,context, TestingAct.this);
                                    mRecyclerView.setAdapter(adapter);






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
            public void onErrorResponse(VolleyError error) {
                // No progress-dialog call here; only the success listener dismisses the
                // CommonUtils dialog.
                CommonUtils.handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<String, String>();
                String token = CommonUtils.getPreferencesString(context, "tokenAuth");
                header.put("Authorization", "Bearer " + token);
                return header;
            }

        };

        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }



    /**
     * Glide.with(this) ties loads to this activity's lifecycle, and the default options apply
     * addicon as placeholder and error image to every load made through the returned manager.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.addicon)
                .error(R.mipmap.addicon);

        return Glide.with(this).setDefaultRequestOptions(options);
    }


    @Override
    protected void setListeners() {

    }



    /**
     * Builds the five-tab pager with a separate DemoFragment instance per tab; setupWithViewPager
     * creates the tabs from the adapter's pages and keeps tab selection and paging in step.
     */
    @Override
    protected void initViews() {
        viewpagerCoach1 = findViewById(R.id.viewpagerCoach1);


        newstedVieww = (NestedScrollView) findViewById(R.id.newstedVieww);
        // These local variables shadow the viewPager and tabLayout fields, which are left
        // unassigned.
        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter11 adapter = new ViewPagerAdapter11(getSupportFragmentManager());
        adapter.addFragment(DemoFragment.newInstance(), "All");
        adapter.addFragment(DemoFragment.newInstance(), "Fitness Journey");
        adapter.addFragment(DemoFragment.newInstance(), "Q&A");
        adapter.addFragment(DemoFragment.newInstance(), "Health tips");
        adapter.addFragment(DemoFragment.newInstance(), "Articles");

        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        // The null check allows for mRecyclerView never having been assigned before the activity
        // closes.
        if (mRecyclerView != null)
            mRecyclerView.releasePlayer();
        // Closing the dialog before super.onDestroy avoids leaking its window when the activity
        // closes while the marketing request is pending.
        if (marketingProgressDialog != null && marketingProgressDialog.isShowing())
            marketingProgressDialog.dismiss();

        super.onDestroy();
    }



    /**
     * Click callbacks required by AdapterClickListner12 and View handling; both are left empty
     * here.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    public void onClickvpw(String type, String categry) {

    }
}

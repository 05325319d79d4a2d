/*
 * Loads one page of knowledge posts from the server and sorts them into per-category lists by each
 * post's category2 value, with tab-like text views that re-show the feed. onCreate runs initViews,
 * initilizeList, setListeners and callMainApi in that order, because listeners need the views and
 * the response handler writes into the lists. The request is a Volley GET that carries a bearer
 * token read from preferences. A successful body is parsed with Gson, and failures are passed to
 * CommonUtils. onDestroy releases the video player held by the recycler view.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.ExoPlayerRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainScreenNewActivity extends BaseActivity2 {

    private ExoPlayerRecyclerView rlvHomeData;
    private List<KnowledgePost> knowledge_posts;
    private HomedataAdapter homedataAdapter;
    private Context mContext;


    /**
     * Both values are sent as path segments, so the request URL is KNOWLEDGE_POST2 followed by
     * "1/40": page 1, 40 items.
     */
    private String pageNo = "1";
    private String noOfItem = "40";
    private TextView tvQNA, tvFitnessJourney, tvAllSelect, tvArticals, tvHealthtips, tvInfo;
    /**
     * Category buckets filled in callMainApi; they hold references to the same KnowledgePost
     * objects as knowledge_posts, not copies.
     */
    private List<KnowledgePost> All;
    private List<KnowledgePost> QNA;
    private List<KnowledgePost> HealthTips;
    private List<KnowledgePost> HealthTipsArticals;
    private List<KnowledgePost> Workouts;
    private List<KnowledgePost> Recips;
    private List<KnowledgePost> FitnessJ;
    private LinearLayout llnodd;



    /**
     * The call order matters: initViews must come before setListeners, which dereferences the text
     * views, and initilizeList must come before callMainApi, whose response clears and fills the
     * lists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_main_screen);
        mContext=this;
        initViews();
        initilizeList();
        setListeners();
        callMainApi();
    }

    private void initilizeList() {
        knowledge_posts = new ArrayList<>();
        All = new ArrayList<>();
        QNA = new ArrayList<>();
        HealthTips = new ArrayList<>();
        HealthTipsArticals = new ArrayList<>();//knowledge posts
        Workouts = new ArrayList<>();
        Recips = new ArrayList<>();
        FitnessJ = new ArrayList<>();
    }

    private void callMainApi() {
        // Builds the page URL from the fields above, e.g. KNOWLEDGE_POST2 + "1" + "/" + "40".
        String url1 = RequestURL.KNOWLEDGE_POST2 + pageNo + "/" + noOfItem;
        CommonUtils.printApiLog(mContext, url1);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url1,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        CommonUtils.disMissProgressDialog(mContext);
                        try {
                            // A null or whitespace-only body shows data_not_available instead of
                            // being parsed.
                            if(response!=null && response.toString().trim().length()>0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if(responseParser!=null){
                                    // Clearing first makes a repeated response replace the
                                    // contents of these lists instead of appending to them.
                                    knowledge_posts.clear();
                                    HealthTips.clear();
                                    All.clear();
                                    FitnessJ.clear();
                                    HealthTipsArticals.clear();
                                    if(responseParser.knowledge_posts!=null&&responseParser.knowledge_posts.size()>0){
                                        knowledge_posts.addAll(responseParser.knowledge_posts);
                                        // Matching ignores case, so a category2 of "Health_Tip"
                                        // goes to HealthTips; a value matching none of the four
                                        // stays only in knowledge_posts. A null category2 throws
                                        // NullPointerException, which the catch below turns into
                                        // the something_went_wrong toast.
                                        for (int i=0;i<responseParser.knowledge_posts.size();i++){
                                           if(responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("health_tip")){
                                               HealthTips.add(responseParser.knowledge_posts.get(i));
                                           }else if(responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("knowledge_post")){
                                               HealthTipsArticals.add(responseParser.knowledge_posts.get(i));
                                           }else if(responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("q_a")){
                                               QNA.add(responseParser.knowledge_posts.get(i));
                                           }else if(responseParser.knowledge_posts.get(i).category2.equalsIgnoreCase("fitness_journey")){
                                               FitnessJ.add(responseParser.knowledge_posts.get(i));
                                           }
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
                },
                new Response.ErrorListener() {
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
        // 5000 ms initial timeout and 2 retries with the default backoff multiplier, so there are
        // up to three attempts.
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void initViews() {
        rlvHomeData = (ExoPlayerRecyclerView) findViewById(R.id.rlvHomeData);
        rlvHomeData.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        tvArticals = (TextView) findViewById(R.id.tvArticals);
        tvHealthtips = (TextView) findViewById(R.id.tvHealthtips);
        tvQNA = (TextView) findViewById(R.id.tvQNA);
        tvFitnessJourney = (TextView) findViewById(R.id.tvFitnessJourney);
        tvAllSelect = (TextView) findViewById(R.id.tvAllSelect);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        llnodd = (LinearLayout) findViewById(R.id.llnodd);
        rlvHomeData.setItemAnimator(new DefaultItemAnimator());


    }

    @Override
    protected void setListeners() {
        tvArticals.setOnClickListener(this);
        tvHealthtips.setOnClickListener(this);
        tvQNA.setOnClickListener(this);
        tvFitnessJourney.setOnClickListener(this);
        tvAllSelect.setOnClickListener(this);
    }

    /**
     * Maps each tab view id to the type string passed to changelist.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAllSelect:
                changelist("all");
                break;
            case R.id.tvArticals:
                changelist("articals");
                break;
            case R.id.tvFitnessJourney:
                changelist("fitness");
                break;

            case R.id.tvHealthtips:
                changelist("healthTips");
                break;
            case R.id.tvQNA:
                changelist("qna");

                break;

        }
    }

    /**
     * Re-attaches homedataAdapter to the recycler view and, only when the adapter is non-null,
     * asks it to redraw every row.
     */
    private void changelist(String type) {
      rlvHomeData.setAdapter(homedataAdapter);
        if (homedataAdapter != null)
            homedataAdapter.notifyDataSetChanged();
    }




    /**
     * Shows the list when it has at least one entry; otherwise it hides the list and shows the
     * llnodd placeholder. tvInfo gets the same text in both cases.
     */
    private void checkVisibility(List<KnowledgePost> list) {
        if (list.size() > 0) {
            rlvHomeData.setVisibility(View.VISIBLE);
            llnodd.setVisibility(View.GONE);
        } else {
            rlvHomeData.setVisibility(View.GONE);
            llnodd.setVisibility(View.VISIBLE);
        }
        tvInfo.setText("No post available");


    }

    /**
     * Releases the player before the activity is torn down; the null check covers the case where
     * onCreate never reached initViews.
     */
    @Override
    protected void onDestroy() {
        if (rlvHomeData != null)
            rlvHomeData.releasePlayer();
        super.onDestroy();
    }

}

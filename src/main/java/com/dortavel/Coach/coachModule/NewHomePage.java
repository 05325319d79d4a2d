/*
 * Builds a home feed by chaining two authenticated GET requests. callApi fetches marketing data
 * and user images, and only on a successful parse does it call callMainApi, which appends a page
 * of knowledge posts, sorts them into category lists and refreshes the adapter. The adapter is
 * built in onCreate around the same list and map objects, so later responses change those objects
 * in place, and setData only has to notify it. The loading flag mirrors the server's is_last
 * value. Both requests send a bearer token from preferences and share one retry policy.
 */
package com.dortavel.Coach.coachModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.CoachNew;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.PostedBy;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.PreCachingLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements AdapterClickListner14 so the adapter can report clicks back through onClickvpw; the
 * activity is passed to the adapter both as context and as listener.
 */
public class NewHomePage extends BaseActivityNew implements AdapterClickListner14 {

    private PreCachingLayoutManager layoutManager;
    private PreCachingLayoutManager linearLayoutManager1;
    private PagerAdapter adapter2;
    private Context mContext;
    private RecyclerView rlvDataHome;
    private TextView tvSupport;
    private LinearLayout ivSupport;
    private LinearLayoutManager linearLayoutManager;
    private List<KnowledgePost> knowledge_posts;
    private List<KnowledgePost> knowledge_postsSend;
    private List<MarketingData> marketingDatas;
    private ViewPager viewpagerCoach1;
    private HomedataAdapterANew homedataAdapter;
    private List<UserImages> userImages;
    /**
     * Set to true when the server reports is_last as "0", and to false for any other value.
     */
    private boolean loading = false;
    private int PageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    /**
     * Maps each key of marketing_data_map to a one-element list holding that key's MarketingData;
     * the adapter receives this same map instance.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<>();
    String defaultPage = "1";

    private String msg;
    private String isPlan = "";
    /**
     * Category buckets filled in callMainApi from knowledge_posts; each holds references to the
     * same post objects.
     */
    private List<KnowledgePost> fitnessJourney;
    private List<KnowledgePost> Qna;
    private List<KnowledgePost> HealthTips;
    private List<KnowledgePost> Articals;


    /**
     * Order matters: initView creates rlvDataHome and initilizeList creates the lists before the
     * adapter is built around them, and callApi runs last so its responses fill lists the adapter
     * already holds.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout into the frameLayout provided by BaseActivityNew instead
        // of calling setContentView.
        getLayoutInflater().inflate(R.layout.activity_home_act_new, frameLayout);
        mContext = this;
        initView();
        initilizeList();
        setListeners();
        layoutManager = new PreCachingLayoutManager(mContext);
        // showTargetDialog runs only when the is_from_register preference is true.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
            showTargetDialog();
        }
        homedataAdapter = new HomedataAdapterANew(mContext, knowledge_posts, this, marketingDatas, userImages, stringKnowledgePostHashMap, initGlide(), this, msg);
        rlvDataHome.setAdapter(homedataAdapter);
        callApi();
    }

    /**
     * Glide.with(this) gives a request manager bound to this activity's lifecycle; the adapter
     * receives it with default request options.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this).setDefaultRequestOptions(options);
    }

    private void initilizeList() {
        knowledge_posts = new ArrayList<>();
        marketingDatas = new ArrayList<>();
        knowledge_postsSend = new ArrayList<>();
        userImages = new ArrayList<>();
        fitnessJourney = new ArrayList<>();
        Qna = new ArrayList<>();
        HealthTips = new ArrayList<>();
        Articals = new ArrayList<>();

    }

    private void initView() {
        CommonUtils.setToolbar(this, "Home");
        findViewById(R.id.ivBack).setVisibility(View.GONE);
        allUnSelected(1);

        rlvDataHome = findViewById(R.id.rlvDataHome);
        rlvDataHome.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        tvSupport = findViewById(R.id.tvSupport);

    }

    private void callApi() {

        // Fixed URL ending in "/0" after MARKETINGDATA2.
        String url = RequestURL.MARKETINGDATA2 + "/" + 0;
        CommonUtils.printApiLog(mContext, url);
        // A local blocking dialog, dismissed on each path of the listeners below (success, empty
        // body, exception and network error).
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        progressDialog.dismiss();
                        try {
                            if (response != null && response.toString().trim().length() > 0) {

                                // marketing_data_map is an object keyed by strings, not an array,
                                // so it is walked with keys() and each entry is copied field by
                                // field. A missing field makes getInt or getString throw
                                // JSONException; the catch then shows a toast, and callMainApi is
                                // never reached.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject marketingDataMap = jsonObject.getJSONObject("marketing_data_map");
                                Iterator<String> temp = marketingDataMap.keys();

                                while (temp.hasNext()) {
                                    String key = temp.next();
                                    marketingDatas.clear();
                                    JSONObject marketingData = marketingDataMap.getJSONObject(key);
                                    MarketingData marketingData1 = new MarketingData();
                                    // Integer fields are read as ints and stored as strings, e.g.
                                    // an id of 12 becomes "12".
                                    marketingData1.setId(String.valueOf(marketingData.getInt("id")));
                                    marketingData1.setUser_id(String.valueOf(marketingData.getInt("user_id")));
                                    marketingData1.setPosted_by_user_status(String.valueOf(marketingData.getInt("posted_by_user_status")));
                                    marketingData1.setIs_admin_approved(String.valueOf(marketingData.getInt("is_admin_approved")));
                                    marketingData1.setName(marketingData.getString("name"));
                                    marketingData1.setDescription(marketingData.getString("description"));
                                    marketingData1.setType(marketingData.getString("type"));
                                    marketingData1.setPrimary_goal(marketingData.getString("primary_goal"));
                                    marketingData1.setSecondary_goal(marketingData.getString("secondary_goal"));
                                    // Each element of the coachs array becomes a CoachNew;
                                    // first_name is stored through setName and last_name through
                                    // setLast_name.
                                    JSONArray coachArray = marketingData.getJSONArray("coachs");
                                    List<CoachNew> coachList = new ArrayList<>();

                                    for (int i = 0; i < coachArray.length(); i++) {
                                        JSONObject coachObject = coachArray.getJSONObject(i);
                                        CoachNew cn = new CoachNew();
                                        cn.setId(String.valueOf(coachObject.getInt("id")));
                                        cn.setName(coachObject.getString("first_name"));
                                        cn.setLast_name(coachObject.getString("last_name"));
                                        cn.setCoach_type(coachObject.getString("coach_type"));
                                        cn.setComplete_image(coachObject.getString("complete_image"));
                                        coachList.add(cn);
                                    }
                                    marketingData1.setCoachs(coachList);
                                    marketingData1.setCoachs_user_ids(marketingData.getString("coachs_user_ids"));
                                    marketingData1.setDescription(marketingData.getString("description"));
                                    marketingData1.setMessage(marketingData.getString("message"));
                                    marketingData1.setCreated_at(marketingData.getString("created_at"));
                                    marketingData1.setVideo_link(marketingData.getString("video_link"));

                                    marketingDatas.add(marketingData1);
                                    // Keys are unique within one JSON object, so each key is added
                                    // once per response; a key already in the map from an earlier
                                    // call keeps its first list.
                                    if (!stringKnowledgePostHashMap.containsKey(key)) {
                                        ArrayList<MarketingData> marketingDataArrayList = new ArrayList<>();
                                        marketingDataArrayList.add(marketingData1);
                                        stringKnowledgePostHashMap.put(key, marketingDataArrayList);
                                    }
                                }

                                // The same body is parsed a second time with Gson to read
                                // user_images, which are appended to the list the adapter already
                                // holds.
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.user_images != null && responseParser.user_images.size() > 0) {
                                        userImages.addAll(responseParser.user_images);
                                    }

                                    // Chaining here means the knowledge posts load only after the
                                    // marketing data has parsed without error and Gson returned a
                                    // non-null result.
                                    callMainApi();

                                }

                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    protected void initViews() {
        CommonUtils.setToolbar(this, "Home");
    }


    private void callMainApi() {
        // Page size is fixed at 20, so the first request ends in PageNo "1/20".
        String url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/" + 20;
        CommonUtils.printApiLog(mContext, url);
        // This uses the shared CommonUtils dialog, not the local ProgressDialog from callApi.
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        CommonUtils.disMissProgressDialog(mContext);
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                        knowledge_posts.addAll(responseParser.knowledge_posts);
                                    }
                                    // Walks the whole knowledge_posts list, including entries
                                    // added by earlier responses. The labels differ from other
                                    // screens: "Fitness Journey", "Q&A", "health tip" or
                                    // "health_tip", and "knowledge_post", all compared ignoring
                                    // case.
                                    for (int i = 0; i < knowledge_posts.size(); i++) {
                                        if (knowledge_posts.get(i).category2.equalsIgnoreCase("Fitness Journey")) {
                                            fitnessJourney.add(knowledge_posts.get(i));
                                        } else if (knowledge_posts.get(i).category2.equalsIgnoreCase("Q&A")) {
                                            Qna.add(knowledge_posts.get(i));
                                        } else if (knowledge_posts.get(i).category2.equalsIgnoreCase("health tip") | knowledge_posts.get(i).category2.equalsIgnoreCase("health_tip")) {
                                            HealthTips.add(knowledge_posts.get(i));
                                        } else if (knowledge_posts.get(i).category2.equalsIgnoreCase("knowledge_post")) {
                                            Articals.add(knowledge_posts.get(i));
                                        }
                                    }
                                    // A null is_last throws NullPointerException; the catch shows
                                    // a toast, and setData is not called.
                                    if (responseParser.is_last.equalsIgnoreCase("0")) {
                                        loading = true;
                                    } else {
                                        loading = false;
                                    }
                                    // Runs only when the list holds exactly 20 posts, e.g. a first
                                    // page of 20. One blank post is then inserted at index 0 of
                                    // knowledge_posts and of each category list, which brings
                                    // knowledge_posts to 21. With 19 or 21 posts nothing is
                                    // inserted.
                                    if (knowledge_posts.size() == 20) {

                                        // Every string field is set to "" and every list to an
                                        // empty list, so none of the placeholder's fields are
                                        // null.
                                        KnowledgePost knowledge_post = new KnowledgePost();
                                        knowledge_post.coachs = new ArrayList<>();
                                        knowledge_post.category2 = "";
                                        knowledge_post.images = new ArrayList<>();
                                        knowledge_post.id = "";
                                        knowledge_post.comments = new ArrayList<>();
                                        knowledge_post.post_type = "";
                                        knowledge_post.total_likes = "";
                                        knowledge_post.total_comments = "";
                                        knowledge_post.total_bookmarks = "";
                                        knowledge_post.is_like = "";
                                        knowledge_post.video_type = "";
                                        knowledge_post.entry_date = "";
                                        knowledge_post.post_type = "";
                                        knowledge_post.posted_by = new PostedBy();
                                        knowledge_postsSend.add(knowledge_post);
                                        // addAll(0, ...) inserts every entry then in
                                        // knowledge_postsSend, in order, ahead of the existing
                                        // posts.
                                        knowledge_posts.addAll(0, knowledge_postsSend);
                                        HealthTips.addAll(0, knowledge_postsSend);
                                        Qna.addAll(0, knowledge_postsSend);
                                        fitnessJourney.addAll(0, knowledge_postsSend);
                                        Articals.addAll(0, knowledge_postsSend);

                                    }
                                    setData();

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
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The adapter holds the same list objects that the responses fill, so a full notify is enough
     * to show new data.
     */
    private void setData() {
        homedataAdapter.notifyDataSetChanged();

    }

    private void showTargetDialog() {
    }

    @Override
    public void onClickvpw(int pos, String fitnessJourney) {

    }

    protected void setListeners() {

    }
}

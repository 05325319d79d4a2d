/*
 * Builds a home feed in two stages. It first fetches marketing data and user images, and only when
 * that response parses without an exception does it start loading paged knowledge posts into a
 * vertical list. The marketing body's marketing_data_map object is walked key by key into
 * MarketingData objects with their coaches, each stored in a map under its key, while Gson reads
 * user_images from the same body. Knowledge posts then load with 40 in each page URL and no
 * category filter. Each response appends to knowledge_posts and refreshes the adapter, and a
 * scroll listener asks for the next page while loading is true.
 */
package com.dortavel.Coach.coachModule;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.DefaultItemAnimator;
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
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.CoachNew;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.ExoPlayerRecyclerViewNeee;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeNewActivity extends BaseActivityNew {
    private ViewPager viewpagerCoach1;
    private PagerAdapter adapter2;
    /**
     * Filled from the user_images array of the marketing response. It is only appended to, never
     * cleared.
     */
    private List<UserImages> userImages;
    private ExoPlayerRecyclerViewNeee rlvHomeData;
    private HomedataAdapterNewone homedataAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    private List<KnowledgePost> knowledge_posts;
    /**
     * Cleared at the start of each key in callApi, so after a parse it holds only the entry built
     * for the last key visited.
     */
    private List<MarketingData> marketingDatas;
    private List<KnowledgePost> knowledge_postsSend;

    /**
     * Number of the knowledge-post page last requested, starting at 1. It goes up before each
     * scroll-triggered request and down again when a later page fails.
     */
    private int PageNo = 1;
    /**
     * Set only by a knowledge-post response with is_last "0" or by a failed later page. It is
     * cleared before each scroll-triggered request, so scrolling sends one page request at a time.
     */
    private boolean loading;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    /**
     * Maps each key of marketing_data_map to a one-element list holding the MarketingData built
     * from its value.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_new_act);
        // mContext must be set before getIds, which builds the LinearLayoutManager with it.
        // initilizeList must run before the adapter is built, since the adapter is given
        // knowledge_posts.
        mContext = this;
        getIds();
        initilizeList();
        // HomedataAdapterNewone never reads its activity, so none is passed.
        homedataAdapter = new HomedataAdapterNewone(mContext, knowledge_posts, null, Glide.with(this));
        rlvHomeData.setAdapter(homedataAdapter);
        setListners();
        // Only the marketing request is sent here. Page 1 of the posts is requested from its
        // success path, so if that response fails or does not parse, no posts load and loading
        // stays false, and scrolling fetches nothing.
        callApi();
        rlvHomeData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is visible
                if (loading) {
                    // With 5 rows on screen, the first at position 35, and 40 items loaded, 5 + 35
                    // >= 40, so the next page is requested. Clearing loading first keeps further
                    // scroll events from sending another.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        PageNo = PageNo + 1;
                        CommonUtils.savePreferencesString(mContext, "1", String.valueOf(PageNo));
                        callMainApi();
                    }
                }
            }
        });
        // getItemAnimator is not null here because getIds installed a DefaultItemAnimator. A zero
        // change duration makes change animations finish at once.
        rlvHomeData.getItemAnimator().setChangeDuration(0);
    }

    private void callMainApi() {
        // With PageNo 3, the URL is KNOWLEDGE_POST2 followed by 3/40, with no query string.
        String url = RequestURL.KNOWLEDGE_POST2+PageNo+"/40";
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        CommonUtils.disMissProgressDialog(mContext);
                        try {
                            if ((response != null) && (response.toString().trim().length() > 0)) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.knowledge_posts!=null && responseParser.knowledge_posts.size()>0){
                                      knowledge_posts.addAll(responseParser.knowledge_posts);
                                    }
                                    // Any value other than "0" leaves loading false, so no more
                                    // pages are fetched by scrolling. An empty body or a parse
                                    // exception also leaves it false.
                                    if (responseParser.is_last.equalsIgnoreCase("0")) {
                                        loading = true;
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
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                        // A failed later page sets PageNo back to the last page that loaded and
                        // sets loading, so the next scroll to the end asks for the same page
                        // again. A failed page 1 is not retried.
                        if (PageNo > 1) {
                            PageNo = PageNo - 1;
                            loading = true;
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setData() {
        homedataAdapter.notifyDataSetChanged();
    }

    private void callApi() {
        String url = RequestURL.MARKETINGDATA2 + "/" + "0";
        CommonUtils.printApiLog(mContext, url);
        // A local indeterminate dialog, separate from the one CommonUtils shows, so each path
        // below dismisses it itself: success, blank body, exception and network error.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        progressDialog.dismiss();
                        try {
                            if ((response != null) && (response.toString().trim().length() > 0)) {
                                // getJSONObject throws JSONException if marketing_data_map is
                                // missing or not an object. The catch below then shows the error
                                // toast, and the post list is never requested.
                                JSONObject jsontest = new JSONObject(response);
                                JSONObject jsonObject = jsontest.getJSONObject("marketing_data_map");
                                Iterator<String> stringIterator = jsonObject.keys();

                                // Each value must carry every field read below. A missing key or a
                                // non-numeric id makes getInt or getString throw, which abandons
                                // the whole parse and skips callMainApi.
                                while (stringIterator.hasNext()) {
                                    String key = stringIterator.next();
                                    marketingDatas.clear();
                                    JSONObject obj2 = jsonObject.getJSONObject(key);
                                    Log.e("hello", String.valueOf(obj2.getString("name")));
                                    MarketingData marketingData = new MarketingData();
                                    marketingData.setUser_id(String.valueOf(obj2.getInt("id")));
                                    marketingData.setUser_id(String.valueOf(obj2.getInt("user_id")));
                                    marketingData.setPosted_by_user_status(String.valueOf(obj2.getInt("posted_by_user_status")));
                                    marketingData.setIs_admin_approved(String.valueOf(obj2.getInt("is_admin_approved")));
                                    marketingData.setName(obj2.getString("name"));
                                    marketingData.setType(obj2.getString("type"));
                                    marketingData.setPrimary_goal(obj2.getString("primary_goal"));
                                    marketingData.setSecondary_goal(obj2.getString("secondary_goal"));
                                    // Each element of coachs becomes a CoachNew with id, first and
                                    // last name, coach type and image. An empty array gives an
                                    // empty coach list.
                                    JSONArray jsonArrayCoach = obj2.getJSONArray("coachs");
                                    List<CoachNew> coachNews = new ArrayList<>();
                                    for (int i2 = 0; i2 < jsonArrayCoach.length(); i2++) {
                                        JSONObject jsonObjectComplete2 = jsonArrayCoach.getJSONObject(i2);
                                        CoachNew coach = new CoachNew();
                                        coach.setId(String.valueOf(jsonObjectComplete2.getInt("id")));
                                        coach.setName(jsonObjectComplete2.getString("first_name"));
                                        coach.setLast_name(jsonObjectComplete2.getString("last_name"));
                                        coach.setCoach_type(jsonObjectComplete2.getString("coach_type"));
                                        coach.setComplete_image(jsonObjectComplete2.getString("complete_image"));
                                        coachNews.add(coach);
                                    }
                                    marketingData.setCoachs(coachNews);
                                    marketingData.setCoachs_user_ids(obj2.getString("coachs_user_ids"));
                                    marketingData.setDescription(obj2.getString("description"));
                                    marketingData.setMessage(obj2.getString("message"));
                                    marketingData.setCreated_at(obj2.getString("created_at"));
                                    marketingData.setVideo_link(obj2.getString("video_link"));
                                    marketingDatas.add(marketingData);
                                    if (!stringKnowledgePostHashMap.containsKey(key)) {   // keep the entry already stored under this key
                                        ArrayList<MarketingData> dataArrayList = new ArrayList<>();
                                        dataArrayList.add(marketingData);
                                        stringKnowledgePostHashMap.put(key, dataArrayList);
                                    }
                                }
                                // The same body is parsed a second time, with Gson, only to pick
                                // up user_images. The map built above comes from the hand-walked
                                // JSON, not from this object.
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.user_images != null && responseParser.user_images.size() > 0) {
                                        userImages.addAll(responseParser.user_images);
                                    }
                                    // Page 1 of the knowledge posts is requested only here, after
                                    // both parses of the marketing body have succeeded.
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
                    public void onErrorResponse(com.android.volley.VolleyError error) {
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
        // The first attempt times out after 5 seconds. Volley then retries up to two more times,
        // growing the timeout by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void initilizeList() {
        knowledge_posts = new ArrayList<>();
        marketingDatas = new ArrayList<>();
        knowledge_postsSend = new ArrayList<>();
        userImages = new ArrayList<>();
    }

    private void getIds() {
        rlvHomeData = findViewById(R.id.rlvData);
        rlvHomeData.setNestedScrollingEnabled(false);
        rlvHomeData.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvHomeData.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlvHomeData.setNestedScrollingEnabled(false);
        rlvHomeData.setHasFixedSize(true);
        // A view cache of 40 rows matches the 40 given in each page URL.
        rlvHomeData.setItemViewCacheSize(40);
        rlvHomeData.setLayoutManager(linearLayoutManager);
    }

    private void setListners() {

    }

}

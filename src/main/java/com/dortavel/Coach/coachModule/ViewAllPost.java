/*
 * Shows posts in a three-column grid, keeping only fitness-journey, health-tip and knowledge-post
 * categories. onCreate builds the lists and binds ProfileAdapterView to fitnessJourney, then calls
 * callHomeApi. That call sends a Volley GET with a bearer token, parses the reply with Gson and
 * copies the posts into knowledge_posts and knowledge_postsSecond. It then appends the posts with
 * an accepted category2 to fitnessJourney and notifies the adapter.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewAllPost extends BaseActivity2 {
    private Context mContext;
    private RecyclerView rlvDataProfile;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backing list of the grid adapter; the response handler only appends to it, and the adapter
     * sees the changes through notifyDataSetChanged.
     */
    private List<KnowledgePost> fitnessJourney;
    private List<KnowledgePost> knowledge_posts;
    private List<KnowledgePost> knowledge_postsSecond;
    private ProfileAdapterView profileAdapterView;
    /**
     * Comma-separated categories sent as the category2 query value. "%26" is the percent-encoded
     * "&", and the spaces are encoded later in callHomeApi.
     */
    private String all = "Fitness Journey,q%26a,health_tip,Health Tip,knowledge_post,Knowledge Post";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_post);
        mContext=this;
        initViews();
        initilizeList();
        // The adapter wraps fitnessJourney directly, so the lists must be initialised before this
        // line.
        profileAdapterView=new ProfileAdapterView(mContext,fitnessJourney);
        rlvDataProfile.setAdapter(profileAdapterView);
        callHomeApi();
    }

    private void initilizeList(){
        fitnessJourney=new ArrayList<>();
        knowledge_posts=new ArrayList<>();
        knowledge_postsSecond=new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rlvDataProfile=findViewById(R.id.rlvDataProfile);
        // GridLayoutManager extends LinearLayoutManager, so it fits this field; the span count of
        // 3 gives three columns.
        linearLayoutManager = new GridLayoutManager(mContext, 3);
        rlvDataProfile.setLayoutManager(linearLayoutManager);
    }

    private void callHomeApi(){
        // "\\s" matches any whitespace, so "Fitness Journey" becomes "Fitness%20Journey" before
        // going into the URL.
        String all1 =all.replaceAll("\\s","%20");
        String homeURl= RequestURL.KNOWLEDGE_POST2+"1/180?category2="+all1+"&user_id="+CommonUtils.getPreferencesString(mContext,"0");
        CommonUtils.printApiLog(mContext,homeURl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, homeURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(ViewAllPost.this.mContext,response);
                try {
                    if (response != null && response.toString().trim().length()>0) {
                        ResponseParser _jsonParser = new Gson().fromJson(response, ResponseParser.class);
                        if (_jsonParser != null) {

                        // Only knowledge_postsSecond is cleared, so the loop below scans just this
                        // response. knowledge_posts and fitnessJourney keep what they already held
                        // and are appended to.
                        knowledge_postsSecond.clear();
                        if (_jsonParser.knowledge_posts != null && _jsonParser.knowledge_posts.size() > 0) {
                            knowledge_posts.addAll(_jsonParser.knowledge_posts);
                            knowledge_postsSecond.addAll(_jsonParser.knowledge_posts);
                        }
                            for (int i = 0; i < knowledge_postsSecond.size(); i++) {
                                // Six values are accepted, ignoring case: the spaced and the
                                // underscore forms of three categories. For example, "HEALTH_TIP"
                                // is kept, while "q&a", though requested in the URL, is dropped. A
                                // post with a null category2 throws here, and the catch below then
                                // shows something_went_wrong.
                                if (knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Fitness Journey") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("fitness_journey") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Health tip") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("health_tip") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("Knowledge post") || knowledge_postsSecond.get(i).category2.equalsIgnoreCase("knowledge_post")) {
                                    fitnessJourney.add(knowledge_postsSecond.get(i));
                                }
                            }
                            // Notified only when the body parsed to a non-null object, even when
                            // no post matched.
                            profileAdapterView.notifyDataSetChanged();
                        }
                    } else{
                        CommonUtils.showToast(ViewAllPost.this.mContext,mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(ViewAllPost.this.mContext,mContext.getString(R.string.something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors go to CommonUtils.handleResponseFailure, not to the
                // toasts used for parse problems.
                CommonUtils.handleResponseFailure(ViewAllPost.this.mContext,error);
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from the "tokenAuth" preference when Volley asks for headers
                // and sent as "Bearer <token>".
                headers.put("Authorization", "Bearer "+ CommonUtils.getPreferencesString(mContext,"tokenAuth"));
                return headers;
            }
        };

        // Per Volley's DefaultRetryPolicy: a 5000 ms initial timeout, up to 2 retries, and the
        // default backoff multiplier growing the timeout on each retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request is run on the app-wide queue held by AppController; the listeners above fire
        // when it completes.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
}

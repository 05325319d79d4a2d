/*
 * Loads the first page of knowledge posts from the server, sorts them into per-category lists and
 * feeds the combined list to a video-playing RecyclerView. Two steps must happen before the
 * request runs: onAttach stores the context and onCreateView builds the empty lists, and both the
 * request callbacks and the list handling use them. The response is parsed with Gson into
 * ResponseParser, and any error while handling it ends in a generic error toast.
 */
package com.dortavel.Coaching.Activities.Subscribed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.Coach.coachModule.TestAdapterForVideo;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.DemoAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.recyclerUtils.VideoPlayerRecyclerAdapter1;
import com.dortavel.utils.recyclerUtils.VideoPlayerRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoFragment extends Fragment {
    /**
     * Set in onAttach and used for preferences, dialogs, toasts and the adapter.
     */
    private Context context;
    /**
     * Combined feed handed to the video RecyclerView; it starts with one locally built post
     * followed by all posts from the server.
     */
    private List<KnowledgePost> knowledge_posts;
    private List<KnowledgePost> All;
    private List<KnowledgePost> QNA;
    private List<KnowledgePost> HealthTips;
    private List<KnowledgePost> HealthTipsArticals;
    private List<KnowledgePost> Workouts;
    private List<KnowledgePost> Recips;
    private List<KnowledgePost> FitnessJ;
    /**
     * Paging values are appended to the URL as strings, so the first page of ten items is
     * requested.
     */
    private String pageNo = "1";
    private String noOfItem = "10";
    private DemoAdapter demoAdapter;
    private VideoPlayerRecyclerView mRecyclerView;


    private TestAdapterForVideo testAdapterForVideo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static DemoFragment newInstance() {
        DemoFragment fragment = new DemoFragment();
        Bundle arg = new Bundle();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Creating the lists here, each time the view is made, gives the response handler non-null
        // lists to clear and fill.
        View view = inflater.inflate(R.layout.all_fitness_item, container, false);
        initilizeList();

        return view;
    }

    private void initilizeList() {
        // The feed list and the category lists are all ArrayList instances, which the later casts
        // to ArrayList depend on.
        knowledge_posts = new ArrayList<>();
        All = new ArrayList<>();
        QNA = new ArrayList<>();
        HealthTips = new ArrayList<>();
        HealthTipsArticals = new ArrayList<>();
        Workouts = new ArrayList<>();
        Recips = new ArrayList<>();
        FitnessJ = new ArrayList<>();
    }

    private void callMainApi() {
        // With the default paging values the path ends in "1/10" after the KNOWLEDGE_POST2 base.
        String URL = RequestURL.KNOWLEDGE_POST2 + pageNo + "/" + noOfItem;
        CommonUtils.printApiLog(context, URL);
        CommonUtils.showProgressDialog(context);


        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(context, response);
                        CommonUtils.disMissProgressDialog(context);
                        try {
                            // An empty or whitespace-only body is treated as no data and reported
                            // with a toast instead of being parsed.
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {

                                    // These lists are cleared before refilling so a repeated
                                    // response does not add their posts twice.
                                    knowledge_posts.clear();
                                    HealthTips.clear();
                                    All.clear();
                                    FitnessJ.clear();
                                    HealthTipsArticals.clear();
                                    // A locally built post with only a few fields set is placed
                                    // first in the feed, ahead of the server posts.
                                    KnowledgePost knowledgePost = new KnowledgePost();
                                    knowledgePost.category2 = "sa";
                                    knowledgePost.video_type = "";
                                    knowledgePost.id = "";
                                    knowledgePost.video_type = "";
                                    knowledgePost.video_type = "";
                                    knowledge_posts.add(knowledgePost);


                                    if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {

                                        knowledge_posts.addAll(responseParser.knowledge_posts);

                                        // Each post is matched on category2 ignoring case:
                                        // "health_tip" goes to HealthTips, "knowledge_post" to
                                        // HealthTipsArticals, "q_a" to QNA and "fitness_journey"
                                        // to FitnessJ. Other categories appear only in the
                                        // combined feed. A post whose category2 is null throws
                                        // here, and the catch below turns that into the generic
                                        // error toast.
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
                                    // The same feed list goes to both the recycler view and its
                                    // adapter, along with a Glide request manager for image
                                    // loading.
                                    mRecyclerView.setMediaObjects((ArrayList<KnowledgePost>) knowledge_posts);
                                    VideoPlayerRecyclerAdapter1 videoPlayerRecyclerAdapter = new VideoPlayerRecyclerAdapter1((ArrayList<KnowledgePost>) knowledge_posts, initGlide(), context, this);
                                    mRecyclerView.setAdapter(videoPlayerRecyclerAdapter);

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
            public void onErrorResponse(VolleyError volleyError) {
                CommonUtils.handleResponseFailure(context, volleyError);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The saved "tokenAuth" preference is sent as a Bearer token.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };

        // Each attempt waits 5000 ms, with up to 2 retries and Volley's default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private RequestManager initGlide() {
        // The same add icon is shown while an image loads and when it fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.addicon)
                .error(R.mipmap.addicon);

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }
}

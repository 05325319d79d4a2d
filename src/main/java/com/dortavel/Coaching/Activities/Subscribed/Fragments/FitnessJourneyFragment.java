/*
 * Loads posts in the "Fitness Journey" category one page at a time into a single list shown by a
 * RecyclerView. callMainApi requests page PageNo, appends the returned posts and sets loading from
 * the server's is_last flag. The scroll listener requests the next page when the user scrolls down
 * to the last item while loading is true. A failed request for a later page rolls PageNo back so
 * the same page is requested again.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FitnessJourneyFragment extends BaseFragment2 {

    private RecyclerView rlvTopPosts;
    private Context mContext;
    private TopFragmentAdapter topFragmentAdapter;
    /**
     * Category sent in the query string; callMainApi encodes each whitespace character as %20.
     */
    private String all = "Fitness Journey";
    private List<KnowledgePost> knowledge_postsSecond;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One-based page counter; it is reset in onCreateView so a recreated view starts again from
     * page 1.
     */
    private int PageNo=1;
    private boolean loading;
    private NestedScrollView nestedScroll;
    /**
     * Scroll measurements reused by the scroll listener on every call.
     */
    private int visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_post_frag, container, false);
        initViews(view);
        initilizeList();
        PageNo=1;
        setListeners();
        // The request is only queued here. Volley delivers the response on the main thread after
        // onCreateView returns, by which time topFragmentAdapter below has been assigned.
        callMainApi();
        // The adapter shares knowledge_postsSecond, so pages appended in callMainApi appear after
        // notifyDataSetChanged.
        topFragmentAdapter = new TopFragmentAdapter(mContext, knowledge_postsSecond, initGlide());
        rlvTopPosts.setAdapter(topFragmentAdapter);
        rlvTopPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // loading is true only while more pages exist and no request is pending. It is
                // cleared before each request so fast scrolling cannot fetch the same page twice.
                // A failed next-page request sets it back to true so scrolling retries that page.
                if (loading) {
                    // Only downward scrolling can trigger a load.
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Fires when the last item is on screen. For example, 5 visible children
                        // starting at position 45 of 50 items gives 50 >= 50, so page 2 is
                        // requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            PageNo=PageNo+1;
                            callMainApi();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Glide request manager tied to the hosting activity with default (empty) options, passed to
     * the adapter for loading images.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();

        return Glide.with(getActivity())
                .setDefaultRequestOptions(options);
    }

    private void callMainApi() {
        // The path ends with the page number followed by "/50", and the query adds the category
        // and the is_admin_approved filter.
        String url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/50?category2=" + all.replaceAll("\\s", "%20") + "&is_admin_approved=0,1";
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                // Posts are appended, never cleared, so each page adds to those
                                // already shown.
                                knowledge_postsSecond.addAll(responseParser.knowledge_posts);
                            }
                            topFragmentAdapter.notifyDataSetChanged();
                            // "0" means more pages remain, so scrolling may load again. Any other
                            // value stops paging. A missing is_last throws and is caught below
                            // with the error toast.
                            if (responseParser.is_last.equalsIgnoreCase("0")) {
                                loading = true;
                            } else {
                                loading = false;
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Rolls back the page that failed and re-enables loading so the next scroll
                // requests it again. A failure on page 1 leaves loading false.
                if (PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // 5000 ms timeout, up to 2 retries, with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void initilizeList() {
        knowledge_postsSecond = new ArrayList<>();
    }


    /**
     * Called after every successful page and currently does nothing.
     */
    private void setData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initViews(View view) {
        // The layout manager is kept in a field because the scroll listener reads its counts and
        // positions.
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvTopPosts = view.findViewById(R.id.rlvTopPosts);
        rlvTopPosts.setLayoutManager(linearLayoutManager);
    }


    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}

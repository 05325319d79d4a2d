/*
 * Shows admin-approved knowledge posts in the "result" category in a list that loads more pages as
 * the user scrolls. callMainApi requests one page of 50 posts and appends it. The loading flag,
 * set from the response's is_last value, gates the scroll listener so that the listener never has
 * more than one next-page request pending. PageNo is advanced before a scroll-triggered request
 * and moved back if that request fails.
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

public class ClientResultsFragment extends BaseFragment2 {
    private Context mContext;
    private TopFragmentAdapter topFragmentAdapter;
    private List<KnowledgePost> knowledge_postsSecond;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView rlvTopPosts;

    /**
     * Sent as category1; any spaces in it are replaced by %20 when the URL is built.
     */
    private String all ="result";
    /**
     * One-based page index, advanced by the scroll listener and moved back on a failed request.
     */
    private int PageNo = 1,visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0;
    /**
     * True only while another page exists and no scroll-triggered page request is in flight.
     */
    private boolean loading = false;
    private NestedScrollView nestedScroll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_post_frag, container, false);
        initViews(view);
        initilizeList();
        setListeners();

        // The request is queued before the adapter exists; Volley delivers the response on the
        // main thread, which cannot happen until onCreateView has returned, and by then the
        // adapter is set.
        callMainApi();
        topFragmentAdapter = new TopFragmentAdapter(mContext, knowledge_postsSecond, initGlide());

        rlvTopPosts.setAdapter(topFragmentAdapter);
        rlvTopPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Load the next page once the end of the list is reached while scrolling down
                if (loading){
                    // A positive dy means a downward scroll; upward scrolls never trigger a load.
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        // Example: 5 rows visible, first visible index 45, and 50 loaded gives 5 +
                        // 45 >= 50, so page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the call so that further scroll events do not request
                            // the same page again.
                            loading = false;
                            PageNo = PageNo+1;
                            callMainApi();

                        }
                    }
                }
            }
        });
        return view;
    }

    private RequestManager initGlide() {
        RequestOptions option = new RequestOptions();
        // Glide is tied to the host activity, so getActivity() must be non-null, which holds while
        // the view is being created.
        return Glide.with(getActivity()).setDefaultRequestOptions(option);
    }

    private void callMainApi() {
        // For page 2 the URL is the base followed by "2/50?category1=result&is_admin_approved=1".
        String url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/50?category1=" + all.replaceAll("\\s", "%20")+"&is_admin_approved=1";
        CommonUtils.printApiLog(mContext,url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser row = new Gson().fromJson(response, ResponseParser.class);
                        if (row != null) {
                            if (row.knowledge_posts != null && row.knowledge_posts.size() > 0) {
                                // Posts are appended, so pages build up in the order their
                                // responses arrive.
                                knowledge_postsSecond.addAll(row.knowledge_posts);
                            }
                            topFragmentAdapter.notifyDataSetChanged();
                            // An is_last of "0" re-enables paging and any other value stops it; a
                            // missing is_last throws into the catch and leaves loading false.
                            if (row.is_last.equalsIgnoreCase("0"))
                                loading=true;
                            else  loading=false;
                            setData();
                        }

                    } else
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Moves back to the failed page and re-enables paging so the next scroll retries
                // it; a failed first page changes nothing, so loading stays as it was.
                if (PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " +CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // Five-second timeout, up to 2 retries, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }



    private void initilizeList() {
        knowledge_postsSecond = new ArrayList<>();
        // Restarts paging from the first page together with the new empty list.
        PageNo = 1;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initViews(View view) {
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvTopPosts = view.findViewById(R.id.rlvTopPosts);
        rlvTopPosts.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    private void setData(){

    }

}

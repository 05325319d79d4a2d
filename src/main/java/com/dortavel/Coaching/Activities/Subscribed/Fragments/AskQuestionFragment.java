/*
 * Each new view starts again from page 1 with an empty list, builds the adapter over that list and
 * fetches the first page. Later pages are fetched by the scroll listener. The loading flag links
 * the two: a reply sets it from is_last, and the scroll listener clears it before asking for the
 * next page, so scrolling never starts a second page request while one is pending. A failed
 * request for a later page moves the page number back and sets the flag again, so the next scroll
 * asks for the same page. Every request carries the stored tokenAuth as a bearer header.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dortavel.Coach.coachModule.PostContentActivity;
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

/**
 * "Ask a question" tab of the home feed: the posts of category2 "Q&A", 50 a page, in
 * AskQuestionAdapter (whose first row holds the ask box), the next page loading when the list is
 * scrolled to its end. While there is no question yet, an "Ask a question" button opens the
 * composer instead.
 */
public class AskQuestionFragment extends BaseFragment2 {

    private Context mContext;
    private RecyclerView rlvQuestions;
    private Button btnAskQuestion;
    private LinearLayoutManager linearLayoutManager;
    private AskQuestionAdapter askQuestionAdapter;
    private List<KnowledgePost> knowledgePosts;
    /**
     * One-based page number that goes into the URL path. It always holds the page most recently
     * asked for.
     */
    private int PageNo = 1;
    /**
     * Starts false, so no scroll can request a page before the first reply has said whether more
     * pages exist.
     */
    private boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_question, container, false);
        // A new list on every onCreateView, so a recreated view fetches from page 1 instead of
        // appending to the old posts.
        knowledgePosts = new ArrayList<>();
        PageNo = 1;
        initViews(view);
        setListeners();
        // mContext is already set here because onAttach runs before onCreateView.
        askQuestionAdapter = new AskQuestionAdapter(mContext, knowledgePosts, initGlide());
        rlvQuestions.setAdapter(askQuestionAdapter);
        callMainApi();
        return view;
    }

    /**
     * The Glide request manager is tied to the host activity and is handed to the adapter.
     */
    private RequestManager initGlide() {
        return Glide.with(getActivity()).setDefaultRequestOptions(new RequestOptions());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initViews(View view) {
        rlvQuestions = view.findViewById(R.id.rlvQuestions);
        btnAskQuestion = view.findViewById(R.id.btnAskQuestion);
        // Kept in a field because the scroll listener reads its child and item counts.
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvQuestions.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListeners() {
        btnAskQuestion.setOnClickListener(this);
        rlvQuestions.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // loading is true only while more pages exist and none is being fetched.
                if (loading && dy > 0) {
                    // Worked case: with 6 rows visible, the first visible at position 44 and 50
                    // items in all, 6 + 44 = 50 >= 50, so page PageNo + 1 is requested.
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        // Cleared before the call so that the scroll events arriving while the
                        // request is out do not ask for the same page again.
                        loading = false;
                        PageNo = PageNo + 1;
                        callMainApi();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAskQuestion:
                Intent intent = new Intent(mContext, PostContentActivity.class);
                intent.putExtra("fromWhere", "Q&A");
                startActivity(intent);
                break;
        }
    }

    /**
     * GET KNOWLEDGE_POST2 + page + "/50?category2=Q%26A&is_admin_approved=0,1"; reads
     * knowledge_posts and is_last ("0" while more pages exist).
     */
    private void callMainApi() {
        // For page 3 the path ends "3/50?category2=Q%26A&is_admin_approved=0,1". "%26" is an
        // encoded "&", so the server reads "Q&A" as a single value instead of splitting the query
        // there.
        String url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/50?category2=Q%26A&is_admin_approved=0,1";
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            if (responseParser.knowledge_posts != null) {
                                // Posts are appended and never replaced, so pages pile up in the
                                // order their replies arrive.
                                knowledgePosts.addAll(responseParser.knowledge_posts);
                            }
                            askQuestionAdapter.notifyDataSetChanged();
                            // The ask button shows only while no post has been loaded at all. The
                            // first page that brings any post hides it.
                            btnAskQuestion.setVisibility(knowledgePosts.isEmpty() ? View.VISIBLE : View.GONE);
                            // Any is_last other than "0", null included, stops paging, because the
                            // literal is the receiver of equalsIgnoreCase.
                            loading = "0".equalsIgnoreCase(responseParser.is_last);
                        }
                    } else {
                        // An empty reply leaves loading false, so scrolling fetches nothing more
                        // until the view is created again.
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
                // This undoes the page step that the scroll listener made. For example, a failed
                // page 3 sets PageNo back to 2, and the next scroll asks for 3 again. If page 1
                // fails, nothing is rolled back and loading stays false.
                if (PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Each try times out after 5000 ms, with up to 2 retries and Volley's default backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}

/*
 * Fragment that shows server-side knowledge posts in the health-tip categories as a vertically
 * scrolling list, fetched page by page with Volley at fifty posts per request. onCreateView sets
 * up the list, resets the paging state, sends the request for page one and attaches a scroll
 * listener that requests the next page once the last row is on screen. The response handler
 * appends posts to the list the adapter wraps and sets the loading flag from the server's is_last
 * field. The error handler steps the page number back so the failed page is asked for again. The
 * PageNo and loading fields are shared across the scroll listener and both handlers.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Healthtipsa extends BaseFragment2 implements AdapterClickListner14,AdapterClickListner3 {
    private RecyclerView rlvHealttips;
    private Context mContext;
    private LinearLayoutManager linearLayoutManagerUser;
    private HealthtipsAdapter healthtipsAdapter;
    private List<KnowledgePost> knowledge_postsSend;
    private List<KnowledgePost> knowledge_posts,knowledge_postFinal,knowledge_postsSecond;
    /**
     * One-based page index that goes into the URL; the scroll listener raises it by one and a
     * failed request lowers it again.
     */
    private int PageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    private boolean loading;
    /**
     * Category filter sent as category2; before the request is built, whitespace is replaced with
     * %20, giving "health_tip,Health%20Tip".
     */
    private String all="health_tip,Health Tip";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.health_tips_act, container, false);

        initViews(view);
        // The fromWhere argument is handed to the adapter and stays an empty string when the
        // fragment has no arguments.
        final Bundle bundle = getArguments();
        String fromwhere = "";
        if (bundle != null) {
            fromwhere = bundle.getString("fromWhere", "");
        }


        setListeners();
        // Must run before callMainApi and before the adapter is built, because the response
        // appends to these lists and the adapter is given knowledge_postsSecond itself.
        initilizeList();
        // Volley delivers the response on the main thread only after onCreateView returns, so
        // healthtipsAdapter is already assigned when the handler calls notifyDataSetChanged.
        callMainApi();
        rlvHealttips.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // loading is true while the last response reported more pages, or after a failed
                // next-page request, which is then retried. It is cleared before the next request
                // so further scrolling cannot queue the same page again.
                if (loading) {
                    if (dy > 0) //check for scroll down
                    {


                        visibleItemCount = linearLayoutManagerUser.getChildCount();
                        totalItemCount = linearLayoutManagerUser.getItemCount();
                        pastVisiblesItems = linearLayoutManagerUser.findFirstVisibleItemPosition();

                        // Example: with eight rows on screen, the first at position 42 and 50 rows
                        // loaded, 8 + 42 >= 50, so page 2 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            PageNo += 1;
                            callMainApi();
                        }
                    }
                }
            }
        });
        // The adapter holds knowledge_postsSecond directly, so posts appended to it appear after
        // notifyDataSetChanged without a new adapter.
        healthtipsAdapter = new HealthtipsAdapter(mContext, knowledge_postsSecond, initGlide(),fromwhere);
        rlvHealttips.setAdapter(healthtipsAdapter);


        return view;



    }

    @Override
    protected void initViews(View view) {
        rlvHealttips = (RecyclerView) view.findViewById(R.id.rlvHealttips);
        // Fixed size lets RecyclerView skip re-measuring itself when rows change, because the
        // adapter's content does not alter its dimensions.
        rlvHealttips.setHasFixedSize(true);
        rlvHealttips.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManagerUser = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvHealttips.setLayoutManager(linearLayoutManagerUser);


    }

    /**
     * Builds a Glide RequestManager tied to the attached context with empty default options; the
     * adapter uses it for image loading.
     */
    private RequestManager initGlide() {


        RequestOptions options = new RequestOptions();

        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListeners() {

    }

    private void setData() {

    }


    private void initilizeList() {
        PageNo = 1;
        knowledge_postsSend = new ArrayList<>();
        knowledge_posts = new ArrayList<>();
        knowledge_postsSecond=new ArrayList<>();
    }

    private void callMainApi() {

// For page 1 this yields the KNOWLEDGE_POST2 base followed by
// "1/50?category2=health_tip,Health%20Tip&is_admin_approved=0,1".
String url = RequestURL.KNOWLEDGE_POST2 + PageNo + "/" + 50 + "?category2=" + (all.replaceAll("\\s", "%20")) + "&is_admin_approved=" + "0,1";

        CommonUtils.printApiLog(mContext, url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    // An empty or blank body is treated as no data and shows a toast instead of
                    // parsing.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {


                            // Posts go into two lists. Only knowledge_postsSecond is displayed.
                            if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {
                                knowledge_posts.addAll(responseParser.knowledge_posts);
                                knowledge_postsSecond.addAll(responseParser.knowledge_posts);

                            }
                            // An is_last of "0" means more pages exist, which re-arms the scroll
                            // listener. Any other value stops further page requests.
                            if (responseParser.is_last.equalsIgnoreCase("0"))
                                loading = true;
                            else
                                loading = false;
                            healthtipsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Any exception while parsing or updating the list falls through to the
                        // catch, which shows the generic error toast.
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
                // When page n > 1 fails, the index returns to n - 1 and loading is re-armed, so
                // the next scroll down asks for page n again. A failure on page 1 leaves loading
                // false, so scrolling does not retry it.
                if (PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The bearer token is read from the tokenAuth preference each time a request is
                // sent.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

        };
        // A five-second timeout with up to two retries and Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onClickvpw(int position_value, String events_value) {
    }

    @Override
    public void onClickEdit(String kno_value, String youtubeID) {

    }
}

/*
 * Shows a paged list of client results that are downloaded from the server and shown in a
 * RecyclerView with a shimmer placeholder. callApi sends a GET request for page PageNo, 40 items
 * at a time, with a bearer token. Entries of type "result" or "image testimonial" are appended to
 * marketingDatas, the list that ClientResultAdapterNewA displays. The scroll listener and the
 * response handlers share the loading flag and PageNo: a non-empty page enables the next fetch,
 * reaching the bottom requests the next page, and a failed request rolls the page back.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.ClientResultAdapterNewA;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Testimonials;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestimonialActivity extends BaseActivity2 {

    private RecyclerView rlvTestimonialsList;
    private Context mContext;
    private List<Testimonials> testimonialses;
    private List<UserImages> userImages;
    private List<MarketingData> marketingDatas;
    private List<MarketingData> marketingDatasnew;

    private TextView tvHeader;
    private TestimonialAdapter testimonialAdapter;
    private ImageView ivBack;
    private ShimmerFrameLayout shimmerViewContainer;
    private CleverTapAPI cleverTapDefaultInstance;
    AppEventsLogger appEventsLogger;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ClientResultAdapterNewA clientResultAdapterNewA;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page size, sent as the last path segment of the list URL.
     */
    private HashMap<String, ArrayList<MarketingData>> stringKnowledgePostHashMap = new HashMap<>();
    private String itemInPage = "40";
    /**
     * True only when the last page returned data and no next-page request is pending, so scrolling
     * can trigger at most one new request at a time.
     */
    private boolean loading = false;
    /**
     * One-based page index. The scroll listener advances it and a failed request for a later page
     * moves it back.
     */
    private int PageNo = 1;
    /**
     * Scroll metrics from the layout manager, refreshed on every scroll event while loading is
     * true.
     */
    private int visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_testimonials);
        mContext = this;
        cleverTapDefaultInstance = CleverTapAPI.getDefaultInstance(mContext);
        initViews();
        initilizeList();
        setAdapter();
        setListeners();
        CommonUtils.logDortavelEvent(mFirebaseAnalytics, appEventsLogger, mContext, "View_success_story", cleverTapDefaultInstance);

        // The adapter is given marketingDatas, the list callApi appends to, so initilizeList must
        // run before this line or the adapter would receive null.
        clientResultAdapterNewA = new ClientResultAdapterNewA(mContext, marketingDatas);
        rlvTestimonialsList.setAdapter(clientResultAdapterNewA);

        rlvTestimonialsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loading) {

                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                    // Example: with 8 rows on screen, the first visible at position 32 and 40
                    // items in total, 8 + 32 >= 40, so page 2 is requested; clearing loading first
                    // stops further scroll events from requesting it again.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        //End is reached, so retrieve the next page.
                        loading = false;
                        PageNo = PageNo + 1;


                        // The new page number is stored in preferences under the key "1" before
                        // the request goes out.
                        CommonUtils.savePreferencesString(mContext, "1", String.valueOf(PageNo));
                        callApi();
                    }
                }
            }

        });
        // Loads page 1. Later pages are requested only through the scroll listener.
        callApi();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the placeholder animation runs only while the activity is in the
        // foreground.
        shimmerViewContainer.startShimmerAnimation();

    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();

        super.onPause();
    }

    private void callApi() {
        // The URL is the base MARKETINGDATA3 followed by the stored "userSelected" value, then "/"
        // + PageNo + "/40", e.g. ".../<selected>/3/40" for page 3.
        String TestimonialListUrl = RequestURL.MARKETINGDATA3 + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + PageNo + "/" + itemInPage;
        CommonUtils.printApiLog(mContext, TestimonialListUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, TestimonialListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        // The placeholder is hidden as soon as any response arrives, including an
                        // empty or unparsable one.
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);

                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (null != responseParser) {
                                    // A non-empty page turns paging on, and an empty page turns it
                                    // off for good, which ends fetching at the last page.
                                    if (null != responseParser.marketing_data && responseParser.marketing_data.size() > 0) {
                                        loading = true;
                                        for (int i = 0; i < responseParser.marketing_data.size(); i++) {
                                            // Other types are skipped, so a page of 40 entries can
                                            // add fewer than 40 rows. An entry with a null type
                                            // throws here and falls into the catch below, and the
                                            // entries already added stay.
                                            if (responseParser.marketing_data.get(i).type.equalsIgnoreCase("result") ||
                                                    responseParser.marketing_data.get(i).type.equalsIgnoreCase("image testimonial")) {
                                                marketingDatas.add(responseParser.marketing_data.get(i));
                                            }
                                            // Runs once per entry, so the adapter is refreshed
                                            // after every item of the page, whether or not the
                                            // item was added.
                                            clientResultAdapterNewA.notifyDataSetChanged();

                                        }
                                    } else {
                                        loading = false;
                                    }

                                }
                            } else {
                                // An empty body leaves loading and PageNo unchanged and only shows
                                // a toast.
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
                // A failed next-page request sets the paging flag back, so scrolling retries that
                // page.
                if (PageNo > 1) {
                    PageNo = PageNo - 1;
                    loading = true;
                }
                // Failure hides the placeholder the same way success does, so the shimmer never
                // stays up after a request ends.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The token is read from preferences when Volley builds the headers, so the value
                // current at send time is used.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return params;
            }
        };
        // 5000 ms initial timeout, up to 2 retries, with Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Returns a Glide RequestManager for this activity with empty default request options.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * All four lists start empty. Only marketingDatas is filled by the paging flow shown here.
     */
    private void initilizeList() {
        testimonialses = new ArrayList<>();
        marketingDatasnew = new ArrayList<>();
        userImages = new ArrayList<>();
        marketingDatas = new ArrayList<>();

    }

    /**
     * Fetches dashboard data with the same token header and retry policy, appends any testimonials
     * to testimonialses and refreshes testimonialAdapter. An exception inside the handler is
     * caught and shown as the generic error toast.
     */
    private void callMainApi() {
        String url = RequestURL.GET_DASHBORD_DATA;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);

                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response.toString(), ResponseParser.class);
                                if (null != responseParser) {

                                    if (null != responseParser.testimonials && responseParser.testimonials.size() > 0) {
                                        testimonialses.addAll(responseParser.testimonials);
                                    }
                                    testimonialAdapter.notifyDataSetChanged();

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

            // Failures of the dashboard request are ignored: no toast and no state change.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    protected void initViews() {
        rlvTestimonialsList = findViewById(R.id.rlvTestimonialsList);
        tvHeader = findViewById(R.id.tvHeader);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        tvHeader.setText("Client Results");
        // Vertical, non-reversed layout. This same instance supplies the child count and positions
        // the scroll listener reads.
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvTestimonialsList.setLayoutManager(linearLayoutManager);
        ivBack = findViewById(R.id.ivBack11);
        // The back arrow drawable is tinted with the white color using MULTIPLY before it is set
        // on ivBack.
        Drawable menu_icon = mContext.getResources().getDrawable(R.drawable.back_black);
        menu_icon.setColorFilter(new PorterDuffColorFilter(mContext.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY));
        ivBack.setImageDrawable(menu_icon);


    }

    @Override
    protected void setListeners() {
        ivBack.setOnClickListener(this);
    }

    private void setAdapter() {
    }


    /**
     * Only the back button, ivBack11, is handled, and it behaves like the system back action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack11:
                onBackPressed();
                break;
            default:
                break;
        }

    }


}

/*
 * Fetches the coach details for the userSelected user and shows the marketing entries whose
 * screen_name is home as swipeable banner pages with a dot indicator. onAttach stores the context.
 * onCreateView finds the pager and indicator, creates the banner list and sends the request. The
 * response handler filters entries into that list and then builds the BannerPageAdapter. The views
 * and the list must exist before the response arrives, and the call order in onCreateView ensures
 * this.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Adapter.BannerPageAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.NewModulesData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;
import com.paytm.pgsdk.Log;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainBannerFragment extends BaseFragment2 {

    private Context mContext;
    private CirclePageIndicator mIndicator;
    private ViewPager vpPagerVPI;
    private List<NewModulesData> newModuleBanner;
    private PagerAdapter adapter1;

    public MainBannerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Set before onCreateView runs; the request, toasts, preferences and banner adapter all
        // use this context.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_banner_frag, container, false);
        initViews(view);
        initilizeList();
        // Called last because the response handler writes into newModuleBanner and sets the
        // adapter on vpPagerVPI.
        callMainApi();
        return view;
    }

    private void initilizeList() {
        newModuleBanner = new ArrayList<>();
    }

    private void callMainApi() {

        // The user id is appended as a path segment after a slash.
        String url = RequestURL.GET_COACHES_DETAILS + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);

                        try {
                            if (response != null && response.toString().trim().length() > 0) {

                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                // marketingData is read without a null check, so a response that
                                // lacks it ends in the generic error toast below. An empty list
                                // leaves the pager with no adapter.
                                if (responseParser.marketingData.size() > 0) {
                                    for (int i = 0 ; i < responseParser.marketingData.size() ; i++) {
                                        // Only home entries are kept; for entries named home,
                                        // profile and home, two pages result.
                                        if (responseParser.marketingData.get(i).screen_name.equalsIgnoreCase("home")) {
                                            // Entries are appended without clearing, which relies
                                            // on onCreateView building a fresh list before each
                                            // request.
                                            newModuleBanner.add(responseParser.marketingData.get(i));
                                        }
                                    }
                                    // Runs whenever marketingData is non-empty, even if no entry
                                    // matched, and then gives an empty pager.
                                    setAdapter();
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
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // The first attempt times out after 5000 ms, with up to 2 retries; each retry's timeout
        // grows by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setAdapter() {
        Log.e("context val is",""+mContext);
        adapter1 = new BannerPageAdapter(mContext, newModuleBanner);
        vpPagerVPI.setAdapter(adapter1);
        // Must follow setAdapter, because the indicator needs the pager to already have an adapter
        // when it binds.
        mIndicator.setViewPager(vpPagerVPI);
        // Each setAdapter call adds another listener, since earlier ones are never removed.
        vpPagerVPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews(View view) {
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        vpPagerVPI = (ViewPager) view.findViewById(R.id.vpPagerVPI);
    }

    @Override
    public void onClick(View v) {

    }
}

/*
 * Loads every coach with one authenticated GET and shows them one per page in a ViewPager.
 * onCreate binds the views and the arrow listeners, creates the empty list and then queues the
 * request. A good response refills the list and attaches a new SeeAllCoachAdap with this activity
 * as listener. The left and right arrow images, and the adapter's onClickEdit callback, all move
 * the pager by one page through gotoLeft and gotoRight.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.SeeAllCoachAdap;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeeAllCoaches extends BaseActivity2 implements AdapterClickListner3 {

    private ViewPager viewpagerCoach;
    private Context mContext;
    private SeeAllCoachesAdapter seeAllCoachesAdapter;
    private List<AllCoaches> allCoaches;
    /**
     * The pager adapter, replaced with a new SeeAllCoachAdap on each successful response.
     */
    private PagerAdapter adapter1;
    private ImageView ivLeftUser, ivRightUser;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.see_all_coaches);
        mContext = SeeAllCoaches.this;
        initViews();
        setListeners();
        initilizeList();
        setAdapter();
        // Runs last, because the response handler uses allCoaches and the ViewPager set up above.
        callApi();
    }

    private void initilizeList() {
        allCoaches = new ArrayList<>();
    }

    private void callApi() {
        String url;
       url = RequestURL.SEE_ALL_COACHES;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Clearing first means a response without coaches leaves the pager
                            // with no pages.
                            allCoaches.clear();
                            if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                allCoaches.addAll(responseParser.coaches);
                            }
                            // This activity is passed as the listener, so the adapter's callbacks
                            // arrive at onClickEdit.
                            adapter1 = new SeeAllCoachAdap(SeeAllCoaches.this,allCoaches,SeeAllCoaches.this);
                            viewpagerCoach.setAdapter(adapter1);

                        }
                    }
                    else {
                        // A null or whitespace-only body shows the data-not-available toast.
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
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
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // No retry policy is set here, so Volley's default policy applies.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setAdapter() {
    }

    @Override
    protected void initViews() {
        // Sets the toolbar title before the other views are looked up.
        CommonUtils.setToolbar(SeeAllCoaches.this, "Our Coaches");
        viewpagerCoach=findViewById(R.id.viewpagerCoach);
        ivRightUser=findViewById(R.id.ivRightUser);
        ivLeftUser=findViewById(R.id.ivLeftUser);
    }

    @Override
    protected void setListeners() {
        ivLeftUser.setOnClickListener(this);
        ivRightUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLeftUser:
                gotoLeft();
                break;
            case R.id.ivRightUser:
                gotoRight();
                break;
        }
    }

    private void gotoRight() {
        int currentItem = viewpagerCoach.getCurrentItem();
        currentItem=currentItem+1;
        // There is no upper bound check here. ViewPager clamps the index to its last page and does
        // nothing while it has no adapter or no pages.
        viewpagerCoach.setCurrentItem(currentItem);
    }

    private void gotoLeft() {
        int currentItem = viewpagerCoach.getCurrentItem();
        // getCurrentItem is never negative, so these two branches cover every case. On page 0,
        // selecting 0 again keeps the pager where it is.
        if(currentItem>0){
            currentItem=currentItem-1;
            viewpagerCoach.setCurrentItem(currentItem);
        }else if (currentItem==0){
            viewpagerCoach.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onClickEdit(String type, String isCoachOrterm) {
        // Moves left when type is "left" in any letter case; any other non-null value moves right.
        // isCoachOrterm plays no part in the choice.
        if(type.equalsIgnoreCase("left"))
        gotoLeft();
        else
            gotoRight();
    }
}

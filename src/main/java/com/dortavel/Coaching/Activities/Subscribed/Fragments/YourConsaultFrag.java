/*
 * Shows the signed-in user's consultations in three lists grouped by date. Each time the page
 * becomes visible, callApi sends a GET whose bearer token comes from the stored "tokenAuth"
 * preference. Gson turns the reply into a ResponseParser, and its consultationList replaces the
 * master list. updateUi then sorts the master list into three buckets using CommonUtils date
 * checks. Each non-empty bucket gets its own adapter, and an empty bucket has its header and list
 * hidden. The request relies on mContext from onAttach and on the lists and views set up in
 * onCreateView.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.YourConsaultationAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ConsaultationList;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YourConsaultFrag extends BaseFragment2 {

    private Context mContext;
    /**
     * rlvItems shows the getDatePrevious bucket, rlvItemsP the getAfterDate bucket and
     * rlvItemsToday the getCurrentDates bucket; initViews gives all three vertical linear layout
     * managers.
     */
    private RecyclerView rlvItems, rlvItemsP, rlvItemsToday;
    private YourConsaultationAdapter yourConsaultationAdapter;
    /**
     * consaultationLists is the master copy of the last reply; updateUi clears and refills the
     * other three from it on every successful load.
     */
    private List<ConsaultationList> consaultationLists, consaultationListsP, consaultationListsU, consaultationListsC;
    private TextView tvToday, tvUpcoming, tvPrevio;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.your_booked_frag, container, false);

        initViews(view);

        setListeners();

        // The lists are created here, after the views, and must exist before callApi runs because
        // the response handler clears and fills them.
        initlist();

        return view;
    }

    private void callApi() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, RequestURL.GET_FREE_CONSAULT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);

                        // Clearing before parsing keeps repeated visits from stacking duplicate
                        // entries in the master list.
                        consaultationLists.clear();

                        // A null or blank reply leaves the master list empty but skips updateUi,
                        // so the lists on screen keep whatever the previous load showed.
                        if (response != null && response.trim().length() > 0) {

                            try {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);

                                if (responseParser != null) {

                                    // If the parsed object has no consultationList, addAll throws
                                    // and the catch below shows the generic error toast instead of
                                    // updating the screen.
                                    consaultationLists.addAll(responseParser.consultationList);

                                    updateUi();

                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();

                                CommonUtils.showToast(mContext,
                                        mContext.getString(R.string.something_went_wrong));

                            }

                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure CommonUtils is asked to dismiss its progress dialog
                // and handle the error, and the lists are left untouched.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Volley calls getHeaders when it sends the request, so the token is read from
                // preferences at that moment.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext,
                        "tokenAuth"));

                return params;
            }
        };

        VolleySingleton.getInstance(mContext).
                addToRequestQueue(stringRequest);

    }

    private void updateUi() {
        // The buckets are emptied first because updateUi runs after every successful load; without
        // this, each reload would append the same entries again.
        consaultationListsP.clear();
        consaultationListsC.clear();
        consaultationListsU.clear();

        // The three checks are separate ifs, so this loop does not stop one entry from landing in
        // more than one bucket when more than one check accepts its date.
        for (int i = 0; i < consaultationLists.size(); i++) {

            if (CommonUtils.getDatePrevious(consaultationLists.get(i).date)) {
                consaultationListsP.add(consaultationLists.get(i));
            }

            if (CommonUtils.getCurrentDates(consaultationLists.get(i).date)) {
                consaultationListsC.add(consaultationLists.get(i));
            }

            if (CommonUtils.getAfterDate(consaultationLists.get(i).date)) {
                consaultationListsU.add(consaultationLists.get(i));

            }

        }

        // Each non-empty bucket gets a fresh adapter on every load; the getDatePrevious bucket is
        // shown in rlvItems under the tvUpcoming header, and both views are hidden when it is
        // empty.
        if (consaultationListsP.size() > 0) {
            yourConsaultationAdapter = new YourConsaultationAdapter(mContext, consaultationListsP);
            rlvItems.setAdapter(yourConsaultationAdapter);
            tvUpcoming.setVisibility(View.VISIBLE);
            rlvItems.setVisibility(View.VISIBLE);
        } else {
            tvUpcoming.setVisibility(View.GONE);
            rlvItems.setVisibility(View.GONE);
        }


        // The getAfterDate bucket goes to rlvItemsP under the tvPrevio header.
        if (consaultationListsU.size() > 0) {
            yourConsaultationAdapter = new YourConsaultationAdapter(mContext, consaultationListsU);
            rlvItemsP.setAdapter(yourConsaultationAdapter);
            tvPrevio.setVisibility(View.VISIBLE);
            rlvItemsP.setVisibility(View.VISIBLE);
        } else {
            tvPrevio.setVisibility(View.GONE);
            rlvItemsP.setVisibility(View.GONE);
        }

        if (consaultationListsC.size() > 0) {
            yourConsaultationAdapter = new YourConsaultationAdapter(mContext, consaultationListsC);
            rlvItemsToday.setAdapter(yourConsaultationAdapter);
            tvToday.setVisibility(View.VISIBLE);
            rlvItemsToday.setVisibility(View.VISIBLE);
        } else {
            tvToday.setVisibility(View.GONE);
            rlvItemsToday.setVisibility(View.GONE);
        }

    }

    private void initlist() {
        consaultationLists = new ArrayList<>();
        consaultationListsP = new ArrayList<>();
        consaultationListsU = new ArrayList<>();
        consaultationListsC = new ArrayList<>();
    }

    @Override
    protected void initViews(View view) {
        rlvItems = (RecyclerView) view.findViewById(R.id.rlvItems);
        rlvItems.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tvToday = (TextView) view.findViewById(R.id.tvToday);
        tvPrevio = (TextView) view.findViewById(R.id.tvPrevio);
        tvUpcoming = (TextView) view.findViewById(R.id.tvUpcoming);
        rlvItemsP = (RecyclerView) view.findViewById(R.id.rlvItemsP);
        rlvItemsToday = (RecyclerView) view.findViewById(R.id.rlvItemsToday);
        rlvItemsP.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvItemsToday.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Load the consultations once the page becomes visible
            callApi();


        }
    }
}

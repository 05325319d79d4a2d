/*
 * Shows the user's booked consultations in three sections sorted by date. onCreate finds the
 * views, creates the four lists and sends one authenticated GET through Volley. The response is
 * parsed with Gson into consaultationLists, and updateUi then splits those entries into previous,
 * today and later lists, each with its own YourConsaultationAdapter and RecyclerView. A shimmer
 * placeholder runs until the request succeeds or fails and is then hidden. Tapping llBackground
 * opens a consultation dialog through CommonUtils.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ConsaultationList;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YourConsataionActivity extends BaseActivity2 {


    private TextView tvToday, tvPrevio, tvUpcoming;
    private RecyclerView rlvItems;
    private RecyclerView rlvItemsP;
    private RecyclerView rlvItemsToday;
    private Context mContext;
    /**
     * Every entry from the last parsed response; the three section lists below are rebuilt from
     * it.
     */
    private List<ConsaultationList> consaultationLists;
    /**
     * Entries whose date CommonUtils.getDatePrevious accepts; shown in rlvItems.
     */
    private List<ConsaultationList> consaultationListsP;
    /**
     * Entries accepted by CommonUtils.getAfterDate; shown in rlvItemsP.
     */
    private List<ConsaultationList> consaultationListsU;
    /**
     * Entries accepted by CommonUtils.getCurrentDates; shown in rlvItemsToday.
     */
    private List<ConsaultationList> consaultationListsC;
    /**
     * Holds only the last adapter made in updateUi; each RecyclerView keeps its own reference to
     * the adapter it was given.
     */
    private YourConsaultationAdapter yourConsaultationAdapter;
    /**
     * llnodd is the empty-state panel, shown only when all three sections are empty; llBackground
     * is the click target handled in onClick.
     */
    private LinearLayout llnodd,llBackground;
    private TextView tvInfo;
    private ShimmerFrameLayout shimmerViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.your_booked_frag);
        mContext = this;
        // Views must be found before setListeners uses llBackground. The lists must exist before
        // callApi, because the response arrives later on the main thread and writes into them.
        initViews();
        setListeners();
        initlist();
        callApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so the placeholder animates only while the activity is in the
        // foreground.
        shimmerViewContainer.startShimmerAnimation();

    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    private void callApi() {


        // GET with no body; the Authorization header is added in getHeaders below.
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET, RequestURL.GET_FREE_CONSAULT,
                        new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {

                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);


                                CommonUtils.printApiLog(mContext, response);
                                // Cleared first so a repeated call does not append duplicates.
                                consaultationLists.clear();
                                if (response != null) {
                                    try {
                                        // A blank body skips parsing, and updateUi is not called,
                                        // so the sections on screen stay as they were.
                                        if (response.trim().length() > 0) {
                                            ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                            if (responseParser != null) {
                                                // If consultationList is null, addAll throws, which
                                                // lands in the catch below and shows the generic
                                                // error toast.
                                                consaultationLists.addAll(responseParser.consultationList);
                                                updateUi();
                                            }
                                        }

                                    } catch (Exception ex) {
                                        // Reached by a Gson syntax error or any failure inside
                                        // updateUi. The shimmer is hidden here as well, and the
                                        // user sees a toast.
                                        ex.printStackTrace();
                                        shimmerViewContainer.stopShimmerAnimation();
                                        shimmerViewContainer.setVisibility(View.GONE);

                                        CommonUtils.showToast(YourConsataionActivity.this, mContext.getString(R.string.something_went_wrong));

                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CommonUtils.disMissProgressDialog(mContext);
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);

                                // Leaves the sections untouched and hands the Volley error to the
                                // shared failure handler.
                                CommonUtils.handleResponseFailure(YourConsataionActivity.this, error);
                            }
                        }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<String, String>();
                        // The token is read from the shared preference key tokenAuth on every
                        // request and sent as a bearer token.
                        headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        return headers;
                    }
                };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Rebuilds the three section lists from consaultationLists. Each entry goes through three
     * separate checks rather than an else-if chain, so the CommonUtils date tests alone decide
     * which lists it joins. A section with entries gets a fresh adapter and shows its header and
     * RecyclerView; an empty section hides both.
     */
    private void updateUi() {
        consaultationListsP.clear();
        consaultationListsC.clear();
        consaultationListsU.clear();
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
        // Entries accepted by getDatePrevious go to rlvItems, headed by tvUpcoming.
        if (consaultationListsP.size() > 0) {
            yourConsaultationAdapter = new YourConsaultationAdapter(mContext, consaultationListsP);
            rlvItems.setAdapter(yourConsaultationAdapter);
            tvUpcoming.setVisibility(View.VISIBLE);

            rlvItems.setVisibility(View.VISIBLE);
        } else {
            tvUpcoming.setVisibility(View.GONE);
            rlvItems.setVisibility(View.GONE);
        }

        // Entries accepted by getAfterDate go to rlvItemsP, headed by tvPrevio.
        if (consaultationListsU.size() > 0) {
            yourConsaultationAdapter = new YourConsaultationAdapter(mContext, consaultationListsU);
            rlvItemsP.setAdapter(yourConsaultationAdapter);
            tvPrevio.setVisibility(View.VISIBLE);
            rlvItemsP.setVisibility(View.VISIBLE);
        } else {
            tvPrevio.setVisibility(View.GONE);
            rlvItemsP.setVisibility(View.GONE);
        }

        // Entries accepted by getCurrentDates go to rlvItemsToday, headed by tvToday.
        if (consaultationListsC.size() > 0) {
            yourConsaultationAdapter = new YourConsaultationAdapter(mContext, consaultationListsC);
            rlvItemsToday.setAdapter(yourConsaultationAdapter);
            tvToday.setVisibility(View.VISIBLE);
            rlvItemsToday.setVisibility(View.VISIBLE);
        } else {
            tvToday.setVisibility(View.GONE);

            rlvItemsToday.setVisibility(View.GONE);
        }

        // This step only turns the empty-state panel on; initViews is where it starts hidden.
        if (consaultationListsC.size() == 0 && consaultationListsP.size() == 0 && consaultationListsU.size() == 0) {
            llnodd.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The lists are created once. Later responses clear and refill these same instances, which the
     * adapters hold by reference.
     */
    private void initlist() {
        consaultationLists = new ArrayList<>();
        consaultationListsP = new ArrayList<>();
        consaultationListsU = new ArrayList<>();
        consaultationListsC = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Your consultation");
        rlvItems = findViewById(R.id.rlvItems);
        // Each RecyclerView gets its own vertical LinearLayoutManager, since one layout manager
        // cannot be attached to two RecyclerViews.
        rlvItems.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tvToday = findViewById(R.id.tvToday);
        tvPrevio = findViewById(R.id.tvPrevio);
        tvUpcoming = findViewById(R.id.tvUpcoming);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        llnodd = findViewById(R.id.llnodd);
        llBackground = findViewById(R.id.llBackground);
        tvInfo = findViewById(R.id.tvInfo);
        // The empty-state text is set here, and the panel stays hidden until updateUi finds no
        // entries.
        tvInfo.setText("No booked consultation. Please book a consultation with any coach");
        llnodd.setVisibility(View.GONE);
        rlvItemsP = findViewById(R.id.rlvItemsP);
        rlvItemsToday = findViewById(R.id.rlvItemsToday);
        rlvItemsP.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvItemsToday.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        // The activity itself is the listener, so taps arrive in onClick below.
        llBackground.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only llBackground is registered, so it is the only case handled.
        switch (view.getId()){
            case R.id.llBackground:
                CommonUtils.showConstaltionDialouge(0,mContext);
        }

    }
}

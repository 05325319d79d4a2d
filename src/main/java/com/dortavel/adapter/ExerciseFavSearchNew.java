/*
 * Loads the selected user's favourite exercises and circuits from the server and lists them, or
 * shows a no-data card when there are none. onCreateView finds the views, creates the list, hands
 * that same list to ExerciseSearchAdapterNew, and then starts the first fetch. The fetch runs
 * again on every onResume and whenever the fragment is marked visible with a context attached.
 * Each response refills the shared list in place and notifies the adapter, so the fragment and the
 * adapter always read one list instance. Requests carry a bearer token and the selected user id,
 * both read from preferences.
 */
package com.dortavel.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ExerciseFavData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseFavSearchNew extends Fragment implements View.OnClickListener {
    private CardView cardNodata;
    private RecyclerView rlvFavList;
    /**
     * Shared by reference with the adapter, so refills must clear and add into this instance;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private List<ExerciseFavData> list;
    /**
     * Set in onAttach and null before it; setUserVisibleHint relies on that null to skip early
     * fetches.
     */
    private Context mContext;
    private ExerciseSearchAdapterNew exerciseSearchAdapterNew;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.track_fragment_search_ex_fav, container, false);
        // The order matters: setAdapter needs rlvFavList from initViews and the list from
        // initilizeList, and getFavData must come last because its callback notifies the adapter.
        initViews(view);
        initilizeList();
        setListner();
        setAdapter();
        getFavData();
        return view;
    }


    private void getFavData() {
        // Each fetch starts by showing the list and hiding the card; only showNodata switches back
        // to the card.
        rlvFavList.setVisibility(View.VISIBLE);
        cardNodata.setVisibility(View.GONE);

        // The URL is the favourites endpoint with the selected user id appended straight after it.
        String URL = RequestURL.GET_FAVORITE_EXE + CommonUtils.getPreferencesString(mContext, "userSelected");

        StringRequest request = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A null or blank body only shows a toast and leaves the current rows
                            // and visibility unchanged.
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);

                                if (responseParser != null) {
                                    // Clearing first keeps repeated fetches from stacking
                                    // duplicate rows.
                                    list.clear();
                                    // For example, if favorites is null or has 0 items, the list
                                    // stays empty after the clear and showNodata swaps in the
                                    // no-data card.
                                    if (responseParser.favorites != null && responseParser.favorites.size() > 0)
                                        list.addAll(responseParser.favorites);
                                    else
                                        showNodata();

                                    // The adapter is notified in both branches, so an emptied list
                                    // also removes the rows already on screen.
                                    exerciseSearchAdapterNew.notifyDataSetChanged();

                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            // JSON that does not parse, or any other failure in the handler, lands
                            // here and shows a generic error toast.
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors are handed to the shared failure handler; the
                        // list is left as it was.
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Volley asks for headers when it sends the request, so the token is read at that
                // moment and not when the request is built.
                HashMap<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };


        // The first attempt gets 5000 ms with 2 retries; with the default backoff multiplier of 1
        // each timeout doubles, giving attempts of 5 s, 10 s and 20 s.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Called only after the list was cleared and left empty; the non-empty branch restores the
     * list view and refreshes the rows.
     */
    private void showNodata() {
        if (list.size() > 0) {
            cardNodata.setVisibility(View.GONE);
            rlvFavList.setVisibility(View.VISIBLE);
            exerciseSearchAdapterNew.notifyDataSetChanged();
        } else {
            cardNodata.setVisibility(View.VISIBLE);
            rlvFavList.setVisibility(View.GONE);
        }
    }

    private void initilizeList() {
        list = new ArrayList<>();
    }

    private void setAdapter() {

        rlvFavList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        exerciseSearchAdapterNew = new ExerciseSearchAdapterNew(mContext, list);
        rlvFavList.setAdapter(exerciseSearchAdapterNew);
    }


    private void initViews(View v) {

        cardNodata = (CardView) v.findViewById(R.id.cardNodata);
        rlvFavList = (RecyclerView) v.findViewById(R.id.rlvFavList);

    }

    private void setListner() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, which includes the first resume right after onCreateView has
        // already started a fetch.
        getFavData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The fragment can be told it is visible before onAttach has run; the null check skips the
        // fetch until a context exists.
        if (isVisibleToUser && mContext != null) {
            getFavData();
        }
    }
}

/*
 * Lists learn modules in a vertical RecyclerView and reloads them with a Volley GET whenever the
 * fragment resumes or becomes visible to the user. The URL is LEARN_BASE_URL followed by the
 * stored userSelected preference, and the request sends the stored tokenAuth as a bearer token. A
 * non-empty response is parsed with Gson into ResponseParser, and its all_learn_modules replace
 * the list contents before the adapter is notified. onAttach must run first, because views and
 * requests use mContext.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.LearnModulAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.LearnModules;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnBaseFragment extends BaseFragment2 {

    /**
     * Set in onAttach and null until the fragment is attached, which setUserVisibleHint checks
     * for.
     */
    private Context mContext;
    private RecyclerView rlvLearnOutScreen;
    private List<LearnModules> learnModulesList;
    private LearnModulAdapter learnModulAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initViews sets the layout manager, and the list must exist before it is
        // handed to the adapter.
        View view = inflater.inflate(R.layout.base_learn_activity, container, false);
        initViews(view);
        initilizeList();
        setListeners();
        learnModulAdapter = new LearnModulAdapter(mContext, learnModulesList);
        rlvLearnOutScreen.setAdapter(learnModulAdapter);
        return view;
    }

    /**
     * Created once per view. Later loads refill this same instance rather than replacing it, so
     * the object given to LearnModulAdapter never changes.
     */
    private void initilizeList() {
        learnModulesList = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initViews(View view) {

        rlvLearnOutScreen = (RecyclerView) view.findViewById(R.id.rlvLearnOutScreen);
        rlvLearnOutScreen.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the modules.
        callApi();
    }

    private void callApi() {
        String url = RequestURL.LEARN_BASE_URL + CommonUtils.getPreferencesString(mContext, "userSelected");


        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        CommonUtils.printApiLog(mContext, response);
                        try {
                            // A null or whitespace-only body shows the data-not-available toast
                            // and leaves the current list unchanged.
                            if (response != null && response.trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);

                                if (responseParser != null) {
                                    // The list is cleared whenever parsing yields an object, so a
                                    // response with a null or empty all_learn_modules leaves the
                                    // screen empty.
                                    learnModulesList.clear();
                                    if (responseParser.all_learn_modules != null && responseParser.all_learn_modules.size() > 0) {
                                        learnModulesList.addAll(responseParser.all_learn_modules);
                                    }
                                    learnModulAdapter.notifyDataSetChanged();
                                }
                            } else
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        } catch (Exception e) {
                            // Any exception raised while parsing or updating, such as Gson failing
                            // on malformed JSON, is caught here and reported with a generic toast.
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP errors go to the shared failure handler.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from preferences each time Volley asks for headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // 5000 ms initial timeout with up to 2 retries; each retry stretches the timeout by the
        // default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onAttach, while mContext is still null. Skipping the request
        // then avoids building it without a context, and onResume covers the first load.
        if (isVisibleToUser && mContext != null) {
            callApi();
        }
    }
}

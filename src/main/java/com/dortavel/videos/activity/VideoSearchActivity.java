/*
 * Runs a search screen for exercise videos. Typed or submitted query text is stored in quer and
 * sent as a GET request, and the JSON reply is split by each item's showinstructions flag into
 * unlocked and locked results. Every unlocked result is shown, followed by at most three locked
 * ones, in a new VideoSearchAdapter on the vertical list. The search field starts disabled and
 * only becomes enabled on its first touch, and the search icon re-sends the last stored query. A
 * reply is only displayed when the input string it echoes matches the current query, so replies to
 * earlier keystrokes do not replace newer results.
 */
package com.dortavel.videos.activity;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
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
import com.dortavel.parser.DataEx;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own SearchView query listener. quer holds the last non-empty query, and both the
 * request URL and the stale-reply check read it.
 */
public class VideoSearchActivity extends BaseActivity2 implements SearchView.OnQueryTextListener {


    private ImageView iv_backpressed;
    private SearchView sv_search;
    private Context mContext;
    private RecyclerView rlvKnowledge;
    private LinearLayoutManager linearLayoutManager;
    /**
     * lockCircuit and unlockCircuit are scratch lists that are cleared and refilled for each
     * reply. excerciseDatas is the list handed to the adapter.
     */
    private List<DataEx> excerciseDatas, lockCircuit, unlockCircuit;
    private String UrlKno = "";
    /**
     * Not changed anywhere in this class, so every request asks for page 1 with a page size of
     * 250.
     */
    private int PageNo = 1;
    private boolean loading = true;
    private String quer = "";
    private ImageView ivSearchExer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps run in dependency order: initViews finds the views before setAdapter and
        // setListeners use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_serach_activity);

        mContext = this;
        initViews();
        initilizeView();
        setAdapter();
        setListeners();
    }

    private void setAdapter() {
        rlvKnowledge.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initilizeView() {
        excerciseDatas = new ArrayList<>();
        lockCircuit = new ArrayList<>();
        unlockCircuit = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        iv_backpressed = findViewById(R.id.iv_backpressed);
        sv_search = findViewById(R.id.et_search);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        // Attaches this activity's searchable configuration to the field.
        sv_search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        sv_search.setOnQueryTextListener(this);
        sv_search.setBackgroundColor(Color.WHITE);
        // Starts unfocused, disabled and unfocusable so the field does not take focus when the
        // screen opens. The touch listener below turns it back on.
        sv_search.clearFocus();
        sv_search.setEnabled(false);
        sv_search.setFocusable(false);
        rlvKnowledge = findViewById(R.id.rvVideoSearch);
        ivSearchExer = findViewById(R.id.ivSearchExer);

    }

    @Override
    protected void setListeners() {
        sv_search.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
        sv_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Enables the field on the first touch. Returning false lets the SearchView still
                // handle the touch itself.
                sv_search.setEnabled(true);
                sv_search.setFocusable(true);
                return false;
            }
        });
        ivSearchExer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                break;


            case R.id.iv_backpressed:
                onBackPressed();
                break;
            case R.id.ivSearchExer:
                // Repeats the last stored query. Before any text has been typed, quer is empty and
                // nothing is sent.
                if (!quer.isEmpty()) {
                    callApi();
                }
                break;


        }
    }

    private void callApi() {
        // Makes the list visible again, since clearing the query text hides it.
        rlvKnowledge.setVisibility(View.VISIBLE);
        // Path is page/250/query/userSelected, and the query is percent-encoded as one segment. For
        // example, page 1 with "push up" gives "1/250/push%20up/" plus the saved preference.
        String url = RequestURL.SEARCH_EXERCISE
                + PageNo + "/" + 250 + "/" + Uri.encode(quer) + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // A blank reply shows a "data not available" toast. A parse error, or a null
                    // field the code reads such as exercise_input_string, lands in the catch and
                    // shows a generic error toast instead.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParserEx = gson.fromJson(response, ResponseParser.class);
                        if (responseParserEx != null) {
                            // Replaced on every parsed response, so results never pile up across
                            // searches and the list held by the shown adapter is left untouched.
                            excerciseDatas = new ArrayList<>();
                            lockCircuit.clear();
                            unlockCircuit.clear();

                            if (responseParserEx.data != null && responseParserEx.data.size() > 0) {
                                for (int x = 0; x < responseParserEx.data.size(); x++) {
                                    // A flag of 0 marks a locked item and 1 an unlocked one. Items
                                    // with any other value, such as the "2" the adapter checks
                                    // for, are not added here.
                                    if (responseParserEx.data.get(x).showinstructions.equalsIgnoreCase("0")) {
                                        lockCircuit.add(responseParserEx.data.get(x));
                                    } else if (responseParserEx.data.get(x).showinstructions.equalsIgnoreCase("1")) {
                                        unlockCircuit.add(responseParserEx.data.get(x));
                                    }
                                }
                                excerciseDatas.addAll(unlockCircuit);
                                // Caps locked items at three. For example, with 5 unlocked and 7
                                // locked items, the list holds the 5 unlocked ones followed by the
                                // first 3 locked ones, 8 rows in all.
                                if (lockCircuit.size() > 3) {
                                    for (int l = 0; l < 3; l++) {
                                        excerciseDatas.add(lockCircuit.get(l));
                                    }
                                } else {
                                    excerciseDatas.addAll(lockCircuit);
                                }

                            }
                            Log.e("key is", responseParserEx.exercise_input_string + "    quer is " + quer);
                            // A request is sent on every keystroke, so replies can arrive out of
                            // order. Comparing the server's echoed input with the current quer,
                            // ignoring case, keeps an older reply from replacing the list.
                            if (responseParserEx.exercise_input_string.equalsIgnoreCase(quer)) {
                                VideoSearchAdapter categoryAdapter = new VideoSearchAdapter(mContext, excerciseDatas);
                                rlvKnowledge.setAdapter(categoryAdapter);
                            }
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

            /**
             * Passing headers to api
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from the tokenAuth preference each time Volley asks for
                // headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };


        // Sets an initial timeout of 5000 ms and allows 2 retries. Volley's default backoff
        // multiplier lengthens the timeout on each retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // An empty submission hides the list instead of searching. Returning false leaves the
        // SearchView's default submit handling in place.
        if (s.length() > 0) {
            quer = s;
            if (!quer.isEmpty()) {
                callApi();
            }
        } else {
            rlvKnowledge.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Searches on every change to non-empty text; clearing the text hides the list instead.
        // Returning true marks the change as handled.
        if (s.length() > 0) {
            quer = s;
            if (!quer.isEmpty()) {
                callApi();
            }
        } else {
            rlvKnowledge.setVisibility(View.GONE);
        }
        return true;
    }
}

/*
 * Searches coaches by name as the user types and lists the matches. Every non-empty text change or
 * submit builds a paged GET URL and cancels the request queued before it, so only the newest
 * search can update the screen. The response is filtered to coaches with at least one speciality
 * and status "2". The matches are written into the list that the single adapter, created in
 * onCreate, already holds, and that adapter is then notified. Item taps from the adapter open a
 * consultation dialog through CommonUtils.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner6;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCoachType extends BaseActivity2 implements SearchView.OnQueryTextListener, AdapterClickListener, AdapterClickListner6 {

    private Context mContext;
    private SearchView sv_search;
    private RecyclerView rlvFreeConsalation;
    /**
     * Shared with freeConsaltationAdapter by reference, so it is only cleared and refilled in
     * place. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<AllCoaches> allCoaches;
    private FreeConsaltationAdapter freeConsaltationAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Page size and page number sent in every search URL. Nothing in this class changes them, so
     * each search asks for page 1 with up to 100 coaches.
     */
    private int itemNo = 100;
    private int pageNo = 1;
    private String quer = "";
    private ImageView ivbacka;
    /**
     * The search queued most recently, kept so the next search can cancel it before queueing its
     * own.
     */
    private StringRequest lastRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_caoch_type_act);
        this.mContext = SearchCoachType.this;
        initViews();
        setListeners();
        initlist();
        // The adapter needs allCoaches, so initlist must run before this line. This one adapter
        // serves the whole life of the screen.
        freeConsaltationAdapter = new FreeConsaltationAdapter(mContext, this, allCoaches);
        rlvFreeConsalation.setAdapter(freeConsaltationAdapter);
        Window window = getWindow();
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed
        // for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black1));

    }

    private void initlist() {
        allCoaches = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rlvFreeConsalation = findViewById(R.id.rlvFreeConsalation);
        sv_search = findViewById(R.id.et_search);
        ivbacka = findViewById(R.id.ivbacka);
        sv_search.setFocusable(true);
        // Gives the search box focus when the screen opens.
        sv_search.requestFocus();
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvFreeConsalation.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListeners() {
        sv_search.setOnQueryTextListener(this);
        ivbacka.setOnClickListener(this);
    }

    @Override
    public void onClick(int i) {
        // Adapter taps arrive here, and the received value is passed straight on to the
        // consultation dialog.
        showDialouge(i);
    }


    private void callApiCoach(String type, String Value) {
        String url;
        // The name is percent-encoded as a query value, with whitespace sent as %20.
        url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?name=" + Uri.encode(Value) + "&services=plan,free_consultation".replaceAll("\\s", "%20") + "&sort_by_conversions=1";
        // Example with pageNo 1, itemNo 100 and name "ann": GET_COACH_LIST_NAME +
        // "1/100/?name=ann&services=plan,free_consultation&sort_by_conversions=1".
        CommonUtils.printApiLog(mContext, url);
        // Any whitespace still in the URL is replaced with %20 before the request is queued. The
        // URL logged above is the one from before this step.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.replaceAll("\\s", "%20"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Clearing before the filter means a response with no matching coaches
                            // empties the list.
                            allCoaches.clear();
                            if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                for (int i = 0; i < responseParser.coaches.size(); i++) {
                                    // Keeps coaches with at least one speciality and status "2",
                                    // compared case-insensitively. A null speciality or status
                                    // is skipped.
                                    if (responseParser.coaches.get(i).speciality != null && responseParser.coaches.get(i).speciality.size() > 0 && "2".equalsIgnoreCase(responseParser.coaches.get(i).status)) {
                                        allCoaches.add(responseParser.coaches.get(i));
                                    }
                                }
                            }
                            // Notifies the adapter created in onCreate, which holds this same list
                            // object.
                            freeConsaltationAdapter.notifyDataSetChanged();
                        }
                    }
                    else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parsing or filtering failures are caught and shown as the generic error
                    // toast.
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
                // The bearer token is taken from the "tokenAuth" preference when Volley builds the
                // headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Cancelling the previous search stops Volley from delivering its response. A slow reply
        // to an earlier keystroke therefore cannot overwrite the results for the latest text.
        if (lastRequest != null) {
            lastRequest.cancel();
        }
        lastRequest = stringRequest;
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void showDialouge(int id) {
        CommonUtils.showConstaltionDialouge(id, mContext);
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting sends the full text again, which cancels the request queued by the last text
        // change.
        if (query.length() > 0) {
            quer = query;
            callApiCoach("search", quer);
        }
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Clearing the box leaves quer and the shown results unchanged. Every non-empty change
        // sends a request.
        if (newText.length() > 0) {
            quer = newText;
            callApiCoach("search", quer);
        }
        // Returning true marks the change as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivbacka:
                onBackPressed();
                break;
        }
    }



    @Override
    public void onClick(int type, int applId, String s) {

    }
}

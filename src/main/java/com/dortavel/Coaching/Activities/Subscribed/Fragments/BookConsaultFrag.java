/*
 * Shows a searchable, filterable list of coaches who offer plans or free consultations, and opens
 * a consultation dialog for a chosen coach. When the view is created, it loads filter metadata and
 * the first coach list at the same time. After that, choosing a coach type or a language in a
 * dialog, or typing a search, rebuilds the request URL in callApiCoach and replaces the list
 * contents. The filter labels on screen also serve as state, because each filter request reads the
 * other label to decide whether to combine both filters. Every request carries a bearer token read
 * from preferences when the request is sent.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coach.coachModule.FreeConsaltationAdapter;
import com.dortavel.Me.ContactUs;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.SelectFilterAdapter;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner6;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookConsaultFrag extends BaseFragment2 implements SearchView.OnQueryTextListener, AdapterClickListener, AdapterClickListner6 {
    private RecyclerView rlvFreeConsalation;
    /**
     * Backs the adapter directly and is cleared and refilled in place on every list response, so
     * the adapter must be built after initlist and must never be given a different list instance.
     */
    private List<AllCoaches> allCoaches;
    private FreeConsaltationAdapter freeConsaltationAdapter;
    private TextView tvPayRs, tvSelectCoachType, tvCoachLanguages;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    private String type = "Hi, Jordan Ellis here. My goals are Fat loss and Prevent or reverse PCOD / PCOS. Height: 5 ft 6 inches, Weight: 65 kg, Age: 56 years, Lightly active, Gender: Male, State: Andhra Pradesh, Target weight: 72 kg.  Please guide me to achieve the same.";
    /**
     * Filled from the metadata response and read by position in both the filter dialog and the
     * selection callback, so the positions the dialog reports refer to these lists.
     */
    List<String> coachLanguages = new ArrayList<>();
    List<String> coachTypes = new ArrayList<>();
    /**
     * Page size sent in every list URL; pageNo stays 1 in this class, so each list request asks
     * for the first 100 coaches.
     */
    private int itemNo = 100;
    private boolean loading = false;
    private int pageNo = 1, visibleItemCount = 0, totalItemCount = 0, pastVisiblesItems = 0;
    private SearchView sv_search;
    /**
     * Record where the last request came from and its query value; callApiCoach takes these as
     * arguments rather than reading the fields.
     */
    private String fromWhere = "main";
    private String quer = "";
    private LinearLayout llBackground, llContactUs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the toasts, preference reads and request callbacks below, all of which run
        // after attachment.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_consaltation_act_new, container, false);
        initViews(view);
        setListeners();
        // The list must exist before the adapter is constructed, since the adapter is given this
        // same list instance.
        initlist();
        freeConsaltationAdapter = new FreeConsaltationAdapter(mContext, this, allCoaches);
        rlvFreeConsalation.setAdapter(freeConsaltationAdapter);
        // Metadata and the first list load are queued together and neither waits for the other;
        // until metadata arrives, the filter dialogs open with empty lists.
        getCoachMetaData();
        // When arriving from a plan screen, the stored coach type is used as the first filter and
        // shown on the type label; which_coach is then cleared, while is_from_plan is left as it
        // is.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_plan")) {
            callApiCoach("coach", CommonUtils.getPreferencesString(mContext, "which_coach"));
            tvSelectCoachType.setText(CommonUtils.getPreferencesString(mContext, "which_coach"));
            CommonUtils.savePreferencesString(mContext, "which_coach", "");
        } else {
            // Otherwise the unfiltered list is loaded in the "main" URL form.
            callApiCoach("main", "");
        }
        return view;
    }

    private void updateUI() {
    }

    /**
     * Fetches the coach types and languages that fill the two filter dialogs.
     */
    private void getCoachMetaData() {
        String getApiUrl = RequestURL.GET_COACH_METADATA;
        CommonUtils.printApiLog(mContext, getApiUrl);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getApiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    // An empty or blank body shows the no-data toast; a missing key or a wrong
                    // JSON type throws and shows the generic error toast instead.
                    if (response != null && response.trim().length() > 0) {
                        JSONObject respObject = new JSONObject(response);
                        JSONObject meta = respObject.getJSONObject("coachesListMetadata");
                        JSONArray coachTypesJson = meta.getJSONArray("coach_types");
                        // Cleared before refilling so that a repeated metadata load does not
                        // duplicate entries.
                        coachTypes.clear();
                        for (int i = 0; i < coachTypesJson.length(); i++) {
                            coachTypes.add(coachTypesJson.getString(i));
                        }
                        JSONArray coachLang = meta.getJSONArray("coach_languages");
                        coachLanguages.clear();
                        for (int i = 0; i < coachLang.length(); i++) {
                            coachLanguages.add(coachLang.getString(i));
                        }
                        updateUI();
                    } else CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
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
                Map<String, String> params = new HashMap<String, String>();
                // The token is read from preferences when Volley asks for the headers, so the most
                // recently saved token is sent.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void initlist() {
        allCoaches = new ArrayList<>();
    }

    @Override
    protected void initViews(View view) {
        rlvFreeConsalation = view.findViewById(R.id.rlvFreeConsalation);
        tvPayRs = view.findViewById(R.id.tvPayRs);
        sv_search = view.findViewById(R.id.et_search);
        tvSelectCoachType = view.findViewById(R.id.tvSelectCoachType);
        tvCoachLanguages = view.findViewById(R.id.tvCoachLanguages);
        llBackground = view.findViewById(R.id.llBackground);
        // Vertical, non-reversed layout for the coach list.
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvFreeConsalation.setLayoutManager(linearLayoutManager);
        rlvFreeConsalation.setNestedScrollingEnabled(false);
    }

    @Override
    protected void setListeners() {
        // The fragment itself handles the label clicks through onClick(View) and search text
        // through the query listener methods.
        tvSelectCoachType.setOnClickListener(this);
        tvCoachLanguages.setOnClickListener(this);
        tvPayRs.setOnClickListener(this);
        sv_search.setOnQueryTextListener(this);
    }

    /**
     * Opens a dialog listing the coach types when value is "Coach" (in any case), or the languages
     * for any other value; this fragment is passed as the adapter's listener, and onClick(int,
     * int, String) compares the returned string with "coach".
     */
    private void showCoachTypes(String value) {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.show_caoch_item, true);
        RecyclerView rv = dialog.findViewById(R.id.rvPlanWeekNutri);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        if (value.equalsIgnoreCase("Coach")) {
            rv.setAdapter(new SelectFilterAdapter(mContext, this, coachTypes, value, dialog));
        } else {
            rv.setAdapter(new SelectFilterAdapter(mContext, this, coachLanguages, value, dialog));
        }
        dialog.show();
    }

    @Override
    public void onClick(int position) {
        showDialouge(position);
    }

    /**
     * The URL depends on which control triggered the load. Any other frowhere leaves the URL
     * empty. The services literal has only whitespace encoded, while filter values and the
     * search name are fully encoded. For example,
     * "Free consultation" becomes "Free%20consultation" and the comma is kept. The base URL, page
     * and count are used as they are.
     */
    private void callApiCoach(String frowhere, String quer) {
        String queryApi = "";
        // For "main" the URL is the base, then "1/100", then
        // "?services=plan,Free%20consultation&sort_by_conversions=1"; this form has no slash
        // before the query, while the filtered forms use "/?".
        if (frowhere.equalsIgnoreCase("main"))
            queryApi = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo
                    + "?services=plan,Free consultation".replaceAll("\\s", "%20")
                    + "&sort_by_conversions=1";
        else if (frowhere.equalsIgnoreCase("coach")) {
            // A coach-type choice adds languages_spoken only when the language label no longer
            // reads "Coach languages", meaning a language has been chosen; the type itself comes
            // from quer through getCoachType.
            if (tvCoachLanguages.getText().toString().equalsIgnoreCase("Coach languages")) {
                queryApi = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?coach_type=" + Uri.encode(getCoachType(quer))
                        + "&services=plan,Free consultation".replaceAll("\\s", "%20")
                        + "&sort_by_conversions=1";
            } else {
                queryApi = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?coach_type=" + Uri.encode(getCoachType(quer)) + "&languages_spoken=" + Uri.encode(tvCoachLanguages.getText().toString())
                        + "&services=plan,Free consultation".replaceAll("\\s", "%20")
                        + "&sort_by_conversions=1";
            }
        } else if (frowhere.equalsIgnoreCase("languages")) {
            // Mirror of the coach case: a language choice adds coach_type only when the type label
            // has changed from "Coach type", and it maps that label text through getCoachType.
            if (tvSelectCoachType.getText().toString().equalsIgnoreCase("Coach type")) {
                queryApi = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?languages_spoken=" + Uri.encode(quer)
                        + "&services=plan,Free consultation".replaceAll("\\s", "%20")
                        + "&sort_by_conversions=1";
            } else {
                queryApi = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?languages_spoken=" + Uri.encode(quer) + "&coach_type=" + Uri.encode(getCoachType(tvSelectCoachType.getText().toString()))
                        + "&services=plan,Free consultation".replaceAll("\\s", "%20")
                        + "&sort_by_conversions=1";
            }
        } else if (frowhere.equalsIgnoreCase("search")) {
            // A name search ignores both filter labels, so searching drops any chosen type or
            // language from the request.
            queryApi = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?name=" + Uri.encode(quer)
                    + "&services=plan,Free consultation".replaceAll("\\s", "%20")
                    + "&sort_by_conversions=1";
        }
        CommonUtils.printApiLog(mContext, queryApi);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, queryApi, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser row = new Gson().fromJson(response, ResponseParser.class);
                        if (row != null) {
                            // The list is replaced, not appended, so a response with no coaches
                            // empties the screen.
                            allCoaches.clear();
                            if (row.coaches != null && row.coaches.size() > 0) {
                                // Only coaches with a speciality and status "2" are listed
                                for (int i = 0; i < row.coaches.size(); i++) {
                                    if (row.coaches.get(i).speciality.size() > 0 && row.coaches.get(i).status.equalsIgnoreCase("2")) {
                                        allCoaches.add(row.coaches.get(i));
                                    }
                                }
                            }
                            // A single full refresh after the filtering loop; it runs even when no
                            // coach passed the filter.
                            freeConsaltationAdapter.notifyDataSetChanged();
                        }
                    } else
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    // Maps a selected coach type to the list of coach types the API should match
    private String getCoachType(String quer) {
        // Matching ignores case, and any label without a rule, including "Coach type", is returned
        // unchanged. For example, "Fitness Coach" gives "Fitness Coach, Nutritionist and Fitness
        // Coach", and callApiCoach then passes that to Uri.encode, which turns the comma into %2C
        // and the spaces into %20.
        if (quer.equalsIgnoreCase("Nutritionist"))
            return "Nutritionist, Nutritionist and Fitness Coach";
        else if (quer.equalsIgnoreCase("Nutritionist and Fitness Coach"))
            return "Nutritionist, Nutritionist and Fitness Coach";

        else if (quer.equalsIgnoreCase("Fitness Coach"))
            return "Fitness Coach, Nutritionist and Fitness Coach";
        else if (quer.equalsIgnoreCase("Nutritionist and Fitness Coach"))
            return "Fitness Coach, Nutritionist and Fitness Coach";
        else
            return quer;
    }


    private void showDialouge(int pos) {
        CommonUtils.showConstaltionDialouge(pos, mContext);
    }

    @Override
    public void onClick(int pos, int item, String querr) {

        // querr is the value given to showCoachTypes: "Coach" matches here, and "Language" or any
        // other value goes to the language branch. The request is sent before the label is
        // updated, which works because each branch's URL reads only the other filter's label.
        if (querr.equalsIgnoreCase("coach")) {
            fromWhere = "coach";
            quer = coachTypes.get(pos);
            callApiCoach(fromWhere, quer);
            tvSelectCoachType.setText(coachTypes.get(pos));
        } else {
            fromWhere = "languages";
            quer = coachLanguages.get(pos);
            callApiCoach(fromWhere, quer);
            tvCoachLanguages.setText(coachLanguages.get(pos));
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty submission sends nothing; returning false lets the SearchView also run its
        // default submit handling.
        if (query.length() > 0) {
            fromWhere = "search";
            quer = query;
            callApiCoach(fromWhere, quer);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every non-empty change sends its own request, and responses can arrive in any order,
        // each one replacing the list. Clearing the box sends nothing, so the last results stay on
        // screen. Returning true marks the change as handled.
        if (newText.length() > 0) {
            fromWhere = "search";
            quer = newText;
            callApiCoach(fromWhere, quer);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPayRs:
                // The pay label always opens the consultation dialog for position 0.
                CommonUtils.showConstaltionDialouge(0, mContext);
                break;
            case R.id.tvSelectCoachType:
                showCoachTypes("Coach");
                break;
            case R.id.tvCoachLanguages:
                showCoachTypes("Language");
                break;
            case R.id.llContactUs:
                Intent intent = new Intent(mContext, ContactUs.class);
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows coaches who offer plans and free consultations, filtered by coach type, spoken language or
 * name. onCreate binds an empty coach list to FreeConsaltationAdapter and then sends two
 * authenticated Volley GET requests. One request fills the coach-type and language option lists,
 * each headed by "All". The other loads the coaches. A choice in a filter dialog comes back
 * through the three-argument onClick, which builds a new coach-list URL from that choice and the
 * other filter's current label text, then reloads. Each coach response refills the shared list in
 * place and refreshes the adapter.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.SelectFilterAdapter;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two click callbacks meet here: the single-int onClick opens the consultation dialog for a row
 * position, and the three-argument onClick applies a coach-type or language filter choice.
 */
public class FreeConsaltationActivity extends BaseActivity2 implements AdapterClickListener, AdapterClickListner6{
    private LinearLayout llContactUs,llbackSearch,llBackground;
    private RecyclerView rlvFreeConsalation;
    private TextView tvSelectCoachType,tvCoachLanguages;
    private TextView tvContactUs, etSearcc;
    private SearchView sv_search;
    private Context mContext;
    private String type="Hi, Alex Turner here. My goals are Fat loss and Prevent or reverse PCOD / PCOS. Height: 5 ft 6 inches, Weight: 65 kg, Age: 56 years, Lightly active, Gender: Male, State: Andhra Pradesh, Target weight: 72 kg.  Please guide me to achieve the same.";
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * Filled by the metadata response with "All" at index 0, so a row position in the language
     * filter dialog is used directly as an index here.
     */
    List<String> languages = new ArrayList<>();
    /**
     * Same layout as languages: "All" first, then the server's coach types, indexed by filter
     * dialog row position.
     */
    List<String> coachTypes = new ArrayList<>();
    private FreeConsaltationAdapter freeConsaltationAdapter;
    /**
     * Created in initlist and refilled in place by each coach-list response, which then notifies
     * the adapter.
     */
    private List<AllCoaches> allCoaches;
    /**
     * itemNo and pageNo form the "/page/count" path segments of every coach-list URL, e.g. page 1
     * with 100 items gives ".../1/100".
     */
    private int itemNo = 100;
    private boolean loading = false;
    private int pageNo = 1;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    private LinearLayoutManager linearLayoutManager;
    /**
     * fromWhere and quer record the last filter mode ("coach" or "languages") and the chosen
     * value.
     */
    private String fromWhere = "main";
    private String coachSelect = "All";
    private String languageSelect = "All";
    private String quer = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_consaltation_act);
        // mContext must be set before the view, list and request setup below, since all of them
        // read it.
        mContext = this;
        initViews();
        setListeners();
        // The list has to exist before the adapter is built on the next line; the response handler
        // later clears and fills this same object.
        initlist();
        freeConsaltationAdapter = new FreeConsaltationAdapter(mContext,this,allCoaches);
        rlvFreeConsalation.setAdapter(freeConsaltationAdapter);

        // Both requests are queued at once, so the option lists and the coach list can arrive in
        // either order.
        getCoachMetaData();

        // When arriving with the "is_from_plan" flag, the first load is already filtered by the
        // stored coach type. The language part of that URL depends on whatever text the language
        // label holds at this point.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_plan")) {
            callApiCoach("coach", CommonUtils.getPreferencesString(mContext, "which_coach"));
            tvSelectCoachType.setText(CommonUtils.getPreferencesString(mContext, "which_coach"));
            // Emptying which_coach after use means a later open that still has the flag set finds
            // an empty type stored here.
            CommonUtils.savePreferencesString(mContext, "which_coach", "");
        } else {
            callApiCoach("main", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer placeholder runs while the screen is visible. Each coach-list response,
        // whether success or error, stops it and hides it.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Fetches the filter options once per activity creation. Each call appends to coachTypes and
     * languages without clearing them first.
     */
    private void getCoachMetaData() {
        String url = RequestURL.GET_COACH_METADATA;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                try {
                    if (response != null && response.trim().length() > 0) {
                        // Expects {"coachesListMetadata": {"coach_types": [...],
                        // "coach_languages": [...]}}; any other shape throws and ends in the
                        // "something went wrong" toast.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("coachesListMetadata");
                        JSONArray jsonArray = jsonObject.getJSONArray("coach_types");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            coachTypes.add(jsonArray.getString(i));
                        }
                        // Inserting after the loop puts "All" first, e.g. ["Yoga", "Fitness
                        // Coach"] becomes ["All", "Yoga", "Fitness Coach"].
                        coachTypes.add(0, "All");
                        JSONArray jsonArray2 = jsonObject.getJSONArray("coach_languages");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            languages.add(jsonArray2.getString(i));
                        }
                        languages.add(0, "All");
                        updateUI();
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    // If coach_languages is missing, coachTypes has already been filled while
                    // languages stays empty.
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
                // The bearer token is read from preferences each time Volley asks for headers, so
                // the request sends the token stored at that moment.
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Bearer "
                        + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put(
                        "Authorization"
                        , auth
                );
                return headers;
            }
        };

        // The request runs asynchronously. Volley delivers onResponse and onErrorResponse on the
        // main thread, which lets them touch the views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void updateUI() {
    }

    private void initlist() {
        allCoaches = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        // Sets the toolbar title and looks up every view that the listeners and filters use.
        CommonUtils.setToolbar(FreeConsaltationActivity.this, "Free consultation");
        rlvFreeConsalation = findViewById(R.id.rlvFreeConsalation);
        llContactUs = findViewById(R.id.llContactUs);
        llbackSearch = findViewById(R.id.llbackSearch);
        etSearcc = findViewById(R.id.etSearcc);
        shimmerViewContainer= findViewById(R.id.shimmerViewContainer);
        sv_search = findViewById(R.id.et_search);
        // The search view is disabled for typing; the click listener in setListeners opens
        // SearchCoachType instead.
        sv_search.setEnabled(false);
        tvSelectCoachType = findViewById(R.id.tvSelectCoachType);
        tvCoachLanguages = findViewById(R.id.tvCoachLanguages);
        tvContactUs = findViewById(R.id.tvContactUs);
        llBackground = findViewById(R.id.llBackground);
        llContactUs.setVisibility(View.VISIBLE);
        // The contact row is shown and relabelled; a click on it opens YourConsataionActivity.
        tvContactUs.setText("Your consultations");
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvFreeConsalation.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListeners() {
        tvSelectCoachType.setOnClickListener(this);
        tvCoachLanguages.setOnClickListener(this);
        llContactUs.setOnClickListener(this);
        llBackground.setOnClickListener(this);
        llbackSearch.setOnClickListener(this);
       sv_search.setOnClickListener(this);
       etSearcc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id. The two coach-filter labels open the option dialog in the
        // matching mode.
        switch (v.getId()) {
            case R.id.tvSelectCoachType:
                showCoachTypes("Coach");
                break;

            case R.id.tvCoachLanguages:
                showCoachTypes("Language");
                break;

            case R.id.llContactUs:
            startActivity(new Intent(mContext, YourConsataionActivity.class));
                break;

            case R.id.llBackground:
                showDialouge(0);
                break;

            // Both the search view and etSearcc open the SearchCoachType screen.
            case R.id.et_search:
                startActivity(new Intent(mContext, SearchCoachType.class));

                break;

                case R.id.etSearcc:
                startActivity(new Intent(mContext, SearchCoachType.class));

        }
    }

    /**
     * Opens a dialog listing coachTypes when coach is "Coach" (ignoring case), otherwise
     * languages. The mode string and the dialog are passed to SelectFilterAdapter together with
     * this activity as its click listener.
     */
    private void showCoachTypes(String coach) {
        final Dialog openDailog = CommonUtils.getDialog(mContext, R.layout.show_caoch_item, true);
        RecyclerView rvPlanQuestionList = openDailog.findViewById(R.id.rvPlanWeekNutri);
        rvPlanQuestionList.setLayoutManager(new LinearLayoutManager(mContext));
        if (coach.equalsIgnoreCase("Coach")) {
            rvPlanQuestionList.setAdapter(new SelectFilterAdapter(mContext, this, coachTypes, coach, openDailog));
        } else {
            rvPlanQuestionList.setAdapter(new SelectFilterAdapter(mContext, this, languages, coach, openDailog));
        }
        openDailog.show();
    }

    @Override
    public void onClick(int position) {
        showDialouge(position);
    }

    /**
     * Builds the coach-list URL for one of five modes and replaces allCoaches with the filtered
     * result. "main" and "All" load everything, and "search" filters by name. "coach" takes the
     * type from quer and the language from its label, while "languages" does the reverse.
     */
    private void callApiCoach(String type,String quer) {
        Log.e("search", type + "nb" + quer);
        String url = "";
        // "main" and "All" produce the same URL, with only the services and sort parameters.
        if (type.equalsIgnoreCase("main")) {
            url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "?services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
        } else if (type.equalsIgnoreCase("All")) {
            url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "?services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
        } else if (type.equalsIgnoreCase("coach")) {
            if (tvCoachLanguages.getText().toString().equalsIgnoreCase("All")) {
                if (quer.equalsIgnoreCase("All")) {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                } else {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?coach_type=" + Uri.encode(getCoachType(quer)) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                }
            } else {
                if (quer.equalsIgnoreCase("All")) {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?languages_spoken=" + Uri.encode(tvCoachLanguages.getText().toString()) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                } else {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?coach_type=" + Uri.encode(getCoachType(quer)) + "&languages_spoken=" + Uri.encode(tvCoachLanguages.getText().toString()) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                }
            }
        } else if (type.equalsIgnoreCase("languages")) {
            Log.e("query is", quer + "h");
            if (tvSelectCoachType.getText().toString().equalsIgnoreCase("All")) {
                if (quer.equalsIgnoreCase("All")) {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                } else {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?languages_spoken=" + Uri.encode(quer) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                }
            } else {
                if (quer.equalsIgnoreCase("All")) {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?coach_type=" + Uri.encode(getCoachType(tvSelectCoachType.getText().toString())) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";

                } else {
                    url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?languages_spoken=" + Uri.encode(quer) + "&coach_type=" + Uri.encode(getCoachType(tvSelectCoachType.getText().toString())) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
                }
            }
        } else if (type.equalsIgnoreCase("search")) {

            // A name search resets both filter labels to "All", so later filter picks start from
            // an unfiltered state. The URL carries only the name.
            tvCoachLanguages.setText("All");
            tvSelectCoachType.setText("All");
            url = RequestURL.GET_COACH_LIST_NAME + pageNo + "/" + itemNo + "/?name=" + Uri.encode(quer) + "&services=plan,free_consultation".replaceAll("\\s", "%20").toString() + "&sort_by_conversions=1";
        }
        CommonUtils.printApiLog(mContext, url);
        // The name and filter values are percent-encoded above, so "Nutritionist and Fitness Coach"
        // is sent as "Nutritionist%20and%20Fitness%20Coach". Any whitespace left in the URL becomes
        // %20, and the commas of the services literal are left as they are.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url.replaceAll("\\s", "%20"), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(mContext, response);
                // The placeholder is hidden before the body is parsed, so it goes away even if
                // parsing fails.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Clearing happens only after Gson has parsed the body, so a malformed
                            // body leaves the previous list on screen.
                            allCoaches.clear();
                            if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                for (int i = 0; i < responseParser.coaches.size(); i++) {
                                    // A coach is kept only when it has at least one speciality and
                                    // its status is "2". The list is already cleared here, so an
                                    // exception from one coach's fields leaves only the coaches
                                    // added before it.
                                    if (responseParser.coaches.get(i).speciality.size() > 0 && responseParser.coaches.get(i).status.equalsIgnoreCase("2")) {
                                        allCoaches.add(responseParser.coaches.get(i));
                                    }
                                }
                            }
                            // The adapter is refreshed even when no coach passed the filter, so an
                            // empty response empties the list on screen.
                            freeConsaltationAdapter.notifyDataSetChanged();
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
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                String auth = "Bearer "
                        + CommonUtils.getPreferencesString(mContext, "tokenAuth");
                headers.put(
                        "Authorization"
                        , auth
                );
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Widens a type label into a comma-separated list that the URL code percent-encodes. For
     * example, "Fitness Coach" becomes "Fitness Coach, Nutritionist and Fitness Coach".
     * "Nutritionist and Fitness Coach" matches the second branch first, so it maps to the
     * Nutritionist list. Any other label, such as "All", is returned unchanged.
     */
    private String getCoachType(String quer) {
        if (quer.equalsIgnoreCase("Nutritionist")) {
            return "Nutritionist, Nutritionist and Fitness Coach";
        } else if (quer.equalsIgnoreCase("Nutritionist and Fitness Coach")) {
            return "Nutritionist, Nutritionist and Fitness Coach";
        } else if (quer.equalsIgnoreCase("Fitness Coach")) {
            return "Fitness Coach, Nutritionist and Fitness Coach";
        } else if (quer.equalsIgnoreCase("Nutritionist and Fitness Coach")) {
            return "Fitness Coach, Nutritionist and Fitness Coach";
        } else {
            return quer;
        }
    }

    /**
     * Position 0 is sent for a click on the background layout, and a row's position for adapter
     * clicks.
     */
    private void showDialouge(int position) {
        CommonUtils.showConstaltionDialouge(position, mContext);
    }

    @Override
    public void onClick(int position, int position2, String where) {
        if (where.equalsIgnoreCase("coach")) {
            fromWhere = "coach";
            quer = coachTypes.get(position);
            // The request reads only the other filter's label, so setting this filter's label
            // after the call does not change the URL.
            callApiCoach(fromWhere, quer);
            tvSelectCoachType.setText(coachTypes.get(position));

        } else {
            fromWhere = "languages";
            quer = languages.get(position);
            callApiCoach(fromWhere, quer);
            tvCoachLanguages.setText(languages.get(position));

        }
    }
}

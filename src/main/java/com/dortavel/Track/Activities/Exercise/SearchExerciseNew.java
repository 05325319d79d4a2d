/*
 * Runs exercise search. By default a two-tab pager of categories and favourites is shown, and
 * typing in the SearchView swaps it for a result list. Each non-empty text change or submit runs
 * callApi. It sends an authorised Volley GET and, when the reply's echoed query still matches
 * textSearched, fills a new SearchExerciseAdapterNew with the results plus one appended entry.
 * Clearing the text calls hideList to bring the pager back. Back navigation uses adpaterCount,
 * counter and the list's visibility to decide between returning to the pager and leaving the
 * screen.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.SuggestExerciseToDortavel;
import com.dortavel.adapter.SearchExcerciseAdapter;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchExerciseNew extends BaseActivity2 implements androidx.appcompat.widget.SearchView.OnQueryTextListener {
    private RecyclerView rlvSearchExercise;
    private SearchExcerciseAdapter searchExcerciseAdapter;
    /**
     * Page index placed in the URL. onQueryTextSubmit sets it to 0 and nothing else here changes
     * it, so text changes made before any submit send 1.
     */
    private int pag_no = 1;
    private int length = 0;
    private String search = "";
    private SearchView et_search;
    private boolean loading = true;
    /**
     * Item count of the last results adapter, appended entry included. hideList sets it to 0, and
     * onBackPressed reads a positive value as "results were shown".
     */
    private int adpaterCount;
    private String quer = "";
    private LinearLayout cardNodata;
    private TextView tvInfo;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Switches the toolbar back arrow between clearing the search itself and passing to
     * onBackPressed (see checkList).
     */
    private int counter = 0;
    private Context mcontext;
    private ImageView iv_backpressed, ivShowDetails;
    /**
     * Latest text from the SearchView. Each reply's echoed query is compared with it, so replies
     * to older text are dropped.
     */
    private String textSearched = "";
    private LinearLayout linearLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private boolean isLast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before listeners attach to them, and before iniAdpater reads the tab
        // count and sets the pager adapter.
        setContentView(R.layout.activity_search_new);
        mcontext = this;
        initViews();
        initilizeList();
        setListeners();
        iniAdpater();
    }

    @Override
    protected void initViews() {
        rlvSearchExercise = findViewById(R.id.rlvSearchExercise);


        tvInfo = findViewById(R.id.tvInfo);
        cardNodata = findViewById(R.id.cardNodata);
        rlvSearchExercise.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false));
        et_search = findViewById(R.id.et_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        et_search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        et_search.setOnQueryTextListener(this);
        et_search.setBackgroundColor(Color.WHITE);
        // The SearchView starts disabled and unfocusable so it does not grab focus on entry. The
        // touch listener enables it, and onResume disables it again.
        et_search.clearFocus();
        et_search.setEnabled(false);
        et_search.setFocusable(false);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        ivShowDetails = findViewById(R.id.ivShowDetails);
        linearLayout = findViewById(R.id.layout);
        linearLayout.setVisibility(View.VISIBLE);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("CATEGORIES"));
        tabLayout.addTab(tabLayout.newTab().setText("FAVOURITES"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Swiping the pager updates the selected tab, and the tab listener below moves the pager
        // when a tab is tapped, so the two stay in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setListeners() {
        et_search.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
        ivShowDetails.setOnClickListener(this);
        // Returning false passes the touch on to the SearchView's own handling once it has been
        // enabled, so the same tap can focus it.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search.setEnabled(true);
                et_search.setFocusable(true);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backpressed:
                checkList();

                break;
            case R.id.tvInfo:
                showOption();
                break;
            case R.id.ivShowDetails:
                showOption();
                break;

        }
    }

    /**
     * With results visible, the first arrow press clears the query, shows the pager and sets
     * counter to 1. The next press made while results are visible goes to onBackPressed and resets
     * counter to 0. When results are hidden, the arrow simply acts as back.
     */
    private void checkList() {
        if (rlvSearchExercise.getVisibility() == View.VISIBLE) {
            if (counter != 0) {
                onBackPressed();
                counter = 0;
            } else {
                et_search.clearFocus();
                linearLayout.setVisibility(View.VISIBLE);
                rlvSearchExercise.setVisibility(View.GONE);
                et_search.setQuery("", false);
                counter = counter + 1;
            }
        } else {
            onBackPressed();
        }
    }

    private void showOption() {
        // Same two-choice dialog as the result list's action row: option 0 starts direct add and
        // any other option the suggestion screen. The pager is shown and the no-data card hidden
        // right away, without waiting for a choice.
        CommonUtils.showAlertDialog(mcontext, AppConstants.DIRECTADDEXERCISE, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder builder, int position) {
                Intent intent;
                if (position == 0) {
                    intent = new Intent(mcontext, DirectAddExerciseActivity.class);
                    intent.putExtra("from_search", "dfoodadd");
                } else {
                    intent = new Intent(mcontext, SuggestExerciseToDortavel.class);
                    intent.putExtra("from_search", "sfitgalaxy");
                }
                startActivity(intent);
            }
        });
        linearLayout.setVisibility(View.VISIBLE);
        cardNodata.setVisibility(View.GONE);
    }

    private void initilizeList() {
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        textSearched = query;
        // An empty submit is handled like clearing the field.
        if (query.length() > 0) {
            pag_no = 0;
            callApi(query);
            quer = query;
        } else {
            hideList();
        }
        // Returning false also lets the SearchView run its default submit action.
        return false;
    }

    /**
     * Returns to the pager state. The pager gets a fresh adapter and the list gets an empty one,
     * so old results are not shown when the list becomes visible for the next query.
     */
    private void hideList() {
        adpaterCount = 0;
        linearLayout.setVisibility(View.VISIBLE);
        iniAdpater();
        rlvSearchExercise.setVisibility(View.GONE);
        cardNodata.setVisibility(View.GONE);
        rlvSearchExercise.setAdapter(new SearchExerciseAdapterNew(mcontext, new ArrayList<DataEx>()));
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        textSearched = newText;
        if (newText.length() > 0) {
            callApi(newText);
        } else {
            hideList();
        }
        // Returning true tells the SearchView the change was handled, so it does not show
        // suggestions of its own.
        return true;
    }

    private void callApi(final String query) {
        // The list is shown before the reply arrives, so until then it holds the previous
        // adapter's rows, which are empty after hideList.
        linearLayout.setVisibility(View.GONE);
        rlvSearchExercise.setVisibility(View.VISIBLE);
        // Every request records an analytics event with the query and the current date, and this
        // includes each keystroke.
        AppController.getInstance().trackEvent("Search exercise  ", " User id" + CommonUtils.getPreferencesString(mcontext, "0") + " search query " + query + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "Search item");

        // The query is percent-encoded. For example, page 0, query "push up" and user "7" give
        // SEARCH_EXERCISE + "0/250/push%20up/7".
        String url = RequestURL.SEARCH_EXERCISE + pag_no + "/250" + "/" + Uri.encode(query) + "/" + CommonUtils.getPreferencesString(mcontext, "userSelected");
        CommonUtils.printApiLog(mcontext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mcontext, response);
                try {
                    // A blank body only shows a toast and leaves the current list as it is.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            List<DataEx> dataices = new ArrayList<>();
                            String key = responseParser.exercise_input_string;
                            Log.e("key is", key + "    quer is " + query);
                            // Only show results that belong to the text currently in the search box
                            if (textSearched.trim().length() > 0 && textSearched.equalsIgnoreCase(key)) {
                                // A reply without data leaves the screen unchanged.
                                if (responseParser.data != null) {
                                    dataices.addAll(responseParser.data);
                                    if (dataices.size() > 0) {
                                        // The appended entry becomes the last list item, after the
                                        // real results. With 5 results the list passed on holds 6
                                        // items, and adpaterCount takes the adapter's count of
                                        // that list.
                                        DataEx dataEx = new DataEx();
                                        dataEx.setId("10a");
                                        dataEx.setName("Can't find exercise ?");
                                        dataEx.setResult_type("exercise");
                                        dataices.add(dataEx);

                                        SearchExerciseAdapterNew sean = new SearchExerciseAdapterNew(mcontext, dataices);
                                        adpaterCount = sean.getItemCount();
                                        rlvSearchExercise.setAdapter(sean);
                                        rlvSearchExercise.setVisibility(View.VISIBLE);
                                        cardNodata.setVisibility(View.GONE);
                                    } else {
                                        // An empty result shows the no-data card. adpaterCount
                                        // keeps its previous value here.
                                        cardNodata.setVisibility(View.VISIBLE);
                                        rlvSearchExercise.setVisibility(View.GONE);
                                    }
                                }

                            }
                        }
                    } else {
                        CommonUtils.showToast(mcontext, mcontext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    // Parsing failures such as malformed JSON end here and only show a toast.
                    e.printStackTrace();
                    CommonUtils.showToast(mcontext, mcontext.getString(R.string.something_went_wrong));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.showToast(mcontext, mcontext.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mcontext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mcontext);
                return params;
            }
        };
        // Each attempt waits 5000 ms at first, up to 2 retries follow, and the default backoff
        // multiplier grows the timeout between attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void iniAdpater() {

        // A new pager adapter is created and set on every call, sized by the tabs currently in
        // tabLayout.
        searchExcerciseAdapter = new SearchExcerciseAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(searchExcerciseAdapter);
        searchExcerciseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SearchView is disabled again each time the screen resumes, so it needs a fresh touch
        // before it takes input.
        et_search.setFocusable(false);
        et_search.setEnabled(false);
    }

    @Override
    public void onBackPressed() {

        // A positive adpaterCount means results were loaded. If the list is showing, back returns
        // to the pager instead of leaving. adpaterCount is not reset here, so the next back, with
        // the list gone, leaves through super.onBackPressed.
        if (adpaterCount > 0) {
            if (rlvSearchExercise.getVisibility() == View.GONE) {
                super.onBackPressed();
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                rlvSearchExercise.setVisibility(View.GONE);
                iniAdpater();
            }
        } else {
            // When the is_from_exer_main preference is set, it is cleared first so it applies
            // once. Then ExcerciseMain2 starts in a new task with no animation, and finishAffinity
            // closes this activity and those below it in its task.
            if (CommonUtils.getPreferencesBoolean(mcontext, "is_from_exer_main")) {
                CommonUtils.savePreferencesBoolean(mcontext, "is_from_exer_main", false);
                Intent i = new Intent(mcontext, ExcerciseMain2.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                overridePendingTransition(0, 0);
                finishAffinity();
            } else {
                super.onBackPressed();
            }
        }
        // Runs on every path through this method, including when back only returned to the pager.
        CommonUtils.savePreferencesString(mcontext,"fromSetPanExe","0");
    }
}

/*
 * Lets the user search foods by name against a remote service, while a tabbed Favourite/Recent
 * pager fills the screen whenever no search is active. Each non-blank change to the search text
 * calls searchFood, which sends an authenticated Volley request and swaps the pager container for
 * a result list, but only if the reply still matches the latest query in textSearched. Blank text
 * calls hideList, which restores the pager. onBackPressed and the toolbar arrow read shared state
 * (adpaterCount, isRootScreen, counter and view visibility) to decide whether to leave the result
 * list or the screen. A guided tour points at the search box while the "is_from_register"
 * preference is set.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Adapters.SearchFoodAdapterNew;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.ViewPagerAdapter;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.Overlay;
import com.dortavel.utils.Pointer;
import com.dortavel.utils.ToolTip;
import com.dortavel.utils.TourGuide;
import com.dortavel.webservices.AppConstants;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own query listener for the SearchView; the AdapterClickListener callback has an
 * empty body.
 */
public class SearchNutrition2 extends AppCompatActivity implements SearchView.OnQueryTextListener, AdapterClickListener {
    private static final String TAG = "SearchNutrition2";
    private SearchView et_search;
    private TextView fab, tvInfo;
    private ImageView ivShowDetails;
    private LinearLayout cardNodata;
    /**
     * Latest query text. searchFood's response handler compares it with the query the server
     * echoes back.
     */
    private String textSearched;
    private Context context;
    RecyclerView resultList;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private NutritionTabAdapter nutritionTabAdapter;

    LinearLayout resultContainer;
    /**
     * True while the pager view is showing. searchFood sets it to false and hideList sets it back
     * to true; onBackPressed finishes the activity whenever it is true.
     */
    boolean isRootScreen = true;
    private ViewPagerAdapter adapter;
    /**
     * Item count of the adapter last set by a search, including the trailing "can't find" row.
     * hideList resets it to 0, and onBackPressed uses it to choose between closing the result list
     * and leaving the screen.
     */
    private int adpaterCount;
    /**
     * Created only when "is_from_register" is set. Every later cleanUp call is guarded by the same
     * preference check.
     */
    public TourGuide mTutorialHandler;
    /**
     * Counts toolbar-arrow presses that cleared the query while results were visible; the next
     * such press performs a real back and resets it to 0.
     */
    private int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_nutrition);
        context = this;
        resultList = findViewById(R.id.listView11);
        tvInfo = findViewById(R.id.tvInfo);
        cardNodata = findViewById(R.id.cardNodata);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);

        resultContainer = findViewById(R.id.layout);

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        // Keeps the keyboard from opening as the screen appears, since the search box starts out
        // disabled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a toast, then opens DirectAddActivity without the "from_search" extra that
                // the info and details taps add.
                Toast.makeText(context, "hello", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, DirectAddActivity.class);
                startActivity(intent);
            }
        });

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Favourite"));
        tabLayout.addTab(tabLayout.newTab().setText("Recent"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks which direct-add source to use. Option 0 passes "dfoodadd" and any other
                // position passes "sfitgalaxy" under the "from_search" extra.
                CommonUtils.showAlertDialog(context, AppConstants.DIRECTADD, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder builder, int position) {
                        Intent intent = new Intent(context, DirectAddActivity.class);
                        if (position == 0) {
                            intent.putExtra("from_search", "dfoodadd");
                        } else {
                            intent.putExtra("from_search", "sfitgalaxy");
                        }
                        startActivity(intent);
                    }

                });

                // Runs when the info text is tapped and does not depend on the option picked: it
                // brings back the pager container and hides the no-data card.
                resultContainer.setVisibility(View.VISIBLE);
                cardNodata.setVisibility(View.GONE);
            }
        });

        ivShowDetails = findViewById(R.id.ivShowDetails);
        ivShowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showAlertDialog(context, AppConstants.DIRECTADD, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder builder, int position) {
                        Intent intent = new Intent(context, DirectAddActivity.class);
                        if (position == 0) {
                            intent.putExtra("from_search", "dfoodadd");
                        } else {
                            intent.putExtra("from_search", "sfitgalaxy");
                        }
                        startActivity(intent);
                    }

                });
            }
        });

        // Keeps the two in step both ways: swiping pages moves the tab indicator, and the listener
        // below moves the pager when a tab is tapped.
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

        // Builds the pager adapter after setupWithViewPager, so the tab count it receives is
        // whatever the TabLayout holds at this point.
        iniAdpater();
        ImageView ivBox = findViewById(R.id.iv_backpressed);
        ivBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With results showing, the first press only clears the query and returns to the
                // pager, and a second press goes back for real. Without results, the press goes
                // straight to onBackPressed.
                if (resultList.getVisibility() == View.VISIBLE) {
                    if (counter != 0) {
                        onBackPressed();
                        counter = 0;
                    } else {
                        et_search.clearFocus();
                        resultContainer.setVisibility(View.VISIBLE);
                        resultList.setVisibility(View.GONE);

                        et_search.setQuery("", false);
                        counter = counter + 1;
                    }
                } else {
                    onBackPressed();
                }


            }
        });

        et_search = findViewById(R.id.et_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        et_search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        et_search.setOnQueryTextListener(this);
        et_search.setBackgroundColor(Color.WHITE);
        et_search.clearFocus();
        // The box stays disabled and unfocusable until the touch listener below enables it, so
        // nothing gains focus or opens the keyboard by itself.
        et_search.setEnabled(false);
        et_search.setFocusable(false);

        if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
            // Five density-independent pixels of padding around the tour's highlight hole; on a
            // density of 3.0 this gives 15 pixels.
            int padding = (int) (context.getResources().getDisplayMetrics().density * 5.0F);

            ToolTip toolTip = new ToolTip()
                    .setDescription("Search food to track").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mTutorialHandler = TourGuide.init(this).with(TourGuide.Technique.CLICK)
                    .motionType(TourGuide.MotionType.CLICK_ONLY)
                    .setPointer(new Pointer())
                    .setToolTip(toolTip)
                    .setOverlay(new Overlay().setStyle(Overlay.Style.ROUNDED_RECTANGLE).setHolePadding(padding))
                    .playOn(et_search);
        }

        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    mTutorialHandler.cleanUp();
                }
                // Expands the SearchView and then drops focus, so the box opens without taking
                // keyboard focus at once.
                et_search.setIconified(false);
                et_search.onActionViewExpanded();
                et_search.clearFocus();
            }
        });
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_search.setEnabled(true);
                et_search.setFocusable(true);
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    mTutorialHandler.cleanUp();
                }
                // Returning false leaves the touch unconsumed, so the click listener and the
                // SearchView's own handling still run.
                return false;
            }
        });

    }

    private void iniAdpater() {

        // Rebuilt on every return to the pager view, so the Favourite and Recent pages are
        // recreated with fresh content.
        nutritionTabAdapter = new NutritionTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(nutritionTabAdapter);
        nutritionTabAdapter.notifyDataSetChanged();


    }

    /**
     * Replaces the first two tabs' views with inflated track_custom_tab layouts, whose root must
     * be a TextView. getTabAt(1) requires at least two tabs.
     */
    private void setupTabIcons() {
        View view = LayoutInflater.from(this).inflate(R.layout.track_custom_tab, null);
        TextView tabOne = (TextView) view;
        tabOne.setText("FAVOURITES");
        tabLayout.getTabAt(0).setCustomView(view);

        View viewRecipe = LayoutInflater.from(this).inflate(R.layout.track_custom_tab, null);
        TextView tabRecipe = (TextView) viewRecipe;
        tabRecipe.setText("RECENT");
        tabLayout.getTabAt(1).setCustomView(viewRecipe);

    }


    void searchFood(String s) {
        // Swaps to the result list before the request is sent, so the old pager is hidden while
        // the reply is pending.
        resultContainer.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        isRootScreen = false;
        AppController.getInstance().trackEvent("Search nutrition  ", " User id"
                + CommonUtils.getPreferencesString(context, "0") + " search query " + s + " date "
                + CommonUtils.getCurrentDate("dd-MM-yyyy"), "Search item");

        AppController.getInstance().trackEvent("Search food item  ", " User id"
                + CommonUtils.getPreferencesString(context, "0") + " search query " + s, "Search item");
        // The query is percent-encoded as one path segment, followed by the stored "userSelected"
        // value; for example "peanut butter" becomes "peanut%20butter/" plus that value.
        String string_url = RequestURL.LIST_FOOD_NAMES + Uri.encode(s) + "/" + CommonUtils.getPreferencesString(context, "userSelected");
        StringRequest postRequest = new StringRequest(string_url, new Response.Listener<String>() {


            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String food_input_string = jsonObject.getString("food_input_string");
                    // Ignore responses that belong to an older query
                    if (textSearched.trim().length() > 0 && textSearched.equalsIgnoreCase(food_input_string)) {
                        JSONArray searched_array = jsonObject.getJSONArray("foodname_searched_results");
                        List<FoodDetail> foodItemList = new ArrayList<>();
                        for (int i = 0; i < searched_array.length(); i++) {
                            JSONObject searchObj = searched_array.getJSONObject(i);
                            String food_name = searchObj.getString("food_name");
                            String food_id = searchObj.getString("food_id");
                            String is_favorite = searchObj.getString("is_favorite");
                            FoodDetail helperFoodItem = new FoodDetail();
                            helperFoodItem.setName(food_name);
                            helperFoodItem.setFoodItem_id(food_id);
                            helperFoodItem.setIs_favorite(is_favorite);
                            foodItemList.add(helperFoodItem);
                        }

                        // The sentinel "Can't find your food ?" row (id "500") is added only after
                        // at least one real match, so an empty result shows the no-data card
                        // instead. Three matches give four rows.
                        if (foodItemList.size() > 0) {
                            FoodDetail helperFoodItem = new FoodDetail();
                            helperFoodItem.setName("Can't find your food ?");
                            helperFoodItem.setFoodItem_id("500");
                            helperFoodItem.setIs_favorite("1");
                            foodItemList.add(helperFoodItem);
                        }

                        SearchFoodAdapterNew adapter = new SearchFoodAdapterNew(context, foodItemList);
                        // Stores the count including the sentinel, so any successful non-empty
                        // search leaves adpaterCount above zero for onBackPressed.
                        adpaterCount = adapter.getItemCount();
                        resultList.setAdapter(adapter);
                        if (foodItemList.size() > 0) {
                            resultList.setVisibility(View.VISIBLE);
                            cardNodata.setVisibility(View.GONE);
                        } else {
                            resultList.setVisibility(View.GONE);
                            cardNodata.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Every request carries the stored auth token as a bearer header.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return params;
            }
        };
        // Allows two retries after the first attempt. With the default backoff multiplier of 1,
        // the timeout doubles each time: 5 s, then 10 s, then 20 s.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(postRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
            mTutorialHandler.cleanUp();
        }
        // Whitespace-only submits do nothing. Returning false leaves the SearchView to run its
        // default submit handling.
        if (s.trim().length() > 0) {
            textSearched = s;
            if (s.trim().length() > 0) {
                searchFood(s);
            } else {
                hideList();
            }
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
            mTutorialHandler.cleanUp();
        }

        // Updated before the blank check, so clearing the box also makes any pending reply fail
        // the match in searchFood.
        textSearched = s;
        if (s.trim().length() > 0) {
            searchFood(s);
        } else {
            hideList();
        }

        return true;
    }

    private void hideList() {
        // Resetting the count makes onBackPressed treat the screen as having no results.
        adpaterCount = 0;
        resultContainer.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        // An empty adapter removes the old rows, so they cannot show again before the next reply.
        resultList.setAdapter(new SearchFoodAdapterNew(context, new ArrayList<FoodDetail>()));
        cardNodata.setVisibility(View.GONE);

        iniAdpater();
        isRootScreen = true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that reports RESULT_OK makes this screen pass success to its own caller and
        // close; other result codes keep it open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onBackPressed() {

        // Any back press ends the first-run tour phase for good by clearing the preference.
        if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
            CommonUtils.savePreferencesBoolean(context, "is_from_register", false);
        }

        // If a search produced rows and the list is showing, back returns to the pager instead of
        // leaving. isRootScreen stays false, so the next back press, with the list now hidden,
        // calls the default back.
        if (adpaterCount > 0) {
            if (resultList.getVisibility() == View.GONE) {
                super.onBackPressed();
            } else {
                resultContainer.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                iniAdpater();
            }
        } else {
            // With no results, a caller that set "is_from_nutri_main" gets NutritionMain2 started
            // in a new task with no transition animation. The flag is cleared and every activity
            // in this task is finished.
            if (CommonUtils.getPreferencesBoolean(context, "is_from_nutri_main")) {
                Intent intent = new Intent(context, NutritionMain2.class);
                CommonUtils.savePreferencesBoolean(context, "is_from_nutri_main", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finishAffinity();

            } else {
                super.onBackPressed();
            }

        }

        // On the pager view the screen closes no matter which branch ran above, after storing "0"
        // under "fromSetPan".
        if (isRootScreen) {
            CommonUtils.savePreferencesString(context, "fromSetPan", "0");
            finish();
        }
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disables the search box again each time the screen returns, so the keyboard only opens
        // after the user touches the box.
        et_search.setFocusable(false);
        et_search.setEnabled(false);

    }

}

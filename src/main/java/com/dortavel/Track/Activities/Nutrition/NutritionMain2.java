/*
 * Shows the nutrition home screen: a pager with a single TODAY tab and a chart entry point that
 * opens ChartActivity2 with the user's nutrition targets. onCreate builds the views first, then
 * creates the target list, then asks the server for targets. The callback parses the first target
 * entry and appends four Floats to targetValues. Both chart buttons read that shared list when
 * tapped, so the chart stays unavailable until the target call has filled it. Back navigation
 * leaves this task for NewLearnTab instead of returning to earlier screens.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.Track.Activities.Nutrition.FragmentsForNutritionMain.NutritionMainTodayFrag;
import com.dortavel.ViewPagerAdapter;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NutritionMain2 extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "NutritionMain2";

    private Context mContext;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Targets parsed from the first nutrition_target entry; they stay null until the target call
     * succeeds.
     */
    private Float tCalories;
    private Float tProtein;
    private Float tCarb;
    private Float tFat;
    /**
     * Holds calories, protein, carbohydrate and fat in that order; an empty list makes both chart
     * buttons show a toast instead of opening the chart.
     */
    private List<Float> targetValues;
    private LinearLayout llChart;
    private TextView tvChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_main_2);
        mContext = NutritionMain2.this;
        setupViews();
        // Logs the screen opening with a stored preference value and today's date in dd-MM-yyyy
        // form.
        AppController.getInstance().trackEvent("Open nutrition screen  "," User id"+CommonUtils.getPreferencesString(mContext,"0")
                + " date "+CommonUtils.getCurrentDate("dd-MM-yyyy"),"User open nutrition main");

        // Must run before the target callback appends to the list; the click listeners registered
        // in setupViews only read it when tapped.
        initialiseList();
        setListeners();

        CommonUtils.callGetTargetApi(mContext, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String response) {
                try {
                    if (response != null && response.trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        // Only the first target entry is used; a missing or empty nutrition_target
                        // leaves targetValues empty without any message.
                        if(responseParser!=null && responseParser.nutrition_target!=null && responseParser.nutrition_target.size()>0 && responseParser.nutrition_target.get(0)!=null){
                            String calories =  responseParser.nutrition_target.get(0).calories;
                            String carbohydrate =  responseParser.nutrition_target.get(0).carbohydrate;
                            String fat =  responseParser.nutrition_target.get(0).fat;
                            String protein =  responseParser.nutrition_target.get(0).protein;

                            tProtein=CommonUtils.parseFloat(protein);
                            tFat=CommonUtils.parseFloat(fat);
                            tCalories=CommonUtils.parseFloat(calories);
                            tCarb=CommonUtils.parseFloat(carbohydrate);
                            // The list order is calories, protein, carbohydrate, fat, which
                            // differs from the order the fields are parsed above.
                            targetValues.add(tCalories);
                            targetValues.add(tProtein);
                            targetValues.add(tCarb);
                            targetValues.add(tFat);
                        }
                    } else {
                        // Reached only for a null or blank body, not for a parsed body that has no
                        // targets.
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON or a failed parse ends here, and targetValues keeps whatever it
                    // held before.
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        });
    }

    private void initialiseList() {
        targetValues = new ArrayList<Float>();
    }

    private void setListeners() {

    }

    void setupViews() {
        CommonUtils.setToolbar(this, "Nutrition");
        CommonUtils.setInstruction(this,mContext,"nutrition_main");
        ImageView ivRightIcon=(ImageView)findViewById(R.id.ivRightIcon);
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against tapping before the target call has filled the list, or after it
                // returned no targets.
                if (targetValues.size() > 0) {
                    Intent i = new Intent(mContext, ChartActivity2.class);
                    Bundle b = new Bundle();
                    // The cast works because the list is an ArrayList, which is Serializable.
                    b.putSerializable("targetValues", (Serializable) targetValues);
                    i.putExtras(b);
                    startActivity(i);
                } else {
                    CommonUtils.showToast(mContext, "Target values not available, please try again later");
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        llChart = (LinearLayout) findViewById(R.id.llChart);
        llChart.setVisibility(View.VISIBLE);
        // Does the same thing as the right toolbar icon, so either control opens the chart.
        llChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetValues.size() > 0) {
                    Intent i = new Intent(mContext, ChartActivity2.class);
                    Bundle b = new Bundle();
                    b.putSerializable("targetValues", (Serializable) targetValues);
                    i.putExtras(b);
                    startActivity(i);
                } else {
                    CommonUtils.showToast(mContext, "Target values not available, please try again later");
                }
            }
        });

        setupTabIcons();


    }



    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Only one page is added, so the pager and tab strip hold exactly one tab, at index 0.
        adapter.addFrag(new NutritionMainTodayFrag(), "TODAY");
        viewPager.setAdapter(adapter);
    }

    private void setupTabIcons() {

        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.track_custom_tab, null);
        tabOne.setText("TODAY");

        // getTabAt(0) only exists after setupWithViewPager has built the tabs from the adapter, so
        // setupTabIcons must run after it.
        tabLayout.getTabAt(0).setCustomView(tabOne);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        }
        // The toolbar home arrow is routed through onBackPressed so it takes the same exit path as
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The is_from_register flag is cleared once here, so later visits are not treated as
        // coming from registration.
        if (CommonUtils.getPreferencesBoolean(mContext, "is_from_register")) {
            CommonUtils.savePreferencesBoolean(mContext, "is_from_register", false);
        }
        Intent intent = new Intent(mContext, NewLearnTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromWhere", "waterMain");
        startActivity(intent);
        overridePendingTransition(0, 0);
        // finishAffinity closes every activity in this task, so back cannot return to any screen
        // opened before this one.
        finishAffinity();
        super.onBackPressed();
    }


}

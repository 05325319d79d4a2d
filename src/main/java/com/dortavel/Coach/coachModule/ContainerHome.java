/*
 * Home fragment with two pagers: a banner carousel fed by marketing entries for the "home" screen,
 * and a three-tab pager of child fragments under a TabLayout. onCreateView builds and styles the
 * tabs, then requests user details through CommonUtils.getUserDetails12. Its callback runs
 * showResult, which reads the JSON cached under the "centeral_value_data" preference, fills the
 * carousel and starts a Timer that advances it. The Timer task and the page listener share
 * currentPage, and onDestroyView cancels the Timer.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.MainPageTabAdapter;
import com.dortavel.Coaching.Adapter.BannerPageAdapter;
import com.dortavel.R;
import com.dortavel.parser.NewModulesData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ContainerHome extends BaseFragment2 {
    private CirclePageIndicator indicator;
    private Context mContext;
    /**
     * Index of the next banner to show. The auto-advance step uses it and then increments it.
     */
    private int currentPage = 0;
    private List<NewModulesData> newModuleBanner;
    private Timer timer;
    /**
     * Delay before the first auto-advance and the gap between later ones, in milliseconds: the
     * first move comes after 0.5 s, then one every 3.2 s.
     */
    private long DELAY_MS = 500;
    private long PERIOD_MS = 3200;
    private ViewPager vpPagerVPI;
    private PagerAdapter adapter1;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MainPageTabAdapter coachingTabAdapter2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept here because initViews, run later from onCreateView, passes it to
        // MainPageTabAdapter.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_tabs, container,
                false);
        initViews(view);
        setListeners();
        initilizeList();
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#ffffff"));
        final float scale = getResources().getDisplayMetrics().density;
        // 0 dp times any density is 0 px (for example 0 × 3.0 = 0), so the selected-tab underline
        // has no height and only the text colours mark the active tab.
        int dpAsPixels = (int) (0f * scale);

        tabLayout.setSelectedTabIndicatorHeight(dpAsPixels);
        // Unselected tabs use the grey, and the selected tab uses white.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#ffffff"));
        if (!TextUtils.isEmpty(CommonUtils.getPreferencesString(mContext, "centeral_value_data"))) {
            // showResult runs only from this callback, after the user-details request returns.
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(com.dortavel.parser.ResponseParser response) {
                    showResult();

                }
            });
        } else {
            CommonUtils.getUserDetails12(mContext, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(com.dortavel.parser.ResponseParser response) {
                    showResult();
                }
            });
        }
        return view;
    }

    private void showResult() {
        try {
            // An empty or missing cached value skips parsing and shows the data_not_available
            // toast.
            if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {
                ResponseParser responseParser = new Gson().fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);
                // Only entries whose screen_name equals "home", ignoring case, go into the
                // carousel. An empty marketingData list leaves the carousel unset and shows no
                // message.
                if (responseParser.marketingData.size() > 0) {
                    for (int i = 0; i < responseParser.marketingData.size(); i++) {
                        if (responseParser.marketingData.get(i).screen_name.equalsIgnoreCase("home")) {
                            newModuleBanner.add(responseParser.marketingData.get(i));
                        }
                    }
                    adapter1 = new BannerPageAdapter(mContext, newModuleBanner);
                    vpPagerVPI.setAdapter(adapter1);
                    indicator.setViewPager(vpPagerVPI);
                    try {
                        // TimerTask.run executes on the Timer's own thread, so each step is posted
                        // through this Handler to the Looper of the thread that created it, and
                        // the ViewPager is changed there.
                        final Handler handler = new Handler();
                        final Runnable Update = new Runnable() {
                            public void run() {
                                // Wraps after the last banner: with three banners the items go 0,
                                // 1, 2, then currentPage reaches 3 and is reset to 0.
                                if (currentPage == newModuleBanner.size()) {
                                    currentPage = 0;
                                }
                                vpPagerVPI.setCurrentItem(currentPage++, true);
                            }
                        };

                        timer = new Timer(); // This will create a new Thread
                        timer.schedule(new TimerTask() { // task to be scheduled
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        }, DELAY_MS, PERIOD_MS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // onPageSelected fires for the Timer's own moves as well as for swipes, so
                    // after each page change currentPage is one past the page on screen.
                    vpPagerVPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // After a manual swipe, the timer continues with the page after the
                            // one the user chose.
                            currentPage = position + 1;
                            DELAY_MS = 500;
                            PERIOD_MS = 3200;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });

                }

            } else {

                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            }
        } catch (Exception e) {
            // A failure such as malformed JSON or a null screen_name ends in the
            // something_went_wrong toast instead of a crash.
            e.printStackTrace();
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
        }
    }

    private void initilizeList() {
        // Must run before showResult adds banners to the list.
        newModuleBanner = new ArrayList<>();
    }

    @Override
    protected void initViews(View view) {
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        vpPagerVPI =  view.findViewById(R.id.vpPagerVPI);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout_profile);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager)view. findViewById(R.id.view_pager_profile);
        tabLayout.addTab(tabLayout.newTab().setText("Top posts"));
        tabLayout.addTab(tabLayout.newTab().setText("Ask a question"));
        tabLayout.addTab(tabLayout.newTab().setText("Fitness journey"));
        // A limit of 3 keeps every page of the three-page pager alive when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // getTabCount() is 3 here, from the three tabs added just above, so the adapter is built
        // for three pages.
        coachingTabAdapter2 = new MainPageTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter2);
        // Page swipes update the selected tab, and the tab listener below moves the pager when a
        // tab is tapped.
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
        // setupWithViewPager also ties the tabs to the pager, and it repopulates the tab list from
        // the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    public void onDestroyView() {
        // Cancelling stops the Timer thread from posting moves to a pager whose view is being
        // destroyed. The null reset lets a later view create a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}

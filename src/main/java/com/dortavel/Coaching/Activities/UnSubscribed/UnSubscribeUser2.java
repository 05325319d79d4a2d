/*
 * Builds a coaching screen with an image pager of six pictures and texts, a two-column grid of
 * plans, and a button that opens BookClassesActivity. onCreate finds the views, fills the local
 * lists, attaches the adapters and then fetches plans with a GET request. The response is parsed
 * with Gson and copied into the same list the grid adapter holds, followed by a notify call. A
 * Timer task, started by pageSwitcher, can advance the pager one page per period and returns to
 * the first page after the last.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.BookClassesActivity;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.Plans;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UnSubscribeUser2 extends BaseActivityNew implements View.OnClickListener {
    private Context mContext ;
    /**
     * {@link #vpPagerVPI} is used to Bind the Image data
     */
    private ViewPager   vpPagerVPI;
    /**
     * {@link #adapter1} is used to define the Adapter
     */
    private PagerAdapter adapter1;
    /**
     * {@link #mIndicator} is use to initialize the viewpager indicator
     */
    private CirclePageIndicator mIndicator;
    /**
     * {@link #planses} holds the plans loaded from the server.
     */
    private List<Plans> planses ;
    /**
     * {@link #timer} use to switch the Images automatically in ViewPager .
     */
    private Timer timer;
    /**
     * Six image resources and six texts, set in initilizeList and passed together to the pager
     * adapter; both stay null until then.
     */
    private  int[] images = null;
    private String[] data = null;
    private TextView tvBook;
    private ShowPlanAdapter showPlanAdapter;
    private RecyclerView rlvPlanShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameLayout, inherited from BaseActivityNew, so the base
        // activity's surrounding layout stays in place.
        getLayoutInflater().inflate(R.layout.unsubscribe_user2, frameLayout);
        mContext = this;
        allUnSelected(2);
        initViews();
        // initilizeList must run before setAdapter, which passes images and data to the pager
        // adapter and planses to the plan adapter. It must also run before callApi, which writes
        // into planses.
        initilizeList();
        setListeners();
        setAdapter();
        callApi();
    }
    /**
     * Fetches plans from RequestURL.SHOW_PLANS with a GET through ServiceAsync. Both callbacks
     * dismiss the progress dialog and report problems with a toast.
     */
    private void callApi() {
        String url = RequestURL.SHOW_PLANS ;

        new ServiceAsync(mContext, "", url,"GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object response) {
                CommonUtils.disMissProgressDialog(mContext);
                String responseString = (String) response;
                try {
                    // A null or blank body leaves the current list untouched and only shows the
                    // data-not-available message.
                    if (responseString != null && responseString.toString().trim().length() > 0) {
                        Gson gson =new Gson();
                        ResponseParser  responseParser = gson.fromJson(responseString, ResponseParser.class);
                        if (responseParser!=null){
                            // The list is cleared and refilled in place rather than replaced,
                            // because showPlanAdapter holds this same object. A response with a
                            // null or empty plans list therefore empties the grid.
                            planses.clear();
                            if (responseParser.plans!=null && responseParser.plans.size()>0){
                                planses.addAll(responseParser.plans);
                            }
                            showPlanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object response) {

                // The failure value is cast to String and shown as it is; a value of another type
                // would throw ClassCastException here.
                String responseString = (String) response;
                CommonUtils.showToast(mContext,responseString);
                CommonUtils.disMissProgressDialog(mContext);
            }
        }).execute();

    }


    private void initilizeList() {

        planses = new ArrayList<>();
        images = new int[]{R.mipmap.vector_smart_object,R.mipmap.vector_smart_object1, R.mipmap.vector_smart_object2
                ,R.mipmap.layer_556, R.mipmap.vector_smart_object_1, R.mipmap.vector_smart_object_1_copy };
        data = new String[] {"Get your own Dortavel nutritionist and exercise coach who will provide customised guidance according to your diet and fitness level",
                "Nutrition plan made with 100% whole Indian foods that are easily available - customised according to your food preferences"
                , "Exercise plan with HD exercise videos and instructions based on bodyweight and freeweight exercises that can be performed anywhere"
                , "Lifestyle plan with sleep and sunlight targets and guidelines to achieve sustainable fitness"
                , "Weekly reviews of your nutrition intake, exercises performed and lifestyle (sleep timing, sunlight exposure) to keep you on track with your fitness goals"
                , "Lots of motivation from your coaches to ensure that you become the fittest you!"};
    }
    private void setAdapter() {
        rlvPlanShow.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter gets planses itself and this activity, so callApi's in-place updates appear
        // after notifyDataSetChanged.
        showPlanAdapter = new ShowPlanAdapter(mContext, planses, this);
        rlvPlanShow.setAdapter(showPlanAdapter);
        adapter1 = new ViewPagerAdapter(this,images, data,false);
        vpPagerVPI.setAdapter(adapter1);
        // The indicator is attached only after the pager has its adapter.
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(vpPagerVPI);
        // Sleeps four seconds on a separate thread and then ends; it changes no view and starts no
        // timer.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Index of the next page RemindTask shows. Starting at 1 makes the first tick move away from
     * page 0, which the pager shows first.
     */
    private int page = 1;
    /**
     * pageIndex is not read. Each call makes a new Timer whose first run is immediate (delay 0)
     * and which repeats at the given period, in milliseconds.
     */
    private void pageSwitcher(int pageIndex) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, 994342184L);
    }
    /**
     * Runs on the Timer's background thread and posts the page change to the main thread, where
     * ViewPager must be changed.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {
                    // Traced from page 1: ticks show pages 1 to 5, leaving page at 6. The next
                    // tick cancels this timer, sets page to 0 and starts a new one, whose
                    // immediate run shows page 0, so the six pages cycle.
                    if (page > 5) { // past the last page: restart from the first
                        timer.cancel();
                        page=0;
                        pageSwitcher(5);

                    } else {

                        // Post-increment shows the current index, then moves page on to the next
                        // one.
                        vpPagerVPI.setCurrentItem(page++);

                    }
                }
            });

        }
    }


    /**
     * Must run before setListeners and setAdapter, which use tvBook, rlvPlanShow and vpPagerVPI
     * found here. The back icon is hidden on this screen.
     */
    protected void initViews() {
        CommonUtils.setToolbar(this,"Coaching");
        findViewById(R.id.ivBack).setVisibility(View.GONE);
        vpPagerVPI = (ViewPager) findViewById(R.id.vpPagerVPI);
        tvBook = findViewById(R.id.tvBook);
        rlvPlanShow = findViewById(R.id.rlvPlanShow);
    }

    protected void setListeners() {
        tvBook.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id ==R.id.tvBook){
            Intent intent = new Intent(mContext, BookClassesActivity.class);
            startActivity(intent);

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

        }
        // The home button goes back, but the call still falls through to super and returns its
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}

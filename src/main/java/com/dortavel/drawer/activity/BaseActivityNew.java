/*
 * Base screen for activities that share a five-tab bottom bar. onCreate inflates the shared
 * layout, binds the tab views and publishes this instance in a static field. When the "from_tut"
 * preference is set, it also highlights the coaching tab and plays a click-to-continue tour over
 * it. Each tab handler first logs a named event, with the stored user id and full name, to both
 * analytics loggers inside a try block, so a logging failure cannot stop navigation. It then opens
 * its target screen through startAct. Only the coaching tab is wired to a listener here; its
 * gotoAct ends the tutorial and routes by subscription state.
 */
package com.dortavel.drawer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.Overlay;
import com.dortavel.utils.Pointer;
import com.dortavel.utils.ToolTip;
import com.dortavel.utils.TourGuide;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivityNew extends AppCompatActivity implements View.OnClickListener {

    protected LinearLayout llBottomBar;
    protected LinearLayout llTrack;
    /**
     * Holds whichever instance ran onCreate most recently; each new subclass instance overwrites
     * it.
     */
    public static BaseActivityNew baseActivity;
    protected LinearLayout llCoaching;
    AppEventsLogger eventLogger;
    private Context mContext;
    private ImageView ivTrack;
    private ImageView ivCoaching;
    private ImageView ivKnowledge;
    private ImageView ivVideos;
    private ImageView ivProfile;
    private TextView tvTrack;
    private TextView tvCoaching;
    private TextView tvKnowledge;
    private TextView tvVideos;
    private TextView tvProfile;
    private View viewline;
    /**
     * Set only in the tutorial branch of onCreate; gotoAct calls cleanUp on it while "from_tut" is
     * still true.
     */
    public TourGuide mTutorialHandler;
    private boolean isFromTut = false;
    /**
     * Exposed to subclasses as the content area inside the shared layout.
     */
    protected FrameLayout frameLayout;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogger = AppEventsLogger.newLogger(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(BaseActivityNew.this);
        // The layout must be set before initViews, because every findViewById call there depends
        // on it.
        setContentView(R.layout.navigation_drawer_base_layout);
        mContext = this;
        // initViews must run before setListner, which attaches its listener to the llCoaching
        // field that initViews fills.
        initViews();
        setListner();
        baseActivity = this;
        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        llBottomBar = (LinearLayout) findViewById(R.id.bottom_linear);
        llBottomBar.setVisibility(View.VISIBLE);
        llTrack = (LinearLayout) findViewById(R.id.llTrack);
        // Tutorial mode: coaching is marked as the active tab (position 2), and its padding is 5
        // dp in pixels, for example 10 px at density 2.0 (the int cast drops any fraction).
        if (getIntent() != null && CommonUtils.getPreferencesBoolean(mContext, "from_tut")) {
            allUnSelected(2);
            int padding = (int) (5 * mContext.getResources().getDisplayMetrics().density);
            llCoaching.setPadding(padding, padding, padding, padding);
            ToolTip toolTip = new ToolTip()
                    .setDescription("Click here to subscribe to our coaching plans")
                    .setGravity(Gravity.TOP | Gravity.RIGHT);
            // The tour waits for a click on the coaching tab, shown with a pointer, the tooltip
            // above and to the right, and a rounded-rectangle overlay.
            mTutorialHandler = TourGuide.init(this).with(TourGuide.Technique.CLICK)
                    .motionType(TourGuide.MotionType.CLICK_ONLY)
                    .setPointer(new Pointer())
                    .setToolTip(toolTip)
                    .setOverlay(new Overlay()
                            .setStyle(Overlay.Style.ROUNDED_RECTANGLE))
                    .playOn(llCoaching);
        }
        // Called for its side effect of setting the flag; the returned value is not kept.
        isFirstTime();
    }

    /**
     * Activity.getPreferences uses a file keyed by the concrete activity class, so each subclass
     * has its own flag. The method returns true only on the first call for that class, and commit
     * writes the flag back synchronously.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }


    private void initViews() {
        ivTrack = (ImageView) findViewById(R.id.ivTrack);
        ivCoaching = (ImageView) findViewById(R.id.ivCoaching);
        ivKnowledge = (ImageView) findViewById(R.id.ivKnowledge);
        ivVideos = (ImageView) findViewById(R.id.ivVideos);
        ivProfile = (ImageView) findViewById(R.id.ivProfile);

        tvTrack = (TextView) findViewById(R.id.tvTrack);
        tvCoaching = (TextView) findViewById(R.id.tvCoaching);
        tvKnowledge = (TextView) findViewById(R.id.tvKnowledge);
        tvVideos = (TextView) findViewById(R.id.tvVideos);
        tvProfile = (TextView) findViewById(R.id.tvProfile);
        llCoaching = (LinearLayout) findViewById(R.id.llCoaching);
        viewline = findViewById(R.id.viewline);
    }

    private void setListner() {
        // The only tab given a listener in code; a click goes to gotoAct.
        llCoaching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoAct();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public void TrackClick(View view) {
        try {
            Bundle bundle = new Bundle();
            eventLogger.logEvent("Bottomnav_HomeScreen", bundle);
            Bundle params = new Bundle();
            params.putString("userId", CommonUtils.getPreferencesString(this, "0"));
            String fn = CommonUtils.getPreferencesString(this, "first_name");
            String ln = CommonUtils.getPreferencesString(this, "last_name");
            params.putString("User_name", fn + " " + ln);
            mFirebaseAnalytics.logEvent("Bottomnav_HomeScreen", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getApplicationContext(), MainPageNew.class);
        // setFlags replaces any existing flags with CLEAR_TOP and NEW_TASK, NO_HISTORY is then
        // added, and startAct adds SINGLE_TOP on top of these.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startAct(intent);
    }

    /**
     * The bar and its divider line are always hidden or shown together.
     */
    protected void setVisibilityGone() {
        llBottomBar.setVisibility(View.GONE);
        viewline.setVisibility(View.GONE);
    }

    protected void setVisibilityVisible() {
        llBottomBar.setVisibility(View.VISIBLE);
        viewline.setVisibility(View.VISIBLE);
    }

    /**
     * Every tab is first reset to its inactive icon and dark text, then the tab at pos is
     * highlighted: 1 track, 2 coaching, 3 knowledge, 4 videos, 5 profile. Any other value leaves
     * all five inactive.
     */
    protected void allUnSelected(int pos) {
        ivTrack.setImageResource(R.mipmap.home_ico);
        ivCoaching.setImageResource(R.mipmap.plans_ico);
        ivKnowledge.setImageResource(R.drawable.studio);
        ivVideos.setImageResource(R.mipmap.learn_u);
        ivProfile.setImageResource(R.mipmap.profile_ico);

        tvTrack.setTextColor(mContext.getResources().getColor(R.color.blkd));
        tvCoaching.setTextColor(mContext.getResources().getColor(R.color.blkd));
        tvKnowledge.setTextColor(mContext.getResources().getColor(R.color.blkd));
        tvVideos.setTextColor(mContext.getResources().getColor(R.color.blkd));
        tvProfile.setTextColor(mContext.getResources().getColor(R.color.blkd));

        if (pos == 1) {
            ivTrack.setImageResource(R.mipmap.home_icoactive);
            tvTrack.setTextColor(mContext.getResources().getColor(R.color.blueShadeBarFront));
        } else if (pos == 2) {
            ivCoaching.setImageResource(R.mipmap.plans_icoactive);
            tvCoaching.setTextColor(mContext.getResources().getColor(R.color.blueShadeBarFront));
        } else if (pos == 3) {
            // Knowledge keeps the same icon as in the reset, so only its text colour marks it as
            // active.
            ivKnowledge.setImageResource(R.drawable.studio);
            tvKnowledge.setTextColor(mContext.getResources().getColor(R.color.blueShadeBarFront));
        } else if (pos == 4) {
            ivVideos.setImageResource(R.mipmap.learn_m);
            tvVideos.setTextColor(mContext.getResources().getColor(R.color.blueShadeBarFront));
        } else if (pos == 5) {
            ivProfile.setImageResource(R.mipmap.profile_icoactive);
            tvProfile.setTextColor(mContext.getResources().getColor(R.color.blueShadeBarFront));
        }
    }

    public void videosClick(View view) {
        try {
            Bundle bundle = new Bundle();
            eventLogger.logEvent("Bottomnav_LearnActivity", bundle);
            Bundle params = new Bundle();
            params.putString("userId", CommonUtils.getPreferencesString(this, "0"));
            String fn = CommonUtils.getPreferencesString(this, "first_name");
            String ln = CommonUtils.getPreferencesString(this, "last_name");
            params.putString("User_name", fn + " " + ln);
            mFirebaseAnalytics.logEvent("Bottomnav_LearnActivity", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent_base = new Intent(getApplicationContext(), NewLearnTab.class);
        startAct(intent_base);
    }

    public void KnowledgeClick(View view) {

        try {
            Bundle bundle = new Bundle();
            eventLogger.logEvent("Bottomnav_DortavelStudio", bundle);
            Bundle params = new Bundle();
            params.putString("userId", CommonUtils.getPreferencesString(this, "0"));
            String fn = CommonUtils.getPreferencesString(this, "first_name");
            String ln = CommonUtils.getPreferencesString(this, "last_name");
            params.putString("User_name", fn + " " + ln);
            mFirebaseAnalytics.logEvent("Bottomnav_DortavelStudio", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent_base = new Intent(getApplicationContext(), NewModuleActivity.class);
        startAct(intent_base);
    }

    public void profileClick(View view) {

        try {
            Bundle bundle = new Bundle();
            eventLogger.logEvent("Bottomnav_ProfileScreen", bundle);
            Bundle params = new Bundle();
            params.putString("userId", CommonUtils.getPreferencesString(this, "0"));
            String fn = CommonUtils.getPreferencesString(this, "first_name");
            String ln = CommonUtils.getPreferencesString(this, "last_name");
            params.putString("User_name", fn + " " + ln);
            mFirebaseAnalytics.logEvent("Bottomnav_ProfileScreen", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getApplicationContext(), ProfileUpdateScreen.class);
        // Target screen receives "fromWhere" = "self".
        intent.putExtra("fromWhere", "self");
        startAct(intent);
    }


    private void startAct(Intent intent) {
        // SINGLE_TOP reuses the target when it is already on top instead of stacking a copy, and
        // overridePendingTransition(0, 0) removes the switch animation so tabs change instantly.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    private void gotoAct() {
        try {
            Bundle bundle = new Bundle();
            eventLogger.logEvent("Bottomnav_CoachingScreen", bundle);
            Bundle params = new Bundle();
            params.putString("userId", CommonUtils.getPreferencesString(this, "0"));
            String fn = CommonUtils.getPreferencesString(this, "first_name");
            String ln = CommonUtils.getPreferencesString(this, "last_name");
            params.putString("User_name", fn + " " + ln);
            mFirebaseAnalytics.logEvent("Bottomnav_CoachingScreen", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ending the tutorial: it sets two follow-up flags and clears "from_tut" so the next
        // onCreate does not replay the tour, then removes the overlay.
        if (CommonUtils.getPreferencesBoolean(mContext, "from_tut")) {
            CommonUtils.savePreferencesBoolean(mContext, "frm_frist_time", true);
            CommonUtils.savePreferencesBoolean(getApplicationContext(), "is_notification", true);
            CommonUtils.savePreferencesBoolean(mContext, "from_tut", false);
            mTutorialHandler.cleanUp();
        }
        // Subscribed users go to the coaching home screen; everyone else goes to the landing page.
        if (CommonUtils.getPreferencesBoolean(mContext, "isSubscribed")) {
            Intent i = new Intent(getApplicationContext(), CoachingHome.class);
            startAct(i);
        } else {
            Intent i = new Intent(getApplicationContext(), NewLandingPageActivity.class);
            startAct(i);
        }
    }
}

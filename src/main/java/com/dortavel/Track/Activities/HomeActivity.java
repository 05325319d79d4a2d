/*
 * Shows the Track dashboard: one authenticated GET fetches a JSON summary, and its callback writes
 * targets and actuals into text views and progress bars for nutrition, exercise, sleep, weight,
 * water, fruit and sunlight. onCreate must inflate the layout and bind every view field in
 * initView before the click listeners are attached and before the request is queued, because both
 * the listeners and the response callback use those fields. onRestart queues the same request
 * again. The shimmer placeholder is animated in onResume, stopped in onPause, and stopped and
 * hidden once a response or an error arrives. Click handlers write shared preference flags such as
 * "direct" and "DATE" before starting the matching screen.
 */
package com.dortavel.Track.Activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.RobotoLightTv;
import com.dortavel.TextViewsWithFonts.RobotoRegularTv;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.Track.Activities.Sleep.SleepLog2;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.Activities.water.WaterMain2;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner9;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.TourGuide;
import com.dortavel.webservices.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Track dashboard. It loads the summary response, again on each return to the screen, and
 * fills the nutrition, exercise, sleep, weight, water and sunlight cards. Each card and each add
 * icon opens the matching tracking or logging screen.
 */
public class HomeActivity extends BaseActivityNew implements View.OnClickListener, AdapterClickListener {

    /**
     * Tag passed to CommonUtils.printLog together with the request URL in callDashboardApi.
     */
    private static final String TAG = "HomeActivity";
    private TextView tvHeader;
    /**
     * Only touched by the add button handler, which calls cleanUp inside a try block, so any
     * exception from it is logged and the tutorial dialog still opens.
     */
    private TourGuide mTutorialHandler;
    /**
     * Set to this in onCreate; used by listeners and network callbacks for preference reads and
     * writes, intents, toasts and dialogs.
     */
    private Context context;
    private ImageView ivAddButton, ivRightIcon, ivAddExercise, ivSleep,ivSunLight,ivAddWater,ivBack,ivAddWeight;
    private LinearLayout ivSupport;
    /**
     * Filled only inside the response listener of callDashboardApi; until a response arrives they
     * show whatever the layout defines.
     */
    private TextView caloryActual, calorytotal,nutritionProtein,nutritionCarbohydrate,nutritionFat, exerciseText1, exerciseText5, weightActual, weightTarget, sleepHourActual, sleepMinActual, sleepHourTarget, sleepMinTarget, nutritionFruit,
            tvAerobicMinDashboard, tvStrengthExer, tvSunlightTotalTarget, tvWaterDashboard, tvSunlightActual, tvWaterTarget, tvSleepMinTarget;
    /**
     * For each bar the maximum comes from a target value in the response and the progress from the
     * matching actual value.
     */
    private ProgressBar progressBarPro, progressBarCarb, progressBarFat, progressBarCal, progressBarExer, progressBarSleep, progressBarWater, progressBarAerobicDashboard, progressBarStrengthExerDashboard, progressBarSunlight, progressBarFruit;
    private CardView cd_exercise;
    private LinearLayout waterLL, sunLightLL,weightHolderLL,sleepLL,nutritionLL;
    /**
     * Loading placeholder; its animation is stopped and the view hidden on success, on a parse
     * failure and on a network error.
     */
    private ShimmerFrameLayout shimmerViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dashboard layout is inflated into the container that BaseActivityNew provides, so
        // this must run before initView calls findViewById.
        getLayoutInflater().inflate(R.layout.dashboard_home, frameLayout);
        context = this;
        // Resets the "last_quick_add" flag to false every time this screen is created.
        CommonUtils.savePreferencesBoolean(context, "last_quick_add", false);
        // A builder with no detections enabled, so setVmPolicy installs a VM policy with no checks
        // and replaces any VM policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Clears every notification this app has posted when the dashboard opens; a failure is
        // only logged so setup continues.
        try {

            ((NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        allUnSelected(4);
        // Binding comes first because each setOnClickListener call below dereferences a view field
        // set here.
        initView();
        initilizeList();
        setListeners();
        // Unlike the nutrition card, the exercise card passes fromWhere "home"; both cards store
        // the literal "DATE" under the "DATE" preference key first.
        cd_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Exercise main");
                Intent intent = new Intent(HomeActivity.this, ExcerciseMain2.class);
                CommonUtils.savePreferencesString(context, "DATE", "DATE");
                intent.putExtra("fromWhere", "home");
                startActivity(intent);
            }
        });
        nutritionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Nutrition main");
                Intent intent = new Intent(HomeActivity.this, NutritionMain2.class);
                CommonUtils.savePreferencesString(context, "DATE", "DATE");
                intent.putExtra("fromWhere", "normal");
                startActivity(intent);
            }
        });

        // The sleep, water and sunlight cards start their screens with no extras and no preference
        // writes.
        sleepLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Sleep Main");
                Intent intent = new Intent(HomeActivity.this, SleepMain2.class);
                startActivity(intent);
            }
        });
        waterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Water Main");
                Intent intent = new Intent(HomeActivity.this, WaterMain2.class);
                startActivity(intent);
            }
        });
        sunLightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Sunlight Main");
                Intent intent = new Intent(HomeActivity.this, SunLightMain2.class);
                startActivity(intent);
            }
        });
        // Has the same effect as ivAddWeight below: the profile screen with fromWhere "self".
        weightHolderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "User profile");
                Intent intent = new Intent(HomeActivity.this, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "self");
                startActivity(intent);
            }
        });

        // When "is_from_register" is set, a tutorial dialog is shown instead of going straight to
        // nutrition search; choice 0 does the same launch as the else branch and leaves the flag
        // set, so the dialog comes back on the next tap, while any other choice clears the flag
        // and calls showGetStarted.
        ivAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    try {
                        mTutorialHandler.cleanUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonUtils.showAlertDialog(context, AppConstants.TUTORIAL_FLOW, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder alertDialog, int which) {
                            // which is the index of the chosen dialog item; 0 runs the nutrition
                            // search launch, every other value ends the tutorial flow.
                            if (which == 0) {
                                CommonUtils.userIntract(context, "nutrition");
                                final Intent intent = new Intent(HomeActivity.this, SearchNutrition2.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The nutrition search is opened with an empty "dateSelectedNutri"
                                // and "direct" set to "main" before it starts, the same writes as
                                // in the else branch.
                                CommonUtils.savePreferencesString(context, "dateSelectedNutri", "");
                                CommonUtils.savePreferencesString(context, "direct", "main");
                                intent.putExtra("fromWhere", "normal");
                                startActivity(intent);
                            } else {

                                CommonUtils.savePreferencesBoolean(context, "is_from_register", false);
                                CommonUtils.showGetStarted(context);
                            }
                        }
                    });

                } else {
                    // Path taken once "is_from_register" is false: log the interaction and open
                    // nutrition search with the same extras and preference writes as dialog choice
                    // 0.
                    CommonUtils.userIntract(context, "nutrition");
                final Intent intent = new Intent(HomeActivity.this, SearchNutrition2.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CommonUtils.savePreferencesString(context, "dateSelectedNutri", "");
                CommonUtils.savePreferencesString(context, "direct", "main");
                intent.putExtra("fromWhere", "normal");
                startActivity(intent);
                }
            }
        });
        // Opens exercise search with an empty "dateSelectedExe", fromWhere "normal" and "direct"
        // set to "main".
        ivAddExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Exercise Search");
                Intent intent = new Intent(HomeActivity.this, SearchExerciseNew.class);
                CommonUtils.savePreferencesString(context, "dateSelectedExe", "");
                intent.putExtra("fromWhere", "normal");
                CommonUtils.savePreferencesString(context, "direct", "main");
                startActivity(intent);
            }
        });
        // Opens the sleep logging screen with fromWhere "main" and the "direct" preference set to
        // "main".
        ivSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Sleep Log");
                Intent intent = new Intent(HomeActivity.this, SleepLog2.class);
                CommonUtils.savePreferencesString(context, "direct", "main");
                intent.putExtra("fromWhere", "main");
                startActivity(intent);
            }
        });
        // Unlike the other add icons, the sunlight and water icons start the same main screens as
        // their cards rather than a separate logging screen.
        ivSunLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "sunlight_main");
                Intent intent = new Intent(HomeActivity.this, SunLightMain2.class);
                startActivity(intent);
            }
        });
        ivAddWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "water_main");
                Intent intent = new Intent(HomeActivity.this, WaterMain2.class);
                startActivity(intent);
            }
        });
        ivAddWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "profile");
                Intent intent = new Intent(HomeActivity.this, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "self");
                startActivity(intent);
            }
        });
        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
            }
        });
        // Does the same as onBackPressed: NewLearnTab is started in a new task and finishAffinity
        // closes this activity and those below it in the task.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewLearnTab.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();
            }
        });
        // Queued last, after every view field is bound, because the response callback writes into
        // those fields.
        callDashboardApi();
    }

    private void setListeners() {

    }

    private void initView() {
        CommonUtils.setInstruction(this, context, "dashboard");
        caloryActual = (RobotoLightTv) findViewById(R.id.caloryActual);
        calorytotal = (RobotoRegularTv) findViewById(R.id.calorytotal);
        nutritionProtein = (RobotoRegularTv) findViewById(R.id.nutritionProtein);
        nutritionCarbohydrate = (RobotoRegularTv) findViewById(R.id.nutritionCarbohydrate);
        nutritionFat = (RobotoRegularTv) findViewById(R.id.nutritionFat);
        nutritionFruit = (TextView) findViewById(R.id.nutritionFruit);

        exerciseText1 = (RobotoLightTv) findViewById(R.id.exerciseText1);
        exerciseText5 = (RobotoRegularTv) findViewById(R.id.exerciseText5);
        sleepHourActual = (RobotoLightTv) findViewById(R.id.sleepHourActual);
        sleepMinActual = (RobotoLightTv) findViewById(R.id.sleepMinActual);
        sleepHourTarget = (RobotoRegularTv) findViewById(R.id.sleepHourTarget);
        sleepMinTarget = (RobotoRegularTv) findViewById(R.id.sleepMinTarget);
        weightActual = (RobotoLightTv) findViewById(R.id.weightActual);
        weightTarget = (RobotoLightTv) findViewById(R.id.weightTarget);

        progressBarCal = (ProgressBar) findViewById(R.id.progressBarCal);
        progressBarPro = (ProgressBar) findViewById(R.id.progressBarPro);
        progressBarCarb = (ProgressBar) findViewById(R.id.progressBarCarb);
        progressBarFat = (ProgressBar) findViewById(R.id.progressBarFat);
        progressBarExer = (ProgressBar) findViewById(R.id.progressBarExer);
        progressBarSleep = (ProgressBar) findViewById(R.id.progressBarSleep);
        shimmerViewContainer = (ShimmerFrameLayout) findViewById(R.id.shimmerViewContainer);
        progressBarWater = (ProgressBar) findViewById(R.id.progressBarWater);
        progressBarAerobicDashboard = (ProgressBar) findViewById(R.id.progressBarAerobicDashboard);
        progressBarStrengthExerDashboard = (ProgressBar) findViewById(R.id.progressBarStrengthExerDashboard);
        progressBarSunlight = (ProgressBar) findViewById(R.id.progressBarSunlight);
        progressBarFruit = (ProgressBar) findViewById(R.id.progressBarFruit);

        cd_exercise = (CardView) findViewById(R.id.cd_exercise);
        sleepLL = (LinearLayout) findViewById(R.id.sleepLL);
        waterLL = (LinearLayout) findViewById(R.id.waterLL);
        sunLightLL = (LinearLayout) findViewById(R.id.sunLightLL);
        weightHolderLL = (LinearLayout) findViewById(R.id.weightHolderLL);
        nutritionLL = (LinearLayout) findViewById(R.id.nutritionLL);

        tvAerobicMinDashboard = (TextView) findViewById(R.id.tvAerobicMinDashboard);
        tvStrengthExer = (TextView) findViewById(R.id.tvStrengthExer);
        tvSunlightTotalTarget = (TextView) findViewById(R.id.tvSunlightTotalTarget);
        tvWaterDashboard = (TextView) findViewById(R.id.tvWaterDashboard);
        tvSunlightActual = (TextView) findViewById(R.id.tvSunlightActual);
        tvWaterTarget = (TextView) findViewById(R.id.tvWaterTarget);
        tvSleepMinTarget = (TextView) findViewById(R.id.tvSleepMinTarget);

        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("Track");
        ivAddButton = (ImageView) findViewById(R.id.ivAddButton);
        ivRightIcon = (ImageView) findViewById(R.id.ivRightIcon);
        ivAddExercise = (ImageView) findViewById(R.id.ivAddExercise);
        ivSleep = (ImageView) findViewById(R.id.ivSleep);
        ivSunLight = (ImageView) findViewById(R.id.ivSunLight);
        ivAddWater = (ImageView) findViewById(R.id.ivAddWater);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivAddWeight = (ImageView) findViewById(R.id.ivAddWeight);
        ivSupport = (LinearLayout) findViewById(R.id.ivSupport);
        if (CommonUtils.getPreferencesBoolean(context, "isSubscribed")) {
            ivSupport.setVisibility(View.GONE);
        } else {
            ivSupport.setVisibility(View.GONE);
        }
    }

    private void initilizeList() {

    }

    @Override
    public void onClick(View view) {
        view.getId();

    }


    /**
     * Builds the URL by appending the "userSelected" preference to RequestURL.DASHBOARD; a null
     * body makes Volley's JsonObjectRequest send a GET, and the listeners run on the main thread,
     * so they may touch views directly.
     */
    private void callDashboardApi() {

        String url = RequestURL.DASHBOARD + CommonUtils.getPreferencesString(context, "userSelected");
        CommonUtils.printLog(TAG, url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The shimmer is hidden before parsing so it disappears even when a key is missing
                // and the catch block runs.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                try {
                    // Calories: target and actual both go through getRoundOfValue and parseInt;
                    // for target "2000" and actual "1500" the bar gets max 2000 and progress 1500,
                    // three quarters full. ProgressBar clamps progress to max, so an actual above
                    // target shows a full bar.
                    JSONObject jsonObject = response.getJSONObject("target_nutrition");
                    calorytotal.setText(CommonUtils.getRoundOfValue(jsonObject.getString("calories")));
                    int calTarget = CommonUtils.parseInt(CommonUtils.getRoundOfValue(jsonObject.getString("calories")));
                    JSONObject jsonObjectAc = response.getJSONObject("actual_nutrition");
                    caloryActual.setText(CommonUtils.getRoundOfValue(jsonObjectAc.getString("calories")));
                    int calActual = CommonUtils.parseInt(CommonUtils.getRoundOfValue(jsonObjectAc.getString("calories")));
                    progressBarCal.setMax(calTarget);
                    progressBarCal.setProgress(calActual);

                    // Each macro line reads actual then target, e.g. "45g of 60g" for protein
                    // actual 45 and target 60.
                    nutritionProtein.setText(CommonUtils.getRoundOfValue(jsonObjectAc.getString("protein")) + "g" + " of " + CommonUtils.getRoundOfValue(jsonObject.getString("protein")) + "g");
                    nutritionCarbohydrate.setText(CommonUtils.getRoundOfValue(jsonObjectAc.getString("carbohydrate")) + "g" + " of " + CommonUtils.getRoundOfValue(jsonObject.getString("carbohydrate")) + "g");
                    nutritionFat.setText(CommonUtils.getRoundOfValue(jsonObjectAc.getString("fat")) + "g" + " of " + CommonUtils.getRoundOfValue(jsonObject.getString("fat")) + "g");
                    // Macro bars parse the rounded string as a float and cast to int, which
                    // truncates, so "45.7" becomes 45; max is set before progress on each bar.
                    progressBarPro.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(jsonObject.getString("protein"))));
                    progressBarPro.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(jsonObjectAc.getString("protein"))));
                    progressBarCarb.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(jsonObject.getString("carbohydrate"))));
                    progressBarCarb.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(jsonObjectAc.getString("carbohydrate"))));
                    progressBarFat.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(jsonObject.getString("fat"))));
                    progressBarFat.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(jsonObjectAc.getString("fat"))));

                    // Burned calories come from "actual_exercise" and the goal from
                    // "exercise_target"; the text is filled here and the bar further down.
                    JSONObject jsonObjectActualExe = response.getJSONObject("actual_exercise");
                    exerciseText1.setText(CommonUtils.getRoundOfValue(jsonObjectActualExe.getString("calories")));
                    JSONObject jsonObjectTargetExe = response.getJSONObject("exercise_target");
                    exerciseText5.setText(CommonUtils.getRoundOfValue(jsonObjectTargetExe.getString("calories")));
                    // The max is set before the progress so the progress is not clamped to the old max
                    progressBarAerobicDashboard.setMax(CommonUtils.parseInt(jsonObjectTargetExe.getString("aerobic_minutes")));
                    // The bare "0" is handled separately because it has no colon: split would
                    // return one element and aerobic[1] would throw.
                    if (!jsonObjectActualExe.getString("aerobic_minutes").equalsIgnoreCase("0")) {
                        // The value is read as hours:minutes and shown and counted as total
                        // minutes. For "1:30" the card reads "90min of <target> min" and the bar
                        // gets 90.
                        String aerobic[] = jsonObjectActualExe.getString("aerobic_minutes").split(":");
                        int aerobicMinutes = CommonUtils.parseInt(aerobic[0]) * 60 + CommonUtils.parseInt(aerobic[1]);
                        tvAerobicMinDashboard.setText(aerobicMinutes + "min" + " of " + CommonUtils.getRoundOfValue(jsonObjectTargetExe.getString("aerobic_minutes")) + " min");
                        progressBarAerobicDashboard.setProgress(aerobicMinutes);
                    } else {
                        tvAerobicMinDashboard.setText("0" + "min" + " of " + CommonUtils.getRoundOfValue(jsonObjectTargetExe.getString("aerobic_minutes")) + " min");
                        progressBarAerobicDashboard.setProgress(0);
                    }
                    // Strength exercises are plain counts, e.g. "2 of 3", with the target as the
                    // bar maximum and the actual as its progress.
                    tvStrengthExer.setText(CommonUtils.getRoundOfValue(jsonObjectActualExe.getString("no_of_strength_exercises")) + " of " + CommonUtils.getRoundOfValue(jsonObjectTargetExe.getString("no_of_strength_exercises")));
                    progressBarStrengthExerDashboard.setMax(CommonUtils.parseInt(jsonObjectTargetExe.getString("no_of_strength_exercises")));
                    progressBarStrengthExerDashboard.setProgress(CommonUtils.parseInt(jsonObjectActualExe.getString("no_of_strength_exercises")));

                    progressBarExer.setMax(CommonUtils.parseInt(jsonObjectTargetExe.getString("calories")));
                    progressBarExer.setProgress(CommonUtils.parseInt(jsonObjectActualExe.getString("calories")));

                    // The sleep target is read as "hours:minutes"; for "07:30" the hour view shows
                    // "07" and the minute view "30", while for "08:00" the minute value and its
                    // label are hidden.
                    JSONObject sleepTarg = response.getJSONObject("sleep_target");
                    String arraySpl[] = sleepTarg.getString("duration").split(":");
                    sleepHourTarget.setText(arraySpl[0]);
                    if (!arraySpl[1].equalsIgnoreCase("00")) {
                        sleepMinTarget.setText(arraySpl[1]);
                        sleepMinTarget.setVisibility(View.VISIBLE);
                        tvSleepMinTarget.setVisibility(View.VISIBLE);
                    } else {
                        sleepMinTarget.setVisibility(View.GONE);
                        tvSleepMinTarget.setVisibility(View.GONE);
                    }

                    // Weight and water text use getRoundOfValueUptoOne, whereas the water bar
                    // below is built from the raw strings through parseInt.
                    weightTarget.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("target_weight")));
                    weightActual.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("actual_weight")));
                    tvWaterTarget.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("water_target")));
                    tvWaterDashboard.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("water_consumed")));
                    // Fruits and vegetables are summed by getTotalNo against a fixed goal of 5, so
                    // 2 fruits and 1 vegetable show "3 of 5 " and fill the bar to 3 of 5.
                    nutritionFruit.setText(CommonUtils.getTotalNo(response.getString("no_of_fruits"), response.getString("no_of_vegetables")) + " of 5 ");
                    progressBarFruit.setMax(5);
                    progressBarFruit.setProgress(CommonUtils.getTotalNo(response.getString("no_of_fruits"), response.getString("no_of_vegetables")));
                    progressBarWater.setMax(CommonUtils.parseInt(response.getString("water_target")));
                    progressBarWater.setProgress(CommonUtils.parseInt(response.getString("water_consumed")));
                    JSONObject jsonObjectSunlight = response.getJSONObject("sunlight_target");
                    JSONObject jsonObjectActualSunlight = response.getJSONObject("actual_sunlight");

                    // With "is_entry" equal to "0" nothing is summed and the sunlight bar gets
                    // progress 0; otherwise direct and indirect are added, e.g. 10 direct plus 5
                    // indirect shows 15. The bar maximum is set only in the second branch.
                    if (jsonObjectActualSunlight.getString("is_entry").equalsIgnoreCase("0")) {
                        tvSunlightActual.setText(0 + "");
                        progressBarSunlight.setProgress(0);
                    } else {
                        tvSunlightActual.setText((CommonUtils.parseInt(jsonObjectActualSunlight.getString("direct")) + CommonUtils.parseInt(jsonObjectActualSunlight.getString("indirect"))) + "");
                        progressBarSunlight.setMax((CommonUtils.parseInt(jsonObjectSunlight.getString("direct")) + CommonUtils.parseInt(jsonObjectSunlight.getString("indirect"))));
                        progressBarSunlight.setProgress((CommonUtils.parseInt(jsonObjectActualSunlight.getString("direct")) + CommonUtils.parseInt(jsonObjectActualSunlight.getString("indirect"))));
                    }
                    // The target text is written in both cases, as the sum of target direct and
                    // indirect minutes.
                    tvSunlightTotalTarget.setText((CommonUtils.parseInt(jsonObjectSunlight.getString("direct")) + CommonUtils.parseInt(jsonObjectSunlight.getString("indirect"))) + "");
                    // The sleep bar maximum is the target in minutes, e.g. "07:30" gives 7 * 60 +
                    // 30 = 450, and it is set before the actual progress below.
                    progressBarSleep.setMax(CommonUtils.parseInt(arraySpl[0]) * 60 + CommonUtils.parseInt(arraySpl[1]));

                    JSONObject actualsleep = response.getJSONObject("actual_sleep");
                    // No sleep entry shows 0 hours and 0 minutes; otherwise "06:45" shows 06 and
                    // 45 and sets progress 6 * 60 + 45 = 405 out of 450.
                    if (actualsleep.getString("is_entry").equalsIgnoreCase("0")) {

                        sleepHourActual.setText(0 + "");
                        sleepMinActual.setText(0 + "");
                        progressBarSleep.setProgress(0);
                    } else {

                        String arraySlpActual[] = actualsleep.getString("duration").split(":");
                        sleepHourActual.setText(arraySlpActual[0]);
                        sleepMinActual.setText(arraySlpActual[1]);
                        progressBarSleep.setProgress(CommonUtils.parseInt(arraySlpActual[0]) * 60 + CommonUtils.parseInt(arraySlpActual[1]));
                    }

                } catch (JSONException e) {
                    // Views written before the missing or malformed key keep their new values,
                    // while later ones keep what they showed before.
                    e.printStackTrace();
                    CommonUtils.showToast(context, "Data not coming properly from server");
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure, CommonUtils.handleResponseFailure gets the error,
                // the placeholder is hidden and a retry dialog is shown.
                CommonUtils.handleResponseFailure(context, error);
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.showRetryDialog(context, new AdapterClickListner9() {
                    @Override
                    public void onClickOfRetry() {
                    }
                });
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));

                return params;
            }
        };
        // Starts with a 5000 ms timeout and allows 2 retries; with the default backoff multiplier
        // of 1 each retry doubles the timeout, so attempts wait 5000, 10000 and 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide queue held by AppController rather than a queue owned
        // by this activity.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        callDashboardApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, NewLearnTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0); // disables fade/slide
        finishAffinity(); // closes full task stack (not just Track)
        super.onBackPressed();
    }

    @Override
    public void onClick(int position) {

    }
}

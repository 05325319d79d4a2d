/*
 * Shows a daily tracking dashboard. On view creation it inflates the layout, binds every view,
 * attaches tap handlers that open the nutrition, exercise, sleep, water, sunlight and profile
 * screens, and then sends one authenticated request for the day's dashboard data. A shimmer
 * placeholder animates from onResume until the response or error arrives. The success handler then
 * fills text views and progress bars for calories, macros, fruit and vegetables, exercise, sleep,
 * water, sunlight and weight. initViews must run before any listener is set or the request is
 * sent, because both use the bound fields.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.RobotoLightTv;
import com.dortavel.TextViewsWithFonts.RobotoRegularTv;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.Activities.HomeActivity;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.Nutrition.SearchNutrition2;
import com.dortavel.Track.Activities.Sleep.SleepLog2;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.Activities.water.WaterMain2;
import com.dortavel.utils.AdapterClickListner9;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.TourGuide;
import com.dortavel.webservices.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that owns its view references and a single request-and-render cycle started
 * from onCreateView.
 */
public class TrackNewFragment extends BaseFragment2 {

    /**
     * Log tag passed to CommonUtils.printLog when the dashboard URL is logged before the request
     * is sent.
     */
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Host context stored in onAttach and used for preferences, intents, dialogs and toasts, so
     * every handler here relies on the fragment being attached when it runs.
     */
    private Context context;
    /**
     * Text views filled in onResponse. Sleep hours and minutes go in separate views for the actual
     * and target values.
     */
    private TextView weightActual, calorytotal, nutritionProtein, nutritionCarbohydrate, nutritionFruit,
            nutritionFat, caloryActual, exerciseText1, exerciseText5, sleepHourActual,
            sleepHourTarget, sleepMinActual, weightTarget, sleepMinTarget;
    /**
     * Progress bars that each take a max from a target value and a progress from an actual value
     * in onResponse.
     */
    private ProgressBar progressBarCal, progressBarPro, progressBarCarb, progressBarFat, progressBarExer, progressBarSleep, progressBarWater, progressBarAerobicDashboard, progressBarSunlight, progressBarFruit, progressBarStrengthExerDashboard;
    /**
     * Loading placeholder. It starts in onResume and stops on pause, on a successful response, on
     * a parse failure and on a network error.
     */
    private ShimmerFrameLayout shimmerViewContainer;
    private CardView cd_exercise;
    /**
     * Tappable panels that open the sleep, water, sunlight, profile and nutrition screens;
     * ivSupport is bound in initViews only.
     */
    private LinearLayout ivSupport,sleepLL, waterLL, sunLightLL, weightHolderLL, nutritionLL;
    /**
     * Tutorial overlay handle. It is only cleaned up in the add-button handler, inside a try that
     * catches any exception so the tutorial dialog still appears.
     */
    private TourGuide mTutorialHandler;
    /**
     * Text views for aerobic minutes, strength count, sunlight totals and water, plus the label
     * that is hidden together with the target sleep minutes.
     */
    private TextView tvAerobicMinDashboard, tvStrengthExer, tvSunlightTotalTarget, tvWaterDashboard, tvSunlightActual, tvWaterTarget, tvSleepMinTarget;
    /**
     * Icon buttons that jump straight to the add or log screens for each tracked area.
     */
    private ImageView ivAddButton,ivRightIcon,ivAddExercise, ivSleep, ivSunLight, ivAddWater, ivAddWeight;

    /**
     * The framework calls this before onCreateView, so the stored context is ready by the time
     * views, listeners and the request use it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Passing false to inflate leaves attaching the view to the container to the framework.
     * initViews runs first because every listener below dereferences the bound fields;
     * setListeners is a no-op. The dashboard request is sent last, so it is sent again each time
     * the view is recreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_track_frag, container, false);
        initViews(view);
        setListeners();
        // The exercise card logs the interaction and stores the literal "DATE" under the "DATE"
        // preference key. It then opens the exercise screen with fromWhere "home".
        cd_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.userIntract(context, "Exercise main");
                Intent i = new Intent(context, ExcerciseMain2.class);
                CommonUtils.savePreferencesString(context, "DATE", "DATE");
                i.putExtra("fromWhere", "home");
                startActivity(i);
            }
        });

        // Same pattern as the exercise card, but it opens the nutrition screen with fromWhere
        // "normal".
        nutritionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "Nutrition main");
                Intent intent = new Intent(context, NutritionMain2.class);
                CommonUtils.savePreferencesString(context, "DATE", "DATE");
                intent.putExtra("fromWhere", "normal");
                startActivity(intent);
            }
        });

        // The sleep, water and sunlight panels only log the tap and open their main screens, with
        // no extras or preference writes.
        sleepLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "Sleep Main");
                Intent intent = new Intent(context, SleepMain2.class);
                startActivity(intent);
            }
        });
        waterLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "Water Main");
                Intent intent = new Intent(context, WaterMain2.class);
                startActivity(intent);
            }
        });
        sunLightLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "Sunlight Main");
                Intent intent = new Intent(context, SunLightMain2.class);
                startActivity(intent);
            }
        });
        // Opens the profile update screen with fromWhere "self"; ivAddWeight below does exactly
        // the same.
        weightHolderLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "User profile");
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere","self");
                startActivity(intent);
            }
        });

        // What this button does depends on the "is_from_register" preference flag: a tutorial
        // choice dialog or a direct jump to nutrition search.
        ivAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is set, the tutorial overlay is torn down before the TUTORIAL_FLOW
                // dialog is shown.
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")){
                    try {
                        mTutorialHandler.cleanUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommonUtils.showAlertDialog(context, AppConstants.TUTORIAL_FLOW,
                            new DialogClickInterface() {
                                @Override
                                public void onClickOfOk(AlertDialog.Builder builder, int which) {
                                    // Choice 0 follows the same path as the direct branch below.
                                    // Any other choice clears the flag, so later taps skip the
                                    // dialog, and shows the get-started flow.
                                    if (which == 0){
                                        CommonUtils.userIntract(context, "nutrition");
                                        Intent i =new Intent(context, SearchNutrition2.class);
                                        // FLAG_ACTIVITY_NEW_TASK is added here and in the direct
                                        // branch, so both paths start the search screen the same
                                        // way.
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // An empty "dateSelectedNutri" and a "direct" value of
                                        // "main" are stored before launch, in the same order as in
                                        // the direct branch.
                                        CommonUtils.savePreferencesString(context, "dateSelectedNutri", "");
                                        CommonUtils.savePreferencesString(context, "direct", "main");
                                        i.putExtra("fromWhere","normal");
                                        startActivity(i);
                                    } else {
                                        CommonUtils.savePreferencesBoolean(context, "is_from_register", false);
                                        CommonUtils.showGetStarted(context);
                                    }
                                }
                            });
                } else {
                    // Flag not set: goes directly to nutrition search with the same preferences,
                    // flag and extra as dialog choice 0.
                    CommonUtils.userIntract(context, "nutrition");
                    Intent i =new Intent(context, SearchNutrition2.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonUtils.savePreferencesString(context, "dateSelectedNutri", "");
                    CommonUtils.savePreferencesString(context, "direct", "main");
                    i.putExtra("fromWhere","normal");
                    startActivity(i);
                }
            }
        });

        // Clears "dateSelectedExe", marks "direct" as "main" and opens exercise search with
        // fromWhere "normal".
        ivAddExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "Exercise Search");
                Intent intent = new Intent(context, SearchExerciseNew.class);
                CommonUtils.savePreferencesString(context, "dateSelectedExe", "");
                intent.putExtra("fromWhere","normal");
                CommonUtils.savePreferencesString(context,"direct","main");
                startActivity(intent);
            }
        });

        // Opens the sleep log with "direct" and fromWhere both set to "main"; the interaction
        // label is logged as written.
        ivSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "Nutrition Search");
                Intent intent = new Intent(context, SleepLog2.class);
                CommonUtils.savePreferencesString(context, "direct", "main");
                intent.putExtra("fromWhere","main");
                startActivity(intent);
            }
        });

        // The sunlight and water icons open the same main screens as their panels above.
        ivSunLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "sunlight_main");
                Intent intent = new Intent(context, SunLightMain2.class);
                startActivity(intent);
            }
        });
        ivAddWater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "water_main");
                Intent intent = new Intent(context, WaterMain2.class);
                startActivity(intent);
            }
        });
        // Same destination and extra as the weight panel's handler.
        ivAddWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.userIntract(context, "profile");
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere","self");
                startActivity(intent);
            }
        });


        // Sent after every listener is attached. The response arrives asynchronously on the main
        // thread, so the view returned below is on screen before the data fills it.
        callDashboardApi();
        return view;
    }

    /**
     * The URL is RequestURL.DASHBOARD with the "userSelected" preference appended directly, with
     * no separator added here. The null body makes this a GET request.
     */
    private void callDashboardApi() {
        String url = RequestURL.DASHBOARD + CommonUtils.getPreferencesString(context, "userSelected");
        CommonUtils.printLog(TAG, url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // The shimmer is stopped before parsing, so the placeholder is hidden even
                        // if a later field is missing.
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        try {

                            // Calories are rounded with getRoundOfValue before they are displayed
                            // and parsed. The number shown and the bar's value come from the same
                            // rounded string.
                            JSONObject target_nutrition = response.getJSONObject("target_nutrition");
                            calorytotal.setText(CommonUtils.getRoundOfValue(target_nutrition.getString("calories")));
                            int target_calories = CommonUtils.parseInt(CommonUtils.getRoundOfValue(target_nutrition.getString("calories")));
                            JSONObject actual_nutrition = response.getJSONObject("actual_nutrition");
                            caloryActual.setText(CommonUtils.getRoundOfValue(actual_nutrition.getString("calories")));
                            int actual_calories = CommonUtils.parseInt(CommonUtils.getRoundOfValue(actual_nutrition.getString("calories")));

                            // Max is set before progress. ProgressBar clamps progress to its max,
                            // so eating more than the target shows a full bar.
                            progressBarCal.setMax(target_calories);
                            progressBarCal.setProgress(actual_calories);

                            // Each macro line reads "actual g of target g". For example, protein
                            // 45 against a target of 60 shows "45g of 60g".
                            nutritionProtein.setText(CommonUtils.getRoundOfValue(actual_nutrition.getString("protein")) + "g of " +
                                    CommonUtils.getRoundOfValue(target_nutrition.getString("protein")) + "g");
                            nutritionCarbohydrate.setText(CommonUtils.getRoundOfValue(actual_nutrition.getString("carbohydrate")) + "g of " +
                                    CommonUtils.getRoundOfValue(target_nutrition.getString("carbohydrate")) + "g");
                            nutritionFat.setText(CommonUtils.getRoundOfValue(actual_nutrition.getString("fat")) + "g of " +
                                    CommonUtils.getRoundOfValue(target_nutrition.getString("fat")) + "g");

                            // Macro bars parse the rounded string as a float and cast it to int,
                            // which drops any fraction that is left. For example, 62.5 becomes 62.
                            progressBarPro.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(target_nutrition.getString("protein"))));
                            progressBarPro.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(actual_nutrition.getString("protein"))));
                            progressBarCarb.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(target_nutrition.getString("carbohydrate"))));
                            progressBarCarb.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(actual_nutrition.getString("carbohydrate"))));
                            progressBarFat.setMax((int) Float.parseFloat(CommonUtils.getRoundOfValue(target_nutrition.getString("fat"))));
                            progressBarFat.setProgress((int) Float.parseFloat(CommonUtils.getRoundOfValue(actual_nutrition.getString("fat"))));

                            // Exercise calories actual and target are shown as two separate texts;
                            // their bar is set further below.
                            JSONObject actual_exercise = response.getJSONObject("actual_exercise");
                            exerciseText1.setText(CommonUtils.getRoundOfValue(actual_exercise.getString("calories")));
                            JSONObject exercise_target = response.getJSONObject("exercise_target");
                            exerciseText5.setText(CommonUtils.getRoundOfValue(exercise_target.getString("calories")));
                            // The aerobic target is read as a plain integer number of minutes,
                            // while the actual value that follows is read in hours:minutes form.
                            progressBarAerobicDashboard.setMax(CommonUtils.parseInt(exercise_target.getString("aerobic_minutes")));
                            // A plain "0" means no aerobic entry. Any other value is read as
                            // "hours:minutes" and shown and tracked as total minutes. For example,
                            // "1:30" shows "90min of …" and sets progress to 90.
                            if (!actual_exercise.getString("aerobic_minutes").equalsIgnoreCase("0")) {
                                // This branch expects the value to contain a colon. Only
                                // JSONException is caught around this block.
                                String mAerobicMin = actual_exercise.getString("aerobic_minutes");
                                String[] aerobicSplit = mAerobicMin.split(":");
                                int aerobicMinutes = CommonUtils.parseInt(aerobicSplit[0]) * 60 + CommonUtils.parseInt(aerobicSplit[1]);
                                tvAerobicMinDashboard.setText(aerobicMinutes + "min of " + CommonUtils.getRoundOfValue(exercise_target.getString("aerobic_minutes")) + " min");
                                progressBarAerobicDashboard.setProgress(aerobicMinutes);
                            } else {
                                tvAerobicMinDashboard.setText("0 min of " + CommonUtils.getRoundOfValue(exercise_target.getString("aerobic_minutes")) + " min");
                                progressBarAerobicDashboard.setProgress(0);
                            }
                            // The aerobic, strength and exercise-calorie bars set max before
                            // progress, so progress is not clamped to the bar's previous max.
                            tvStrengthExer.setText(CommonUtils.getRoundOfValue(actual_exercise.getString("no_of_strength_exercises")) + " of " + CommonUtils.getRoundOfValue(exercise_target.getString("no_of_strength_exercises")));
                            progressBarStrengthExerDashboard.setMax(CommonUtils.parseInt(exercise_target.getString("no_of_strength_exercises")));
                            progressBarStrengthExerDashboard.setProgress(CommonUtils.parseInt(actual_exercise.getString("no_of_strength_exercises")));
                            progressBarExer.setMax(CommonUtils.parseInt(exercise_target.getString("calories")));
                            progressBarExer.setProgress(CommonUtils.parseInt(actual_exercise.getString("calories")));

                            // The target sleep duration is read as hours:minutes. Hours and
                            // minutes are shown in separate views.
                            JSONObject sleep_target = response.getJSONObject("sleep_target");
                            String dur_target = sleep_target.getString("duration");
                            String[] dur_target_array = dur_target.split(":");

                            sleepHourTarget.setText(dur_target_array[0]);
                            // Target minutes and their label are hidden when the minutes part is
                            // exactly "00". For example, "8:00" shows only 8, while "7:30" shows 7
                            // and 30.
                            if (!dur_target_array[1].equalsIgnoreCase("00")) {
                                sleepMinTarget.setText(dur_target_array[1]);
                                sleepMinTarget.setVisibility(View.VISIBLE);
                                tvSleepMinTarget.setVisibility(View.VISIBLE);
                            } else {
                                sleepMinTarget.setVisibility(View.GONE);
                                tvSleepMinTarget.setVisibility(View.GONE);
                            }

                            // Weight and water texts use getRoundOfValueUptoOne for display. The
                            // water bar below parses the raw strings with CommonUtils.parseInt.
                            weightTarget.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("target_weight")));
                            weightActual.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("actual_weight")));
                            tvWaterTarget.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("water_target")));
                            tvWaterDashboard.setText(CommonUtils.getRoundOfValueUptoOne(response.getString("water_consumed")));
                            // Fruits and vegetables are added into one count against a fixed goal
                            // of 5. With a max of 5, a count above 5 shows a full bar.
                            nutritionFruit.setText(CommonUtils.getTotalNo(response.getString("no_of_fruits"), response.getString("no_of_vegetables")) + " of 5 ");
                            progressBarFruit.setMax(5);
                            progressBarFruit.setProgress(CommonUtils.getTotalNo(response.getString("no_of_fruits"), response.getString("no_of_vegetables")));
                            // Water consumed against the water target, both parsed as integers.
                            progressBarWater.setMax(CommonUtils.parseInt(response.getString("water_target")));
                            progressBarWater.setProgress(CommonUtils.parseInt(response.getString("water_consumed")));

                            // Sunlight totals are direct plus indirect for both target and actual.
                            // For example, 10 direct and 20 indirect give 30.
                            JSONObject sunlight_target = response.getJSONObject("sunlight_target");
                            JSONObject actual_sunlight = response.getJSONObject("actual_sunlight");
                            // An "is_entry" of "0" means nothing was logged: it shows 0 and sets
                            // progress 0. The bar's max is set only when an entry exists.
                            if (actual_sunlight.getString("is_entry").equalsIgnoreCase("0")) {
                                tvSunlightActual.setText("0");
                                progressBarSunlight.setProgress(0);
                            } else {
                                tvSunlightActual.setText("" + (CommonUtils.parseInt(actual_sunlight.getString("direct")) + CommonUtils.parseInt(actual_sunlight.getString("indirect"))));
                                progressBarSunlight.setMax(CommonUtils.parseInt(sunlight_target.getString("direct")) + CommonUtils.parseInt(sunlight_target.getString("indirect")));
                                progressBarSunlight.setProgress(CommonUtils.parseInt(actual_sunlight.getString("direct")) + CommonUtils.parseInt(actual_sunlight.getString("indirect")));
                            }

                            // The target total is shown whether or not an entry exists.
                            tvSunlightTotalTarget.setText("" + (CommonUtils.parseInt(sunlight_target.getString("direct")) + CommonUtils.parseInt(sunlight_target.getString("indirect"))));
                            // The sleep bar works in minutes. For example, a target of "7:30"
                            // gives a max of 7*60+30 = 450.
                            progressBarSleep.setMax((CommonUtils.parseInt(dur_target_array[0]) * 60 + CommonUtils.parseInt(dur_target_array[1])));

                            JSONObject actual_sleep = response.getJSONObject("actual_sleep");
                            // With no sleep entry, hours, minutes and progress are all 0.
                            // Otherwise the actual "H:MM" is split the same way as the target.
                            if (actual_sleep.getString("is_entry").equalsIgnoreCase("0")) {
                                sleepHourActual.setText("0");
                                sleepMinActual.setText("0");
                                progressBarSleep.setProgress(0);
                            } else {
                                String duration_actual = actual_sleep.getString("duration");
                                String[] duration_actual_array = duration_actual.split(":");
                                sleepHourActual.setText(duration_actual_array[0]);
                                sleepMinActual.setText(duration_actual_array[1]);
                                // For example, "6:45" gives a progress of 405, which against a
                                // "7:30" target fills 405 of 450.
                                progressBarSleep.setProgress((CommonUtils.parseInt(duration_actual_array[0]) * 60 + CommonUtils.parseInt(duration_actual_array[1])));
                            }



                        } catch (JSONException e) {
                            // On a missing key or a wrong JSON type, views already filled keep
                            // their new values and the rest keep their old ones. A toast reports
                            // the problem and the placeholder is hidden.
                            e.printStackTrace();
                            CommonUtils.showToast(context, "Data not coming properly from server");
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, failure handling runs first, then the placeholder
                // is hidden and a retry dialog is shown.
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
            // The bearer token is read from the "tokenAuth" preference each time Volley asks for
            // headers, so a token saved later is picked up.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };

        // Initial timeout of 5000 ms with 2 retries. With the default backoff multiplier of 1, the
        // timeouts grow to 10000 and then 20000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Added to the app-wide Volley queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    protected void initViews(View view) {
        caloryActual = (RobotoLightTv) view.findViewById(R.id.caloryActual);
        calorytotal = (RobotoRegularTv) view.findViewById(R.id.calorytotal);
        nutritionProtein = (RobotoRegularTv) view.findViewById(R.id.nutritionProtein);
        nutritionCarbohydrate = (RobotoRegularTv) view.findViewById(R.id.nutritionCarbohydrate);
        nutritionFat = (RobotoRegularTv) view.findViewById(R.id.nutritionFat);
        nutritionFruit = (TextView) view.findViewById(R.id.nutritionFruit);
        exerciseText1 = (RobotoLightTv) view.findViewById(R.id.exerciseText1);
        exerciseText5 = (RobotoRegularTv) view.findViewById(R.id.exerciseText5);
        sleepHourActual = (RobotoLightTv) view.findViewById(R.id.sleepHourActual);
        sleepMinActual = (RobotoLightTv) view.findViewById(R.id.sleepMinActual);
        sleepHourTarget = (RobotoRegularTv) view.findViewById(R.id.sleepHourTarget);
        sleepMinTarget = (RobotoRegularTv) view.findViewById(R.id.sleepMinTarget);
        weightActual = (RobotoLightTv) view.findViewById(R.id.weightActual);
        weightTarget = (RobotoLightTv) view.findViewById(R.id.weightTarget);
        progressBarCal = (ProgressBar) view.findViewById(R.id.progressBarCal);
        progressBarPro = (ProgressBar) view.findViewById(R.id.progressBarPro);
        progressBarCarb = (ProgressBar) view.findViewById(R.id.progressBarCarb);
        progressBarFat = (ProgressBar) view.findViewById(R.id.progressBarFat);
        progressBarExer = (ProgressBar) view.findViewById(R.id.progressBarExer);
        progressBarSleep = (ProgressBar) view.findViewById(R.id.progressBarSleep);
        shimmerViewContainer = (ShimmerFrameLayout) view.findViewById(R.id.shimmerViewContainer);
        progressBarWater = (ProgressBar) view.findViewById(R.id.progressBarWater);
        progressBarAerobicDashboard = (ProgressBar) view.findViewById(R.id.progressBarAerobicDashboard);
        progressBarStrengthExerDashboard = (ProgressBar) view.findViewById(R.id.progressBarStrengthExerDashboard);
        progressBarSunlight = (ProgressBar) view.findViewById(R.id.progressBarSunlight);
        progressBarFruit = (ProgressBar) view.findViewById(R.id.progressBarFruit);
        cd_exercise = (CardView) view.findViewById(R.id.cd_exercise);
        sleepLL = (LinearLayout) view.findViewById(R.id.sleepLL);
        waterLL = (LinearLayout) view.findViewById(R.id.waterLL);
        sunLightLL = (LinearLayout) view.findViewById(R.id.sunLightLL);
        weightHolderLL = (LinearLayout) view.findViewById(R.id.weightHolderLL);
        nutritionLL = (LinearLayout) view.findViewById(R.id.nutritionLL);
        tvAerobicMinDashboard = (TextView) view.findViewById(R.id.tvAerobicMinDashboard);
        tvStrengthExer = (TextView) view.findViewById(R.id.tvStrengthExer);
        tvSunlightTotalTarget = (TextView) view.findViewById(R.id.tvSunlightTotalTarget);
        tvWaterDashboard = (TextView) view.findViewById(R.id.tvWaterDashboard);
        tvSunlightActual = (TextView) view.findViewById(R.id.tvSunlightActual);
        tvWaterTarget = (TextView) view.findViewById(R.id.tvWaterTarget);
        tvSleepMinTarget = view.findViewById(R.id.tvSleepMinTarget);
        ivAddButton = view.findViewById(R.id.ivAddButton);
        ivRightIcon = view.findViewById(R.id.ivRightIcon);
        ivAddExercise = view.findViewById(R.id.ivAddExercise);
        ivSleep = view.findViewById(R.id.ivSleep);
        ivSunLight = view.findViewById(R.id.ivSunLight);
        ivAddWater = view.findViewById(R.id.ivAddWater);
        ivAddWeight = view.findViewById(R.id.ivAddWeight);
        ivSupport = view.findViewById(R.id.ivSupport);
    }

    /**
     * The placeholder animation restarts on every resume. Its visibility is changed only by the
     * response and error handlers.
     */
    @Override
    public void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();
    }

    /**
     * The animation is stopped before the superclass pause runs.
     */
    @Override
    public void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    protected void setListeners() {
    }

    @Override
    public void onClick(View v) {

    }

}

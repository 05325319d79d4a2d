/*
 * Collects a user's body stats and preferences on one screen, then sends them to the server in a
 * chain of three calls. Height, weight, target weight and age come from text fields. Gender,
 * activity level, food preference, exercise preference and exercise intensity come from five chip
 * lists, and each tap is stored in a String field. On save, the fields are checked in a fixed
 * order. Then the stats POST runs, its success starts the get-started POST, and that call's
 * success starts the template GET. The last step saves the template ids and opens the next screen,
 * chosen from preference flags.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Coaching.Activities.CoachingHomeCoach;
import com.dortavel.LoginRegisterSplashPreference.ItemAdapterNew;
import com.dortavel.LoginRegisterSplashPreference.RegisterList;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner7;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Is both the screen and the chip-click callback for its five ItemAdapterNew lists; every adapter
 * gets this activity and a tag that tells onClick(int, boolean, String) which list was tapped.
 */
public class GetDEtailsActivity extends BaseActivity2 implements AdapterClickListner7 {

    private ImageView ivBack;
    private EditText etHeight;
    private EditText etWeight;
    private EditText etTargetWeight;
    private EditText etHeight1;
    private EditText etAge;
    private Context mContext;
    /**
     * Created in onCreate before anything else, so it exists when getTemplateId logs the
     * completed-registration event.
     */
    AppEventsLogger appEventsLogger;
    private TextView tvSaveandCon;
    private RecyclerView rlvSGoal3, rlvSGoal4, rlvSGoal5, rlvSGoal6, rlvSGoal7;
    /**
     * Holds the 1-based index of the chosen activity level as text (for example "3"), not the
     * option's name; an empty string means nothing has been chosen yet.
     */
    private String activityLevelsend = "";

    private TableLayout table2;
    private FlowLayoutManager flowLayoutManager5, flowLayoutManager6;
    private EditText etChooseConuntryCode;
    private EditText etContactInfo;
    private FlowLayoutManager flowLayoutManager, flowLayoutManager1, flowLayoutManager2, flowLayoutManager3, flowLayoutManager4;

    /**
     * Sent lowercased as the "category" parameter of the get-started call.
     */
    private String primaryG = "";
    private String secondaryG = "";
    /**
     * Each selection string starts empty, and VAlidationSecondPhase treats empty as "not chosen"
     * and blocks submission until it changes.
     */
    private String genderSelect = "";

    private String mealPrefrenceSelect = "";
    private String exercisePre = "";
    private String exerciseInten = "";
    private String firstName = "";
    private String lastName = "";
    private String targetWeight = "";
    private String weight = "";
    private String height = "";
    private String dob = "";
    private ItemAdapterNew itemAdapterNew, itemAdapterNew2, itemAdapterNew3, itemAdapterNew4, itemAdapterNew5;


    /**
     * Each list holds one RegisterList per option. The index of an item is the position the
     * adapter reports on a tap, so the lists must keep the order of their option arrays.
     */
    private List<RegisterList> gender;
    private List<RegisterList> activityLevel;
    private List<RegisterList> foodPreference;
    private List<RegisterList> exercisePrence;
    private List<RegisterList> exerciseIntensity;

    /**
     * Order matters here: views are bound before listeners are set, and the lists are filled
     * before the adapters are built, because each adapter is handed its list at construction.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventsLogger = AppEventsLogger.newLogger(this);
        setContentView(R.layout.get_details_activity);
        mContext = this;
        // Binds the fields and recycler views that setListeners and the adapter setup below rely
        // on.
        initViews();
        // Fills the five option lists from the String arrays, all unselected.
        initilizeList();
        setListeners();

        flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);

        flowLayoutManager1 = new FlowLayoutManager();
        flowLayoutManager1.setAutoMeasureEnabled(true);

        flowLayoutManager2 = new FlowLayoutManager();
        flowLayoutManager2.setAutoMeasureEnabled(true);

        flowLayoutManager3 = new FlowLayoutManager();
        flowLayoutManager3.setAutoMeasureEnabled(true);

        flowLayoutManager4 = new FlowLayoutManager();
        flowLayoutManager4.setAutoMeasureEnabled(true);


        flowLayoutManager5 = new FlowLayoutManager();
        flowLayoutManager5.setAutoMeasureEnabled(true);

        flowLayoutManager6 = new FlowLayoutManager();
        flowLayoutManager6.setAutoMeasureEnabled(true);

        // The tag string given to each adapter must match the tag checked in onClick(int, boolean,
        // String), or taps on that list are ignored.
        itemAdapterNew = new ItemAdapterNew(mContext, gender, this, "gender");
        rlvSGoal3.setAdapter(itemAdapterNew);

        itemAdapterNew2 = new ItemAdapterNew(mContext, activityLevel, this, "activitylevel");
        rlvSGoal4.setAdapter(itemAdapterNew2);

        itemAdapterNew3 = new ItemAdapterNew(mContext, foodPreference, this, "foodP");
        rlvSGoal5.setAdapter(itemAdapterNew3);

        itemAdapterNew4 = new ItemAdapterNew(mContext, exercisePrence, this, "exercP");
        rlvSGoal6.setAdapter(itemAdapterNew4);

        itemAdapterNew5 = new ItemAdapterNew(mContext, exerciseIntensity, this, "exercI");
        rlvSGoal7.setAdapter(itemAdapterNew5);

        // Each recycler view gets its own FlowLayoutManager instance, because one layout manager
        // cannot be attached to two recycler views.
        rlvSGoal3.setLayoutManager(flowLayoutManager2);

        rlvSGoal4.setLayoutManager(flowLayoutManager3);

        rlvSGoal5.setLayoutManager(flowLayoutManager4);

        rlvSGoal6.setLayoutManager(flowLayoutManager5);

        rlvSGoal7.setLayoutManager(flowLayoutManager6);
    }


    /**
     * Creates fresh empty lists and then fills them, so calling it again would rebuild every list
     * with all options unselected.
     */
    private void initilizeList() {
        gender = new ArrayList<>();
        activityLevel = new ArrayList<>();
        foodPreference = new ArrayList<>();
        exerciseIntensity = new ArrayList<>();
        exercisePrence = new ArrayList<>();
        getPrimaryGoal();
    }

    /**
     * These are instance field initializers. They run before onCreate, so the arrays are ready
     * when getPrimaryGoal reads them. Their order sets the adapter positions, and for activity
     * levels it also sets the number sent to the server.
     */
    String[] genderOptions = {"Male", "Female",};
    String[] activityLevelOptions = {"Sedentary", "Lightly Active", "Moderately Active", "Very Active"};
    String[] foodPreferenceOptions = {"Veg", "Non veg", "Veg with egg"};
    String[] exercisePreferenceOptions = {"Bodyweight", "Freeweight"};
    String[] exerciseIntensityOptions = {"Beginner", "Intermediate"};

    /**
     * Turns each option array into RegisterList items with select set to false, one loop per list.
     * For example, the two gender options become two unselected items at positions 0 and 1.
     */
    private void getPrimaryGoal() {
        for (int i = 0; i < genderOptions.length; i++) {
            RegisterList data = new RegisterList();
            data.setName(genderOptions[i]);
            data.setSelect(false);
            gender.add(data);
        }

        for (int i = 0; i < activityLevelOptions.length; i++) {
            RegisterList data = new RegisterList();
            data.setName(activityLevelOptions[i]);
            data.setSelect(false);
            activityLevel.add(data);
        }

        for (int i = 0; i < foodPreferenceOptions.length; i++) {
            RegisterList data = new RegisterList();
            data.setName(foodPreferenceOptions[i]);
            data.setSelect(false);
            foodPreference.add(data);
        }

        for (int i = 0; i < exercisePreferenceOptions.length; i++) {
            RegisterList data = new RegisterList();
            data.setName(exercisePreferenceOptions[i]);
            data.setSelect(false);
            exercisePrence.add(data);
        }

        for (int i = 0; i < exerciseIntensityOptions.length; i++) {
            RegisterList data = new RegisterList();
            data.setName(exerciseIntensityOptions[i]);
            data.setSelect(false);
            exerciseIntensity.add(data);
        }


    }

    /**
     * Reads the text fields into the shared fields, then checks them in a fixed order and shows a
     * toast only for the first empty value. Only when all nine values are present does it start
     * the request chain through callRegisterApi.
     */
    private void VAlidationSecondPhase() {

        // Height is computed only when the feet field is non-empty. The two CommonUtils results
        // for the feet and inches fields are added together, and the sum is stored as text.
        if (!etHeight.getText().toString().equalsIgnoreCase("")) {
            double h = CommonUtils.getCmFromFeet(CommonUtils.parseDouble(etHeight.getText().toString())) + CommonUtils.getCmFromInches(CommonUtils.parseDouble(etHeight1.getText().toString()));

            // Because height is a field, a value from an earlier tap stays in place if the feet
            // field is later cleared.
            height = "" + h;
        }
        weight = etWeight.getText().toString().trim();
        targetWeight = etTargetWeight.getText().toString().trim();
        // dob is reset first so that a failure inside getCalculate leaves it empty, and the check
        // below then asks for the date of birth.
        dob = "";
        try {
            dob = CommonUtils.getCalculate(etAge.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The checks run in a fixed order. For example, with height filled but weight empty, only
        // the weight toast appears and the selections are not checked yet.
        if (height.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please fill your height");
        } else if (weight.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please fill your weight");
        } else if (targetWeight.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please fill your target weight");
        } else if (dob.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please fill your date of birth");
        } else if (genderSelect.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please select your gender");
        } else if (activityLevelsend.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please select your activity level");
        } else if (mealPrefrenceSelect.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please select your food preference");
        } else if (exercisePre.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please select your exercise preference");
        } else if (exerciseInten.equalsIgnoreCase("")) {
            CommonUtils.showToast(mContext, "Please select your exercise intensity");
        } else {
            try {
                // Every sign-in source in this chain makes the same callRegisterApi call. The
                // "sign_to" value is read again later by getTemplateId for its custom event.
                if (CommonUtils.getPreferencesString(mContext, "sign_to").equalsIgnoreCase("Google")) {
                    callRegisterApi(firstName, lastName, dob, height, weight, genderSelect, activityLevelsend, "",
                            targetWeight, mealPrefrenceSelect, "");

                } else if (CommonUtils.getPreferencesString(mContext, "sign_to").equalsIgnoreCase("Facebook")) {

                    callRegisterApi(firstName, lastName, dob, height, weight, genderSelect, activityLevelsend, "",
                            targetWeight, mealPrefrenceSelect, "");
                } else {
                    Log.e("successful", "yes");
                    callRegisterApi(firstName, lastName, dob, height, weight, genderSelect, activityLevelsend, "",
                            targetWeight, mealPrefrenceSelect, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends the user's stats as a form-encoded POST to UPDATE_USER_STATS. Its success handler
     * ignores the response body and moves on to callTargetApi, so the next call only happens after
     * the stats were accepted.
     */
    private void callRegisterApi(final String firstName, final String lastName, final String dob, final String height,
                                 final String weight, final String gender, final String activityLevel, final String preference, final String targetWeight,
                                 final String mealPreference, final String code) {
        String url = RequestURL.UPDATE_USER_STATS;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The next step reads the selection fields of the activity, not the arguments of
                // this method.
                callTargetApi();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures stop the chain here: the progress dialog is dismissed and the error is
                // passed to CommonUtils.handleResponseFailure.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each request in this chain sends the saved "tokenAuth" preference as a Bearer
                // Authorization header.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A user_id is added only for coaches. "user_id_link" is preferred, and
                // "userSelected" is used when the link id is empty, so the stats can be saved for
                // another user.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    if (CommonUtils.getPreferencesString(mContext, "user_id_link").equalsIgnoreCase("")) {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                    } else {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "user_id_link"));
                    }
                }
                // Volley calls getParams when it builds the POST body, so these values are the
                // final arguments passed in from VAlidationSecondPhase.
                params.put("weight", weight);
                params.put("height", height);
                params.put("activity_level_id", activityLevel);
                params.put("birthdate", dob);
                params.put("gender", gender);
                params.put("meal_preference", mealPreference);
                params.put("target_weight", targetWeight);
                // Device and app details are read from preferences at send time; a key that was
                // never saved is sent with whatever getPreferencesString returns for it.
                params.put("app_version", CommonUtils.getPreferencesString(mContext, "app_version"));
                params.put("app_code", CommonUtils.getPreferencesString(mContext, "app_code"));
                params.put("phone_model", CommonUtils.getPreferencesString(mContext, "phone_model"));
                params.put("os_version", CommonUtils.getPreferencesString(mContext, "os_version"));
                params.put("device_id", CommonUtils.getPreferencesString(mContext, "device_per_id"));
                return params;
            }
        };
        // A timeout of 30 * 10000 gives 300,000 ms (five minutes) and 0 retries, so Volley sends
        // the request once and waits up to five minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is added to the shared VolleySingleton queue.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Second step of the chain. It posts the user's plan choices to GET_STARTED, saves the
     * free-trial flag from the reply, and then calls getTemplateId.
     */
    private void callTargetApi() {
        String url = "";

        // The id at the end of the URL comes from "userSelected" for coaches and is "0" otherwise.
        // For example, a coach with userSelected "42" posts to GET_STARTED + "42", and a coach
        // with no selection posts to GET_STARTED + "0".
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            if (CommonUtils.getPreferencesString(mContext, "userSelected").equalsIgnoreCase("")) {
                url = RequestURL.GET_STARTED + "0";
            } else {
                url = RequestURL.GET_STARTED + CommonUtils.getPreferencesString(mContext, "userSelected");
            }
        } else {
            url = RequestURL.GET_STARTED + "0";
        }

        CommonUtils.printApiLog(mContext, url);
        // The dialog shown here is dismissed when this call fails, or by getTemplateId once the
        // template reply is parsed.
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    // A null or blank body skips parsing, so the chain stops quietly. Malformed
                    // JSON makes Gson throw, and the catch below shows the generic error toast.
                    if (response != null) {
                        if (response.trim().length() > 0) {
                            ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                            if (responseParser != null) {
                                // Saves the server's free-trial validity under the "is_f_t_valid"
                                // key for later screens to read.
                                CommonUtils.savePreferencesString(mContext, "is_f_t_valid", responseParser.is_freetrial_valid);
                                getTemplateId();
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // user_id is chosen the same way as in callRegisterApi, with "user_id_link"
                // preferred over "userSelected". This is separate from the URL id above, which
                // uses only "userSelected".
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    if (CommonUtils.getPreferencesString(mContext, "user_id_link").equalsIgnoreCase("")) {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                    } else {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "user_id_link"));
                    }
                }
                params.put("email", CommonUtils.getPreferencesString(mContext, "email"));
                params.put("name", CommonUtils.getPreferencesString(mContext, "first_name") + " " + CommonUtils.getPreferencesString(mContext, "last_name"));
                // The display names are lowercased before sending; for example "Non veg" goes out
                // as "non veg" and "Bodyweight" as "bodyweight".
                params.put("category", primaryG.toLowerCase());
                params.put("workout_intensity", exerciseInten.toLowerCase());
                params.put("type_of_workout", exercisePre.toLowerCase());
                params.put("diet_preference_1", mealPrefrenceSelect.toLowerCase());
                params.put("goals", "general");
                // diet_preference_2 is a region derived by getLocation from the string saved under
                // "ll_height".
                params.put("diet_preference_2", getLocation(CommonUtils.getPreferencesString(mContext, "ll_height")));
                Log.e("params are get started", "" + params);
                return params;
            }
        };
        // Same policy as the stats call: a single attempt with a 300,000 ms timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30 * 10000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Last step of the chain. It fetches the plan template ids with a GET, stores them, resets the
     * target through CommonUtils, and then leaves this screen for one of three destinations.
     */
    private void getTemplateId() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, RequestURL.SELECT_TEMPLATE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null) {
                        if (response.trim().length() > 0) {
                            ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                            if (responseParser != null) {
                                // The nutrition, exercise and lifestyle template ids are stored
                                // under short preference keys for later screens to read.
                                CommonUtils.savePreferencesString(mContext, "n_t", responseParser.nutrition_plan_template_id);
                                CommonUtils.savePreferencesString(mContext, "e_t", responseParser.exercise_plan_template_id);
                                CommonUtils.savePreferencesString(mContext, "l_t", responseParser.lifestyle_plan_template_id);
                                // Passes the stored sign-in source to CommonUtils.customEvent2.
                                CommonUtils.customEvent2(mContext, CommonUtils.getPreferencesString(mContext, "sign_to"));

                                // Closes the dialog opened in callTargetApi before the next screen
                                // starts.
                                CommonUtils.disMissProgressDialog(mContext);
                                try {
                                    CommonUtils.resetTarget(mContext);
                                    // The profile flow is checked first and its flag is cleared
                                    // before leaving, so a later visit does not take this branch
                                    // again unless the flag is set anew.
                                    if (CommonUtils.getPreferencesBoolean(mContext, "is_profile_flow")) {
                                        CommonUtils.savePreferencesBoolean(mContext, "is_profile_flow", false);
                                        startActivity(new Intent(mContext, YourGoalsActivity.class));
                                        finish();
                                    } else if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                                        CommonUtils.savePreferencesString(mContext, "user_weight_change", etTargetWeight.getText().toString());
                                        CommonUtils.savePreferencesString(mContext, "fromUpdate", "yes");
                                        startActivity(new Intent(mContext, CoachingHomeCoach.class));
                                        finish();
                                    } else {
                                        // This is the default path for a user who is not in the
                                        // profile flow and not a coach.
                                        startActivity(new Intent(mContext, FreeplanActivity.class));
                                        finish();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                                }

                                // The registration event is logged in its own try block, so a
                                // logging failure cannot undo the navigation above.
                                try {
                                    Bundle params = new Bundle();
                                    appEventsLogger.logEvent(
                                            AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
                                            params
                                    );
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed template fetch is handed to handleResponseFailure, and the screen stays
                // open.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        //adding the string request to request queue
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }


    /**
     * Maps a region name to one of two labels: the five names below match with case ignored and
     * give "South India", and any other value, including an empty string, gives "North India".
     */
    private String getLocation(String val) {
        Log.e("val is", val);
        if (
                val.equalsIgnoreCase("Andhra Pradesh") ||
                        val.equalsIgnoreCase("Telangana") ||
                        val.equalsIgnoreCase("Tamil Nadu") ||
                        val.equalsIgnoreCase("Karnataka") ||
                        val.equalsIgnoreCase("Kerala")) {
            return "South India";
        } else {
            return "North India";
        }

    }


    /**
     * Sets the toolbar title and binds every view that the listeners, the validation and the
     * adapter code use.
     */
    @Override
    protected void initViews() {
        CommonUtils.setToolbar(GetDEtailsActivity.this, "Free trial plan");
        etHeight = findViewById(R.id.etHeight);
        etWeight = findViewById(R.id.etWeight);
        etTargetWeight = findViewById(R.id.etTargetWeight);
        etHeight1 = findViewById(R.id.etHeight1);
        etAge = findViewById(R.id.date1);
        tvSaveandCon = findViewById(R.id.tvSaveandCon);
        rlvSGoal3 = findViewById(R.id.rlvSGoal3);
        rlvSGoal4 = findViewById(R.id.rlvSGoal4);
        rlvSGoal5 = findViewById(R.id.rlvSGoal5);
        rlvSGoal6 = findViewById(R.id.rlvSGoal6);
        rlvSGoal7 = findViewById(R.id.rlvSGoal7);
    }

    /**
     * Only the save button gets a listener; the chip lists report taps through the adapters
     * instead.
     */
    @Override
    protected void setListeners() {
        tvSaveandCon.setOnClickListener(this);
    }

    /**
     * A tap on the save button runs the validation, which either shows a toast or starts the
     * request chain.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSaveandCon:
                VAlidationSecondPhase();
                break;

        }
    }

    /**
     * Static, so it can close the soft keyboard for any activity; this class calls it on each chip
     * tap.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A fresh View has no window token, so in that case hideSoftInputFromWindow receives a
            // null token.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Stores the tapped position plus one as text, so the four levels are sent as "1" to "4". For
     * example, tapping "Moderately Active" at position 2 stores "3".
     */
    private void setActivityLevel(int positon) {
        int val = positon + 1;
        activityLevelsend = "" + val;
    }

    /**
     * Handles chip taps from all five adapters. The tag picks the list; only the item at position
     * is marked selected and all others are cleared, which gives single choice per list. The
     * list's adapter is then rebuilt so the change shows.
     */
    @Override
    public void onClick(int position, boolean isClicked, String tag) {

        if (tag.equalsIgnoreCase("gender")) {
            hideKeyboard(GetDEtailsActivity.this);
            // Tapping "Female" at position 1 sets genderSelect to "Female", marks item 1 selected
            // and item 0 unselected.
            for (int i = 0; i < gender.size(); i++) {
                if (i == position) {

                    genderSelect = gender.get(position).name;
                    gender.get(i).setSelect(true);
                } else {
                    gender.get(i).setSelect(false);
                }
                // A new adapter is built over the same list and attached inside the loop, so the
                // final adapter shows the updated flags.
                itemAdapterNew = new ItemAdapterNew(mContext, gender, this, "gender");
                rlvSGoal3.setAdapter(itemAdapterNew);
            }
        } else if (tag.equalsIgnoreCase("activitylevel")) {
            hideKeyboard(GetDEtailsActivity.this);
            // Activity level keeps the index, not the option name, so reordering
            // activityLevelOptions would change the number sent to the server.
            setActivityLevel(position);
            for (int i = 0; i < activityLevel.size(); i++) {
                if (i == position) {
                    activityLevel.get(i).setSelect(true);
                } else {
                    activityLevel.get(i).setSelect(false);
                }
                itemAdapterNew2 = new ItemAdapterNew(mContext, activityLevel, this, "activitylevel");
                rlvSGoal4.setAdapter(itemAdapterNew2);
            }
        } else if (tag.equalsIgnoreCase("foodP")) {
            hideKeyboard(GetDEtailsActivity.this);
            for (int i = 0; i < foodPreference.size(); i++) {
                if (i == position) {
                    mealPrefrenceSelect = foodPreference.get(position).name;
                    foodPreference.get(i).setSelect(true);
                } else {
                    foodPreference.get(i).setSelect(false);
                }
                itemAdapterNew3 = new ItemAdapterNew(mContext, foodPreference, this, "foodP");
                rlvSGoal5.setAdapter(itemAdapterNew3);
            }
        } else if (tag.equalsIgnoreCase("exercP")) {
            hideKeyboard(GetDEtailsActivity.this);
            for (int i = 0; i < exercisePrence.size(); i++) {
                if (i == position) {
                    exercisePre = exercisePrence.get(position).name;
                    exercisePrence.get(i).setSelect(true);
                } else {
                    exercisePrence.get(i).setSelect(false);
                }
                itemAdapterNew4 = new ItemAdapterNew(mContext, exercisePrence, this, "exercP");
                rlvSGoal6.setAdapter(itemAdapterNew4);
            }
        } else if (tag.equalsIgnoreCase("exercI")) {
            hideKeyboard(GetDEtailsActivity.this);
            for (int i = 0; i < exerciseIntensity.size(); i++) {
                if (i == position) {
                    exerciseInten = exerciseIntensity.get(position).name;
                    exerciseIntensity.get(i).setSelect(true);
                } else {
                    exerciseIntensity.get(i).setSelect(false);
                }
                itemAdapterNew5 = new ItemAdapterNew(mContext, exerciseIntensity, this, "exercI");
                rlvSGoal7.setAdapter(itemAdapterNew5);
            }
        }

    }
}

/*
 * Shows a user's stats and goal targets for weight, nutrition, exercise, sleep and sunlight, and
 * lets the user or a coach edit them, comment and replace the profile photo. callApi fetches it
 * with one authenticated GET for the "userSelected" preference. Gson parses the reply into a
 * ResponseParser, and updateUI writes it to views and to fields such as saveTime, primaryG and
 * fName. Each edit dialog prefills from those views and fields, sends what differs to its own
 * endpoint, and on success calls callApi("2") to reload. The photo path runs picker or camera,
 * saveImage, a crop activity under request code 1, then a multipart upload.
 */
package com.dortavel.Me;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.Qualitive;
import com.dortavel.parser.QualitiveExercise;
import com.dortavel.parser.QualitiveNutrition;
import com.dortavel.parser.QualitiveSleep;
import com.dortavel.parser.QualitiveSunlight;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.AdapterClickListner8;
import com.dortavel.utils.AdapterClickListner9;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.MyTimePickerDialog3;
import com.dortavel.utils.PhotoMultipartRequest;
import com.dortavel.utils.TimePicker3;
import com.dortavel.weight.WeightChartActivity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick(View) switch handles every view click registered in setListeners. The adapter
 * callbacks onClick(int, boolean) and onClickEdit(int, int) serve the state picker and the comment
 * adapters, which all receive this activity as their listener.
 */
public class YourGoalsActivity extends BaseActivityNew implements View.OnClickListener, AdapterClickListner5, AdapterClickListner8 {

    /**
     * Comment, edit and reset buttons plus the profile picture. setListeners points each of them
     * at onClick(View), whose switch picks the action by view id.
     */
    private ImageView ivAddComment, ivNutritionComment, ivExerciseGoalComment, ivSleepCommentGoal, ivSunlighCommentGoal,
            ivEditSunlightTarget, ivEditSleepTarget, ivEditexercise, ivEditNutrition, ivEditCommentgoal, ivResetExercise,
            ivResetNutrition, ivResetSleep, ivResetSunlight, ivUpdateStats, ivUserProfilePic;
    /**
     * ivSettings opens SettingsUser. updateUI shows one of llProfilePic and llDefaultPic depending
     * on is_default_image, and only llDefaultPic gets a click listener of its own.
     */
    private LinearLayout ivSettings, llProfilePic, llDefaultPic;
    /**
     * One comment list per section. setAdapters gives each a vertical LinearLayoutManager once,
     * and updateUI attaches a fresh adapter on every load that reports entries for that section.
     */
    private RecyclerView goalCommentRLV, nutritionCommentRLV, exerciseCommentRLV, sleepCommentRLV, sunlightCommentRLV;
    /**
     * These TextViews double as the current state. The edit dialogs prefill from their text and
     * compare typed values against it case-insensitively to decide what changed, so their text has
     * to hold exactly what updateUI wrote.
     */
    private TextView tvWeightYGoal, tvNutriCalGoal, tvNutriProtineGoal, tvNutriCarbsGoal, tvNutriFatGoal, tvNutriFruitGoal,
            tvNutriWaterGoal, tvEarnMore, tvCash, tvWeightGoal, tvBodyFatGoal, tvAgeGoal, tvGenderGoal, tvBMIGoal,
            tvBMRGoal, tvHeightGoal, tvHeightTypeGoal, tvHeightInchGoal, tvHeightInches, tvExerciseStrengthGoal, tvExerciseCalGoal,
            tvExerciseAeroMinGoal, tvExerciseStrengthDayGoal, tvExerciseCalDAyGoal, tvExerciseAeroMinDayGoal, tvSleepBedTimeGoal,
            tvSleepHrsGoal, tvSleepMinGoal, tvTypeAmPm, tvSunlightTotalGoal, tvSunlightDirectGoal, tvtvSunlightIndirectGoal, tvChange,
            tvGainWeight, tvActivityLevelGoal, tvCalExpendure, tvSeeChartWeight, tvUserNameFront, tvHealthTypeGoal, tvWei, userNameFirst;
    /**
     * Holds "Daily" at position 0 and "Weekly" at position 1. The selection picks which exercise
     * panel is visible and which set of values showExercisetargetDialog prefills, compares and
     * sends.
     */
    private Spinner chooseWeekSpinner;
    /**
     * Clicking this box opens chooseWeekSpinner's list through performClick, so the Daily/Weekly
     * choice is made in the spinner.
     */
    private EditText et_weekSpinner;
    private LinearLayout weekdataGoalLL, daydataGoalLL;
    private ImageView llDetailsView;
    /**
     * Raw height string from the last load. setTextForChange parses it as centimetres and derives
     * the feet-and-inches display from it on every redraw.
     */
    private String heightFromServerInCm;
    /**
     * Names offered by the state picker. The position handed back to onClick(int, boolean) indexes
     * this list, so it must be the same list passed to CommonUtils.callDialog.
     */
    private List<String> states;
    private Context mContext;
    private TextView tvPrimaryGG, tvSecondaryyGG;
    /**
     * Read from preferences once in onCreate. It decides the bottom bar and back button there and
     * adds user_id to comment posts; the other requests read the "isCoach" preference again when
     * they are built.
     */
    private boolean isCoach;
    /**
     * Start time for the bed-time TimePickerDialog. showTimePicker loads it from saveTime on the
     * first open after the sleep edit button, and each pick overwrites it, so later opens start
     * from the last pick.
     */
    private int hour = 0;
    private int min = 0;
    /**
     * Written alongside hour and min by showTimePicker and by its time-set callback.
     */
    private int hourNew = 0;
    private int minNew = 0;
    /**
     * Bed time and duration exactly as the server sent them, such as "22:30:00" and "07:30:00".
     * updateUI sets them and the sleep dialog splits them on ':' to prefill, so both need at least
     * one colon.
     */
    private String saveTime = "", saveDuration = "";
    /**
     * Values the sleep save posts. updateUI resets both to the saved strings, so saving without
     * touching a picker matches and just closes the dialog. The pickers replace them with unpadded
     * "h:m:0" strings such as "7:5:0".
     */
    private String durationSend = " ";
    private String bedTimeSend = "";
    /**
     * Start values for the duration picker, seeded from the hours and minutes on screen on the
     * first open after the sleep edit button and then from each pick.
     */
    private int durationHrsSet = 0, durationMinSet = 0;
    /**
     * One-shot flags for the two sleep pickers. onClick sets both to 1 for the sleep edit button,
     * and the first showNumberpicker or showTimePicker call reseeds its picker and raises its
     * flag. Being static, they are shared by every instance of this activity.
     */
    private static int number;
    private static int counter;
    /**
     * Counters raised by touches in the sunlight dialog's direct and indirect boxes.
     */
    private int countBed = 0, countDur = 0;
    /**
     * DOB holds the birthdate as "dd MMMM yyyy" after updateUI converts it, and updateUserDialog
     * turns it back into dd/MM/yyyy to fill the three birth fields. DOBSEND keeps the server
     * string as sent.
     */
    private String DOB = "", DOBSEND = "", DOBCHECK = "";
    /**
     * Basal rate from updateUI's formula. It stays null until a load with a non-null gender, and a
     * later load without a gender keeps the previous value.
     */
    Double bmr;
    /**
     * Set by updateUserDialog from DOB. birthMonth is zero-based, so March is stored as 2,
     * matching Calendar's month numbering.
     */
    int birthYear, birthMonth, birthDay;
    /**
     * Gate for the direct-sunlight touch handler: its body runs only while call is 0 and raises it
     * to 1. Nothing in this class lowers it again, so only the first such touch in the activity's
     * life reveals the cursor.
     */
    private int call = 0;
    /**
     * Activity level id "1" to "5" chosen in updateUserDialog's level picker. It is a field that
     * is not cleared after a save, so a later save in the same activity sends the last picked id
     * again; empty means none picked and nothing is sent.
     */
    private String activityLevel = "";
    private String sendCalary = "";
    /**
     * inSampleSize for decoding camera images; 4 keeps one pixel in four along each side, so a
     * 4000 × 3000 photo loads as 1000 × 750.
     */
    private static final int SAMPLE_SIZE = 4;
    /**
     * Chooses how a camera result is read. cameraIntent sets it when Build.MANUFACTURER matches
     * its check, and onCreate sets it whenever saved state is restored.
     */
    private boolean isSamsung = false;
    /**
     * The most recent MediaStore cursor. onActivityResult closes each one after reading it, and
     * onDestroy closes whatever is still held.
     */
    private Cursor myCursor;
    /**
     * Path of the newest MediaStore image found after an isSamsung capture. onSaveInstanceState
     * stores it under "message" so onCreate can decode it again after the activity is recreated.
     */
    private String largeImagePath = "";
    private String ageUser = "";
    /**
     * Subsampled bitmap decoded from largeImagePath in onActivityResult before it is passed to
     * imageCam.
     */
    private Bitmap thumbnail = null;
    /**
     * The image file in play. It starts as the camera's EXTRA_OUTPUT target outside the isSamsung
     * path and is replaced by each saveImage copy; sendMultipartRequest uploads whatever it points
     * to when called.
     */
    private File mediafileCameraOutput;
    /**
     * Request codes for camera and gallery results. The crop activity is started with the literal
     * 1, so these two must stay different from 1 for onActivityResult to tell the three apart.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 2;
    /**
     * The photo choice made in selectImage, kept so onRequestPermissionsResult can carry on with
     * it once storage permission is granted.
     */
    private String userChoosenTask;
    private Uri uri;
    /**
     * State box of the details dialog currently open. showCityDialog sets it so the picker
     * callback knows where to write the chosen name.
     */
    private TextView tvSetState;
    /**
     * Profile values from the last load. showUserDetalis prefills from them and sends a field only
     * when its typed value differs from the stored one.
     */
    private String fName;
    private String lName;
    private String mealPreference;
    private String Location;
    private String locationState;
    private double latitude;
    private double longitude;
    /**
     * Phone number from the last load, shown in the details dialog only when non-empty.
     */
    private String phoneNo = "";
    /**
     * Primary and secondary goals. updateUI fills them from non-empty server values, the goal
     * pickers in showWeightDialog overwrite them at once, and editWeight sends both on every save.
     */
    private String primaryG = "", secondaryG = "";
    /**
     * Avatar URL from the last load that had one; the "View Photo" menu choice opens it full-size.
     */
    private String userAvatar;
    /**
     * Assigned in postData from VolleySingleton's queue; requests there are still added through
     * VolleySingleton.addToRequestQueue.
     */
    private RequestQueue mRequestQueue;
    /**
     * Backing lists for the five comment adapters. updateUI clears and refills them on loads that
     * carry an activity level id, so they must exist before the first callApi.
     */
    private List<Qualitive> qualitiveWeight;
    private List<QualitiveNutrition> qualitiveNutrition;
    private List<QualitiveExercise> qualitiveExercise;
    private List<QualitiveSleep> qualitiveSleep;
    private List<QualitiveSunlight> qualitiveSunlight;
    private static final String TAG = "YourGoalsActivity";
    /**
     * Comment adapters, replaced by new instances on each load whose section reports entries; the
     * old one is notified first so it draws the emptied list.
     */
    private YourGoalCommentAdapter yourGoalCommentAdapter;
    private YourGoalNutritionCommentAdapter yourGoalNutritionCommentAdapter;
    private YourGoalExerciseCommentAdapter yourGoalExerciseCommentAdapter;
    private YourGoalSleepCommentAdapter yourGoalSleepCommentAdapter;
    private YourGoalSunLightCommentAdapter yourGoalSunLightCommentAdapter;

    /**
     * Order matters here: views are bound before anything touches them, the comment lists are
     * created before callApi because updateUI clears and fills them, and callApi("1") shows the
     * shared progress dialog on top of callApi's own one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_goals);
        mContext = this;
        CommonUtils.userIntract(mContext, " User Profile");
        AppController.getInstance().trackEvent("Open profile screen", " User id" + CommonUtils.getPreferencesString(mContext, "0"), "Seeing profile");
        AppController.getInstance().trackEvent("Select Profile ", " User id" + CommonUtils.getPreferencesString(mContext, "0"), "Seeing profile");
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        isCoach = CommonUtils.getPreferencesBoolean(mContext, "isCoach");
        initViews();
        // Restored state is taken as an interrupted isSamsung capture: the saved path is decoded
        // at a quarter size and sent through imageCam to be cropped again. An empty or unreadable
        // path makes decodeFile return null and nothing more happens.
        if (savedInstanceState != null) {
            isSamsung = true;
            String message = savedInstanceState.getString("message");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = SAMPLE_SIZE;
            Bitmap bitmap = BitmapFactory.decodeFile(message, options);
            System.gc();
            if (bitmap != null) {
                imageCam(bitmap);
            }
        }
        // The is_from_coach_p preference is written on every open, true or false. Coaches keep the
        // back button; for other users the bottom bar appears and the back button is hidden.
        if (isCoach) {
            CommonUtils.savePreferencesBoolean(mContext, "is_from_coach_p", true);
        } else {
            CommonUtils.savePreferencesBoolean(mContext, "is_from_coach_p", false);
            // llBottomBar is not declared in this class and comes from BaseActivityNew.
            llBottomBar.setVisibility(View.VISIBLE);
            findViewById(R.id.ivBack).setVisibility(View.GONE);
        }
        setListeners();
        setSpinnerData();
        initilizeList();
        setAdapters();
        callApi("1");
    }

    /**
     * Fills the Daily/Weekly spinner and switches panels on selection: "Weekly" shows the weekly
     * exercise targets, any other position the daily ones.
     */
    private void setSpinnerData() {
        ArrayAdapter<String> spinnerMealPlanTypeAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item12) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        // Order matters: position 1 is tested in the listener below, and showExercisetargetDialog
        // compares the selected text with "Weekly".
        spinnerMealPlanTypeAdapter.add("Daily");
        spinnerMealPlanTypeAdapter.add("Weekly");
        chooseWeekSpinner.setAdapter(spinnerMealPlanTypeAdapter);

        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    // This listener keeps exactly one of the two panels visible at a time.
                    weekdataGoalLL.setVisibility(View.VISIBLE);
                    daydataGoalLL.setVisibility(View.GONE);
                } else {
                    weekdataGoalLL.setVisibility(View.GONE);
                    daydataGoalLL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Creates the five comment lists and the state list. It has to run before callApi, since
     * updateUI calls clear and addAll on these lists.
     */
    private void initilizeList() {
        qualitiveWeight = new ArrayList<>();
        qualitiveNutrition = new ArrayList<>();
        qualitiveExercise = new ArrayList<>();
        qualitiveSleep = new ArrayList<>();
        qualitiveSunlight = new ArrayList<>();
        // 36 state and territory names in alphabetical order; the picker returns a position into
        // this list.
        states = new ArrayList<>();
        states.add(getExe("Andaman and Nicobar Islands"));
        states.add(getExe("Andhra Pradesh"));
        states.add(getExe("Arunachal Pradesh"));
        states.add(getExe("Assam"));
        states.add(getExe("Bihar"));
        states.add(getExe("Chandigarh"));
        states.add(getExe("Chhattisgarh"));
        states.add(getExe("Dadra and Nagar Haveli"));
        states.add(getExe("Daman and Diu"));
        states.add(getExe("Delhi"));
        states.add(getExe("Goa"));
        states.add(getExe("Gujarat"));
        states.add(getExe("Haryana"));
        states.add(getExe("Himachal Pradesh"));
        states.add(getExe("Jammu and Kashmir"));
        states.add(getExe("Jharkhand"));
        states.add(getExe("Karnataka"));
        states.add(getExe("Kerala"));
        states.add(getExe("Lakshadweep"));
        states.add(getExe("Madhya Pradesh"));
        states.add(getExe("Maharashtra"));
        states.add(getExe("Manipur"));
        states.add(getExe("Meghalaya"));
        states.add(getExe("Mizoram"));
        states.add(getExe("Nagaland"));
        states.add(getExe("Odisha"));
        states.add(getExe("Puducherry"));
        states.add(getExe("Punjab"));
        states.add(getExe("Rajasthan"));
        states.add(getExe("Sikkim"));
        states.add(getExe("Tamil Nadu"));
        states.add(getExe("Telangana"));
        states.add(getExe("Tripura"));
        states.add(getExe("Uttar Pradesh"));
        states.add(getExe("Uttarakhand"));
        states.add(getExe("West Bengal"));
    }

    /**
     * Returns its argument unchanged, so the state list holds the literal names.
     */
    private String getExe(String states) {
        return states;
    }

    /**
     * Only layout managers are set here; adapters are attached in updateUI once data arrives.
     */
    private void setAdapters() {
        goalCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        nutritionCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        exerciseCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        sleepCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        sunlightCommentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    /**
     * Binds every view field. It must run after setContentView and before setListeners, which
     * would otherwise call setOnClickListener on null views.
     */
    protected void initViews() {
        // Sets the toolbar title from R.string.yourGoal and the instructions keyed "user_profile"
        // through CommonUtils.
        CommonUtils.setToolbar(YourGoalsActivity.this, mContext.getResources().getString(R.string.yourGoal));
        CommonUtils.setInstruction(YourGoalsActivity.this, mContext, "user_profile");
        ivAddComment = findViewById(R.id.ivAddComment);
        ivResetExercise = findViewById(R.id.ivResetExercise);
        ivResetNutrition = findViewById(R.id.ivResetNutrition);
        ivResetSunlight = findViewById(R.id.ivResetSunlight);
        ivResetSleep = findViewById(R.id.ivResetSleep);
        ivEditCommentgoal = findViewById(R.id.ivEditCommentgoal);
        ivUserProfilePic = findViewById(R.id.ivUserProfilePic);
        ivNutritionComment = findViewById(R.id.ivNutritionComment);
        ivExerciseGoalComment = findViewById(R.id.ivExerciseGoalComment);
        ivSleepCommentGoal = findViewById(R.id.ivSleepCommentGoal);
        ivSunlighCommentGoal = findViewById(R.id.ivSunlighCommentGoal);
        ivEditSunlightTarget = findViewById(R.id.ivEditSunlightTarget);
        ivEditSleepTarget = findViewById(R.id.ivEditSleepTarget);
        ivEditexercise = findViewById(R.id.ivEditexercise);
        ivEditNutrition = findViewById(R.id.ivEditNutrition);
        ivUpdateStats = findViewById(R.id.ivUpdateStats);
        ivSettings = findViewById(R.id.ivSettings);
        goalCommentRLV = findViewById(R.id.goalCommentRLV);
        nutritionCommentRLV = findViewById(R.id.nutritionCommentRLV);
        exerciseCommentRLV = findViewById(R.id.exerciseCommentRLV);
        sleepCommentRLV = findViewById(R.id.sleepCommentRLV);
        sunlightCommentRLV = findViewById(R.id.sunlightCommentRLV);
        tvWeightYGoal = findViewById(R.id.tvWeightYGoal);
        tvNutriCalGoal = findViewById(R.id.tvNutritionCalGoal);
        tvNutriProtineGoal = findViewById(R.id.tvNutritionProtineGoal);
        tvNutriCarbsGoal = findViewById(R.id.tvNutritionCarbsGoal);
        tvNutriFatGoal = findViewById(R.id.tvNutritionFatGoal);
        tvNutriFruitGoal = findViewById(R.id.tvNutritionFruitGoal);
        tvNutriWaterGoal = findViewById(R.id.tvNutritionWaterGoal);
        tvEarnMore = findViewById(R.id.tvEarnMore);
        tvCash = findViewById(R.id.tvCash);
        tvWeightGoal = findViewById(R.id.tvWeightGoal);
        tvBodyFatGoal = findViewById(R.id.tvBodyFatGoal);
        tvAgeGoal = findViewById(R.id.tvAgeGoal);
        tvGenderGoal = findViewById(R.id.tvGenderGoal);
        tvBMIGoal = findViewById(R.id.tvBMIGoal);
        tvBMRGoal = findViewById(R.id.tvBMRGoal);
        tvPrimaryGG = findViewById(R.id.tvPrimaryGG);
        tvSecondaryyGG = findViewById(R.id.tvSecondaryyGG);
        tvHeightGoal = findViewById(R.id.tvHeightGoal);
        tvHeightTypeGoal = findViewById(R.id.tvHeightTypeGoal);
        tvHeightInchGoal = findViewById(R.id.tvHeightInchGoal);
        tvHeightInches = findViewById(R.id.tvHeightInches);
        tvExerciseAeroMinGoal = findViewById(R.id.tvExerciseAerobicGoal);
        tvExerciseStrengthGoal = findViewById(R.id.tvExerciseStrengthGoal);
        tvExerciseCalGoal = findViewById(R.id.tvExerciseCalGoal);
        tvExerciseAeroMinDayGoal = findViewById(R.id.tvExerciseAerobicdayGoal);
        tvExerciseStrengthDayGoal = findViewById(R.id.tvExerciseStrengthdayGoal);
        tvExerciseCalDAyGoal = findViewById(R.id.tvExerciseCaldayGoal);
        tvSleepHrsGoal = findViewById(R.id.tvSleepHrsGoal);
        tvSleepMinGoal = findViewById(R.id.tvSleepMinGoal);
        tvSleepBedTimeGoal = findViewById(R.id.tvSleepBedTimeGoal);
        tvTypeAmPm = findViewById(R.id.tvTypeAmPm);
        tvSunlightTotalGoal = findViewById(R.id.tvSunlightTotalGoal);
        tvSunlightDirectGoal = findViewById(R.id.tvSunlightDirectGoal);
        tvtvSunlightIndirectGoal = findViewById(R.id.tvSunlightIndirectGoal);
        tvGainWeight = findViewById(R.id.tvGainWeight);
        tvChange = findViewById(R.id.tvChange);
        tvCalExpendure = findViewById(R.id.tvCalExpendure);
        tvActivityLevelGoal = findViewById(R.id.tvActivityLevelGoal);
        et_weekSpinner = findViewById(R.id.et_weekSpinner);
        chooseWeekSpinner = findViewById(R.id.chooseWeekSpinner);
        weekdataGoalLL = findViewById(R.id.weekdataGoalLL);
        daydataGoalLL = findViewById(R.id.daydataGoalLL);
        llDetailsView = findViewById(R.id.llDetailsView);
        tvSeeChartWeight = findViewById(R.id.tvSeeChartWeight);
        tvUserNameFront = findViewById(R.id.tvUserNameFront);
        tvHealthTypeGoal = findViewById(R.id.tvHealthTypeGoal);
        llProfilePic = findViewById(R.id.llProfilePic);
        llDefaultPic = findViewById(R.id.llDefaultPic);
        tvWei = findViewById(R.id.tvWei);
        userNameFirst = findViewById(R.id.userNameFirst);
        // Setting a listener, even an empty one, makes tvWei clickable, so taps on it are consumed
        // here and do nothing.
        tvWei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Builds a dialog with update and dismiss buttons. Update opens the app's store listing
     * through a VIEW intent and leaves the dialog up; touching outside does not close it, because
     * the getDialog default is switched off below.
     */
    private void openDialogForUpdate() {
        final Dialog dialog = getDialog(R.layout.dialog_app);
        TextView tvUpdate = dialog.findViewById(R.id.tvUpdate);
        TextView tvDismiss = dialog.findViewById(R.id.tvDismiss);
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/details?id=com.dortavel"));
                startActivity(viewIntent);
            }
        });
        tvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Routes all listed views to onClick(View). ivUserProfilePic and llDefaultPic both lead to the
     * photo menu, so whichever of them updateUI shows is tappable.
     */
    protected void setListeners() {
        et_weekSpinner.setOnClickListener(this);
        ivAddComment.setOnClickListener(this);
        ivNutritionComment.setOnClickListener(this);
        ivExerciseGoalComment.setOnClickListener(this);
        ivSleepCommentGoal.setOnClickListener(this);
        ivSunlighCommentGoal.setOnClickListener(this);
        ivEditSunlightTarget.setOnClickListener(this);
        ivEditSleepTarget.setOnClickListener(this);
        ivEditexercise.setOnClickListener(this);
        ivEditNutrition.setOnClickListener(this);
        ivUpdateStats.setOnClickListener(this);
        tvSeeChartWeight.setOnClickListener(this);
        ivEditCommentgoal.setOnClickListener(this);
        tvChange.setOnClickListener(this);
        llDetailsView.setOnClickListener(this);
        ivResetExercise.setOnClickListener(this);
        ivResetNutrition.setOnClickListener(this);
        ivResetSunlight.setOnClickListener(this);
        ivResetSleep.setOnClickListener(this);
        ivUserProfilePic.setOnClickListener(this);
        ivSettings.setOnClickListener(this);
        llDefaultPic.setOnClickListener(this);
        tvEarnMore.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The four reset buttons pass the section name that resetTarget appends
     * to its URL, and the five comment buttons pass the section that showCommentDialog maps to a
     * comment_type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llDefaultPic:
                selectImage();
                break;
            case R.id.tvEarnMore:
                earnCash();
                break;
            case R.id.ivUserProfilePic:
                selectImage();
                break;
            case R.id.ivResetExercise:
                resetTarget("exercise");
                break;
            case R.id.ivResetNutrition:
                resetTarget("nutrition");
                break;
            case R.id.ivResetSunlight:
                resetTarget("sunlight");
                break;
            case R.id.ivResetSleep:
                resetTarget("sleep");
                break;
            case R.id.llDetailsView:
                showUserDetalis();
                break;
            // The spinner is made visible and its list opened, so the Daily or Weekly pick happens
            // through it.
            case R.id.et_weekSpinner:
                chooseWeekSpinner.setVisibility(View.VISIBLE);
                chooseWeekSpinner.performClick();
                break;
            case R.id.tvSeeChartWeight:
                Intent i2 = new Intent(mContext, WeightChartActivity.class);
                startActivity(i2);
                break;
            case R.id.ivAddComment:
                showCommentDialog("goal");
                break;
            case R.id.ivNutritionComment:
                showCommentDialog("nutrition");
                break;
            case R.id.ivExerciseGoalComment:
                showCommentDialog("exercise");
                break;
            case R.id.ivSleepCommentGoal:
                showCommentDialog("sleep");
                break;
            case R.id.ivSunlighCommentGoal:
                showCommentDialog("sunlight");
                break;
            case R.id.ivSettings:
                Intent i3 = new Intent(mContext, SettingsUser.class);
                startActivity(i3);
                break;
            case R.id.ivEditSunlightTarget:
                showEditDialog();
                break;
            // Setting counter and number to 1 makes the first bed-time and duration picker opens
            // reseed from the current server values instead of from a pick made in an earlier
            // sleep dialog.
            case R.id.ivEditSleepTarget:
                counter = 1;
                number = 1;
                showSleeptargetDialog();
                break;
            case R.id.ivEditexercise:
                showExercisetargetDialog();
                break;
            case R.id.ivEditNutrition:
                showNutritionEditDialog();
                break;
            case R.id.ivUpdateStats:
                updateUserDialog();
                break;
            case R.id.ivEditCommentgoal:
                showWeightDialog();
                break;
            // Flips the "isFoot" preference and redraws the height from heightFromServerInCm. The
            // same preference decides the unit layout and the save conversion in updateUserDialog.
            case R.id.tvChange:
                if (CommonUtils.getPreferencesBoolean(mContext, "isFoot")) {
                    CommonUtils.savePreferencesBoolean(mContext, "isFoot", false);
                } else {
                    CommonUtils.savePreferencesBoolean(mContext, "isFoot", true);
                }
                setTextForChange();
                break;
        }
    }


    private void earnCash() {
        Intent i1 = new Intent(mContext, EarnMoreActivity.class);
        startActivity(i1);
    }

    /**
     * Photo menu. Items are told apart by label, and "View Photo" is the only label matched by
     * none of the tests, so it falls to the last branch and shows userAvatar full-size. Camera and
     * library first need WRITE_EXTERNAL_STORAGE; without it CommonUtils.permissionCheck is called
     * and onRequestPermissionsResult resumes the choice stored in userChoosenTask.
     */
    private void selectImage() {
        final CharSequence[] items = {"View Photo", "Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    else
                        cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                        CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    else
                        galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                } else {
                    CommonUtils.showFullImge(mContext, userAvatar);
                }
            }
        });
        builder.show();
    }

    /**
     * Reads the picked image at full size through MediaStore from the Uri in the result. A null
     * intent or an IOException leaves bitmap null, which ends here with a toast. Otherwise
     * saveImage copies the bitmap to a file and that copy's file Uri goes to the crop activity.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent intent) {
        Bitmap bitmap = null;
        if (intent != null) {

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), intent.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            Toast.makeText(mContext, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
            return;
        }
        mediafileCameraOutput = saveImage(bitmap);
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));
    }

    /**
     * Rotates by 90 degrees, so a 1000 × 750 bitmap becomes 750 × 1000, writes the result with
     * saveImage and starts cropping from that file. mediafileCameraOutput then points at the
     * rotated copy.
     */
    private void imageCam(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        mediafileCameraOutput = saveImage(rotatedBitmap);
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));
    }

    /**
     * Asks any app handling com.android.camera.action.CROP for a square crop between 200 and 400
     * pixels a side, written to temporary_holder.jpg at the external storage root. The result
     * arrives in onActivityResult under request code 1, which reads that same file back; with no
     * such app only the toast below appears.
     */
    private void ImageCropFunction(Uri uri) {
        // Image Crop Code
        try {
            Intent CropIntent = new Intent("com.android.camera.action.CROP");

            CropIntent.setDataAndType(uri, "image/*");

            CropIntent.putExtra("crop", "true");
            CropIntent.putExtra("aspectX", 1);
            CropIntent.putExtra("aspectY", 1);
            CropIntent.putExtra("max-width", 400);
            CropIntent.putExtra("max-height", 400);
            CropIntent.putExtra("min-width", 200);
            CropIntent.putExtra("min-height", 200);
            CropIntent.putExtra("scale", true);
            CropIntent.putExtra("scaleUpIfNeeded", true);


            // createNewFile makes sure the output file exists before the crop app is told to write
            // to it. An existing file is left in place, and a failure is only printed.
            File resultImage = new File(Environment.getExternalStorageDirectory(), "/temporary_holder.jpg");
            try {
                resultImage.createNewFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            CropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(resultImage));

            startActivityForResult(CropIntent, 1);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Your device doesn't support the crop action!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * This writes the bitmap as JPEG at quality 80 to Pictures/Dortavel/<currentTimeMillis>.jpg.
     * A failed mkdirs is only logged. Write errors, including a null bitmap, are caught, and the
     * File is still returned even if nothing was written.
     */
    private File saveImage(Bitmap myBitmap) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dortavel");
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.d("Directory Creation Err", "Failed Failed");
            }
        }
        String picture = folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        File photo = new File(picture);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(photo);
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the file handle is released whether compress
            // succeeded or threw.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return photo;
    }

    /**
     * Uploads mediafileCameraOutput as the "image" part of a multipart POST to UPDATE_USER_STATS,
     * with user_id added only in coach mode. A success reloads the screen and toasts; the error
     * branch also treats one parse failure as success, as its own comment explains.
     */
    private void sendMultipartRequest() {
        PhotoMultipartRequest volleyMultipartRequest = null;

        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();

        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            entityBuilder.addTextBody("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
        }
        // The file part is whatever mediafileCameraOutput points to at send time, which in the
        // crop path is the saveImage copy of the cropped result.
        entityBuilder.addBinaryBody("image", mediafileCameraOutput);
        Log.e("val are", entityBuilder.toString());
        // Lax mode, the fixed boundary "xx", UTF-8 and BROWSER_COMPATIBLE mode together set how
        // the multipart body is encoded.
        entityBuilder.setLaxMode().setBoundary("xx")
                .setCharset(Charset.forName("UTF-8"));

        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        // The shared progress dialog stays up until one of the two listeners below dismisses it.
        CommonUtils.showProgressDialog(mContext);
        String url = RequestURL.UPDATE_USER_STATS;

        volleyMultipartRequest = new PhotoMultipartRequest(url, entityBuilder, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                try {
                    // The upload expects a JSONObject reply. A successful reply with an empty body
                    // therefore arrives here as a JSON parse error with this message, so it is
                    // handled as success: refresh and show the toast. Any other error, including
                    // one with no message, goes to the shared failure handler.
                    if (error.getMessage() != null && error.getMessage().contains("End of input at character 0 of")) {
                        callApi("2");
                        CommonUtils.showToast(mContext, "successful");
                    } else {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Parsing Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callApi("2");
                CommonUtils.showToast(mContext, "successful");
                CommonUtils.disMissProgressDialog(mContext);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The "tokenAuth" preference goes out as a Bearer token; every request in this
                // class builds the same Authorization header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        // Timeout of 1,000,000 ms, about 16.7 minutes, with zero retries, so Volley sends a slow
        // upload only once.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                1000000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued on AppController's queue, as callApi is, while the other requests here use
        // VolleySingleton.
        AppController.getInstance().addToRequestQueue(volleyMultipartRequest);
    }

    /**
     * Resets one section's targets with an authenticated GET to
     * RESET_TARGET/<userSelected>/<type>. For "nutrition" a second reset for "water" is fired, and
     * the reload starts at once without waiting for it. Only that water reset shows the "reset"
     * toast, so resets of the other sections finish without a message.
     */
    private void resetTarget(final String type) {
        String url = RequestURL.RESET_TARGET + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + type;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (type.equalsIgnoreCase("nutrition")) {
                            resetWater("water");
                        }
                        callApi("2");

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Same endpoint as resetTarget with type "water". Its success only shows a toast and starts no
     * reload.
     */
    private void resetWater(final String type) {
        String url = RequestURL.RESET_TARGET + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + type;
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(mContext, "Your targets have been reset", Toast.LENGTH_SHORT).show();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Profile details dialog. The layout's etGender, etWeight and etBodyFat views are used here
     * for meal preference, first name and last name. Fields start from the values of the last
     * load, and a field is posted only when its text differs from that value.
     */
    private void showUserDetalis() {
        final Dialog dialog = getDialog(R.layout.userdetails_dialog);
        final EditText etMealPreference = dialog.findViewById(R.id.etGender);
        // The meal box never shows a cursor; a click on it opens the meal spinner instead of
        // editing text.
        etMealPreference.setCursorVisible(false);
        final EditText etFirstName = dialog.findViewById(R.id.etWeight);
        final EditText etLastName = dialog.findViewById(R.id.etBodyFat);
        final EditText et_phone = dialog.findViewById(R.id.etPhoneUpdate);
        try {
            // The phone box is filled only when a number was loaded; otherwise it keeps the
            // layout's default.
            if (!TextUtils.isEmpty(phoneNo) && phoneNo.length() > 0) {
                et_phone.setText(phoneNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final TextView tvSave_details = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        final TextView tvState = dialog.findViewById(R.id.tvState);
        final TextView tvCity = dialog.findViewById(R.id.tvCity);
        TextView ivLocateMe = dialog.findViewById(R.id.ivLocateMe);
        etFirstName.setText(fName);
        etFirstName.setCursorVisible(false);
        etLastName.setCursorVisible(false);
        etLastName.setText(lName);
        tvCity.setText(Location);
        // Save is shown when the "userSelected" preference is "0" or the "status" preference is
        // "3"; otherwise the dialog can be read but has no save button.
        if (CommonUtils.getPreferencesString(mContext, "userSelected").equalsIgnoreCase("0")) {
            tvSave_details.setVisibility(View.VISIBLE);
        } else if (CommonUtils.getPreferencesString(mContext, "status").equalsIgnoreCase("3")) {
            tvSave_details.setVisibility(View.VISIBLE);
        } else {
            tvSave_details.setVisibility(View.GONE);
        }
        tvState.setText(locationState);
        // The state box opens the picker; the chosen name arrives later in onClick(int, boolean)
        // through tvSetState.
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCityDialog(tvState);
            }
        });
        // Shows the cursor at the end of the text on touch. Returning false leaves the touch to
        // the EditText itself, so focus and the keyboard behave as usual; the same pattern recurs
        // in the other dialogs.
        etFirstName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etFirstName.setCursorVisible(true);
                etFirstName.setSelection(etFirstName.length());
                return false;
            }
        });
        etLastName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etLastName.setCursorVisible(true);
                etLastName.setSelection(etLastName.length());
                return false;
            }
        });
        // When the allowed location providers do not include "gps", a broadcast is sent to the
        // Settings app widget provider with data "3". Nothing else is done with the location here.
        ivLocateMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String provider = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                if (!provider.contains("gps")) { //if gps is disabled
                    final Intent poke = new Intent();
                    poke.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
                    poke.addCategory(Intent.CATEGORY_ALTERNATIVE);
                    poke.setData(Uri.parse("3"));
                    sendBroadcast(poke);
                }
            }

            public void locateMe() {
            }
        });
        Spinner chooseGenderSpinner = dialog.findViewById(R.id.chooseGenderSpinner);
        etMealPreference.setCursorVisible(false);
        setMealPrefrence(chooseGenderSpinner);
        etMealPreference.setFocusable(true);
        // Tapping the meal box opens the spinner and makes the box non-focusable from then on.
        etMealPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGenderSpinner.performClick();
                etMealPreference.setFocusable(false);
            }
        });

        // A loaded "Veg" selects position 0; any other non-empty value selects "Non-veg" at
        // position 1; an empty value leaves the spinner at its default.
        if (!TextUtils.isEmpty(mealPreference)) {
            if (mealPreference.equalsIgnoreCase("Veg")) {
                chooseGenderSpinner.setSelection(0);
            } else {
                chooseGenderSpinner.setSelection(1);
            }
        }
        // Each of name, meal and city is sent only when it differs case-insensitively from the
        // loaded value, so "abc" loaded and "ABC" typed sends nothing; the state goes whenever
        // non-empty. With the phone box empty no phone is sent, otherwise its text is sent as
        // typed.
        tvSave_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_phone.getText().toString().isEmpty()) {
                    String fName = !etFirstName.getText().toString().equalsIgnoreCase(YourGoalsActivity.this.fName) ? etFirstName.getText().toString() : "";
                    String lName = !etLastName.getText().toString().equalsIgnoreCase(YourGoalsActivity.this.lName) ? etLastName.getText().toString() : "";
                    String meal_pref = !chooseGenderSpinner.getSelectedItem().toString().equalsIgnoreCase(YourGoalsActivity.this.mealPreference)
                            ? chooseGenderSpinner.getSelectedItem().toString() : "";
                    String city = !tvCity.getText().toString().equalsIgnoreCase(Location) ? tvCity.getText().toString() : "";
                    String state = !tvState.getText().toString().isEmpty() ? tvState.getText().toString() : "";
                    editUserDetail(dialog, fName, lName, meal_pref, city, latitude, longitude, state, "");
                } else {
                    String fName = !etFirstName.getText().toString().equalsIgnoreCase(YourGoalsActivity.this.fName) ? etFirstName.getText().toString() : "";
                    String lName = !etLastName.getText().toString().equalsIgnoreCase(YourGoalsActivity.this.lName) ? etLastName.getText().toString() : "";
                    String meal_pref = !chooseGenderSpinner.getSelectedItem().toString().equalsIgnoreCase(mealPreference)
                            ? chooseGenderSpinner.getSelectedItem().toString() : "";
                    String city = !tvCity.getText().toString().equalsIgnoreCase(Location) ? tvCity.getText().toString() : "";
                    String state = !tvState.getText().toString().isEmpty() ? tvState.getText().toString() : "";

                    if (!et_phone.getText().toString().isEmpty()) {
                        String phone = et_phone.getText().toString();
                        editUserDetail(dialog, fName, lName, meal_pref, city, latitude, longitude, state, phone);
                    } else {
                        CommonUtils.showToast(mContext, "Please enter valid phone number");
                    }
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the translucent, untitled, full-width dialog this class uses: wrap-content height,
     * centred, dimmed behind at 0.75, closable by back and by an outside touch. Many methods below
     * repeat these same steps inline rather than calling it.
     */
    @NonNull
    private Dialog getDialog(int view) {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to come before setContentView, which the framework requires, so
        // this order must be kept when steps are moved.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(view, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Opens CommonUtils' list dialog over states and remembers the target box. The callback comes
     * only after a tap, so setting tvSetState after the call still works.
     */
    private void showCityDialog(TextView tvState) {
        CommonUtils.callDialog(mContext, states, this, true);
        this.tvSetState = tvState;
    }

    /**
     * Redraws the height from heightFromServerInCm in the unit chosen by "isFoot". Feet are the
     * truncated whole part of getFeet, and getInches is given that whole number, so the inches
     * carry the remainder; a conversion error is printed and leaves 0. The change button's label
     * names the other unit.
     */
    private void setTextForChange() {

        double heightInFeet = 0.0, inches = 0.0;
        double heightValueIncm = CommonUtils.parseDouble(heightFromServerInCm);
        try {
            heightInFeet = CommonUtils.getFeet(heightValueIncm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int feet = (int) heightInFeet;
        try {
            inches = CommonUtils.getInches(heightValueIncm, feet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CommonUtils.getPreferencesBoolean(mContext, "isFoot")) {
            tvChange.setText("change to cm");
            tvHeightGoal.setText(CommonUtils.getRoundOfValue(feet));
            tvHeightTypeGoal.setText("ft");
            tvHeightInchGoal.setText(CommonUtils.getRoundOfValueUptoOne(String.valueOf(inches)));
            tvHeightInchGoal.setVisibility(View.VISIBLE);
            tvHeightInches.setVisibility(View.VISIBLE);
        } else {
            tvChange.setText("change to ft");
            tvHeightGoal.setText(CommonUtils.getRoundOfValue(heightValueIncm));
            tvHeightTypeGoal.setText("cm");
            tvHeightInchGoal.setVisibility(View.GONE);
            tvHeightInches.setVisibility(View.GONE);
        }
    }

    /**
     * Weight goal dialog: the target starts from the screen and the goals from primaryG and
     * secondaryG. A goal pick writes into both the box and the field at once, so cancelling the
     * main dialog still leaves the new goal in the field until a load with a non-empty goal
     * replaces it.
     */
    private void showWeightDialog() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(R.layout.edit_weight_goal, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        final TextView tvSave_weight = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        final EditText etCalories = dialog.findViewById(R.id.etCaloriesEdit);
        final EditText etPGoal = dialog.findViewById(R.id.etPGoal);
        final EditText etSGoal = dialog.findViewById(R.id.etSGoal);
        etPGoal.setText(primaryG);
        etSGoal.setText(secondaryG);
        // The goal boxes are not focusable, so a tap fires their click listener at once and opens
        // the picker instead of placing a cursor.
        etPGoal.setFocusable(false);
        etSGoal.setFocusable(false);
        etCalories.setText(tvWeightYGoal.getText().toString());
        etCalories.setCursorVisible(false);
        etCalories.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etCalories.setCursorVisible(true);
                etCalories.setSelection(etCalories.length());
                return false;
            }
        });
        etPGoal.setCursorVisible(false);
        // Primary goal picker with three fixed choices; each one dismisses the picker after
        // storing its text.
        etPGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater factory = LayoutInflater.from(mContext);
                final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                WMLP.dimAmount = 0.75f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow();
                dialog.getWindow().setAttributes(WMLP);
                final View dialogView = factory.inflate(R.layout.select_primary, null);
                TextView tvFatLoss = dialogView.findViewById(R.id.tvFatLoss);
                TextView tvMuscleBuilding = dialogView.findViewById(R.id.tvMuscleBuilding);
                TextView tvAchieveSus = dialogView.findViewById(R.id.tvAchieveSus);
                tvFatLoss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These exact strings are what editWeight later sends as primary_goal.
                        primaryG = "Fat loss";
                        etPGoal.setText("Fat loss");
                        dialog.dismiss();
                    }
                });
                tvMuscleBuilding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        primaryG = "Muscle building";
                        etPGoal.setText("Muscle building");
                        dialog.dismiss();
                    }
                });
                tvAchieveSus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        primaryG = "Achieve sustainable fitness";
                        etPGoal.setText("Achieve sustainable fitness");
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });
        etSGoal.setCursorVisible(false);
        // Secondary goal picker with five fixed choices, each stored as the exact text shown and
        // sent as secondary_goal.
        etSGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater factory = LayoutInflater.from(mContext);
                final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                WMLP.dimAmount = 0.75f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow();
                dialog.getWindow().setAttributes(WMLP);
                final View dialogView = factory.inflate(R.layout.select_secondary, null);
                TextView tvPocd = dialogView.findViewById(R.id.tvPocd);
                TextView tvPrevent = dialogView.findViewById(R.id.tvPrevent);
                TextView tvBloodD = dialogView.findViewById(R.id.tvBloodD);
                TextView tvHealthP = dialogView.findViewById(R.id.tvHealthP);
                TextView tvNoneOf = dialogView.findViewById(R.id.tvNoneOf);
                tvPocd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondaryG = "Prevent PCOD / PCOS / thyroid issues";
                        etSGoal.setText("Prevent PCOD / PCOS / thyroid issues");
                        dialog.dismiss();
                    }
                });
                tvPrevent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondaryG = "Prevent Diabetes / Prediabetes";
                        etSGoal.setText("Prevent Diabetes / Prediabetes");
                        dialog.dismiss();
                    }
                });
                tvBloodD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondaryG = "Prevent cholesterol, blood pressure or heart issues";
                        etSGoal.setText("Prevent cholesterol, blood pressure or heart issues");
                        dialog.dismiss();
                    }
                });
                tvHealthP.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondaryG = "Healthy pregnancy / growing children";
                        etSGoal.setText("Healthy pregnancy / growing children");
                        dialog.dismiss();
                    }
                });
                tvNoneOf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        secondaryG = "None of the above";
                        etSGoal.setText("None of the above");
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSave_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty target is refused with an error on the box; otherwise editWeight sends
                // it along with both goals.
                if (!etCalories.getText().toString().isEmpty()) {
                    String target = etCalories.getText().toString();
                    editWeight(dialog, target);
                } else {
                    etCalories.setError("please enter the target weight");
                }
            }
        });
        dialog.show();
    }

    /**
     * POSTs target_weight, primary_goal and secondary_goal as form fields to UPDATE_USER_STATS,
     * plus user_id in coach mode. All three go out on every save, changed or not; success reloads
     * and closes the dialog, failure leaves it open.
     */
    private void editWeight(final Dialog dialog, final String target) {
        String url = RequestURL.UPDATE_USER_STATS;
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callApi("2");
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                params.put("target_weight", target);
                params.put("primary_goal", primaryG);
                params.put("secondary_goal", secondaryG);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Stats dialog: weight, body fat, height, age, activity level and gender start from the
     * screen, and only the values that differ are handed to editStatsGoal.
     */
    private void updateUserDialog() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(R.layout.update_user_stats2, null);
        dialog.setContentView(dialogView);
        final TextView tvSave_weight = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        final EditText weight = dialog.findViewById(R.id.etWeight);
        final TextView weightType = dialog.findViewById(R.id.tvWeightType);

        final EditText bodyFatPercent = dialog.findViewById(R.id.etBodyFat);
        final TextView bodyFatType = dialog.findViewById(R.id.tvBodyfatType);

        final EditText age = dialog.findViewById(R.id.etAge);

        final EditText heightEditUpper = dialog.findViewById(R.id.etHeight);
        final EditText heightEditLower = dialog.findViewById(R.id.etHeight1);

        final LinearLayout llHeightType = dialog.findViewById(R.id.llHeightType);
        final TextView heightTypeF = dialog.findViewById(R.id.tvHeightType);
        final TextView heightTypeF1 = dialog.findViewById(R.id.tvHeightType1);


        // In foot mode the unit row shows ft and in; in cm mode llHeightType is hidden and the
        // lower label reads cm.
        if (CommonUtils.getPreferencesBoolean(mContext, "isFoot")) {
            llHeightType.setVisibility(View.VISIBLE);
            heightTypeF.setText("ft");
            heightTypeF1.setText("in");
        } else {
            llHeightType.setVisibility(View.GONE);
            heightTypeF1.setText("cm");
        }
        final EditText gender = dialog.findViewById(R.id.etGender);


        weight.setText(tvWeightGoal.getText().toString());
        try {
            // The screen shows "-" when no body fat is known, and the box then starts at "0".
            if (tvBodyFatGoal.getText().toString().equalsIgnoreCase("-")) {
                bodyFatPercent.setText("0");
            } else {
                bodyFatPercent.setText(tvBodyFatGoal.getText().toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        heightEditUpper.setText(tvHeightGoal.getText().toString());
        // The lower box holds the inches in foot mode and the centimetre value otherwise, matching
        // what the save check compares it against.
        heightEditLower.setText(CommonUtils.getPreferencesBoolean(mContext, "isFoot") ? tvHeightInchGoal.getText().toString() : tvHeightGoal.getText().toString());
        String DOBCONV = "";
        try {
            // Example: DOB "05 March 1990" becomes "05/03/1990", split below into year 1990,
            // zero-based month 2 and day 5. A parse failure leaves DOBCONV empty, and the split
            // then fails inside its catch.
            DOBCONV = CommonUtils.convertDateFormat3(DOB, "dd MMMM yyyy", "dd/MM/yyyy");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The age box starts from ageUser. On save its text goes through CommonUtils.getCalculate
        // and is sent as birthdate whenever it is non-empty, changed or not.
        age.setText(ageUser);

        weight.setCursorVisible(false);
        bodyFatPercent.setCursorVisible(false);
        heightEditUpper.setCursorVisible(false);
        heightEditLower.setCursorVisible(false);
        gender.setCursorVisible(false);
        // Same cursor-on-touch pattern as in the details dialog, for each editable stats box.
        weight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                weight.setCursorVisible(true);
                weight.setSelection(weight.length());
                return false;
            }
        });
        bodyFatPercent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bodyFatPercent.setCursorVisible(true);
                bodyFatPercent.setSelection(bodyFatPercent.length());
                return false;
            }
        });
        heightEditUpper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                heightEditUpper.setCursorVisible(true);
                heightEditUpper.setSelection(heightEditUpper.length());
                return false;
            }
        });
        heightEditLower.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                heightEditLower.setCursorVisible(true);
                heightEditLower.setSelection(heightEditLower.length());
                return false;
            }
        });
        // Tapping the activity box opens a five-option level dialog that sets both the box text
        // and activityLevel.
        final EditText actveLevel = dialog.findViewById(R.id.etActivityLevel);
        actveLevel.setFocusable(true);
        actveLevel.setText(tvActivityLevelGoal.getText().toString());

        actveLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialogLevel();
            }

            private void openDialogLevel() {
                LayoutInflater factory = LayoutInflater.from(mContext);
                final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setGravity(Gravity.CENTER);
                WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
                WMLP.dimAmount = 0.75f;
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow();
                dialog.getWindow().setAttributes(WMLP);
                final View dialogView = factory.inflate(R.layout.activity_level_dialog, null);
                dialog.setContentView(dialogView);
                LinearLayout llOptionOne = dialog.findViewById(R.id.llOptionOne);
                LinearLayout llOptionTwo = dialog.findViewById(R.id.llOptionTwo);
                LinearLayout llOptionThree = dialog.findViewById(R.id.llOptionThree);
                LinearLayout llOptionFourth = dialog.findViewById(R.id.llOptionFourth);
                LinearLayout llOptionFive = dialog.findViewById(R.id.llOptionFive);
                llOptionOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actveLevel.setText("Sedentary");
                        // activityLevel holds the id sent as activity_level_id, "1" for Sedentary
                        // up to "5" for Extremely Active; the box text is only for display.
                        activityLevel = "1";
                        dialog.dismiss();
                    }
                });
                llOptionTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actveLevel.setText("Lightly Active");
                        activityLevel = "2";
                        dialog.dismiss();
                    }
                });
                llOptionThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actveLevel.setText("Moderately Active");
                        activityLevel = "3";
                        dialog.dismiss();
                    }
                });
                llOptionFourth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actveLevel.setText("Very Active");
                        activityLevel = "4";
                        dialog.dismiss();
                    }
                });
                llOptionFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        actveLevel.setText("Extremely Active");
                        activityLevel = "5";
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        Spinner chooseGenderSpinner = dialog.findViewById(R.id.chooseGenderSpinner);
        gender.setCursorVisible(false);
        setSpinnerAdapter(chooseGenderSpinner);
        // Spinner order is Male, Female, so "male" on screen selects 0 and anything else 1.
        if (tvGenderGoal.getText().toString().equalsIgnoreCase("male")) {
            chooseGenderSpinner.setSelection(0);
        } else {
            chooseGenderSpinner.setSelection(1);
        }
        gender.setFocusable(true);
        gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGenderSpinner.performClick();
                gender.setFocusable(false);
            }
        });
        String[] split = null;
        try {
            split = DOBCONV.split("/");
            birthYear = CommonUtils.parseInt(split[2]);
            birthMonth = CommonUtils.parseInt(split[1]) - 1;
            birthDay = CommonUtils.parseInt(split[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvSave_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Weight and body fat are sent only when they differ case-insensitively from the
                // screen; gender below compares the spinner text with the screen the same way.
                String weight1 = !tvWeightGoal.getText().toString().equalsIgnoreCase(weight.getText().toString()) ? weight.getText().toString() : "";
                String ageCal1 = !age.getText().toString().equalsIgnoreCase("") ? CommonUtils.getCalculate(age.getText().toString()) : "";
                String bodyFat1 = !tvBodyFatGoal.getText().toString().equalsIgnoreCase(bodyFatPercent.getText().toString()) ? bodyFatPercent.getText().toString() : "";
                String height1, gender1;
                // Height is left out only when both the main and inch fields match the screen. In
                // foot mode the value sent is getCmFromFeet(feet) plus getCmFromInches(inches). In
                // cm mode the value typed in the one box shown (the lower one) is sent as is.
                if (tvHeightGoal.getText().toString().equalsIgnoreCase(heightEditUpper.getText().toString())
                        && (CommonUtils.getPreferencesBoolean(mContext, "isFoot") ? tvHeightInchGoal : tvHeightGoal).getText().toString().equalsIgnoreCase(heightEditLower.getText().toString())) {
                    height1 = "";
                } else {
                    if (CommonUtils.getPreferencesBoolean(mContext, "isFoot")) {
                        height1 = "" + (CommonUtils.getCmFromFeet(CommonUtils.parseDouble(heightEditUpper.getText().toString())) + CommonUtils.getCmFromInches(CommonUtils.parseDouble(heightEditLower.getText().toString())));
                    } else {
                        height1 = heightEditLower.getText().toString();
                    }
                }
                gender1 = !chooseGenderSpinner.getSelectedItem().toString().equalsIgnoreCase(tvGenderGoal.getText().toString()) ? chooseGenderSpinner.getSelectedItem().toString() : "";
                editStatsGoal(dialog, weight1, bodyFat1, ageCal1, gender1,
                        height1, activityLevel);
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * POSTs to UPDATE_USER_STATS with only the non-empty values, so an empty string means
     * unchanged; user_id is added in coach mode. Success reloads and closes the dialog, failure
     * keeps it open for another try.
     */
    private void editStatsGoal(final Dialog dialog, final String weight, final String bodyFat,
                               final String age, final String gender, final String height, final String actLevelid) {
        String url = RequestURL.UPDATE_USER_STATS;
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callApi("2");
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                if (!bodyFat.isEmpty()) {
                    params.put("bodyfat", bodyFat);
                }
                if (!weight.isEmpty()) {
                    params.put("weight", weight);
                }
                if (!height.isEmpty()) {
                    params.put("height", height);
                }
                if (!gender.isEmpty()) {
                    params.put("gender", gender);
                }
                if (!age.isEmpty()) {
                    params.put("birthdate", age);
                }
                if (!actLevelid.isEmpty()) {
                    params.put("activity_level_id", actLevelid);
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Same endpoint and the same empty-means-unchanged rule as editStatsGoal, here for names, meal
     * preference, phone, city and state.
     */
    private void editUserDetail(final Dialog dialog, final String fName, final String lName,
                                final String meal_pref, final String city, final double latitude,
                                final double longitude, final String state, final String phone) {
        String url = RequestURL.UPDATE_USER_STATS;
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callApi("2");
                        // After success a non-empty phone is stored in the "phone" preference with
                        // "+91" put in front.
                        if (!phone.isEmpty()) {
                            CommonUtils.savePreferencesString(mContext, "phone", "+91" + phone);
                        }
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                if (!fName.isEmpty()) {
                    params.put("first_name", fName);
                }
                if (!lName.isEmpty()) {
                    params.put("last_name", lName);
                }
                if (!meal_pref.isEmpty()) {
                    params.put("meal_preference", meal_pref);
                }
                if (!phone.isEmpty()) {
                    params.put("phone_number", phone);
                }
                if (!city.isEmpty()) {
                    params.put("location_city", city);
                }
                if (!state.isEmpty()) {
                    params.put("location_state", state);
                }
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Male then Female; updateUserDialog selects by these positions, so the order must stay as it
     * is.
     */
    private void setSpinnerAdapter(Spinner spinner) {
        ArrayAdapter<String> spinnerMealPlanTypeAdapter = new ArrayAdapter<String>(mContext, R.layout.gender_item) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinnerMealPlanTypeAdapter.add("Male");
        spinnerMealPlanTypeAdapter.add("Female");
        spinner.setAdapter(spinnerMealPlanTypeAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Veg then Non-veg; showUserDetalis selects by these positions and compares the selected text
     * with the loaded preference to decide what to send.
     */
    private void setMealPrefrence(Spinner spinner) {
        ArrayAdapter<String> spinnerMealPlanTypeAdapter = new ArrayAdapter<String>(mContext, R.layout.gender_item) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinnerMealPlanTypeAdapter.add("Veg");
        spinnerMealPlanTypeAdapter.add("Non-veg");
        spinner.setAdapter(spinnerMealPlanTypeAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Nutrition dialog. Unlike the other dialogs, an empty or unchanged box falls back to the
     * screen value rather than to an empty string, because all four macros go out together
     * whenever any one of them changed.
     */
    private void showNutritionEditDialog() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(R.layout.edit_nutrition_goal, null);
        dialog.setContentView(dialogView);
        final TextView tvSave_nutrition = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        final EditText etWater = dialog.findViewById(R.id.etWater);

        final EditText etCalories = dialog.findViewById(R.id.etCaloriesEdit);
        final EditText etProtine = dialog.findViewById(R.id.etProtine);
        final EditText etCarbs = dialog.findViewById(R.id.etCarbs);
        final EditText etFat = dialog.findViewById(R.id.etFat);

        // The boxes start with the rounded values shown on screen, so saving them unchanged
        // matches and sends nothing.
        etCalories.setText(tvNutriCalGoal.getText().toString());
        etProtine.setText(tvNutriProtineGoal.getText().toString());
        etCarbs.setText(tvNutriCarbsGoal.getText().toString());
        etFat.setText(tvNutriFatGoal.getText().toString());
        etWater.setText(tvNutriWaterGoal.getText().toString());

        etCalories.setCursorVisible(false);
        etProtine.setCursorVisible(false);
        etCarbs.setCursorVisible(false);
        etFat.setCursorVisible(false);
        // Only moves the cursor to the end; the water box's cursor is not hidden like the others.
        etWater.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etWater.setSelection(etWater.length());
                return false;
            }
        });
        etCalories.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etCalories.setCursorVisible(true);
                etCalories.setSelection(etCalories.getText().length());
                return false;
            }
        });
        etProtine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etProtine.setCursorVisible(true);
                etProtine.setSelection(etProtine.getText().length());
                return false;
            }
        });
        etCarbs.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etCarbs.setCursorVisible(true);
                etCarbs.setSelection(etCarbs.getText().length());
                return false;
            }
        });
        etFat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etFat.setCursorVisible(true);
                etFat.setSelection(etFat.getText().length());
                return false;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvSave_nutrition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String etWaterText, etCaloriesText, etProtineText, etCarbsText, etFatText;
                // Each value becomes the typed text only when it is non-empty and differs from the
                // screen; otherwise it is the screen text.
                if (!etWater.getText().toString().isEmpty()) {
                    etWaterText = !tvNutriWaterGoal.getText().toString().equalsIgnoreCase(etWater.getText().toString()) ? etWater.getText().toString() : tvNutriWaterGoal.getText().toString();
                } else {
                    etWaterText = tvNutriWaterGoal.getText().toString();
                }
                if (!etCalories.getText().toString().isEmpty()) {
                    etCaloriesText = !tvNutriCalGoal.getText().toString().equalsIgnoreCase(etCalories.getText().toString()) ? etCalories.getText().toString() : tvNutriCalGoal.getText().toString();
                } else {
                    etCaloriesText = tvNutriCalGoal.getText().toString();
                }
                if (!etProtine.getText().toString().isEmpty()) {
                    etProtineText = !tvNutriProtineGoal.getText().toString().equalsIgnoreCase(etProtine.getText().toString()) ? etProtine.getText().toString() : tvNutriProtineGoal.getText().toString();
                } else {
                    etProtineText = tvNutriProtineGoal.getText().toString();
                }
                if (!etCarbs.getText().toString().isEmpty()) {
                    etCarbsText = !tvNutriCarbsGoal.getText().toString().equalsIgnoreCase(etCarbs.getText().toString()) ? etCarbs.getText().toString() : tvNutriCarbsGoal.getText().toString();
                } else {
                    etCarbsText = tvNutriCarbsGoal.getText().toString();
                }
                if (!etFat.getText().toString().isEmpty()) {
                    etFatText = !tvNutriFatGoal.getText().toString().equalsIgnoreCase(etFat.getText().toString()) ? etFat.getText().toString() : tvNutriFatGoal.getText().toString();
                } else {
                    etFatText = tvNutriFatGoal.getText().toString();
                }
                // The four macros go in one request when any changed: calories 2000 changed to
                // 2200 with the rest unchanged sends 2200 plus the three screen values. A water
                // change goes separately to setWaterTarget.
                if (!etCaloriesText.equalsIgnoreCase(tvNutriCalGoal.getText().toString()) || !etProtineText.equalsIgnoreCase(tvNutriProtineGoal.getText().toString())
                        || !etCarbsText.equalsIgnoreCase(tvNutriCarbsGoal.getText().toString()) || !etFatText.equalsIgnoreCase(tvNutriFatGoal.getText().toString())) {
                    editNutritionExerciseData(dialog, etCaloriesText, etProtineText, etCarbsText, etFatText);
                }
                if (!etWaterText.equalsIgnoreCase(tvNutriWaterGoal.getText().toString())) {
                    setWaterTarget(dialog, etWaterText);
                }
                // The dialog closes at once; the requests' own dismiss calls later act on an
                // already closed dialog, and failures show only through handleResponseFailure.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * POSTs water_consumed with today's yyyy-MM-dd date to SET_WATER_TARGET/<userSelected>, using
     * its own ProgressDialog rather than the shared one.
     */
    private void setWaterTarget(final Dialog dialog, final String etWater) {
        String url = RequestURL.SET_WATER_TARGET + CommonUtils.getPreferencesString(mContext, "userSelected");
        ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        callApi("2");
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                String currentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
                params.put("water_consumed", etWater);
                params.put("entry_date", currentDate);
                return params;
            }
        };
        // 300,000 ms is five minutes, with zero retries.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * POSTs calories, protein, carbohydrate and fat together to
     * EDIT_NUTRITION_GOALS/<userSelected>; success reloads the screen.
     */
    private void editNutritionExerciseData(final Dialog dialog, final String calories, final String protine,
                                           final String carbs, final String fat) {
        String url = RequestURL.EDIT_NUTRITION_GOALS + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callApi("2");
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("calories", calories);
                params.put("protein", protine);
                params.put("carbohydrate", carbs);
                params.put("fat", fat);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Exercise dialog. The three JSON objects are created once per dialog, and each save tap puts
     * into them only the fields that are non-empty and changed. The non-empty objects are then
     * posted together by postData as exercise_target_details.
     */
    private void showExercisetargetDialog() {
        final JSONObject jsonObject_cal = new JSONObject();
        final JSONObject jsonObject_strength = new JSONObject();
        final JSONObject jsonObject_aerobic = new JSONObject();
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(R.layout.exercise_edit_target, null);
        dialog.setContentView(dialogView);

        final EditText etCalories = dialog.findViewById(R.id.etCaloriesEdit);
        final EditText etAerobic = dialog.findViewById(R.id.etAerobicMinEdit);
        final EditText etStrngth = dialog.findViewById(R.id.etStrengthExerciseEdit);
        // Weekly mode prefills the weekly values and daily mode the daily ones; the save compares
        // against the same set.
        if (chooseWeekSpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {
            etCalories.setText(tvExerciseCalGoal.getText().toString());
            etAerobic.setText(tvExerciseAeroMinGoal.getText().toString());
            etStrngth.setText(tvExerciseStrengthGoal.getText().toString());
        } else {
            etCalories.setText(tvExerciseCalDAyGoal.getText().toString());
            etAerobic.setText(tvExerciseAeroMinDayGoal.getText().toString());
            etStrngth.setText(tvExerciseStrengthDayGoal.getText().toString());
        }
        final TextView tvSave_exercise = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);

        tvSave_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseWeekSpinner.getSelectedItem().toString().equalsIgnoreCase("Weekly")) {
                    if (tvExerciseCalGoal.getText().toString().equalsIgnoreCase(etCalories.getText().toString())
                            && tvExerciseAeroMinGoal.getText().toString().equalsIgnoreCase(etAerobic.getText().toString())
                            && tvExerciseStrengthGoal.getText().toString().equalsIgnoreCase(etStrngth.getText().toString())) {
                        dialog.dismiss();
                    } else {
                        if (!etCalories.getText().toString().isEmpty()) {
                            if (!tvExerciseCalGoal.getText().toString().equalsIgnoreCase(etCalories.getText().toString())) {
                                String etCaloriesInt = etCalories.getText().toString();
                                // Weekly calories are divided by 7 and sent as a float string
                                // under entry_type "calories": 1400 becomes "200.0" and 1000
                                // becomes "142.85715".
                                int day = 7;
                                float div = CommonUtils.parseFloat(etCaloriesInt) / day;
                                String calory = String.valueOf(div);
                                try {
                                    jsonObject_cal.put("entry_type", "calories");
                                    jsonObject_cal.put("calories", calory);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!etAerobic.getText().toString().isEmpty()) {
                            if (!tvExerciseAeroMinGoal.getText().toString().equalsIgnoreCase(etAerobic.getText().toString())) {
                                try {
                                    // Weekly aerobic minutes and strength counts go as typed,
                                    // tagged aerobic_week and strength_week.
                                    jsonObject_aerobic.put("entry_type", "aerobic_week");
                                    jsonObject_aerobic.put("aeromin_or_strengthexercises", etAerobic.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!etStrngth.getText().toString().isEmpty()) {
                            if (!tvExerciseStrengthGoal.getText().toString().equalsIgnoreCase(etStrngth.getText().toString())) {
                                try {
                                    jsonObject_strength.put("entry_type", "strength_week");
                                    jsonObject_strength.put("aeromin_or_strengthexercises", etStrngth.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Array order is calories, strength, aerobic. With nothing collected no
                    // request is sent, and when everything matched the dialog was already closed
                    // above.
                    JSONArray jsonArray = new JSONArray();
                    if (jsonObject_cal.length() > 0) {
                        jsonArray.put(jsonObject_cal);
                    }
                    if (jsonObject_strength.length() > 0) {
                        jsonArray.put(jsonObject_strength);
                    }
                    if (jsonObject_aerobic.length() > 0) {
                        jsonArray.put(jsonObject_aerobic);
                    }
                    if (jsonArray.length() > 0) {
                        postData(dialog, jsonArray);
                    }
                } else {
                    // Daily mode follows the same steps, with calories sent as typed and the tags
                    // aerobic_day and strength_day.
                    if (tvExerciseCalDAyGoal.getText().toString().equalsIgnoreCase(etCalories.getText().toString())
                            && tvExerciseAeroMinDayGoal.getText().toString().equalsIgnoreCase(etAerobic.getText().toString())
                            && tvExerciseStrengthDayGoal.getText().toString().equalsIgnoreCase(etStrngth.getText().toString())) {
                        dialog.dismiss();
                    } else {
                        if (!etCalories.getText().toString().isEmpty()) {
                            if (!tvExerciseCalDAyGoal.getText().toString().equalsIgnoreCase(etCalories.getText().toString())) {
                                try {
                                    jsonObject_cal.put("entry_type", "calories");
                                    jsonObject_cal.put("calories", etCalories.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!etAerobic.getText().toString().isEmpty()) {
                            if (!tvExerciseAeroMinDayGoal.getText().toString().equalsIgnoreCase(etAerobic.getText().toString())) {
                                try {
                                    jsonObject_aerobic.put("entry_type", "aerobic_day");
                                    jsonObject_aerobic.put("aeromin_or_strengthexercises", etAerobic.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!etStrngth.getText().toString().isEmpty()) {
                            if (!tvExerciseStrengthDayGoal.getText().toString().equalsIgnoreCase(etStrngth.getText().toString())) {
                                try {
                                    jsonObject_strength.put("entry_type", "strength_day");
                                    jsonObject_strength.put("aeromin_or_strengthexercises", etStrngth.getText().toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        JSONArray jsonArray = new JSONArray();
                        if (jsonObject_cal.length() > 0) {
                            jsonArray.put(jsonObject_cal);
                        }
                        if (jsonObject_strength.length() > 0) {
                            jsonArray.put(jsonObject_strength);
                        }
                        if (jsonObject_aerobic.length() > 0) {
                            jsonArray.put(jsonObject_aerobic);
                        }
                        if (jsonArray.length() > 0) {
                            postData(dialog, jsonArray);
                        }
                    }
                }
            }
        });

        etStrngth.setCursorVisible(false);
        etStrngth.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etStrngth.setCursorVisible(true);
                etStrngth.setSelection(etStrngth.length());
                return false;
            }
        });
        etCalories.setCursorVisible(false);
        etCalories.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etCalories.setCursorVisible(true);
                etCalories.setSelection(etCalories.length());
                return false;
            }
        });
        etAerobic.setCursorVisible(false);
        etAerobic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etAerobic.setCursorVisible(true);
                etAerobic.setSelection(etAerobic.length());
                return false;
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends a JSON body {user_id, entry_date, exercise_target_details} to EDIT_EXERCISE_GOALS.
     * Here user_id goes in on every call, not only in coach mode, and the Content-Type header is
     * set explicitly.
     */
    private void postData(final Dialog dialog, JSONArray jsonArray) {
        String url = RequestURL.EDIT_EXERCISE_GOALS;
        CommonUtils.printLog(TAG, url);
        // If a put fails the error is printed and the body goes out with whatever was put before
        // it.
        JSONObject jsonObject = new JSONObject();
        String currentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        try {
            jsonObject.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
            jsonObject.put("entry_date", currentDate);
            jsonObject.put("exercise_target_details", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.showProgressDialog(mContext);
        mRequestQueue = VolleySingleton.getInstance(mContext).getRequestQueue();
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callApi("2");
                        CommonUtils.disMissProgressDialog(mContext);
                        dialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                params.put("Content-Type", "application/json");
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Sleep dialog. Its boxes only open pickers, and the save compares durationSend and
     * bedTimeSend with the saved strings, so only a picker pick can make the save post.
     */
    private void showSleeptargetDialog() {

        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(R.layout.sleep_edit_target, null);
        dialog.setContentView(dialogView);

        final EditText etBedTime = dialog.findViewById(R.id.etBadTimeSleep);
        final EditText etDuration = dialog.findViewById(R.id.etDurationTime);

        final TextView tvSave_sleep = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);

        final TextView et_sleep_min = dialog.findViewById(R.id.tvShowMinIndirectEdit);
        final TextView et_sleep_time = dialog.findViewById(R.id.tvShowTimeIndirectEdit);

        final TextView et_durationmin = dialog.findViewById(R.id.tvShowDurationMinEdit);
        final TextView et_durationhr = dialog.findViewById(R.id.tvShowDurationEdit);
        etBedTime.setCursorVisible(false);
        etDuration.setCursorVisible(false);
        // The bed-time box opens the clock picker and the duration box the duration picker;
        // neither box is typed into.
        etBedTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(et_sleep_min, et_sleep_time);
            }
        });
        etDuration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNumberpicker(et_durationhr, et_durationmin);
            }
        });
        tvSave_sleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values must match for the dialog to close without sending; a change to
                // either one runs editSleepData with both.
                if (durationSend.equalsIgnoreCase(saveDuration) && bedTimeSend.equalsIgnoreCase(saveTime)) {
                    dialog.dismiss();
                } else {
                    editSleepData(dialog);
                }
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A saveDuration such as "07:30:00" splits into "07" and "30"; a value without a colon
        // would make split1[1] throw.
        String[] split1 = saveDuration.split(":");
        et_durationhr.setText(split1[0]);
        et_durationmin.setText(split1[1]);

        String[] split = saveTime.split(":");
        // saveTime is a 24-hour "HH:mm[:ss]" string and must contain a colon, because split[1] is
        // read. Hours from 12 are shown with PM and hours above 12 minus 12, so "22:30:00" becomes
        // "10:30 PM", "12:30:00" stays "12:30 PM", "00:30:00" becomes "12:30 AM" and "07:05:00"
        // stays "07:05 AM".
        if (CommonUtils.parseInt(split[0]) >= 12) {
            int hour12 = CommonUtils.parseInt(split[0]) - 12;
            String t = (hour12 == 0 ? 12 : hour12) + ":" + split[1];
            et_sleep_min.setText(t);
            et_sleep_time.setText("PM");
        } else {
            et_sleep_min.setText((CommonUtils.parseInt(split[0]) == 0 ? "12" : split[0]) + ":" + split[1]);
            et_sleep_time.setText("AM");
        }
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * POSTs today's date with durationSend and bedTimeSend to EDIT_SLEEP_TARGET/<userSelected>. A
     * value not touched by its picker is still the saved string from updateUI.
     */
    private void editSleepData(final Dialog dialog) {
        String url = RequestURL.EDIT_SLEEP_TARGET + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printLog(TAG, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callApi("2");
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                params.put("duration", durationSend);
                params.put("time_to_sleep", bedTimeSend);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * Duration picker built on MyTimePickerDialog3. On the first open after the edit button it
     * starts from the hours and minutes on screen, afterwards from the last pick. A pick writes
     * two-digit text into the dialog and sets durationSend without padding: 7 h 5 min shows "07"
     * and "05" and sends "7:5:0".
     */
    private void showNumberpicker(final TextView et_durationhr, final TextView et_durationmin) {
        int hourOfDay, minute;
        Calendar mcurrentTime = Calendar.getInstance();
        if (number == 1) {
            durationHrsSet = CommonUtils.parseInt(tvSleepHrsGoal.getText().toString());
            durationMinSet = CommonUtils.parseInt(tvSleepMinGoal.getText().toString());
            number++;
        }
        hourOfDay = durationHrsSet;
        minute = durationMinSet;
        MyTimePickerDialog3 mTimePicker;
        mTimePicker = new MyTimePickerDialog3(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new MyTimePickerDialog3.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker3 view, int secondOfMinute, int selectedHour, int selectedMinute) {
                et_durationhr.setText(String.format("%02d", selectedHour));
                et_durationmin.setText(String.format("%02d", selectedMinute));
                durationHrsSet = selectedHour;
                durationMinSet = selectedMinute;

                int hour = Integer.parseInt(String.format("%02d", selectedHour));
                int min = Integer.parseInt(String.format("%02d", selectedMinute));
                int secondOfMinute1 = Integer.parseInt(String.format("%02d", secondOfMinute));
                if (hour > 60) {
                    final int converHour = hour / 60;
                    hour %= 60;
                }
                durationSend = hour + ":" + min + ":" + 0;
            }
        }, hourOfDay, minute, mcurrentTime.get(Calendar.SECOND), true);
        mTimePicker.show();
    }

    /**
     * Bed-time picker in 12-hour mode. The first open after the edit button starts from saveTime;
     * afterwards hour and min keep the last pick. The pick is shown as a 12-hour label and stored
     * in bedTimeSend as an unpadded 24-hour "h:m:0" string, so 22:05 gives "22:5:0".
     */
    private void showTimePicker(final TextView et_sleep_min, final TextView et_sleep_time) {
        final Calendar c = Calendar.getInstance();
        String[] split = saveTime.split(":");
        if (counter == 1) {
            counter++;
            hour = CommonUtils.parseInt(split[0]);
            min = CommonUtils.parseInt(split[1]);
        } else {
            hourNew = CommonUtils.parseInt(split[0]);
            minNew = CommonUtils.parseInt(split[1]);
        }
        /* Select Time Dialog */
        int theme;
        // On API 21 the theme argument is 0, which leaves the dialog on the context's default;
        // other versions use the light device theme.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
            theme = 0;
        } else {
            theme = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        }
        TimePickerDialog tpd = new TimePickerDialog(mContext, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hh, int mm) {
                hour = hh;
                min = mm;
                hourNew = hh;
                minNew = mm;
                int newHour = hh;
                String pickHour = "";
                // This converts the 24-hour pick to the 12-hour label. Hour 12 reads PM, hours
                // above 12 lose 12 and read PM; hour 0 reads "12"; hours 1 to 9 get a leading
                // zero. Minutes under 10 are padded, so 9:05 shows "09:05 AM".
                if (hour >= 12) {
                    pickHour = String.valueOf(hour == 12 ? 12 : hour - 12);
                    et_sleep_time.setText("PM");
                } else {
                    if (hour < 10) {
                        if (hour == 0) {
                            pickHour = "12";
                        } else {
                            pickHour = "0" + hour;
                        }
                    } else {
                        pickHour = "" + hour;
                    }
                    et_sleep_time.setText("AM");
                }
                if (min < 10) {
                    et_sleep_min.setText(pickHour + ":" + "0" + min);
                } else {
                    et_sleep_min.setText(pickHour + ":" + min);
                }
                bedTimeSend = hh + ":" + mm + ":" + 0;
            }
        }, hour, min, false);
        tpd.setTitle("Select Time");
        tpd.show();
    }

    /**
     * Sunlight dialog for the direct and indirect targets. Saving with both unchanged or both
     * empty just closes it; otherwise an empty box is replaced by its screen value and both are
     * posted.
     */
    private void showEditDialog() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.setCancelable(true);
        dialog.getWindow().setAttributes(WMLP);
        final View dialogView = factory.inflate(R.layout.sunlight_edit_target, null);
        dialog.setContentView(dialogView);

        final EditText dirrctSunlightEdit = dialog.findViewById(R.id.etDirectSunlight);
        final EditText indirectDirrectSunlightEdit = dialog.findViewById(R.id.etIndirectSunlight);
        final TextView tvSave_sunlight = dialog.findViewById(R.id.tvSaveSunlight);
        TextView tvCancle = dialog.findViewById(R.id.tvCancle);
        tvSave_sunlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 20 direct and 10 indirect on screen, typing direct "30" and
                // clearing indirect sends direct 30 with indirect 10.
                if (dirrctSunlightEdit.getText().toString().equalsIgnoreCase(tvSunlightDirectGoal.getText().toString())
                        && indirectDirrectSunlightEdit.getText().toString().equalsIgnoreCase(tvtvSunlightIndirectGoal.getText().toString())) {
                    dialog.dismiss();
                } else if (!dirrctSunlightEdit.getText().toString().isEmpty()) {
                    if (!indirectDirrectSunlightEdit.getText().toString().isEmpty()) {
                        editSunlightData(dirrctSunlightEdit.getText().toString(), indirectDirrectSunlightEdit.getText().toString(), dialog);
                    } else {
                        editSunlightData(dirrctSunlightEdit.getText().toString(), tvtvSunlightIndirectGoal.getText().toString(), dialog);
                    }
                } else if (!indirectDirrectSunlightEdit.getText().toString().isEmpty()) {
                    if (!dirrctSunlightEdit.getText().toString().isEmpty()) {
                        editSunlightData(dirrctSunlightEdit.getText().toString(), indirectDirrectSunlightEdit.getText().toString(), dialog);
                    } else {
                        editSunlightData(tvSunlightDirectGoal.getText().toString(), indirectDirrectSunlightEdit.getText().toString(), dialog);
                    }
                } else {
                    dialog.dismiss();
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dirrctSunlightEdit.setCursorVisible(false);
        dirrctSunlightEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (call == 0) {
                    countDur++;
                    dirrctSunlightEdit.setSelection(dirrctSunlightEdit.getText().length());
                    dirrctSunlightEdit.setCursorVisible(true);
                    call++;
                }
                return false;
            }
        });
        indirectDirrectSunlightEdit.setCursorVisible(false);
        indirectDirrectSunlightEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The indirect box has no gate, so every touch moves the cursor to the end and
                // shows it.
                countBed++;
                indirectDirrectSunlightEdit.setSelection(indirectDirrectSunlightEdit.getText().length());
                indirectDirrectSunlightEdit.setCursorVisible(true);
                return false;
            }
        });
        // Prefills after the listeners are set; setText does not fire touch listeners, so the
        // cursors stay hidden until a real touch.
        dirrctSunlightEdit.setText(tvSunlightDirectGoal.getText().toString());
        indirectDirrectSunlightEdit.setText(tvtvSunlightIndirectGoal.getText().toString());
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * POSTs today's date with direct and indirect to EDIT_SUNLIGHT_TARGET/<userSelected>; success
     * reloads the screen.
     */
    private void editSunlightData(final String dirrn, final String indirect, final Dialog dialog) {
        String url = RequestURL.EDIT_SUNLIGHT_TARGET + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printLog(TAG, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callApi("2");
                        dialog.dismiss();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("entry_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                params.put("direct", dirrn);
                params.put("indirect", indirect);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

    /**
     * One comment dialog serves all five sections; section chooses the comment_type. After a
     * successful post the box is cleared and the screen reloaded.
     */
    private void showCommentDialog(final String section) {
        LayoutInflater factory = LayoutInflater.from(mContext);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
        WMLP.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(WMLP);
        // One layout serves all five sections; only the section argument changes what is posted.
        final View dialogView = factory.inflate(R.layout.add_comment_nutrition, null);
        dialog.setContentView(dialogView);
        final EditText etCommentGoal = dialog.findViewById(R.id.etCommentGoal);
        ImageView ivPostCommentGoal = dialog.findViewById(R.id.ivPostCommentGoal);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        ivPostCommentGoal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment(dialog);
            }

            // Posted without a progress dialog. comment_type is "weight" for the "goal" section
            // and the section name itself for the rest; user_type comes from
            // CommonUtils.getUerType and user_id is added in coach mode.
            private void postComment(final Dialog dialog) {
                String url = RequestURL.ADD_GOAL_COMMENT;
                StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                etCommentGoal.setText("");
                                dialog.dismiss();
                                callApi("2");
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                CommonUtils.disMissProgressDialog(mContext);
                                CommonUtils.handleResponseFailure(mContext, error);
                            }
                        }
                ) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        return params;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        String currentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
                        params.put("user_type", CommonUtils.getUerType(mContext));
                        if (isCoach) {
                            params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                        }
                        if (section.equalsIgnoreCase("goal")) {
                            params.put("comment_type", "weight");
                        } else if (section.equalsIgnoreCase("nutrition")) {
                            params.put("comment_type", "nutrition");
                        } else if (section.equalsIgnoreCase("exercise")) {
                            params.put("comment_type", "exercise");
                        } else if (section.equalsIgnoreCase("sleep")) {
                            params.put("comment_type", "sleep");
                        } else if (section.equalsIgnoreCase("sunlight")) {
                            params.put("comment_type", "sunlight");
                        }
                        params.put("entry_date", currentDate);
                        params.put("comment", etCommentGoal.getText().toString());
                        return params;
                    }
                };
                VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
            }
        });
        dialog.show();
    }


    /**
     * Loads the whole screen with an authenticated GET to YOUR_GOAL/<userSelected>. "1" also shows
     * the shared progress dialog; every call shows its own ProgressDialog, dismissed when a
     * response or error arrives. An exception from parsing or updateUI gives "something went
     * wrong" and leaves the views as far as updateUI got. Errors open a retry dialog that calls
     * back with "2".
     */
    public void callApi(String check) {
        String url = RequestURL.YOUR_GOAL + CommonUtils.getPreferencesString(mContext, "userSelected");
        if (check.equalsIgnoreCase("1")) {
            CommonUtils.showProgressDialog(mContext);
        }
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait", true);
        CommonUtils.printApiLog(mContext, url);
        StringRequest strRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        progressDialog.dismiss();
                        try {
                            // A null or blank body is not parsed and only shows the "data not
                            // available" toast.
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                // Gson maps the body onto ResponseParser's fields; a body that is
                                // not JSON throws and is caught below.
                                ResponseParser resp = gson.fromJson(response, ResponseParser.class);
                                if (resp != null) {
                                    updateUI(resp);
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                        CommonUtils.showRetryDialog(mContext, new AdapterClickListner9() {
                            @Override
                            public void onClickOfRetry() {
                                callApi("2");
                            }
                        });
                    }
                }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // 5000 ms timeout and two retries with the default multiplier of 1, so the three attempts
        // wait about 5 s, 10 s and 20 s.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strRequest);
    }

    /**
     * Update UI
     */
    private void updateUI(ResponseParser resp) {
        // Shown rounded to two decimals, while the unrounded weight goes to the "u_weigth"
        // preference; an empty rounded value blanks the box.
        if (!TextUtils.isEmpty(CommonUtils.getRoundOfValueUptoTwo(resp.currentStats.weight))) {
            tvWeightGoal.setText("" + CommonUtils.getRoundOfValueUptoTwo(resp.currentStats.weight));
            CommonUtils.savePreferencesString(mContext, "u_weigth", resp.currentStats.weight);
        } else {
            tvWeightGoal.setText("");
        }
        if (!TextUtils.isEmpty(resp.currentStats.age)) {
            // The age text and the "u_ag" preference change only when the reply carries an age.
            tvAgeGoal.setText(resp.currentStats.age);
            CommonUtils.savePreferencesString(mContext, "u_ag", resp.currentStats.age);
        }
        // Height is kept as centimetres and drawn in the unit chosen by "isFoot".
        if (resp.currentStats.height != null && !TextUtils.isEmpty(resp.currentStats.height)) {
            CommonUtils.savePreferencesString(mContext, "u_height", resp.currentStats.height);
            heightFromServerInCm = resp.currentStats.height;
            setTextForChange();
        }
        if (!TextUtils.isEmpty(resp.currentStats.activity_level_id)) {
            CommonUtils.savePreferencesInt(mContext, "ac_lvl_id", CommonUtils.parseInt(resp.currentStats.activity_level_id));
        }
        // Runs after the weight, height and activity preferences above are written for this load.
        CommonUtils.getBMI(mContext);
        if (!TextUtils.isEmpty(resp.currentStats.phone_number)) {
            phoneNo = resp.currentStats.phone_number;
        }
        // Goals and phone change only when the server sends non-empty values, so an empty value
        // keeps the earlier ones.
        if (!TextUtils.isEmpty(resp.currentStats.secondary_goal)) {
            tvSecondaryyGG.setText(resp.currentStats.secondary_goal);
            secondaryG = resp.currentStats.secondary_goal;
        }
        if (!TextUtils.isEmpty(resp.currentStats.primary_goal)) {
            tvPrimaryGG.setText(resp.currentStats.primary_goal);
            primaryG = resp.currentStats.primary_goal;
        }
        // Any non-empty gender other than "male" shows as Female.
        if (!TextUtils.isEmpty(resp.currentStats.gender)) {
            if (resp.currentStats.gender.equalsIgnoreCase("male")) {
                tvGenderGoal.setText("Male");
            } else {
                tvGenderGoal.setText("Female");
            }
        }
        // A body fat that parses to 0 shows "-" and hides tvHealthTypeGoal.
        if (CommonUtils.parseInt(resp.currentStats.bodyfat) == 0) {
            tvHealthTypeGoal.setVisibility(View.GONE);
            tvBodyFatGoal.setText("-");
        } else {
            tvBodyFatGoal.setText(CommonUtils.getRoundOfValue(resp.currentStats.bodyfat));
            tvHealthTypeGoal.setVisibility(View.VISIBLE);
        }
        // Capitalises the first letter only: "abc" shows "Abc" and "" stays empty. Both names must
        // be non-null here.
        String firstNameCap = resp.currentStats.first_name.length() > 0 ? (resp.currentStats.first_name.substring(0, 1).toUpperCase() + resp.currentStats.first_name.substring(1)) : "";
        String lastNameCap = resp.currentStats.last_name.length() > 0 ? (resp.currentStats.last_name.substring(0, 1).toUpperCase() + resp.currentStats.last_name.substring(1)) : "";
        tvUserNameFront.setText(firstNameCap + " " + lastNameCap);
        // With is_default_image "1" a coloured circle with the first initial replaces the photo;
        // checkCharacter's category name picks one of five backgrounds.
        if (resp.currentStats.is_default_image.equalsIgnoreCase("1")) {
            llDefaultPic.setVisibility(View.VISIBLE);
            llProfilePic.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(resp.currentStats.first_name)) {

                CommonUtils.checkCharacter(mContext, resp.currentStats.first_name.substring(0, 1), new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String categories) {
                        if (categories.equalsIgnoreCase("category1")) {
                            llDefaultPic.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_first));
                        } else if (categories.equalsIgnoreCase("category2")) {
                            llDefaultPic.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_second));
                        } else if (categories.equalsIgnoreCase("category3")) {
                            llDefaultPic.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fourth));
                        } else if (categories.equalsIgnoreCase("category4")) {
                            llDefaultPic.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_red));
                        } else if (categories.equalsIgnoreCase("category5")) {
                            llDefaultPic.setBackground(mContext.getResources().getDrawable(R.drawable.circle_shape_fifth));
                        }
                    }
                });
                // The initial is the first character as sent, with its case unchanged.
                userNameFirst.setText(resp.currentStats.first_name.substring(0, 1));
            }
        } else {
            // Otherwise the avatar is loaded with Picasso, transformed by CircleTrans, with
            // group_28 shown on error. An empty avatar leaves both the old image and userAvatar as
            // they were.
            llProfilePic.setVisibility(View.VISIBLE);
            llDefaultPic.setVisibility(View.GONE);
            if (!resp.currentStats.avatar.equalsIgnoreCase("")) {
                userAvatar = resp.currentStats.avatar;
                Picasso.get().load(userAvatar).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivUserProfilePic);
            }
        }
        // Cash is stored under "fit_cash" and shown after the R.string.Rs symbol.
        CommonUtils.savePreferencesString(mContext, "fit_cash", resp.currentStats.cash);
        tvCash.setText("Dortavel cash  " + mContext.getResources().getString(R.string.Rs) + resp.currentStats.cash);
        // Values the details dialog prefills from and compares against.
        fName = resp.currentStats.first_name;
        lName = resp.currentStats.last_name;
        mealPreference = resp.currentStats.meal_preference;
        Location = resp.currentStats.location_city;
        locationState = resp.currentStats.location_state;
        // A null coordinate keeps the previous value. Double.parseDouble throws on a non-numeric
        // one, and everything after this line is then skipped through the catch in callApi.
        if (resp.currentStats.location_latitude != null) {
            latitude = Double.parseDouble(resp.currentStats.location_latitude);
        }
        if (resp.currentStats.location_longitude != null) {
            longitude = Double.parseDouble(resp.currentStats.location_longitude);
        }
        // DOBSEND and ageUser take the reply's values even when they are null.
        DOBSEND = resp.currentStats.birthdate;
        ageUser = resp.currentStats.age;
        if (resp.currentStats.birthdate != null) {
            try {
                // Example: "1990-03-05" becomes "05 March 1990"; a parse error is printed and DOB
                // keeps its earlier value.
                DOB = CommonUtils.convertDateFormat3(resp.currentStats.birthdate, "yyyy-MM-dd", "dd MMMM yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // BMI is weight ÷ (height in metres)²: 70 kg and 175 cm give 70 ÷ 3.0625 ≈ 22.86 before
        // rounding. A height of 0 or less shows "-", and a null height leaves the old text.
        try {
            if (resp.currentStats.height != null) {
                if (CommonUtils.parseFloat(resp.currentStats.height) > 0) {
                    float cal_ = CommonUtils.parseFloat(resp.currentStats.weight) / ((CommonUtils.parseFloat(resp.currentStats.height) / 100)
                            * (CommonUtils.parseFloat(resp.currentStats.height) / 100));
                    tvBMIGoal.setText("" + CommonUtils.getRoundOfValue(String.valueOf(cal_)));
                } else {
                    tvBMIGoal.setText("-");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Basal rate by gender: a male of 70 kg, 175 cm and 30 years gives 962.5 + 875 − 202.8 +
        // 66 = 1700.7; a female of 60 kg, 165 cm and 30 years gives 573.6 + 305.25 − 140.1 + 655 =
        // 1393.75. A null gender keeps the previous bmr.
        if (resp.currentStats.gender != null) {
            if (resp.currentStats.gender.equalsIgnoreCase("male")) {
                bmr = CommonUtils.parseFloat(resp.currentStats.weight) * 13.75 + CommonUtils.parseFloat(resp.currentStats.height) * 5.0f - CommonUtils.parseFloat(resp.currentStats.age) * 6.76 + 66.0;

            } else {
                bmr = CommonUtils.parseFloat(resp.currentStats.weight) * 9.56 + CommonUtils.parseFloat(resp.currentStats.height) * 1.85 - CommonUtils.parseFloat(resp.currentStats.age) * 4.67 + 655.0;
            }
        }
        // Everything from here to the weight difference sits inside this check, so a reply without
        // activity_level_id updates none of the goals, comments, sleep or sunlight views.
        if (resp.currentStats.activity_level_id != null) {
            Double bmrInTa = null;
            // Ids "1" to "5" map to the labels used in updateUserDialog's level picker and to the
            // factors 1.2, 1.375, 1.55, 1.725 and 1.9.
            if (resp.currentStats.activity_level_id.equalsIgnoreCase("1")) {
                tvActivityLevelGoal.setText("Sedentary");
                bmrInTa = 1.2;
            } else if (resp.currentStats.activity_level_id.equalsIgnoreCase("2")) {
                tvActivityLevelGoal.setText("Lightly Active");
                bmrInTa = 1.375;
            } else if (resp.currentStats.activity_level_id.equalsIgnoreCase("3")) {
                tvActivityLevelGoal.setText("Moderately Active");
                bmrInTa = 1.55;
            } else if (resp.currentStats.activity_level_id.equalsIgnoreCase("4")) {
                tvActivityLevelGoal.setText("Very Active");
                bmrInTa = 1.725;
            } else if (resp.currentStats.activity_level_id.equalsIgnoreCase("5")) {
                tvActivityLevelGoal.setText("Extremely Active");
                bmrInTa = 1.9;
            }
            // Expenditure is bmr times the activity factor: 1700.7 × 1.55 ≈ 2636.1 before
            // rounding.
            if (bmr != null) {
                tvCalExpendure.setText("" + CommonUtils.getRoundOfValue(String.valueOf((bmr * bmrInTa))));
                tvBMRGoal.setText(CommonUtils.getRoundOfValue(String.valueOf(bmr)));
            }
            // The old adapter is told its list is now empty before any new adapter is built, so
            // stale rows disappear.
            qualitiveWeight.clear();
            if (yourGoalCommentAdapter != null) {
                yourGoalCommentAdapter.notifyDataSetChanged();
            }
            // When qualitative_entry is anything other than "0", the qualitative items are added
            // and a fresh adapter is attached; with "0" the list stays empty.
            if (!resp.goals.weight.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveWeight.addAll(resp.goals.weight.qualitative);
                yourGoalCommentAdapter = new YourGoalCommentAdapter(mContext, qualitiveWeight, this);
                goalCommentRLV.setAdapter(yourGoalCommentAdapter);
                yourGoalCommentAdapter.notifyDataSetChanged();
            }
            // Nutrition targets are the daily ones, rounded to one decimal; the fruit target is
            // fixed at 5.
            tvWeightYGoal.setText(resp.goals.weight.quantitative.weight);
            tvNutriCalGoal.setText(CommonUtils.getRoundOfValueUptoOne(resp.goals.nutrition.quantitative_day.calories));
            tvNutriProtineGoal.setText(CommonUtils.getRoundOfValueUptoOne(resp.goals.nutrition.quantitative_day.protein));
            tvNutriCarbsGoal.setText(CommonUtils.getRoundOfValueUptoOne(resp.goals.nutrition.quantitative_day.carbohydrate));
            tvNutriFatGoal.setText(CommonUtils.getRoundOfValueUptoOne(resp.goals.nutrition.quantitative_day.fat));
            tvNutriFruitGoal.setText("5");
            tvNutriWaterGoal.setText(CommonUtils.getRoundOfValueUptoOne(resp.goals.nutrition.quantitative_day.water_consumed));
            qualitiveNutrition.clear();
            if (yourGoalNutritionCommentAdapter != null) {
                yourGoalNutritionCommentAdapter.notifyDataSetChanged();
            }
            if (!resp.goals.nutrition.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveNutrition.addAll(resp.goals.nutrition.qualitative);
                yourGoalNutritionCommentAdapter = new YourGoalNutritionCommentAdapter(mContext, qualitiveNutrition, this);
                nutritionCommentRLV.setAdapter(yourGoalNutritionCommentAdapter);
                yourGoalNutritionCommentAdapter.notifyDataSetChanged();
            }
            // Calories are rounded, while aerobic minutes and strength counts are shown as sent.
            tvExerciseCalGoal.setText(CommonUtils.getRoundOfValue(resp.goals.exercise.quantitative_week.calories));
            tvExerciseAeroMinGoal.setText(resp.goals.exercise.quantitative_week.aerobic_minutes);
            tvExerciseStrengthGoal.setText(resp.goals.exercise.quantitative_week.no_of_strength_exercises);
            tvExerciseAeroMinDayGoal.setText(resp.goals.exercise.quantitative_day.aerobic_minutes);
            tvExerciseStrengthDayGoal.setText(resp.goals.exercise.quantitative_day.no_of_strength_exercises);
            tvExerciseCalDAyGoal.setText(CommonUtils.getRoundOfValue(resp.goals.exercise.quantitative_day.calories));
            qualitiveExercise.clear();
            if (yourGoalExerciseCommentAdapter != null) {
                yourGoalExerciseCommentAdapter.notifyDataSetChanged();
            }
            if (!resp.goals.exercise.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveExercise.addAll(resp.goals.exercise.qualitative);
                yourGoalExerciseCommentAdapter = new YourGoalExerciseCommentAdapter(mContext, qualitiveExercise, this);
                exerciseCommentRLV.setAdapter(yourGoalExerciseCommentAdapter);
                yourGoalExerciseCommentAdapter.notifyDataSetChanged();
            }
            // Same colon rule as in showSleeptargetDialog: "08:15:00" shows 08 hours and 15
            // minutes.
            String[] split1 = resp.goals.sleep.quantitative_day.day_duration.split(":");
            saveDuration = resp.goals.sleep.quantitative_day.day_duration;
            tvSleepHrsGoal.setText(split1[0]);
            tvSleepMinGoal.setText(split1[1]);

            // Bed time uses the same 12-hour conversion as showSleeptargetDialog.
            String[] split = resp.goals.sleep.quantitative_day.day_bed_time.split(":");
            saveTime = resp.goals.sleep.quantitative_day.day_bed_time;
            if (CommonUtils.parseInt(split[0]) >= 12) {
                int hour12 = CommonUtils.parseInt(split[0]) - 12;
                tvTypeAmPm.setText("PM");
                String t = (hour12 == 0 ? 12 : hour12) + ":" + split[1];
                tvSleepBedTimeGoal.setText(t);
            } else {
                tvTypeAmPm.setText("AM");
                tvSleepBedTimeGoal.setText((CommonUtils.parseInt(split[0]) == 0 ? "12" : split[0]) + ":" + split[1]);
            }
            // Resetting the send values makes an untouched sleep dialog see no change on save.
            durationSend = saveDuration;
            bedTimeSend = saveTime;
            qualitiveSleep.clear();
            if (yourGoalSleepCommentAdapter != null) {
                yourGoalSleepCommentAdapter.notifyDataSetChanged();
            }
            if (!resp.goals.sleep.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveSleep.addAll(resp.goals.sleep.qualitative);
                yourGoalSleepCommentAdapter = new YourGoalSleepCommentAdapter(mContext, qualitiveSleep, this, true);
                sleepCommentRLV.setAdapter(yourGoalSleepCommentAdapter);
                yourGoalSleepCommentAdapter.notifyDataSetChanged();
            }
            tvSunlightDirectGoal.setText(resp.goals.sunlight.quantitative_day.direct);
            tvtvSunlightIndirectGoal.setText(resp.goals.sunlight.quantitative_day.indirect);
            tvSunlightTotalGoal.setText(resp.goals.sunlight.quantitative_day.total_sunlight);
            qualitiveSunlight.clear();
            if (yourGoalSunLightCommentAdapter != null) {
                yourGoalSunLightCommentAdapter.notifyDataSetChanged();
            }
            if (!resp.goals.sunlight.qualitative_entry.equalsIgnoreCase("0")) {
                qualitiveSunlight.addAll(resp.goals.sunlight.qualitative);
                yourGoalSunLightCommentAdapter = new YourGoalSunLightCommentAdapter(mContext, qualitiveSunlight, this, true);
                sunlightCommentRLV.setAdapter(yourGoalSunLightCommentAdapter);
                yourGoalSunLightCommentAdapter.notifyDataSetChanged();
            }
            // Whole-kilogram difference between current and target: 80 and 72 give "Lose 8 Kg", 72
            // and 80 give "Gain 8 Kg", and equal values give "Gain 0 Kg".
            int current_weig = CommonUtils.parseInt(resp.currentStats.weight);
            int target_weig = CommonUtils.parseInt(resp.goals.weight.quantitative.weight);
            if (current_weig > target_weig) {
                int minus = current_weig - target_weig;
                tvGainWeight.setText("Lose " + minus + " Kg");
            } else {
                int minus = target_weig - current_weig;
                tvGainWeight.setText("Gain " + minus + " Kg");
            }
        }
    }

    /**
     * Resumes the photo choice after the storage prompt, checking only the first grant result.
     * "Take Photo" opens the camera, "location" does nothing, and anything else opens the gallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CommonUtils.PERMISSION_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (userChoosenTask.equalsIgnoreCase("Take Photo"))
                        cameraIntent();
                    else if (userChoosenTask.equalsIgnoreCase("location")) {
                    } else {
                        galleryIntent();
                    }
                    Toast.makeText(mContext, "Granted  Permission", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Declined Permission", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Lets the user pick any image through a chooser; the result comes back under SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Two capture paths. When Build.MANUFACTURER matches the check, the camera gets no output file
     * and isSamsung is set, so onActivityResult looks the new photo up in MediaStore. Otherwise a
     * timestamped file under Pictures/example becomes EXTRA_OUTPUT and is cropped directly
     * afterwards.
     */
    private void cameraIntent() {
        File folder;
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("samsung")) {
            isSamsung = true;
            Toast.makeText(getApplicationContext(), "Device man" + manufacturer, Toast.LENGTH_LONG).show();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "example");
            if (!folder.exists()) {
                if (!folder.mkdirs()) {
                    Log.d("Directory Creation Err", "Failed Failed");
                }
            }
            String picture = folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
            mediafileCameraOutput = new File(picture);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mediafileCameraOutput));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled pick, capture or crop does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                if (isSamsung) {

                    // The newest mini thumbnail is read first; its ids and path are kept in locals
                    // only.
                    String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.DATA};
                    myCursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Thumbnails.KIND + "=" + MediaStore.Images.Thumbnails.MINI_KIND, null, MediaStore.Images.Thumbnails._ID + " DESC");
                    long imageId = 0;
                    long thumbnailImageId = 0;
                    String thumbnailPath = "";
                    try {
                        if (myCursor.moveToFirst()) {
                            imageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.IMAGE_ID));
                            thumbnailImageId = myCursor.getLong(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails._ID));
                            thumbnailPath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.Thumbnails.DATA));
                        }
                    } finally {
                        myCursor.close();
                    }
                    // The newest image in MediaStore by _ID is taken to be the photo just
                    // captured, and its file path is stored in largeImagePath.
                    String[] largeFileProjection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};
                    String order = MediaStore.Images.ImageColumns._ID + " DESC";
                    myCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, largeFileProjection, null, null, order);
                    largeImagePath = "";
                    try {
                        myCursor.moveToFirst();
                        largeImagePath = myCursor.getString(myCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    } finally {
                        myCursor.close();
                    }
                    if (largeImagePath != null) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = SAMPLE_SIZE;
                        // An inSampleSize of 4 decodes one pixel in four along each side, so a
                        // 4000 × 3000 photo loads as 1000 × 750. imageCam rotates it, writes a copy
                        // into Pictures/Dortavel and starts the crop, as onCreate does.
                        thumbnail = BitmapFactory.decodeFile(largeImagePath, options);
                        System.gc();
                        if (thumbnail != null) {
                            imageCam(thumbnail);
                        }
                    }
                } else {
                    onCaptureImageResult(data);
                }
            } else if (requestCode == 1) {
                // Crop result: the file the crop app wrote is decoded, copied by saveImage into
                // mediafileCameraOutput and uploaded; an unreadable file stops with a toast.
                Bitmap myBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temporary_holder.jpg");
                if (myBitmap == null) {
                    Toast.makeText(mContext, "Unable to load the selected image", Toast.LENGTH_SHORT).show();
                    return;
                }
                mediafileCameraOutput = saveImage(myBitmap);
                sendMultipartRequest();
            }
        }
    }

    /**
     * Crops the file the camera wrote to in the non-isSamsung path.
     */
    private void onCaptureImageResult(Intent data) {
        ImageCropFunction(Uri.fromFile(mediafileCameraOutput));
    }

    /**
     * State picker callback: with showCategory true, pos indexes states and the name is written
     * into the details dialog's state box.
     */
    @Override
    public void onClick(int pos, boolean showCategory) {
        if (showCategory) {
            tvSetState.setText(states.get(pos));
        }
    }

    /**
     * Keeps largeImagePath under "message"; onCreate reads it back when the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("message", largeImagePath);
    }

    /**
     * Once the window has focus its background drawable is removed, so only the layout's own
     * backgrounds are drawn.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            getWindow().setBackgroundDrawable(null);
        }
    }

    /**
     * Closes the last MediaStore cursor, if one is held, when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCursor != null) {
            myCursor.close();
        }
    }

    /**
     * Edit taps from the comment adapters are ignored.
     */
    @Override
    public void onClickEdit(int position, int id) {

    }
}

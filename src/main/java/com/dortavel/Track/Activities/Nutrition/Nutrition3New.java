/*
 * Lets the user pick a measurement and quantity for one food and shows the scaled calories and
 * macros with their share of the user's daily targets. It then logs the entry, edits an existing
 * one, adds it to a coaching nutrition plan, or stores it in the local saved-meal database.
 * onCreate reads mode flags from shared preferences and intent extras; loadNutritionTargets then
 * fetches the targets and, from its success callback, loadFoodDetails fetches the measurement rows
 * that fill the spinner and histories. Each spinner or quantity change runs
 * updateNutritionDisplay, which recomputes the figures and sets foodGlobal, the row submitEntry
 * needs. submitEntry picks the mode from the log button's label, and postEntry either inserts into
 * Room or posts to the server and navigates on success.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteConstraintException;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.CoachingNutrationTabActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.SavedQuickEntries;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.CircularTextView;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.Track.DateRelated.DateUsed;
import com.dortavel.VolleySingleton;
import com.dortavel.database.FoodData;
import com.dortavel.database.FoodDatabase;
import com.dortavel.database.FoodItemDataBase;
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DecimalDigitsInputFilter;
import com.dortavel.utils.Overlay;
import com.dortavel.utils.Pointer;
import com.dortavel.utils.ToolTip;
import com.dortavel.utils.TourGuide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the four meal tabs and the favorite icon through onClick(View); the
 * AdapterClickListener callback has an empty body.
 */
public class Nutrition3New extends AppCompatActivity implements View.OnClickListener, AdapterClickListener {

   private EditText editText1;
   private EditText editTextDate,etMeasurement;
   private TextView foodNameLabel, calText, carbsText, proteinText, fatText;
   private CircularTextView calRdaText, carbsRdaText, proteinRdaText, fatRdaText;
   private Button logButton, logAndMoreButton, btnSaveData;
   private Spinner spinner;
   private View view;
   private LinearLayout llButtonsLogs, itemHolderLL;
   private TextView tvDayTiming1, tvDayTiming2, tvDayTiming3, tvDayTiming4, tvBenefits, tvDateshow;
   /**
    * Measurement rows appended by loadFoodDetails; updateNutritionDisplay finds the selected row
    * here by matching measurement_description against the spinner text.
    */
   private ArrayList<FoodItems> histories = new ArrayList<>();
   /**
    * The histories row for the current measurement, assigned only by updateNutritionDisplay; while
    * it is null, submitEntry refuses to log and asks for a measurement.
    */
   private FoodItems foodGlobal;
   /**
    * Daily targets parsed from the first nutrition_target row; they stay null until
    * loadNutritionTargets succeeds, and while any is null the percentage badges are not written.
    */
   private Float tCalories, tCarb, tFat, tProtein;
   private final List<String> list = new ArrayList<String>();
   private ArrayAdapter<String> spinnerAdapter;
   /**
    * measurement and units come from the intent and, when units is present, loadFoodDetails uses
    * them to preselect the spinner and prefill the quantity; entry_id is sent as "id" for a "save"
    * post, and idForEditing, when set, replaces that "id" and switches the screen to a single save
    * button.
    */
   private String measurement, foodName, id1, entry_id = "", units, idForEditing;
   /**
    * Set by the second log button so that a successful plain log opens SearchNutrition2 for
    * another item instead of returning to NutritionMain2.
    */
   public boolean isLogMoreClicked = false;
   private String benefits = "";
   /**
    * Rounded strings for the current quantity, refreshed by updateNutritionDisplay; they are shown
    * on screen and posted as they are, so they reflect the last recomputation.
    */
   private String caloriesToBeSent = "";
   private String carbsToBeSent = "";
   private String proteinToBeSent = "";
   private String fatsToBeSent = "";
   /**
    * dayTiming, option, weekNo, item_no and position describe the plan slot and are filled only by
    * checkData in plan mode; dateSelected is the intent date reformatted to dd-MMM-yyyy.
    */
   private String dateSelected, dayTiming, option, weekNo, item_no,position,nutritionIdFromPlan;

   private Context context;
   private ImageView ivFavorite, ivDrop;
   private View lineid2;
   /**
    * isEdit, read from the is_edit preference, decides whether a plan post edits an existing plan
    * item or creates one.
    */
   private boolean isFavourite, isEdit;
    /**
     * Lets only the first tap on the quantity field move the cursor to the end of its text.
     */
    private int count=0;
   public TourGuide mTutorialHandler;
    /**
     * Tutorial step counters that start at 1: counter advances on each spinner selection and check
     * on each breakfast-tab click while the tour is active.
     */
    private int counter=1,check=1;
    private ProgressBar pbNutri;

    /**
     * Must run before setListeners, checkData and the rest of onCreate, which all use these views.
     */
    void initViews() {
        CommonUtils.setToolbar(this, "Log Food");
        foodNameLabel = findViewById(R.id.title);
        spinner = findViewById(R.id.spinner);
        editText1 = findViewById(R.id.editText);
        editText1.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(4, 1)});
        calText = findViewById(R.id.text1);
        carbsText = findViewById(R.id.text2);
        proteinText = findViewById(R.id.text3);
        fatText = findViewById(R.id.text4);
        calRdaText = findViewById(R.id.text5);
        carbsRdaText = findViewById(R.id.text6);
        proteinRdaText = findViewById(R.id.text7);
        fatRdaText = findViewById(R.id.text8);
        logButton = findViewById(R.id.button21);
        view = findViewById(R.id.view);
        logAndMoreButton = findViewById(R.id.button3);
        btnSaveData = findViewById(R.id.btnSaveData);
        llButtonsLogs = findViewById(R.id.llButtonsLogs);
        itemHolderLL = findViewById(R.id.itemHolderLL);
        editTextDate = findViewById(R.id.date1);
        etMeasurement = findViewById(R.id.etMeasurement);
        tvDayTiming1 = findViewById(R.id.tvDayTiming1);
        tvDayTiming2 = findViewById(R.id.tvDayTiming2);
        tvDayTiming3 = findViewById(R.id.tvDayTiming3);
        tvDayTiming4 = findViewById(R.id.tvDayTiming4);
        tvBenefits = findViewById(R.id.tvBenefits);
        tvDateshow = findViewById(R.id.tvDateshow);
        ivFavorite = findViewById(R.id.ivFavorite);
        ivDrop = findViewById(R.id.ivDrop);
        lineid2 = findViewById(R.id.lineid2);
        pbNutri=findViewById(R.id.pbNutri);
    }


    /**
     * The other buttons get their own anonymous listeners in onCreate rather than this activity's
     * onClick.
     */
    private void setListeners() {
        tvDayTiming1.setOnClickListener(this);
        tvDayTiming2.setOnClickListener(this);
        tvDayTiming3.setOnClickListener(this);
        tvDayTiming4.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);
    }

    /**
     * Room access object used by postEntry for the saved-meal path; it stays null if building the
     * database threw in onCreate.
     */
    private FoodData mFoodDAO;
    private FoodDatabase foodDatabase;

    /**
     * The order of steps matters: views are bound before checkData relabels them, the edit and
     * quick-add branches run later and overwrite those labels, and the network loads start only
     * after the extras are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity_second2);
         context = this;
         // Read once here; later changes to the preference do not affect this screen.
         isEdit = CommonUtils.getPreferencesBoolean(context, "is_edit");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        try {
            // allowMainThreadQueries lets postEntry insert synchronously from a click. If building
            // the database throws, mFoodDAO stays null.
            foodDatabase = Room.databaseBuilder(this, FoodDatabase.class, "db-food").allowMainThreadQueries().build();
            mFoodDAO = foodDatabase.getFoodDAO();
            mFoodDAO.getFoodItems();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        initViews();
        setListeners();
        // In plan mode this sets the log button label to "SetPlan"; the edit branch and the
        // last_quick_add branch below may replace that label, and submitEntry dispatches on
        // whatever label ends up on the button.
        checkData();

        //tutorial
        if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {

            float scale = context.getResources().getDisplayMetrics().density;
            ToolTip toolTip = new ToolTip().setDescription("Select type of unit from here").setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            mTutorialHandler = TourGuide.init(this).with(TourGuide.Technique.CLICK)
                    .motionType(TourGuide.MotionType.CLICK_ONLY).setPointer(new Pointer()).setToolTip(toolTip)
                    .setOverlay(new Overlay().setStyle(Overlay.Style.ROUNDED_RECTANGLE)).playOn(etMeasurement);

        }

        // The "direct" preference picks the initial date: "direct" converts the stored
        // dateSelected from yyyy-MM-dd, "main" uses today, and any other value is overwritten with
        // "direct" for the next visit. editTextDate is set again further down from
        // dateSelectedNutri, which replaces this value whenever that conversion succeeds.
        if(CommonUtils.getPreferencesString(context,"direct").equalsIgnoreCase("direct"))
        {
            String dateS = null;
            try {
                dateS = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(context, "dateSelected"),"yyyy-MM-dd","dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            editTextDate.setText(dateS);
        }
        else if(CommonUtils.getPreferencesString(context,"direct").equalsIgnoreCase("main"))
        {
            editTextDate.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        }
        else  CommonUtils.savePreferencesString(context,"direct","direct");


        // Opens the date picker, passing the id of the date field under the key "edittext" and 0
        // under "textview".
        editTextDate.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fragMgr = getFragmentManager();
                DatePickerFragment2 df = new DatePickerFragment2();
                Bundle args = new Bundle();
                args.putInt("edittext", R.id.date1);
                args.putInt("textview", 0);
                df.setArguments(args);
                df.show(fragMgr, "datePicker");
            }
        });

        // Spinner items come only from loadFoodDetails adding measurement descriptions to this
        // adapter; getCount returns the plain adapter count.
        spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item5) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (position == getCount()) {
                    // This is where you set the hint text
                    ((TextView) view.findViewById(android.R.id.text1)).setVisibility(View.GONE);
                    ((TextView) view.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }
                return view;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner.setAdapter(spinnerAdapter);
        // Any selection, including one set from code, recomputes the figures once both a quantity
        // and a measurement are present.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (CommonUtils.getPreferencesBoolean(context, "is_from_register"))

                {
                    // The first selection callback, which a Spinner can fire when items are set,
                    // only advances counter; the one that finds counter at 2 moves the tooltip to
                    // the quantity field.
                    if (counter == 2) {
                        try {
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mTutorialHandler.setToolTip(new ToolTip().setDescription("Select the quantity from here").setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)).playOn(editText1);


                    }
                    counter++;
                }


                if (isInputValid()) {

                    updateNutritionDisplay();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if(CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    try {
                        mTutorialHandler.cleanUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mTutorialHandler.setToolTip(new ToolTip().setDescription("Select the quantity from here").setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)).playOn(editText1);
                }
            }

        });

        // Extras are read after the listeners are attached; name, id and the optional edit values
        // all come from the calling screen.
        Bundle extras = getIntent().getExtras();
        nutritionIdFromPlan=extras.getString("nutrition_id");
        foodName = extras.getString("name");
        id1 = extras.getString("id");
        measurement = extras.getString("measurement");
        units = extras.getString("units");

        // A missing isFavorite extra defaults to "0", which is treated as not a favorite.
        isFavourite = CommonUtils.isFavorite(extras.getString("isFavorite", "0"));
        // Edit mode turns the two log buttons into Save and Cancel; entry_id identifies the entry
        // sent with the "save" post.
        if (extras.getString("fromWhere", "no").equalsIgnoreCase("edit")) {
            logButton.setText("Save");
            logAndMoreButton.setText("Cancel");
            entry_id = extras.getString("entry_id");
            editText1.setSelection(editText1.length());
            String dayTiming = extras.getString("DAY_TIMING");
            try {
                // The meal tab is chosen from the dayTiming extra, case-insensitively; a missing
                // extra throws on equalsIgnoreCase and is caught, leaving the tabs as laid out.
                if (extras.getString("dayTiming").equalsIgnoreCase("BreakFast")) {
                    setAllTvsUnselected();
                    setTvSelected(tvDayTiming1);
                } else if (extras.getString("dayTiming").equalsIgnoreCase("lunch")) {
                    setAllTvsUnselected();
                    setTvSelected(tvDayTiming2);
                } else if (extras.getString("dayTiming").equalsIgnoreCase("snacks")) {
                    setAllTvsUnselected();
                    setTvSelected(tvDayTiming3);
                } else if (extras.getString("dayTiming").equalsIgnoreCase("dinner")) {
                    setAllTvsUnselected();
                    setTvSelected(tvDayTiming4);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            // For a new entry the tab comes from the meal time chosen on NutritionMain;
            // performClick goes through onClick, so the tutorial rules for the breakfast tab apply
            // here too.
            getDaySelected(NutritionMain.dayTimingSelected);
        }
        // Kept for loadFoodDetails, which in idForEditing mode writes the reformatted date into
        // the date field.
        if (extras.getString("date") != null) {
            try {
                dateSelected = CommonUtils.convertDateFormat3(extras.getString("date"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        idForEditing = extras.getString("idForEditing");
        // Starts the chained loads; the food details request is sent from this request's success
        // callback.
        loadNutritionTargets();

        if (!isFavourite)
            setImageForFavorite("0");
        else
            setImageForFavorite("1");

        foodNameLabel.setText(foodName);

        // While the tour is active, a tap clears the quantity so the user types a fresh value.
        editText1.setOnClickListener (new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register"))
                {
                   editText1.setText("");
                }
                if(count==0)
                {
                    editText1.setSelection(editText1.getText().toString().length());
                    count++;
                }
            }
        });

        // Every text change, including setText from loadFoodDetails, recomputes the figures when
        // the input is valid.
        editText1.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Once any quantity is typed during the tour, the keyboard is hidden and the
                // tooltip moves to the breakfast tab.
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register") &&  editText1.getText().toString().length()>0)
                {

                    try {
                        mTutorialHandler.cleanUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    CommonUtils.hideSoftKeyboard(Nutrition3New.this);
                    mTutorialHandler.setToolTip(new ToolTip().setDescription("Select Meal Time, In this tutorial you can only select breakfast").setGravity(Gravity.BOTTOM | Gravity.RIGHT)).setOverlay(new Overlay().setStyle(Overlay.Style.ROUNDED_RECTANGLE)).playOn(tvDayTiming1);
                }
                if (isInputValid()) {

                    updateNutritionDisplay();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

        // With idForEditing only the single save button is shown; otherwise the log and log-more
        // buttons are shown. All of these call submitEntry with -1, the only value for which
        // postEntry navigates after success.
        if (idForEditing != null) {
            btnSaveData.setVisibility(View.VISIBLE);
            llButtonsLogs.setVisibility(View.GONE);
            btnSaveData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitEntry(-1);
                }
            });
        } else {
            btnSaveData.setVisibility(View.GONE);
            llButtonsLogs.setVisibility(View.VISIBLE);
            logButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both branches submit; the tour branch first removes the tooltip from the log
                    // button.
                    if (CommonUtils.getPreferencesBoolean(context, "is_from_register"))
                    {

                        try {
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        submitEntry(-1);
                    } else submitEntry(-1);
                }
            });

            logAndMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode the second button reads "Cancel" and returns to NutritionMain2,
                    // clearing the activities above it, without posting anything.
                    if (logAndMoreButton.getText().toString().equalsIgnoreCase("Cancel")) {
                        Intent intent = new Intent(context, com.dortavel.Track.Activities.Nutrition.NutritionMain2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        isLogMoreClicked = true;
                        submitEntry(-1);

                    }

                }
            });
        }

        // The measurement field opens the spinner's dropdown, so the spinner works as the picker
        // behind it.
        etMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setVisibility(View.VISIBLE);
                spinner.performClick();
            }
        });
        // Tapping the button row removes any tour overlay; failures from cleanUp are caught and
        // printed.
        llButtonsLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mTutorialHandler.cleanUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvBenefits.setText(benefits);
        // An empty dateSelectedNutri gives today's date in dd-MMM-yyyy; any other value is
        // converted from yyyy-MM-dd, and a parse failure shows a toast and leaves the field as it
        // was.
        String date=CommonUtils.getPreferencesString(context,"dateSelectedNutri");
        if(date != null && date.isEmpty())
        {
            long date1 = System.currentTimeMillis();

            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String dateString = sdf.format(date1);
            editTextDate.setText(dateString);
        }

        else
        {
            try {
                editTextDate.setText(CommonUtils.convertDateFormat3(date,"yyyy-MM-dd","dd-MMM-yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
                CommonUtils.showToast(context,"Some error happened with date");
            }
        }
        // Quick-add mode relabels the log button, which sends submitEntry down the "Add to saved
        // meal" branch, and hides the second button and the divider view.
        if(CommonUtils.getPreferencesBoolean(context,"last_quick_add"))
        {
            logButton.setText("Add to saved meal");
            logAndMoreButton.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the Room database opened in onCreate; the null check covers the case where building
     * it threw.
     */
    @Override
    protected void onDestroy() {
        if (foodDatabase != null) {
            foodDatabase.close();
        }
        super.onDestroy();
    }

    /**
     * Plan mode is active only when the fromSetPan preference equals "1", case-insensitively;
     * postEntry resets it to "0" after a successful plan post.
     */
    private void checkData() {

        String fromSetPlan = CommonUtils.getPreferencesString(context, "fromSetPan");

        if (fromSetPlan != null && fromSetPlan.length() > 0 && fromSetPlan.equalsIgnoreCase("1")) {
            // The int preferences become strings for the request body, for example a stored week
            // of 3 becomes "3".
            dayTiming = CommonUtils.getPreferencesInt(context, "newDayTime") + "";
            option = CommonUtils.getPreferencesInt(context, "newOption") + "";
            weekNo = CommonUtils.getPreferencesInt(context, "newWeek") + "";
            item_no = CommonUtils.getPreferencesInt(context, "newItemNo") + "";
            position = CommonUtils.getPreferencesString(context, "positionWeek");
            logButton.setText("SetPlan");
            // Hiding the date field also disables the date-range check in submitEntry, which runs
            // only when the field is shown.
            view.setVisibility(View.GONE);
            editTextDate.setVisibility(View.GONE);
            tvDateshow.setVisibility(View.GONE);
            lineid2.setVisibility(View.GONE);
            itemHolderLL.setVisibility(View.GONE);
            logAndMoreButton.setVisibility(View.GONE);
            ivDrop.setVisibility(View.GONE);
        }

    }

    /**
     * Maps 1 to 4 onto the four meal tabs; any other value, such as 0 for no choice, falls back to
     * the first tab.
     */
    private void getDaySelected(int dayTimingSelected) {

        switch (dayTimingSelected)
        {
            case 1: tvDayTiming1.performClick();
                break;
            case 2: tvDayTiming2.performClick();
                break;
            case 3: tvDayTiming3.performClick();
                break;
            case 4: tvDayTiming4.performClick();
                break;
            default:
                tvDayTiming1.performClick();
        }

    }

    /**
     * Requests the measurement rows for one food for the selected user and fills the spinner,
     * histories, benefits text and favorite state from the reply.
     */
    void loadFoodDetails(String id) {

        String url = RequestURL.LIST_FOOD_DETAILS_API + id + "/" + CommonUtils.getPreferencesString(context, "userSelected");
        CommonUtils.showProgressDialog(context);
        CommonUtils.printApiLog(context, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(context, response);
                try {
                    // A blank body shows the data-not-available toast; a parse or runtime error
                    // shows a generic toast and dismisses the progress dialog.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        com.dortavel.parser.ResponseParser r = gson.fromJson(response, com.dortavel.parser.ResponseParser.class);
                        if (r != null) {
                            if (r.fooditems != null && r.fooditems.size() > 0) {
                                list.clear();

                                // The favorite state from the server replaces the one read from
                                // the intent extras.
                                if (r.is_favorite.equalsIgnoreCase(("1"))) {
                                    isFavourite = true;
                                    ivFavorite.setImageResource(R.mipmap.heart_sel);
                                } else {
                                    isFavourite = false;
                                    ivFavorite.setImageResource(R.mipmap.heart_unsel);
                                }
                                // Each row adds one spinner entry and one histories entry in the
                                // same order; benefits keeps the last row's text.
                                for (int i = 0; i < r.fooditems.size(); i++) {
                                    benefits = r.fooditems.get(i).benefits;
                                    spinnerAdapter.add(r.fooditems.get(i).measurement_description);
                                    histories.add(r.fooditems.get(i));
                                }

                                spinnerAdapter.notifyDataSetChanged();
                                // Selecting the first row and recomputing gives foodGlobal a value
                                // even before the user touches the spinner.
                                if (spinnerAdapter.getCount() > 0) {
                                    spinner.setSelection(0);
                                    updateNutritionDisplay();
                                }
                                if (!TextUtils.isEmpty(benefits))
                                    tvBenefits.setText(benefits);
                                // In edit mode the stored measurement and quantity replace that
                                // default; setText triggers the TextWatcher, which recomputes with
                                // the stored quantity.
                                if (units != null) {
                                    int spinnerPosition = spinnerAdapter.getPosition(measurement);
                                    spinner.setSelection(spinnerPosition);
                                    editText1.setText(units);
                                    editText1.setSelection(editText1.getText().toString().length());

                                }
                                if (idForEditing != null)

                                    editTextDate.setText(CommonUtils.getValueParsedInt(dateSelected));


                            }

                        }

                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                    CommonUtils.disMissProgressDialog(context);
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


                // The progress dialog is dismissed when Volley builds the headers, that is as the
                // request is sent, not when the reply arrives.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                CommonUtils.disMissProgressDialog(context);
                return params;
            }
        };
        // 5000 ms timeout with up to two retries and the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Scales the per-serving nutrients of the selected measurement to the typed quantity. For
     * example, with calories 200 for number_of_units 2 and quantity 3, this gives 200 / 2 * 3 =
     * 300. Against a calorie target of 2000, that is 300 * 100 / 2000 = 15%. An empty or
     * unparseable quantity leaves qty at 0, so every value shows as 0.
     */
    void updateNutritionDisplay() {
        // qty stays 0 for an empty field or a parse failure, so the request still renders with
        // zero values rather than stopping.
        float qty = 0F;

        try {
            if (!editText1.getText().toString().isEmpty())
                qty = Float.parseFloat(editText1.getText().toString());
        } catch (NumberFormatException e) {

            e.printStackTrace();
        }

        String mDescription = "";

        // With no selection, mDescription stays empty and no histories row matches, so the figures
        // and foodGlobal keep their earlier values.
        if (spinner.getSelectedItem() != null)
            mDescription = spinner.getSelectedItem().toString();
        // Only the first matching row is used; the loop breaks after it.
        for (FoodItems item : histories) {
            if (mDescription.equals(item.measurement_description)) {
                // The matched row also records the current meal time and date, since it is the
                // object later held in foodGlobal.
                item.daytiming = getDayTimingSelected();
                item.entry_date = editTextDate.getText().toString();
                // number_of_units is the serving count the stored nutrients refer to; if it parses
                // to 0, float division yields Infinity or NaN instead of throwing.
                float unit = CommonUtils.parseFloat(item.number_of_units);
                float mCalFix = CommonUtils.parseFloat(item.calories) / unit * qty;
                float mCalRda = tCalories != null ? (mCalFix * 100) / tCalories : 0F;
                float mCarbFix = CommonUtils.parseFloat(item.carbohydrate) / unit * qty;
                float mFat = CommonUtils.parseFloat(item.fat) / unit * qty;
                float mProtein = CommonUtils.parseFloat(item.protein) / unit * qty;

                float mCarbRe = tCarb != null ? tCarb : 0F;
                float mProteinRe = tProtein != null ? tProtein : 0F;
                float mFatRe = tFat != null ? tFat : 0F;

                caloriesToBeSent = CommonUtils.getRoundOfValue(mCalFix);
                carbsToBeSent = CommonUtils.getRoundOfValue(mCarbFix);
                proteinToBeSent = CommonUtils.getRoundOfValue(mProtein);
                fatsToBeSent = CommonUtils.getRoundOfValue(mFat);

                calText.setText(caloriesToBeSent);
                carbsText.setText(carbsToBeSent + "g");
                proteinText.setText(proteinToBeSent + "g");
                fatText.setText(fatsToBeSent + "g");
                // Without a target row the percentages are left unset.
                if (tCalories != null && tCarb != null && tProtein != null && tFat != null) {
                    calRdaText.setText(CommonUtils.getRoundOfValue(mCalRda) + "%");
                    carbsRdaText.setText(CommonUtils.getRoundOfValue((mCarbFix * 100) / mCarbRe) + "%");
                    proteinRdaText.setText(CommonUtils.getRoundOfValue((mProtein * 100) / mProteinRe) + "%");
                    fatRdaText.setText(CommonUtils.getRoundOfValue((mFat * 100) / mFatRe) + "%");
                }
                // The badge colors are set on every recomputation, whether or not the percentages
                // were written.
                calRdaText.setSolidColor("#3baad9");
                carbsRdaText.setSolidColor("#ffaaa2");
                proteinRdaText.setSolidColor("#ff877c");
                fatRdaText.setSolidColor("#ffb9b3");

                foodGlobal = item;
                break;
            }
        }
    }

    /**
     * Fetches the user's daily nutrition targets; the two trailing path segments are the constant
     * 0.
     */
    void loadNutritionTargets() {

        String url = RequestURL.TARGET_API + CommonUtils.getPreferencesString(context, "userSelected") + "/" + 0 + "/" + 0;
        CommonUtils.showProgressDialog(context);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // loadFoodDetails is called before this reply is parsed, but Volley delivers
                // responses on the main thread, so its reply is handled only after this callback
                // has set the targets.
                loadFoodDetails(id1);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser r = gson.fromJson(response, ResponseParser.class);
                        if (r != null) {
                            // Only the first target row is read; an empty list leaves the targets
                            // null and the percentage badges blank.
                            if (r.nutrition_target != null && r.nutrition_target.size() > 0) {
                                if (r.nutrition_target.get(0) != null) {
                                    String calories = r.nutrition_target.get(0).calories;
                                    String carbohydrate = r.nutrition_target.get(0).carbohydrate;
                                    String fat = r.nutrition_target.get(0).fat;
                                    String protein = r.nutrition_target.get(0).protein;

                                    tProtein = CommonUtils.parseFloat(protein);
                                    tFat = CommonUtils.parseFloat(fat);
                                    tCalories = CommonUtils.parseFloat(calories);
                                    tCarb = CommonUtils.parseFloat(carbohydrate);
                                }
                            }

                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));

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
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                CommonUtils.disMissProgressDialog(context);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * True only when the quantity text and the selected measurement text are both non-empty; the
     * number itself is not checked here.
     */
    Boolean isInputValid() {

        if(editText1.getText() != null && editText1.getText().toString() != null && !editText1.getText().toString().equalsIgnoreCase("") && spinner.getSelectedItem() != null && spinner.getSelectedItem().toString() != null && !spinner.getSelectedItem().toString().equalsIgnoreCase("")) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only "1", case-insensitively, as favorite; any other value, including an empty
     * string, shows the unselected heart.
     */
    private void setImageForFavorite(String is_favorite) {
        if (is_favorite.equalsIgnoreCase(("1"))) {
            isFavourite = true;
            ivFavorite.setImageResource(R.mipmap.heart_sel);
        } else {
            isFavourite = false;
            ivFavorite.setImageResource(R.mipmap.heart_unsel);
        }
    }

    /**
     * Meal tab clicks select exactly one tab by resetting all four first; getDayTimingSelected
     * later reads that choice back from the text color.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDayTiming1:
                // During the tour the first breakfast click only advances check, and the click
                // that finds check at 2 selects breakfast and moves the tooltip to the log button.
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    if (check == 2) {
                        try {
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setAllTvsUnselected();
                        setTvSelected(tvDayTiming1);
                        mTutorialHandler.setToolTip(new ToolTip().setDescription("Log your food here").setGravity(Gravity.TOP | Gravity.RIGHT)).setOverlay(new Overlay().setStyle(Overlay.Style.CIRCLE)).
                                playOn(logButton);
                    }
                    check++;
                }
                else {

                    setAllTvsUnselected();
                    setTvSelected(tvDayTiming1);
                }
                break;
            case R.id.tvDayTiming2:
                setAllTvsUnselected();
                setTvSelected(tvDayTiming2);
                break;
            case R.id.tvDayTiming3:
                setAllTvsUnselected();
                setTvSelected(tvDayTiming3);
                break;
            case R.id.tvDayTiming4:
                setAllTvsUnselected();
                setTvSelected(tvDayTiming4);
                break;
            // The progress bar stands in for the heart while the call runs; the callback restores
            // it and applies the flag returned by the server.
            case R.id.ivFavorite:
               pbNutri.setVisibility(View.VISIBLE);
               ivFavorite.setVisibility(View.GONE);
                if (!isFavourite) {
                    CommonUtils.favorite(context, id1, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String is_favorite) {
                            pbNutri.setVisibility(View.GONE);
                            ivFavorite.setVisibility(View.VISIBLE);
                            setImageForFavorite(is_favorite);

                        }
                    });
                } else {
                    // Removing a favorite builds its own URL with the food id and the selected
                    // user, while adding passes just the id.
                    String urlToSend = RequestURL.REMOVE_FAVOURITE_API + id1 + "/" + CommonUtils.getPreferencesString(context, "userSelected");
                    CommonUtils.unFavorite(context, urlToSend, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String is_favorite) {
                            pbNutri.setVisibility(View.GONE);
                            ivFavorite.setVisibility(View.VISIBLE);
                            setImageForFavorite(is_favorite);
                        }
                    });
                }
                break;
        }
    }

    /**
     * A tab counts as selected when its text color equals toolbarColor, the color setTvSelected
     * applies; if several match, the later tab wins, and with none the result is an empty string.
     */
    private String getDayTimingSelected() {
        String mSelectedDayTiming = "";
        if (tvDayTiming1.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            mSelectedDayTiming = tvDayTiming1.getText().toString().trim().toLowerCase();
        }
        if (tvDayTiming2.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            mSelectedDayTiming = tvDayTiming2.getText().toString().trim().toLowerCase();
        }
        if (tvDayTiming3.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            // The third tab's lowercased text gets an extra "s".
            mSelectedDayTiming = tvDayTiming3.getText().toString().trim().toLowerCase() + "s";
        }
        if (tvDayTiming4.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            mSelectedDayTiming = tvDayTiming4.getText().toString().trim().toLowerCase();
        }
        return mSelectedDayTiming;
    }

    /**
     * Resets all four tabs so that at most one carries the selected color afterwards.
     */
    private void setAllTvsUnselected() {
        setTvUnSelected(tvDayTiming1);
        setTvUnSelected(tvDayTiming2);
        setTvUnSelected(tvDayTiming3);
        setTvUnSelected(tvDayTiming4);
    }

    private void setTvUnSelected(TextView mTextView) {
        mTextView.setTextColor(context.getResources().getColor(R.color.blackLightText));
        mTextView.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_hollow));
    }

    private void setTvSelected(TextView mTextView) {
        mTextView.setTextColor(context.getResources().getColor(R.color.toolbarColor));
        mTextView.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hollow));
    }

    /**
     * requestCode is passed through to postEntry, which navigates after success only when it is
     * -1.
     */
    void submitEntry(int requestCode) {
        if (foodGlobal != null) {
            String fooditemId = foodGlobal.fooditem_id;
            String quantity = editText1.getText().toString().trim();
            // An empty quantity stops here with a short toast, before any date conversion or
            // request.
            if(TextUtils.isEmpty(quantity)){
                CommonUtils.showToastShort(context,"Please enter quantity");
                return;
            }
            // Safe to call toString here because foodGlobal is set only when a selected spinner
            // item matched a histories row.
            String measurement = spinner.getSelectedItem().toString();
            String dayTiming = getDayTimingSelected();
            String calories = caloriesToBeSent;
            String carbs = carbsToBeSent;
            String protein = proteinToBeSent;
            String fat = fatsToBeSent;
            // The displayed dd-MMM-yyyy date is converted to yyyy/MM/dd for the request; on a
            // parse failure the displayed string is kept and sent as it is.
            String entryDate = editTextDate.getText().toString().trim();
            try {
                entryDate = CommonUtils.convertDateFormat3(entryDate,"dd-MMM-yyyy","yyyy/MM/dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The range check below applies only to new entries with a visible date field, so
            // edits and plan posts skip it.
            float entry_date=CommonUtils.convertDateToTimeStamp2(entryDate);
            float current_date=CommonUtils.getCurrentTimeStampFloat();
            // entries may only be logged for dates within the last 90 days
            if (idForEditing == null && editTextDate.isShown() && (entry_date < current_date - 7776000 || entry_date > current_date)) {
                CommonUtils.showToast(context, "Please select date from last three months only");
                return;
            }

            // The mode comes from the log button label, set in onCreate and checkData: "SetPlan",
            // "Save", "Add to saved meal", or anything else for a plain log.
            if(logButton.getText().toString().equalsIgnoreCase("SetPlan"))
            {
                // Plan posts use the stored plan slot in this.dayTiming, not the tab choice held
                // by the local dayTiming; for example a stored newDayTime of 2 gives
                // getMealType(2).
                String mealType = CommonUtils.getMealType(CommonUtils.parseInt(this.dayTiming)) ;
                postEntry(fooditemId, quantity, measurement, mealType, calories, carbs, protein, fat, entryDate, requestCode, "SetPlan");

            }

            else if(logButton.getText().toString().equalsIgnoreCase("Save"))
            {

                postEntry(fooditemId, quantity, measurement, dayTiming, calories, carbs, protein, fat, entryDate, requestCode, "Save");
            }
            else if(logButton.getText().toString().equalsIgnoreCase("Add to saved meal"))
            {

                postEntry(fooditemId, quantity, measurement, dayTiming, calories, carbs, protein, fat, entryDate, requestCode, "Add to saved meal");
            }
            else
            {

                postEntry(fooditemId, quantity, measurement, dayTiming, calories, carbs, protein, fat, entryDate, requestCode,"fromLog");
            }

        } else
            CommonUtils.showToast(context, "Please select Measurement type");
    }

    /**
     * type selects the endpoint, the request fields and the screen opened after success; the
     * last_quick_add preference takes priority over type and keeps the entry on the device.
     */
    void postEntry(String fooditemId, String quantity, String measurement, String dayTiming, String calories, String carbs, String protein, String fat, String entryDate, int requestCode, String type) {

        // The saved-meal path stores the item in Room synchronously on the main thread and sends
        // nothing to the server.
        if(CommonUtils.getPreferencesBoolean(context,"last_quick_add")) {
            FoodItemDataBase foodItemDataBase = new FoodItemDataBase();
            foodItemDataBase.setFooditem_id(fooditemId);
            foodItemDataBase.setCalories(calories);
            foodItemDataBase.setCarbohydrate(carbs);
            foodItemDataBase.setDaytiming(dayTiming);
            foodItemDataBase.setFat(fat);
            foodItemDataBase.setMeasurement_description(measurement);
            foodItemDataBase.setProtein(protein);
            foodItemDataBase.setQuantity(quantity);
            foodItemDataBase.setName(foodName);
            foodItemDataBase.setId(id1);

            try {
                // Needs mFoodDAO from onCreate; on success the result is set to RESULT_OK and the
                // saved entries list opens as a new task.
                this.mFoodDAO.insert(foodItemDataBase);
                Log.e("size is", mFoodDAO.getFoodItems().size() + "kk");
                setResult(RESULT_OK);
                Intent intent = new Intent(Nutrition3New.this, SavedQuickEntries.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
                catch (SQLiteConstraintException s)
                {
                    // A constraint violation on insert still opens the saved entries list, but
                    // without setting RESULT_OK.
                    Intent intent = new Intent(Nutrition3New.this, SavedQuickEntries.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }

        }
        else {
            // "SetPlan" goes to the plan edit endpoint when isEdit, otherwise to plan creation for
            // the selected user; "save" edits an entry; any other type adds a new entry.
            String url = null;
            if (type.equalsIgnoreCase("SetPlan")) {
                if (isEdit)
                    url = RequestURL.EDIT_NUTRITION_PLAN;
                else
                    url = RequestURL.CREATE_NUTRITION_PLAN + CommonUtils.getPreferencesString(context, "userSelected");

            } else {
                if (type.equalsIgnoreCase("save"))
                    url = RequestURL.EDIT_NUTRITION_ENTRY;
                else url = RequestURL.ADD_ENTRY_API;
            }

            CommonUtils.showProgressDialog(context);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The success handler does not inspect the response body; any reply Volley
                    // delivers as a success counts as saved.
                    CommonUtils.disMissProgressDialog(context);

                    // A plan post resets fromSetPan to "0" so that later visits leave plan mode,
                    // then returns to the coaching nutrition tabs.
                    if (type.equalsIgnoreCase("SetPlan")) {
                        Toast.makeText(context, "Post added successfully", Toast.LENGTH_LONG).show();
                        CommonUtils.savePreferencesBoolean(context, "isFromSetPlan", true);
                        CommonUtils.savePreferencesString(context, "fromSetPan", "0");
                        CommonUtils.manageBackStackNutri(context,isEdit);
                        if (requestCode == -1) {
                            Intent intent = new Intent(Nutrition3New.this, CoachingNutrationTabActivity.class);
                            intent.putExtra("fromWhere", "main");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else if (type.equalsIgnoreCase("Save")) {
                        Toast.makeText(context, "Post added successfully", Toast.LENGTH_LONG).show();
                        CommonUtils.savePreferencesBoolean(context, "isFromSetPlan", true);
                        CommonUtils.savePreferencesString(context,"DATE",editTextDate.getText().toString());
                        if (requestCode == -1) {
                            Intent intent = new Intent(Nutrition3New.this, NutritionMain2.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A plain log stores the shown date under "DATE", then opens search for
                        // another item if log-more was used, or returns to NutritionMain2 and
                        // finishes this task's activities with the same affinity.
                        Toast.makeText(context, "Post added successfully", Toast.LENGTH_LONG).show();
                        DateUsed dateUsed = new DateUsed();
                        dateUsed.setDate(editTextDate.getText().toString());
                        CommonUtils.savePreferencesString(context,"DATE",editTextDate.getText().toString());

                        if (requestCode == -1) {
                            if (isLogMoreClicked) {
                                Intent intent = new Intent(context, SearchNutrition2.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(context, NutritionMain2.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finishAffinity();
                            }
                        }



                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CommonUtils.handleResponseFailure(context, error);
                    CommonUtils.disMissProgressDialog(context);

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {


                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                    return params;
                }

                // Builds the form body; keys differ by type, with day_timing for plans and a
                // lowercased daytiming for entries.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    // user_id is added only when the isCoach preference is set.
                    if (CommonUtils.getPreferencesBoolean(context, "isCoach"))
                        map.put("user_id", CommonUtils.getPreferencesString(context, "userSelected"));

                    if (type.equalsIgnoreCase("SetPlan")) {

                        map.put("fooditem_id", fooditemId);
                        map.put("quantity", quantity);
                        map.put("measurement_description", measurement);
                        map.put("day_timing", dayTiming);
                        map.put("calories", calories);
                        map.put("carbohydrate", carbs);
                        map.put("protein", protein);
                        map.put("fat", fat);
                        map.put("week", weekNo);
                        map.put("option", option);
                        map.put("item_no", item_no);
                        if (isEdit)
                            map.put("entry_id", nutritionIdFromPlan);
                    } else {
                        map.put("fooditem_id", fooditemId);
                        // A "save" sends entry_id as "id" and other types send food_id; because
                        // put on a HashMap replaces the value, a non-null idForEditing then
                        // overrides that "id".
                        if (type.equalsIgnoreCase("save"))
                            map.put("id", entry_id);
                        else map.put("food_id", id1);
                        map.put("quantity", quantity);
                        map.put("measurement_description", measurement);
                        map.put("daytiming", dayTiming.toLowerCase());
                        map.put("calories", calories);
                        map.put("carbohydrate", carbs);
                        map.put("protein", protein);
                        map.put("fat", fat);
                        map.put("entry_date", entryDate);
                        if (idForEditing != null)
                            map.put("id", idForEditing);
                    }
                    // Logs the full request body under TAG before it is returned to Volley.
                    CommonUtils.printLog(TAG, "Request ============= " + new Gson().toJson(map));
                    return map;
                }
            };
            VolleySingleton.getInstance(getApplicationContext())
                    .addToRequestQueue(stringRequest);
        }
    }

    private String TAG = Nutrition3New.class.getSimpleName();

    /**
     * Leaving the screen ends the tour by clearing is_from_register, so its tooltips do not start
     * again on the next visit.
     */
    @Override
    public void onBackPressed() {
        if (CommonUtils.getPreferencesBoolean(context, "is_from_register"))
        {
            CommonUtils.savePreferencesBoolean(context,"is_from_register",false);}
        CommonUtils.manageBackStackNutri(context,isEdit);
        super.onBackPressed();
    }

    /**
     * Returns true only on the first call for this activity, recording RanBefore in its private
     * preferences with a synchronous commit.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }

    /**
     * Required by AdapterClickListener; this screen does nothing with the position.
     */
    @Override
    public void onClick(int position) {

    }
}

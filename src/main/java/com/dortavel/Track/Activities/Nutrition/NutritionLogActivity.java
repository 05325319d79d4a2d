/*
 * Shows one food item so the user can pick a measurement, a quantity, a meal time and a date, and
 * log it with its nutrient totals and each total's share of the user's daily target. Loading is
 * chained: onCreate reads the intent extras and calls fetchNutritionTargets, whose response starts
 * fetchFoodDetails, which fills the measurement spinner and the histories list. Each change to the
 * quantity or the measurement runs updateNutritionValues, which stores the matched row in
 * foodGlobal and the rounded totals in the *ToBeSent fields. logFood reads that shared state and
 * hands it to postEntry, which closes the screen once the server replies. The selected meal time
 * is kept only as the text colour of four labels, and tutorial tooltips run only while the
 * is_from_register preference is set.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.TextViewsWithFonts.CircularTextView;
import com.dortavel.Track.DateRelated.DatePickerFragment2;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DecimalDigitsInputFilter;
import com.dortavel.utils.Overlay;
import com.dortavel.utils.ToolTip;
import com.dortavel.utils.TourGuide;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NutritionLogActivity extends AppCompatActivity implements View.OnClickListener, AdapterClickListener {
    /**
     * Food id from the "id" extra; it goes into the details URL and the favourite URLs, and is
     * posted as food_id for entries that are not in Save mode.
     */
    private String id1;
    private TextView calText, carbsText, proteinText, fatText;
    private CircularTextView calRdaText, carbsRdaText, proteinRdaText, fatRdaText;
    private Button logButton;
    private View view;
    private Button logAndMoreButton;
    private EditText editTextDate;
    private TextView foodNameLabel;
    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;
    private EditText editText1;
    /**
     * Prefill values from the intent; when units is non-null, the details response selects this
     * measurement in the spinner and puts units into the quantity field.
     */
    private String measurement;
    private String units;
    /**
     * Row last matched by updateNutritionValues; logFood shows a toast instead of posting while
     * this is still null.
     */
    private FoodItems foodGlobal;

    /**
     * Daily targets from fetchNutritionTargets; while one stays null, its percentage is shown as 0
     * instead of being divided by it.
     */
    private Float tCalories;
    private Float tCarb;
    private Float tProtein;
    private Float tFat;
    private String nutritionIdFromPlan;
    /**
     * Every food row from the details response, one per measurement description;
     * updateNutritionValues searches it by the spinner text.
     */
    private ArrayList<FoodItems> histories = new ArrayList<FoodItems>();
    private final List<String> list = new ArrayList<String>();
    private EditText etMeasurement;
    private TextView tvDayTiming1, tvDayTiming2, tvDayTiming3, tvDayTiming4, tvBenefits, tvDateshow;
    private LinearLayout llButtonsLogs, itemHolderLL;
    /**
     * Posted as the "id" parameter only when postEntry runs in Save mode.
     */
    private String entry_id = "";
    private Button btnSaveData;
    private String foodName;
    /**
     * Set to true by the log-and-more button just before it calls logFood.
     */
    public boolean isLogMoreClicked = false;
    private String benefits = "";
    private String TAG = NutritionLogActivity.class.getSimpleName();
    /**
     * Rounded strings written by updateNutritionValues and read by logFood, so the values posted
     * are the ones last shown on screen.
     */
    private String caloriesToBeSent = "";
    private String carbsToBeSent = "";
    private String proteinToBeSent = "";
    private String fatsToBeSent = "";
    private boolean isFavourite;
    private ImageView ivFavorite, ivDrop;
    private ProgressBar pbNutri;
    private String dateSelected;
    private boolean isEdit;
    /**
     * Set by checkData only in set-plan mode; logFood turns dayTiming into a meal type through
     * CommonUtils.getMealType when the log button reads SetPlan.
     */
    private String dayTiming, option, weekNo, item_no, position;
    /**
     * When non-null the screen is in edit mode: Save button shown, the date range check skipped
     * and the id posted with the entry.
     */
    private String idForEditing;
    private View lineid2;
    /**
     * count makes only the first tap on the quantity field move the cursor; counter counts spinner
     * selections so the quantity tooltip shows on the second; check counts breakfast taps during
     * the tutorial.
     */
    private int count = 0, counter = 1, check = 1;
    public TourGuide mTutorialHandler;
    private Context context;

    /**
     * Binds every widget used later, so it must run before setListeners and any other view access
     * in onCreate; the quantity field gets a DecimalDigitsInputFilter, so typed text is filtered
     * before updateNutritionValues parses it.
     */
    void findViews() {
        foodNameLabel = findViewById(R.id.title);
        spinner = findViewById(R.id.spinner);
        editText1 = findViewById(R.id.editText);
        editText1.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
        editTextDate = findViewById(R.id.date1);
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
        pbNutri = findViewById(R.id.pbNutri);

    }

    /**
     * Sends the four meal-time labels and the favourite icon to this activity's onClick(View),
     * where they are told apart by view id.
     */
    private void setListeners() {
        tvDayTiming1.setOnClickListener(this);
        tvDayTiming2.setOnClickListener(this);
        tvDayTiming3.setOnClickListener(this);
        tvDayTiming4.setOnClickListener(this);
        ivFavorite.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before findViews, and context must be
        // assigned before any CommonUtils call that reads preferences.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_nutrition_dialog);
        context = this;
        isEdit = CommonUtils.getPreferencesBoolean(context, "is_edit");
        findViews();
        setListeners();

        // Defaults to today in dd-MMM-yyyy, the same pattern logFood later parses, so an untouched
        // date still converts.
        editTextDate.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the id of this date field under "edittext" and 0 under
                // "textview" in its arguments.
                FragmentManager manager = getFragmentManager();
                DatePickerFragment2 fragment = new DatePickerFragment2();
                Bundle b = new Bundle();
                b.putInt("edittext", R.id.date1);
                b.putInt("textview", 0);
                fragment.setArguments(b);
                fragment.show(manager, "datePicker");
            }
        });

        // Starts empty and is filled only by fetchFoodDetails, one entry per measurement
        // description.
        spinnerAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item5) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);


                if (position == getCount()) {
                    ((TextView) v.findViewById(android.R.id.text1)).setVisibility(View.GONE);
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount()));
                }

                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        spinner.setAdapter(spinnerAdapter);
        // Each selection, including the ones the code makes with setSelection, recalculates the
        // totals when the input is valid.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    // counter goes up on every selection while the tutorial flag is set, so the
                    // quantity tooltip shows only on the second one.
                    if (counter == 2) {
                        try {
                            // cleanUp sits in a try/catch so that a failure there, a null handler
                            // included, still lets the next tooltip step run.
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if (mTutorialHandler != null)
                        mTutorialHandler.setToolTip(new ToolTip()
                                .setDescription("Select the quantity from here")
                                .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)).playOn(editText1);
                    }
                    counter++;
                }
                // Recalculates only when both a quantity and a measurement are present.
                if (isInputValid()) {
                    updateNutritionValues();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // When nothing is selected during the tutorial, the tooltip points at the quantity
                // field straight away.
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    try {
                        mTutorialHandler.cleanUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mTutorialHandler != null)
                    mTutorialHandler.setToolTip(new ToolTip()
                            .setDescription("Select the quantity from here")
                            .setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL)).playOn(editText1);
                }
            }
        });


        // The extras carry the food identity, the prefill values, the meal time, the date and the
        // edit id read below.
        Bundle bundle = this.getIntent().getExtras();

        nutritionIdFromPlan = bundle.getString("nutrition_id");
        foodName = bundle.getString("name");
        id1 = bundle.getString("id");
        measurement = bundle.getString("measurement");
        units = bundle.getString("units");
        // A missing isFavorite extra counts as "0"; the server's is_favorite replaces this once
        // the details load.
        isFavourite = CommonUtils.isFavorite(bundle.getString("isFavorite", "0"));
        bundle.getString("fromWhere", "no");

        editText1.setSelection(editText1.length());
        bundle.getString("DAY_TIMING");

        // Matched case-insensitively, so "Lunch" selects the second label; a missing dayTiming
        // extra makes equalsIgnoreCase throw, which is caught, and no label is selected.
        try {
            if (bundle.getString("dayTiming").equalsIgnoreCase("BreakFast")) {
                setAllTvsUnselected();
                setTvSelected(tvDayTiming1);
            } else if (bundle.getString("dayTiming").equalsIgnoreCase("lunch")) {
                setAllTvsUnselected();
                setTvSelected(tvDayTiming2);
            } else if (bundle.getString("dayTiming").equalsIgnoreCase("snacks")) {
                setAllTvsUnselected();
                setTvSelected(tvDayTiming3);
            } else if (bundle.getString("dayTiming").equalsIgnoreCase("dinner")) {
                setAllTvsUnselected();
                setTvSelected(tvDayTiming4);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Converts a yyyy-MM-dd date from the caller into the dd-MMM-yyyy display form; on a parse
        // error dateSelected stays unset.
        if (bundle.getString("date") != null) {
            try {
                dateSelected = CommonUtils.convertDateFormat3(bundle.getString("date"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        idForEditing = bundle.getString("idForEditing");
        // Starts the loading chain; the food details are requested from inside this call's
        // response handler.
        fetchNutritionTargets();

        if (!isFavourite) {
            setImageForFavorite("0");
        } else {
            setImageForFavorite("1");
        }

        foodNameLabel.setText(foodName);

        // During the tutorial each tap clears the quantity so that new typing triggers the next
        // step.
        editText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                    editText1.setText("");
                }
                // Only the first tap moves the cursor to the end; later taps leave it where the
                // user put it.
                if (count == 0) {
                    editText1.setSelection(editText1.getText().toString().length());
                    count++;
                }
            }
        });
        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Work is done after the edit completes, so the text read here is the final quantity.
            @Override
            public void afterTextChanged(Editable editable) {
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {

                    // Once any quantity is typed in the tutorial, the keyboard is hidden and the
                    // tooltip moves to the breakfast label.
                    if (editText1.getText().toString().length() > 0) {

                        try {
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        CommonUtils.hideSoftKeyboard(NutritionLogActivity.this);
                        if (mTutorialHandler != null)
                        mTutorialHandler.setToolTip(new ToolTip()
                                .setDescription("Select Meal Time, In this tutorial you can only select breakfast")
                                .setGravity(Gravity.BOTTOM | Gravity.RIGHT)).setOverlay(new Overlay().setStyle(Overlay.Style.ROUNDED_RECTANGLE)).playOn(tvDayTiming1);


                    }

                }

                // Recalculates on every edit, including the setText made by the details prefill.
                if (isInputValid()) {
                    updateNutritionValues();
                }
            }
        });

        // Edit mode shows only the Save button; a new entry shows the Log and Log-and-more pair
        // instead.
        if (idForEditing != null) {
            btnSaveData.setVisibility(View.VISIBLE);
            llButtonsLogs.setVisibility(View.GONE);
            btnSaveData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes -1 as throughPosition, as every log path in this class does.
                    logFood(-1);
                }
            });
        } else {
            btnSaveData.setVisibility(View.GONE);
            llButtonsLogs.setVisibility(View.VISIBLE);
            logButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches log the food; the tutorial branch first removes the tooltip
                    // overlay.
                    if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                        try {
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        logFood(-1);
                    } else {
                        logFood(-1);
                    }

                }
            });
            logAndMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's label picks the action: any label other than "Cancel" logs with
                    // isLogMoreClicked set, while "Cancel" returns to NutritionMain2 with
                    // FLAG_ACTIVITY_CLEAR_TOP and closes this screen.
                    if (!logAndMoreButton.getText().toString().equalsIgnoreCase("Cancel")) {
                        isLogMoreClicked = true;
                        logFood(-1);
                    } else {
                        Intent intent = new Intent(context, NutritionMain2.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }

        // The measurement field works as a trigger that shows the spinner and opens its dropdown.
        etMeasurement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.setVisibility(View.VISIBLE);
                spinner.performClick();
            }
        });

        // A tap on the button container removes any tutorial overlay.
        llButtonsLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    mTutorialHandler.cleanUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // benefits is still empty at this point; the real text is set when the details response
        // arrives.
        tvBenefits.setText(benefits);
    }

    /**
     * Switches to set-plan mode when the fromSetPan preference equals "1" ignoring case, copying
     * the plan slot preferences into strings; hiding the date field makes editTextDate.isShown()
     * false, so logFood skips its date range check, and the "SetPlan" label is what logFood checks
     * to pick the plan path.
     */
    private void checkData() {
        String currentActivityFlag = CommonUtils.getPreferencesString(context, "fromSetPan");

        if (currentActivityFlag != null && currentActivityFlag.length() > 0
                && currentActivityFlag.equalsIgnoreCase("1")) {

            dayTiming = CommonUtils.getPreferencesInt(context, "newDayTime") + "";
            option = CommonUtils.getPreferencesInt(context, "newOption") + "";
            weekNo = CommonUtils.getPreferencesInt(context, "newWeek") + "";
            item_no = CommonUtils.getPreferencesInt(context, "newItemNo") + "";
            position = CommonUtils.getPreferencesString(context, "positionWeek");

            logButton.setText("SetPlan");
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
     * Maps 1 to 4 onto the four meal labels, and any other value onto the first; performClick goes
     * through onClick, so the tutorial rules there apply too.
     */
    private void getDaySelected(int day) {
        switch (day) {
            case 1:
                tvDayTiming1.performClick();
                break;
            case 2:
                tvDayTiming2.performClick();
                break;
            case 3:
                tvDayTiming3.performClick();
                break;
            case 4:
                tvDayTiming4.performClick();
                break;
            default:
                tvDayTiming1.performClick();
                break;
        }
    }

    /**
     * GETs the food's rows from LIST_FOOD_DETAILS_API + id + "/" + userSelected; the progress
     * dialog is dismissed in getHeaders, which Volley calls while preparing the request, so it
     * closes before the response arrives.
     */
    void fetchFoodDetails(String id) {
        String url = RequestURL.LIST_FOOD_DETAILS_API + id + "/" + CommonUtils.getPreferencesString(context, "userSelected");
        CommonUtils.showProgressDialog(context);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(context, response);

                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();

                                ResponseParser rp = gson.fromJson(response, ResponseParser.class);
                                // Nothing changes unless at least one food row came back; a null
                                // is_favorite would throw below and fall to the catch.
                                if (rp != null && rp.fooditems != null && rp.fooditems.size() > 0) {
                                    list.clear();
                                    if (rp.is_favorite.equalsIgnoreCase("1")) {
                                        isFavourite = true;
                                        ivFavorite.setImageResource(R.mipmap.heart_sel);
                                    } else {
                                        isFavourite = false;
                                        ivFavorite.setImageResource(R.mipmap.heart_unsel);
                                    }

                                    // Each row adds its measurement_description to the spinner and
                                    // its object to histories; benefits ends up holding the last
                                    // row's value.
                                    for (int iii = 0; iii < rp.fooditems.size(); iii++) {
                                        benefits = rp.fooditems.get(iii).benefits;
                                        spinnerAdapter.add(rp.fooditems.get(iii).measurement_description);
                                        histories.add(rp.fooditems.get(iii));
                                    }
                                    spinnerAdapter.notifyDataSetChanged();
                                    // Selects the first measurement and shows its totals at once,
                                    // before any prefill is applied.
                                    if (spinnerAdapter.getCount() > 0) {
                                        spinner.setSelection(0);
                                        updateNutritionValues();
                                    }
                                    if (!TextUtils.isEmpty(benefits)) {
                                        tvBenefits.setText(benefits);
                                    }
                                    // Prefill restores the caller's measurement and quantity; the
                                    // setText fires the TextWatcher, which recalculates for the
                                    // restored values.
                                    if (units != null) {
                                        int pos = spinnerAdapter.getPosition(measurement);
                                        spinner.setSelection(pos);
                                        editText1.setText(units);
                                        editText1.setSelection(editText1.getText().toString().length());
                                    }
                                    // In edit mode the date field shows the caller's date, passed
                                    // through CommonUtils.getValueParsedInt.
                                    if (idForEditing != null) {
                                        editTextDate.setText(CommonUtils.getValueParsedInt(dateSelected));
                                    }

                                }
                            } else {
                                CommonUtils.showToast(context,
                                        context.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                            CommonUtils.disMissProgressDialog(context);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        CommonUtils.handleResponseFailure(context, error);

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                CommonUtils.disMissProgressDialog(context);
                return headerParams;
            }
        };

        // Each attempt waits up to 5000 ms, with 2 retries at Volley's default backoff multiplier.
        int socketTimeout = 5 * 1000;// 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Scales the chosen row to the typed quantity: each nutrient is divided by the row's
     * number_of_units and multiplied by the quantity. Example: units "1", calories "52", quantity
     * 2 gives 104 calories, and with a calorie target of 2000 the share is 104 * 100 / 2000 = 5.2
     * percent. A quantity that does not parse counts as 0, so every value shows 0.
     */
    void updateNutritionValues() {
        float qty;
        try {
            qty = Float.parseFloat(editText1.getText().toString());
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
            qty = 0;
        }
        // This local shadows the measurement field, which keeps its intent value for the prefill.
        String measurement = "";
        if (spinner.getSelectedItem() != null) {
            measurement = spinner.getSelectedItem().toString();
        }
        // Uses the first row whose description equals the spinner text exactly; the break stops
        // the loop after that match.
        for (FoodItems i : histories) {
            if (!measurement.equals(i.measurement_description)) {
                continue;
            }

            // Writes the current meal time and date into the shared row object itself.
            i.daytiming = getDayTimingSelected();
            i.entry_date = editTextDate.getText().toString();
            float unit = CommonUtils.parseFloat(i.number_of_units);

            float calories = (CommonUtils.parseFloat(i.calories) / unit) * qty;
            float caloriesRda = tCalories != null ? (calories * 100) / tCalories : 0;

            float carbs = CommonUtils.parseFloat(i.carbohydrate) / unit * qty;

            float fats = CommonUtils.parseFloat(i.fat) / unit * qty;

            float proteins = CommonUtils.parseFloat(i.protein) / unit * qty;

            float carbsRda = tCarb != null ? (carbs * 100) / tCarb : 0;
            float proteinsRda = tProtein != null ? (proteins * 100) / tProtein : 0;
            float fatRda = tFat != null ? (fats * 100) / tFat : 0;

            // These strings are displayed and also kept for logFood, so the posted numbers match
            // the screen.
            caloriesToBeSent = CommonUtils.getRoundOfValue(calories);
            carbsToBeSent = CommonUtils.getRoundOfValue(carbs);
            proteinToBeSent = CommonUtils.getRoundOfValue(proteins);
            fatsToBeSent = CommonUtils.getRoundOfValue(fats);

            calText.setText(caloriesToBeSent);
            carbsText.setText(carbsToBeSent + "g");
            proteinText.setText(proteinToBeSent  + "g");
            fatText.setText(fatsToBeSent + "g");

            calRdaText.setText(CommonUtils.getRoundOfValue(caloriesRda) + "%");
            carbsRdaText.setText(CommonUtils.getRoundOfValue(carbsRda) + "%");
            proteinRdaText.setText(CommonUtils.getRoundOfValue(proteinsRda) + "%");
            fatRdaText.setText(CommonUtils.getRoundOfValue(fatRda) + "%");

            // Fixed fill colours for the four percentage badges, set again on every recalculation.
            calRdaText.setSolidColor("#3baad9");

            carbsRdaText.setSolidColor("#ffaaa2");


            proteinRdaText.setSolidColor("#ff877c");
            fatRdaText.setSolidColor("#ffb9b3");


            // Records the matched row for logFood; if nothing matches, foodGlobal keeps its
            // previous value.
            foodGlobal = i;
            break;
        }
    }

    /**
     * GETs the user's targets from TARGET_API + userSelected + "/0/0"; as in fetchFoodDetails, the
     * dialog is dismissed in getHeaders.
     */
    void fetchNutritionTargets() {
        String url = RequestURL.TARGET_API + CommonUtils.getPreferencesString(context, "userSelected")
                + "/" + "0" + "/" + "0";
        CommonUtils.showProgressDialog(context);
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The details request is sent first on any successful response, even an
                        // empty or unparsable one, so the food still loads without targets; on a
                        // network error it is not sent.
                        fetchFoodDetails(id1);

                        try {
                            if (response != null && response.toString().trim().length() > 0) {

                                Gson gson = new Gson();
                                ResponseParser rp = gson.fromJson(response, ResponseParser.class);

                                // Only the first target entry is read; the four targets stay null
                                // when the list is empty.
                                if (rp != null && rp.nutrition_target != null && rp.nutrition_target.size() > 0
                                        && rp.nutrition_target.get(0) != null) {

                                    String cal = rp.nutrition_target.get(0).calories;
                                    String carb = rp.nutrition_target.get(0).carbohydrate;
                                    String fat = rp.nutrition_target.get(0).fat;
                                    String pro = rp.nutrition_target.get(0).protein;
                                    tProtein = CommonUtils.parseFloat(pro);
                                    tFat = CommonUtils.parseFloat(fat);
                                    tCalories = CommonUtils.parseFloat(cal);
                                    tCarb = CommonUtils.parseFloat(carb);

                                }
                            } else {
                                CommonUtils.showToast(context,
                                        context.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        CommonUtils.handleResponseFailure(context, error);

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                CommonUtils.disMissProgressDialog(context);
                return headerParams;
            }
        };

        int socketTimeout = 5 * 1000;// 5 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(postRequest);
    }

    /**
     * Returns false when the quantity text is empty or when the spinner has no selection or an
     * empty one; otherwise true.
     */
    Boolean isInputValid() {
        if (editText1.getText() == null && editText1.getText().toString() == null ||
                editText1.getText().toString().equalsIgnoreCase("")|| spinner.getSelectedItem() == null ||
                spinner.getSelectedItem().toString() == null ||
                spinner.getSelectedItem().toString().equalsIgnoreCase("")) {
            return false;
        }
        return true;
    }

    /**
     * "1" in any case marks the food as a favourite with the filled heart; any other value clears
     * it.
     */
    private void setImageForFavorite(String is_favorite) {
        if (is_favorite.equalsIgnoreCase("1")) {
            isFavourite = true;
            ivFavorite.setImageResource(R.mipmap.heart_sel);
        } else {
            isFavourite = false;
            ivFavorite.setImageResource(R.mipmap.heart_unsel);
        }
    }

    @Override
    public void onClick(View v) {
        // The four meal labels behave as an exclusive group: all are cleared, then the tapped one
        // is marked.
        switch (v.getId()) {
            case R.id.tvDayTiming1:
                if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {


                    // While the tutorial flag is set, only the second breakfast tap selects
                    // breakfast and points the tooltip at the log button; other taps only raise
                    // check.
                    if (check == 2) {

                        try {
                            mTutorialHandler.cleanUp();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        setAllTvsUnselected();
                        setTvSelected(tvDayTiming1);
                        if (mTutorialHandler != null)
                        mTutorialHandler.setToolTip(new ToolTip()
                                .setDescription("Log your food here")
                                .setGravity(Gravity.TOP | Gravity.RIGHT)).setOverlay(new Overlay().setStyle(Overlay.Style.CIRCLE)).playOn(logButton);

                    }
                    check++;


                } else {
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
            case R.id.ivFavorite:
                // The icon is swapped for a spinner until the callback restores it with the state
                // the server returned.
                pbNutri.setVisibility(View.VISIBLE);
                ivFavorite.setVisibility(View.GONE);

                if (!isFavourite) {
                    // Adds the favourite when it is not one yet; otherwise removes it through
                    // REMOVE_FAVOURITE_API + id1 + "/" + userSelected.
                    CommonUtils.favorite(context, id1, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            pbNutri.setVisibility(View.GONE);
                            ivFavorite.setVisibility(View.VISIBLE);
                            setImageForFavorite(result);
                        }
                    });
                } else {
                    CommonUtils.unFavorite(context, RequestURL.REMOVE_FAVOURITE_API + id1 + "/" + CommonUtils.getPreferencesString(context, "userSelected"),
                            new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String result) {
                                    pbNutri.setVisibility(View.GONE);
                                    ivFavorite.setVisibility(View.VISIBLE);
                                    setImageForFavorite(result);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Reads the selection back from the label text colours: a label whose colour equals
     * toolbarColor gives its trimmed, lowercased text, and each unselected label passes on the
     * value before it, so the last selected label wins. The third label gets "s" appended. With
     * none selected the result is an empty string.
     */
    private String getDayTimingSelected() {

        String s1, s2, s3, s4;
        s1 = "";
        s2 = "";
        s3 = "";
        s4 = "";

        if (tvDayTiming1.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            s1 = tvDayTiming1.getText().toString().trim().toLowerCase();

        }
        if (tvDayTiming2.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            s2 = tvDayTiming2.getText().toString().trim().toLowerCase();

        } else {
            s2 = s1;

        }
        if (tvDayTiming3.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            s3 = tvDayTiming3.getText().toString().trim().toLowerCase() + "s";
        } else {
            s3 = s2;

        }
        if (tvDayTiming4.getTextColors().getDefaultColor() == context.getResources().getColor(R.color.toolbarColor)) {
            s4 = tvDayTiming4.getText().toString().trim().toLowerCase();
        } else {
            s4 = s3;

        }



        return s4;
    }


    /**
     * Must run before setTvSelected so that exactly one label has the selected colour that
     * getDayTimingSelected looks for.
     */
    private void setAllTvsUnselected() {
        setTvUnSelected(tvDayTiming1);
        setTvUnSelected(tvDayTiming2);
        setTvUnSelected(tvDayTiming3);
        setTvUnSelected(tvDayTiming4);
    }

    private void setTvUnSelected(TextView tvDayTiming) {
        tvDayTiming.setTextColor(context.getResources().getColor(R.color.blackLightText));
        tvDayTiming.setBackground(context.getResources().getDrawable(R.drawable.bg_grey_hollow));
    }

    /**
     * The toolbarColor text colour set here is the only record of the selection that
     * getDayTimingSelected reads.
     */
    private void setTvSelected(TextView tvDayTiming) {
        tvDayTiming.setTextColor(context.getResources().getColor(R.color.toolbarColor));
        tvDayTiming.setBackground(context.getResources().getDrawable(R.drawable.bg_blue_hollow));
    }

    /*post api*/
    void logFood(int throughPosition) {
        // Checks the quantity and the date, then chooses the post mode from the log button's label
        // and passes the totals last computed by updateNutritionValues to postEntry.
        if (foodGlobal != null) {
            String food_id;
            food_id = foodGlobal.fooditem_id;
            // A blank quantity stops the post with a short toast, even though a row is selected.
            String quantity = editText1.getText().toString().trim();
            if (TextUtils.isEmpty(quantity)) {
                CommonUtils.showToastShort(context, "Please enter quantity");
                return;
            }
            // The spinner text is posted as-is; it is the same string updateNutritionValues used
            // to find foodGlobal.
            String measurement_description = spinner.getSelectedItem().toString();
            String daytiming = getDayTimingSelected();
            String calories = caloriesToBeSent;
            String carbohr = carbsToBeSent;
            String prot = proteinToBeSent;
            String fat = fatsToBeSent;
            String date = editTextDate.getText().toString().trim();
            // Converts dd-MMM-yyyy to yyyy/MM/dd for the server; on a parse error the displayed
            // text is used unchanged.
            try {
                date = CommonUtils.convertDateFormat3(date, "dd-MMM-yyyy", "yyyy/MM/dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            long dateInTimeStamp = CommonUtils.convertDateToTimeStamp2(date);
            float currentTimeStamp = CommonUtils.getCurrentTimeStampFloat();

            // Only new entries with a visible date field are range-checked. A date is rejected
            // when it lies after the current timestamp or more than 30 * 24 * 60 * 60 * 3 =
            // 7,776,000 timestamp units before it.
            if (idForEditing == null && editTextDate.isShown()) {
                if (dateInTimeStamp < currentTimeStamp - (30 * 24 * 60 * 60 * 3) || dateInTimeStamp > currentTimeStamp) {
                    CommonUtils.showToast(context, "Please select date from last three months only");
                    return;

                }
            }

            // "SetPlan" posts the meal type derived from checkData's dayTiming; "Save" and every
            // other label post the selected meal label, with the mode string changing which id
            // parameter postEntry sends.
            if (logButton.getText().toString().equalsIgnoreCase("SetPlan")) {
                postEntry(food_id, quantity, measurement_description,
                        CommonUtils.getMealType(CommonUtils.parseInt(dayTiming))
                        , calories, carbohr, prot, fat, date, throughPosition, "SetPlan");
            } else {
                if (logButton.getText().toString().equalsIgnoreCase("Save")) {
                    postEntry(food_id, quantity, measurement_description,
                            daytiming, calories, carbohr, prot, fat, date, throughPosition, "Save");
                } else {
                    postEntry(food_id, quantity, measurement_description,
                            daytiming, calories, carbohr, prot, fat, date, throughPosition, "fromLog");
                }
            }

        } else {

            // Reached when no measurement row was ever matched, for example before the details
            // load.
            CommonUtils.showToast(context, "Please select Measurement type");
        }
    }

    /**
     * POSTs the entry as form parameters to ADD_ENTRY_API; any successful response shows a toast
     * and closes the screen, and an error is handled and the dialog dismissed, so here the dialog
     * is closed in the callbacks instead of in getHeaders.
     */
    void postEntry(String foodId, String quantity, String desc, String time,
                   String cal, String carb, String proein, String fat, String date, int throughNutritionPlan, String fromSetMeal) {
        String url = RequestURL.ADD_ENTRY_API;
        CommonUtils.showProgressDialog(context);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.disMissProgressDialog(context);
                        Toast.makeText(context, "Post added successfully", Toast.LENGTH_LONG).show();
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(context, error);
                        CommonUtils.disMissProgressDialog(context);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A coach posts on behalf of the selected user, whose id is sent as user_id.
                if (CommonUtils.getPreferencesBoolean(context, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(context, "userSelected"));
                }
                params.put("fooditem_id", foodId);
                // Save mode sends entry_id as "id"; every other mode sends the intent's food id as
                // food_id.
                if (fromSetMeal.equalsIgnoreCase("save")) {
                    params.put("id", entry_id);
                } else {
                    params.put("food_id", id1);
                }
                params.put("quantity", quantity);
                params.put("measurement_description", desc);
                params.put("daytiming", time.toLowerCase());
                params.put("calories", cal);
                params.put("carbohydrate", carb);
                params.put("protein", proein);
                params.put("fat", fat);
                params.put("entry_date", date);
                // In edit mode "id" is set to idForEditing, replacing any entry_id put under the
                // same key above.
                if (idForEditing != null) {
                    params.put("id", idForEditing);
                }
                // The whole parameter map is logged as JSON before it is returned to Volley.
                CommonUtils.printLog(TAG, "Request ============= " + new Gson().toJson(params));

                return params;
            }
        };
        // Queued through VolleySingleton with the application context, unlike the GET requests,
        // which use AppController's queue.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);

    }

    /**
     * Falls back to the default back behaviour, which closes this screen without posting.
     */
    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }

    /**
     * Required by AdapterClickListener; nothing in this screen reacts to a position click.
     */
    @Override
    public void onClick(int position) {

    }
}

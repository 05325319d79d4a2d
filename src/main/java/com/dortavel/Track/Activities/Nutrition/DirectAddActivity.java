/*
 * Lets the user either log a self-described food item or suggest a food name, chosen by the
 * "from_search" intent extra. The value "dfoodadd" shows every entry row and labels the action
 * "Log Food"; any other value hides them and labels it "Send Suggestion". On click,
 * checkVAlidation reads that label to pick postData, which sends the full nutrition entry, or
 * sendData, which sends the name only. Both send a Volley POST with the stored bearer token and
 * add user_id for coaches. On success both save the shown date under "DATE" and return to
 * NutritionMain2. The date field is filled from shared preferences at start and changed through a
 * DatePickerFragment.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

public class DirectAddActivity extends BaseActivity2 {

    private Spinner chooseSpinner;
    private EditText etNumberOfUnit, etVolume, etWeight, etMeasurmentType, etCalo, etCarbo, etProt, etFat,
            et_datepicker;
    private String TAG = DirectAddActivity.class.getSimpleName();
    private TextView tv_log, tvMeasurment, tvFoodName;
    private EditText etFoodName;
    /**
     * The activity itself, used for preferences, toasts and dialogs, including inside the Volley
     * callbacks.
     */
    private Context mContext;
    /**
     * Rows shown or hidden together by checkData; only the log form shows them.
     */
    private TableRow trUnit, trUnitType, trIntensity, trCal, trPro, trCarbo, trFat, trDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_add);
        mContext = DirectAddActivity.this;
        // initViews must run first, because setListeners, checkData and setSpinnerData all use the
        // views it looks up.
        initViews();
        setListeners();
        checkData();
        setSpinnerData();

        // If the "direct" preference is "direct", the stored yyyy-MM-dd "dateSelected" is shown as
        // dd-MMM-yyyy. If it is "main", today's date is shown. Any other value shows today's date
        // and stores "direct", so the next launch takes the first branch.
        if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("direct")) {
            // Stays null if parsing fails, and setText(null) then leaves the date field empty.
            String convertedDate = null;
            try {
                convertedDate = CommonUtils.convertDateFormat3(CommonUtils.getPreferencesString(mContext, "dateSelected"), "yyyy-MM-dd", "dd-MMM-yyyy");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            et_datepicker.setText(convertedDate);
        } else if (CommonUtils.getPreferencesString(mContext, "direct").equalsIgnoreCase("main")) {
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
        } else {
            et_datepicker.setText(CommonUtils.getCurrentDate("dd-MMM-yyyy"));
            CommonUtils.savePreferencesString(mContext, "direct", "direct");
        }

    }

    private void checkData() {
        // Only "dfoodadd" (any letter case) opens the full log form. The label set below is what
        // checkVAlidation later tests, so the two strings must change together.
        if (getIntent().getStringExtra("from_search").equalsIgnoreCase("dfoodadd")) {
            CommonUtils.setToolbar(this, "Add own food item");
            trUnit.setVisibility(View.VISIBLE);
            // With more fields after the name, the keyboard offers "next"; in the suggestion form
            // the name is the only field, so it offers "done" instead.
            etFoodName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            trUnitType.setVisibility(View.VISIBLE);
            trIntensity.setVisibility(View.VISIBLE);
            trCal.setVisibility(View.VISIBLE);
            trPro.setVisibility(View.VISIBLE);
            trCarbo.setVisibility(View.VISIBLE);
            trFat.setVisibility(View.VISIBLE);
            trDate.setVisibility(View.VISIBLE);
            tv_log.setText("Log Food");

        } else {
            CommonUtils.setToolbar(this, "Suggest Food");
            tv_log.setText("Send Suggestion");
            etFoodName.setImeOptions(EditorInfo.IME_ACTION_DONE);
            trUnit.setVisibility(View.GONE);
            trUnitType.setVisibility(View.GONE);
            trIntensity.setVisibility(View.GONE);
            trCal.setVisibility(View.GONE);
            trPro.setVisibility(View.GONE);
            trCarbo.setVisibility(View.GONE);
            trFat.setVisibility(View.GONE);
            trDate.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        etFoodName = (EditText) findViewById(R.id.etFoodName);
        etNumberOfUnit = (EditText) findViewById(R.id.etNumberOfUnit);
        etVolume = (EditText) findViewById(R.id.etVolume);
        et_datepicker = (EditText) findViewById(R.id.et_datepicker);
        etWeight = (EditText) findViewById(R.id.etWeight);
        etMeasurmentType = (EditText) findViewById(R.id.etMeasurmentType);
        etCalo = (EditText) findViewById(R.id.etCalo);
        etCarbo = (EditText) findViewById(R.id.etCarbo);
        etProt = (EditText) findViewById(R.id.etProt);
        etFat = (EditText) findViewById(R.id.etFat);
        tv_log = (TextView) findViewById(R.id.tv_log);
        tvMeasurment = (TextView) findViewById(R.id.tvMeasurment);
        tvFoodName = (TextView) findViewById(R.id.tvFoodName);
        chooseSpinner = (Spinner) findViewById(R.id.chooseSpinner);

        trUnit = (TableRow) findViewById(R.id.trUnit);
        trUnitType = (TableRow) findViewById(R.id.trUnitType);
        trIntensity = (TableRow) findViewById(R.id.trIntensity);
        trCal = (TableRow) findViewById(R.id.trCal);
        trPro = (TableRow) findViewById(R.id.trPro);
        trCarbo = (TableRow) findViewById(R.id.trCarbo);
        trFat = (TableRow) findViewById(R.id.trFat);
        trDate = (TableRow) findViewById(R.id.trDate);

        // Html.fromHtml renders the asterisk in colour to mark the field as required.
        tvFoodName.setText(Html.fromHtml("Food Name <font color=#ff877c> * </font>"));
        tvMeasurment.setText(Html.fromHtml("Choose Meal Time <font color=#ff877c> * </font>"));

    }

    @Override
    protected void setListeners() {
        // Both views route to this activity's onClick, which dispatches by view id.
        tv_log.setOnClickListener(this);
        et_datepicker.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_log:
                checkVAlidation();
                break;
            case R.id.et_datepicker:
                ChooseDatePicker();
                break;
        }
    }

    /**
     * The fragment is given the target EditText's view id under "edittext" rather than a
     * reference, and 0 under "textview". It is shown through the framework FragmentManager from
     * getFragmentManager.
     */
    private void ChooseDatePicker() {
        FragmentManager manager = getFragmentManager();
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt("edittext", R.id.et_datepicker);
        args.putInt("textview", 0);
        datePickerFragment.setArguments(args);
        datePickerFragment.show(manager, "datePicker");
    }

    private void checkVAlidation() {
        // Chooses the path by the button text that checkData set, not by the intent extra.
        if (tv_log.getText().toString().equalsIgnoreCase("Log Food")) {
            if (etFoodName.getText().toString().isEmpty()) {
                etFoodName.setError("Please Enter Food Name");
            } else if (chooseSpinner.getSelectedItem().toString().isEmpty()) {
                CommonUtils.showToast(mContext, "Please select Meal Timing");
            } else {
                postData();
            }
        } else {
            if (etFoodName.getText().toString().isEmpty()) {
                etFoodName.setError("Please Enter Food Name");
            } else {
                sendData();
            }
        }

    }

    private void postData() {
        // Unlike sendData, this request shows no progress dialog.
        String urlName = RequestURL.DIRECT_ADD_NUTRITION;
        StringRequest postRequest = new StringRequest(Request.Method.POST, urlName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.showToast(mContext, "Successful");
                        Intent i = new Intent(mContext, NutritionMain2.class);
                        // Stores the displayed dd-MMM-yyyy text under "DATE" before NutritionMain2
                        // starts.
                        CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                        // If NutritionMain2 is already in the back stack, the activities above it
                        // are cleared. finish() then also removes this screen.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The token is read from "tokenAuth" each time Volley builds the headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A coach sends the "userSelected" preference as user_id, so the entry is logged
                // for that user; otherwise no user_id is sent.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }

                String convertedDate = null;
                try {
                    // The displayed dd-MMM-yyyy text becomes yyyy/MM/dd for the server. On a parse
                    // failure, entry_date is left out.
                    convertedDate = CommonUtils.convertDateFormat3(et_datepicker.getText().toString(), "dd-MMM-yyyy", "yyyy/MM/dd");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Optional fields are sent as typed text and only when non-empty. For example,
                // calories "250" is sent as "250", while a blank carbs field leaves "carbohydrate"
                // out entirely.
                if (!etNumberOfUnit.getText().toString().isEmpty()) {
                    params.put("quantity", etNumberOfUnit.getText().toString());
                }
                if (!etMeasurmentType.getText().toString().isEmpty()) {
                    params.put("measurement_description", etMeasurmentType.getText().toString());
                }
                // Always sent, in lower case; for example, "Breakfast" becomes "breakfast".
                params.put("daytiming", chooseSpinner.getSelectedItem().toString().toLowerCase());
                if (!etCalo.getText().toString().isEmpty()) {
                    params.put("calories", etCalo.getText().toString());
                }
                if (!etCarbo.getText().toString().isEmpty()) {
                    params.put("carbohydrate", etCarbo.getText().toString());
                }

                if (!etProt.getText().toString().isEmpty()) {
                    params.put("protein", etProt.getText().toString());
                }
                if (!etFat.getText().toString().isEmpty()) {
                    params.put("fat", etFat.getText().toString());
                }
                if (convertedDate != null) {
                    params.put("entry_date", convertedDate);
                }
                // Always sent; checkVAlidation has already rejected an empty name before this
                // request is built.
                params.put("direct_add_food_name", etFoodName.getText().toString());
                // Logs the request parameters as a JSON object under this class's tag.
                CommonUtils.printLog(TAG, "Request ============= " + new Gson().toJson(params));
                return params;
            }
        };
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(postRequest);
    }

    private void setSpinnerData() {

        // The items are added in order, giving positions 0 to 3: Breakfast, Lunch, Snacks, Dinner.
        // A Spinner selects position 0 by default, so Breakfast is preselected.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item7) {

            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                int count = getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }

        };
        adapter.add("Breakfast");
        adapter.add("Lunch");
        adapter.add("Snacks");
        adapter.add("Dinner");
        chooseSpinner.setAdapter(adapter);
        // The selection is read directly in checkVAlidation and getParams when needed, so these
        // callbacks do nothing.
        chooseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Sends only the food name as a suggestion. The progress dialog shown here is dismissed on
     * both the success and the error path.
     */
    private void sendData() {
        String urlName = RequestURL.SUGGESTED_ADD_NUTRITION;
        CommonUtils.showProgressDialog(mContext);
        StringRequest postRequest = new StringRequest(Request.Method.POST, urlName,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Toast.makeText(mContext, "Successfull", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(mContext, NutritionMain2.class);
                        // Saves the date text as postData does, even though the suggestion form
                        // hides the date row; the field still holds the value set in onCreate.
                        CommonUtils.savePreferencesString(mContext, "DATE", et_datepicker.getText().toString());
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        finish();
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }

                // The hidden rows' fields are not sent; only food_name, plus user_id for a coach,
                // make up the suggestion.
                params.put("food_name", etFoodName.getText().toString());
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(postRequest);
    }

}

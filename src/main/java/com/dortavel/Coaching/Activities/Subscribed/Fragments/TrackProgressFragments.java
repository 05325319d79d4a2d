/*
 * Shows and records one user's daily progress entry (primary and secondary goal status, weight and
 * additional notes) for a chosen day. onCreateView binds the views, sets entryDate to today's
 * yyyy-MM-dd string and calls callApi, whose response fills petrformanceTrackUserList for
 * updateData to render. entryDate is the shared state: the left and right arrows and the date
 * picker change it, and each change calls callApi again. The save action validates the four edit
 * fields, then postProgressData sends the non-empty ones with entryDate and reloads the day.
 * isDateClicked lets afterTextChanged parse only text changes that follow openDatePicker.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.PetrformanceTrackUser;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackProgressFragments extends BaseFragment2 implements TextWatcher {

    private TextView tvPrimar,tvSecondar,tvTrackAll,tvAdditionalGoal,tvWeightGoal,tvPrimaryGoal,tvSecondajGoal;
    private Context mContext;
    private ImageView ivLeft,ivRight,ivEditPrimaryGoal,ivEditSecondaryGoal,ivEditWeight,ivAdditionalNotes;
    private EditText etDateShown,etPG,etSG,etWG,etANG;
    /**
     * Set only by openDatePicker and cleared by the arrow handlers and afterTextChanged, so
     * afterTextChanged reacts to at most one date-field change per picker opening.
     */
    private boolean isDateClicked;
    /**
     * Holds the date label as it read when the picker was opened.
     */
    private String currentDate;
    /**
     * Day being viewed, as a yyyy-MM-dd string; it goes into the GET query and into the
     * status_date POST parameter.
     */
    private String entryDate;
    /**
     * Records from the last accepted response; updateData reads only its last element.
     */
    private List<PetrformanceTrackUser> petrformanceTrackUserList;

    /**
     * Keeps the host context for toasts, preferences, the input method service and request
     * logging.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The order matters: views must be bound before listeners are attached, the list must
        // exist before a response can fill it, and entryDate must be set before callApi builds its
        // URL from it.
        View v = inflater.inflate(R.layout.track_progress_frag, container, false);
        initViews(v);
        setListeners();
        initilizeList();
        entryDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callApi();
        return v;

    }

    private void initilizeList() {
        petrformanceTrackUserList = new ArrayList<>();
    }

    public void callApi () {
        // Captures the date this request is for, so the listener can tell whether the user has
        // moved to another day since it was sent.
        final String requestDate = entryDate;
        // The URL is the base address followed by entryDate and a user id read from the preference
        // key "0".
        String url = RequestURL.VIEW_PERFORMANCE_NEW + entryDate+"&user_id="+CommonUtils.getPreferencesString(mContext, "0");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Drops a stale response: if the arrows or picker changed entryDate while
                        // this request was in flight, rendering it would show another day's data
                        // under the current label.
                        if(!requestDate.equals(entryDate)) {
                            return;
                        }
                        CommonUtils.printApiLog(mContext, response);
                        // Resets every field before parsing, so a response that fails to parse or
                        // has no records leaves a blank, editable form.
                        clearAllFields();
                        try {
                            petrformanceTrackUserList.clear();
                            if(response !=null && response.trim().length() >0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                // Records are copied only when the parsed list is non-empty;
                                // otherwise the list stays empty and updateData falls back to the
                                // goals stored in preferences.
                                if(responseParser != null && responseParser.performanceTrack.size() > 0) {
                                    petrformanceTrackUserList.addAll(responseParser.performanceTrack);
                                }
                            }else {
                                // An empty body still reaches updateData below, which then shows
                                // the stored goals.
                                CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));
                            }
                            updateData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                })
        {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                // Both requests send the token stored under the preference key "tokenAuth" as a
                // Bearer header.
                headers.put("Authorization","Bearer "+CommonUtils.getPreferencesString(mContext,"tokenAuth"));

                return headers;
            }
        };

        // Waits 5000 ms per attempt and retries up to 2 more times, backing off by the default
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Renders the most recent record. For example, with three records the values come from index
     * 2. Each saved value appears in its read-only text view with an edit icon; each empty value
     * shows its edit field instead.
     */
    private void updateData() {
        if(petrformanceTrackUserList.size() > 0) {
            // The goal titles come from the record itself, while the status text views hold what
            // was recorded for the day.
            tvPrimar.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).primary_goal);
            tvSecondar.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).secondary_goal);
            tvSecondajGoal.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).status_2);
            tvPrimaryGoal.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).status_1);
            tvPrimaryGoal.setVisibility(View.VISIBLE);
            tvWeightGoal.setVisibility(View.VISIBLE);
            tvSecondajGoal.setVisibility(View.VISIBLE);
            tvAdditionalGoal.setVisibility(View.VISIBLE);

            // The edit fields are prefilled with the saved values, so tapping an edit icon lets
            // the user change the current value rather than retype it.
            etWG.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).weight);
            tvWeightGoal.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).weight);

            etANG.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).additional_notes);
            tvAdditionalGoal.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).additional_notes);

            etSG.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).status_2);
            etPG.setText(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).status_1);
            // All edit fields are hidden first; the checks below show one again only when its
            // saved value is empty.
            etPG.setVisibility(View.GONE);
            etWG.setVisibility(View.GONE);
            etSG.setVisibility(View.GONE);
            etANG.setVisibility(View.GONE);
            // No recorded primary status means there is nothing to display or edit, so the input
            // field is shown directly and the icon and text view are hidden.
            if(TextUtils.isEmpty(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).status_1)) {
                ivEditPrimaryGoal.setVisibility(View.GONE);
                tvPrimaryGoal.setVisibility(View.GONE);
                etPG.setVisibility(View.VISIBLE);
            }else {
                ivEditPrimaryGoal.setVisibility(View.VISIBLE);
                tvPrimaryGoal.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).status_2)) {
                ivEditSecondaryGoal.setVisibility(View.GONE);
                tvSecondajGoal.setVisibility(View.GONE);
                etSG.setVisibility(View.VISIBLE);
            }else {
                ivEditSecondaryGoal.setVisibility(View.VISIBLE);
                tvSecondajGoal.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).additional_notes)) {
                ivAdditionalNotes.setVisibility(View.GONE);
                tvAdditionalGoal.setVisibility(View.GONE);
                etANG.setVisibility(View.VISIBLE);
            }else {
                ivAdditionalNotes.setVisibility(View.VISIBLE);
                tvAdditionalGoal.setVisibility(View.VISIBLE);
            }

            // Same rule for weight: an empty value shows etWG for input; otherwise the text view
            // and edit icon are shown.
            if(TextUtils.isEmpty(petrformanceTrackUserList.get(petrformanceTrackUserList.size()-1).weight)) {
                ivEditWeight.setVisibility(View.GONE);
                tvWeightGoal.setVisibility(View.GONE);
                etWG.setVisibility(View.VISIBLE);
            }else {
                ivEditWeight.setVisibility(View.VISIBLE);
                tvWeightGoal.setVisibility(View.VISIBLE);
            }
        }else {
            // No records for the day: goal titles fall back to the values stored under "p_goal"
            // and "s_goal", and the form is left blank for entry.
            tvSecondar.setText(CommonUtils.getPreferencesString(mContext, "s_goal"));
            tvPrimar.setText(CommonUtils.getPreferencesString(mContext, "p_goal"));
            clearAllFields();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews(View v) {
        etDateShown = v.findViewById(R.id.etDateShown1);
        tvAdditionalGoal = v.findViewById(R.id.tvAdditionalGoal);
        tvPrimaryGoal = v.findViewById(R.id.tvPrimaryGoal);
        tvSecondajGoal = v.findViewById(R.id.tvSecondajGoal);
        tvTrackAll = v.findViewById(R.id.tvTrackAll);
        tvPrimar = v.findViewById(R.id.tvPrimar);
        tvSecondar = v.findViewById(R.id.tvSecondar);

        etANG = v.findViewById(R.id.etANG);
        ivEditPrimaryGoal = v.findViewById(R.id.ivEditPrimaryGoal);
        ivEditSecondaryGoal = v.findViewById(R.id.ivEditSecondaryGoal);
        ivEditWeight = v.findViewById(R.id.ivEditWeight);
        ivAdditionalNotes = v.findViewById(R.id.ivAdditionalNotes);
        etWG = v.findViewById(R.id.etWG);
        ivLeft = v.findViewById(R.id.ivLeft);
        tvWeightGoal = v.findViewById(R.id.tvWeightGoal);
        etSG = v.findViewById(R.id.etSG);
        etPG = v.findViewById(R.id.etPG);
        ivRight = v.findViewById(R.id.ivRight);

        // Runs before setListeners attaches the text watcher, so this initial label never reaches
        // afterTextChanged.
        etDateShown.setText("Today, "+CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void setListeners() {
        tvTrackAll.setOnClickListener(this);
        etDateShown.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivEditPrimaryGoal.setOnClickListener(this);
        ivEditSecondaryGoal.setOnClickListener(this);
        ivEditWeight.setOnClickListener(this);
        ivAdditionalNotes.setOnClickListener(this);
        // The same field is both clicked (to open the picker) and watched for text changes (to
        // read the picked date).
        etDateShown.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every edit icon leads to checkVisibility with a key; the key strings must match the
        // branches there, or the tap does nothing.
        switch (v.getId()) {
            case R.id.etDateShown1:
                openDatePicker();
                break;
            case R.id.ivAdditionalNotes:
                checkVisibility("editAdditionalGoal");
                break;
            case R.id.ivEditPrimaryGoal:
                checkVisibility("editPrimaryGoal");
                break;
            case R.id.ivEditSecondaryGoal:
                checkVisibility("editSecondaryGoal");
                break;
            case R.id.ivEditWeight:
                checkVisibility("editWeightGoal");
                break;
            case R.id.ivLeft:
                leftClick();

                break;
            case R.id.ivRight:
                rightClick();
                break;
            case R.id.tvTrackAll:
                validateField();
                break;
        }
    }


    private void openDatePicker() {
        // Arms the text watcher so that the picker's write into the field is parsed as a new date.
        isDateClicked = true;
        currentDate = etDateShown.getText().toString().trim();
        FragmentManager fm = getActivity().getFragmentManager();
        DatePickerFragment dpFragment = new DatePickerFragment();
        Bundle args = new Bundle();
        // The picker receives the id of the field to fill and the pattern to format the date with;
        // afterTextChanged parses the text with this same pattern, so the two must stay in step.
        args.putInt("edittext", R.id.etDateShown1);
        args.putInt("textview", 0);
        args.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        dpFragment.setArguments(args);
        dpFragment.show(fm, "datePicker");
    }

    /**
     * Swaps a read-only value for its edit field: hides the text view, shows the field with the
     * cursor after its existing text, gives it focus and asks for the soft keyboard. The four
     * branches differ only in which views they use.
     */
    private void checkVisibility(String fromScreen) {
        if(fromScreen.equalsIgnoreCase("editPrimaryGoal")) {
            tvPrimaryGoal.setVisibility(View.GONE);
            etPG.performClick();
            etPG.setVisibility(View.VISIBLE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // Moves the cursor to the end of the prefilled value, so typing appends to it.
            etPG.setSelection(etPG.getText().length());
            etPG.requestFocus();
            etPG.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etPG,InputMethodManager.SHOW_IMPLICIT);
        }else if(fromScreen.equalsIgnoreCase("editSecondaryGoal")) {
            tvSecondajGoal.setVisibility(View.GONE);
            etSG.performClick();
            etSG.setVisibility(View.VISIBLE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            etSG.setSelection(etSG.getText().length());
            etSG.requestFocus();
            etSG.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etSG,InputMethodManager.SHOW_IMPLICIT);

        }else if(fromScreen.equalsIgnoreCase("editWeightGoal")) {
            tvWeightGoal.setVisibility(View.GONE);
            etWG.performClick();
            etWG.setVisibility(View.VISIBLE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            etWG.setSelection(etWG.getText().length());
            etWG.requestFocus();
            etWG.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etWG,InputMethodManager.SHOW_IMPLICIT);
        }else if(fromScreen.equalsIgnoreCase("editAdditionalGoal")) {
            tvAdditionalGoal.setVisibility(View.GONE);
            etANG.performClick();
            etANG.setVisibility(View.VISIBLE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            etANG.setSelection(etANG.getText().length());
            etANG.requestFocus();
            etANG.setFocusableInTouchMode(true);
            InputMethodManager inputMethodManager =(InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etANG,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void rightClick() {
        // Clears the flag so that the setText below is not parsed by afterTextChanged as a picked
        // date.
        isDateClicked = false;
        // Forward navigation stops at today: when entryDate already equals today's yyyy-MM-dd
        // string, nothing changes and no request is sent.
        if(!entryDate.equalsIgnoreCase(CommonUtils.getCurrentDate("yyyy-MM-dd"))) {
            entryDate = CommonUtils.addADay(entryDate);
            try {
                // The label drops the year ("EEEE, MMMM dd"), unlike the picker's pattern; a
                // ParseException leaves the old label while the request still uses the new date.
                etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            callApi();

        }
    }

    /**
     * Backward navigation has no lower bound; each tap moves one day earlier and reloads.
     */
    private void leftClick() {
        isDateClicked = false;
        entryDate = CommonUtils.substractADay(entryDate);
        try {
            etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        callApi();
    }

    private void validateField() {
        // At least one of the four inputs must be non-empty. Fields showing a saved value are
        // hidden but still hold that value, so they count here too.
        if(etANG.getText().toString().isEmpty() && etPG.getText().toString().isEmpty() && etSG.getText().toString().isEmpty() && etWG.getText().toString().isEmpty()) {
            CommonUtils.showToast(mContext, "please input details");
        }else {
            postProgressData();
        }

    }

    private void postProgressData() {
        String url = RequestURL.UPDATE_PROGRESS_NOTES;
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed on both success and error, so it never stays
                        // open after the request ends.
                        CommonUtils.disMissProgressDialog(mContext);
                        try {
                            clearAllFields();
                            InputMethodManager keyboard = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // If no view has focus, getCurrentFocus returns null; the exception is
                            // caught, and the finally block still clears the form and reloads.
                            keyboard.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            clearAllFields();
                            // Reloading the same day redraws the saved values in read-only mode.
                            callApi();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                })
        {
            @Override
            public Map<String,String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                headers.put("Authorization","Bearer "+CommonUtils.getPreferencesString(mContext,"tokenAuth"));

                return headers;
            }
            @Override
            protected Map<String, String> getParams() {
                // Only non-empty inputs are sent. For example, if only weight was typed, the body
                // holds weight, user_id and status_date. Prefilled fields that were never opened
                // still hold their saved values, so those are sent again.
                Map<String, String> params = new HashMap<String, String>();
                if(!etPG.getText().toString().isEmpty()) {
                    params.put("status_1", etPG.getText().toString());
                }
                if(!etSG.getText().toString().isEmpty()) {
                    params.put("status_2", etSG.getText().toString());
                }
                if(!etWG.getText().toString().isEmpty()) {
                    params.put("weight", etWG.getText().toString());
                }
                if(!etANG.getText().toString().isEmpty()) {
                    params.put("additional_notes", etANG.getText().toString());
                }
                params.put("user_id",CommonUtils.getPreferencesString(mContext,"0"));
                params.put("status_date",entryDate);

                Log.e("params are",params.toString());
                return params;
            }
        };
        // A timeout of 300000 ms (five minutes) with no retries keeps a slow save to a single
        // request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000,//time to wait
                0,//no retry
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The save goes through VolleySingleton's queue, while callApi uses AppController's.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);


    }
    /**
     * Puts the form in its blank, editable state: all four edit fields are empty and visible, and
     * the read-only text views and edit icons are empty and hidden.
     */
    private void clearAllFields() {

        etANG.setText("");
        etWG.setText("");
        etSG.setText("");
        etPG.setText("");
        tvAdditionalGoal.setText("");
        tvWeightGoal.setText("");
        tvSecondajGoal.setText("");
        tvPrimaryGoal.setText("");
        etANG.setVisibility(View.VISIBLE);
        etSG.setVisibility(View.VISIBLE);
        etWG.setVisibility(View.VISIBLE);
        etPG.setVisibility(View.VISIBLE);
        ivAdditionalNotes.setVisibility(View.GONE);
        ivEditPrimaryGoal.setVisibility(View.GONE);
        ivEditSecondaryGoal.setVisibility(View.GONE);
        ivEditWeight.setVisibility(View.GONE);
        tvPrimaryGoal.setVisibility(View.GONE);
        tvSecondajGoal.setVisibility(View.GONE);
        tvWeightGoal.setVisibility(View.GONE);
        tvAdditionalGoal.setVisibility(View.GONE);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e("val date is",s.toString());
        // The flag is cleared first because the setText calls below fire this watcher again; with
        // the flag already false, those nested calls return without doing anything.
        if(isDateClicked) {
            isDateClicked = false;

            // Copies the picker's text, in its full pattern, before setText replaces the field's
            // content; the later parses rely on this copy.
            String date = s.toString();
            try {
                // Shows the picked date without its year; if the text cannot be parsed with the
                // picker's pattern, the label is emptied.
                etDateShown.setText(CommonUtils.convertDateFormat3(s.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
                etDateShown.setText("");
            }
            try {
                // If this parse fails, entryDate keeps its previous value, and the future-date
                // branch below rebuilds the label from it.
                entryDate = CommonUtils.convertDateFormat3(date, "dd MMM yyyy", "yyyy-MM-dd");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A picked day later than the current time is rejected with a toast, the label is
            // restored from entryDate, and no request is sent.
            if(CommonUtils.convertDateToTimeStamp(date, "EEEE, MMMM dd, yyyy") > CommonUtils.getCurrentTimeStampLong()) {
                CommonUtils.showToast(mContext, "Please select date from last days only");
                try {
                    etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    // A valid past or current day replaces entryDate with its yyyy-MM-dd form and
                    // loads that day; if parsing fails, callApi is skipped.
                    entryDate = CommonUtils.convertDateFormat3(date, "EEEE, MMMM dd, yyyy", "yyyy-MM-dd");
                    callApi();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

/*
 * Shows one week of nutrition progress for the selected user and lets the user post or edit a
 * comment on that week. onCreateView binds the views, sets today as the query date and calls
 * callApi. callApi's response stores the week bounds and refills the lists, then getDataUpdated
 * fills the intake, target and percent views, the per-day list and the comment list. The arrow
 * buttons move the query date just outside the shown week and call callApi again. fromWhere and
 * idComment are shared between onClickEdit and postComment: they pick whether the next post
 * creates a comment or edits one, and a successful post resets them to create mode and reloads the
 * week.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.NutitionTrackAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.CommentNutrition;
import com.dortavel.parser.DayDataNutrition;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.TargetNutrition;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the arrows, spinner trigger and comment controls, and as the
 * AdapterClickListner3 whose onClickEdit puts the comment box into edit mode.
 */
public class NutritionTrackFragmnet extends Fragment implements View.OnClickListener, AdapterClickListner3 {
    private RecyclerView dayItemRLV;
    private Context mContext;
    private Spinner chooseWeekSpinner;
    private EditText et_weekSpinner, etComment;
    private TextView tvCalIntake, tvProtineIntake, tvCarbsIntake, tvFatIntake, tvFruitIntake, tvWaterIntake;
    private TextView tvCalTarget, tvProtineTarget, tvCarbsTarget, tvFatTarget, tvFruitTarget, tvWaterTarget, tvFromDate;
    private TextView tvCalPercent, tvProtinePercent, tvCarbsPercent, tvFatPercent, tvFruitPercent, tvWaterPercent, tvDayAnalysis, tvComment;
    private ImageView ivLeft, ivRight, ivPostComment;
    /**
     * todayDate is the date put into the fetch URL and changes as the user navigates. CurrentDate
     * keeps the real current date and is the upper bound for moving forward. StartDate and EndDate
     * come from the last response. PostDAte is the date comments are posted for; it stays null
     * until a week has loaded, and that blocks posting.
     */
    private String todayDate = "", StartDate, CurrentDate, EndDate, PostDAte;
    private NutitionTrackAdapter nutitionTrackAdapter;
    private List<DayDataNutrition> dayDataNutritions;
    private List<CommentNutrition> commentNutritions;
    private List<TargetNutrition> targetNutritions;
    /**
     * Six per-day targets in a fixed order (calories, protein, carbohydrate, fat, fruit, water),
     * handed to NutitionTrackAdapter on each load.
     */
    private List<String> targetList;
    private Boolean result=false;
    /**
     * Both fields are bound to the same view id, R.id.scrollViewNested.
     */
    private NestedScrollView scrollViewNested,scrollViewNested1;
    private RecyclerView commentRLV;
    private LinearLayout commentholderLL, weekDataHolderLL;
    private CommentTrackAdapter commentTrackAdapter;
    /**
     * "fromFragment" means the next post creates a new comment. Any other value, such as "Adapter"
     * set by onClickEdit, means it edits the comment whose id is in idComment.
     */
    private String fromWhere="fromFragment";
    private String  idComment="";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of these steps matters. initViews must run before the adapter, listener and
        // spinner setup, which use the bound views. initilizeList must run before callApi, because
        // the response handler clears these lists. mContext is already set here because onAttach
        // runs first.
        View view = inflater.inflate(R.layout.nutrition_track_fragmnet, container, false);
        initViews(view);
        setAdapter();
        setListner();
        initilizeList();
        setSpinnerData();
        // Both dates start at today. Only todayDate moves with navigation, so CurrentDate can cap
        // forward movement.
        todayDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        CurrentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callApi();
        return view;
    }

    private void initilizeList() {
        commentNutritions = new ArrayList<>();
        dayDataNutritions = new ArrayList<>();
        targetList = new ArrayList<>();
    }

    private void setListner() {
        et_weekSpinner.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        ivPostComment.setOnClickListener(this);
        etComment.setOnClickListener(this);

    }

    private void setSpinnerData() {
        // Two-entry spinner adapter. Its getView and getCount overrides only defer to the
        // superclass, so the entries display as added.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item10) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);
                int cnt = getCount();
                return view;

            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        dataAdapter.add("Week Summary");
        dataAdapter.add("Day Summary");

        // attaching data adapter to spinner
        chooseWeekSpinner.setAdapter(dataAdapter);
        chooseWeekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 ("Week Summary") shows the weekly totals block and the day-count
                // text. Position 1 ("Day Summary") hides them and shows the per-day list instead.
                if (position == 0) {
                    weekDataHolderLL.setVisibility(View.VISIBLE);
                    dayItemRLV.setVisibility(View.GONE);
                    tvDayAnalysis.setVisibility(View.VISIBLE);

                } else {
                    weekDataHolderLL.setVisibility(View.GONE);
                    dayItemRLV.setVisibility(View.VISIBLE);
                    tvDayAnalysis.setVisibility(View.GONE);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    private void setAdapter() {
        // Both lists scroll vertically. Their adapters are attached later, in getDataUpdated, each
        // time a response arrives.
        dayItemRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        commentRLV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initViews(View view) {
        dayItemRLV = view.findViewById(R.id.dayItemRLV);
        chooseWeekSpinner = view.findViewById(R.id.chooseWeekSpinner);
        et_weekSpinner = view.findViewById(R.id.et_weekSpinner);

        tvCalIntake = view.findViewById(R.id.tvCalIntake);
        tvProtineIntake = view.findViewById(R.id.tvProtineIntake);
        tvCarbsIntake = view.findViewById(R.id.tvCarbsIntake);
        tvFatIntake = view.findViewById(R.id.tvFatIntake);
        tvFruitIntake = view.findViewById(R.id.tvFruitIntake);
        tvWaterIntake = view.findViewById(R.id.tvWaterIntake);

        scrollViewNested1 = view.findViewById(R.id.scrollViewNested);
        tvCalTarget = view.findViewById(R.id.tvCalTarget);
        tvProtineTarget = view.findViewById(R.id.tvProtineTarget);
        tvCarbsTarget = view.findViewById(R.id.tvCarbsTarget);
        tvFatTarget = view.findViewById(R.id.tvFatTarget);
        tvFruitTarget = view.findViewById(R.id.tvFruitTarget);
        tvWaterTarget = view.findViewById(R.id.tvWaterTarget);

        tvCalPercent = view.findViewById(R.id.tvCalPerCent);
        tvProtinePercent = view.findViewById(R.id.tvProtinePerCent);
        tvCarbsPercent = view.findViewById(R.id.tvCarbsPerCent);
        tvFatPercent = view.findViewById(R.id.tvFatPerCent);
        tvFruitPercent = view.findViewById(R.id.tvFruitPerCent);
        tvWaterPercent = view.findViewById(R.id.tvWaterPerCent);

        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvDayAnalysis = view.findViewById(R.id.tvDayAnalysis);
        tvComment = view.findViewById(R.id.tvComment);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);
        ivPostComment = view.findViewById(R.id.ivPostComment);
        commentRLV = view.findViewById(R.id.commentRLV);
        commentholderLL = view.findViewById(R.id.commentholderLL);
        weekDataHolderLL = view.findViewById(R.id.weekDataHolderLL);
        scrollViewNested = view.findViewById(R.id.scrollViewNested);
        // Posting the scroll defers it until after the view has been laid out, so the page opens
        // at the top.
        scrollViewNested.post(new Runnable() {
            public void run() {
                scrollViewNested.scrollTo(0, 0);
            }
        });

        etComment = view.findViewById(R.id.etComment);
        // The listener re-enables focus on each touch and returns false, so the EditText still
        // handles the touch itself and opens for typing.
        etComment.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                etComment.setFocusableInTouchMode(true);
                etComment.setEnabled(true);
                etComment.setFocusable(true);
                return false;
            }
        });
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for every request, preferences read, toast and
        // adapter in this fragment.
        mContext = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page returns to the top each time the fragment resumes.
        scrollViewNested1.scrollTo(0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    //on click listener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The EditText acts as a visible trigger: tapping it shows the spinner and opens its
            // dropdown.
            case R.id.et_weekSpinner:
                chooseWeekSpinner.setVisibility(View.VISIBLE);
                chooseWeekSpinner.performClick();
                break;

            case R.id.ivLeft:
                // Loads the previous week.
                setDAte();
                break;

            case R.id.ivRight:
                // Loads the next week, but only if that week has started by the real current date.
                compareDate(EndDate);

                break;

            case R.id.ivPostComment:
                // PostDAte is set only after a successful load, so a post before any week is shown
                // is ignored.
                if (PostDAte != null) {
                    postComment(fromWhere);
                }
                break;

            case R.id.etComment:
                etComment.setFocusableInTouchMode(true);
                etComment.setEnabled(true);
                etComment.setFocusable(true);

                break;
        }
    }



    private void postComment(String requestFrom) {
        // An empty comment only shows an inline error and sends no request.
        if (etComment.getText().toString().isEmpty()) {
            etComment.setError("Please Write Comment");
        } else {
        String url;
        // Create mode posts to USER_COMMENT; any other mode posts to EDIT_TRACK_COMMENT.
        if(requestFrom.equalsIgnoreCase("fromFragment"))
        {
             url = RequestURL.USER_COMMENT;
        }
        else {
             url = RequestURL.EDIT_TRACK_COMMENT;
        }
        StringRequest volleyRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // After success the fragment returns to create mode and reloads the same week
                // (todayDate is unchanged), so the comment list shows the new or edited text. The
                // box is then cleared.
                fromWhere = "fromFragment";
                result=true;
                callApi();
                etComment.setText("");
                CommonUtils.hideSoftKeyboard(getActivity());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failure leaves the typed text and the mode as they are, so the user can retry.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, volleyError);

            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Each request carries the stored auth token as a bearer header.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams reads the fromWhere field, not the requestFrom argument. Volley calls
                // it when it builds the body, so it uses the field values at that moment. Create
                // mode sends user_type; edit mode sends the comment id.
                if (fromWhere.equalsIgnoreCase("fromFragment"))
                    params.put("user_type", CommonUtils.getUerType(mContext));
                else
                    params.put("id", idComment);
                // When the logged-in user is a coach, the comment is attached to the user
                // currently selected.
                if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                    params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                }
                    params.put("type", "nutrition");
                    // The date sent is the start date of the week last loaded, so a comment
                    // belongs to a week, not a day.
                    params.put("date", PostDAte);
                    params.put("comment", etComment.getText().toString());

                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(volleyRequest);


    }
    }

    //set Date
    private void setDAte() {
        // Moves to the day before the current week's start, which falls in the preceding week. If
        // StartDate fails to parse, the calendar keeps the current time, so todayDate becomes
        // yesterday.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        if (StartDate == null) {
            return;
        }
        try {
            c.setTime(sdf.parse(StartDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);  // day before the current week starts

        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        callApi();
    }

    //api call
    public void callApi() {
        // The URL is the progress endpoint, then the selected user id, a slash and the query date
        // in yyyy-MM-dd.
        String url = RequestURL.PROGRESS_TRACK_NUTRITION + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + todayDate;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A null or blank body shows a "data not available" toast and leaves
                            // the views unchanged.
                            if(response!=null&&response.toString().trim().length()>0){
                            ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                            if (responseParser != null) {
                                // The lists are cleared and refilled in place, so an empty or
                                // missing section from the server empties the shown list rather
                                // than keeping old rows.
                                commentNutritions.clear();
                                if (responseParser.comments_nutrition != null && responseParser.comments_nutrition.size() > 0)
                                    commentNutritions.addAll(responseParser.comments_nutrition);
                                dayDataNutritions.clear();
                                if (responseParser.day_data_nutrition != null && responseParser.day_data_nutrition.size() > 0)
                                    dayDataNutritions.addAll(responseParser.day_data_nutrition);
                                // A response without week_details_nutrition throws here. The catch
                                // below turns that into a "something went wrong" toast, and the
                                // week bounds keep their old values.
                                StartDate = responseParser.week_details_nutrition.start_date;
                                PostDAte = StartDate;
                                EndDate = responseParser.week_details_nutrition.end_date;
                                getDataUpdated(responseParser);
                            }} else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // The progress dialog is dismissed when Volley asks for the headers, which happens
                // as the request is sent, not when it completes.
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };
        // Each attempt times out after 5000 ms, with up to two retries at Volley's default backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Fetches go through AppController's queue, while comment posts go through
        // VolleySingleton.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Moves to the next week only when CurrentDate is strictly after the week's end date.
     * Date.compareTo returns 1 only in that case. Example: if the shown week ends today, the
     * result is 0 and the arrow does nothing; if it ended yesterday, the following week loads.
     */
    private void compareDate(String eDate) {
        if (eDate == null) {
            return;
        }
        Date date1 = null;
        Date date2 = null;
        try {
            DateFormat dtf1 = new SimpleDateFormat("yyyy-MM-dd");
            date1 = dtf1.parse(CurrentDate);
            DateFormat dtf2 = new SimpleDateFormat("yyyy-MM-dd");
            date2 = dtf2.parse(eDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        if (date1.compareTo(date2) == 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(eDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The day after the week ends lies in the following week, and that date becomes the
            // next fetch date.
            c.add(Calendar.DATE, +1);  // day after the current week ends
            todayDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());


            callApi();
        }
    }

    // update views
    private void getDataUpdated(ResponseParser response) {
        // Clearing first means that if a later step throws, blanks and "0 %" show rather than
        // values from the previous week.
        clear();
        try {
            String sDate, eDate;
            // Dates are shown as "MMM d - MMM d". A parse failure skips both the range and the
            // day-count text.
            sDate = CommonUtils.convertDateFormat3(response.week_details_nutrition.start_date, "yyyy-MM-dd", "MMM d");
            eDate = CommonUtils.convertDateFormat3(response.week_details_nutrition.end_date, "yyyy-MM-dd", "MMM d");
            tvFromDate.setText(sDate + " - " + eDate);
            tvDayAnalysis.setText(response.actual_nutrition.no_of_day_nutrition + " days data analysis");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Weekly targets are daily targets multiplied by the number of days that have data.
        // Example: a daily calorie target of 2000 with 3 logged days gives 6000. Water uses its
        // own day count, no_of_day_water.
        int cal = CommonUtils.parseInt(response.target_nutrition.calories) * CommonUtils.parseInt(response.actual_nutrition.no_of_day_nutrition);
        int pro = CommonUtils.parseInt(response.target_nutrition.protein) * CommonUtils.parseInt(response.actual_nutrition.no_of_day_nutrition);
        int cab = CommonUtils.parseInt(response.target_nutrition.carbohydrate) * CommonUtils.parseInt(response.actual_nutrition.no_of_day_nutrition);
        int fat = CommonUtils.parseInt(response.target_nutrition.fat) * CommonUtils.parseInt(response.actual_nutrition.no_of_day_nutrition);
        // The fruit target is a fixed 5 servings per day, counting fruits and vegetables together.
        int fruit = 5 *CommonUtils.parseInt( response.actual_nutrition.no_of_day_nutrition);
        int water = CommonUtils.parseInt(response.target_nutrition.water_consumed) * CommonUtils.parseInt(response.actual_nutrition.no_of_day_water);

        tvCalIntake.setText(response.actual_nutrition.calories);
        tvProtineIntake.setText(response.actual_nutrition.protein);
        tvCarbsIntake.setText(response.actual_nutrition.carbohydrate);
        tvFatIntake.setText(response.actual_nutrition.fat);
        // Fruit intake is the sum of fruits and vegetables, matching the combined target above.
        int frt = CommonUtils.parseInt(response.actual_nutrition.no_of_fruits) + CommonUtils.parseInt(response.actual_nutrition.no_of_vegetables);
        tvFruitIntake.setText("" + frt);
        tvWaterIntake.setText(response.actual_nutrition.total_water_intake);
        tvCalTarget.setText("" + cal);
        tvProtineTarget.setText("" + pro);
        tvCarbsTarget.setText("" + cab);
        tvFatTarget.setText("" + fat);
        tvFruitTarget.setText("" + fruit);
        tvWaterTarget.setText("" + water);
        try {
            // Percent is actual times 100 divided by the target, using integer division, so it
            // truncates. Example: 4500 of 6000 gives 75 %. A zero target throws
            // ArithmeticException, which is caught and shown as "0 %"; each nutrient has its own
            // try so one failure does not stop the others.
            tvWaterPercent.setText("" + CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(response.actual_nutrition.total_water_intake) * 100) / water)) + " %");
        } catch (Exception e) {
            e.printStackTrace();
            tvWaterPercent.setText("0 %");
        }
        try {
            tvCalPercent.setText("" + CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(response.actual_nutrition.calories) * 100) / cal)) + " %");
        } catch (Exception e) {
            e.printStackTrace();
            tvCalPercent.setText("0 %");
        }
        try {
            tvProtinePercent.setText("" + CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(response.actual_nutrition.protein) * 100) / pro)) + " %");
        } catch (Exception e) {
            e.printStackTrace();
            tvProtinePercent.setText("0 %");
        }
        try {
            tvCarbsPercent.setText("" + CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(response.actual_nutrition.carbohydrate) * 100) / cab)) + " %");
        } catch (Exception e) {
            e.printStackTrace();
            tvCarbsPercent.setText("0 %");
        }


        try {
            // Same calculation as the others, without the round trip through a string.
            tvFatPercent.setText("" + CommonUtils.parseInt(response.actual_nutrition.fat) * 100 / fat + " %");
        } catch (Exception e) {
            e.printStackTrace();
            tvFatPercent.setText("0 %");
        }


        try {
            tvFruitPercent.setText("" + (CommonUtils.parseInt(response.actual_nutrition.no_of_fruits) + CommonUtils.parseInt(response.actual_nutrition.no_of_vegetables)) * 100 / fruit + " %");
        } catch (Exception e) {
            e.printStackTrace();
            tvFruitPercent.setText("0 %");
        }

        // With comments, the list and its heading are shown and the empty-state holder is hidden;
        // without comments, the reverse. A new adapter is built on every load.
        if (commentNutritions.size() > 0) {
            commentholderLL.setVisibility(View.GONE);
            commentRLV.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
            commentTrackAdapter = new CommentTrackAdapter(mContext, commentNutritions, NutritionTrackFragmnet.this, NutritionTrackFragmnet.this);
            commentRLV.setAdapter(commentTrackAdapter);
            commentTrackAdapter.notifyDataSetChanged();
        } else {
            commentRLV.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
            commentholderLL.setVisibility(View.VISIBLE);
        }
        // The list is cleared before refilling so repeated loads keep exactly six entries. The
        // fifth entry is the fixed fruit target as a string.
        targetList.clear();
        targetList.add(response.target_nutrition.calories);
        targetList.add(response.target_nutrition.protein);
        targetList.add(response.target_nutrition.carbohydrate);
        targetList.add(response.target_nutrition.fat);
        targetList.add(String.valueOf(5));
        targetList.add(response.target_nutrition.water_consumed);
        nutitionTrackAdapter = new NutitionTrackAdapter(mContext, dayDataNutritions, this.targetList);
        dayItemRLV.setAdapter(nutitionTrackAdapter);
        nutitionTrackAdapter.notifyDataSetChanged();
    }

    //clear updated views
    private void clear() {
        // Numbers go blank and every percent resets to "0 %", the values shown when a week has no
        // usable data.
        tvProtineIntake.setText("");
        tvCarbsIntake.setText("");
        tvFatIntake.setText("");
        tvFruitIntake.setText("");
        tvWaterIntake.setText("");
        tvCalTarget.setText("");
        tvProtineTarget.setText("");
        tvCarbsTarget.setText("");
        tvFatTarget.setText("");
        tvFruitTarget.setText("");
        tvWaterTarget.setText("");

        tvCalPercent.setText("0 %");
        tvProtinePercent.setText("0 %");
        tvCarbsPercent.setText("0 %");
        tvFatPercent.setText("0 %");
        tvFruitPercent.setText("0 %");
        tvWaterPercent.setText("0 %");
        tvDayAnalysis.setText("0 days data alalysis");
    }


    @Override
    public void onClickEdit(String comment, String id) {
        fromWhere="Adapter";
        etComment.setText(comment);
        idComment=id;
        etComment.requestFocus();
        CommonUtils.showSoftKeyboard(getActivity());
        etComment.setCursorVisible(true);
        etComment.setSelection(etComment.getText().length());


    }
}

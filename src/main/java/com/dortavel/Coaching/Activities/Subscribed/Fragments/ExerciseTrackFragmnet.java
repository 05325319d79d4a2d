/*
 * Shows one week of exercise tracking for the user id stored under the "userSelected" preference.
 * It lists daily rows and comments and shows actual, target and percentage figures for calories,
 * aerobic minutes and strength exercises. callApi requests the week for todayDate, which starts as
 * today. Its response fills StartDate, EndDate and PostDAte and then calls dataUpdate to redraw.
 * The arrows move todayDate one day past EndDate or one day before StartDate and request again.
 * Posting a comment goes to the new-comment URL or the edit URL depending on fromWhere, which
 * onClickEdit switches to edit mode; a successful post switches it back and reloads the week.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.CommentExercise;
import com.dortavel.parser.DayWiseDataExercise;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comment adapter is handed this fragment as its AdapterClickListner3, so tapping edit on a
 * comment reaches onClickEdit here.
 */
public class ExerciseTrackFragmnet extends Fragment implements View.OnClickListener, AdapterClickListner3 {
    private RecyclerView exerciseDataRLV, commentRLV;
    /**
     * Created once in initilizeList; each response clears and refills this list instead of
     * replacing it.
     */
    private List<DayWiseDataExercise> dayWiseDataExercises;
    private CommentTrackExerciseAdapter commentTrackExerciseAdapter;
    private List<CommentExercise> commentExercises;
    private ExerciseTrackAdapter exerciseTrackAdapter;
    private TextView tvCAlActual, tvAerobicMinActual, tvStrengthExerActual, tvCAlTarget,
            tvAerobicMinTarget, tvStrengthExerTarget, tvCAlPer, tvAerobicMinPer, tvStrengthExerPer, tvFromDate, tvToDate, tvComment;
    private ImageView ivLeft, ivRight, ivPostComment;
    /**
     * StartDate and EndDate are the bounds of the week last returned by the server and stay null
     * until the first response arrives. PostDAte copies StartDate, so comments are attached to the
     * displayed week's start date. currentDate stays at today, while todayDate is the date sent in
     * the next request.
     */
    private String  StartDate, EndDate, CurrentDate, PostDAte, currentDate;
    private EditText etComment;
    private LinearLayout commentholderLL;
    private Context mContext;
    private String todayDate;
    private boolean isLeftRightClicked;
    /**
     * fromWhere is "fromFragment" for a new comment or "Adapter" for an edit. idComment holds the
     * id of the comment being edited.
     */
    private String fromWhere = "fromFragment", idComment = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields must be bound before listeners and layout managers use them, and the lists
        // must exist before callApi's response writes into them. mContext is already set because
        // onAttach runs before onCreateView.
        View view = inflater.inflate(R.layout.exercise_track_fragment, container, false);
        initViews(view);
        initilizeList();
        setListner();
        setAdapter();
        todayDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        currentDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callApi();
        return view;
    }

    private void initilizeList() {
        dayWiseDataExercises = new ArrayList<>();
        commentExercises = new ArrayList<>();
    }

    private void setAdapter() {
        // Only layout managers are set here; adapters are attached in dataUpdate after each
        // response.
        exerciseDataRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        commentRLV.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    private void setListner() {
        ivRight.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        etComment.setOnClickListener(this);
        ivPostComment.setOnClickListener(this);
    }

    private void initViews(View view) {
        exerciseDataRLV = view.findViewById(R.id.itemRLV);
        commentRLV = view.findViewById(R.id.commentRLV);
        tvCAlActual = view.findViewById(R.id.tvcalBurntActual);
        tvAerobicMinActual = view.findViewById(R.id.tvAerobicMinActual);
        tvStrengthExerActual = view.findViewById(R.id.tvStrengthExerciseActual);
        tvCAlTarget = view.findViewById(R.id.tvCalBrntTarget);
        tvAerobicMinTarget = view.findViewById(R.id.tvAerobicMinTarget);
        tvStrengthExerTarget = view.findViewById(R.id.tvStrengthExerciseTarget);
        tvCAlPer = view.findViewById(R.id.tvCalPer);
        tvAerobicMinPer = view.findViewById(R.id.tvAerobicMinPer);
        tvStrengthExerPer = view.findViewById(R.id.tvStrengthExerPer);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvToDate = view.findViewById(R.id.tvToDate);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);
        ivPostComment = view.findViewById(R.id.ivPostComment);
        etComment = view.findViewById(R.id.etComment);
        // Focus is re-enabled on every touch, and returning false lets the EditText still handle
        // the touch normally (cursor and keyboard).
        etComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etComment.setFocusableInTouchMode(true);
                etComment.setFocusable(true);
                return false;
            }
        });
        commentholderLL = view.findViewById(R.id.commentholderLL);
        tvComment = view.findViewById(R.id.tvComment);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivRight:
                isLeftRightClicked = true;
                // The arrows do nothing until a response has supplied the week bounds.
                if (EndDate != null) {
                    compareDate(EndDate);
                }
                break;
            case R.id.ivLeft:
                isLeftRightClicked = true;
                if (StartDate != null) {
                    setDate();
                }
                break;
            case R.id.ivPostComment:
                // PostDAte is null until the first response, so posting before data loads is
                // ignored.
                if (PostDAte != null) {
                    postComment(fromWhere);
                }
                break;
        }
    }

    private void postComment(String requestFrom) {
        // Only a completely empty field is rejected; text made only of spaces is still sent.
        if (etComment.getText().toString().isEmpty()) {
            etComment.setError("Please Write Comment");
        } else {
            // Any value other than "fromFragment" (in practice "Adapter" from onClickEdit) sends
            // the request to the edit endpoint.
            String url = requestFrom.equalsIgnoreCase("fromFragment") ? RequestURL.USER_COMMENT : RequestURL.EDIT_TRACK_COMMENT;
            StringRequest request = new StringRequest(Request.Method.POST, url, new

                    Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Resetting fromWhere means the next post creates a new comment.
                            // Reloading the week shows the new or edited comment.
                            fromWhere = "fromFragment";
                            callApi();
                            etComment.setText("");
                            CommonUtils.hideSoftKeyboard(getActivity());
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
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization",
                            "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                    return headers;
                }

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // A new comment carries user_type, while an edit carries the id recorded by
                    // onClickEdit.
                    if (requestFrom.equalsIgnoreCase("fromFragment")) {
                        params.put("user_type", CommonUtils.getUerType(mContext));
                    } else {
                        params.put("id", idComment);
                    }
                    // A coach posts against the selected user rather than their own account.
                    if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
                        params.put("user_id", CommonUtils.getPreferencesString(mContext, "userSelected"));
                    }
                    params.put("type", "exercise");
                    params.put("date", PostDAte);
                    params.put("comment", etComment.getText().toString());
                    return params;
                }
            };

            VolleySingleton.getInstance(mContext).addToRequestQueue(request);
        }
    }

    /**
     * Parses today's date and EndDate as yyyy-MM-dd and moves forward only when today is strictly
     * later than EndDate. This keeps the right arrow from opening a week that has not ended. For
     * example, if EndDate is today, compareTo returns 0 and nothing happens. If EndDate was
     * yesterday, compareTo returns 1 and the following week is requested.
     */
    private void compareDate(String EndDate) {
        Date strDate = null;
        Date strDate2 = null;
        try {
            String input_date = currentDate;
            java.text.SimpleDateFormat format1 = new java.text.SimpleDateFormat("yyyy-MM-dd");
            strDate = format1.parse(input_date);

            String input_dateSecond = EndDate;
            java.text.SimpleDateFormat formatSecond = new java.text.SimpleDateFormat("yyyy-MM-dd");
            strDate2 = formatSecond.parse(input_dateSecond);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        int compareRes = strDate.compareTo(strDate2);

        if (compareRes == 1) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(sdf.parse(EndDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The day after EndDate lies outside the displayed week, so the request asks for the
            // following week.
            c.add(Calendar.DATE, 1);  // number of days to add
            todayDate = sdf.format(c.getTime());
            callApi();
        }

    }

    /**
     * Moves todayDate to the day before StartDate, a date in the previous week, and reloads. No
     * lower limit is applied.
     */
    private void setDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(StartDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        c.add(Calendar.DATE, -1);  // number of days to add
        todayDate = sdf.format(c.getTime());
        callApi();
    }

    public void callApi() {
        // The path is the selected user id followed by todayDate in yyyy-MM-dd. The response's
        // week_details_exercise supplies the actual week bounds.
        String url = RequestURL.PROGRESS_TRACK_EXERCISE + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + todayDate;
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Both lists are cleared before being filled, so each response
                            // replaces the previous week. A null or empty array leaves the list
                            // empty.
                            dayWiseDataExercises.clear();
                            if (responseParser.daywise_data_exercise != null && responseParser.daywise_data_exercise.size() > 0) {
                                dayWiseDataExercises.addAll(responseParser.daywise_data_exercise);
                            }
                            commentExercises.clear();
                            if (responseParser.comments_exercise != null && responseParser.comments_exercise.size() > 0) {
                                commentExercises.addAll(responseParser.comments_exercise);
                            }
                            // If week_details_exercise is missing, the resulting
                            // NullPointerException is caught below and shows the generic error
                            // toast.
                            StartDate = responseParser.week_details_exercise.start_date;
                            PostDAte = StartDate;
                            EndDate = responseParser.week_details_exercise.end_date;
                            dataUpdate(responseParser);
                        }
                    } else {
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
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // getHeaders runs when Volley prepares the request, so any progress dialog closes
                // when the request goes out, not when it returns.
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // 5000 ms timeout, up to 2 retries, with Volley's default backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void dataUpdate(ResponseParser responseParser) {
        // Only the actual and target texts are blanked; the percentage texts are always
        // overwritten further down.
        clear();
        try {
            tvFromDate.setText(CommonUtils.convertDateFormat3(responseParser.week_details_exercise.start_date, "yyyy-MM-dd", "MMM d"));
            tvToDate.setText(CommonUtils.convertDateFormat3(responseParser.week_details_exercise.end_date, "yyyy-MM-dd", "MMM d"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A new adapter is built over the same list on every response, so the RecyclerView always
        // shows the current week.
        exerciseTrackAdapter = new ExerciseTrackAdapter(mContext, dayWiseDataExercises);
        exerciseDataRLV.setAdapter(exerciseTrackAdapter);
        exerciseTrackAdapter.notifyDataSetChanged();
        // With comments, the list and its heading are shown and the placeholder holder is hidden;
        // with none, the placeholder is shown instead.
        if (commentExercises.size() > 0) {
            commentRLV.setVisibility(View.VISIBLE);
            commentholderLL.setVisibility(View.GONE);
            tvComment.setVisibility(View.VISIBLE);
            commentTrackExerciseAdapter = new CommentTrackExerciseAdapter(mContext, commentExercises, this,this);
            commentRLV.setAdapter(commentTrackExerciseAdapter);
            commentTrackExerciseAdapter.notifyDataSetChanged();
        } else {
            commentRLV.setVisibility(View.GONE);
            commentholderLL.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
        }
        tvCAlActual.setText(responseParser.actual_exercise.calories);
        tvAerobicMinActual.setText(responseParser.actual_exercise.aerobic_minutes);
        tvStrengthExerActual.setText(responseParser.actual_exercise.no_of_strength_exercises);
        // Each weekly target is the per-day target times the number of days reported in
        // actual_exercise.no_of_day. For example, a target of 300 calories over 4 days gives 1200.
        int totalCal = ((CommonUtils.parseInt(responseParser.target_exercise.calories)) * (CommonUtils.parseInt(responseParser.actual_exercise.no_of_day)));
        int aerobicMin = ((CommonUtils.parseInt(responseParser.target_exercise.aerobic_minutes)) * (CommonUtils.parseInt(responseParser.actual_exercise.no_of_day)));
        int strengthExe = ((CommonUtils.parseInt(responseParser.target_exercise.no_of_strength_exercises)) * (CommonUtils.parseInt(responseParser.actual_exercise.no_of_day)));
        tvCAlTarget.setText("" + totalCal);
        tvAerobicMinTarget.setText("" + aerobicMin);
        tvStrengthExerTarget.setText("" + strengthExe);

        /*Actual value as a percentage of the target value*/
        if (totalCal == 0) {
            tvCAlPer.setText("0 %");
        } else {
            // Integer division truncates. For example, 1000 actual calories against a 1200 target
            // gives 100000 / 1200 = 83 %. Actual values above the target give more than 100 %.
            tvCAlPer.setText((CommonUtils.parseInt(responseParser.actual_exercise.calories) * 100) / (totalCal) + " %");
        }
        if (aerobicMin == 0) {
            tvAerobicMinPer.setText("0 %");
        } else {
            tvAerobicMinPer.setText(((CommonUtils.parseInt(responseParser.actual_exercise.aerobic_minutes)) * 100) / (aerobicMin) + " %");
        }

        if (strengthExe == 0) {
            tvStrengthExerPer.setText("0 %");
        } else {
            tvStrengthExerPer.setText((CommonUtils.parseInt(responseParser.actual_exercise.no_of_strength_exercises) * 100) / (strengthExe) + " %");
        }
    }
    /**
     * Blanks the actual and target figures before dataUpdate writes the new week's values.
     */
    private void clear()
    {
        tvCAlActual.setText("");
        tvAerobicMinActual.setText("");
        tvStrengthExerActual.setText("");

        tvCAlTarget.setText("");
        tvAerobicMinTarget.setText("");
        tvStrengthExerTarget.setText("");
    }

    @Override
    public void onClickEdit(String comment, String id) {
        fromWhere = "Adapter";
        etComment.setText(comment);
        idComment = id;
        etComment.requestFocus();
        CommonUtils.showSoftKeyboard(getActivity());
    }
}

/*
 * Loads one day's quick-track items from the server, lets the user tick items across five category
 * lists, and posts the ticked ids for that day. The chosen day is held in entryDate; onCreate, the
 * arrow buttons and the date picker set it and then call callApi, which refills the category lists
 * given to the adapters, notifies them and recomputes the score text. Ticks arrive through
 * onClickvpw and collect as ids in strings, which each day change clears. Submitting sends those
 * ids with the current day and, on success, reloads the day in "track" mode so the success dialog
 * can show the refreshed score.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExercQuickTrackAdapter;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.MotivationQuickTrackAdapter;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutriQuickTrackAdapter;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.SleepQuickTrackAdapter;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.SunlightQuickTrackAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Nutrition.NutritionMain2;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.NutriQuickTrack;
import com.dortavel.parser.QuickTrackEntries;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.Adapterlistner144;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one day's quick-track items in five lists: nutrition, exercise, sleep, sunlight and
 * motivation. The user ticks items and submits them in one request. The activity acts as the
 * adapters' tick callback, and its TextWatcher loads the day chosen in the date picker.
 */
public class TrackFirst extends BaseActivity2 implements TextWatcher, Adapterlistner144 {
    private TextView tvTrackNutritrion;
    private TextView tvTrackAll;
    private TextView tvSleepQualityg;
    private TextView tvSunlightIntakeg;
    private TextView tvHeadingg;
    private EditText etDateShown;
    private LinearLayout llChatUSer;
    private Context mContext;
    /**
     * Selected day as a yyyy-MM-dd string, set in onCreate and on each day change. It ends the
     * fetch URL and is sent as entry_date on submit.
     */
    private String entryDate;
    private ShimmerFrameLayout shimmerViewContainer;
    private RecyclerView rlvNutriFrag;
    private RecyclerView rlvExerFrag;
    private RecyclerView rlvSleepFrag;
    private RecyclerView rlvWeightFrag;
    private RecyclerView rlvSunlightFrag;
    /**
     * Motivation items are shown in the rlvWeightFrag list.
     */
    private List<NutriQuickTrack> motivationQuickTracks;
    /**
     * Date text captured when the picker opens. afterTextChanged compares against it so that
     * reopening the picker on the same day does not refetch.
     */
    private String currentDate;
    /**
     * Set by openDatePicker and cleared by afterTextChanged, so that only an edit made after the
     * picker opens reloads the day. The arrow buttons' own setText calls are not meant to trigger
     * it.
     */
    private boolean isDateClicked;
    /**
     * Ids of the ticked items for the day shown. A repeated tick adds the id again, and an untick
     * removes every copy.
     */
    private List<String> strings;
    // frag arr nutri and stuff
    private List<NutriQuickTrack> exerQuickTracks;
    private List<NutriQuickTrack> nutriQuickTracks;
    private List<NutriQuickTrack> sunlightQuickTracks;
    private List<NutriQuickTrack> sleepQuickTracks;
    private List<QuickTrackEntries> quickTrackEntries;
    private NutriQuickTrackAdapter nutriQuickTrackAdapter;
    private ExercQuickTrackAdapter exercQuickTrackAdapter;
    private SleepQuickTrackAdapter sleepQuickTrackAdapter;
    private SunlightQuickTrackAdapter sunlightQuickTrackAdapter;
    private MotivationQuickTrackAdapter motivationQuickTrackAdapter;
    /**
     * totalScore is the rounded sum of the category maxima from the last fetch. userScore is the
     * unrounded sum of the user's category scores, and both feed the score label.
     */
    int totalScore;
    private TextView tvProgressTrackScore;
    float userScore;
    int segmentCount;
    float segmentSize;
    private ImageView ivBack;
    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvHeader;
    private TextView tvGotoExercise;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_first_act);
        mContext=TrackFirst.this;
        initViews();
        initilizeList();
        initGlide();
        showResult();
        setListeners();
        // Resets the stored is_from_register flag to false each time this screen is created.
        CommonUtils.savePreferencesBoolean(mContext, "is_from_register",false);
        entryDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        // The fetch is queued before the adapters are built. Volley posts its response to the main
        // thread, so the callback runs after onCreate returns and the adapters already exist by
        // then.
        callApi("main");
        // Each adapter gets this activity as its tick callback and one of the list objects that
        // callApi clears and refills.
        nutriQuickTrackAdapter=new NutriQuickTrackAdapter(mContext,nutriQuickTracks,this);
        rlvNutriFrag.setAdapter(nutriQuickTrackAdapter);
        exercQuickTrackAdapter=new ExercQuickTrackAdapter(mContext,exerQuickTracks,this);
        rlvExerFrag.setAdapter(exercQuickTrackAdapter);
        sleepQuickTrackAdapter=new SleepQuickTrackAdapter(mContext,sleepQuickTracks,this);
        rlvSleepFrag.setAdapter(sleepQuickTrackAdapter);
        sunlightQuickTrackAdapter=new SunlightQuickTrackAdapter(mContext,sunlightQuickTracks,this);
        rlvSunlightFrag.setAdapter(sunlightQuickTrackAdapter);
        motivationQuickTrackAdapter=new MotivationQuickTrackAdapter(mContext,motivationQuickTracks,this);
        rlvWeightFrag.setAdapter(motivationQuickTrackAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The placeholder animates only while the screen is in the foreground. callApi hides it
        // once a response for the current day arrives.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Sets the heading from marketing content cached in preferences as JSON under
     * centeral_value_data. It makes no network call.
     */
    private void showResult() {
        try {
            // A missing or blank cached value shows the data-not-available toast. A parse failure
            // or a null marketingData list falls to the catch and shows the generic error toast.
            if(CommonUtils.getPreferencesString(mContext, "centeral_value_data")!=null&&CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length()>0){
                Gson gson=new Gson();
                ResponseParser obj=gson.fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"),ResponseParser.class);
                // Every entry is checked, so if several match Quick_track/Heading, the last one's
                // content stays on screen.
                for (int i=0;i<obj.marketingData.size();i++){
                    if(obj.marketingData.get(i).screen_name.equalsIgnoreCase("Quick_track")&&obj.marketingData.get(i).screen_module_name.equalsIgnoreCase("Heading"))
                    {
                        tvHeadingg.setText(obj.marketingData.get(i).content);
                    }
                }
            }
            else{
                CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));
            }

        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Fetches the selected day's items and scores with the user id and day taken from preferences
     * and entryDate. forWhat "track" also opens the success dialog after the refresh. Any other
     * value, such as "main", only refreshes the screen.
     */
    private void callApi(final String forWhat) {
        String URL = RequestURL.USER_QUICK_TRACK +CommonUtils.getPreferencesString(mContext, "userSelected")+"/"+entryDate;
        // Snapshot of the day this request is for, which the response compares against the live
        // entryDate.
        final String requestedDate = entryDate;
                    CommonUtils.printApiLog(mContext, URL);
                StringRequest myReq = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                CommonUtils.printApiLog(mContext, response);
                                // Drops responses for a day that is no longer selected. For
                                // example, two quick taps on the left arrow from D queue fetches
                                // for D-1 and D-2; if D-1's reply lands after entryDate became
                                // D-2, it is ignored and does not overwrite the lists.
                                if (!requestedDate.equals(entryDate)) {
                                    return;
                                }
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                                try {
                                    if(response!=null&&response.trim().length()>0){
                                            Gson gson=new Gson();
                                            ResponseParser obj=gson.fromJson(response,ResponseParser.class);
                                            if(obj!=null){
                                              // Lists are cleared before refilling so the previous
                                              // day's items never mix in. If quick_track_entries
                                              // is null, all five lists stay empty and the
                                              // adapters show nothing.
                                              quickTrackEntries.clear();
                                              nutriQuickTracks.clear();
                                              exerQuickTracks.clear();
                                              sleepQuickTracks.clear();
                                              sunlightQuickTracks.clear();
                                              motivationQuickTracks.clear();
                                                if(obj.quick_track_entries!=null){
                                                    nutriQuickTracks.addAll(obj.quick_track_entries.nutrition);
                                                    exerQuickTracks.addAll(obj.quick_track_entries.exercise);
                                                    sleepQuickTracks.addAll(obj.quick_track_entries.sleep);
                                                    sunlightQuickTracks.addAll(obj.quick_track_entries.sunlight);
                                                    motivationQuickTracks.addAll(obj.quick_track_entries.motivation);
                                                }
                                                nutriQuickTrackAdapter.notifyDataSetChanged();
                                                exercQuickTrackAdapter.notifyDataSetChanged();
                                                sleepQuickTrackAdapter.notifyDataSetChanged();
                                                sunlightQuickTrackAdapter.notifyDataSetChanged();
                                                motivationQuickTrackAdapter.notifyDataSetChanged();
                                                // maximum reachable score is the rounded sum of all category scores
                                                totalScore = CommonUtils.parseInt(String.valueOf(CommonUtils.getRoundOfValueInt(CommonUtils.parseFloat(obj.quick_track_entries_total_scores.exercise_score) + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.nutrition_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.motivation_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.sleep_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.sunlight_score))));
                                                // Unlike the total, the user's sum is kept as a
                                                // float so that fractional scores can be shown to
                                                // one decimal place.
                                                userScore = CommonUtils.parseFloat(obj.quick_track_entries_total_scores.user_exercise_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.user_nutrition_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.user_motivation_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.user_sleep_score)
                                                        + CommonUtils.parseFloat(obj.quick_track_entries_total_scores.user_sunlight_score);
                                                    // Picks the label format. For example, user scores
                                                    // 3+2+0+0+0 give 5.0, and 5.0 % 1 is 0, so the
                                                    // whole-number branch runs; 1.5+2 give 3.5, so the
                                                    // one-decimal branch runs. Both branches append "/"
                                                    // and totalScore.
                                                    if ((userScore % 1) == 0) {
                                                        segmentCount = 5;
                                                        // Integer division runs before the float assignment;
                                                        // for example, a totalScore of 12 gives 2.0, not
                                                        // 2.4.
                                                        segmentSize = totalScore / 5;
                                                        tvProgressTrackScore.setText(CommonUtils.parseInt("" + userScore) + "/" + totalScore);
                                                    } else {
                                                        segmentCount = 5;
                                                        segmentSize = totalScore / 5;
                                                        tvProgressTrackScore.setText(CommonUtils.getRoundOfValueUptoOne(""+ userScore) + "/" + totalScore);
                                                    }

                                                    // The dialog opens only after the label text is set,
                                                    // because it copies tvProgressTrackScore's current
                                                    // text.
                                                    if(forWhat.equalsIgnoreCase("track")){
                                                        showSuccessDialouge();
                                                    }

                                            }


                                    }
                                    else{
                                        CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));

                                    }

                                } catch (Exception e) {
                                    // Any exception while parsing or applying the response,
                                    // including a null score block, ends here. The placeholder is
                                    // hidden and a generic toast is shown, and the lists keep
                                    // whatever state they reached.
                                    e.printStackTrace();
                                    shimmerViewContainer.stopShimmerAnimation();
                                    shimmerViewContainer.setVisibility(View.GONE);
                                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures go to the shared handler. The placeholder state is not changed
                        // on this path.
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // The bearer token is read from preferences each time Volley asks for
                        // headers, so a token stored later is still picked up.
                        headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                        return headers;
                    }
                };
                // Each attempt has a 5000 ms initial timeout, with up to 2 retries using Volley's
                // default backoff multiplier.
                myReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                AppController.getInstance().addToRequestQueue(myReq);
    }

    /**
     * Must run before the adapters are built in onCreate and before any tick reaches checkDataNew,
     * since both use these lists.
     */
    private void initilizeList() {
        quickTrackEntries =new ArrayList<>();
         nutriQuickTracks=new ArrayList<>();
         exerQuickTracks=new ArrayList<>();
         sleepQuickTracks =new ArrayList<>();
         sunlightQuickTracks=new ArrayList<>();
         motivationQuickTracks =new ArrayList<>();
         strings=new ArrayList<>();

    }

    /**
     * Applies a fresh RequestOptions as Glide's default for this activity's context. The returned
     * manager is not kept.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);
    }

    @Override
    protected void initViews() {
        tvTrackNutritrion=(TextView)findViewById(R.id.tvTrackNutritrion);
        tvSleepQualityg=(TextView)findViewById(R.id.tvSleepQualityg);
        tvHeadingg=(TextView)findViewById(R.id.tvHeadingg);
        tvSunlightIntakeg=(TextView)findViewById(R.id.tvSunlightIntakeg);
        shimmerViewContainer=findViewById(R.id.shimmerViewContainer);
        // The placeholder is shown from the start and stays until the first response for the
        // current day is handled.
        shimmerViewContainer.setVisibility(View.VISIBLE);
        tvGotoExercise=(TextView)findViewById(R.id.tvGotoExercise);
        llChatUSer=(LinearLayout)findViewById(R.id.llChatUSer);
        // The chat row starts hidden, but it still has a click listener that routes to the
        // sunlight screen.
        llChatUSer.setVisibility(View.GONE);
        tvTrackAll=(TextView)findViewById(R.id.tvTrackAll);
        tvHeader=(TextView)findViewById(R.id.tvHeader);
        ivLeft=(ImageView)findViewById(R.id.ivLeft);
        ivRight=(ImageView)findViewById(R.id.ivRight);
        tvHeader.setText("Track health score");
        ivBack=(ImageView)findViewById(R.id.ivBack);
        rlvNutriFrag=(RecyclerView)findViewById(R.id.rlvNutriFrag);
        rlvExerFrag=(RecyclerView)findViewById(R.id.rlvExerFrag);
        rlvSleepFrag=(RecyclerView)findViewById(R.id.rlvSleepFrag);
        tvProgressTrackScore=(TextView)findViewById(R.id.tvProgressTrackScore);
        rlvWeightFrag=(RecyclerView)findViewById(R.id.rlvWeightFrag);
        rlvSunlightFrag=(RecyclerView)findViewById(R.id.rlvSunlightFrag);
        rlvNutriFrag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvExerFrag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvSleepFrag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvSunlightFrag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rlvWeightFrag.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        etDateShown=(EditText)findViewById(R.id.etDateShown);
        // The first label has a "Today, " prefix, while the arrow buttons later write the day in
        // the "EEEE, MMMM dd" pattern.
        etDateShown.setText("Today, "+  CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
    }

    @Override
    protected void setListeners() {
        tvTrackNutritrion.setOnClickListener(this);
        etDateShown.setOnClickListener(this);
        tvTrackAll.setOnClickListener(this);
        tvGotoExercise.setOnClickListener(this);
        tvSleepQualityg.setOnClickListener(this);
        tvSunlightIntakeg.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llChatUSer.setOnClickListener(this);
        // This activity also watches the date field's text. That is how a date chosen in the
        // picker reaches afterTextChanged.
        etDateShown.addTextChangedListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The chat row and the sunlight text both open the sunlight screen.
        switch (view.getId()){
            case R.id.tvGotoExercise:
                gotoExercise();
                break;
            case R.id.ivRight:
                rightClick();
                break;
            case R.id.ivLeft:
                leftClick();
                break;
            case R.id.llChatUSer:
                gotoSunlight();
                break;
            case R.id.tvSunlightIntakeg:
                gotoSunlight();
                break;
            case R.id.tvSleepQualityg:
                gotoSleep();
                break;
            case R.id.etDateShown:
                    openDatePicker();
                break;
            case R.id.ivBack:
                // Back opens FreeplanActivity and finishes this screen instead of returning to
                // whatever was below it.
                Intent go=new Intent(mContext, FreeplanActivity.class);
                startActivity(go);
                finish();
                break;
            case R.id.tvTrackAll:
             convertToset();
                break;
            case R.id.tvTrackNutritrion:
                gotoNutriTrack();
                break;
        }
    }

    /**
     * Moves the selection back one day and reloads it.
     */
    private void leftClick() {
        // Ticked ids belong to the day they were ticked on, so they are dropped before the day
        // changes.
        strings.clear();
        entryDate = CommonUtils.substractADay(entryDate);
        try {
            // The label has no year here. If formatting throws, the error is only logged, and the
            // fetch for the new day still runs.
            etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        callApi("main");
    }

    /**
     * Moves the selection forward one day when the selected day is not today. The check compares
     * yyyy-MM-dd strings, so it is true only when entryDate exactly equals today's string.
     */
    private void rightClick() {
        // no navigation past today; at today the selection is kept
        if (!(entryDate.equalsIgnoreCase(CommonUtils.getCurrentDate("yyyy-MM-dd")))) {
            strings.clear();
            entryDate = CommonUtils.addADay(entryDate);
            try {
                etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            callApi("main");
        }
    }

    private void openDatePicker() {
        isDateClicked = true;
        // The label before picking is stored so that afterTextChanged can tell whether the picker
        // actually changed the date.
        currentDate = etDateShown.getText().toString().trim();
        FragmentManager manager;
        manager = getFragmentManager();
        DatePickerFragment fragment = (new DatePickerFragment());
        Bundle bundle = new Bundle();
        // The picker gets the id of the field to fill, 0 for the text view, and the pattern to
        // write. afterTextChanged parses the text back with that same pattern.
        bundle.putInt("edittext", R.id.etDateShown);
        bundle.putInt("textview", 0);

        bundle.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        fragment.setArguments(bundle);

        fragment.show(manager, "datePicker");


    }

    private void gotoSleep() {
        Intent sleep=new Intent(mContext, SleepMain2.class);
        startActivity(sleep);
    }

    private void gotoSunlight() {
        Intent lightIntent=new Intent(mContext, SunLightMain2.class);
        startActivity(lightIntent);
    }

    /**
     * The exercise screen is opened with a "DATE" preference and a "fromWhere" extra of "home" set
     * for it.
     */
    private void gotoExercise() {
        Intent exercise=new Intent(mContext, ExcerciseMain2.class);
        CommonUtils.savePreferencesString(mContext, "DATE","DATE");
        exercise.putExtra("fromWhere", "home");
        startActivity(exercise);
    }

    private void gotoNutriTrack() {
        Intent nutritnTrack=new Intent(mContext, NutritionMain2.class);
        startActivity(nutritnTrack);
    }

    /**
     * Submits only when at least one item is ticked; otherwise it shows a prompt and sends
     * nothing.
     */
    private void convertToset() {
        if(strings.size()>0){
            updateQuickTrack();
        }else{
            CommonUtils.showToast(mContext,"Please select action items to track");
        }
    }

    /**
     * Posts the ticked ids for the selected day. This request goes through VolleySingleton's
     * queue, while fetches go through AppController's queue.
     */
    private void updateQuickTrack() {
        String URL = RequestURL.USER_ADD_QUICK_TRACK +CommonUtils.getPreferencesString(mContext, "userSelected");
        // The ids are joined once here, so ticks made while the request is in flight are not
        // included in it.
        final String ids = CommonUtils.getCommaSeparated5(strings);
        final String date = entryDate;
        CommonUtils.printApiLog(mContext, URL);

        StringRequest myReq = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("val is", response+"j");
                // The response body is only logged, not checked. The selection is cleared and the
                // day is refetched in "track" mode, which opens the success dialog once the new
                // scores arrive; the toast appears immediately, before that fetch finishes.
                strings.clear();
                callApi("track");
                CommonUtils.showToast(mContext, "Items tracked");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the ticked ids are kept in strings, so the user can submit again
                // without ticking the items again.
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The selection and date are read when the request is queued, not when Volley
                // builds the request body. The ids are sent as one comma-separated value together
                // with the date shown at submit, so tracking while viewing a past day records
                // against that day.
                params.put("parameter_id", ids);
                params.put("entry_date", date);
                return params;
            }
        };
        VolleySingleton.getInstance(mContext).addToRequestQueue(myReq);
    }

    /**
     * Shows a full-width, centred, dimmed dialog with the current score and a proceed button.
     * Dismissing it by back or by touching outside leaves the user on this screen.
     */
    private void showSuccessDialouge() {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog addDailogQuestion = new Dialog(mContext,android.R.style.Theme_Translucent_NoTitleBar);
        addDailogQuestion.setCanceledOnTouchOutside(true);
        addDailogQuestion.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        addDailogQuestion.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = addDailogQuestion.getWindow().getAttributes();
        // The dim amount is set on the copied attributes and applied with setAttributes below,
        // together with FLAG_DIM_BEHIND.
        lp.dimAmount = 0.75f;
        addDailogQuestion.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        addDailogQuestion.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDailogQuestion.getWindow();
        addDailogQuestion.setCancelable(true);
        addDailogQuestion.getWindow().setAttributes(lp);
        final View dialogLayout = inflater.inflate(R.layout.suscription_dialog_item, null);
        addDailogQuestion.setContentView(dialogLayout);
        TextView tvProgressTrackScore=(TextView) addDailogQuestion.findViewById(R.id.tvProgressTrackScore1);
        TextView tvProceed=(TextView) addDailogQuestion.findViewById(R.id.tvProceed);
        tvProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addDailogQuestion.dismiss();
                // Proceed moves to FreeplanActivity and closes this screen, as the back arrow
                // does.
                Intent intent=new Intent(mContext, FreeplanActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The local view shadows the field of the same name, so the activity's label is reached
        // through this.
        tvProgressTrackScore.setText(this.tvProgressTrackScore.getText().toString());
        addDailogQuestion.setCanceledOnTouchOutside(true);
        addDailogQuestion.setCancelable(true);
        addDailogQuestion.show();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reloads only after the picker was opened and the text differs from the snapshot. The
        // flag is cleared first, so later programmatic text changes do not trigger a reload.
        if (isDateClicked && !editable.toString().trim().equals(currentDate)) {
            isDateClicked = false;
            try {
                // The text is parsed with the pattern given to the picker. If parsing fails,
                // entryDate, the selection and the lists all stay as they were.
                entryDate = CommonUtils.convertDateFormat3(editable.toString().trim(), "EEEE, MMMM dd, yyyy", "yyyy-MM-dd");
                strings.clear();
                callApi("main");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickvpw(int pos, String screenName, boolean bool) {
        // Maps the adapter's screen name, ignoring case, to the list that row came from. An
        // unrecognised name changes nothing.
        if(screenName.equalsIgnoreCase("Motivation")){
            checkDataNew(pos, motivationQuickTracks, bool);
        }else if(screenName.equalsIgnoreCase("Nutrition")){
            checkDataNew(pos, nutriQuickTracks, bool);
        }else if(screenName.equalsIgnoreCase("Exercise")){
            checkDataNew(pos, exerQuickTracks, bool);
        }else if(screenName.equalsIgnoreCase("Sleep")){
            checkDataNew(pos, sleepQuickTracks, bool);
        }else if(screenName.equalsIgnoreCase("Sunlight")){
            checkDataNew(pos, sunlightQuickTracks, bool);
        }
    }

    /**
     * Adds or removes the id of row pos in tmpList, according to whether the row was ticked. pos
     * must be a valid index, since get(pos) runs before either branch.
     */
    private void checkDataNew(int pos, List<NutriQuickTrack> tmpList, boolean bool) {
        Log.e("bool is",bool+"kj"+tmpList.get(pos).id);
        if (bool) {
            // A tick appends the id even if it is already present, so the submitted ids can
            // repeat.
            strings.add(tmpList.get(pos).id);
        } else {
            for (int i = 0; i < strings.size(); i++) {
                if (strings.get(i).equalsIgnoreCase(tmpList.get(pos).id)) {
                    strings.remove(i);
                    // Steps back after each removal so the element shifted into index i is also
                    // checked. For example, for ["a","b","a"] and id "a": i=0 removes it, giving
                    // ["b","a"]; i goes to -1 and then 0 ("b" kept); i=1 removes "a", leaving
                    // ["b"].
                    i--;
                }
            }
        }
        Log.e("bool is",bool+"kj"+strings.size());
    }


}

/*
 * Shows one day of quick-track items in five sections: nutrition, exercise, sleep, sunlight and
 * motivation. The user ticks items and submits the ticked ids for that day, then sees the day's
 * score. entryDate is the shared state: the arrow buttons and the date picker change it, and each
 * change leads to callApi, which fetches that day's items, refills the five lists in place and
 * writes the score. Row ticks arrive through onClickvpw and collect ids in strings; Track All
 * posts them through updateQuickTrack, whose success reloads the day and opens a score dialog.
 * Views must be found before listeners are set, and the lists must exist before the adapters are
 * built, which is why onCreateView runs its steps in that order.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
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
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExcerciseMain2;
import com.dortavel.Track.Activities.Sleep.SleepMain2;
import com.dortavel.Track.Activities.sunlight.SunLightMain2;
import com.dortavel.Track.DateRelated.DatePickerFragment;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.NutriQuickTrack;
import com.dortavel.parser.QuickTrackEntries;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.Adapterlistner144;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the day view and serves three roles: click listener for its own views, text watcher for
 * the date field, and the tick callback target for all five row adapters.
 */
public class TrackActionsFragments extends BaseFragment2 implements TextWatcher, Adapterlistner144 {

    private RecyclerView rlvNutriFrag, rlvExerFrag, rlvSleepFrag, rlvSunlightFrag, rlvWeightFrag;
    private NutriQuickTrackAdapter nutriQuickTrackAdapter;
    private ExercQuickTrackAdapter exercQuickTrackAdapter;
    private SleepQuickTrackAdapter sleepQuickTrackAdapter;
    private TextView tvProgressTrackScore, tvTrackAll, tvSleepQualityg, tvSunlightIntakeg, tvTrackNutritrion,
            tvHeadingg, tvGotoExercise;
    private SunlightQuickTrackAdapter sunlightQuickTrackAdapter;
    private MotivationQuickTrackAdapter motivationQuickTrackAdapter;
    private Context mContext;
    private List<QuickTrackEntries> quickTrackEntries;
    /**
     * One list per section; callApi clears and refills each in place, so the objects handed to the
     * adapters in onCreateView stay the ones these fields hold.
     */
    private List<NutriQuickTrack> nutriQuickTracks, exerQuickTracks, sleepQuickTracks, sunlightQuickTracks, motivationQuickTracks;
    private ShimmerFrameLayout shimmerViewContainer;
    private Toolbar toolbar;
    /**
     * Sum of the five maximum section scores for the shown day, as a whole number.
     */
    private int scoreGain;
    /**
     * userScore is the sum of the user's five section scores; scoreStep is scoreGain divided by 5
     * in integer arithmetic before widening, so a gain of 23 gives 4.0.
     */
    float scoreStep, userScore;
    /**
     * Ids of the ticked rows across all five sections, in tick order; emptied whenever the arrows
     * change the day or a submit succeeds.
     */
    private List<String> strings;
    private ImageView ivLeft, ivRight;
    /**
     * entryDate is the shown day as yyyy-MM-dd and goes into the fetch URL and the submit body;
     * currentDate keeps the date field's text from before the picker opened so it can be put back.
     */
    private String entryDate, currentDate;
    private EditText etDateShown;
    /**
     * True only between opening the picker and the next change of the date field, so
     * afterTextChanged acts on picked dates and ignores text set by code.
     */
    private boolean isDateClicked;
    int scoreDivisor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.track_first_act, container, false);
        // Views must exist before listeners attach to them, and the lists must exist before the
        // adapters below are built.
        initViews(view);
        setListeners();
        showResult();
        initilizeList();
        // Starts on today; callApi is asynchronous and Volley delivers its reply on the main
        // thread later, so the adapters created below are in place before onResponse uses them.
        entryDate = CommonUtils.getCurrentDate("yyyy-MM-dd");
        callApi("main");

        // Each adapter gets this fragment as its callback, so row ticks reach onClickvpw with the
        // section name.
        nutriQuickTrackAdapter = new NutriQuickTrackAdapter(mContext, nutriQuickTracks, this);
        rlvNutriFrag.setAdapter(nutriQuickTrackAdapter);

        exercQuickTrackAdapter = new ExercQuickTrackAdapter(mContext, exerQuickTracks, this);
        rlvExerFrag.setAdapter(exercQuickTrackAdapter);

        sleepQuickTrackAdapter = new SleepQuickTrackAdapter(mContext, sleepQuickTracks, this);
        rlvSleepFrag.setAdapter(sleepQuickTrackAdapter);

        sunlightQuickTrackAdapter = new SunlightQuickTrackAdapter(mContext, sunlightQuickTracks, this);
        rlvSunlightFrag.setAdapter(sunlightQuickTrackAdapter);

        motivationQuickTrackAdapter = new MotivationQuickTrackAdapter(mContext, motivationQuickTracks, this);
        rlvWeightFrag.setAdapter(motivationQuickTrackAdapter);


        return view;

    }

    /**
     * Reads the heading text from JSON cached in preferences: every marketingData entry whose
     * screen and module names match, ignoring case, is applied in turn, so the last match wins. A
     * null or blank cached string shows a toast, and any parse or null error is caught and
     * reported as a generic failure toast.
     */
    private void showResult() {


        try {
            if (CommonUtils.getPreferencesString(mContext, "centeral_value_data") != null && CommonUtils.getPreferencesString(mContext, "centeral_value_data").toString().trim().length() > 0) {
                Gson gson = new Gson();
                ResponseParser responseParser = gson.fromJson(CommonUtils.getPreferencesString(mContext, "centeral_value_data"), ResponseParser.class);
                for (int pos = 0; pos < responseParser.marketingData.size(); pos++) {
                    if (responseParser.marketingData.get(pos).screen_name.equalsIgnoreCase("Quick_track") && responseParser.marketingData.get(pos).screen_module_name.equalsIgnoreCase("Heading")) {
                        tvHeadingg.setText(responseParser.marketingData.get(pos).content);
                    }
                }
            } else {
                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
        }


    }

    /**
     * Fetches the items and scores for entryDate for the selected user and redraws all five
     * sections. forWhat only decides the ending: "track" also opens the score dialog, and any
     * other value, such as "main", does not.
     */
    private void callApi(final String forWhat) {
        // The day is captured now so the reply can be matched against entryDate when it arrives.
        final String requestDate = entryDate;
        String url = RequestURL.USER_QUICK_TRACK + CommonUtils.getPreferencesString(mContext, "userSelected") + "/" + entryDate;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String stringResponseMain) {
                // A reply for a day the user has already left is dropped.
                if (!requestDate.equals(entryDate)) {
                    return;
                }
                CommonUtils.printApiLog(mContext, stringResponseMain);
                // The loading placeholder is hidden on any current reply, even an empty or
                // unparseable one.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                try {
                    if (stringResponseMain != null && stringResponseMain.trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(stringResponseMain, ResponseParser.class);
                        if (responseParser != null) {

                            // All lists are cleared before refilling, so a reply with
                            // quick_track_entries null shows five empty sections.
                            quickTrackEntries.clear();
                            nutriQuickTracks.clear();
                            exerQuickTracks.clear();
                            sleepQuickTracks.clear();
                            sunlightQuickTracks.clear();
                            motivationQuickTracks.clear();


                            if (responseParser.quick_track_entries != null) {
                                nutriQuickTracks.addAll(responseParser.quick_track_entries.nutrition);
                                exerQuickTracks.addAll(responseParser.quick_track_entries.exercise);
                                sleepQuickTracks.addAll(responseParser.quick_track_entries.sleep);
                                sunlightQuickTracks.addAll(responseParser.quick_track_entries.sunlight);
                                motivationQuickTracks.addAll(responseParser.quick_track_entries.motivation);
                            }

                            nutriQuickTrackAdapter.notifyDataSetChanged();
                            exercQuickTrackAdapter.notifyDataSetChanged();
                            sleepQuickTrackAdapter.notifyDataSetChanged();
                            sunlightQuickTrackAdapter.notifyDataSetChanged();
                            motivationQuickTrackAdapter.notifyDataSetChanged();
                            // Maximum reachable score: the five section totals are parsed, summed,
                            // rounded to an int and turned back into a number through a string. A
                            // null quick_track_entries_total_scores throws here and lands in the
                            // catch, which shows the failure toast after the lists have already
                            // been redrawn.
                            String totalGain = String.valueOf(CommonUtils.getRoundOfValueInt(CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.exercise_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.nutrition_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.motivation_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.sleep_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.sunlight_score)));
                            scoreGain = CommonUtils.parseInt(totalGain);
                            Log.e("gain ", scoreGain + "mj");
                            // The user's own score is kept as a float so a fractional point
                            // survives into the text.
                            userScore = CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.user_exercise_score)
                                    + CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.user_nutrition_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.user_motivation_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.user_sleep_score) +
                                    CommonUtils.parseFloat(responseParser.quick_track_entries_total_scores.user_sunlight_score);
                            // Fractional part of the score: 12.5 gives 0.5 and takes the
                            // one-decimal branch, while 12.0 gives 0 and takes the whole-number
                            // branch.
                            float remainder = userScore % 1;

                            // Whole scores are shown without a decimal part
                            if (remainder == 0.0) {
                                scoreDivisor = 5;
                                scoreStep = scoreGain / 5;
                                Log.e("val is", CommonUtils.getRoundOfValueUptoOne(userScore + "") + "sadas" + scoreGain);
                                tvProgressTrackScore.setText(CommonUtils.parseInt(userScore + "") + " / " + scoreGain);
                            } else {
                                scoreDivisor = 5;
                                scoreStep = scoreGain / 5;
                                Log.e("val is", CommonUtils.getRoundOfValueUptoOne(userScore + "") + "sadas" + scoreGain);
                                tvProgressTrackScore.setText(CommonUtils.getRoundOfValueUptoOne(userScore + "") + " / " + scoreGain);
                            }

                            // Only a reload after a submit shows the dialog, and it shows the
                            // score just fetched rather than any figure from before the submit.
                            if (forWhat.equalsIgnoreCase("track"))
                                showSuccessDialouge(CommonUtils.getRoundOfValueUptoOne(userScore + ""), scoreGain);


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
                // Failures also hide the placeholder, and the lists keep whatever the last
                // successful reply put in them.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read each time Volley asks for headers, so the value stored at send
                // time is used.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Volley waits 5000 ms on the first try, retries at most twice, and scales the timeout by
        // the default backoff multiplier between tries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows a centred, dimmed dialog with the given score as "score / maximum"; it closes through
     * its Proceed view, the back key or a touch outside.
     */
    private void showSuccessDialouge(String userScore1, int scoreGain1) {
        Log.e("ss", scoreGain1 + "ss");
        LayoutInflater inflater = LayoutInflater.from(mContext);
        final Dialog dialog2 = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog2.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = dialog2.getWindow().getAttributes();
        // A dimAmount of 0.75 darkens the screen behind the dialog by three quarters once the dim
        // flag and these attributes are applied below.
        wlp.dimAmount = 0.75f;
        dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Window features must be requested before setContentView or the platform throws, so this
        // call stays above it.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow();
        dialog2.setCancelable(true);
        dialog2.getWindow().setAttributes(wlp);
        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // layout set above governs the size.
        View view2 = inflater.inflate(R.layout.suscription_dialog_item, null);
        dialog2.setContentView(view2);

        final TextView tvProgressTrackScore1, tvProceed;

        tvProgressTrackScore1 = dialog2.findViewById(R.id.tvProgressTrackScore1);
        tvProceed = dialog2.findViewById(R.id.tvProceed);
        tvProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        tvProgressTrackScore1.setText(userScore1 + " / " + scoreGain1);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.setCancelable(true);

        dialog2.show();
    }

    /**
     * Creates the section lists and the selection once per view; callApi and the click handlers
     * only clear and refill them, never replace them.
     */
    private void initilizeList() {
        quickTrackEntries = new ArrayList<>();
        nutriQuickTracks = new ArrayList<>();
        exerQuickTracks = new ArrayList<>();
        sleepQuickTracks = new ArrayList<>();
        sunlightQuickTracks = new ArrayList<>();
        motivationQuickTracks = new ArrayList<>();

        strings = new ArrayList<>();
    }

    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(mContext).setDefaultRequestOptions(options);
    }

    /**
     * Finds every view and sets up the five vertical lists. The shimmer placeholder shows until
     * the first reply or failure hides it, and the toolbar is hidden. The date field gets today's
     * text before the watcher is registered, so that text never reaches afterTextChanged.
     */
    @Override
    protected void initViews(View view) {
        tvTrackNutritrion = view.findViewById(R.id.tvTrackNutritrion);
        toolbar = view.findViewById(R.id.toolbar);
        tvHeadingg = view.findViewById(R.id.tvHeadingg);
        toolbar.setVisibility(View.GONE);
        shimmerViewContainer = view.findViewById(R.id.shimmerViewContainer);
        shimmerViewContainer.setVisibility(View.VISIBLE);
        tvSleepQualityg = view.findViewById(R.id.tvSleepQualityg);
        tvSunlightIntakeg = view.findViewById(R.id.tvSunlightIntakeg);
        tvGotoExercise = view.findViewById(R.id.tvGotoExercise);
        ivLeft = view.findViewById(R.id.ivLeft);
        ivRight = view.findViewById(R.id.ivRight);
        etDateShown = view.findViewById(R.id.etDateShown);
        etDateShown.setText("Today, " + CommonUtils.convertTimeStampToDateToday(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
        tvTrackAll = view.findViewById(R.id.tvTrackAll);
        rlvNutriFrag = view.findViewById(R.id.rlvNutriFrag);
        rlvExerFrag = view.findViewById(R.id.rlvExerFrag);
        rlvSleepFrag = view.findViewById(R.id.rlvSleepFrag);

        tvProgressTrackScore = view.findViewById(R.id.tvProgressTrackScore);
        rlvWeightFrag = view.findViewById(R.id.rlvWeightFrag);
        rlvSunlightFrag = view.findViewById(R.id.rlvSunlightFrag);
        rlvNutriFrag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvExerFrag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvSleepFrag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvSunlightFrag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvWeightFrag.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Shimmer runs only while the fragment is resumed; onPause stops it before the superclass
        // call.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Submits the ticked ids for the shown day as a form POST. On success the selection is emptied
     * and the motivation list cleared at once, then callApi("track") reloads the day and opens the
     * score dialog. On failure the selection is kept, so Track All can send it again.
     */
    private void updateQuickTrack() {
        final String url = RequestURL.USER_ADD_QUICK_TRACK + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest
                (Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        strings.clear();
                        motivationQuickTracks.clear();
                        motivationQuickTrackAdapter.notifyDataSetChanged();
                        callApi("track");
                        CommonUtils.showToast(mContext, "Items tracked");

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
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("parameter_id", CommonUtils.getCommaSeparated5(strings));
                params.put("entry_date", entryDate);
                Log.e("params are", CommonUtils.getCommaSeparated5(strings));
                Log.e("params are", (entryDate));


                return params;
            }
        };
        // This POST goes through VolleySingleton, while callApi uses the AppController queue.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    @Override
    protected void setListeners() {
        // Every clickable view routes to onClick, which dispatches on view id; the date field also
        // gets this fragment as its text watcher.
        tvTrackNutritrion.setOnClickListener(this);
        etDateShown.setOnClickListener(this);
        tvTrackAll.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvGotoExercise.setOnClickListener(this);
        tvSleepQualityg.setOnClickListener(this);
        tvSunlightIntakeg.setOnClickListener(this);
        etDateShown.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDateShown:
                openDatePicker();
                break;

            case R.id.ivLeft:
                leftClick();
                break;

            case R.id.ivRight:
                rightClick();
                break;
            case R.id.tvGotoExercise:
                gotoExercise();
                break;
            case R.id.tvSleepQualityg:
                gotoSleep();
                break;
            case R.id.tvSunlightIntakeg:
                gotoSunlight();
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
     * Arms isDateClicked and saves the field's current text. It then opens the picker with the
     * date field's id and the long format EEEE, MMMM dd, yyyy, the same pattern afterTextChanged
     * parses.
     */
    private void openDatePicker() {
        isDateClicked = true;
        currentDate = etDateShown.getText().toString().trim();
        // Uses the platform FragmentManager of the hosting activity, so the fragment must be
        // attached when this runs.
        FragmentManager fm = getActivity().getFragmentManager();
        DatePickerFragment datepickerfragment = new DatePickerFragment();


        Bundle bundle = new Bundle();
        bundle.putInt("edittext", R.id.etDateShown);
        bundle.putInt("textview", 0);
        bundle.putString("dateFormat", "EEEE, MMMM dd, yyyy");
        datepickerfragment.setArguments(bundle);
        datepickerfragment.show(fm, "datePicker");
    }

    //Go to sleep quality
    private void gotoSleep() {
        startActivity(new Intent(mContext, SleepMain2.class));
    }


    //go to Sunlight
    private void gotoSunlight() {
        startActivity(new Intent(mContext, SunLightMain2.class));
    }


    //Go To Exercise
    private void gotoExercise() {
        Intent intent = new Intent(mContext, ExcerciseMain2.class);
        // Stores the literal DATE under the DATE key before starting the exercise screen, with
        // fromWhere set to home.
        CommonUtils.savePreferencesString(mContext, "DATE", "DATE");
        intent.putExtra("fromWhere", "home");
        startActivity(intent);
    }


    //Moves the shown date one day back
    private void leftClick() {
        // Ticked ids belong to the old day's rows, so the selection is cleared; the flag is
        // lowered so afterTextChanged ignores the setText below.
        strings.clear();
        isDateClicked = false;
        entryDate = CommonUtils.substractADay(entryDate);
        try {
            etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // No lower bound applies, unlike rightClick; each step back fetches the earlier day.
        callApi("main");
    }

    //Moves the shown date one day forward, never past today
    private void rightClick() {
        // Compared as strings, which works only because both sides use "yyyy-MM-dd". At today,
        // nothing moves and the selection is kept.
        if (!entryDate.equalsIgnoreCase(CommonUtils.getCurrentDate("yyyy-MM-dd"))) {
            // Same reset as leftClick before moving forward one day and reloading.
            strings.clear();
            isDateClicked = false;
            entryDate = CommonUtils.addADay(entryDate);
            try {
                etDateShown.setText(CommonUtils.convertDateFormat3(entryDate, "yyyy-MM-dd", "EEEE, MMMM dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            callApi("main");


        }
    }

    private void convertToset() {
        // Track All submits only when at least one row is ticked; otherwise it asks the user to
        // pick one.
        if (strings.size() > 0)
            updateQuickTrack();
        else
            CommonUtils.showToast(mContext, "Please select item to track");
    }

    //Opens the nutrition tracking page
    private void gotoNutriTrack() {
        startActivity(new Intent(mContext, NutritionMainPage.class));
    }


    /**
     * position is the row position within list. Ticking the same row twice adds its id twice, and
     * unticking compares ids ignoring case.
     */
    private void checkDataNew(int position, List<NutriQuickTrack> list, boolean isChecked) {
        if (isChecked) {
            strings.add(list.get(position).id);
        } else {
            // Every matching id is removed. With strings [a, b, a] and a unticked, index 0 is
            // removed and pos-- makes the next pass look at index 0 again, now b. The second a,
            // now at index 1, is then removed, leaving [b].
            for (int pos = 0; pos < strings.size(); pos++) {
                if (strings.get(pos).equalsIgnoreCase(list.get(position).id)) {
                    strings.remove(pos);
                    pos--;
                }
            }
        }
        // Logs each row of the section and changes no state.
        for (int pos = 0; pos < list.size(); pos++) {
            Log.e("val is", list.get(pos) + "ss");
        }

    }


    @Override
    public void onClickvpw(int position, String click, boolean isChecked) {
        if (click.equalsIgnoreCase("Motivation")) {
            checkDataNew(position, motivationQuickTracks, isChecked);
        } else if (click.equalsIgnoreCase("Nutrition")) {
            checkDataNew(position, nutriQuickTracks, isChecked);
        } else if (click.equalsIgnoreCase("Exercise")) {
            checkDataNew(position, exerQuickTracks, isChecked);
        } else if (click.equalsIgnoreCase("Sleep")) {
            checkDataNew(position, sleepQuickTracks, isChecked);
        } else if (click.equalsIgnoreCase("Sunlight")) {
            checkDataNew(position, sunlightQuickTracks, isChecked);
        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isDateClicked)
            return;
        // The flag is lowered before any setText below, because setText calls this method again at
        // once and that nested call must stop at the guard.
        isDateClicked = false;

        // The long form the picker wrote is copied out before the field is rewritten to the short
        // form below.
        String inputDateStr = s.toString();
        try {
            // If the text does not parse, the field is emptied instead.
            etDateShown.setText(CommonUtils.convertDateFormat3(s.toString(), "EEEE, MMMM dd, yyyy", "EEEE, MMMM dd"));
        } catch (ParseException e) {
            e.printStackTrace();
            etDateShown.setText("");
        }
        try {
            entryDate = CommonUtils.convertDateFormat3(inputDateStr, "dd MMM yyyy", "yyyy-MM-dd");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A day after the current moment is refused, and the saved text goes back in with the flag
        // already down, so no fetch follows.
        if (CommonUtils.convertDateToTimeStamp(inputDateStr, "EEEE, MMMM dd, yyyy") > CommonUtils.getCurrentTimeStampLong()) {
            CommonUtils.showToast(mContext, "Please select date from last days only");
            etDateShown.setText(currentDate);
            return;
        }
        try {
            // The long form is turned into yyyy-MM-dd for the URL; a parse failure here skips the
            // fetch, so the lists still show the last day fetched.
            entryDate = CommonUtils.convertDateFormat3(inputDateStr, "EEEE, MMMM dd, yyyy", "yyyy-MM-dd");
            callApi("main");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}

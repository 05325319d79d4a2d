/*
 * Shows an exercise's instructions as a video tab and an image tab, with a list of instruction
 * texts and the exercise benefits, and can hand off to a screen that tracks or logs the exercise.
 * The launching intent picks one of two modes: a single exercise, or a plan sequence of exercise
 * ids that Next and Prev step through. Each exercise's details are fetched with an authenticated
 * Volley request, and the response fills the adapters and sets the noData and noVideo flags that
 * the tab click handlers read. Views and listeners must exist before the intent is processed,
 * because that step changes view visibility and fires simulated tab clicks.
 */
package com.dortavel.Track.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.RunningActivity;
import com.dortavel.Track.Activities.Exercise.RunningLogActivity;
import com.dortavel.Track.Activities.Exercise.StrengthExercise;
import com.dortavel.Track.Activities.Exercise.StrengthLogExercise;
import com.dortavel.Track.Activities.water.ExerciseLogActivity;
import com.dortavel.Track.Adapters.InstructionImagesApater;
import com.dortavel.Track.InstructionAdapterNew;
import com.dortavel.Track.Model.InstructionHistory;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ExercisePlanData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that handles every click on the screen itself; onClick dispatches on the clicked view's
 * id.
 */
public class InstructionNewActivity2 extends AppCompatActivity implements View.OnClickListener {

    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private static String VIDEO_URL = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";

    private TextView tvVideo, tvImages, tvInfo, tvNoOfReps, tvNoOfSets;
    /**
     * Tab guard: the images tab reacts only while this is true. Selecting the images tab clears
     * it, and selecting the video tab sets it again.
     */
    private boolean isWeekClicked = true;
    /**
     * Tab guard for the video tab, the mirror of isWeekClicked. Both start true, so the first
     * click on either tab is handled, and clicking the tab that is already selected does nothing.
     */
    private boolean isMonthClicked = true;
    private ImageView ivFull;
    private VideoView vdViewMain;
    private CardView ivNoData;
    private LinearLayout llMainL, llsetReps;
    private FrameLayout instructionFragment, flHol, flhold;
    int tapCount = 0;
    private MediaController mdController;
    private WebView webView;
    private static final String TAG = "MainActivity";
    private ViewPager vpImage;
    private CirclePageIndicator mIndicator;
    private PagerAdapter adapter1;
    private List<String> images;
    private RecyclerView instructionList;
    private InstructionAdapterNew instructionAdapterNew;
    private List<String> instructions;
    private RelativeLayout rlImageHolder;
    private TextView tvNext, tvPrev, tvShowHeading;
    /**
     * Detail endpoint for the current exercise, rebuilt as base + id + "/" + the "userSelected"
     * preference whenever the exercise changes. getExerciseDetails reads it, so it must be set
     * before each fetch.
     */
    private String url = RequestURL.LIST_EXERCISE_DETAILS;
    private ImageView videoThumb;
    private String exercise_id;
    /**
     * videoLink is what the WebView loads on the video tab. An empty string goes with noVideo
     * being true.
     */
    private String videoLink = "", benifits = "", instruction = "";
    private TextView tvBenifits;
    private int counter = 0;
    private ArrayList<InstructionData> instructionDatas = new ArrayList<>();
    private ArrayList<InstructionHistory> instructionHistories;
    private ProgressBar pbVid;
    private TextView tvquickStart;
    private Context mContext;
    /**
     * Set from the last fetch or intent and read only by the tab handlers. noData means the fetch
     * found no instruction images, and noVideo means the link was absent or the text "null".
     */
    private boolean noData = false, noVideo = false;
    private String thumbnail = "";

    /**
     * 1 in the plan-sequence mode and 0 in single-exercise mode. The response handler reads it to
     * decide whether benefits and the video link come from the server instead of the intent.
     */
    private int isFromMultiVideo = 0;
    private static final int RECOVERY_REQUEST = 1;
    /**
     * Parallel lists for the plan-sequence mode, all indexed by count: exercise ids, set labels
     * and rep labels.
     */
    private List<String> idsk = new ArrayList<>();
    private List<String> setsK = new ArrayList<>();
    private List<String> repsK = new ArrayList<>();
    private List<String> Details = new ArrayList<>();
    /**
     * Plan entries passed in by the caller and indexed by count in gotoTrack to build the logging
     * screen's extras.
     */
    private List<ExercisePlanData> exercisePlanData = new ArrayList<>();
    /**
     * Position of the exercise currently shown in the plan sequence. It stays 0 in single-exercise
     * mode.
     */
    private int count = 0;
    /**
     * Either "multiVideo" or "normal" after getIntentData. gotoTrack compares it with "normal" to
     * choose how to open the tracking screen.
     */
    private String fromWhere = "";

    /**
     * Writes the static VIDEO_URL, which is shared by every instance of this activity, and returns
     * the given url unchanged.
     */
    static String setVideoUrl(String url) {
        VIDEO_URL = url;
        return url;
    }

    /**
     * Installs a StrictMode VM policy built with no detections enabled, replacing the process's
     * current VM policy. It then sets up views, the history list and listeners before
     * getIntentData, which needs all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.instruction_new_activity2);
        mContext = InstructionNewActivity2.this;
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        initViews();
        initList();
        setListeners();
        getIntentData();
    }

    private void initList() {
        instructionHistories = new ArrayList<>();
    }

    /**
     * Rebuilds the vertical instruction list with a new adapter over the instructions list, so
     * each fetch shows only that fetch's texts.
     */
    private void setAdapter() {
        instructionList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        instructionAdapterNew = new InstructionAdapterNew(mContext, instructions);
        instructionList.setAdapter(instructionAdapterNew);
    }

    /**
     * The extras must contain "fromWhere", since it is compared directly. "MultiVideo" in any
     * letter case selects the plan-sequence mode, and any other value selects single-exercise
     * mode.
     */
    private void getIntentData() {
        Bundle data = getIntent().getExtras();
        if (data.getString("fromWhere").equalsIgnoreCase("MultiVideo")) {
            fromWhere = "multiVideo";
            llsetReps.setVisibility(View.VISIBLE);
            isFromMultiVideo = 1;
            llMainL.setVisibility(View.VISIBLE);
            // vid_lst and n_reps are comma-separated and matched by position. For example,
            // "12,15,20" and "10,8,12" give idsk [12,15,20] and repsK [10,8,12]. The loop indexes
            // reps by the id count, so n_reps needs at least as many entries as vid_lst.
            String ids = data.getString("vid_lst");
            String reps = data.getString("n_reps");
            // setsK is replaced by the caller's d_exer list, and its index lines up with idsk.
            setsK = (List<String>) getIntent().getExtras().getSerializable("d_exer");
            exercisePlanData = (List<ExercisePlanData>) getIntent().getExtras().getSerializable("track_list");
            Log.e("ids are ", ids);
            String[] id = ids.split(",");
            String[] rep = reps.split(",");
            for (int i = 0; i < id.length; i++) {
                idsk.add((id[i]));
                repsK.add(rep[i]);
            }
            exercise_id = id[0];
            tvNoOfSets.setText(setsK.get(0));
            tvNoOfReps.setText(repsK.get(0));
            // url still holds the base endpoint from the field initializer here, so appending the
            // first id gives the same shape that Next and Prev build.
            url = url + id[0] + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
            AppController.getInstance().trackEvent("Open videos screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy") + "exercise id " + exercise_id, "User open video view screen");
            getExerciseDetails();


        } else {
            fromWhere = "normal";
            llsetReps.setVisibility(View.GONE);
            isFromMultiVideo = 0;
            llMainL.setVisibility(View.GONE);
            exercise_id = data.getString("e_id");
            benifits = data.getString("e_ben", "");
            // A benefits value of "0" in any case hides both the benefits text and its heading.
            if (benifits.equalsIgnoreCase("0")) {
                tvBenifits.setVisibility(View.GONE);
                tvShowHeading.setVisibility(View.GONE);
            } else {
                tvBenifits.setText(benifits);
                tvBenifits.setVisibility(View.VISIBLE);
                tvShowHeading.setVisibility(View.VISIBLE);

            }
            // The Track button stays visible only when the screen was opened with fromWhere
            // "vmain".
            if (!data.getString("fromWhere").equalsIgnoreCase("vmain")) {

                tvquickStart.setVisibility(View.GONE);
            }
            url = RequestURL.LIST_EXERCISE_DETAILS + exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
            if (data.getString("video_thumb") != null) {
                thumbnail = data.getString("video_thumb");
            } else {
                thumbnail = "";
            }
            AppController.getInstance().trackEvent("Open videos screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy") + "exercise id " + exercise_id, "User open video view screen");
            try {
                // Video link handling for single-exercise mode. A missing key or the literal text
                // "null" means no video. Otherwise the link is stored in videoLink and the static
                // VIDEO_URL and loaded into the WebView at once.
                if (data.containsKey("videolink")) {
                    if (data.getString("videolink").equalsIgnoreCase("null")) {
                        videoLink = "";
                        noVideo = true;
                    } else {
                        videoLink = data.getString("videolink");
                        VIDEO_URL = data.getString("videolink");
                        webView.loadUrl(videoLink);
                        noVideo = false;
                    }

                } else {
                    noVideo = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            getExerciseDetails();

            // Runs before the fetch returns, using the noVideo value just taken from the intent.
            // Because isMonthClicked starts true, this selects the video tab.
            tvVideo.performClick();
        }
    }

    /**
     * Fetches the exercise at url and fills both tabs. Fresh image and instruction lists are made
     * on each call, and Next and Prev are disabled until the request ends.
     */
    private void getExerciseDetails() {
        images = new ArrayList<>();
        instructions = new ArrayList<>();
        tvPrev.setClickable(false);
        tvNext.setClickable(false);
        // Modal spinner that stays up until the success or the error callback dismisses it.
        final ProgressDialog pb = ProgressDialog.show(mContext, "", "Please wait", true);
        JsonObjectRequest js = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Next and Prev are re-enabled in both the success and error callbacks, so a
                // failed request does not leave navigation stuck.
                tvPrev.setClickable(true);
                tvNext.setClickable(true);
                pb.dismiss();
                CommonUtils.printApiResponse(mContext, response.toString());
                try {
                    JSONObject exercise = response.getJSONObject("exercises");
                    // The toolbar title changes from the placeholder set in initViews to the
                    // fetched exercise name.
                    CommonUtils.setToolbar(InstructionNewActivity2.this, exercise.getString("exercise_name"));
                    JSONArray jArray = exercise.getJSONArray("exercise_instructions");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject js = jArray.getJSONObject(i);
                        InstructionData instructionData = new InstructionData();
                        instructionData.setInstruction(js.getString("instruction"));
                        instructionData.setInstruction_image(js.getString("instruction_image"));
                        // Only entries with a non-null, non-empty value are added to the image and
                        // text lists. Every entry still gets an InstructionData, whatever its
                        // fields hold.
                        if (!js.isNull("instruction_image") && js.getString("instruction_image").length() > 0) {
                            images.add(js.getString("instruction_image"));
                        }
                        if (!js.isNull("instruction") && js.getString("instruction").length() > 0) {
                            instructions.add(js.getString("instruction"));
                        }
                        instructionDatas.add(instructionData);
                    }

                    setAdapter();
                    instructionAdapterNew.notifyDataSetChanged();
                    // With zero images the pager is left as it was and noData is set, so the
                    // images tab then shows the no-images message.
                    if (images.size() > 0) {
                        noData = false;
                        adapter1 = new InstructionImagesApater(InstructionNewActivity2.this, images);
                        vpImage.setAdapter(adapter1);
                        // The page indicator is bound only after the pager has an adapter.
                        mIndicator = findViewById(R.id.indicator);
                        mIndicator.setViewPager(vpImage);
                        adapter1.notifyDataSetChanged();
                    } else {
                        noData = true;
                    }
                    // In plan-sequence mode the intent carried no benefits or link, so both come
                    // from this response for the current exercise.
                    if (isFromMultiVideo == 1) {
                        tvBenifits.setText(exercise.getString("exercise_benefits"));

                        try {
                            if (exercise.getString("video_link").equalsIgnoreCase("null")) {
                                videoLink = "";
                                noVideo = true;
                            } else {
                                videoLink = exercise.getString("video_link");
                                setVideoUrl(exercise.getString("video_link"));
                                webView.loadUrl(videoLink);
                                noVideo = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // This switches to the video tab only if the images tab is currently
                        // selected, meaning isMonthClicked is true. If the video tab is already
                        // selected, the loadUrl call above has already loaded the new link.
                        tvVideo.performClick();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pb.dismiss();
                tvPrev.setClickable(true);
                tvNext.setClickable(true);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return header;
            }
        };

        // The request runs through the app-wide Volley queue, and the callbacks above run when it
        // completes.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(js);
    }

    /**
     * Looks up every view and configures the WebView. It must run before setListeners and
     * getIntentData, which use these fields.
     */
    private void initViews() {
        CommonUtils.setToolbar(InstructionNewActivity2.this, "Video New");
        tvVideo = findViewById(R.id.tvVideo);
        tvNoOfReps = findViewById(R.id.tvNoOfReps);
        tvNoOfSets = findViewById(R.id.tvNoOfSets);
        tvNext = findViewById(R.id.tvNext);
        tvPrev = findViewById(R.id.tvPrev);
        tvShowHeading = findViewById(R.id.tvShowHeading);
        tvImages = findViewById(R.id.tvImages);
        tvInfo = findViewById(R.id.tvInfo1);
        videoThumb = findViewById(R.id.videoThumb);
        instructionFragment = findViewById(R.id.instructionFragment);
        vpImage = findViewById(R.id.vpImage);
        rlImageHolder = findViewById(R.id.rlImageHolder);
        ivNoData = findViewById(R.id.ivNoData);
        vdViewMain = findViewById(R.id.vdViewMain);
        ivFull = findViewById(R.id.ivFull);
        flHol = findViewById(R.id.flHol);
        flhold = findViewById(R.id.flhold);
        webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView. JavaScript and
        // script-opened windows are allowed, and media playback waits for a user gesture.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.setWebChromeClient(new WebChromeClient());
        instructionList = findViewById(R.id.rlvInstruction);
        tvBenifits = findViewById(R.id.tvBenifits);
        pbVid = findViewById(R.id.pbVid);
        tvquickStart = findViewById(R.id.tvquickStart);
        llMainL = findViewById(R.id.llMainL);
        llsetReps = findViewById(R.id.llsetReps);
        // The Track button starts visible with the label "Track". getIntentData may hide it in
        // single-exercise mode.
        tvquickStart.setVisibility(View.VISIBLE);
        tvquickStart.setText("Track");

    }

    /**
     * Registers this activity for the tabs, thumbnail, Track button, the flhold overlay,
     * full-screen button and Next/Prev. onClick handles every one of these ids except flhold.
     */
    private void setListeners() {
        tvVideo.setOnClickListener(this);
        tvImages.setOnClickListener(this);
        videoThumb.setOnClickListener(this);
        tvquickStart.setOnClickListener(this);
        flhold.setOnClickListener(this);
        ivFull.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvPrev.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full-screen player, passing the VideoView's current position as a string
            // under "videolink" and the link itself under "videolink1".
            case R.id.ivFull:
                Intent i = new Intent(mContext, VIdeoViewActivity.class);
                i.putExtra("videolink", "" + vdViewMain.getCurrentPosition());
                i.putExtra("videolink1", videoLink);
                startActivity(i);
                break;

            case R.id.tvImages:
                if (isWeekClicked) {
                    isWeekClicked = false;
                    isMonthClicked = true;
                    // When there are no images, every media view is hidden and the shared
                    // placeholder card shows the no-images text. Otherwise the pager is shown and
                    // the WebView is given an empty URL and hidden.
                    if (noData) {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                        tvInfo.setText("No Images are available.");
                        vdViewMain.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        flHol.setVisibility(View.GONE);
                        videoThumb.setVisibility(View.GONE);
                        flhold.setVisibility(View.GONE);
                    } else {
                        rlImageHolder.setVisibility(View.VISIBLE);
                        videoThumb.setVisibility(View.GONE);
                        flhold.setVisibility(View.GONE);
                        webView.loadUrl("");
                        vdViewMain.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        flHol.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.GONE);

                    }
                    // Resets both tab styles, then highlights the images tab.
                    setBgOfTvs();
                    tvImages.setBackgroundColor(mContext.getResources().getColor(R.color.spinnerColor));
                    tvImages.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.tvNext:
                // Stops at the last plan entry. With three ids, count goes 0 to 1 to 2, and at 2
                // the toast shows and Next is disabled. In single-exercise mode idsk is empty, so
                // size()-1 is -1, this test fails, and the count < 0 test below fails too, so
                // nothing happens.
                if (count == idsk.size() - 1) {
                    tvNext.setClickable(false);
                    CommonUtils.showToast(mContext, "No next workout");
                } else {
                    if (count < idsk.size()) {
                        tvNext.setClickable(true);
                        tvPrev.setClickable(true);

                        // count is advanced before the url and labels are rebuilt, so all of them
                        // read the new index.
                        count = count + 1;
                        url = "";
                        url = RequestURL.LIST_EXERCISE_DETAILS + idsk.get(count) + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
                        exercise_id = idsk.get(count);
                        tvNoOfSets.setText(setsK.get(count));
                        tvNoOfReps.setText(repsK.get(count));

                        getExerciseDetails();

                    }
                }
                break;
            case R.id.tvPrev:
                // At index 0 this shows a toast and disables Prev. Because the fetch reads url,
                // not exercise_id, updating exercise_id after the call does not change which
                // exercise is requested.
                if (count > 0) {
                    tvNext.setClickable(true);
                    tvPrev.setClickable(true);
                    count = count - 1;
                    url = "";
                    url = RequestURL.LIST_EXERCISE_DETAILS + idsk.get(count) + "/" + CommonUtils.getPreferencesString(mContext, "userSelected");
                    getExerciseDetails();
                    tvNoOfSets.setText(setsK.get(count));
                    tvNoOfReps.setText(repsK.get(count));
                    exercise_id = idsk.get(count);
                } else if (count == 0) {
                    CommonUtils.showToast(mContext, "No previous workout");
                    tvPrev.setClickable(false);
                }
                break;
            case R.id.tvVideo:

                // The video tab either shows the placeholder card with the no-videos text or shows
                // the WebView and its container loaded with videoLink. vdViewMain is hidden in
                // both branches.
                if (isMonthClicked) {
                    isWeekClicked = true;
                    isMonthClicked = false;
                    rlImageHolder.setVisibility(View.GONE);
                    if (noVideo) {
                        vdViewMain.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        flHol.setVisibility(View.GONE);
                        videoThumb.setVisibility(View.GONE);
                        flhold.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                        tvInfo.setText("No Videos are available.");
                    } else {
                        vdViewMain.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(videoLink);
                        flHol.setVisibility(View.VISIBLE);
                        videoThumb.setVisibility(View.GONE);
                        flhold.setVisibility(View.GONE);
                        TextUtils.isEmpty(thumbnail);
                        ivNoData.setVisibility(View.GONE);
                    }
                    setBgOfTvs();
                    tvVideo.setBackgroundColor(mContext.getResources().getColor(R.color.spinnerColor));
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.tvquickStart:
                gotoTrack();

                break;
            case R.id.videoThumb:
                setVideo();
                break;

        }

    }

    /**
     * Reached by tapping the thumbnail: it shows and loads the WebView with videoLink and hides
     * the thumbnail and its overlay.
     */
    private void setVideo() {
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(videoLink);
        flHol.setVisibility(View.VISIBLE);
        videoThumb.setVisibility(View.GONE);
        flhold.setVisibility(View.GONE);

    }

    /**
     * In single-exercise mode this fetches the exercise again and opens a screen chosen by its
     * type, then finishes this activity. In plan mode it opens a log screen for the entry at count
     * and keeps this activity open.
     */
    private void gotoTrack() {
        if (fromWhere.equalsIgnoreCase("normal")) {
            CommonUtils.getExerciseData(mContext, exercise_id, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser obj) {
                    // Before navigating, the "direct" preference is set to "main" here, and to
                    // "direct" in the plan branch.
                    CommonUtils.savePreferencesString(mContext, "direct", "main");
                    Intent i = null;
                    Bundle bn = new Bundle();

                    // Type matching ignores case. Bodyweight and cardio open the same description
                    // screen. The strength screen gets its source under the key "activity" instead
                    // of "fromWhere".
                    if (obj.exercises.exercise_type.equalsIgnoreCase("bodyweight")) {
                        i = new Intent(mContext, ExerciseDiscriptionActivity.class);
                        bn.putString("fromWhere", "SearchApi");
                        bn.putSerializable("parser", obj);
                    } else if (obj.exercises.exercise_type.equalsIgnoreCase("cardio")) {
                        i = new Intent(mContext, ExerciseDiscriptionActivity.class);
                        bn.putString("fromWhere", "SearchApi");
                        bn.putSerializable("parser", obj);
                    } else if (obj.exercises.exercise_type.equalsIgnoreCase("running")) {
                        i = new Intent(mContext, RunningActivity.class);
                        bn.putString("fromWhere", "SearchApi");
                        bn.putSerializable("parser", obj);
                    } else if (obj.exercises.exercise_type.equalsIgnoreCase("strength")) {
                        i = new Intent(mContext, StrengthExercise.class);
                        bn.putString("activity", "SearchApi");
                        bn.putSerializable("parser", obj);
                    }
                    i.putExtras(bn);
                    startActivity(i);
                    tvquickStart.setClickable(false);
                    finish();
                }

            });
        } else {
            // Only plan entries whose result_type is "exercise" open a log screen. Other entries
            // do nothing.
            if (exercisePlanData.get(count).result_type.equalsIgnoreCase("exercise")) {
                Bundle bundle = new Bundle();
                Intent i = null;
                if (exercisePlanData.get(count).type.equalsIgnoreCase("running")) {
                    i = new Intent(mContext, RunningLogActivity.class);
                    bundle.putString("isFAv", exercisePlanData.get(count).is_favorite);
                    bundle.putString("distance", exercisePlanData.get(count).distance);
                    // Only the part after the first colon is sent. For example, a duration of
                    // "00:30:00" sends "30".
                    bundle.putString("duration", exercisePlanData.get(count).duration.split(":")[1]);
                    bundle.putString("speed", exercisePlanData.get(count).speed);
                    bundle.putString("cal", CommonUtils.getRoundOfValue(exercisePlanData.get(count).calories));
                    bundle.putString("fromWhere", "TodayFrag");
                } else if (exercisePlanData.get(count).type.equalsIgnoreCase("strength")) {
                    i = new Intent(mContext, StrengthLogExercise.class);
                    bundle.putString("isFAv", exercisePlanData.get(count).is_favorite);
                    bundle.putString("cal", CommonUtils.getRoundOfValue(exercisePlanData.get(count).calories));
                    bundle.putString("activity", "TodayFrag");
                } else {
                    i = new Intent(mContext, ExerciseLogActivity.class);
                    bundle.putString("fromWhere", "TodayFrag");
                    bundle.putString("type", exercisePlanData.get(count).type);
                    // Bodyweight entries send sets and reps when flag is "0", and sets and
                    // duration for any other flag. Other types send intensity and duration
                    // instead.
                    if (exercisePlanData.get(count).type.equalsIgnoreCase("Bodyweight")) {

                        bundle.putString("flag", exercisePlanData.get(count).flag);
                        bundle.putString("cal", CommonUtils.getRoundOfValue(exercisePlanData.get(count).calories));
                        bundle.putString("isFAv", exercisePlanData.get(count).is_favorite);
                        if (exercisePlanData.get(count).flag.equalsIgnoreCase("0")) {
                            bundle.putString("sets", exercisePlanData.get(count).sets);
                            bundle.putString("reps", exercisePlanData.get(count).reps);
                        } else {
                            bundle.putString("sets", exercisePlanData.get(count).sets);
                            bundle.putString("duration", exercisePlanData.get(count).duration);
                        }
                    } else {
                        bundle.putString("isFAv", exercisePlanData.get(count).is_favorite);
                        bundle.putString("intensity", exercisePlanData.get(count).intensity);
                        bundle.putString("duration", exercisePlanData.get(count).duration);
                    }
                }
                // These extras are added for every type. The "cal" value written here is the same
                // rounded value some branches already put in.
                bundle.putString("exercise_id", exercisePlanData.get(count).exercise_id);

                bundle.putString("exercise_name", exercisePlanData.get(count).name);
                bundle.putString("cal", CommonUtils.getRoundOfValue(exercisePlanData.get(count).calories));
                CommonUtils.savePreferencesString(mContext, "direct", "direct");
                i.putExtras(bundle);
                mContext.startActivity(i);
            }
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        if (vdViewMain.getVisibility() == View.VISIBLE) {
            // The seek position is read from the preference under key "video_position". This only
            // applies while the VideoView is visible.
            vdViewMain.seekTo(CommonUtils.parseInt(CommonUtils.getPreferencesString(mContext, "video_position")));
            vdViewMain.start();
        }

    }


    /**
     * Sets both tabs to the unselected colors. The callers then give the chosen tab the highlight
     * colors.
     */
    private void setBgOfTvs() {
        tvVideo.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvImages.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvImages.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
        tvVideo.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        webView.loadUrl("");
    }
}

/*
 * Shows one exercise of a circuit, either as a video thumbnail and player or as a pager of
 * instruction images, with a list of instruction steps below, and lets the user step through the
 * circuit's exercises. onCreate binds the views and then reads the launching intent, which starts
 * two loads through CommonUtils. The circuit load fills ids, keeps the response for the Track
 * button and sets the navigation range. The exercise load fills the instructions, images and video
 * fields. The arrows move currentPos inside that range and reload the exercise at that index of
 * ids, and the Video and Images tabs choose which panel is visible from flags those loads update.
 */
package com.dortavel.Track.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.EnterCircuitNew;
import com.dortavel.Track.Adapters.CircuitsInstructionImagesApater;
import com.dortavel.Track.CircuitInstructionAdapterNew;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.parser.Instructions1;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class CircuitInstructionActivity2 extends AppCompatActivity implements View.OnClickListener, AdapterClickListner5 {
    private static final int RECOVERY_REQUEST = 1;
    private TextView etDateShown;
    private RecyclerView rlvInstruction;
    private Context mContext;
    private Spinner chooseWeekSpinner;
    private String circuitId = "";
    private String circuitName = "";
    private int counter = 0;
    private int count = 0;
    private List<Exercise> circuits;
    private List<Instructions1> instructions1s;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ResponseParser responseParser;
    private CircuitInstructionAdapterNew circuitInstructionAdapter;
    private int leftCount = 0;
    private int rightCount = 0;
    private TextView tvBenifits, tvHeader, tvDetais, tvquickStart;
    private ViewPager vpImage;
    private RelativeLayout rlImageHolder;
    private FrameLayout instructionFragment;
    private CirclePageIndicator mIndicator;
    private List<String> images;
    /**
     * Exercise ids of the circuit in list order, filled when the circuit data arrives; updateUI
     * indexes it with currentPos.
     */
    private List<String> ids;
    private CircuitsInstructionImagesApater instructionAdapterNew;
    /**
     * Index into ids of the exercise on screen; the arrows keep it between minCount and maxCount -
     * 1.
     */
    private int currentPos = 0;
    private int maxCount = 0;
    private int minCount = 0;
    private TextView tvVideo, tvImages, tvInfo;
    /**
     * Tab guards: a Video click runs only while isMonthClicked is true, and an Images click only
     * while isWeekClicked is true; each run clears its own flag and sets the other, so tapping the
     * tab already shown does nothing.
     */
    private boolean isWeekClicked = true;
    private boolean isMonthClicked = true;
    private VideoView vdViewCircuit;
    private ImageView ivHolder;
    private MediaController mdController;
    private PagerAdapter adapter1;
    private ArrayList<Instructions1> instructionDatas = new ArrayList<>();
    /**
     * Set for launches with fromWhere "c_inner_vid"; the range then comes from the intent, and the
     * circuit callback leaves currentPos and maxCount alone.
     */
    private boolean isInner = false;
    private CardView ivNoData;
    /**
     * True when there is no instruction image; the Images tab then shows the no-data card instead
     * of the pager.
     */
    private boolean noData = false;
    private String exerciseId = "";
    /**
     * Video state of the exercise on screen, kept so the Video tab can show the thumbnail again
     * without reloading.
     */
    private boolean isVideo = false;
    private String videoLink = "";
    private String videoThumb = "";

    /**
     * Order matters: views and lists must exist before the listeners and the intent handling,
     * which may call setIcon and start loads whose callbacks write to them. The final performClick
     * selects the Video tab, whose guard flag starts true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circuit_video2);
        mContext = this;

        initViews();
        initilizeList();
        setListner();
        setAdapter();
        getIntentData();
        tvVideo.performClick();
    }

    private void setAdapter() {
        rlvInstruction.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    private void initilizeList() {
        circuits = new ArrayList<>();
        instructions1s = new ArrayList<>();
        images = new ArrayList<>();
        ids = new ArrayList<>();
    }

    private void setListner() {
        tvVideo.setOnClickListener(this);
        tvImages.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        etDateShown.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvquickStart.setOnClickListener(this);
        ivHolder.setOnClickListener(this);
    }

    /**
     * Reads the extras fromWhere, circuit, c_id, e_id and e_name; fromWhere must be present.
     * "cvid" and "c_inner_vid" show the Track button. "c_inner_vid" also takes the start position
     * (v_pos) and count (s_vid) from the intent: v_pos 2 with s_vid 5 allows positions 0 to 4,
     * with both arrows active.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.getStringExtra("fromWhere").equalsIgnoreCase("cvid")) {
            tvquickStart.setVisibility(View.VISIBLE);
        } else if (intent.getStringExtra("fromWhere").equalsIgnoreCase("c_inner_vid")) {
            tvquickStart.setVisibility(View.VISIBLE);
            isInner = true;
            currentPos = intent.getIntExtra("v_pos", 0);
            maxCount = intent.getIntExtra("s_vid", 0);
            minCount = 0;
            leftCount = minCount;
            setIcon();
        } else {
            tvquickStart.setVisibility(View.GONE);
        }
        circuitName = intent.getStringExtra("circuit");
        CommonUtils.setToolbar(this, circuitName);
        circuitId = intent.getStringExtra("c_id");
        exerciseId = intent.getStringExtra("e_id");
        // Loads the starting exercise's video, instructions and images.
        setExerciseData(exerciseId);
        etDateShown.setText(intent.getStringExtra("e_name"));
        // Loads the whole circuit; the callback keeps the parser for gotoCircuit and builds ids
        // from its exercises.
        CommonUtils.getCircuitData(mContext, circuitId, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser parser) {
                responseParser = parser;
                circuits.clear();
                if (parser.circuit != null) {
                    if (parser.circuit.exercises.size() > 0)
                        circuits.addAll(parser.circuit.exercises);
                }

                for (int i = 0; i < circuits.size(); i++) {
                    ids.add(circuits.get(i).getExercise_id());
                }

                // Rebuilds the image pager only if the exercise callback has already filled
                // images; otherwise it marks noData.
                if (images.size() > 0) {
                    adapter1 = new CircuitsInstructionImagesApater(mContext, images);
                    vpImage.setAdapter(adapter1);

                    mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                    mIndicator.setViewPager(vpImage);
                } else
                    noData = true;
                // Outside inner mode the range is the circuit's exercise count: for 4 exercises
                // maxCount is 4, so positions run from 0 to 3, starting at 0.
                if (!isInner) {
                    maxCount = circuits.size();
                    rightCount = maxCount;
                    currentPos = minCount;
                    leftCount = minCount;

                    setIcon();
                }
            }
        });
    }

    /**
     * The right arrow is active while a later position exists, and the left arrow while currentPos
     * is above minCount. With maxCount 3, position 0 gives an active right arrow and an inactive
     * left one, and position 2 gives the reverse.
     */
    private void setIcon() {
        if (currentPos < (maxCount - 1)) {
            ivRight.setImageResource(R.mipmap.icon_right);
        } else {
            ivRight.setImageResource(R.mipmap.left_grey);
        }

        if (currentPos > minCount) {
            ivLeft.setImageResource(R.mipmap.right_blue);
        } else {
            ivLeft.setImageResource(R.mipmap.icon_left);
        }
    }

    /**
     * Fetches one exercise and rebuilds everything that depends on it: the title, the video
     * fields, the step list and the image list. The lists are cleared first so the steps and
     * images of the previous exercise do not carry over.
     */
    private void setExerciseData(String exerciseId) {
        CommonUtils.getExerciseData(mContext, exerciseId, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser parser) {
                instructions1s.clear();
                instructionDatas.clear();
                images.clear();
                etDateShown.setText(parser.exercises.exercise_name);

                // An exercise with a video link shows its thumbnail and hands the path to the
                // VideoView ahead of time; playback starts only when the thumbnail is tapped.
                if (!TextUtils.isEmpty(parser.exercises.video_link)) {
                    isVideo = true;
                    videoLink = parser.exercises.video_link;
                    videoThumb = parser.exercises.video_thumb;
                    showVideo(parser.exercises.video_thumb);
                    ivNoData.setVisibility(View.GONE);
                    vdViewCircuit.setVideoPath(parser.exercises.video_link);
                } else {
                    isVideo = false;
                    videoLink = "";
                    videoThumb = "";
                    ivHolder.setVisibility(View.GONE);
                    ivNoData.setVisibility(View.VISIBLE);
                    tvInfo.setText("Videos not available");
                    vdViewCircuit.setVisibility(View.GONE);
                    vdViewCircuit.stopPlayback();
                }

                if (parser.exercises != null) {
                    if (parser.exercises.exercise_instructions.size() > 0) {
                        instructions1s.addAll(parser.exercises.exercise_instructions);
                    }
                }

                // Only instructions with a non-empty image URL go into the pager, so the pager can
                // be shorter than the step list.
                if (parser.exercises.exercise_instructions.size() > 0) {
                    for (int i = 0; i < parser.exercises.exercise_instructions.size(); i++) {
                        if (!TextUtils.isEmpty(parser.exercises.exercise_instructions.get(i).instruction_image))
                            images.add(parser.exercises.exercise_instructions.get(i).instruction_image);
                    }

                    adapter1 = new CircuitsInstructionImagesApater(mContext, images);
                    vpImage.setAdapter(adapter1);

                    mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                    mIndicator.setViewPager(vpImage);
                } else if (images.size() > 0)
                    noData = true;
                tvBenifits.setText(parser.exercises.exercise_benefits);
                // setCounter numbers the steps, attaches the step list and sets noData again from
                // the final image count.
                setCounter();
            }
        });
    }

    /**
     * Shows the thumbnail in place of the player; if the image fails to load, a bundled drawable
     * is shown instead.
     */
    private void showVideo(String video_thumb) {
        ivHolder.setVisibility(View.VISIBLE);
        vdViewCircuit.setVisibility(View.GONE);
        Picasso.get().load(video_thumb).error(mContext.getResources().getDrawable(R.mipmap.profile_sel)).into(ivHolder);
    }

    /**
     * Passes the full circuit response to EnterCircuitNew as a Serializable extra and stores
     * "main" under the "direct" preference. responseParser is only set once the circuit data has
     * arrived.
     */
    private void gotoCircuit() {
        Bundle bundle = new Bundle();
        Intent intent=new Intent(mContext, EnterCircuitNew.class);
        CommonUtils.savePreferencesString(mContext,"direct","main");
        bundle.putString("activity","SearchApi");
        bundle.putSerializable("parser", responseParser);
        intent.putExtras(bundle);
        startActivity(intent);
        // The button is made clickable again in onResume, so a second tap does not start
        // EnterCircuitNew twice while it opens.
        tvquickStart.setClickable(false);

    }

    /**
     * Numbers the steps that have an image, in list order, and gives "0" to steps without one.
     * count++ hands out the value before incrementing, so steps with an image, none and an image
     * get "0", "0" and "1". A new adapter is built for each exercise.
     */
    private void setCounter() {
        count = 0;
        for (int i = 0; i < instructions1s.size(); i++) {
            if (!TextUtils.isEmpty(instructions1s.get(i).instruction_image)) {
                instructions1s.get(i).counter = String.valueOf(count++);
            } else
                instructions1s.get(i).counter = "0";

        }
        circuitInstructionAdapter = new CircuitInstructionAdapterNew(mContext, instructions1s);
        rlvInstruction.setAdapter(circuitInstructionAdapter);
        circuitInstructionAdapter.notifyDataSetChanged();

        // Recomputes noData from images, overriding the values set in the callbacks.
        if (images.size() > 0) {
            noData = false;
            adapter1 = new CircuitsInstructionImagesApater(mContext, images);
            vpImage.setAdapter(adapter1);

            mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(vpImage);
        } else
            noData = true;
    }

    /**
     * Loads the exercise at pos in ids and records its id; if ids is still empty because the
     * circuit has not loaded, nothing happens.
     */
    private void updateUI(int pos) {
        if (ids.size() > 0) {
            setExerciseData(ids.get(pos));
            exerciseId = ids.get(pos);
        }
    }


    /**
     * Opens the exercise picker for the circuit; the choice comes back through onClick(int,
     * boolean).
     */
    private void dialogShow() {
        CommonUtils.showExercise(mContext, circuits, this, false);
    }



    /**
     * The toolbar title set here is replaced by the circuit name in getIntentData. The
     * MediaController is anchored to the VideoView so its controls overlay the player.
     */
    private void initViews() {
        CommonUtils.setToolbar(this, "Video New");

        tvVideo = (TextView) findViewById(R.id.tvVideo);
        tvBenifits = (TextView) findViewById(R.id.tvBenifits);
        tvImages = (TextView) findViewById(R.id.tvImages);
        tvInfo = (TextView) findViewById(R.id.tvInfo1);
        ivNoData = (CardView) findViewById(R.id.ivNoData);
        ivHolder = (ImageView) findViewById(R.id.ivHolder);
        chooseWeekSpinner = (Spinner) findViewById(R.id.chooseWeekSpinner);
        vdViewCircuit = (VideoView) findViewById(R.id.vdViewCircuit);
        mdController = new MediaController(this);
        mdController.setAnchorView(vdViewCircuit);
        vdViewCircuit.setMediaController(mdController);

        ivLeft = (ImageView) findViewById(R.id.ivLeft);
        rlvInstruction = (RecyclerView) findViewById(R.id.rlvInstruction);
        etDateShown = (TextView) findViewById(R.id.etDateShown);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvDetais = (TextView) findViewById(R.id.tvDetais);
        tvBenifits = (TextView) findViewById(R.id.tvBenifits);

        tvquickStart = (TextView) findViewById(R.id.tvquickStart);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        tvquickStart.setText("Track");
        vpImage = (ViewPager) findViewById(R.id.vpImage);
        rlImageHolder = (RelativeLayout) findViewById(R.id.rlImageHolder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etDateShown:
                dialogShow();
                break;
            // At the last position the arrow only refreshes the icons. Either way the Video tab is
            // selected again, which only takes effect if the Images tab was showing.
            case R.id.ivRight:
                if (currentPos < (maxCount - 1)) {
                    currentPos = currentPos + 1;
                    updateUI(currentPos);
                    setIcon();
                } else
                    setIcon();
                noData = false;
                tvVideo.performClick();
                break;
            case R.id.ivLeft:
                if (currentPos > (minCount)) {
                    currentPos = currentPos - 1;
                    updateUI(currentPos);
                    setIcon();
                } else
                    setIcon();
                noData = false;
                tvVideo.performClick();
                break;
            case R.id.tvVideo:
                if (isMonthClicked) {
                    isWeekClicked = true;
                    isMonthClicked = false;

                    if (isVideo) {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.GONE);
                        showVideo(videoThumb);
                    } else {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);

                        tvInfo.setText("Videos not available");
                        vdViewCircuit.setVisibility(View.GONE);
                    }

                    setBgOfTvs();
                    tvVideo.setBackgroundColor(mContext.getResources().getColor(R.color.spinnerColor));
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            // Pauses playback before the player is hidden.
            case R.id.tvImages:
                if (isWeekClicked) {
                    isWeekClicked = false;
                    isMonthClicked = true;
                    vdViewCircuit.pause();

                    if (noData) {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                        tvInfo.setText("No Images available.");
                        vdViewCircuit.setVisibility(View.GONE);
                        ivHolder.setVisibility(View.GONE);
                    } else {
                        rlImageHolder.setVisibility(View.VISIBLE);
                        ivNoData.setVisibility(View.GONE);
                        vdViewCircuit.setVisibility(View.GONE);
                        ivHolder.setVisibility(View.GONE);
                    }
                    setBgOfTvs();
                    tvImages.setBackgroundColor(mContext.getResources().getColor(R.color.spinnerColor));
                    tvImages.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.tvquickStart:
                gotoCircuit();
                break;
            // Tapping the thumbnail swaps it for the player and plays the path set in
            // setExerciseData.
            case R.id.ivHolder:
                showVideo1();
                break;
        }
    }

    private void showVideo1() {
        ivHolder.setVisibility(View.GONE);
        vdViewCircuit.setVisibility(View.VISIBLE);
        vdViewCircuit.start();
    }

    private void setBgOfTvs() {
        tvVideo.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvImages.setBackgroundColor(mContext.getResources().getColor(R.color.white));

        tvImages.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
        tvVideo.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
    }

    /**
     * Makes the Track button clickable again after gotoCircuit disabled it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvquickStart.setClickable(true);
    }

    /**
     * Picker callback: the chosen pos is passed on as the exercise id string, and currentPos is
     * set to pos - 1 before the arrows are refreshed.
     */
    @Override
    public void onClick(int pos, boolean isBack) {
        setExerciseData(pos + "");
        currentPos = pos - 1;
        setIcon();
    }
}

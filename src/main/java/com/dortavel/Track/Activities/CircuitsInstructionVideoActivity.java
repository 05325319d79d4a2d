/*
 * Shows one exercise of a circuit at a time as a cued YouTube video, an instruction list and a
 * pager of instruction images, with a Video/Images tab pair and left/right arrows that step
 * through exercises. onCreate finds the views, attaches listeners, reads the launching intent to
 * choose the first exercise and the arrow range, and fetches circuit data that the Track button
 * later forwards to EnterCircuitNew. Each exercise load goes through setExerciseData, whose
 * callback refills the shared lists instructions1s and images and then calls setCounter to rebuild
 * the adapters. The video is cued through the player field, which onInitializationSuccess sets.
 * currentPos, minCount and maxCount drive both the arrow handlers and the arrow icons.
 */
package com.dortavel.Track.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This activity is for circuit video instructions and images.
 */

@SuppressWarnings("WeakerAccess")
public class CircuitsInstructionVideoActivity extends YouTubeBaseActivity implements View.OnClickListener, AdapterClickListner5, YouTubePlayer.OnInitializedListener {

    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to retry
     * player initialization.
     */
    private static final int RECOVERY_REQUEST = 1;
    private RecyclerView rlvInstruction;
    private CirclePageIndicator mIndicator;
    private TextView tvVideo, tvImages, tvHeader, tvDetais, tvBenifits, tvquickStart;
    /**
     * images holds the non-empty instruction image URLs of the current exercise for the pager; ids
     * holds exercise ids split from the intent and is indexed by currentPos.
     */
    private List<String> images, ids;
    private PagerAdapter imageAdapter;
    private Context mContext;
    private String circuitId = "";
    private YouTubePlayerView youTubePlayerView;
    private ImageView ivLeft, ivRight;
    private CircuitInstructionAdapterNew circuitInstructionAdapter;
    private TextView etDateShown;
    private Spinner chooseWeekSpinner;
    private FrameLayout instructionFragment;
    private String circuitName = "";
    /**
     * Alternates between 0 and 1 on each touch of the player view, so touches take turns calling
     * onPaused and onPlaying.
     */
    private int counter = 0;
    private CardView ivNoData;
    private ViewPager vpImage;
    private RelativeLayout rlImageHolder;
    private int count = 0;
    /**
     * currentPos is kept by the arrow handlers between minCount and maxCount - 1 inclusive.
     */
    private int leftCount = 0, rightCount = 0, currentPos = 0, maxCount = 0, minCount = 0;
    private List<Instructions1> instructions1s;
    /**
     * These two flags make a second tap on the already selected tab do nothing: isWeekClicked true
     * lets the Images branch run, isMonthClicked true lets the Video branch run. Both start true,
     * so the first tvVideo.performClick in onCreate takes effect.
     */
    private boolean isWeekClicked = true;
    private boolean isMonthClicked = true;
    private ArrayList<Instructions1> instructionDatas = new ArrayList<>();
    private CircuitsInstructionImagesApater instructionAdapterNew;
    private List<Exercise> circuits;
    private YouTubePlayer player;
    private MyPlayerStateChangeListener playerStateChangeListener;
    private MyPlaybackEventListener playbackEventListener;
    private boolean isInner = false;
    /**
     * When true the Images tab shows ivNoData instead of the pager; setCounter sets it when no
     * image was found and the arrow handlers clear it.
     */
    private boolean noData = false;
    /**
     * Filled by the asynchronous getCircuitData callback and sent by gotoCircuit; it stays null
     * until that callback has run.
     */
    private ResponseParser responseParser;
    private String exerciseId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circuit_video_new);
        mContext = this;
        // initViews must run first because setListner and setAdapter use the views it finds;
        // initilizeList must precede getIntentData, which adds to ids.
        initViews();
        initilizeList();
        setListner();
        setAdapter();
        getIntentData();
        // Runs the Video branch of onClick so the screen opens on the video tab with its colors
        // set.
        tvVideo.performClick();
    }

    private void setAdapter() {
        rlvInstruction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initilizeList() {
        circuits = new ArrayList<Exercise>();
        instructions1s = new ArrayList<>();
        images = new ArrayList<>();
        ids = new ArrayList<>();
    }

    private void setListner() {
        tvVideo.setOnClickListener(this);
        tvImages.setOnClickListener(this);
        playerStateChangeListener = new MyPlayerStateChangeListener();
        playbackEventListener = new MyPlaybackEventListener();
        youTubePlayerView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    if (counter == 0) {
                        playbackEventListener.onPaused();
                        counter++;
                    } else {
                        playbackEventListener.onPlaying();
                        counter = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Returning false leaves the touch unconsumed, so the player view still handles
                // it.
                return false;
            }
        });
        ivLeft.setOnClickListener(this);
        etDateShown.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        tvquickStart.setOnClickListener(this);
    }


    /**
     * This method is used get and set data from intent.
     */
    private void getIntentData() {
        // The intent must carry "fromWhere"; a missing extra gives null and equalsIgnoreCase would
        // throw.
        Intent intent = getIntent();
        // "cvid" carries the circuit's first exercise id in "e_id" (the plan rows that open this
        // screen put it there), and that exercise loads first. Only this branch fills ids, so only
        // here do the arrows load other exercises.
        if (intent.getStringExtra("fromWhere").equalsIgnoreCase("cvid")) {
            tvquickStart.setVisibility(View.VISIBLE);
            String vids = getIntent().getStringExtra("e_id");
            // Example: "12,15,20" gives ids [12, 15, 20] and maxCount 3, so exercise 12 loads at
            // currentPos 0 and the right arrow can reach index 2.
            String[] strArrayVid = vids.split(",");
            ids.addAll(Arrays.asList(strArrayVid));
            maxCount = ids.size();
            Log.e("ids values are ",""+ids);
            setExerciseData(ids.get(0));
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
        // The Track button hands this circuit's data to EnterCircuitNew.
        circuitId = intent.getStringExtra("c_id");
        // The response arrives asynchronously, so a Track tap before it lands passes a null
        // parser.
        CommonUtils.getCircuitData(mContext, circuitId, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser parser) {
                responseParser = parser;
            }
        });
    }

    //change icon when user click on left and right icon
    private void setIcon() {
        // Right arrow shows icon_right while a later position exists, else left_grey; left arrow
        // shows right_blue while above minCount, else icon_left. With maxCount 3 and currentPos 2
        // the right arrow turns grey.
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
     * This method is used for call the service for execise data response. it's  also set data to view.
     *
     * @param exId id of the exercise to load
     */
    private void setExerciseData(String exId) {
        CommonUtils.getExerciseData(mContext, exId, new CommonResponseParser() {
            @Override
            public void commonResponseParseer(ResponseParser parser) {
                // Clearing first keeps the previous exercise's instructions and images from mixing
                // with the new ones.
                instructions1s.clear();
                instructionDatas.clear();
                images.clear();
                etDateShown.setText(parser.exercises.exercise_name);
                if (!TextUtils.isEmpty(parser.exercises.video_link)) {
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    // The link is cued only when validate returns the string "true"; the video id
                    // is the text between the first and second '=', so ".../watch?v=abc" cues
                    // "abc".
                    String videoFrame = CommonUtils.validate(parser.exercises.video_link);
                    if (videoFrame.equalsIgnoreCase("true")) {
                        String[] youTubeId = parser.exercises.video_link.split("=");
                        player.cueVideo(youTubeId[1]);
                    }
                }
                if (parser.exercises != null) {
                    if (parser.exercises.exercise_instructions.size() > 0) {
                        instructions1s.addAll(parser.exercises.exercise_instructions);
                    }
                }
                // Only instructions with a non-empty image are added, in order; the pager built
                // here is rebuilt again in setCounter from the same list.
                if (parser.exercises.exercise_instructions.size() > 0) {
                    for (int i = 0; i < parser.exercises.exercise_instructions.size(); i++) {
                        if (!TextUtils.isEmpty(parser.exercises.exercise_instructions.get(i).instruction_image)) {
                            images.add(parser.exercises.exercise_instructions.get(i).instruction_image);
                        }
                    }
                    imageAdapter = new CircuitsInstructionImagesApater(mContext, images);
                    vpImage.setAdapter(imageAdapter);
                    mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
                    mIndicator.setViewPager(vpImage);
                } else {
                    if (images.size() > 0) {
                        noData = true;
                    }

                }
                tvBenifits.setText(parser.exercises.exercise_benefits);
                // Numbers the instructions and rebuilds the list and image adapters from the lists
                // just filled.
                setCounter();
            }
        });
    }

    /**
     * Stores "direct" = "main" in preferences and passes the circuit parser to EnterCircuitNew.
     * The Track button is made unclickable after starting it, and onResume makes it clickable
     * again, so repeated taps before leaving cannot open it twice.
     */
    private void gotoCircuit() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(mContext, EnterCircuitNew.class);
        CommonUtils.savePreferencesString(mContext, "direct", "main");
        bundle.putString("activity", "SearchApi");
        bundle.putSerializable("parser", responseParser);
        intent.putExtras(bundle);
        startActivity(intent);
        tvquickStart.setClickable(false);

    }


    /**
     * Instructions with an image get counters "0", "1", "2"… in list order and imageless ones get
     * "0". Example: [a (image), b (none), c (image)] gives "0", "0", "1".
     */
    private void setCounter() {
        count = 0;
        for (int i = 0; i < instructions1s.size(); i++) {
            if (!TextUtils.isEmpty(instructions1s.get(i).instruction_image)) {
                instructions1s.get(i).counter = String.valueOf(count++);
            } else {
                instructions1s.get(i).counter = "0";
            }
        }
        // The list adapter is rebuilt on each load, over instructions1s.
        circuitInstructionAdapter = new CircuitInstructionAdapterNew(mContext, instructions1s);
        rlvInstruction.setAdapter(circuitInstructionAdapter);
        circuitInstructionAdapter.notifyDataSetChanged();

        // noData is only ever set true here; the arrow handlers reset it to false.
        if (images.size() > 0) {
            imageAdapter = new CircuitsInstructionImagesApater(mContext, images);
            vpImage.setAdapter(imageAdapter);
            mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(vpImage);
        } else {
            noData = true;
        }
    }

    private void updateUI(int pos) {
        // With ids empty (any launch other than "cvid") nothing loads; otherwise pos must be below
        // ids.size().
        if (ids.size() > 0) {
            setExerciseData(ids.get(pos));
            // Records the id that was just requested; the exercise data itself arrives later in
            // the callback.
            exerciseId = ids.get(pos);
        }

    }

    private void dialogShow() {
        // Passes this activity as listener, so the chosen exercise comes back through onClick(int,
        // boolean).
        CommonUtils.showExercise(mContext, circuits, this, false);
    }

    private void initViews() {
        CommonUtils.setToolbar(this, "Video New");
        tvVideo = (TextView) findViewById(R.id.tvVideo);
        tvBenifits = (TextView) findViewById(R.id.tvBenifits);
        tvImages = (TextView) findViewById(R.id.tvImages);
        ivNoData = (CardView) findViewById(R.id.ivNoData);
        chooseWeekSpinner = (Spinner) findViewById(R.id.chooseWeekSpinner);
        youTubePlayerView = (YouTubePlayerView) findViewById(R.id.ybNewView);
        // Hidden until the Video tab or an exercise with a link shows it; initialize is
        // asynchronous and ends in onInitializationSuccess or onInitializationFailure.
        youTubePlayerView.setVisibility(View.GONE);
        youTubePlayerView.initialize("Yourkey", this);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etDateShown:
                dialogShow();
                break;
            case R.id.ivLeft:
                // Moves one step only while above minCount, otherwise just refreshes the icons;
                // afterwards noData is reset and the Video tab is selected, which takes effect
                // only if Images was the active tab.
                if (currentPos > minCount) {
                    currentPos -= 1;
                    updateUI(currentPos);
                    setIcon();
                } else {
                    setIcon();
                }
                noData = false;
                tvVideo.performClick();
                break;
            case R.id.ivRight:
                // Same as the left arrow but bounded by maxCount - 1.
                if (currentPos < (maxCount - 1)) {
                    currentPos += 1;
                    updateUI(currentPos);
                    setIcon();
                } else {
                    setIcon();
                }
                noData = false;
                tvVideo.performClick();
                break;
            case R.id.tvImages:
                // Runs only when Video is the active tab; shows the pager or the no-data card,
                // hides the player and pauses playback.
                if (isWeekClicked) {
                    isWeekClicked = false;
                    isMonthClicked = true;
                    if (noData) {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.VISIBLE);
                        youTubePlayerView.setVisibility(View.GONE);
                    } else {
                        rlImageHolder.setVisibility(View.VISIBLE);
                        ivNoData.setVisibility(View.GONE);
                        youTubePlayerView.setVisibility(View.GONE);
                    }
                    // The player is only set once onInitializationSuccess has run.
                    if (player != null) {
                        player.pause();
                    }
                    setBgOfTvs();
                    tvImages.setBackgroundColor(mContext.getResources().getColor(R.color.spinnerColor));
                    tvImages.setTextColor(mContext.getResources().getColor(R.color.white));
                }

                break;
            case R.id.tvVideo:
                // Runs only when Images is the active tab; both noData branches end with the same
                // visibility, showing just the player.
                if (isMonthClicked) {
                    isWeekClicked = true;
                    isMonthClicked = false;
                    if (noData) {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.GONE);
                        youTubePlayerView.setVisibility(View.VISIBLE);
                    } else {
                        rlImageHolder.setVisibility(View.GONE);
                        ivNoData.setVisibility(View.GONE);
                        youTubePlayerView.setVisibility(View.VISIBLE);
                    }


                    setBgOfTvs();
                    tvVideo.setBackgroundColor(mContext.getResources().getColor(R.color.spinnerColor));
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case R.id.tvquickStart:
                gotoCircuit();
                break;
        }
    }

    /**
     * Resets both tabs to the unselected colors before the caller highlights the chosen one.
     */
    private void setBgOfTvs() {
        tvVideo.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvImages.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvImages.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
        tvVideo.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Keeps the player for cueVideo in setExerciseData and pause in the Images branch, and
        // attaches the two listener objects created in setListner.
        this.player = player;
        this.player.setPlayerStateChangeListener(playerStateChangeListener);
        this.player.setPlaybackEventListener(playbackEventListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only user-recoverable errors get a dialog; its result returns through onActivityResult
        // with RECOVERY_REQUEST.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        }
    }


    @Override
    public void onClick(int id, boolean isTrue) {
        // The picker's id serves both as the exercise id to load and as a 1-based position: id 4
        // loads exercise "4" and sets currentPos to 3.
        setExerciseData(String.valueOf(id));
        currentPos = id - 1;
        setIcon();
    }


    /**
     * This method is for restore player
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retries initialization whenever the recovery request returns, whatever the result
            // code.
            getYouTubePlayerProvider().initialize("Yourkey", this);
        }
    }

    /**
     * This method is for get youtubeplayer provider.
     */
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubePlayerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvquickStart.setClickable(true);
    }

    /**
     * Every callback body is empty, so registering it has no effect on the screen.
     */
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onLoading() {
        }

        @Override
        public void onLoaded(String s) {
        }

        @Override
        public void onAdStarted() {
        }

        @Override
        public void onVideoStarted() {
        }

        @Override
        public void onVideoEnded() {
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
        }
    }


    /**
     * Every callback body is empty, so the player's events and the touch handler's direct calls to
     * onPaused and onPlaying do not change anything.
     */
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        @Override
        public void onPlaying() {
        }

        @Override
        public void onPaused() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onBuffering(boolean b) {
        }

        @Override
        public void onSeekTo(int i) {
        }
    }
}

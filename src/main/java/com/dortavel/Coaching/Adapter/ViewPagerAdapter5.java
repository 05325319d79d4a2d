/*
 * Supplies ViewPager pages for a list of MarketingData, built like an image pager except that the
 * page at index 2 also plays a fixed video. Playback goes through one static SimpleExoPlayer
 * shared by every instance; the constructor, page 2's build and page 2's destroyItem are the only
 * places that release it. After destroyItem the field stays null until page 2 is built again or
 * another adapter is constructed. The static player view field is overwritten by every page built,
 * so it refers to the latest page's view. Arrow taps on any page go to the TestingAct as "left" or
 * "right".
 */
package com.dortavel.Coaching.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coach.coachModule.TestingAct;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.AdapterClickListner12;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter5 extends PagerAdapter implements VideoRendererEventListener {
    Context context;
    private List<MarketingData> lists;
    public LayoutInflater inflater;
    int pageIndex = 0;
    /**
     * Static, so the value set by changeItem is shared by every instance of this adapter.
     */
    static int currentPosition;
    /**
     * Each constructor call, and each build of the video page, releases the previous player and
     * replaces this reference.
     */
    public static SimpleExoPlayer player;
    private AdapterClickListner12 adapterClickListner12;
    private boolean isTextWhite;
    private String[] data;
    /**
     * Overwritten in instantiateItem with each new page's player_view, and on page 2 again with a
     * programmatically created view.
     */
    public static PlayerView simpleExoPlayerView;
    private Activity activity;
    /**
     * The meter drives adaptive track selection for players built with trackSelector and is also
     * given to the data source factory on the video page.
     */
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
    TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);

    /**
     * The TestingAct serves as both the click listener and the Activity used to create the player,
     * so it must be an Activity implementing AdapterClickListner12.
     */
    public ViewPagerAdapter5(Context context, List<MarketingData> lists, TestingAct onItemClickListener) {
        this.context = context;
        this.lists = lists;
        this.adapterClickListner12 = onItemClickListener;
        this.activity = onItemClickListener;
        // Because the field is static, the player released here may belong to an earlier adapter
        // instance.
        releasePlayer();
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);
    }


    /**
     * Logs and records the position in the static currentPosition; it neither changes the shown
     * page nor touches the player.
     */
    public static void changeItem(int position) {
        Log.e("printPos", position + "");
        currentPosition = position;


    }


    @Override
    public int getCount() {
        // The list reference is kept, not copied, so its current size is reported; an empty list
        // gives no pages.
        return lists.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the page root returned by instantiateItem; the cast requires that
        // root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        getPosition(position);
        Log.e("size is ", lists.size() + "");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the page root itself is returned and can be added to the pager
        // explicitly further down.
        View view = inflater.inflate(R.layout.coaching_item_n, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivplan);
        ImageView backImage = (ImageView) view.findViewById(R.id.ivPrevVid);
        ImageView rightImage = (ImageView) view.findViewById(R.id.ivNextVid);
        LinearLayout llImg = (LinearLayout) view.findViewById(R.id.llNoImg);
        LinearLayout llNoImg = (LinearLayout) view.findViewById(R.id.llNoImg);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frmMain);
        CardView cardView = (CardView) view.findViewById(R.id.cardHolder);

        // The cast requires player_view in coaching_item_n to be a SimpleExoPlayerView; the static
        // field now points at this page's view.
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
        CardView cardnoimage = (CardView) view.findViewById(R.id.cardHolder1);


        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner12.onClickvpw("right", "");
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner12.onClickvpw("left", "");
            }
        });

        Log.e("position is", "" + position);
        // The third page plays a fixed sample video instead of an image
        if (position == 2) {
            // The inflated player view and the image are hidden; the newly created view is added
            // to frmMain below, so the video occupies that frame.
            simpleExoPlayerView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            simpleExoPlayerView = new SimpleExoPlayerView(activity);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            simpleExoPlayerView.setUseController(true);
            // The user agent is built from the context and "coachapp"; the same bandwidth meter
            // used for track selection also measures this transfer.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity,
                    Util.getUserAgent(context, "coachapp"), bandwidthMeter);
            Uri videoURI = Uri.parse("https://cdn.example/post/1561544914.mp4");
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse("https://cdn.example/post/1561544914.mp4"));
            // From here the constructor's player no longer exists, so page 2 plays on a player
            // made during its own build.
            releasePlayer();
            player = ExoPlayerFactory.newSimpleInstance(context, this.trackSelector);
            frameLayout.addView(simpleExoPlayerView);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            simpleExoPlayerView.setAlpha(1);
            // Controls were enabled above and are switched off here, so the video plays without
            // on-screen controls.
            simpleExoPlayerView.setUseController(false);
            simpleExoPlayerView.setPlayer(player);

            // Preparing with play-when-ready set starts playback once enough of the stream has
            // buffered.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            player.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                }

                @Override
                public void onPlayerError(ExoPlaybackException e) {
                    // The handler reads the static field when the error arrives, so it acts on
                    // whatever player the field holds at that moment.
                    player.stop();
                    player.setPlayWhenReady(true);

                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                }

                @Override
                public void onSeekProcessed() {

                }

            });

            player.setPlayWhenReady(true);
            player.prepare(mediaSource);


            // Only raises focus and opacity of the static view, which at this point is page 2's
            // new view.
            addMediaPlayer();

        } else {
            // Other pages leave the shared player alone; it is released when page 2 is destroyed.
            simpleExoPlayerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        // This check runs for every page, page 2 included, so page 2's cards and image are still
        // set from its image_link even though its image view is hidden.
        if (lists.get(position).image_link.equalsIgnoreCase("")) {
            imageView.setImageResource(R.mipmap.group_28);
            cardView.setVisibility(View.GONE);
            cardnoimage.setVisibility(View.VISIBLE);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.right_user);
            drawable1.setColorFilter(new PorterDuffColorFilter(0x00FFFFFF, PorterDuff.Mode.MULTIPLY));
            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.left_user);
            drawable2.setColorFilter(new PorterDuffColorFilter(0x00FFFFFF, PorterDuff.Mode.MULTIPLY));

        } else {
            cardView.setVisibility(View.VISIBLE);
            cardnoimage.setVisibility(View.GONE);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.right_user);
            drawable1.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.toolbarColor), PorterDuff.Mode.MULTIPLY));

            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.left_user);
            drawable2.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.toolbarColor), PorterDuff.Mode.MULTIPLY));

            // Picasso loads the link asynchronously with group_28 as the error image; both
            // callbacks are empty.
            Picasso.get().load(lists.get(position).image_link).error(context.getResources().getDrawable(R.mipmap.group_28)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }


        ((ViewPager) container).addView(view);

        // The returned root is the key passed back to isViewFromObject and destroyItem.
        return view;
    }

    /**
     * Only logs the index; nothing built in instantiateItem depends on it.
     */
    private void getPosition(int i) {
        Log.e("pos is ", i + "");

    }

    /**
     * Acts on the static view, so it affects whichever page set that field last.
     */
    private void addMediaPlayer() {
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setAlpha(1);
    }

    /**
     * Nulling the field after release makes a repeated call do nothing.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
        // The view is removed before the release, and the static player view field still refers to
        // the removed page's view until another page is built.
        if (position == 2) {
            releasePlayer();
        }
    }

    /**
     * All video renderer callbacks below are empty, so implementing this interface adds no
     * behaviour.
     */
    @Override
    public void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {

    }
}

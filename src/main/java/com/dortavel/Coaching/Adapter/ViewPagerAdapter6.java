/*
 * Feeds a ViewPager from KnowledgeImages and, in instantiateItem, makes each entry a video page or
 * an image page from its is_video flag. A video page gets a new player view inside frmMain, a
 * media source from the entry's url and a new player stored in the page root's tag, then starts
 * playback. destroyItem reads that tag to release exactly that player. An image page with an empty
 * url shows the no-image card, otherwise Picasso loads the url. The arrow buttons have empty
 * handlers, so tapping them has no effect here.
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

import com.dortavel.R;
import com.dortavel.parser.KnowledgeImages;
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

/**
 * Pager over KnowledgeImages. An entry with is_video "1" plays its url as a video; any other entry
 * loads its url as an image. Each video page has its own player, released when the page is
 * destroyed; the static player and player view hold those of the most recently built video page.
 */
public class ViewPagerAdapter6 extends PagerAdapter implements VideoRendererEventListener {
    Context context;
    private List<KnowledgeImages> lists;
    public LayoutInflater inflater;
    int pageIndex = 0;
    /**
     * Static, so the position recorded by changeItem is shared by every instance.
     */
    static int currentPosition;
    public static SimpleExoPlayer player;
    private boolean isTextWhite;
    private String[] data;
    /**
     * Overwritten on each build, first with the page's inflated player_view and, on video pages,
     * then with a newly created view.
     */
    public static PlayerView simpleExoPlayerView;
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
    TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
    /**
     * Used to create the player view on video pages and the data source factory.
     */
    public Activity activity;

    /**
     * No player is created here: each video page creates its own in instantiateItem.
     */
    public ViewPagerAdapter6(Context context, List<KnowledgeImages> lists, Activity activity) {
        this.context = context;
        this.lists = lists;
        this.activity = activity;
    }


    /**
     * Only records the position in the static field; it does not change the shown page or any
     * player.
     */
    public static void changeItem(int position) {
        currentPosition = position;


    }


    @Override
    public int getCount() {
        // The list reference is kept, so its current size is reported; an empty list gives no
        // pages.
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the root returned by instantiateItem; the cast requires that root
        // to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        getPosition(position);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the page root is returned and added to the pager explicitly
        // below.
        View view = inflater.inflate(R.layout.coaching_item_n, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivplan);
        ImageView backImage = (ImageView) view.findViewById(R.id.ivPrevVid);
        ImageView rightImage = (ImageView) view.findViewById(R.id.ivNextVid);
        LinearLayout llImg = (LinearLayout) view.findViewById(R.id.llNoImg);
        LinearLayout llNoImg = (LinearLayout) view.findViewById(R.id.llNoImg);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frmMain);
        CardView cardView = (CardView) view.findViewById(R.id.cardHolder);
        // The cast requires player_view to be a SimpleExoPlayerView; the static field now points
        // at this page's inflated view.
        simpleExoPlayerView = (SimpleExoPlayerView) view.findViewById(R.id.player_view);
        CardView cardnoimage = (CardView) view.findViewById(R.id.cardHolder1);


        // Both arrow handlers are empty, so taps on them do nothing in this adapter.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Log.e("testing","new");

        // Only an is_video of exactly "1" makes a video page; any other value shows an image, and
        // a null value throws.
        if (lists.get(position).is_video.equalsIgnoreCase("1")) {

            // playVideo has an empty body, so this call changes nothing.
            playVideo(position);
            simpleExoPlayerView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // The inflated player view and the image stay hidden; this new view is added to
            // frmMain below and shows the video.
            simpleExoPlayerView = new SimpleExoPlayerView(activity);
            simpleExoPlayerView.requestFocus();
            simpleExoPlayerView.setPlayer(player);
            simpleExoPlayerView.setVisibility(View.VISIBLE);
            simpleExoPlayerView.setUseController(true);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity,
                    Util.getUserAgent(context, "coachapp"), bandwidthMeter);
            // The same url field holds the video address here and the image address on image
            // pages.
            String videoURI = lists.get(position).url;
            ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoURI));
            // A fresh player replaces the static one, and the new view is rebound to it below. The
            // page keeps its own player in its tag, so destroyItem releases that one and building a
            // neighbouring page leaves a visible video playing.
            player = ExoPlayerFactory.newSimpleInstance(context, this.trackSelector);
            // The page root is the object destroyItem later receives, so the tag carries this
            // player to its release.
            view.setTag(player);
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
                    // The handler reads the static field when the error arrives, so it acts on the
                    // most recently built video page's player, not necessarily the one that
                    // failed.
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


            // Only raises focus and opacity of the static view, which at this point is this page's
            // new view.
            addMediaPlayer();

        } else {
            // No player is created on image pages, so their root keeps a null tag.
            simpleExoPlayerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // Only an exactly empty url shows the no-image card; a null url throws here.
            if (lists.get(position).url.equalsIgnoreCase("")) {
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

                // Picasso loads the url asynchronously with group_28 as the error image; both
                // callbacks are empty.
                Picasso.get().load(lists.get(position).url).error(context.getResources().getDrawable(R.mipmap.group_28)).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
            }
        }


        ((ViewPager) container).addView(view);

        // The returned root is the key passed back to isViewFromObject and destroyItem.
        return view;
    }

    /**
     * Only logs the index; nothing built here depends on it.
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
     * Public and static, so outside code can release the most recently built video page's player;
     * nulling the field makes a repeated call do nothing. destroyItem does not use it.
     */
    public static void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;

        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
        // Only video pages carry a tag, so image pages are removed without releasing anything; the
        // cast requires the tag to be a SimpleExoPlayer.
        if (((LinearLayout) object).getTag() != null) {
            ((SimpleExoPlayer) ((LinearLayout) object).getTag()).release();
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

    /**
     * Empty body; calling it has no effect.
     */
    public static void playVideo(int pos) {
    }
}

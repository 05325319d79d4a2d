/*
 * Supplies ViewPager pages for a list of MarketingData, each inflated from coaching_item_n with an
 * image card, a placeholder card and left/right arrows. instantiateItem picks which card to show
 * from the entry's image_link, loads the image with Picasso and adds the page to the container,
 * and destroyItem removes it again. The ExoPlayer instance and the player view are static, so
 * every adapter shares them. Each constructor releases the previous player before creating its
 * own, and each page it builds overwrites simpleExoPlayerView. changeItem only records a position
 * in the shared static currentPosition.
 */
package com.dortavel.Coaching.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.AdapterClickListner12;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter7 extends PagerAdapter implements VideoRendererEventListener {
    Context context;
    private List<MarketingData> lists;
    public LayoutInflater inflater;
    private String data[];
    private boolean isTextWhite;
    int pageIndex = 0;
    private AdapterClickListner12 adapterClickListner12;
    public static PlayerView simpleExoPlayerView;
    /**
     * Static and shared across instances; each new adapter releases the previous player and
     * replaces it with a fresh one.
     */
    public static SimpleExoPlayer player;
    /**
     * Written only by changeItem; because it is static, the last value set is seen by every
     * instance.
     */
    static int  currentPosition;
    private Activity activity;
    /**
     * Field initializers run before the constructor body, so trackSelector already exists when the
     * constructor passes it to ExoPlayerFactory.
     */
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    TrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
    TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
    public ViewPagerAdapter7(Context context, List<MarketingData> lists, Activity homepageActivity) {
        this.context = context;
        this.lists = lists;
        this.activity = homepageActivity;
        // Releasing first frees the player made by any earlier adapter before the static field is
        // overwritten with a new one.
        releasePlayer();
        player = ExoPlayerFactory.newSimpleInstance(activity, trackSelector);
    }

    /**
     * Static, so a caller can record the current page without holding the adapter; the position is
     * also logged.
     */
    public static void changeItem(int position){
        Log.e("printPos", ""+position);
        currentPosition = position;
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are returned from instantiateItem as their inflated root, so this identity check
        // assumes that root is a LinearLayout; any other root type throws ClassCastException here
        // and in destroyItem.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getPosition only logs the index.
        getPosition(position);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.coaching_item_n , container, false);

        final ImageView planImage = itemView.findViewById(R.id.ivplan);
        final ImageView previmgeVideo = itemView.findViewById(R.id.ivPrevVid);
        final ImageView nextVideo = itemView.findViewById(R.id.ivNextVid);
        final LinearLayout llNoImg = itemView.findViewById(R.id.llNoImg);
        final LinearLayout llNoImg1 = itemView.findViewById(R.id.llNoImg);
        final FrameLayout frmMain = itemView.findViewById(R.id.frmMain);
        final CardView cardHolder = itemView.findViewById(R.id.cardHolder);
        // Overwritten on every page creation, so the static field points at the player view of
        // whichever page ViewPager created last, which need not be the page on screen. The view
        // with id player_view must be a SimpleExoPlayerView or this cast fails.
        simpleExoPlayerView = (SimpleExoPlayerView) itemView.findViewById(R.id.player_view);
        final CardView cardHolder1 = itemView.findViewById(R.id.cardHolder1);
        // Both arrows send a direction, "right" or "left", to adapterClickListner12; while that
        // listener is null a tap does nothing.
        nextVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListner12 != null) {
                    adapterClickListner12.onClickvpw("right", "");
                }

            }
        });
        previmgeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListner12 != null) {
                    adapterClickListner12.onClickvpw("left", "");
                }

            }
        });
        Log.e("position is",""+position);
        planImage.setVisibility(View.VISIBLE);
        // Only an empty image_link selects the placeholder branch, and a null one throws here. The
        // placeholder branch hides cardHolder and shows cardHolder1, the image branch does the
        // reverse, and each branch applies its own multiply colour filter to the right_user and
        // left_user drawables taken from resources.
        if (lists.get(position).image_link.equalsIgnoreCase("")){
            planImage.setImageResource(R.mipmap.group_28);
            cardHolder.setVisibility(View.GONE);
            cardHolder1.setVisibility(View.VISIBLE);
            context.getResources().getDrawable(R.mipmap.right_user).setColorFilter(new PorterDuffColorFilter(0xFFFFFF, PorterDuff.Mode.MULTIPLY));
            context.getResources().getDrawable(R.mipmap.left_user).setColorFilter(new PorterDuffColorFilter(0xFFFFFF, PorterDuff.Mode.MULTIPLY));

        }
        else {

            cardHolder.setVisibility(View.VISIBLE);
            cardHolder1.setVisibility(View.GONE);
            context.getResources().getDrawable(R.mipmap.right_user).setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.toolbarColor), PorterDuff.Mode.MULTIPLY));
            context.getResources().getDrawable(R.mipmap.left_user).setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.toolbarColor), PorterDuff.Mode.MULTIPLY));
            // If the download fails Picasso shows group_28 instead, so the image card does not
            // stay blank; the callback itself does nothing.
            Picasso.get()
                    .load(lists.get(position).image_link)
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .into(planImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        }
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    private void getPosition(int position) {
        Log.e("pos is ", ""+position);
    }



    /**
     * Acts on the static player view, so instantiateItem must have run at least once; before that
     * simpleExoPlayerView is null.
     */
    private void addMediaPlayer() {
        simpleExoPlayerView.requestFocus();
        simpleExoPlayerView.setAlpha(1.0f);
    }

    /**
     * The null check covers the first adapter, when no player exists yet; nulling the field after
     * release keeps a repeated call from releasing the same player twice.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Removes the LinearLayout root that instantiateItem added; the shared player is left
     * untouched per page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * These VideoRendererEventListener callbacks are all empty, so video events delivered to this
     * adapter change nothing.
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

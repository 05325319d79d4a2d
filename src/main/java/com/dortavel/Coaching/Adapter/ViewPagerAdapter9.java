/*
 * Supplies ViewPager pages for a list of MarketingData, each showing a person's name, description
 * and a video thumbnail loaded with Picasso. Tapping the thumbnail swaps it for a WebView that
 * loads the entry's video_link. Tapping either arrow resets the page to the thumbnail and then
 * reports "right" or "left" to the listener. destroyItem removes the page and then stops and
 * destroys its WebView, so each page owns one WebView for its lifetime.
 */
package com.dortavel.Coaching.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.AdapterClickListner3;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter9 extends PagerAdapter {
    Context context;
    private List<MarketingData> lists;
    public LayoutInflater inflater;
    private String data[];
    private boolean isTextWhite;
    int pageIndex = 0;
    private AdapterClickListner3 adapterClickListner3;


    /**
     * The screen passed in becomes the click listener, so it must implement AdapterClickListner3;
     * arrow taps call it without a null check, so it must not be null.
     */
    public ViewPagerAdapter9(Context context, List<MarketingData> lists, CoachingNewScreenTwo coachingNewScreenTwo) {
        this.context = context;
        this.lists = lists;

        this.adapterClickListner3 = coachingNewScreenTwo;
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the root returned by instantiateItem; the layout root must be a
        // LinearLayout for this cast and those in destroyItem.
        return view == ((LinearLayout) object);
    }

    @Override
    @SuppressLint("NewApi")
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.coaching_item , container, false);
        final ImageView planImage = itemView.findViewById(R.id.ivplan);
        final ImageView nextVideo = itemView.findViewById(R.id.ivNextVid);
        final ImageView previmgeVideo = itemView.findViewById(R.id.ivPrevVid);
        final WebView webView = itemView.findViewById(R.id.webMar);
        final TextView mypersName = itemView.findViewById(R.id.tvPersnName);
        final TextView mypersDesc = itemView.findViewById(R.id.tvPersonDetails);
        // Each page starts in thumbnail state: an empty WebView, the image visible and the WebView
        // hidden.
        webView.loadUrl("");
        planImage.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // Clearing the WebView before notifying the listener stops playback on the page being
        // left, which ViewPager may keep alive as a neighbour.
        nextVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("");
                planImage.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                adapterClickListner3.onClickEdit("right", "");

            }
        });
        previmgeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("");
                planImage.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                adapterClickListner3.onClickEdit("left", "");

            }
        });
        planImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                planImage.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // position is the index captured when this page was created, so the video loaded
                // is always this page's entry.
                playVideo(position, webView);

            }
        });
        mypersDesc.setText(lists.get(position).description);
        mypersName.setText(lists.get(position).name);
        // Only an empty thumbnail link sets group_28 directly, and a null link throws here; a
        // failed download also falls back to group_28.
        if (lists.get(position).video_thumbnail_link.equalsIgnoreCase("")){
            planImage.setImageResource(R.mipmap.group_28);
        }
        else {
            Picasso.get()
                    .load(lists.get(position).video_thumbnail_link)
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

    @SuppressLint("NewApi")
    private void playVideo(int position, WebView webView) {
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(lists.get(position).video_link);
    }



    /**
     * The WebView is found in the removed root and destroyed after removal; it is never reused,
     * since instantiateItem inflates a fresh one for every page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
        WebView webView = ((LinearLayout) object).findViewById(R.id.webMar);
        webView.stopLoading();
        webView.destroy();
    }
}

/*
 * Video carousel for a list of MarketingData. Each page first shows a thumbnail; tapping it hides
 * the thumbnail and loads the item's video_link into a WebView with JavaScript on and autoplay
 * allowed. The next and previous arrows put the page back to its thumbnail and report "right" or
 * "left" to the CoachingNewScreen passed in, through the AdapterClickListner3 interface. When a
 * page is destroyed its WebView is stopped and destroyed.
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

import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreen;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.AdapterClickListner3;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter3 extends PagerAdapter {

    int currentIndex = 0;
    Context context;
    private List<MarketingData> lists;
    private AdapterClickListner3 adapterClickListner3;
    private String[] data;
    private boolean isTextWhite;

    public LayoutInflater inflater;

    /**
     * CoachingNewScreen must implement AdapterClickListner3, since it is stored as that type to
     * receive the arrow events.
     */
    public ViewPagerAdapter3(Context mContext, List<MarketingData> list, CoachingNewScreen coachingNewScreen) {
        context = mContext;
        this.lists = list;
        this.adapterClickListner3 = coachingNewScreen;
    }

    @Override
    public int getCount() {
        // One page per list entry, read live from the list passed in.
        return lists.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The cast requires the root of coaching_item to be a LinearLayout, and destroyItem relies
        // on the same cast.
        return view == ((LinearLayout) object);
    }

    @SuppressLint("NewApi")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.coaching_item, container,
                false);

        final ImageView imageView = (ImageView) itemView.findViewById(R.id.ivplan);
        ImageView ivPrevVid = (ImageView) itemView.findViewById(R.id.ivPrevVid);
        ImageView ivNextVid = (ImageView) itemView.findViewById(R.id.ivNextVid);
        final WebView webVideo = (WebView) itemView.findViewById(R.id.webMar);
        TextView tvPersnName = (TextView) itemView.findViewById(R.id.tvPersnName);
        TextView tvPersonDetails = (TextView) itemView.findViewById(R.id.tvPersonDetails);

        webVideo.loadUrl("");
        // Each new page starts in thumbnail mode, with the image visible and the WebView hidden.
        imageView.setVisibility(View.VISIBLE);
        webVideo.setVisibility(View.GONE);

        ivNextVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the video before reporting the move, so when this page is shown again it
                // starts from the thumbnail.
                webVideo.loadUrl("");
                imageView.setVisibility(View.VISIBLE);
                webVideo.setVisibility(View.GONE);
                adapterClickListner3.onClickEdit("right", "");
            }
        });

        ivPrevVid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webVideo.loadUrl("");
                imageView.setVisibility(View.VISIBLE);
                webVideo.setVisibility(View.GONE);
                adapterClickListner3.onClickEdit("left", "");
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setVisibility(View.GONE);
                webVideo.setVisibility(View.VISIBLE);
                // The WebView settings are applied only on the first tap, so pages that are never
                // tapped keep default WebView settings.
                playVideo(position, webVideo);
            }
        });

        tvPersonDetails.setText(lists.get(position).description);
        tvPersnName.setText(lists.get(position).name);

        // An empty thumbnail link shows the group_28 image without a network load. A null link
        // throws here, because equalsIgnoreCase is called on it.
        if (lists.get(position).video_thumbnail_link.equalsIgnoreCase("")) {
            imageView.setImageResource(R.mipmap.group_28);
        } else {
            // A failed download also falls back to group_28 through error(). The callback methods
            // do nothing.
            Picasso.get()
                    .load(lists.get(position).video_thumbnail_link)
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .into(imageView, new Callback() {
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
    private void playVideo(int position, WebView webVideo2) {
        // Setting a plain WebViewClient keeps links loading inside this WebView.
        webVideo2.setWebViewClient(new WebViewClient());
        webVideo2.getSettings().setJavaScriptEnabled(true);
        webVideo2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webVideo2.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets the video start without another tap, since the user has already tapped the
        // thumbnail.
        webVideo2.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webVideo2.setWebChromeClient(new WebChromeClient());
        webVideo2.setVisibility(View.VISIBLE);
        webVideo2.loadUrl(lists.get(position).video_link);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
        // The WebView is found through the removed page root and then destroyed to release its
        // resources. The page is not reused afterwards, because instantiateItem inflates a new
        // layout every time.
        WebView webVideo = (WebView) ((LinearLayout) object).findViewById(R.id.webMar);
        webVideo.stopLoading();
        webVideo.destroy();

    }

}

/*
 * Pager of marketing pages, each holding a WebView with JavaScript, pop-up windows and media
 * autoplay enabled. Every page loads the same fixed video URL, whatever its position, so the item
 * list only sets the page count. destroyItem removes the page, then stops and destroys its WebView
 * to release the view's resources.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.parser.MarketingData;

import java.util.List;

public class MarketingDataAdapter extends PagerAdapter
{
    int index = 0;
    Context context;
    List<MarketingData> marketingItems;
    public LayoutInflater inflater;
    private String[] data;
    private boolean isTextWhite;

    public MarketingDataAdapter(Context context, List<MarketingData> items)
    {
        this.context = context;
        this.marketingItems = items;
    }

    @Override
    public int getCount() {
        return marketingItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself. The cast requires the root of marketing_data_item to be
        // a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.marketing_data_item, container, false);

        WebView webView = (WebView) itemView.findViewById(R.id.webViewNew);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        //enable popup
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        // A WebChromeClient handles browser UI events such as JavaScript dialogs, progress and
        // full-screen video.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4");

        // The page is added through the ViewGroup directly, while destroyItem still casts the
        // container to ViewPager.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        ((ViewPager)container).removeView((LinearLayout)object);
        // The WebView is found on the removed page and stopped and destroyed after removal, so it
        // must not be used again.
        WebView webView = (WebView) ((LinearLayout)object).findViewById(R.id.webViewNew);
        webView.stopLoading();
        webView.destroy();
    }
}

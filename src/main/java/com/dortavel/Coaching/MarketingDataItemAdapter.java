/*
 * Shows each marketing item's video_link in its own WebView row, configuring the view for scripts
 * and media playback before loading the page.
 */
package com.dortavel.Coaching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.MarketingData;

import java.util.List;

public class MarketingDataItemAdapter extends RecyclerView.Adapter<MarketingDataItemAdapter.ViewHolder> {
    private Context context;

    public MarketingDataItemAdapter(Context context, List<MarketingData> marketingDatas) {
        this.context = context;
        this.marketingDatas = marketingDatas;
    }

    private List<MarketingData> marketingDatas;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marketing_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Settings are reapplied on every bind because recycled holders reuse the same WebView. A
        // plain WebViewClient keeps link navigation inside the view instead of passing it to an
        // outside browser, and a default WebChromeClient is attached alongside it.
        holder.webMarketing.setWebViewClient(new WebViewClient());
        holder.webMarketing.getSettings().setJavaScriptEnabled(true);
        holder.webMarketing.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        holder.webMarketing.getSettings().setPluginState(WebSettings.PluginState.ON);
        holder.webMarketing.getSettings().setMediaPlaybackRequiresUserGesture(false); // allow playback without a user gesture
        holder.webMarketing.setWebChromeClient(new WebChromeClient());
        // Each bind loads the URL anew, so a row scrolled back into view reloads its page.
        holder.webMarketing.loadUrl(marketingDatas.get(position).video_link);


    }

    @Override
    public int getItemCount() {
        // One WebView row per marketing item, so an empty list shows nothing.
        return marketingDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private WebView webMarketing;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            webMarketing = itemView.findViewById(R.id.webMarketing);
        }
    }
}

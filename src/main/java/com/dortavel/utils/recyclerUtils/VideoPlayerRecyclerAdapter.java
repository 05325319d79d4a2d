/*
 * Shows a feed where each post is a row, except that a post whose category2 is "sa" becomes a
 * header view type. The header is a ViewPager whose ViewPagerAdapter5 is given the marketing data
 * and the screen when the view is created, and it is not touched again at bind. Post rows reuse
 * VideoPlayerRecyclerAdapter1's PostHolder and its bind, so both adapters lay out posts the same
 * way.
 */
package com.dortavel.utils.recyclerUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.dortavel.Coach.coachModule.TestingAct;
import com.dortavel.Coaching.Adapter.ViewPagerAdapter5;
import com.dortavel.R;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;

import java.util.ArrayList;

/**
 * Rows of TestingAct's VideoPlayerRecyclerView. The placeholder post the screen puts first
 * (category2 "sa") becomes a header with the marketing testimonials in a pager (ViewPagerAdapter5,
 * whose arrows report to the screen); every other post is a row as in VideoPlayerRecyclerAdapter1.
 */
public class VideoPlayerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POST = 1;

    private final ArrayList<KnowledgePost> mediaObjects;
    private final RequestManager requestManager;
    private final ArrayList<MarketingData> marketingData;
    private final Context context;
    private final TestingAct screen;

    public VideoPlayerRecyclerAdapter(ArrayList<KnowledgePost> mediaObjects, RequestManager requestManager,
                                      ArrayList<MarketingData> marketingData, Context context, TestingAct screen) {
        this.mediaObjects = mediaObjects;
        this.requestManager = requestManager;
        this.marketingData = marketingData;
        this.context = context;
        this.screen = screen;
    }

    @Override
    public int getItemViewType(int position) {
        // A null category2 gives a post row, since the literal is the receiver.
        return "sa".equals(mediaObjects.get(position).category2) ? TYPE_HEADER : TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_HEADER) {
            ViewPager pager = (ViewPager) inflater.inflate(R.layout.video_player_header, parent, false);
            pager.setAdapter(new ViewPagerAdapter5(context, marketingData, screen));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the pager.
            return new RecyclerView.ViewHolder(pager) {
            };
        }
        return new VideoPlayerRecyclerAdapter1.PostHolder(inflater.inflate(R.layout.video_player_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder fails this check and gets no binding.
        if (holder instanceof VideoPlayerRecyclerAdapter1.PostHolder) {
            ((VideoPlayerRecyclerAdapter1.PostHolder) holder).bind(mediaObjects.get(position), requestManager);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header placeholder, so positions map one-to-one onto
        // mediaObjects.
        return mediaObjects.size();
    }
}

/*
 * Inflates only_data_item once per KnowledgePost, with getItemCount returning the list size. Each
 * ViewHolder looks up the row's pager, container and ExoPlayerRecyclerViewNew, and gives the last
 * a horizontal LinearLayoutManager once, when the holder is created. Binding then only reads the
 * post's images.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dortavel.R;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.utils.CustomViewPagerNew;
import com.dortavel.utils.ExoPlayerRecyclerViewNew;

import java.util.ArrayList;
import java.util.List;

public class OnlyDataItemAdapter extends RecyclerView.Adapter<OnlyDataItemAdapter.ViewHolder>{
    private Context context;
    private List<KnowledgePost> knowledgePosts;
    private Activity activity;

    /**
     * The third argument must be an OnlyRecyclerView but is stored only as a plain Activity.
     */
    public OnlyDataItemAdapter(Context context, List<KnowledgePost> knowledgePosts, OnlyRecyclerView activity) {
        this.context=context;
        this.knowledgePosts=knowledgePosts;
        this.activity=activity;
    }

    @NonNull
    @Override
    public OnlyDataItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.only_data_item, parent, false);

        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull OnlyDataItemAdapter.ViewHolder holder, int position) {
        // When a post has images they are copied into a local list; images must be non-null, or
        // size() throws.
        if (knowledgePosts.get(position).images.size()>0){
            ArrayList<Object> list = new ArrayList<>();
            list.addAll(knowledgePosts.get(position).images);
        }
    }


    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CustomViewPagerNew viewpagerCoach1;
        private LinearLayout llViewHolder;
        private PagerAdapter adapter2;
        private ExoPlayerRecyclerViewNew rlvHomeData1;

        public ViewHolder(View itemView) {
            super(itemView);
            viewpagerCoach1=itemView.findViewById(R.id.viewpagerCoach1);
            llViewHolder=itemView.findViewById(R.id.llViewHolder);
            rlvHomeData1=itemView.findViewById(R.id.rlvHomeData1);

            // Set in the constructor, so recycled holders keep their layout manager instead of
            // getting a new one on each bind.
            rlvHomeData1.setLayoutManager( new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false));
        }


    }
}

/*
 * Shows one card per MarketingData entry with the client's name, a goal line, a horizontal image
 * strip with a page indicator, and the message text. The ViewHolder sets up the strip's layout
 * manager and snap helper once per inflated row. Each bind then gives the strip a new adapter over
 * that entry's image_links and attaches the indicator again, so a reused row never keeps another
 * entry's images.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.ScrollingPagerIndicator;

import java.util.List;

public class ClientResultAdapter extends RecyclerView.Adapter<ClientResultAdapter.ViewHolder> {
    private Context context;
    private List<MarketingData> marketingData;
    /**
     * The list is kept as the same reference, not copied, so getItemCount and onBindViewHolder
     * read whatever it holds at the time they run.
     */
    public ClientResultAdapter(Context context, List<MarketingData> marketingData)
    {
        this.context = context;
        this.marketingData = marketingData;
    }
    @NonNull
    @Override
    public ClientResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_item, parent, false);
        ClientResultAdapter.ViewHolder viewHolder = new ClientResultAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClientResultAdapter.ViewHolder holder, int position) {
        holder.tvClientName.setText(marketingData.get(position).name);
        // Picks the goal line: both goals joined as "primary / secondary", else whichever one is
        // non-empty, else the description. For example, primary "Strength" with an empty secondary
        // shows "Strength". Both goal fields must be non-null, because equalsIgnoreCase is called
        // on them.
        if (!marketingData.get(position).primary_goal.equalsIgnoreCase("") &&
                !marketingData.get(position).secondary_goal.equalsIgnoreCase("")) {
            holder.tvClienProb.setText(marketingData.get(position).primary_goal + " / " + marketingData.get(position).secondary_goal);
        } else if (!marketingData.get(position).primary_goal.equalsIgnoreCase("")) {
            holder.tvClienProb.setText(marketingData.get(position).primary_goal);
        } else if (!marketingData.get(position).secondary_goal.equalsIgnoreCase("")) {
            holder.tvClienProb.setText(marketingData.get(position).secondary_goal);
        } else {
            holder.tvClienProb.setText(marketingData.get(position).description);
        }
        // A fresh adapter on every bind replaces whatever images a recycled holder showed for an
        // earlier position.
        HorizontalClientResultAdapter horizontalClientResultAdapter = new HorizontalClientResultAdapter(context, marketingData.get(position).image_links);
        holder.rlvImages.setAdapter(horizontalClientResultAdapter);
        // Attached after setAdapter on every bind, so the indicator is joined to the strip once it
        // holds this entry's images.
        holder.indicator.attachToRecyclerView(holder.rlvImages);
        holder.tvClientContent.setText(marketingData.get(position).message);
    }

    @Override
    public int getItemCount() {
        return marketingData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvClientName, tvClienProb,tvClientContent;
        private RecyclerView rlvImages;
        private ScrollingPagerIndicator indicator;
        public ViewHolder(View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tvClientName);
            tvClienProb = itemView.findViewById(R.id.tvClienProb);
            tvClientContent = itemView.findViewById(R.id.tvClientContent);
            rlvImages=itemView.findViewById(R.id.rlvImages);
            // Horizontal, non-reversed layout with nested scrolling off, so the inner strip takes
            // no part in the parent's nested scrolling.
            rlvImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            rlvImages.setNestedScrollingEnabled(false);
            indicator = itemView.findViewById(R.id.indicator);
            // PagerSnapHelper settles the strip on one whole item after each fling, so the images
            // move one page at a time.
            SnapHelper startSnapHelper = new PagerSnapHelper();
            startSnapHelper.attachToRecyclerView(rlvImages);

        }
    }
}

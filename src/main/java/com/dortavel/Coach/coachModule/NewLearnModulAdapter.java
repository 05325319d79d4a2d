/*
 * Binds each NewModulesData row into the shared learn-item layout and hides that layout's progress
 * views. It loads the cover with Picasso and falls back to a bundled drawable. Taps are passed to
 * AdapterClickListener16 with the module's screen name.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.NewModulesData;
import com.dortavel.utils.AdapterClickListener16;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the learn page's modules in LearnModulAdapter's row (base_learn_item): the module's
 * cover image and text, without the progress bar, which these modules do not have. A tap hands
 * the module's link_screen_name to the host, which opens the matching screen.
 */
public class NewLearnModulAdapter extends RecyclerView.Adapter<NewLearnModulAdapter.ViewHolder> {

    private Context context;
    /**
     * The list is read by position on every bind and its size gives the row count, so it must not
     * be null.
     */
    private List<NewModulesData> newModulesData;
    private AdapterClickListener16 adapterClickListener16;

    public NewLearnModulAdapter(Context context, List<NewModulesData> newModulesData, AdapterClickListener16 adapterClickListener16) {
        this.context = context;
        this.newModulesData = newModulesData;
        this.adapterClickListener16 = adapterClickListener16;
    }

    @NonNull
    @Override
    public NewLearnModulAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_learn_item, parent, false);
        return new NewLearnModulAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewLearnModulAdapter.ViewHolder holder, final int position) {
        // The row's module is captured as final, so the click listener sends this row's link even
        // after the view is recycled.
        final NewModulesData module = newModulesData.get(position);
        holder.tvNameplan.setText(module.content);
        // Hidden on every bind because the shared layout shows these views for other module types.
        holder.progressBarCal.setVisibility(View.GONE);
        holder.tvTotalProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(module.image_url)) {
            // If the URL fails to load, Picasso shows fitness_cover instead.
            Picasso.get().load(module.image_url).error(context.getResources().getDrawable(R.drawable.fitness_cover)).into(holder.ivcoverImage);
        } else {
            // With no URL, any pending load for this recycled ImageView is cancelled first, so an
            // earlier row's image cannot replace the placeholder later.
            Picasso.get().cancelRequest(holder.ivcoverImage);
            holder.ivcoverImage.setImageResource(R.drawable.fitness_cover);
        }
        holder.lllearnCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host gets only the link_screen_name string and decides which screen to open.
                adapterClickListener16.getData(module.link_screen_name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newModulesData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lllearnCover;
        private ProgressBar progressBarCal;
        private TextView tvNameplan, tvTotalProgress;
        private ImageView ivcoverImage;

        /**
         * Looks up all five row views once per holder, so binding does not repeat findViewById.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            lllearnCover = itemView.findViewById(R.id.lllearnCover);
            progressBarCal = itemView.findViewById(R.id.progressBarCal);
            tvNameplan = itemView.findViewById(R.id.tvNameplan);
            tvTotalProgress = itemView.findViewById(R.id.tvTotalProgress);
            ivcoverImage = itemView.findViewById(R.id.ivcoverImage);
        }
    }
}

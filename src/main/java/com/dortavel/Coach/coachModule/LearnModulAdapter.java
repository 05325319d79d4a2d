/*
 * Shows learning modules as rows with a name, a completion bar and a cover image, and sends taps
 * either to LearnActivity or to a toast naming the prerequisites. Each bind parses
 * percentage_completed to choose the bar style, progress and label, and reads is_eligible to pick
 * the unlocked or the locked look. The list is the caller's own object, so the owning screen
 * refills it and calls notifyDataSetChanged. Holders are recycled, so every bind resets the text
 * color, progress drawable, cover alpha, image and click listener, and no state carries over
 * between rows.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.LearnModules;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LearnModulAdapter extends RecyclerView.Adapter<LearnModulAdapter.ViewHolder> {

    private Context context;
    private List<LearnModules> learnModules;

    public LearnModulAdapter(Context context, List<LearnModules> learnModules) {

        this.context=context;
        this.learnModules=learnModules;
    }

    @NonNull
    @Override
    public LearnModulAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.base_learn_item, parent, false);
        return new LearnModulAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LearnModulAdapter.ViewHolder holder, final int position) {

        holder.tvNameplan.setText(learnModules.get(position).module_name);
        // The range is 0 to 100, so the parsed percentage can be used directly as the progress
        // value.
        holder.progressBarCal.setMax(100);

        // Only an exact parsed 100 gets the green bar and white text; for example, 99 keeps the
        // dark blue style.
        if (CommonUtils.parseInt(learnModules.get(position).percentage_completed) == 100){
            holder.tvTotalProgress.setTextColor(context.getResources().getColor(R.color.white));
            holder.progressBarCal.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_green_new));
        }else {
            // Restores the layout's own text colors, captured in the holder; this matters when a
            // recycled holder still carries the white of a completed module.
            holder.tvTotalProgress.setTextColor(holder.defaultProgressColors);
            holder.progressBarCal.setProgressDrawable(context.getResources().getDrawable(R.drawable.bg_progressbar_horizontal_dark_blue));
        }

        holder.progressBarCal.setProgress(CommonUtils.parseInt(learnModules.get(position).percentage_completed));

        // The label parses the value after getRoundOfValue, while the bar parses the raw value, so
        // the two can differ for fractional percentages.
        holder.tvTotalProgress.setText(CommonUtils.parseInt(CommonUtils.getRoundOfValue(learnModules.get(position).percentage_completed)) + "%");

        // Only the string 1 unlocks the module; any other value gives the locked row.
        if (learnModules.get(position).is_eligible.equalsIgnoreCase("1")) {

            holder.llCover.setAlpha(1.0f);
            // An empty image_url skips Picasso. cancelRequest stops any load still running for
            // this recycled ImageView, so that load cannot overwrite the placeholder.
            if (!learnModules.get(position).image_url.isEmpty()) {
                // fitness_cover also serves as the error image, so a failed load looks the same as
                // a row with no url.
                Picasso.get().load(learnModules.get(position).image_url).error(context.getResources().getDrawable(R.drawable.fitness_cover)).into(holder.ivcoverImage);
            } else {
                Picasso.get().cancelRequest(holder.ivcoverImage);
                holder.ivcoverImage.setImageResource(R.drawable.fitness_cover);
            }
            // The listener reads the list again at click time using this bind's position, so the
            // list must not shrink or reorder without a rebind.
            holder.lllearnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, LearnActivity.class);
                    // These four extras carry the module's posts, title, id and last post, and
                    // their keys must match the names LearnActivity reads.
                    intent.putExtra("post_ids", learnModules.get(position).post_ids);
                    intent.putExtra("post_titles", learnModules.get(position).module_name);
                    intent.putExtra("learn_module_id", learnModules.get(position).id);
                    intent.putExtra("last_post_idd", learnModules.get(position).last_post_id);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.ivcoverImage.setAlpha(1.0f);
            // A locked row is dimmed to 0.7 alpha and shows the lock image in place of any cover.
            holder.llCover.setAlpha(0.7f);
            holder.ivcoverImage.setImageResource(R.drawable.lock_bg);
            holder.lllearnCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The names are inserted as given; a value of Basics gives "Please complete
                    // Basics modules to unlock this".
                    Toast toast = Toast.makeText(context, "Please complete " + learnModules.get(position).prerequisite_learn_id_names + " modules to unlock this", Toast.LENGTH_LONG);
                    View v = toast.getView();
                    // Text toasts have no view from Android 11 (API 30) on; they show unstyled.
                    if (v != null) {
                        v.setBackgroundResource(R.drawable.linear_layout_border30);
                        TextView message = (TextView) v.findViewById(android.R.id.message);
                        message.setTextColor(context.getResources().getColor(R.color.white));
                        message.setPadding(3, 3, 3, 3);
                    }
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return learnModules.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout lllearnCover,llCover;
        private ProgressBar progressBarCal;
        private TextView tvNameplan,tvTotalProgress;
        private ImageView ivcoverImage;
        private ColorStateList defaultProgressColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            lllearnCover = itemView.findViewById(R.id.lllearnCover);
            llCover = itemView.findViewById(R.id.llCover);
            progressBarCal = itemView.findViewById(R.id.progressBarCal);
            tvNameplan = itemView.findViewById(R.id.tvNameplan);
            tvTotalProgress = itemView.findViewById(R.id.tvTotalProgress);
            // Captured before any bind changes the color, so it holds the layout's default, which
            // onBindViewHolder restores for modules that are not complete.
            defaultProgressColors = tvTotalProgress.getTextColors();
            ivcoverImage = itemView.findViewById(R.id.ivcoverImage);
        }
    }
}

/*
 * Shows a list of tag strings as rows with the add icon hidden and the holder layout shown.
 * Whether a row can be removed depends on its position and whichTag: row 0 never shows the minus
 * icon, row 1 shows it unless whichTag equals "#Result" in any case, and later rows keep whatever
 * visibility the holder already had. Tapping the text of a row whose minus icon is visible calls
 * onClickvpw on the PostContentActivity with the position and "hello".
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListner14;

import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.ViewHolder> {

    private Context context;
    private List<String> strings;
    private AdapterClickListner14 adapterClickListner14;
    /**
     * Compared case-insensitively with "#Result" to decide whether row 1 can be removed.
     */
    private String whichTag = "";

    public TagListAdapter(Context context, List<String> strings, PostContentActivity postContentActivity, String whichTag) {

        this.context = context;
        this.strings = strings;
        this.adapterClickListner14 = postContentActivity;
        this.whichTag = whichTag;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_data_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        holder.tvAddTag.setText(strings.get(position));
        // Set on every bind so recycled holders always show the same layout.
        holder.ivAddTags.setVisibility(View.GONE);
        holder.llHoldernn.setVisibility(View.VISIBLE);

        // Row 0 gets no click listener and no minus icon.
        if (position == 0) {
            holder.ivMinuss.setVisibility(View.GONE);

        } else if (position == 1) {
            if (whichTag.equalsIgnoreCase("#Result")) {
                holder.ivMinuss.setVisibility(View.GONE);

            } else {
                holder.ivMinuss.setVisibility(View.VISIBLE);
                // The visibility check at click time matters because recycled holders keep
                // listeners from earlier bindings; a row whose minus icon is GONE ignores taps
                // even if an old listener is still attached.
                holder.tvAddTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (holder.ivMinuss.getVisibility() == View.VISIBLE) {
                            adapterClickListner14.onClickvpw(position, "hello");
                        }
                    }
                });
            }
        } else {
            // This branch does not set the minus icon's visibility, so the icon keeps the state
            // left by the holder's layout or by its previous binding.
            holder.tvAddTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.ivMinuss.getVisibility() == View.VISIBLE) {
                        adapterClickListner14.onClickvpw(position, "hello");
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its current size is read on each call.
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAddTag;
        private ImageView ivAddTags, ivMinuss;
        private LinearLayout llHoldernn;


        public ViewHolder(View itemView) {
            super(itemView);

            tvAddTag = itemView.findViewById(R.id.tvAddTag);
            ivAddTags = itemView.findViewById(R.id.ivAddTags);
            llHoldernn = itemView.findViewById(R.id.llHoldernn);
            ivMinuss = itemView.findViewById(R.id.ivMinuss);


        }
    }
}

/*
 * Shows a list of NutriQuickTrack entries as rows that pair a name with either a checkbox or a
 * tick image, and reports user selections to a listener. A row counts as tracked when is_tracked
 * equals "1" ignoring case; the image then replaces the checkbox so the entry cannot be picked
 * again. A tap on the name or on the checkbox ends in onClickvpw with the row position, the fixed
 * category "Nutrition" and the new checked state.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.TrackFirst;
import com.dortavel.R;
import com.dortavel.parser.NutriQuickTrack;
import com.dortavel.utils.Adapterlistner144;

import java.util.List;

public class NutriQuickTrackAdapter extends RecyclerView.Adapter<NutriQuickTrackAdapter.Viewholder> {
    private Context context;
    private List<NutriQuickTrack> nutriQuickTracks;
    private Adapterlistner144 adapterClickListner14;

    /**
     * Both constructors store their third argument as an Adapterlistner144, so
     * TrackActionsFragments and TrackFirst must each be assignable to it; the two differ only in
     * which caller type they accept.
     */
    public NutriQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackActionsFragments adapterClickListner14) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14 = adapterClickListner14;
    }

    public NutriQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackFirst adapterClickListner14) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14 = adapterClickListner14;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_main_page,parent,false);
        return new NutriQuickTrackAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {

        holder.tvEntryName.setText(nutriQuickTracks.get(position).parameter);
        // Both branches set the checked state and both visibilities, so a recycled row never keeps
        // the previous entry's look.
        if (nutriQuickTracks.get(position).is_tracked.equalsIgnoreCase("1")){
            holder.cbSelect.setChecked(true);
            holder.tvIsChecked.setVisibility(View.VISIBLE);
            holder.cbSelect.setVisibility(View.GONE);
        }else {
            holder.cbSelect.setChecked(false);
            holder.tvIsChecked.setVisibility(View.GONE);
            holder.cbSelect.setVisibility(View.VISIBLE);
        }
        holder.tvEntryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the name only counts while the checkbox is showing. performClick
                // toggles the box but does not set its pressed state, so the checked-change
                // listener stays silent and this line is the single report, carrying the toggled
                // value.
                if (holder.cbSelect.getVisibility() == View.VISIBLE) {
                    holder.cbSelect.performClick();
                    adapterClickListner14.onClickvpw(position,"Nutrition",holder.cbSelect.isChecked());
                }
            }
        });

        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // isPressed filters out changes not made by touch, such as setChecked during a
                // later binding of this recycled holder. That call fires before the new listener
                // is attached and would otherwise report with the old position.
                if (compoundButton.isPressed()){
                    adapterClickListner14.onClickvpw(position,"Nutrition",b);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return nutriQuickTracks.size();
    }
    public class Viewholder extends RecyclerView.ViewHolder{
        private TextView tvEntryName;
        private ImageView tvIsChecked;
        private CheckBox cbSelect;
        private LinearLayout llMainHolder;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tvEntryName = itemView.findViewById(R.id.tvEntryName);
            tvIsChecked = itemView.findViewById(R.id.tvIsChecked);
            cbSelect = itemView.findViewById(R.id.cbSelect);
            llMainHolder = itemView.findViewById(R.id.llMainHolder);
        }
    }
}

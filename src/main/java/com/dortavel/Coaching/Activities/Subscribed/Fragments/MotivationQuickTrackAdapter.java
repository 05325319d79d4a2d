/*
 * Lists quick-track parameters as rows with a name and a checkbox. Each user selection is reported
 * to a listener with the row position, the fixed category Motivation and the new checked state.
 * Rows whose is_tracked is "1" show a tracked icon instead of the checkbox and ignore taps on the
 * name. The two constructors differ only in which screen acts as the Adapterlistner144 receiver.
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

public class MotivationQuickTrackAdapter extends RecyclerView.Adapter<MotivationQuickTrackAdapter.Viewholder> {
    private Context context;
    private List<NutriQuickTrack> nutriQuickTracks;
    /**
     * Receives the onClickvpw calls; either constructor sets it to the hosting screen.
     */
    private Adapterlistner144 adapterClickListner14;

    public MotivationQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackActionsFragments trackActionsFragments) {

        this.context=context;
        this.nutriQuickTracks=nutriQuickTracks;
        this.adapterClickListner14=trackActionsFragments;
    }

    public MotivationQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackFirst trackFirst) {
        this.context=context;
        this.nutriQuickTracks=nutriQuickTracks;
        this.adapterClickListner14=trackFirst;

    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_main_page, parent, false);

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {

        holder.tvEntryName.setText(nutriQuickTracks.get(position).parameter);
        // is_tracked must be non-null, and only "1" in any case counts as tracked. Both branches
        // set the checked state and the visibility, because a recycled holder would otherwise keep
        // the previous row's state.
        if(nutriQuickTracks.get(position).is_tracked.equalsIgnoreCase("1")){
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
                // Tapping the name toggles the checkbox only while it is visible, that is, for
                // untracked rows.
                if (holder.cbSelect.getVisibility() == View.VISIBLE) {
                    // performClick toggles the box without setting the pressed state, so the
                    // listener below ignores it and the explicit call after it is the only report;
                    // e.g. tapping the name of an unchecked row reports true.
                    holder.cbSelect.performClick();
                    adapterClickListner14.onClickvpw(position,"Motivation",holder.cbSelect.isChecked());
                }

            }
        });
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // isPressed filters out changes made by code, such as setChecked during binding
                // while an older row's listener is still attached. As a result, only a direct
                // touch on the box reports here.
                if (compoundButton.isPressed()) {
                    adapterClickListner14.onClickvpw(position, "Motivation", b);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return nutriQuickTracks.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView tvEntryName;
        private ImageView tvIsChecked;
        private LinearLayout llMainHolder;
        private CheckBox cbSelect;
        public Viewholder(@NonNull View itemView) {
            super(itemView);

            tvEntryName = (TextView) itemView.findViewById(R.id.tvEntryName);
            tvIsChecked = (ImageView) itemView.findViewById(R.id.tvIsChecked);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cbSelect);
            llMainHolder = (LinearLayout) itemView.findViewById(R.id.llMainHolder);

        }
    }
}

/*
 * Lists quick-track parameters as selectable rows and reports each user selection to a listener.
 * Either constructor stores the list and a TrackActionsFragments or TrackFirst as the
 * Adapterlistner144 callback. onBindViewHolder shows a tick image for rows whose is_tracked is "1"
 * and a checkbox for the rest. A tap on the name or a press on the checkbox both end in onClickvpw
 * with the bound position, the fixed label "Exercise" and the new checked state.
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

public class ExercQuickTrackAdapter extends RecyclerView.Adapter<ExercQuickTrackAdapter.Viewholder> {
    private Context context;
    private List<NutriQuickTrack> nutriQuickTracks;
    /**
     * Receives every selection. Both constructors assign to it, so TrackActionsFragments and
     * TrackFirst must each implement Adapterlistner144 for this to compile.
     */
    private Adapterlistner144 adapterClickListner14;

    public ExercQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackActionsFragments trackActionsFragments) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14 = trackActionsFragments;
    }

    /**
     * Matches the first constructor except for the listener's type; the adapter uses either object
     * only through Adapterlistner144.
     */
    public ExercQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackFirst trackFirst) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14 = trackFirst;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_main_page, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.tvEntryName.setText(nutriQuickTracks.get(position).parameter);
        // A tracked row swaps the checkbox for the tick image, and setChecked(true) keeps the
        // hidden checkbox consistent. Any value other than "1" is shown as untracked and
        // selectable.
        if (nutriQuickTracks.get(position).is_tracked.equalsIgnoreCase("1")) {
            holder.cbSelect.setChecked(true);
            holder.tvIsChecked.setVisibility(View.VISIBLE);
            holder.cbSelect.setVisibility(View.GONE);
        } else {
            // The reset matters because the holder may be recycled from a checked row. This
            // setChecked runs while the previous bind's listener is still attached, but the
            // isPressed guard keeps it from reporting.
            holder.cbSelect.setChecked(false);
            holder.tvIsChecked.setVisibility(View.GONE);
            holder.cbSelect.setVisibility(View.VISIBLE);
        }

        // Tapping the name toggles the checkbox and then reports the new state. performClick does
        // not set the pressed state, so the checkbox listener stays silent and the tap is reported
        // once. Tracked rows, where the checkbox is hidden, ignore the tap.
        holder.tvEntryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.cbSelect.getVisibility() == View.VISIBLE) {
                    holder.cbSelect.performClick();
                    // The position is the value captured when this row was bound, not re-read at
                    // click time.
                    adapterClickListner14.onClickvpw(position, "Exercise", holder.cbSelect.isChecked());
                }
            }
        });
        // Setting a new listener on each bind replaces the one left from the row this holder
        // showed before.
        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to user presses, not to programmatic setChecked calls
                if (buttonView.isPressed()) {
                    adapterClickListner14.onClickvpw(position, "Exercise", isChecked);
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

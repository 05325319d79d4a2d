/*
 * Lists NutriQuickTrack parameters as sleep items the user can track. Items already tracked show a
 * tick image; the others show a checkbox. When the user toggles an item, the adapter reports it to
 * an Adapterlistner144 through onClickvpw with the position, the category "Sleep" and the new
 * checked state.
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

public class SleepQuickTrackAdapter extends RecyclerView.Adapter<SleepQuickTrackAdapter.Viewholder> {

    private Context context;
    private List<NutriQuickTrack> nutriQuickTracks;
    private Adapterlistner144 adapterClickListner14;

    /**
     * Two constructors accept either TrackActionsFragments or TrackFirst as the host. Both are
     * stored in the same Adapterlistner144 field and work the same way.
     */
    public SleepQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackActionsFragments adapterClickListner14) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14 = adapterClickListner14;
    }

    public SleepQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks, TrackFirst adapterClickListner14) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14 = adapterClickListner14;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_main_page, parent, false);

        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder viewholder, final int position) {
        viewholder.tvEntryName.setText(nutriQuickTracks.get(position).parameter);
        // Only an is_tracked of exactly "1", in any case, counts as tracked. Tracked items hide
        // the checkbox so they cannot be toggled from this row.
        if (nutriQuickTracks.get(position).is_tracked.equalsIgnoreCase("1")) {
            viewholder.cbSelect.setChecked(true);
            viewholder.tvIsChecked.setVisibility(View.VISIBLE);
            viewholder.cbSelect.setVisibility(View.GONE);
        } else {
            viewholder.cbSelect.setChecked(false);
            viewholder.tvIsChecked.setVisibility(View.GONE);
            viewholder.cbSelect.setVisibility(View.VISIBLE);
        }
        // setChecked runs above before this listener replaces the old one, so that change can
        // reach the previous binding's listener; the isPressed guard keeps it from being reported.
        // The position is captured at bind time.
        viewholder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only react to changes made by the user, not by binding
                if (buttonView.isPressed()) {
                    adapterClickListner14.onClickvpw(position, "Sleep", isChecked);
                }
            }
        });
        viewholder.tvEntryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the name does something only while the checkbox is shown, that is, for
                // untracked items. performClick toggles the box without pressing it, so the
                // guarded listener stays quiet and this line sends the only report, with the new
                // state.
                if (viewholder.cbSelect.getVisibility() == View.VISIBLE) {
                    viewholder.cbSelect.performClick();
                    adapterClickListner14.onClickvpw(position, "Sleep", viewholder.cbSelect.isChecked());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return  nutriQuickTracks.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        private CheckBox cbSelect;
        private ImageView tvIsChecked;
        private TextView tvEntryName;
        private LinearLayout llMainHolder;

        public Viewholder(@NonNull View view) {
            super(view);
            tvEntryName = (TextView) view.findViewById(R.id.tvEntryName);
            tvIsChecked = (ImageView) view.findViewById(R.id.tvIsChecked);
            cbSelect = (CheckBox) view.findViewById(R.id.cbSelect);
            llMainHolder = (LinearLayout) view.findViewById(R.id.llMainHolder);
        }
    }
}

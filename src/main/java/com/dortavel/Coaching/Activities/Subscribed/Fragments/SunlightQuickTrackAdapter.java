/*
 * Binds a list of NutriQuickTrack entries to rows of the items_main_page layout, one row per
 * entry, and shows each entry's parameter text. A row whose is_tracked is "1" shows a tick image
 * in place of the checkbox, and every other row shows an unchecked box. Ticking the box, or
 * tapping the name while the box is visible, reports the row position, the fixed label "Sunlight"
 * and the new checked state through onClickvpw on the callback passed to the constructor.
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

public class SunlightQuickTrackAdapter extends RecyclerView.Adapter<SunlightQuickTrackAdapter.Viewholder> {


    private Context context;
    /**
     * Receives every row toggle; both constructors store their third argument here, so
     * TrackActionsFragments and TrackFirst each serve as an Adapterlistner144.
     */
    private Adapterlistner144 adapterClickListner14;
    private List<NutriQuickTrack> nutriQuickTracks;

    public SunlightQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks,
                                     TrackActionsFragments adapterClickListner14) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14=adapterClickListner14;
    }

    public SunlightQuickTrackAdapter(Context context, List<NutriQuickTrack> nutriQuickTracks,
                                     TrackFirst adapterClickListner14 ) {
        this.context = context;
        this.nutriQuickTracks = nutriQuickTracks;
        this.adapterClickListner14=adapterClickListner14;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_main_page, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {

        holder.tvEntryName.setText(nutriQuickTracks.get(position).parameter);

        // Tracked rows hide the checkbox, so they can no longer be toggled from this row; setting
        // both branches explicitly also resets views reused from another row.
        if (nutriQuickTracks.get(position).is_tracked.equalsIgnoreCase("1")){
            holder.cbSelect.setChecked(true);
            holder.tvIsChecked.setVisibility(View.VISIBLE);
            holder.cbSelect.setVisibility(View.GONE);
        }else {
            holder.cbSelect.setChecked(false);
            holder.tvIsChecked.setVisibility(View.GONE);
            holder.cbSelect.setVisibility(View.VISIBLE);
        }

        holder.cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out changes made in code, such as the setChecked in a later
                // bind of this reused holder, which still reaches the previous listener and would
                // otherwise report a toggle the user never made.
                if (buttonView.isPressed()) {
                    adapterClickListner14.onClickvpw(position,"Sunlight",isChecked);

                }
          }

        });

        holder.tvEntryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick flips the box first, so isChecked afterwards is the new state; for
                // example, tapping the name of an unchecked row reports true.
                if (holder.cbSelect.getVisibility() == View.VISIBLE) {
                    holder.cbSelect.performClick();
                    adapterClickListner14.onClickvpw(position,"Sunlight",holder.cbSelect.isChecked());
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
         private CheckBox cbSelect;
         private ImageView tvIsChecked;
         private LinearLayout llMainHolder;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            tvEntryName=itemView.findViewById(R.id.tvEntryName);
            tvIsChecked=itemView.findViewById(R.id.tvIsChecked);
            cbSelect=itemView.findViewById(R.id.cbSelect);
            llMainHolder=itemView.findViewById(R.id.llMainHolder);
        }




    }
}

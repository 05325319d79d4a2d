/*
 * Lists conversion tracks as rows showing the user's name and id, with three actions and a
 * checkbox per row. Action taps go to the host through AdapterClickListner14.onClickvpw, with the
 * row position and an action type. Checkbox changes go through
 * AdapterClickListner10.actionPerform, with the track id. The adapter records ticked track ids
 * itself, and a data-set observer keeps that record and the host's view of the selection in step.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ConversionTrack;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner14;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversionUserDataAdapter extends RecyclerView.Adapter<ConversionUserDataAdapter.ViewHolder> {
    private Context context;
    private List<ConversionTrack> conversionTracks;
    private AdapterClickListner14 adapterClickListner14;
    private String type;
    private AdapterClickListner10 adapterClickListner10;
    /**
     * Ids of tracks whose box is ticked. They are keyed by id rather than position, so rows
     * sharing an id share one tick.
     */
    private final Set<String> checkedTracks = new HashSet<>();

    /**
     * The host activity is passed twice and stored as both listener types. type is sent back with
     * taps on tvViewConvesion.
     */
    public ConversionUserDataAdapter(Context context, List<ConversionTrack> conversionTracks, ViewConversionActivity viewConversionActivity, String clientConversion, ViewConversionActivity viewConversionActivity1) {
        this.context = context;
        this.conversionTracks = conversionTracks;
        this.adapterClickListner14 = viewConversionActivity;
        this.type = clientConversion;
        this.adapterClickListner10 = viewConversionActivity1;
        // A full refresh by the host (the selection cleared after assigning) starts every row
        // unchecked again and tells the host, so ticks and selection stay the same. Recycling on
        // scroll keeps the ticks.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only notifyDataSetChanged reaches onChanged. Range notifications such as
            // notifyItemChanged go to other observer methods and leave checkedTracks alone.
            @Override
            public void onChanged() {
                // Each tick is reported as unchecked before the set is cleared. For example, with
                // ids "a" and "b" ticked, the host receives actionPerform("a", false, "") and
                // actionPerform("b", false, "").
                for (String trackId : checkedTracks) {
                    adapterClickListner10.actionPerform(trackId, false, "");
                }
                checkedTracks.clear();
            }
        });
    }

    @NonNull
    @Override
    public ConversionUserDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_show, parent, false);
        return new ConversionUserDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The previous binding's listener is detached first so restoring the state does not report
        // a change. The checked state is kept per track and restored on every rebind.
        viewHolder.checkboxAssign.setOnCheckedChangeListener(null);
        viewHolder.checkboxAssign.setChecked(checkedTracks.contains(conversionTracks.get(position).id));
        // The second line shows the user's id under the full name.
        viewHolder.tvUserNamea.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name + "\n" + conversionTracks.get(position).user.getId());

        // Listeners are replaced on each bind, so a recycled row reports the position it was last
        // bound to.
        viewHolder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, type);
            }
        });
        viewHolder.tvserDetails.setVisibility(View.VISIBLE);

        viewHolder.tvserDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvserDetails is made visible on every bind and reports "userView" here, while
                // ConversionUserDataAdapter1 sends "userDetails" for the same view.
                adapterClickListner14.onClickvpw(position, "userView");
            }
        });
        viewHolder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, "postconversion");
            }
        });
        viewHolder.checkboxAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated before the host is told, so the tick is restored after
                // scrolling whatever the host does with the call.
                if (isChecked) {
                    checkedTracks.add(conversionTracks.get(position).id);
                } else {
                    checkedTracks.remove(conversionTracks.get(position).id);
                }
                adapterClickListner10.actionPerform(conversionTracks.get(position).id, isChecked, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversionTracks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPostConvesion;
        private TextView tvserDetails;
        private TextView tvViewConvesion;
        private CheckBox checkboxAssign;
        private TextView tvUserNamea;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPostConvesion = itemView.findViewById(R.id.tvPostConvesion);
            tvserDetails = itemView.findViewById(R.id.tvserDetails);
            tvViewConvesion = itemView.findViewById(R.id.tvViewConvesion);
            tvUserNamea = itemView.findViewById(R.id.tvUserNamea);
            checkboxAssign = itemView.findViewById(R.id.checkboxAssign);
        }
    }

}

/*
 * Read-only list of conversion tracks for the coach screen. Each row shows the user's name plus
 * whichever status texts are set. Action taps go to the host through
 * AdapterClickListner14.onClickvpw, with the row position and an action type. The checkbox is
 * hidden in every ViewHolder, so rows offer no selection.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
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

import java.util.List;

public class ConversionUserDataAdapter1 extends RecyclerView.Adapter<ConversionUserDataAdapter1.ViewHolder> {
    private Context context;
    private List<ConversionTrack> conversionTracks;
    private AdapterClickListner14 adapterClickListner14;
    private String type;
    private AdapterClickListner10 adapterClickListner10;

    /**
     * type is sent back with taps on tvViewConvesion. The host is passed in as a
     * ViewConversionCoach and stored as the tap listener.
     */
    public ConversionUserDataAdapter1(Context context, List<ConversionTrack> conversionTracks, ViewConversionCoach viewConversionActivity, String clientConversion, ViewConversionCoach viewConversionActivity1) {
        this.context = context;
        this.conversionTracks = conversionTracks;
        this.adapterClickListner14 = viewConversionActivity;
        this.type = clientConversion;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_show, parent, false);
        return new ConversionUserDataAdapter1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Builds the label from the two statuses, joined by ";" when both are non-empty. With
        // first_name "A", last_name "B", status_1 "X" and status_2 "Y", it reads "A B\nX;Y". With
        // only status_2 "Y", it reads "A B\nY". With neither, it is just "A B".
        if (!TextUtils.isEmpty(conversionTracks.get(position).status_1) && !TextUtils.isEmpty(conversionTracks.get(position).status_2)) {

            viewHolder.tvUserNamea.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name + "\n" + conversionTracks.get(position).status_1 + ";" + conversionTracks.get(position).status_2);
        } else if (!TextUtils.isEmpty(conversionTracks.get(position).status_1)) {
            viewHolder.tvUserNamea.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name + "\n" + conversionTracks.get(position).status_1);
        } else if (!TextUtils.isEmpty(conversionTracks.get(position).status_2)) {
            viewHolder.tvUserNamea.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name + "\n" + conversionTracks.get(position).status_2);
        } else {
            viewHolder.tvUserNamea.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name);
        }


        // Each action reports the bound position: tvViewConvesion with type, tvPostConvesion with
        // "postconversion", and tvserDetails with "userDetails".
        viewHolder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, type);
            }
        });
        viewHolder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, "postconversion");
            }
        });
        viewHolder.tvserDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, "userDetails");
            }
        });
        // Set visible on each bind, so the details action shows on every row.
        viewHolder.tvserDetails.setVisibility(View.VISIBLE);

        viewHolder.checkboxAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
            // Hidden once per holder and never shown again by this adapter, so rows offer no
            // selection.
            checkboxAssign.setVisibility(View.GONE);
        }
    }

}

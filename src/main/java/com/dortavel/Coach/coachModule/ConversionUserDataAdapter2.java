/*
 * Binds a list of ConversionTrack records to rows of the user_item_show_new layout, one row per
 * record, showing the user's full name, a status line built from status_1 and status_2, and an
 * optional follow-up line. Taps on the row's view, post-conversion and user-details labels are all
 * reported through adapterClickListner14.onClickvpw with the row position and a tag string, so the
 * hosting screen decides what each tap does. The list is stored by reference, so rows reflect
 * whatever the caller's list holds when they are bound.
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

public class ConversionUserDataAdapter2 extends RecyclerView.Adapter<ConversionUserDataAdapter2.ViewHolder> {
    private Context context;
    private List<ConversionTrack> conversionTracks;
    private AdapterClickListner14 adapterClickListner14;
    private AdapterClickListner10 adapterClickListner10;
    /**
     * Tag sent with taps on tvViewConvesion; it is fixed at construction, while the other two
     * labels send the literal tags postconversion and userDetails.
     */
    private String type;

    /**
     * Both listener parameters are typed as TodaysWorkActivity; the first is stored as the
     * AdapterClickListner14 that receives every label tap, and str becomes the type tag.
     */
    public ConversionUserDataAdapter2(Context context, List<ConversionTrack> conversionTracks, TodaysWorkActivity adapterClickListner14, String str, TodaysWorkActivity adapterClickListner10) {
        this.context = context;
        this.conversionTracks = conversionTracks;
        this.adapterClickListner14 = adapterClickListner14;
        this.type = str;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_item_show_new, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // TextUtils.isEmpty treats null and "" alike. With both statuses set, e.g. status_1
        // "Called" and status_2 "Interested", the line reads "Called;Interested"; with only
        // status_1, the user's last name comes first on its own line.
        if (!TextUtils.isEmpty(conversionTracks.get(position).status_1) && !TextUtils.isEmpty(conversionTracks.get(position).status_2)) {
            holder.tvUserDetails.setVisibility(View.VISIBLE);
            holder.tvUserDetails.setText(conversionTracks.get(position).status_1 + ";" + conversionTracks.get(position).status_2);
        }else if (!TextUtils.isEmpty(conversionTracks.get(position).status_1)) {
            holder.tvUserDetails.setVisibility(View.VISIBLE);
            holder.tvUserDetails.setText(conversionTracks.get(position).user.last_name + "\n" + conversionTracks.get(position).status_1);
        }else if (!TextUtils.isEmpty(conversionTracks.get(position).status_2)) {
            holder.tvUserDetails.setText(conversionTracks.get(position).status_2);
            holder.tvUserDetails.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so hiding the view here stops a row with no status from showing
            // text left over from an earlier record.
            holder.tvUserDetails.setVisibility(View.GONE);
        }
        // The follow-up line follows the same rule: it is shown with a fixed prefix when
        // follow_update has text, and hidden otherwise so a recycled row doesn't keep an old
        // value.
        if (!TextUtils.isEmpty(conversionTracks.get(position).follow_update)) {
            holder.tvUserFollow.setVisibility(View.VISIBLE);
            holder.tvUserFollow.setText("Todays follow up - " + conversionTracks.get(position).follow_update);
        } else {
            holder.tvUserFollow.setVisibility(View.GONE);
        }
        holder.tvUserNamea.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name);
        // Listeners are set again on each bind and capture this bind's position, so a recycled row
        // reports the record it currently shows.
        holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, type);
            }
        });
        holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, "postconversion");
            }
        });
        holder.tvserDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpw(position, "userDetails");
            }
        });
        holder.tvserDetails.setVisibility(View.VISIBLE);
        holder.checkboxAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                adapterClickListner10.actionPerform(conversionTracks.get(position).id, isChecked, "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list size, so an empty list shows no rows.
        return conversionTracks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserNamea,tvUserDetails,tvUserFollow,tvViewConvesion,tvPostConvesion,tvserDetails;
        private CheckBox checkboxAssign;

        public ViewHolder(@NonNull View itemView1) {
            super(itemView1);
            tvPostConvesion=(TextView)itemView1.findViewById(R.id.tvPostConvesion);
            tvserDetails=(TextView)itemView1.findViewById(R.id.tvserDetails);
            tvViewConvesion=(TextView)itemView1.findViewById(R.id.tvViewConvesion);
            tvUserNamea=(TextView)itemView1.findViewById(R.id.tvUserNamea);
            tvUserFollow=(TextView)itemView1.findViewById(R.id.tvUserFollow);
            tvUserDetails=(TextView)itemView1.findViewById(R.id.tvUserDetails);
            checkboxAssign = (CheckBox) itemView1.findViewById(R.id.checkboxAssign);
            // The checkbox is hidden when the row is created and onBindViewHolder never shows it,
            // so it stays hidden on every row.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

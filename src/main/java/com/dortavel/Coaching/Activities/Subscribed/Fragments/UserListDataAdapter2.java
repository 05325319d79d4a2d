/*
 * Lists PetrformanceTrackUser records as rows of the user_item_show layout, labelling each row
 * with the name of the user nested inside the record. RecyclerView drives onCreateViewHolder,
 * onBindViewHolder and getItemCount over the list passed by the host. Taps on the view and post
 * links report the row position with the tag "PV" or "PP" to the host's onClickvpw.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.PetrformanceTrackUser;
import com.dortavel.utils.AdapterClickListner14;

import java.util.List;

public class UserListDataAdapter2 extends RecyclerView.Adapter<UserListDataAdapter2.ViewHolder> {
    private List<PetrformanceTrackUser> petrformanceTrackUsers;
    private Context context;
    private AdapterClickListner14 adapterClickListner14;
    private String type;


    /**
     * ViewCoachActiveUser has to implement AdapterClickListner14 for this assignment to compile.
     * The list is stored as the same reference, not copied.
     */
    public UserListDataAdapter2(Context context, List<PetrformanceTrackUser> petrformanceTrackUsers, ViewCoachActiveUser adapterClickListner14) {
        this.context = context;
        this.petrformanceTrackUsers = petrformanceTrackUsers;
        this.adapterClickListner14 = adapterClickListner14;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_show, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each record must carry a non-null user, because its names are read directly; a record
        // whose user is null throws while it is being bound.
        holder.tvUserNamea.setText(petrformanceTrackUsers.get(position).user.first_name + " " + petrformanceTrackUsers.get(position).user.last_name);
        holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bind-time position is sent with "PV", so the host must look it up in the
                // same list it handed to this adapter.
                adapterClickListner14.onClickvpw(position, "PV");
            }
        });
        holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A post tap sends the same position with the tag "PP".
                adapterClickListner14.onClickvpw(position, "PP");

            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count follows the list size directly.
        return petrformanceTrackUsers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUserNamea, tvPostConvesion, tvViewConvesion;
        private CheckBox checkboxAssign;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserNamea = itemView.findViewById(R.id.tvUserNamea);
            tvPostConvesion = itemView.findViewById(R.id.tvPostConvesion);
            tvViewConvesion = itemView.findViewById(R.id.tvViewConvesion);
            checkboxAssign = itemView.findViewById(R.id.checkboxAssign);
            // There is no selection in this list, so the layout's checkbox is hidden with GONE.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

/*
 * Displays PetrformanceTrackUser records as read-only rows of the view_performance layout. Each
 * row shows the coach's name, the user's name, the status date, two status values and the weight
 * from one record. Rows have no click handling, and RecyclerView drives creation, binding and
 * counting over the list the host supplied.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.PetrformanceTrackUser;

import java.util.List;

public class VIewUserPerformanceAdapter extends RecyclerView.Adapter<VIewUserPerformanceAdapter.ViewHolder> {
    private List<PetrformanceTrackUser> petrformanceTrackUsers;
    private Context context;


    /**
     * The list is kept as the same reference, so edits the host makes to it show after a notify
     * call.
     */
    public VIewUserPerformanceAdapter(Context context, List<PetrformanceTrackUser> petrformanceTrackUsers) {
        this.context = context;
        this.petrformanceTrackUsers = petrformanceTrackUsers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_performance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both the nested coach and the nested user must be non-null, since their names are read
        // directly; each name is first and last name joined by a space.
        holder.etCoachName.setText(petrformanceTrackUsers.get(position).coach.first_name + " " + petrformanceTrackUsers.get(position).coach.last_name);
        holder.etUserName.setText(petrformanceTrackUsers.get(position).user.first_name + " " + petrformanceTrackUsers.get(position).user.last_name);
        // The date, both statuses and the weight are displayed exactly as stored in the record,
        // with no formatting.
        holder.etAssignDate.setText(petrformanceTrackUsers.get(position).status_date);
        holder.etStatus1.setText(petrformanceTrackUsers.get(position).status_1);
        holder.etStatus2.setText(petrformanceTrackUsers.get(position).status_2);
        holder.etUserWe.setText(petrformanceTrackUsers.get(position).weight);

    }


    @Override
    public int getItemCount() {
        // The row count equals the list size; an empty list shows no rows.
        return petrformanceTrackUsers.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * One text view per displayed value, looked up once per holder so that binding does no
         * view searches.
         */
        private TextView etUserName, etCoachName, etStatus1, etStatus2, etAssignDate, etUserWe;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            etUserName = itemView.findViewById(R.id.etUserName);
            etCoachName = itemView.findViewById(R.id.etCoachName);
            etStatus1 = itemView.findViewById(R.id.etStatus1);
            etStatus2 = itemView.findViewById(R.id.etStatus2);
            etAssignDate = itemView.findViewById(R.id.etAssignDate);
            etUserWe = itemView.findViewById(R.id.etUserWe);


        }
    }
}

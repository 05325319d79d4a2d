/*
 * Renders ActiveUsers as selectable rows, each showing the full name with the user id on a second
 * line and a checkbox for picking users. Ticked ids live in checkedUsers. Each tick or untick is
 * reported to the host through actionPerformUser, and the observer set up in the constructor
 * unticks them all on a full refresh. Taps on the conversion, user details and post links call the
 * host's onClickvpwl with the row position and the tag "conversion", "UserDetails" or "PP".
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.ViewConversionActivity;
import com.dortavel.R;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.utils.AdapterClickListner18;
import com.dortavel.utils.AdapterClickListner19;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserListDataAdapter3 extends RecyclerView.Adapter<UserListDataAdapter3.Viewholder> {
    private List<ActiveUsers> activeUsers;
    private Context context;
    private AdapterClickListner18 adapterClickListner14;
    private AdapterClickListner19 adapterClickListner10;
    /**
     * Keyed by user_id rather than by position, so a tick follows its user when holders are
     * reused, and two rows with the same user_id share one tick.
     */
    private final Set<String> checkedUsers = new HashSet<>();


    /**
     * ViewConversionActivity has to implement both AdapterClickListner18 and AdapterClickListner19
     * for these assignments to compile.
     */
    public UserListDataAdapter3(Context context, List<ActiveUsers> activeUsers, ViewConversionActivity adapterClickListner14, ViewConversionActivity adapterClickListner10) {
        this.context = context;
        this.activeUsers = activeUsers;
        this.adapterClickListner14 = adapterClickListner14;
        this.adapterClickListner10 = adapterClickListner10;
        // A full refresh by the host (a new list, or the selection cleared after assigning) starts
        // every row unchecked again and tells the host, so ticks and selection stay the same.
        // Recycling on scroll keeps the ticks.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Each id is reported as unchecked before the set is cleared, because clearing it
                // first would leave nothing to report. Only notifyDataSetChanged reaches
                // onChanged; item and range notifications use other callbacks and keep the set.
                for (String userId : checkedUsers) {
                    adapterClickListner10.actionPerformUser(userId, false, "");
                }
                checkedUsers.clear();
            }
        });

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_show, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // The previous binding's listener is detached first so restoring the state does not report
        // a change. The checked state is kept per user and restored on every rebind.
        holder.checkboxAssign.setOnCheckedChangeListener(null);
        // Example: ticking row 2 adds its user_id; when that holder is reused for row 7, this
        // reads row 7's id and leaves the box unchecked unless that id is in the set.
        holder.checkboxAssign.setChecked(checkedUsers.contains(activeUsers.get(position).user_id));
        // The label holds two lines: first name and last name, then the user id.
        holder.tvUserNamea.setText(activeUsers.get(position).first_name + " " + activeUsers.get(position).last_name + "\n" + activeUsers.get(position).getUser_id());
        holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpwl(position, "conversion");
            }
        });
        // Made visible on every bind, so each row shows the user details link whatever its
        // starting state.
        holder.tvserDetails.setVisibility(View.VISIBLE);
        holder.tvserDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner14.onClickvpwl(position, "UserDetails");
            }
        });
        // The post link is likewise forced visible on each bind.
        holder.tvPostConvesion.setVisibility(View.VISIBLE);
        holder.checkboxAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The set is updated before the host is told, so the tick survives a later rebind
                // even if the host ignores the call.
                if (isChecked) {
                    checkedUsers.add(activeUsers.get(position).user_id);
                } else {
                    checkedUsers.remove(activeUsers.get(position).user_id);
                }
                // Ticks and unticks are both passed on with the user id and new state; every call
                // in this adapter passes an empty third argument.
                adapterClickListner10.actionPerformUser(activeUsers.get(position).user_id, isChecked, "");
            }
        });
        holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A post tap reports the bind-time position with the tag "PP".
                adapterClickListner14.onClickvpwl(position, "PP");

            }
        });

    }


    @Override
    public int getItemCount() {
        return activeUsers.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView tvUserNamea, tvPostConvesion, tvViewConvesion;
        private CheckBox checkboxAssign;
        private TextView tvserDetails;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tvUserNamea = itemView.findViewById(R.id.tvUserNamea);
            tvPostConvesion = itemView.findViewById(R.id.tvPostConvesion);
            tvViewConvesion = itemView.findViewById(R.id.tvViewConvesion);
            checkboxAssign = itemView.findViewById(R.id.checkboxAssign);
            // Unlike the other adapters using this layout, this one leaves the checkbox visible,
            // because it is the selection control here.
            tvserDetails = itemView.findViewById(R.id.tvserDetails);

        }
    }
}

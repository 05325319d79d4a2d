/*
 * Shows either ActiveUsers or InactiveUser rows in the user_item_show layout, and the type string
 * given at construction picks the list. onBindViewHolder and getItemCount make the same type test,
 * so the rows shown and the count always come from the same list. Whichever list is used, a tap on
 * a row's view or post link calls the host's onClickvpw with the position and the tag "PV" or
 * "PP".
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.InactiveUser;
import com.dortavel.utils.AdapterClickListner14;

import java.util.List;

public class UserListDataAdapter5 extends RecyclerView.Adapter<UserListDataAdapter5.ViewHolder> {
    private List<ActiveUsers> activeUsers;
    private List<InactiveUser> inactiveUsers;
    private Context context;
    private AdapterClickListner14 adapterClickListner14;
    /**
     * "Active", in any letter case, selects activeUsers; every other value, including an empty
     * string, selects inactiveUsers.
     */
    private String type;


    /**
     * ViewCoachActiveUser must implement AdapterClickListner14. The list not chosen by type is
     * never read, so it may be null; type itself must not be null, since equalsIgnoreCase is
     * called on it.
     */
    public UserListDataAdapter5(Context context, List<ActiveUsers> activeUsers, List<InactiveUser> inactiveUsers, ViewCoachActiveUser adapterClickListner14, String type) {
        this.context = context;
        this.activeUsers = activeUsers;
        this.adapterClickListner14 = adapterClickListner14;
        this.inactiveUsers = inactiveUsers;
        this.type = type;


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_show, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Log.e("type", type);
        // Example: type "ACTIVE" takes this branch and reads activeUsers; "Inactive" falls to the
        // else branch and reads inactiveUsers.
        if (type.equalsIgnoreCase("Active")) {
            holder.tvUserNamea.setText(activeUsers.get(position).first_name + " " + activeUsers.get(position).last_name);
            holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position refers to whichever list type selected, so the host must look
                    // it up in that same list.
                    adapterClickListner14.onClickvpw(position, "PV");
                }
            });
            holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adapterClickListner14.onClickvpw(position, "PP");

                }
            });
        } else {
            // This branch sends the same "PV" and "PP" tags as the active branch, so the tag alone
            // does not say which list the position belongs to.
            holder.tvUserNamea.setText(inactiveUsers.get(position).first_name + " " + inactiveUsers.get(position).last_name);
            holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapterClickListner14.onClickvpw(position, "PV");
                }
            });
            holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    adapterClickListner14.onClickvpw(position, "PP");

                }
            });

        }

    }


    @Override
    public int getItemCount() {
        // Makes the same test as onBindViewHolder, so every bound position stays inside the list
        // being read.
        if (type.equalsIgnoreCase("Active")) {
            return activeUsers.size();
        } else
            return inactiveUsers.size();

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
            // This adapter never reads the checkbox, so it is hidden with GONE.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

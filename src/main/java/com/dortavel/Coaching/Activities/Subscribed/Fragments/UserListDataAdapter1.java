/*
 * Shows InactiveUser entries as rows of the user_item_show layout, each row labelled with the
 * user's first and last name. RecyclerView creates rows through onCreateViewHolder, binds them in
 * onBindViewHolder and sizes the list from getItemCount over the host's list. A tap on a row's
 * view or post link calls the host's onClickvpw with the row position and the tag "PV" or "PP".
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
import com.dortavel.parser.InactiveUser;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner14;

import java.util.List;

public class UserListDataAdapter1 extends RecyclerView.Adapter<UserListDataAdapter1.ViewHolder> {
    private List<InactiveUser> inactiveUsers;
    private Context context;
    private AdapterClickListner14 adapterClickListner14;
    private AdapterClickListner10 adapterClickListner10;


    /**
     * ViewUserFragment has to implement AdapterClickListner14 for this assignment to compile. The
     * list is kept as the same reference, so later changes the host makes to it are visible to
     * this adapter.
     */
    public UserListDataAdapter1(Context context, List<InactiveUser> inactiveUsers, ViewUserFragment adapterClickListner14, ViewUserFragment adapterClickListner10) {
        this.context = context;
        this.inactiveUsers = inactiveUsers;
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
        // Name and surname are joined with a single space; a null part is printed as the text
        // "null" by string concatenation.
        holder.tvUserNamea.setText(inactiveUsers.get(position).first_name + " " + inactiveUsers.get(position).last_name);
        holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes to the host with "PV", and the host
                // resolves it against its own inactive list.
                adapterClickListner14.onClickvpw(position, "PV");
            }
        });
        holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A post tap uses the same position with the tag "PP".
                adapterClickListner14.onClickvpw(position, "PP");

            }
        });

    }


    @Override
    public int getItemCount() {
        // The number of rows equals the list size; an empty list shows nothing.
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
            // The checkbox in the shared layout is never used here, so it is hidden and takes up
            // no space.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

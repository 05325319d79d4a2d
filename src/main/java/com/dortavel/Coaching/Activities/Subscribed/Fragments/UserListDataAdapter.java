/*
 * Renders a list of ActiveUsers as rows of the user_item_show layout, each row showing the user's
 * first and last name joined by a space. RecyclerView builds rows with onCreateViewHolder, fills
 * them with onBindViewHolder and sizes the list with getItemCount, all reading the list the host
 * passed in. Taps on a row's view and post links go back to the host through onClickvpw, with the
 * row position and a short tag, "PV" or "PP".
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
import com.dortavel.parser.ActiveUsers;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner14;

import java.util.List;

public class UserListDataAdapter extends RecyclerView.Adapter<UserListDataAdapter.Viewholder> {
    private List<ActiveUsers> activeUsers;
    private Context context;
    private AdapterClickListner14 adapterClickListner14;
    private AdapterClickListner10 adapterClickListner10;


    /**
     * ViewUserFragment has to implement both AdapterClickListner14 and AdapterClickListner10 for
     * these assignments to compile. The list is stored as the same reference, not copied, so the
     * host's later edits to it appear once the host calls a notify method.
     */
    public UserListDataAdapter(Context context, List<ActiveUsers> activeUsers,ViewUserFragment adapterClickListner14,ViewUserFragment adapterClickListner10) {
        this.context = context;
        this.activeUsers = activeUsers;
        this.adapterClickListner14 = adapterClickListner14;
        this.adapterClickListner10 = adapterClickListner10;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_show, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // The position given at bind time is also captured by the listeners below and reported to
        // the host unchanged.
        holder.tvUserNamea.setText(activeUsers.get(position).first_name + " " + activeUsers.get(position).last_name);
        holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.tvViewConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the view link sends this row's position with the tag "PV", so the host
                // can tell it apart from a post tap.
                adapterClickListner14.onClickvpw(position, "PV");
            }
        });
        // Tapping the post link sends the same position with the tag "PP".
        holder.tvPostConvesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                adapterClickListner14.onClickvpw(position, "PP");

            }
        });

    }


    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return activeUsers.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView tvUserNamea, tvPostConvesion, tvViewConvesion;
        private CheckBox checkboxAssign;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            tvUserNamea = itemView.findViewById(R.id.tvUserNamea);
            tvPostConvesion = itemView.findViewById(R.id.tvPostConvesion);
            tvViewConvesion = itemView.findViewById(R.id.tvViewConvesion);
            checkboxAssign = itemView.findViewById(R.id.checkboxAssign);
            // This adapter never reads the checkbox, so it is hidden with GONE and takes no space
            // in the row.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows a list of coaches using the same select_coach row layout, with each row showing the first
 * and last name and the checkbox hidden. Unlike the user_id sent by SelectCoachAdapter1, a tap
 * here sends the row position and true to the ViewConversionActivity given to the constructor.
 * That activity must then map the position back onto its own copy of the coach list.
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

import com.dortavel.Coach.coachModule.ViewConversionActivity;
import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.AdapterClickListner17;

import java.util.List;

public class SelectCoachAdapter2 extends RecyclerView.Adapter<SelectCoachAdapter2.Viewholder>
{
    private Context context;
    private List<AllCoaches> allCoaches;
    private AdapterClickListner17 adapterClickListner17;

    public SelectCoachAdapter2(Context context, List<AllCoaches> allCoaches, ViewConversionActivity viewConversionActivity)
    {
        this.context = context;
        this.allCoaches = allCoaches;
        // The activity is kept as the click target, which compiles only because
        // ViewConversionActivity is an AdapterClickListner17.
        this.adapterClickListner17 = viewConversionActivity;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_coach, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position)
    {
        // A null name part is printed as "null" by Java string joining.
        viewholder.tvCoachNamee.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);

        viewholder.tvCoachNamee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Passes the position captured at bind time, so the receiver must index into a
                // list that has the same order as allCoaches.
                adapterClickListner17.coachClick(position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so its current size decides how many rows are laid out.
        return allCoaches.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder
    {
        private TextView tvCoachNamee;
        private CheckBox checkboxAssign;

        public Viewholder(View itemView)
        {
            super(itemView);

            tvCoachNamee = itemView.findViewById(R.id.tvCoachNamee);
            checkboxAssign = itemView.findViewById(R.id.checkboxAssign);
            // Hiding the checkbox leaves the name text as the only tappable part of the row.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

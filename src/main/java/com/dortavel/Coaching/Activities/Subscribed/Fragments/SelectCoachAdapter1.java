/*
 * Shows a list of coaches using the select_coach row layout, with each row showing the first and
 * last name joined by a space and the row's checkbox hidden. Tapping a name sends that coach's
 * user_id, the flag true and an empty string to the ViewCoachFragment given to the constructor.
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
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.AdapterClickListner15;

import java.util.List;

public class SelectCoachAdapter1 extends RecyclerView.Adapter<SelectCoachAdapter1.Viewholder>
{
    private Context context;
    private List<AllCoaches> allCoaches;
    private AdapterClickListner15 adapterClickListner15;

    public SelectCoachAdapter1(Context context, List<AllCoaches> allCoaches, ViewCoachFragment viewCoachFragment) {
        this.context = context;
        this.allCoaches = allCoaches;
        // The fragment is kept as the click target, which compiles only because ViewCoachFragment
        // is an AdapterClickListner15.
        this.adapterClickListner15 = viewCoachFragment;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_coach, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position)
    {
        // Java string joining turns a null first or last name into the text "null" instead of
        // failing.
        viewholder.tvCoachNamee.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);

        viewholder.tvCoachNamee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the coach by the position captured when this row was bound, and sends
                // that coach's user_id.
                adapterClickListner15.putCoachData(allCoaches.get(position).user_id, true, "");
            }
        });

    }

    @Override
    public int getItemCount() {
        // The stored list is the caller's own object, not a copy, so the row count follows
        // whatever that list holds at layout time.
        return allCoaches.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder
    {
        private TextView tvCoachNamee;
        private CheckBox checkboxAssign;

        public Viewholder(View itemView) {
            super(itemView);

            tvCoachNamee = itemView.findViewById(R.id.tvCoachNamee);
            checkboxAssign = itemView.findViewById(R.id.checkboxAssign);
            // With the checkbox gone, the name text is the only thing in the row that reacts to a
            // tap.
            checkboxAssign.setVisibility(View.GONE);
        }
    }
}

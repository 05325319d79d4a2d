/*
 * Shows a list of coaches as rows with the coach's full name and a checkbox, and reports each
 * checkbox toggle to the activity given to the constructor. A SparseBooleanArray keeps the checked
 * state by adapter position, so rows that RecyclerView recycles show the right state. Each toggle
 * passes that coach's user_id and the new checked value to putCoachData.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.AdapterClickListner15;

import java.util.List;

public class SelectCoachAdapter extends RecyclerView.Adapter<SelectCoachAdapter.ViewHolder> {

    private Context context;
    private List<AllCoaches> allCoaches;
    private AdapterClickListner15 adapterClickListner15;
    /**
     * Keyed by adapter position. A position with no entry reads as false, so every row starts
     * unchecked until the user toggles it.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public SelectCoachAdapter(Context context, List<AllCoaches> allCoaches, ViewConversionActivity viewConversionActivity) {
        this.context = context;
        this.allCoaches = allCoaches;
        // The activity is stored under the listener interface type, so ViewConversionActivity must
        // implement AdapterClickListner15 for this to compile.
        this.adapterClickListner15 = viewConversionActivity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_coach, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, final int position) {

        holder.tvCoachNamee.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);
        // Clears the old listener before calling setChecked. Otherwise restoring a recycled row's
        // state would fire the listener of the row it last showed, which would overwrite that
        // row's entry and call putCoachData with the wrong coach.
        holder.checkboxAssign.setOnCheckedChangeListener(null);
        holder.checkboxAssign.setChecked(checkedStates.get(position));
        holder.checkboxAssign.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the state first so the row shows it again when rebound after scrolling.
                checkedStates.put(position, isChecked);
                adapterClickListner15.putCoachData(allCoaches.get(position).user_id, isChecked, "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return allCoaches.size();
    }

    public class ViewHolder  extends RecyclerView.ViewHolder{
        private TextView tvCoachNamee;
        private CheckBox checkboxAssign;

        public ViewHolder(View view) {
            super(view);

            tvCoachNamee = view.findViewById(R.id.tvCoachNamee);
            checkboxAssign = view.findViewById(R.id.checkboxAssign);
        }
    }
}

/*
 * Shows one row per Speciality using the speciality_ii layout, and binds only the item's content
 * text. The adapter holds the caller's list by reference, so after changing that list the caller
 * must notify the adapter for the rows to update.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Speciality;

import java.util.List;

public class ShowSpecialityAdapter extends RecyclerView.Adapter<ShowSpecialityAdapter.ViewHolder> {

    private Context context;
    private List<Speciality> specialities;

    public ShowSpecialityAdapter(Context context, List<Speciality> specialities) {
        this.context = context;
        this.specialities = specialities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.speciality_ii, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowSpecialityAdapter.ViewHolder holder, final int position) {

        // Only tvConten is looked up in the ViewHolder, so it is the only view this method fills.
        holder.tvConten.setText(specialities.get(position).content);

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list passed in, read each time RecyclerView
        // asks.
        return specialities.size();
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {
        private TextView tvPos,tvConten;

        public ViewHolder(View view) {
            super(view);
            tvConten = view.findViewById(R.id.tvConten);

        }
    }

}

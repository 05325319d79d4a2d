/*
 * Shows each speciality's content text in a ReadMoreTextView row, one row per entry of the list
 * given to the constructor.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Speciality;
import com.dortavel.utils.ReadMoreTextView;

import java.util.List;

public class SpecialityAdapter extends RecyclerView.Adapter<SpecialityAdapter.ViewHolder> {

    private Context context;
    private List<Speciality> specialities;

    public SpecialityAdapter(Context context, List<Speciality> specialities) {
        this.context = context;
        this.specialities = specialities;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cash_desc_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Only content is bound, and the row gets no click handling here.
        holder.tvItemDesc.setText(specialities.get(position).content);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the caller must notify this adapter after changing it.
        return specialities.size();
    }

    /**
     * Caches the single text view so binding does not search the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ReadMoreTextView tvItemDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvItemDesc = itemView.findViewById(R.id.tvItemDesc);

        }
    }
}

/*
 * Shows the sets of a strength exercise as rows: a 1-based set number, the reps and the highest
 * weight moved. The data comes from a DetailsSt list that is held by reference. Views are looked
 * up once in ViewHolder and filled in onBindViewHolder.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.DetailsSt;

import java.util.List;

public class ExcerciseAdapter4DialogSt extends RecyclerView.Adapter<ExcerciseAdapter4DialogSt.ViewHolder> {

    Context context;
    List<DetailsSt> details;


    public ExcerciseAdapter4DialogSt(Context context, List<DetailsSt> details) {
        this.context = context;
        this.details = details;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.track_exercise_st_list_st, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DetailsSt detail = details.get(position);


        // Concatenating with "" makes the number a String, so setText treats it as text and not as
        // a resource id. Position 0 shows "1".
        holder.setNumber.setText(""+(position + 1));
        // reps and weight are shown exactly as the strings stored in the model, with no
        // formatting.
        holder.reps.setText(detail.reps);
        holder.weight.setText(detail.highest_weight_moved);

    }

    @Override
    public int getItemCount() {
        return details.size();
    }


    /**
     * Holds the three cell views of a set row. They are looked up once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView setNumber, reps, weight;

        public ViewHolder(View v) {
            super(v);

            setNumber = v.findViewById(R.id.set);
            reps = v.findViewById(R.id.reps);
            weight = v.findViewById(R.id.weight);

        }
    }

}

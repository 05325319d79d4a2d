/*
 * RecyclerView adapter that draws one row per consultation from the see_items layout. Each row
 * shows the reformatted date, the coach's name and type, and the query text when there is one. It
 * reads straight from the list passed to its constructor, so getItemCount and binding use that
 * list's contents at the moment RecyclerView asks.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ConsaultationList;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class YourConsaultationAdapter extends RecyclerView.Adapter<YourConsaultationAdapter.ViewHolder> {


    private Context context;
    private List<ConsaultationList> consultations;
    private AdapterClickListener adapterClickListener;

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public YourConsaultationAdapter(Context context, List<ConsaultationList> consultations) {
        this.context = context;
        this.consultations = consultations;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.see_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        try {
            // Converts a yyyy-MM-dd string to the day plus a short month name. If parsing fails,
            // the exception is only logged and tvDate is not set for this row.
            holder.tvDate.setText(CommonUtils.convertDateFormat3(consultations.get(position).date, "yyyy-MM-dd", "dd MMM"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When there is no coach object, tvCoach is not set for this row.
        if(consultations.get(position).coach!=null){
            holder.tvCoach.setText(consultations.get(position).coach.name+", "+consultations.get(position).coach.coach_type);
        }
        // Both branches set visibility because holders are reused, and a row without a query must
        // hide a view that an earlier row showed. TextUtils.isEmpty treats null and the empty
        // string the same way.
        if(!TextUtils.isEmpty(consultations.get(position).query)){
            holder.tvQuery.setVisibility(View.VISIBLE);
            holder.tvQuery.setText(consultations.get(position).query);
        }else{
            holder.tvQuery.setVisibility(View.GONE);
        }


    }


    @Override
    public int getItemCount() {
        return consultations.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tvDate,tvCoach,tvQuery;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDate = itemView.findViewById(R.id.tvDate);
            tvCoach = itemView.findViewById(R.id.tvCoach);
            tvQuery = itemView.findViewById(R.id.tvQuery);

         }
    }
}

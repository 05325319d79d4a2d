/*
 * Lists plan description groups, one row per Plandescs entry, each with an optional heading, a
 * divider line, and a nested vertical list built by DescriptionAdapterNew. The row count and
 * everything bound come from plandescs. Heading visibility depends both on the entry's key and on
 * how many groups there are.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.PLanDesc;
import com.dortavel.parser.Plandescs;

import java.util.List;

public class WhatYouWillGetAdapter extends RecyclerView.Adapter<WhatYouWillGetAdapter.ViewHolder> {

    private Context context;
    private List<Plandescs> plandescs;
    private List<PLanDesc> pLanDescs;
    public WhatYouWillGetAdapter(Context context,List<PLanDesc> pLanDescs, List<Plandescs> plandescs) {
        this.context = context;
        this.pLanDescs = pLanDescs;
        this.plandescs = plandescs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.what_you_will, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvHeading.setMaxLines(3);
        // TextUtils.isEmpty treats null and "" alike, so a missing key takes the else branch and
        // hides both the heading and the line.
        if(!TextUtils.isEmpty(plandescs.get(position).getKey()))
        {


            Log.e("val is",plandescs.get(position).getKey());
            StringBuilder builder = new StringBuilder(plandescs.get(position).getKey());

            // Only the first character is upper-cased, so a key "meals" becomes "Meals". The key
            // is non-empty here, so charAt(0) is in range.
            builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
            holder.tvHeading.setText(builder.toString());

            if(TextUtils.isEmpty(holder.tvHeading.getText().toString())){
                holder.tvHeading.setVisibility(View.GONE);
                holder.viewLine.setVisibility(View.GONE);
            } else {
                // With exactly one group the heading and line stay hidden even when a key exists.
                // With two or more groups, each keyed heading is shown. Every path sets visibility
                // because recycled holders keep the previous state.
                if (plandescs.size()==1){
                    holder.tvHeading.setVisibility(View.GONE);
                    holder.viewLine.setVisibility(View.GONE);
                } else {

                    holder.tvHeading.setVisibility(View.VISIBLE);
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        }else{
            Log.e("val is","plandescs.get(position).getKey()");
            holder.tvHeading.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
        }

        // A new nested adapter is created on each bind. The nested layout manager is set once in
        // the ViewHolder constructor, so a rebind only swaps the adapter.
        DescriptionAdapterNew descriptionAdapter = new DescriptionAdapterNew(context,plandescs.get(position).getDesss());
        holder.rlvDesc.setAdapter(descriptionAdapter);

    }


    @Override
    public int getItemCount() {
        return plandescs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rlvDesc;
        private TextView tvHeading;
        private View viewLine;
        public ViewHolder(@NonNull View view) {

            super(view);

            rlvDesc = view.findViewById(R.id.rlvDesc);
            viewLine = view.findViewById(R.id.viewLine);
            tvHeading = view.findViewById(R.id.tvHeading);
            // The inner class reads context from the enclosing adapter, not from the row view.
            rlvDesc.setLayoutManager(new LinearLayoutManager(context,  LinearLayoutManager.VERTICAL, false));



        }
    }
}

/*
 * Shows counta rows of an entry form, each either read-only with an add image or editable with the
 * etWeightsa and etREpss fields plus an add label. The adapter chooses which form a row takes from
 * its position and counta alone. Only the editable row's label has an action: tapping it hands the
 * two typed strings to the AdapterClickListner3 supplied by the caller.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListner3;

public class NewStrengthData extends RecyclerView.Adapter<NewStrengthData.ViewHolder> {

   private Context context;
   /**
    * Fixed at construction; it serves both as the row count and as the test for which rows are
    * editable.
    */
   private int counta;
    private AdapterClickListner3 adapterClickListner3;

    public NewStrengthData(Context context, int counta, AdapterClickListner3 adapterClickListner3) {
        this.context=context;
        this.counta = counta;
        this.adapterClickListner3 = adapterClickListner3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.strength_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Every visibility is set in both branches because RecyclerView reuses holders, and a
        // state left from an earlier binding would otherwise remain visible. With counta 1 the
        // single row is editable.
        if (counta==1) {
            holder.ivAddButton.setVisibility(View.GONE);
            holder.tvREpss.setVisibility(View.GONE);
            holder.tvWeightsa.setVisibility(View.GONE);
            holder.tvAddItem.setVisibility(View.VISIBLE);
            holder.etWeightsa.setVisibility(View.VISIBLE);
            holder.etREpss.setVisibility(View.VISIBLE);
        }else
        {
            holder.ivAddButton.setVisibility(View.VISIBLE);
            holder.tvREpss.setVisibility(View.VISIBLE);
            holder.tvWeightsa.setVisibility(View.VISIBLE);
            holder.tvAddItem.setVisibility(View.GONE);
            holder.etWeightsa.setVisibility(View.GONE);
            holder.etREpss.setVisibility(View.GONE);
        }

        // The last row is always editable: for counta 3, rows 0 and 1 show the read-only fields
        // and add image, and row 2 shows the edit fields and the add label. When counta is 1 this
        // repeats the first branch's result.
        if (position==counta-1)
        {
            holder.ivAddButton.setVisibility(View.GONE);
            holder.tvREpss.setVisibility(View.GONE);
            holder.tvWeightsa.setVisibility(View.GONE);
            holder.tvAddItem.setVisibility(View.VISIBLE);
            holder.etWeightsa.setVisibility(View.VISIBLE);
            holder.etREpss.setVisibility(View.VISIBLE);

        }

        holder.ivAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.tvAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the raw text, which may be empty strings, with no checks here; how it is
                // used is up to the listener.
                adapterClickListner3.onClickEdit(holder.etWeightsa.getText().toString(), holder.etREpss.getText().toString());
            }
        });

    }

    @Override
    public int getItemCount() {
        return counta;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAddButton;
        private TextView tvAddItem;

        private EditText etWeightsa, etREpss, tvWeightsa, tvREpss;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivAddButton = itemView.findViewById(R.id.ivAddButton);
            tvAddItem = itemView.findViewById(R.id.tvAddItem);
            etWeightsa = itemView.findViewById(R.id.etWeightsa);
            etREpss = itemView.findViewById(R.id.etREpss);
            tvWeightsa = itemView.findViewById(R.id.tvWeightsa);
            tvREpss = itemView.findViewById(R.id.tvREpss);
        }

    }
}

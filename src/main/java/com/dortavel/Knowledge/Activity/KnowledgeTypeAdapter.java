/*
 * Shows each KnowledgeType as a row with its name and a checkbox, and keeps the box and the item's
 * selected flag in step. Binding sets the box from selected, and a user toggle writes the new
 * state back into the list object the filter activity passed in, so the activity reads the choices
 * from its own list. Toggling the first row also reports to the activity through
 * AdapterClickListner5 with code 1.
 */
package com.dortavel.Knowledge.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.KnowledgeType;
import com.dortavel.utils.AdapterClickListner5;

import java.util.List;

public class KnowledgeTypeAdapter extends RecyclerView.Adapter<KnowledgeTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<KnowledgeType> knowledgeTypes;
    private AdapterClickListner5 adapterClickListner5;

    /**
     * The filter activity serves as the AdapterClickListner5. The list is kept by reference and is
     * not copied.
     */
    public KnowledgeTypeAdapter(Context context, List<KnowledgeType> knowledgeTypes, KnowledgeFilerActivity knowledgeFilerActivity) {
        this.mContext = context;
        this.knowledgeTypes = knowledgeTypes;
        this.adapterClickListner5 = knowledgeFilerActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {

         KnowledgeType knowledgeType = knowledgeTypes.get(i);
        holder.tvPostTypeName.setText(knowledgeType.name);
        // The listener is removed before setChecked because a recycled holder still carries the
        // previous row's listener. That listener would otherwise write this row's state into the
        // other item.
        holder.chkAll.setOnCheckedChangeListener(null);
        // Both branches set the box to the selected value, so the box always mirrors the flag.
        if (knowledgeType.selected) {
            holder.chkAll.setChecked(knowledgeType.selected);
        } else {
            holder.chkAll.setChecked(knowledgeType.selected);
        }
        holder.chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only row 0 notifies the activity. Code 1 marks the change as coming from this
                // list, while the post-type adapter sends 2. Row 0's own flag is still written
                // below.
                if (i == 0) {
                    if (b) {
                        adapterClickListner5.onClick(1, true);
                    } else {
                        adapterClickListner5.onClick(1, false);
                    }
                }
                knowledgeTypes.get(i).selected = b;
            }
        });

    }

    @Override
    public int getItemCount() {
        return knowledgeTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPostTypeName;
        private CheckBox chkAll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPostTypeName = itemView.findViewById(R.id.tvPostTypeName);
            chkAll = itemView.findViewById(R.id.chkAll);
        }
    }
}

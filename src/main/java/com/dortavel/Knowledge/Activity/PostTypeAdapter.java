/*
 * Shows each PostType as a row with its name and a checkbox, and keeps the box and the item's
 * selected flag in step. Binding sets the box from selected, and a user toggle writes the new
 * state into the list the filter activity passed in. Toggling the first row also reports to the
 * activity through AdapterClickListner5 with code 2.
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
import com.dortavel.parser.PostType;
import com.dortavel.utils.AdapterClickListner5;

import java.util.List;

public class PostTypeAdapter extends RecyclerView.Adapter<PostTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<PostType> postTypes;
    private AdapterClickListner5 adapterClickListner5;

    public PostTypeAdapter(Context context, List<PostType> postTypes, KnowledgeFilerActivity knowledgeFilerActivity) {
        this.mContext = context;
        this.postTypes = postTypes;
        this.adapterClickListner5 = knowledgeFilerActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_post_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        holder.tvPostTypeName.setText(postTypes.get(i).name);
        // The recycled holder's old listener is removed first; otherwise setChecked would fire it
        // and write this row's state into the earlier item.
        holder.chkAll.setOnCheckedChangeListener(null);
        if (!postTypes.get(i).selected) {
            holder.chkAll.setChecked(false);
        } else {
            holder.chkAll.setChecked(true);
        }
        holder.chkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Row 0 reports with code 2, telling the listener the change came from the
                // post-type list and not from the knowledge-type list, which sends 1.
                if (i == 0) {
                    if (b) {
                        adapterClickListner5.onClick(2, true);
                    } else {
                        adapterClickListner5.onClick(2, false);
                    }
                }
                // The flag is written for every row, row 0 included, so the choice survives
                // scrolling and rebinding.
                postTypes.get(i).selected = b;
            }
        });
    }

    @Override
    public int getItemCount() {
        return postTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPostTypeName;
        private CheckBox chkAll;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // In the knowledge_post_type layout the name view has the id tvType.
            tvPostTypeName = (TextView) itemView.findViewById(R.id.tvType);
            chkAll = itemView.findViewById(R.id.chkAll);
        }
    }
}

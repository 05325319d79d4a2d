/*
 * Lists qualitative weight comments, one text row per Qualitive entry, reusing a comment layout
 * that also carries an edit icon.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Qualitive;

import java.util.List;

public class QualitativeWeightAdapter extends RecyclerView.Adapter<QualitativeWeightAdapter.ViewHolader>  {
    private List<Qualitive>weightQual;
    private Context context;
    public class ViewHolader extends RecyclerView.ViewHolder{
        private TextView tvWeightComment;
        private ImageView ivEdit;
        public ViewHolader(View itemView) {
            super(itemView);
            tvWeightComment=(TextView)itemView.findViewById(R.id.tvWeightComment);
            ivEdit =(ImageView)itemView.findViewById(R.id.ivEdit);

        }
    }
    public  QualitativeWeightAdapter(Context context, List<Qualitive> weightQual ) {
        this.context=context;
        this.weightQual=weightQual;
    }

    @Override
    public ViewHolader onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_comment_goal, parent, false);
        return new ViewHolader(view);
    }

    @Override
    public void onBindViewHolder(ViewHolader holder, int position) {
        // The edit icon is hidden on every bind, so these rows offer no edit action; hiding it
        // each time also covers recycled rows.
        holder.ivEdit.setVisibility(View.GONE);
        holder.tvWeightComment.setText(weightQual.get(position).comment);

    }

    @Override
    public int getItemCount() {
        // Row count is the comment list size; the list is read live, so callers notify the adapter
        // after changing it.
        return weightQual.size();
    }
}

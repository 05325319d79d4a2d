/*
 * Shows a list of PLanDesc items, with each row taking its background colour, text and image from
 * one item. Images load through Picasso, and the group_28 mipmap is shown when a load fails.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.PLanDesc;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DescriptionAdapterNew extends RecyclerView.Adapter<DescriptionAdapterNew.ViewHolder> {
    private Context context;
    private List<PLanDesc> desss;

    public DescriptionAdapterNew(Context context, List<PLanDesc> desss) {
        this.context = context;
        this.desss = desss;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.what_you_will_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // color is used directly as a packed ARGB int, not as a resource id, so 0 gives a
        // transparent background.
        holder.llbackg.setBackgroundColor(desss.get(position).color);
        holder.tvDescv.setText(desss.get(position).content);
        // The callback does nothing on success or error; the error drawable set here is what a
        // failed load leaves in the view. A new load on a recycled row replaces that view's
        // pending request, so an old image doesn't land on a new row.
        Picasso.get().load(desss.get(position).image).error(context.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivProfPic, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size; because the list is held by reference, changes
        // appear once the adapter is notified.
        return desss.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfPic;
        private TextView tvDescv;
        private LinearLayout llbackg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfPic = itemView.findViewById(R.id.ivProfPic);
            tvDescv = itemView.findViewById(R.id.tvDescv);
            llbackg = itemView.findViewById(R.id.llbackg);
        }
    }
}

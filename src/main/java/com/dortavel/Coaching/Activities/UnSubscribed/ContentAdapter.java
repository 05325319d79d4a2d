/*
 * Binds plan description entries to rows of text and image. Each row shows the entry's content and
 * loads its image with Picasso, falling back to the group_28 drawable when the load fails.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.PLanDesc;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {
    private Context context;
    private List<PLanDesc> pLanDescs;

    public ContentAdapter(Context context, List<PLanDesc> pLanDescs) {
        this.context = context;
        this.pLanDescs = pLanDescs;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching, because RecyclerView attaches
        // them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_desc_item_kk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDescv.setText(pLanDescs.get(position).content);
        // The error drawable is what shows when the image fails to load; the callback's empty
        // methods add no handling of their own.
        Picasso.get().load(pLanDescs.get(position).image).error(context.getResources().getDrawable(R.mipmap.group_28)).into(holder.imgData, new Callback() {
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
        // The row count follows the list passed to the constructor, so that list must be non-null.
        return pLanDescs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDescv;
        private ImageView imgData;
        private View viewL;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDescv = itemView.findViewById(R.id.tvDescv);
            imgData = itemView.findViewById(R.id.imgData);
            viewL = itemView.findViewById(R.id.viewL);
        }
    }
}

/*
 * Shows each string of a fixed array as one text row of a RecyclerView. Every row is inflated from
 * data_item_knowledge2, and the string at the row's position is written into its tvShowItem view,
 * so the list has exactly as many rows as the array has entries.
 */
package com.dortavel.Knowledge.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

public class PostTypeAdapterNew extends RecyclerView.Adapter<PostTypeAdapterNew.ViewHolder> {
    private String[] dataString;
    private Context context;


    public PostTypeAdapterNew(Context context, String[] dataString) {
        this.dataString = dataString;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_knowledge2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The adapter position indexes the array directly, so position n always shows
        // dataString[n].
        holder.tvShowItem.setText(dataString[position]);


    }

    @Override
    public int getItemCount() {
        // The array must not be null, because its length is read on every count query.
        return dataString.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowItem;


        public ViewHolder(View itemView) {
            super(itemView);
            tvShowItem = itemView.findViewById(R.id.tvShowItem);
        }
    }
}

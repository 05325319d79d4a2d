/*
 * Displays a list of strings, one per row inflated from data_item_knowledge, in a RecyclerView.
 * When filterMode is 1, tapping a row passes that row's text to CommonUtils.setFilter; any other
 * mode only shows the text.
 */
package com.dortavel.Knowledge.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class ShowItemDetailsAdapter extends RecyclerView.Adapter<ShowItemDetailsAdapter.ViewHolder> {
    private List<String> dataString;
    private Context context;
    /**
     * Only the value 1 has an effect, in onBindViewHolder.
     */
    private int filterMode;



    public ShowItemDetailsAdapter(Context context, List<String> dataString,int filterMode) {
        // The list is kept by reference, so changes the caller makes later show up after it
        // notifies the adapter.
        this.dataString = dataString;
        this.context = context;
        this.filterMode=filterMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from((parent.getContext()))
                .inflate(R.layout.data_item_knowledge, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvShowItem.setText(dataString.get(position).toString());
        // mode 1 makes each item clickable to apply it as a filter
        if(filterMode==1){
            holder.tvShowItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the item through the position captured at bind time; the listener is
                    // replaced whenever the row is bound again.
                    CommonUtils.setFilter(context,dataString.get(position).toString());

                }
            });
        }



    }

    @Override
    public int getItemCount() {
        return dataString.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type is enough.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowItem;
        private LinearLayout llHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            tvShowItem = itemView.findViewById(R.id.tvShowItem);


        }
    }
}

/*
 * Shows a list of RegisterList entries as tappable text chips. Each bind styles the chip from its
 * isSelect flag and sends taps, with their position and this adapter's type string, to the click
 * callback. Selection never changes in here: the callback's owner must update isSelect and refresh
 * the adapter before the new style appears.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.GetDEtailsActivity;
import com.dortavel.R;
import com.dortavel.utils.AdapterClickListner7;

import java.util.List;

public class ItemAdapterNew extends RecyclerView.Adapter<ItemAdapterNew.ViewHolder> {
    /**
     * Held by reference and read on every bind and count, so changes to this list show only after
     * the adapter is notified.
     */
    private List<RegisterList> items;
    private Context context;
    private AdapterClickListner7 adapterClickListner7;
    /**
     * Passed back unchanged in every click callback.
     */
    private String type;
    /**
     * Both constructors store the same fields; the activity argument is kept as an
     * AdapterClickListner7, so that activity type must implement it.
     */
    public ItemAdapterNew(Context context, List<RegisterList> items, RegisterPageNew adapterClickListner7, String type) {
        this.context = context;
        this.items = items;
        this.adapterClickListner7 = adapterClickListner7;
        this.type = type;
    }
    public ItemAdapterNew(Context context, List<RegisterList> items, GetDEtailsActivity adapterClickListner7, String type) {
        this.context = context;
        this.items = items;
        this.adapterClickListner7 = adapterClickListner7;
        this.type = type;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        Log.e("val", items.get(position).isSelect + "");

        int padding_in_dp = 7;
        final float scale = context.getResources().getDisplayMetrics().density;
        // Turns 7dp into pixels, cut down to a whole number: density 3.0 gives 21 px and density
        // 1.5 gives 10 px.
        int padding_in_px = (int) (padding_in_dp * scale);

        // Both branches set background, padding and text colour, so a recycled view never keeps
        // the previous item's selected look.
        if (items.get(position).isSelect) {
            holder.tvPGoal1.setBackground(context.getResources().getDrawable(R.drawable.register_border22));
            holder.tvPGoal1.setPadding(padding_in_px, padding_in_px, padding_in_px,padding_in_px);
            holder.tvPGoal1.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.tvPGoal1.setBackground(context.getResources().getDrawable(R.drawable.register_border2));
            holder.tvPGoal1.setPadding(padding_in_px, padding_in_px, padding_in_px,padding_in_px);
            holder.tvPGoal1.setTextColor(context.getResources().getColor(R.color.black1));
        }
        holder.tvPGoal1.setText(items.get(position).name);

        holder.tvPGoal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this view was bound, always with true.
                adapterClickListner7.onClick(position, true, type);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPGoal1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPGoal1 = itemView.findViewById(R.id.tvShowItem);

        }
    }
}

/*
 * Shows one row per day of sunlight data in a RecyclerView. onCreateViewHolder inflates the item
 * layout, the ViewHolder caches its views, and onBindViewHolder fills them from the list element
 * at the bound position. Each row shows its entry_date reformatted from yyyy-MM-dd to a weekday,
 * month and day label, then either a "No data" state or the direct and indirect values with their
 * sum. The list is kept by reference, so getItemCount and binding follow whatever it currently
 * holds.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.DayDataSunlight;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class DaySunlightDataAdapter extends RecyclerView.Adapter<DaySunlightDataAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Rows are read by position straight from this list; the constructor stores the reference it
     * is given.
     */
    private List<DayDataSunlight> dayDataSunlights;

    public DaySunlightDataAdapter(Context mContext, List<DayDataSunlight> dayDataSunlights) {
        this.mContext = mContext;
        this.dayDataSunlights = dayDataSunlights;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_sunlight_data_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // On a ParseException the stack trace is printed and the date view keeps its previous
            // text, while the rest of the row still binds.
            holder.tvDateSunlight.setText(CommonUtils.convertDateFormat3(dayDataSunlights.get(position).entry_date, "yyyy-MM-dd", "EEEE, MMMM d"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The two values are converted by CommonUtils.parseInt and added: if they convert to 20
        // and 15, the total is 35. It is computed for every row but shown only when an entry
        // exists.
        int total = CommonUtils.parseInt(dayDataSunlights.get(position).direct) + CommonUtils.parseInt(dayDataSunlights.get(position).indirect);
        // An is_entry of "0" (case-insensitive) marks a day with nothing logged; any other value
        // takes the data branch.
        if (dayDataSunlights.get(position).is_entry.equalsIgnoreCase("0")) {
            // Only the direct view stays visible, reused to carry the No data label; the other
            // views are hidden.
            holder.tvDirect.setText("No data");
            holder.tvIndirect.setVisibility(View.GONE);
            holder.tvMinSunlight.setVisibility(View.GONE);
            holder.holderLL.setVisibility(View.GONE);
            holder.tvTotalDuration.setVisibility(View.GONE);
        } else {
            // Every view hidden by the no-data branch is made visible again, because a recycled
            // holder may come from a no-data row.
            holder.tvIndirect.setVisibility(View.VISIBLE);
            holder.holderLL.setVisibility(View.VISIBLE);
            holder.tvTotalDuration.setVisibility(View.VISIBLE);
            holder.tvMinSunlight.setVisibility(View.VISIBLE);
            // Prefixing an empty string turns the int into text; setText with a bare int would be
            // taken as a string resource id.
            holder.tvTotalDuration.setText("" + total);
            holder.tvDirect.setText(dayDataSunlights.get(position).direct);
            holder.tvIndirect.setText(dayDataSunlights.get(position).indirect);
        }
    }

    @Override
    public int getItemCount() {
        return dayDataSunlights.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDateSunlight, tvTotalDuration, tvDirect, tvIndirect, tvMinSunlight;
        private LinearLayout holderLL;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDateSunlight = itemView.findViewById(R.id.tvDateSunlight);
            tvTotalDuration = itemView.findViewById(R.id.tvTotalDuraion);
            tvDirect = itemView.findViewById(R.id.tvDirect);
            tvIndirect = itemView.findViewById(R.id.tvIndirect);
            tvMinSunlight = itemView.findViewById(R.id.tvMinSunlight);
            holderLL = itemView.findViewById(R.id.holderLL);
        }
    }
}

/*
 * Shows one row per DayDataSleep entry: the entry date, then either a "No Data" message or the
 * sleep duration split into hours and minutes, a 12-hour bed time and one line combining sleep
 * quality with waking energy. onBindViewHolder reads each entry from the list by position. It
 * calls checkSleepQuality, which calls checkWakingEnergy, so both ratings come back as one string.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.DayDataSleep;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

/**
 * This Adapter holds the Sleep Day Data.
 */

public class SleepDayDataAdapter extends RecyclerView.Adapter<SleepDayDataAdapter.ViewHolder> {

    private Context mContext;
    private List<DayDataSleep> dayDataSleeps;

    public SleepDayDataAdapter(Context mContext, List<DayDataSleep> dayDataSleeps) {
        this.mContext = mContext;
        this.dayDataSleeps = dayDataSleeps;
    }

    /**
     * Holds the row's views, looked up once when a row is inflated and reused each time the row is
     * recycled for another position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDayHr, tvDaySleep, tvDayMin, tvHr, tvMIn, tvSleepBedTime, tvSleepQuality;

        public ViewHolder(View view) {
            super(view);
            tvDaySleep = (TextView) view.findViewById(R.id.tvdateSleep);
            tvDayHr = (TextView) view.findViewById(R.id.tvDaySleephr);
            tvDayMin = (TextView) view.findViewById(R.id.tvDaySleepMin);
            tvSleepBedTime = (TextView) view.findViewById(R.id.tvSleepBedTime);
            tvSleepQuality = (TextView) view.findViewById(R.id.tvSleepQuality);
            tvMIn = (TextView) view.findViewById(R.id.tvMIn);
            tvHr = (TextView) view.findViewById(R.id.tvHr);


        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sleep_day_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            // entry_date must match "yyyy-MM-dd" and is shown like "Monday, March 4". On a
            // ParseException the trace is printed and the date text is left as it was, so a
            // recycled row keeps its earlier text.
            holder.tvDaySleep.setText(CommonUtils.convertDateFormat3(dayDataSleeps.get(position).entry_date, "yyyy-MM-dd", "EEEE, MMMM d"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An is_entry of "0" means no sleep was logged that day. The bed time view is reused to
        // show "No Data" and every other value view is hidden.
        if (dayDataSleeps.get(position).is_entry.equalsIgnoreCase("0")) {
            holder.tvSleepBedTime.setText("No Data");
            holder.tvSleepBedTime.setVisibility(View.VISIBLE);
            holder.tvSleepQuality.setVisibility(View.GONE);
            holder.tvDayHr.setVisibility(View.GONE);
            holder.tvDayMin.setVisibility(View.GONE);
            holder.tvHr.setVisibility(View.GONE);
            holder.tvMIn.setVisibility(View.GONE);
        } else {
            // Every view is made visible again because a recycled row may have been hidden by the
            // "No Data" branch.
            holder.tvSleepBedTime.setVisibility(View.VISIBLE);
            holder.tvSleepQuality.setVisibility(View.VISIBLE);
            holder.tvDayHr.setVisibility(View.VISIBLE);
            holder.tvHr.setVisibility(View.VISIBLE);
            holder.tvMIn.setVisibility(View.VISIBLE);
            holder.tvDayMin.setVisibility(View.VISIBLE);

            // duration must contain a colon, or reading arr[1] throws. For example "7:45" shows 7
            // hours and 45 minutes.
            String[] arr = dayDataSleeps.get(position).duration.split(":");

            holder.tvDayHr.setText(arr[0]);
            holder.tvDayMin.setText(arr[1]);


            // bed_time needs the same "hours:minutes" shape.
            String[] arr1 = dayDataSleeps.get(position).bed_time.split(":");

            // Convert the 24-hour bed time to a 12-hour display
            int bedTimeHr = CommonUtils.parseInt(arr1[0]);
            // "22:30" shows as "10:30 PM Bed Time", "12:30" as "12:30 PM" and "00:30" as "12:30 AM".
            if (bedTimeHr >= 12) {
                int calBedHr = bedTimeHr - 12;
                holder.tvSleepBedTime.setText((calBedHr == 0 ? 12 : calBedHr) + ":" + arr1[1] + " " + "PM" + " " + "Bed Time");
            } else {
                // Morning hours other than 0 keep their original text, so "09:15" shows as "09:15
                // AM Bed Time". PM hours are rebuilt from the int and lose a leading zero.
                holder.tvSleepBedTime.setText((bedTimeHr == 0 ? "12" : arr1[0]) + ":" + arr1[1] + " " + "AM" + " " + "Bed Time");
            }

            holder.tvSleepQuality.setText(checkSleepQuality(position));
        }
    }

    /**
     * Only "3" counts as high and "2" as moderate; any other value, such as "1" or an unexpected
     * string, reads as low. For quality "2" and energy "3" the result is "MODERATE SLEEP QUALITY,
     * HIGH WAKING ENERGY".
     */
    private String checkSleepQuality(int pos) {

        String qualitySleep = "";
        if (dayDataSleeps.get(pos).sleep_quality.equalsIgnoreCase("3")) {
            qualitySleep = "HIGH SLEEP QUALITY," + " " + checkWakingEnergy(pos) + " " + "WAKING ENERGY";

        } else if (dayDataSleeps.get(pos).sleep_quality.equalsIgnoreCase("2")) {
            qualitySleep = "MODERATE SLEEP QUALITY," + " " + checkWakingEnergy(pos) + " " + "WAKING ENERGY";

        } else {
            qualitySleep = "LOW SLEEP QUALITY," + " " + checkWakingEnergy(pos) + " " + "WAKING ENERGY";

        }
        return qualitySleep;
    }


    /**
     * Uses the same mapping for waking_energy: "3" gives HIGH, "2" gives MODERATE and anything
     * else gives LOW.
     */
    private String checkWakingEnergy(int pos) {

        String wakingEnergy = "";
        if (dayDataSleeps.get(pos).waking_energy.equalsIgnoreCase("3")) {
            wakingEnergy = "HIGH";

        } else if (dayDataSleeps.get(pos).waking_energy.equalsIgnoreCase("2")) {
            wakingEnergy = "MODERATE";

        } else {
            wakingEnergy = "LOW";

        }
        return wakingEnergy;

    }

    @Override
    public int getItemCount() {
        return dayDataSleeps.size();
    }

}

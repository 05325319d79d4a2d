/*
 * Shows one row per water entry of the given list, each with a time, an AM or PM label and the
 * amount consumed, and lets the user delete an entry. Tapping a row's edit icon opens an options
 * dialog. Choosing the first option sends a remove request for that entry id. When the reply is
 * "0", the entry is dropped from the shared list, the owning fragment reloads through callApi, and
 * every row is redrawn.
 */
package com.dortavel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.water.fragment.TodayFragmentForWater;
import com.dortavel.parser.WaterDetails;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class WaterTodayAdapter extends RecyclerView.Adapter<WaterTodayAdapter.ViewHolder> {
    /**
     * Host fragment; after a removal its callApi is called so it can reload its data.
     */
    TodayFragmentForWater fragment;

    Context context;
    /**
     * Held by reference, not copied, so removals below also change the list the caller passed in.
     */
    List<WaterDetails> waterList;

    public WaterTodayAdapter(Context mContext, List<WaterDetails> waterList, TodayFragmentForWater clickListner) {
        this.context = mContext;
        this.fragment = clickListner;
        this.waterList = waterList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.water_today_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Converts the stored entry time with the given pattern and the zone names GMT and IST.
        // The result must hold a space followed by an h:m:s time, or the splits below throw. A
        // converted time part of 14:05:30 shows as 14:05.
        String date = CommonUtils.convertDateFormatZoneWise(waterList.get(position).entry_date_time,"yyyy-MM-dd hh:mm:ss","GMT","IST");
        holder.tvShowDuration.setText(date.split(" ")[1].split(":")[0] + ":" + date.split(" ")[1].split(":")[1]);

        //Working on time;
        String timeAll=waterList.get(position).entry_date_time.split(" ")[1];
        String timeArray[] = timeAll.split(":");
        // Works on the raw stored time. It adds five hours, or six when the minutes plus 30 reach
        // 60, and wraps past midnight. For 02:45, 45 + 30 = 75 >= 60, so hour = 2 + 6 = 8, which shows AM.
        int hour = (CommonUtils.parseInt(timeArray[1]) + 30 >= 60 ? CommonUtils.parseInt(timeArray[0]) + 6 : CommonUtils.parseInt(timeArray[0]) + 5) % 24;
        // The AM or PM label comes from the hour computed above, not from the converted string
        // shown beside it.
        if(hour >= 12){
            holder.tvShowDurationType.setText("PM");
        }else{
            holder.tvShowDurationType.setText("AM");
        }
        holder.tvWaterQuantity.setText(waterList.get(position).water_consumed);

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry id rather than the position, so the later removal looks the row
                // up afresh.
                showEditDialog(waterList.get(position).entry_id);
            }
        });
    }
    private void showEditDialog(final String entryId) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS_WATER, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder alertDialogBuilder, int index) {
                // Only the first option deletes; any other index does nothing here.
                if (index == 0) {
                    CommonUtils.Remove(context, RequestURL.REMOVE_WATER + entryId, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String responce) {
                            // The list changes only when the reply equals "0", ignoring case; any
                            // other reply leaves the rows as they are.
                            if (responce.equalsIgnoreCase("0")) {
                                // Removes at most the first entry with a matching id, then stops;
                                // if none matches, the list is left untouched.
                                for (int i = 0; i < waterList.size(); i++) {
                                    if (entryId.equals(waterList.get(i).entry_id)) {
                                        waterList.remove(i);
                                        break;
                                    }
                                }
                                // The local removal comes first, then the fragment reload, then a
                                // full redraw. The full redraw is needed because the removed index
                                // is not kept after the loop.
                                fragment.callApi();
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return waterList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so binding reuses them instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowDuration,tvShowDurationType;
        private TextView tvWaterQuantity;
        private ImageView ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvShowDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            tvShowDurationType = (TextView) itemView.findViewById(R.id.tvDurationType);
            tvWaterQuantity = (TextView) itemView.findViewById(R.id.tvWaterQuantity);
            ivEdit = (ImageView) itemView.findViewById(R.id.ivEdit);
        }
    }




}

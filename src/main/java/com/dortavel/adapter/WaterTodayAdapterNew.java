/*
 * Shows one row per water entry with its time, an AM or PM label and the amount, inflated from
 * water_today_list_new, and lets the user delete entries. Either of two host screens can create
 * it. Both hosts are stored as one AdapterClickListner3, which is the only link back to the host.
 * Deletion goes from the edit icon to an options dialog, then to a remove request by entry id.
 * When the reply is "0", the entry is removed from the list, the host's onClickEdit is called and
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

import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionMainPage;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.FragmentsForNutritionMain.NutritionMainTodayFrag;
import com.dortavel.parser.WaterDetails;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class WaterTodayAdapterNew extends RecyclerView.Adapter<WaterTodayAdapterNew.ViewHolder> {
    /**
     * Called here only after a removal, with two empty strings.
     */
    AdapterClickListner3 clickListener;

    Context context;
    /**
     * Held by reference, not copied, so a removal here also changes the caller's list.
     */
    List<WaterDetails> waterList;

    /**
     * The two constructors differ only in the host type they accept. Each assigns the host to the
     * listener field, so both host types must implement AdapterClickListner3.
     */
    public WaterTodayAdapterNew(Context mContext, List<WaterDetails> waterList, NutritionMainPage clickListner) {
        this.context = mContext;
        this.clickListener = clickListner;
        this.waterList = waterList;
    }   public WaterTodayAdapterNew(Context mContext, List<WaterDetails> waterList, NutritionMainTodayFrag clickListner) {
        this.context = mContext;
        this.clickListener = clickListner;
        this.waterList = waterList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.water_today_list_new, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Converts the stored time using the given pattern and the zone names GMT and IST. The
        // text after the first space must be an h:m:s time, or the splits throw. A converted time
        // part of 09:12:40 is shown as 09:12.
        String date = CommonUtils.convertDateFormatZoneWise(waterList.get(position).entry_date_time,"yyyy-MM-dd hh:mm:ss","GMT","IST");
        holder.tvShowDuration.setText(date.split(" ")[1].split(":")[0] + ":" + date.split(" ")[1].split(":")[1]);

        //Working on time;
        String timeAll=waterList.get(position).entry_date_time.split(" ")[1];
        String timeArray[] = timeAll.split(":");
        // Adds five hours to the raw stored hour, or six when minutes + 30 reach 60, wrapping past
        // midnight. For 11:40, 40 + 30 = 70, giving 17, so the row shows PM.
        int hour = (CommonUtils.parseInt(timeArray[1]) + 30 >= 60 ? CommonUtils.parseInt(timeArray[0]) + 6 : CommonUtils.parseInt(timeArray[0]) + 5) % 24;
        // The label uses the hour computed above, independent of the converted text shown beside
        // it: 17 gives PM, 8 gives AM.
        if(hour >= 12){
            holder.tvShowDurationType.setText("PM");
        }else{
            holder.tvShowDurationType.setText("AM");
        }
        holder.tvWaterQuantity.setText(waterList.get(position).water_consumed);

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time. The removal itself finds the row by its
                // entry id, so a stale position does not matter.
                showEditDialog(waterList.get(position).entry_id);
            }
        });
    }
    private void showEditDialog(final String entryId) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS_WATER, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder alertDialogBuilder, int index) {
                // Only the first dialog option deletes; other indexes are ignored.
                if (index == 0) {
                    CommonUtils.Remove(context, RequestURL.REMOVE_WATER + entryId, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String responce) {
                            // The list is changed only when the reply is "0", compared without
                            // case; other replies leave every row in place.
                            if (responce.equalsIgnoreCase("0")) {
                                // Stops at the first entry whose id matches, so at most one row is
                                // removed; no match leaves the list as it was.
                                for (int i = 0; i < waterList.size(); i++) {
                                    if (entryId.equals(waterList.get(i).entry_id)) {
                                        waterList.remove(i);
                                        break;
                                    }
                                }
                                // Notifies the host with two empty strings. Every row is then
                                // redrawn, because the removed index is not kept after the loop.
                                clickListener.onClickEdit("","");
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
     * Finds the four row views once when the row is inflated, so each bind reuses them.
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

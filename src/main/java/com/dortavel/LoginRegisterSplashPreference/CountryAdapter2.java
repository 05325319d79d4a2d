/*
 * Lists plan durations as readable month and day text in a dialog, one row per Plans item. Each
 * duration is parsed as a day count and split into 30-day months plus leftover days. The wording
 * depends on which of those parts is zero and whether each equals one. Tapping a row hands the
 * listener the shown label and the plan's plan_id through onClickEdit, then dismisses the dialog.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.CreatePaymentLink;
import com.dortavel.R;
import com.dortavel.parser.Plans;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class CountryAdapter2 extends RecyclerView.Adapter<CountryAdapter2.ViewHolder> {

    private String[] country;
    private String[] countryCode;
    private Context context;
    /**
     * Typed as AdapterClickListner3, while the constructor takes a CreatePaymentLink, so that
     * class must implement this interface.
     */
    private AdapterClickListner3 adapterClickListener;
    private List<Plans> planses;
    private Dialog dialog;
    /**
     * Scratch values overwritten on every bind. They hold only the split of the row being bound
     * and carry nothing between rows.
     */
    int monthCount=0,dayRemainder=0;
    float i =0,j=0;
    public CountryAdapter2(Context context, List<Plans> planses, CreatePaymentLink adapterClickListener, Dialog dialog) {
        this.planses = planses;
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.dialog = dialog;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Uses integer division with 30-day months. For example, a duration of "75" gives
        // monthCount 2 and dayRemainder 15.
        monthCount =(CommonUtils.parseInt(planses.get(position).duration)/30);
        dayRemainder =(CommonUtils.parseInt(planses.get(position).duration)%30);
        // The chain handles four cases. Days only: "1" gives "1 Day" and "20" gives "20 Days".
        // Whole months: see below. Exactly one month plus days: "31" gives "1 Month 1 Day" and
        // "45" gives "1 Month 15 Days". Anything else: "75" gives "2 Months 15 Days". A duration
        // of "0" falls through to the last branch and shows "0 Months".
        if(dayRemainder!=0&&monthCount==0){
            holder.tvCountryName.setText(dayRemainder+(dayRemainder==1?" Day":" Days"));

        }
        else if(monthCount!=0&&dayRemainder==0){
            // For whole months, "30" gives "1 Month" and "90" gives "3 Months " (the plural form
            // carries a trailing space).
            if(monthCount==1)holder.tvCountryName.setText(monthCount+" Month");
            else holder.tvCountryName.setText(monthCount+" Months ");
        }
        else if(monthCount==1)holder.tvCountryName.setText(monthCount+" Month "+dayRemainder+(dayRemainder==1?" Day":" Days"));
        else  holder.tvCountryName.setText(monthCount+" Months"+(dayRemainder!=0?" "+dayRemainder+(dayRemainder==1?" Day":" Days"):""));


        holder.llAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The label is read back from the TextView, so it is exactly the text
                    // formatted above for this row.
                    adapterClickListener.onClickEdit(holder.tvCountryName.getText().toString(),planses.get(position).plan_id);
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per plan. planses must be non-null, since no other source exists here.
        return planses.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCountryName;
        private TextView tvCountryCode;
        private LinearLayout llAdapter;

        public ViewHolder(View itemView) {

            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tvCountryName);
            tvCountryCode = itemView.findViewById(R.id.tvCountryCode);
            llAdapter = itemView.findViewById(R.id.llAdapter);
        }
    }
}

/*
 * Binds plans into selectable rows for the plan description screen. The first plan's price is the
 * base, and every later row shows a percentage discount against it. Row 0 hides the discount area
 * and stores its price in the adapter-wide basePrice field. Later rows read that field, so their
 * discount depends on row 0 having been bound first. A row's highlight follows the plan's
 * selection flag, and a tap highlights the row and reports its position to the hosting activity
 * through AdapterClickListner8.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Plans;
import com.dortavel.utils.AdapterClickListner8;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class ShowPlanAdapterDesc extends RecyclerView.Adapter<ShowPlanAdapterDesc.ViewHolder> {
    private Context context;
    private List<Plans> planses;
    private AdapterClickListner8 adapterClickListener;
    int selectedIndex = 0;
    int selectedPosition = 0;
    float basePrice = 0.0f;
    float discountPercent = 0.0f;
    public ShowPlanAdapterDesc(Context context, List<Plans> planses, PlanDescriptionActivity activity) {

        this.context = context;
        this.planses = planses;
        // The activity is stored as the click listener, so PlanDescriptionActivity has to
        // implement AdapterClickListner8 for this to compile.
        this.adapterClickListener = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.plans_data_desc, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {



        if(position == 0){
            holder.llcalculate.setVisibility(View.GONE);
            holder.tvCoupan.setVisibility(View.GONE);
            basePrice = CommonUtils.parseFloat(planses.get(position).price);
        }else if (position>0){
            holder.llcalculate.setVisibility(View.VISIBLE);
            holder.tvCoupan.setVisibility(View.VISIBLE);
            // For example, a base of 1000 and a row price of 800 give ((1000 − 800) / 1000) × 100
            // = 20.0. The crossed base and the badge are both shown by passing the float's string
            // form through CommonUtils.parseInt.
            discountPercent = ((basePrice - CommonUtils.parseFloat(planses.get(position).price)) / basePrice) * 100;
            Log.e("dicount value is ",""+discountPercent);
            holder.tvDisP.setText(CommonUtils.parseInt(String.valueOf(basePrice))+"/");
            holder.tvCoupan.setText(CommonUtils.parseInt(String.valueOf(discountPercent)) + "% discount");
           
        }
        // In this class these fields are only ever set to 0, so every click reports a
        // selectedIndex of 0.
        selectedIndex = 0;
        selectedPosition = 0;
        // Putting the literal first keeps a null flag from throwing. Any value other than "0",
        // including null, gets the toolbarColor highlight.
        if ("0".equals(planses.get(position).getIsSelecting())) {
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.grayLight));
        } else {
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.toolbarColor));
        }
        holder.tvPlanName.setText(planses.get(position).plan_name);

        holder.llouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row is recolored here. Other rows change only when the activity
                // updates the flags and they are bound again.
                holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.toolbarColor));
                adapterClickListener.onClickEdit(position, selectedIndex);

            }
        });
    }

    @Override
    public int getItemCount() {
        return planses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlanName, tvDuration, tvPrice, tvPermonth, tvCoupan, tvDisP;
        private LinearLayout llouter, llcalculate;
        private FrameLayout flVisbility;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPlanName = (TextView) itemView.findViewById(R.id.tvPlanName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            tvCoupan = (TextView) itemView.findViewById(R.id.tvCoupan);
            tvDisP = (TextView) itemView.findViewById(R.id.tvDisP);
            tvPermonth = (TextView) itemView.findViewById(R.id.tvPermonth);
            llouter = (LinearLayout) itemView.findViewById(R.id.llouter);
            llcalculate = (LinearLayout) itemView.findViewById(R.id.llcalculate);

        }
    }
}

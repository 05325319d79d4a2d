/*
 * Binds a list of Plans into cards inflated from page_item, each showing the plan name, an image,
 * the original and charged totals, a discount badge and a session label. onBindViewHolder reads
 * every field from the plan at the bound position. It uses the two totals to show or hide the
 * flLLMin frame and the discount badge, and it colors the card by the default-selected flag. A tap
 * on a card sends its position to the listener given to the constructor.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Plans;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PackDataAdapter extends RecyclerView.Adapter<PackDataAdapter.ViewHolder> {


    private Context context;
    private List<Plans> plans;
    /**
     * Both constructors store their third argument here, so GotoChoosePlan and NewModuleActivity
     * must each be an AdapterClickListner5 for the assignment to compile.
     */
    private AdapterClickListner5 adapterClickListener;
    /**
     * These are scratch values shared by every bind, so they hold only the figures of the row
     * bound last, not per-row state.
     */
    float originalTotalPrice=0, discountPercent =0;

    public PackDataAdapter(Context context, List<Plans> plans, GotoChoosePlan adapterClickListener) {
        this.context = context;
        this.plans = plans;
        this.adapterClickListener = adapterClickListener;
    }

    public PackDataAdapter(Context context, List<Plans> plans, NewModuleActivity adapterClickListener) {
        this.context = context;
        this.plans = plans;
        this.adapterClickListener = adapterClickListener;
    }


    @NonNull
    @Override
    public PackDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_item, parent, false);
        PackDataAdapter.ViewHolder viewHolder = new PackDataAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PackDataAdapter.ViewHolder holder, final int position) {

        holder.tvPlanN.setText(plans.get(position).plan_name);
        // A plan with no image gets the bundled group_28 picture cropped by CircleTrans. A remote
        // image is loaded without the crop and falls back to the same picture on error.
        if (TextUtils.isEmpty(plans.get(position).image))
            Picasso.get().load(R.mipmap.group_28).transform(new CircleTrans()).into(holder.ivPlans);
        else {
            Picasso.get().load(plans.get(position).image).error(context.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivPlans, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {


                }
            });
        }
        //check the mindle visibility

        holder.flLLMin.setVisibility(CommonUtils.parseInt(plans.get(position).original_price) > 0 ? View.VISIBLE : View.GONE);

        // This check runs after the original_price check above and sets the final visibility. The
        // frame shows only when the original total, compared as an integer, is above the charged
        // total, e.g. 1200 against 999.
        if (CommonUtils.parseInt(plans.get(position).total_original_price) > CommonUtils.parseInt(plans.get(position).total_price)) {
            holder.flLLMin.setVisibility(View.VISIBLE);
        } else {
            holder.flLLMin.setVisibility(View.GONE);
        }


        originalTotalPrice = CommonUtils.parseFloat(plans.get(position).total_original_price);

        // The discount is the saving as a share of the original total, e.g. original 1200 and
        // total 900 give (1200 - 900) / 1200 * 100 = 25.
        discountPercent = ((originalTotalPrice - (CommonUtils.parseFloat(plans.get(position).total_price))) / originalTotalPrice) * 100;

        Log.e("dicount value is ", "" + discountPercent);
        if (discountPercent > 0) {
            holder.tvCoupan.setVisibility(View.VISIBLE);
            // The float goes through its string form, such as "33.333332" for 1500 against 1000,
            // and CommonUtils.parseInt to get the number printed before "% discount".
            holder.tvCoupan.setText(CommonUtils.parseInt(String.valueOf(discountPercent)) + "% discount");
        } else {
            holder.tvCoupan.setVisibility(View.GONE);
        }
        // tvPrice shows the original total and tvPriceM the amount charged, both as the raw
        // strings from the plan.
        holder.tvPrice.setText("Rs. " + plans.get(position).total_original_price);

        holder.tvPriceM.setText("Rs. " + plans.get(position).total_price);

        holder.tvSessionCount.setVisibility(CommonUtils.parseInt(plans.get(position).sessions_total) > 0 ? View.VISIBLE : View.GONE);
        holder.tvSessionCount.setVisibility(View.GONE);


        // is_unlimited_sessions and is_default_selected must not be null. The value "1", in any
        // case, counts as true, and anything else counts as false.
        if (plans.get(position).is_unlimited_sessions.equalsIgnoreCase("1")) {
            holder.tvSessionCount.setText("Unlimted sessions");
        } else {
            holder.tvSessionCount.setText(plans.get(position).sessions_total + " sessions");

        }

        // The background is set in both branches because a recycled card keeps the color of the
        // plan it showed last.
        if (plans.get(position).is_default_selected.equalsIgnoreCase("1")) {
            holder.cardbg.setBackgroundColor(context.getResources().getColor(R.color.header_blue));
        } else {
            holder.cardbg.setBackgroundColor(context.getResources().getColor(R.color.white));

        }

        // The listener captures the position at bind time and always passes true as the second
        // argument.
        holder.cardbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.onClick(position, true);
            }
        });
    }


    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Caches the row's views when the card is inflated, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlanN;
        private TextView tvCoupan;
        private ImageView ivPlans;
        private TextView tvPrice;
        private TextView tvSessionCount;
        private View viewLInee;
        private LinearLayout llMains;
        private CardView cardbg;
        private FrameLayout flLLMin;
        private TextView tvPriceM;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlanN = itemView.findViewById(R.id.tvPlanN);
            tvCoupan = itemView.findViewById(R.id.tvCoupan);
            ivPlans = itemView.findViewById(R.id.ivPlans);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            viewLInee = itemView.findViewById(R.id.viewLInee);
            flLLMin = itemView.findViewById(R.id.flLLMin);
            tvPriceM = itemView.findViewById(R.id.tvPriceM);
            tvSessionCount = itemView.findViewById(R.id.tvSessionCount);
            cardbg = itemView.findViewById(R.id.cardbg);
        }
    }

}

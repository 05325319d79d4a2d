/*
 * Binds plans into cards that show the plan name, an image, a session slot count and an
 * original-versus-current price pair. An optional discount badge is computed from each plan's own
 * total_original_price and total_price. The highlighted card comes from the plan's
 * is_default_selected flag, not from taps. A tap only reports the position to the hosting
 * PlanDescriptionActivity2 through AdapterClickListner8, which it must implement.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Plans;
import com.dortavel.utils.AdapterClickListner8;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowPlanAdapterDesc2 extends RecyclerView.Adapter<ShowPlanAdapterDesc2.ViewHolder> {
    private Context context;
    private List<Plans> plans;
    private AdapterClickListner8 adapterClickListener;
    int selectedIndex = 0;
    int selectedPosition = 0;
    float originalPrice = 0.0f;
    float discountPercent = 0.0f;
    public ShowPlanAdapterDesc2(Context context, List<Plans> planses, PlanDescriptionActivity2 activity) {

        this.context = context;
        this.plans = planses;
        this.adapterClickListener = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.page_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

       
        // The originalPrice and discountPercent fields are overwritten on every bind and only used
        // within that bind. For example, 1200 and 900 give ((1200 − 900) / 1200) × 100 = 25.0,
        // which shows a badge.
        originalPrice = CommonUtils.parseFloat(plans.get(position).total_original_price);
        discountPercent = ((originalPrice - CommonUtils.parseFloat(plans.get(position).total_price)) / originalPrice) * 100;
       
        // If originalPrice is 0, float division gives NaN (when the total is also 0) or negative
        // infinity (when the total is positive) instead of an exception. Neither passes this test,
        // so the badge is hidden. Equal prices give 0, which also hides it.
        if (discountPercent>0) {
            holder.tvCoupan.setVisibility(View.VISIBLE);
            holder.tvCoupan.setText(CommonUtils.parseInt(String.valueOf(discountPercent)) + "% discount");
           

        }else{
            holder.tvCoupan.setVisibility(View.GONE);
        }

        holder.tvPlanN.setText(plans.get(position).plan_name);
        // With no image URL, the local mipmap is loaded with CircleTrans. A remote image falls
        // back to the same mipmap on error but is not circle-transformed, and both callbacks do
        // nothing.
        if (TextUtils.isEmpty(plans.get(position).image)) {
            Picasso.get().load(R.mipmap.group_28).transform(new CircleTrans()).into(holder.ivPlans);
        } else {
            Picasso.get().load(plans.get(position).image).error(context.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivPlans,new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }

            });

        }


        holder.flLLMin.setVisibility(CommonUtils.parseInt(plans.get(position).original_price) > 0 ? View.VISIBLE : View.GONE);

        // This comparison sets the visibility that stays in effect, replacing the one set from
        // original_price just above. The price pair is shown only when the original total exceeds
        // the current total, as with 1200 over 900.
        if(CommonUtils.parseInt(plans.get(position).total_original_price)>CommonUtils.parseInt(plans.get(position).total_price)){
            holder.flLLMin.setVisibility(View.VISIBLE);
        }else{
            holder.flLLMin.setVisibility(View.GONE);
        }
        holder.tvPrice.setText("Rs. " + plans.get(position).total_original_price + "");

        holder.tvPriceM.setText("Rs. " + plans.get(position).total_price + "");

       
        // Zero or negative counts hide the slot label, but its text is still set each time, so a
        // recycled view never keeps another plan's count.
        holder.tvSessionCount.setVisibility(CommonUtils.parseInt(plans.get(position).sessions_total)>0?View.VISIBLE:View.GONE);
        holder.tvSessionCount.setText( plans.get(position).sessions_total + " slots");

        // equalsIgnoreCase needs a non-null flag, and only "1" gives the header_blue card. All
        // other values get a transparent card.
        if (plans.get(position).is_default_selected.equalsIgnoreCase("1")) {
            holder.cardbg.setCardBackgroundColor(context.getResources().getColor(R.color.header_blue));
        }else{

            holder.cardbg.setCardBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        holder.cardbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
                
                // In this class selectedIndex is never changed from 0, so only the position
                // carries information.
                adapterClickListener.onClickEdit(position, selectedIndex);

            }
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlanN, tvCoupan,tvPriceM,tvPrice,tvSessionCount;
        private ImageView ivPlans;
        private FrameLayout flLLMin;
        private View viewLInee;
        private CardView cardbg;
        public ViewHolder(View itemView) {
            super(itemView);
            tvCoupan = (TextView) itemView.findViewById(R.id.tvCoupan);
            tvPlanN = (TextView) itemView.findViewById(R.id.tvPlanN);
            ivPlans = (ImageView) itemView.findViewById(R.id.ivPlans);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            viewLInee = itemView.findViewById(R.id.viewLInee);
            flLLMin= (FrameLayout) itemView.findViewById(R.id.flLLMin);
            tvPriceM= (TextView) itemView.findViewById(R.id.tvPriceM);
            tvSessionCount= (TextView) itemView.findViewById(R.id.tvSessionCount);
            cardbg= (CardView) itemView.findViewById(R.id.cardbg);

        }
    }
}

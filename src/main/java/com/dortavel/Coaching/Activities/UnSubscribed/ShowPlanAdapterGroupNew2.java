/*
 * Shows the same plan group cards as the other group adapter, with the same layout and the same
 * binding of name, image and selection marker. Tapping a card does not start an activity. Instead
 * it reports the tapped position to the PlanDescriptionActivity2 given to the constructor, through
 * its AdapterClickListener, and then dismisses the dialog the caller passed in.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AdapterClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowPlanAdapterGroupNew2 extends RecyclerView.Adapter<ShowPlanAdapterGroupNew2.ViewHolder> {
    private Context context;
    private List<PlanGroup> planses ;
    private List<ShowOffer> showOffers ;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Holds the PlanDescriptionActivity2 passed to the constructor. That activity must implement
     * AdapterClickListener for the assignment to compile, and clicks are reported back to it.
     */
    private AdapterClickListener adapterClickListener;
    /**
     * Dismissed after each click, so the list closes once a group is chosen.
     */
    private Dialog dialog;

    public ShowPlanAdapterGroupNew2(Context context, List<PlanGroup> planses, List<ShowOffer> showOffers
            , FirebaseAnalytics firebaseAnalytics, AppEventsLogger appEventsLogger
            , PlanDescriptionActivity2 planDescriptionActivity, Dialog dialog) {
        this.context = context;
        this.planses = planses;
        this.showOffers = showOffers;
        this.firebaseAnalytics = firebaseAnalytics;
        this.appEventsLogger = appEventsLogger;
        this.adapterClickListener = planDescriptionActivity;
        this.dialog = dialog;
    }
    AppEventsLogger appEventsLogger;


    @Override
    public ShowPlanAdapterGroupNew2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_data_group_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reset on every bind because recycled cards keep the last item's background.
        holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.tvPlanName.setText(planses.get(position).name);
        // Groups need at least one plan with a non-null image. An empty string skips loading and
        // shows the fallback image.
        if (!planses.get(position).plans.get(0).image.equalsIgnoreCase("")) {
            Picasso.get().load(planses.get(position).plans.get(0).image)
                    .error(context.getResources().getDrawable(R.mipmap.fatloss))
                    .into(holder.ivImg);
        } else {
            // Cancelling stops a load still pending from the card's earlier item from later
            // replacing the fallback.
            Picasso.get().cancelRequest(holder.ivImg);
            holder.ivImg.setImageDrawable(context.getResources().getDrawable(R.mipmap.fatloss));
        }
        // Only an is_selected of "true", in any letter case, shows the 70 pixel star. Other values
        // hide the marker and reset it to the pin at 120 pixels, so no state leaks between
        // recycled cards.
        if (planses.get(position).is_selected.equalsIgnoreCase("true")) {
            holder.imageview1.setVisibility(View.VISIBLE);
            holder.imageview1.setImageResource(R.mipmap.star_pic);
            holder.imageview1.getLayoutParams().height = 70;
            holder.imageview1.getLayoutParams().width = 70;
            holder.tvSelectPlan.setVisibility(View.GONE);
            holder.imageview1.requestLayout();
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.imageview1.setVisibility(View.GONE);
            holder.imageview1.setImageResource(R.drawable.pinnn);
            holder.imageview1.getLayoutParams().height = 120;
            holder.imageview1.getLayoutParams().width = 120;
            holder.imageview1.requestLayout();
            holder.tvSelectPlan.setVisibility(View.GONE);
        }

        holder.llouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The listener runs first, with the position captured at bind time. If it
                    // throws, the exception is printed and dismiss is skipped, leaving the dialog
                    // open.
                    adapterClickListener.onClick(position);
                    dialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One card per group. The list is the caller's own object, so changes to it need a notify
        // call before they show.
        return planses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPlanName;
        private LinearLayout llouter;
        private ImageView imageview1;
        private ImageView ivImg;
        private TextView tvSelectPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            llouter = itemView.findViewById(R.id.llouter);
            imageview1 = itemView.findViewById(R.id.imageview1);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvSelectPlan = itemView.findViewById(R.id.tvSelectPlan);
        }
    }
}

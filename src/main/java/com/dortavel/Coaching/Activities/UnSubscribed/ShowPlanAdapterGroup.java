/*
 * Binds plan groups into cards that show the group name and an image. A group whose is_selected
 * flag is "true" gets a small star image and a visible select label. Any other group gets a larger
 * pin image and no label. Tapping a card logs the group to Firebase Analytics and the Facebook
 * app-events logger, using the group's first plan for price and id. It then highlights the card
 * and opens PlanDescriptionActivity with the full group list, the offers list and the tapped
 * position.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.List;

public class ShowPlanAdapterGroup extends RecyclerView.Adapter<ShowPlanAdapterGroup.ViewHolder> {

    private Context context;
    private List<PlanGroup> planses;
    private List<ShowOffer> showOffers;
    private FirebaseAnalytics firebaseAnalytics;
    AppEventsLogger appEventsLogger;

    public ShowPlanAdapterGroup(Context context, List<PlanGroup> planses, List<ShowOffer> offers, FirebaseAnalytics mFirebaseAnalytics, AppEventsLogger appEventsLogger) {

        this.context = context;
        this.planses = planses;
        this.showOffers = offers;
        this.firebaseAnalytics = mFirebaseAnalytics;
        this.appEventsLogger = appEventsLogger;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.plans_data_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       
        // Resetting to white on each bind clears a toolbarColor highlight left on a recycled card
        // by an earlier tap.
        holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.tvPlanName.setText(planses.get(position).name);
        // The comparison ignores case, so "TRUE" also counts as selected. A null flag throws here.
        if(planses.get(position).is_selected.equalsIgnoreCase("true")) {
            holder.imageview1.setImageResource(R.mipmap.star_pic);
            // LayoutParams sizes are in pixels, not dp, so the star is 70×70 px and the pin is
            // 120×120 px. requestLayout is what makes the changed params take effect on a view
            // that has already been laid out.
            holder.imageview1.getLayoutParams().height=70;
            holder.imageview1.getLayoutParams().width=70;
            holder.tvSelectPlan.setVisibility(View.VISIBLE);

            holder.imageview1.requestLayout();
        }else{
            holder.imageview1.setImageResource(R.drawable.pinnn);
            holder.imageview1.getLayoutParams().height=120;
            holder.imageview1.getLayoutParams().width=120;

            holder.imageview1.requestLayout();
            holder.tvSelectPlan.setVisibility(View.GONE);
        }
        holder.llouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, planses.get(position).name);
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Plans");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    Bundle fbparam = new Bundle();
                    fbparam.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, planses.get(position).name);
                   
                    fbparam.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
                    fbparam.putString("User id", CommonUtils.getPreferencesString(context, "0"));
                    // The price comes from the group's first plan. A group with no plans or a
                    // non-numeric price throws here, and the catch absorbs it.
                    appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                            Double.parseDouble(planses.get(position).plans.get(0).price),
                            fbparam);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This call is outside the try block, so each group must hold at least one plan,
                // or the tap throws IndexOutOfBoundsException.
                AppController.getInstance().trackEvent("SelectingPlan", " User id" + CommonUtils.getPreferencesString(context, "0") + "plan id" + (planses.get(position).plans.get(0).plan_id), "Seleced by user");
                holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.toolbarColor));

                Intent intent = new Intent(context, PlanDescriptionActivity.class);
                Bundle bundle = new Bundle();
                // Both casts need the runtime list objects to implement Serializable, or they
                // throw ClassCastException before the activity starts.
                bundle.putSerializable("plansDetails", (Serializable) planses);
                bundle.putSerializable("offerList", (Serializable) showOffers);
                intent.putExtras(bundle);
                // The receiver can use this index into the plansDetails list to find the tapped
                // group.
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return planses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlanName,tvSelectPlan;
        private LinearLayout llouter;
        private ImageView imageview1;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPlanName = (TextView) itemView.findViewById(R.id.tvPlanName);
            llouter = (LinearLayout) itemView.findViewById(R.id.llouter);
            imageview1 = (ImageView) itemView.findViewById(R.id.imageview1);
            tvSelectPlan = (TextView) itemView.findViewById(R.id.tvSelectPlan);
        }
    }
}

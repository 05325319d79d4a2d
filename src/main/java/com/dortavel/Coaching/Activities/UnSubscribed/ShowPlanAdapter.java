/*
 * Binds a list of Plans into plan cards and hides any plan whose is_visible_to_user flag is not
 * "1". Each plan's duration in days becomes a month-and-day label. Tapping a card logs the choice
 * to Firebase Analytics, the Facebook app-events logger and the app's own trackers, highlights the
 * card, and then opens CoachingPlans. That screen receives the whole plan list, the tapped
 * position and the tapped plan's fields. The duration text is read back from the card at click
 * time, so the label built during binding is also the one passed to the next screen.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.parser.Plans;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.List;

public class ShowPlanAdapter extends RecyclerView.Adapter<ShowPlanAdapter.ViewHolder> {

    private Context context;
    private List<Plans> planses;
    /**
     * Used both as the Intent's context and to start CoachingPlans. Each constructor takes a
     * specific screen type, but it is stored here as a plain Activity.
     */
    private Activity activity;
    private FirebaseAnalytics firebaseAnalytics;
    AppEventsLogger appEventsLogger;

    public ShowPlanAdapter(Context context, List<Plans> planses, UnSubscribeUser activity, FirebaseAnalytics mFirebaseAnalytics, AppEventsLogger appEventsLogger) {
        this.activity = activity;
        this.context = context;
        this.planses = planses;
        this.firebaseAnalytics = mFirebaseAnalytics;
        this.appEventsLogger = appEventsLogger;
    }
    /**
     * This constructor leaves firebaseAnalytics and appEventsLogger null. The analytics calls in
     * the click handler then throw inside its try block and are caught, so the tracking and
     * navigation after it still run.
     */
    public ShowPlanAdapter(Context context, List<Plans> planses, UnSubscribeUser2 activity) {
        this.activity = activity;
        this.context = context;
        this.planses = planses;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.plans_data, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
       
        // Both branches reset the background to white, so a recycled row that a tap had
        // highlighted in toolbarColor starts plain again.
        if(planses.get(position).is_visible_to_user.equalsIgnoreCase("1")) {
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.llouter.setVisibility(View.VISIBLE);
        }else{
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.llouter.setVisibility(View.GONE);
        }
       

        // Integer division and remainder split the days into 30-day months. For example, 45 gives
        // 1 and 15, 60 gives 2 and 0, and 20 gives 0 and 20. The per-month label below shows only
        // from 30 days up.
        int monthCalculation = CommonUtils.parseInt(planses.get(position).duration) / 30;
        int dayscalculation = CommonUtils.parseInt(planses.get(position).duration) % 30;
        if (CommonUtils.parseInt(planses.get(position).duration) > 29) {
            holder.tvPermonth.setVisibility(View.VISIBLE);

        } else {
            holder.tvPermonth.setVisibility(View.INVISIBLE);

        }
        // The cases give 20 → "20 days", 60 → "2 Months " and 45 → "1 Month 15 days". A duration
        // of 0 matches neither of the first two tests, so it falls to the last branch and shows "0
        // Months 0 days".
        if (dayscalculation != 0 && monthCalculation==0) {
            holder.tvDuration.setText(dayscalculation + " days");
        } else if(monthCalculation!=0 && dayscalculation==0){
            if(monthCalculation==1){
                holder.tvDuration.setText(monthCalculation + " Month ");
            }else{
                holder.tvDuration.setText(monthCalculation + " Months ");
            }
        }else {
            if (monthCalculation == 1) {
               
                holder.tvDuration.setText(monthCalculation + " Month " + dayscalculation + " days");
            }else{
                holder.tvDuration.setText(monthCalculation + " Months " + dayscalculation + " days");
            }
        }
       
        holder.tvPrice.setText(planses.get(position).price + " /-");
        holder.tvPlanName.setText(planses.get(position).plan_name);
        if (planses.size() > 1) {
           

        }
        holder.llGotoPlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try{
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "2");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, planses.get(position).plan_name);
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Plans");
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

                    Bundle fbparam = new Bundle();
                    fbparam.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, planses.get(position).plan_name);
                    fbparam.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, planses.get(position).plan_id);
                    fbparam.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR");
                    fbparam.putString("User id", CommonUtils.getPreferencesString(context, "0"));
                    // Double.parseDouble throws NumberFormatException on a non-numeric price. The
                    // catch below absorbs it along with any other analytics failure.
                    appEventsLogger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
                            Double.parseDouble(planses.get(position).price),
                            fbparam);
                    
                }catch (Exception e){
                    e.printStackTrace();
                }
                AppController.getInstance().trackEvent("SelectingPlan"," User id"+CommonUtils.getPreferencesString(context,"0")+"plan id"+(planses.get(position).plan_id), "Seleced by user");
                CommonUtils.userIntract(context,"choose plan and plan id is "+planses.get(position).plan_id);
                // Only the tapped card is highlighted here. Other cards keep their color until
                // they are bound again.
                holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.toolbarColor));
                CommonUtils.customEvent(context,planses.get(position).plan_name);
                Intent intent = new Intent(activity, CoachingPlans.class);
                Bundle bundle = new Bundle();
                // The cast needs the runtime list object to implement Serializable, or it throws
                // ClassCastException before the activity starts. The receiver can use "position"
                // to index into this list.
                bundle.putSerializable("plansDetails", (Serializable) planses);
                intent.putExtras(bundle);
                intent.putExtra("position", position);
                intent.putExtra("planName", planses.get(position).plan_name);
                intent.putExtra("planId", planses.get(position).plan_id);
                intent.putExtra("price", planses.get(position).price);
                // Forwards the rendered label, such as "1 Month 15 days", while "actualDuration"
                // below carries the raw day count.
                intent.putExtra("duration", holder.tvDuration.getText().toString());
                intent.putExtra("desc", planses.get(position).plan_description);
                intent.putExtra("actualDuration", planses.get(position).duration);

                // This is set below 30 days, exactly the plans that get no per-month label.
                if (CommonUtils.parseInt(planses.get(position).duration)<30) {
                    intent.putExtra("daysCalculation", planses.get(position).duration);
                }


                activity.startActivity(intent);

               
            }
        });

    }

    @Override
    public int getItemCount() {
        return planses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPlanName, tvDuration, tvPrice, tvPermonth;
        private CardView llGotoPlans;
        private LinearLayout llouter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            tvPlanName = (TextView) itemView.findViewById(R.id.tvPlanName);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            tvPermonth = (TextView) itemView.findViewById(R.id.tvPermonth);
            llGotoPlans = (CardView) itemView.findViewById(R.id.llGotoPlans);
            llouter = (LinearLayout) itemView.findViewById(R.id.llouter);

        }
    }
}

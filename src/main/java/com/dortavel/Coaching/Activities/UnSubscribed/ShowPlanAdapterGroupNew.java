/*
 * Binds a list of plan groups to cards in a RecyclerView, one card per group, showing the group
 * name and the image of the group's first plan. onBindViewHolder resets each recycled card's
 * background, image and marker from the group's fields, then attaches a click handler. A click
 * logs a view_item event to Firebase and a View Item event to the Facebook logger, records a
 * tracking event through AppController, saves the group name to preferences, and opens
 * PlanDescriptionActivity2 with the full group list, the offer list and the tapped position.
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

import com.facebook.appevents.AppEventsLogger;
import com.dortavel.R;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class ShowPlanAdapterGroupNew extends RecyclerView.Adapter<ShowPlanAdapterGroupNew.ViewHolder> {
    private Context context;
    /**
     * Same list object the caller passed in; it is read for binding and counting, and it is sent
     * whole to the next screen on click.
     */
    private List<PlanGroup> planses ;
    private List<ShowOffer> showOffers ;
    private FirebaseAnalytics firebaseAnalytics;


    public ShowPlanAdapterGroupNew(Context context, List<PlanGroup> planses, List<ShowOffer> showOffers
            , FirebaseAnalytics firebaseAnalytics, AppEventsLogger appEventsLogger) {
        this.context = context;
        this.planses = planses;
        this.showOffers = showOffers;
        this.firebaseAnalytics = firebaseAnalytics;
        this.appEventsLogger = appEventsLogger;
    }
    AppEventsLogger appEventsLogger;


    @Override
    public ShowPlanAdapterGroupNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plans_data_group_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Reset to white on every bind because a recycled card keeps whatever its last item set.
        holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.tvPlanName.setText(planses.get(position).name);
        // The first plan stands for the whole group, so every group needs at least one plan with a
        // non-null image. An empty image string skips loading and shows the fallback image.
        if (!planses.get(position).plans.get(0).image.equalsIgnoreCase("")) {
            Picasso.get().load(planses.get(position).plans.get(0).image)
                    .error(context.getResources().getDrawable(R.mipmap.fatloss))
                    .into(holder.ivImg);
        } else {
            // Cancelling matters on a recycled card: a load still pending from the card's earlier
            // item could otherwise finish later and replace the fallback image.
            Picasso.get().cancelRequest(holder.ivImg);
            holder.ivImg.setImageResource(R.mipmap.fatloss);
        }
        // is_selected is a string, so "true" in any letter case (for example "TRUE") counts as
        // selected; any other value, including an empty string, takes the else branch.
        if (planses.get(position).is_selected.equalsIgnoreCase("true")) {
            holder.imageview1.setVisibility(View.VISIBLE);
            holder.imageview1.setImageResource(R.mipmap.star_pic);
            // Layout param sizes are raw pixels, not dp, so the star is 70 by 70 pixels whatever
            // the screen density; requestLayout below makes the new size take effect.
            holder.imageview1.getLayoutParams().height = 70;
            holder.imageview1.getLayoutParams().width = 70;
            holder.tvSelectPlan.setVisibility(View.GONE);
            holder.imageview1.requestLayout();
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            // The marker is hidden but still given the pin image and a 120 pixel size, so each
            // bind sets all of its state and nothing carries over from a recycled selected card.
            holder.imageview1.setVisibility(View.GONE);
            holder.imageview1.setImageResource(R.drawable.pinnn);
            holder.imageview1.getLayoutParams().height = 120;
            holder.imageview1.getLayoutParams().width = 120;
            holder.imageview1.requestLayout();
            holder.tvSelectPlan.setVisibility(View.GONE);
        }

        // The handler uses the position captured when this card was bound, both to index planses
        // for logging and as the position extra.
        holder.llouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics calls sit in their own try, so an exception there is printed and
                // the tracking, saving and navigation below still run.
                try {
                    Bundle eventParams = new Bundle();
                    eventParams.putString( "item_name", planses.get(position).name);
                    eventParams.putString( "content_type", "Plans");
                    // The preference stored under the key "0" is sent as the user ID; the user
                    // name joins first and last name with one space.
                    eventParams.putString( "userID",CommonUtils.getPreferencesString(context, "0"));
                    eventParams.putString( "User_name",CommonUtils.getPreferencesString(context, "first_name")+" "+
                            CommonUtils.getPreferencesString(context, "last_name"));
                    firebaseAnalytics.logEvent( "view_item", eventParams);

                    Bundle parameters = new Bundle();
                    appEventsLogger.logEvent( "View Item",parameters);


                }catch (Exception e){
                    e.printStackTrace();
                }
                // This call is outside the try block, so an exception here ends the click before
                // the preference save and the activity start. The plan id comes from the group's
                // first plan, like the image.
                AppController.getInstance().trackEvent("SelectingPlan",
                        " User id"+CommonUtils.getPreferencesString(context, "0")+
                                "plan id"+planses.get(position).plans.get(0).plan_id,"Seleced by user");
                CommonUtils.savePreferencesString(context, "plan_group",planses.get(position).name);
                Intent intent = new Intent(context, PlanDescriptionActivity2.class);
                Bundle args = new Bundle();
                // The whole list is sent, not just this group, and the position extra says which
                // entry was tapped. Both casts throw ClassCastException at click time if the lists
                // given to the constructor do not implement Serializable.
                args.putSerializable("plansDetails",(Serializable)planses);
                args.putSerializable("offerList",(Serializable)showOffers);
                intent.putExtras(args);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return planses.size();
    }

    /**
     * Looks up the card's five views once when the holder is created, so each bind reads them from
     * fields.
     */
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

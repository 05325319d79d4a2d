/*
 * Binds plan groups into cards for a RecyclerView, each showing the group name, the image of the
 * group's first plan and a highlighted style when the group is selected. Clicks on a card are
 * forwarded by position to the listener supplied at construction. Because views are recycled,
 * every bind sets the image, background, icon size and corner radius in both the selected and
 * unselected cases so no state carries over from another group.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.PlanGroup;
import com.dortavel.utils.AdapterClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.ViewHolder> {

    private Context context;
    private List<PlanGroup> planses;
    private AdapterClickListener adapterClickListener;


    /**
     * The listener parameter is typed as PlanSecondPage but stored as an AdapterClickListener, so
     * only a PlanSecondPage can receive clicks from this adapter.
     */
    public HorizontalAdapter(Context context, List<PlanGroup> planses, PlanSecondPage adapterClickListener) {
        this.context = context;
        this.planses = planses;
        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.plan_view_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        holder.tvPlanName.setText(planses.get(i).name);
        // Each group must hold at least one plan, since the image always comes from plans.get(0).
        // An empty URL cancels any pending load and clears the image so a recycled card does not
        // show another group's picture; a failed load falls back to the fatloss drawable.
        if (!planses.get(i).plans.get(0).image.equalsIgnoreCase("")) {
            Picasso.get().load(planses.get(i).plans.get(0).image).
                    error(context.getResources().getDrawable(R.mipmap.fatloss)).into(holder.ivImg);
        } else {
            Picasso.get().cancelRequest(holder.ivImg);
            holder.ivImg.setImageDrawable(null);
        }
        // A planSelect of "1", in any letter case, marks the selected group: toolbar-colored
        // background and square corners; any other value gives a white card with corner radius 25.
        // The icon is resized to 70 or 120 pixels but hidden in both cases.
        if (planses.get(i).planSelect.equalsIgnoreCase("1")) {
            holder.imageview1.setImageResource(R.mipmap.star_pic);
            holder.imageview1.getLayoutParams().height = 70;
            holder.imageview1.getLayoutParams().width = 70;
            holder.tvSelectPlan.setVisibility(View.GONE);
            holder.imageview1.setVisibility(View.GONE);
            holder.imageview1.requestLayout();
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.toolbar));
            holder.llGotoPlans.setRadius(0);
        } else {
            holder.imageview1.setVisibility(View.GONE);
            holder.imageview1.setImageResource(R.drawable.pinnn);
            holder.imageview1.getLayoutParams().height = 120;
            holder.imageview1.getLayoutParams().width = 120;
            holder.imageview1.requestLayout();
            holder.llGotoPlans.setRadius(25);
            holder.tvSelectPlan.setVisibility(View.GONE);
            holder.llouter.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.llouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the adapter position captured when this view was bound.
                adapterClickListener.onClick(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return planses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llouter;
        private ImageView imageview1, ivImg;
        private TextView tvSelectPlan, tvPlanName;
        private CardView llGotoPlans;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            llouter = itemView.findViewById(R.id.llouter);
            imageview1 = itemView.findViewById(R.id.imageview1);
            ivImg = itemView.findViewById(R.id.ivImg);
            tvSelectPlan = itemView.findViewById(R.id.tvSelectPlan);
            llGotoPlans = itemView.findViewById(R.id.llGotoPlans);
        }
    }

}

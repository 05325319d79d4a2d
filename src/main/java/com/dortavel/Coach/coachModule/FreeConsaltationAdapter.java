/*
 * Binds a list of coaches to card rows, each showing the coach's name, type, languages, a photo
 * and a nested vertical list of specialities. Two actions, select-call and go-to-plan, are shown
 * or hidden from the saved "is_from_plan" flag and the coach's comma-separated services.
 * Select-call passes the coach's numeric id to the AdapterClickListener the host supplies.
 * Go-to-plan posts the coach choice through CommonUtils. Tapping the photo or the profile label
 * opens ProfileUpdateScreen for that coach.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.BookConsaultFrag;
import com.dortavel.Coaching.Activities.UnSubscribed.SpecialityAdapter;
import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FreeConsaltationAdapter extends RecyclerView.Adapter<FreeConsaltationAdapter.ViewHolder> {
    /**
     * Used for preference reads, the Picasso error drawable and starting ProfileUpdateScreen.
     */
    private Context context;
    /**
     * Receives the parsed user id when a row's select-call view is tapped.
     */
    private AdapterClickListener adapterClickListener;
    /**
     * Every bind and the item count index this list directly; the constructors keep the caller's
     * list rather than a copy.
     */
    private List<AllCoaches> allCoaches;

    /**
     * The three constructors differ only in the host type; each host is stored as the
     * AdapterClickListener, so each of those types must implement it.
     */
    public FreeConsaltationAdapter(Context context, FreeConsaltationActivity adapterClickListener, List<AllCoaches> allCoaches) {
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.allCoaches = allCoaches;
    }
    public FreeConsaltationAdapter(Context context, BookConsaultFrag adapterClickListener, List<AllCoaches> allCoaches) {
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.allCoaches = allCoaches;
    }

    public FreeConsaltationAdapter(Context context, SearchCoachType searchCoachType, List<AllCoaches> allCoaches) {
        this.context = context;
        this.adapterClickListener = searchCoachType;
        this.allCoaches = allCoaches;
    }

    @NonNull
    @Override
    public FreeConsaltationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_consaltation_item, parent, false);
        return new FreeConsaltationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeConsaltationAdapter.ViewHolder holder, int position) {
        Log.e("services are",allCoaches.get(position).services+" s");
        // When the flag is true, only tvSelectCall is hidden and the services string is not read,
        // so tvGotoPlan keeps whatever visibility the row already had.
        if (CommonUtils.getPreferencesBoolean(context,"is_from_plan")){
            holder.tvSelectCall.setVisibility(View.GONE);
        }else {
            holder.tvSelectCall.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(allCoaches.get(position).services)){
                // For example, "plan,free_consultation" splits into two entries and shows both
                // actions, while "plan" alone shows only go-to-plan.
                String[] serviceArr=allCoaches.get(position).services.split(",");
                // A services string made only of commas, such as ",", splits into zero entries, so
                // both views keep their current state with select-call visible.
                if (serviceArr.length>0){
                    if (serviceArr.length == 1){
                        if (serviceArr[0].equalsIgnoreCase("plan")){
                            holder.tvGotoPlan.setVisibility(View.VISIBLE);
                            holder.tvSelectCall.setVisibility(View.GONE);
                        }else if (serviceArr[0].equalsIgnoreCase("free_consultation")){
                            holder.tvGotoPlan.setVisibility(View.GONE);
                            holder.tvSelectCall.setVisibility(View.VISIBLE);
                        }else {
                            // An unrecognised single service hides go-to-plan and leaves
                            // select-call visible from the earlier step.
                            holder.tvGotoPlan.setVisibility(View.GONE);
                        }
                    }else {
                        // Two or more entries show both actions whatever their values, so
                        // "plan,plan" also shows select-call.
                        holder.tvSelectCall.setVisibility(View.VISIBLE);
                        holder.tvGotoPlan.setVisibility(View.VISIBLE);
                    }

                }
            }else {
                // Null or empty services hide both actions.
                holder.tvSelectCall.setVisibility(View.GONE);
                holder.tvGotoPlan.setVisibility(View.GONE);
            }

        }

        holder.tvSelectCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The string user_id is converted by CommonUtils.parseInt before it reaches the
                // host.
                adapterClickListener.onClick(CommonUtils.parseInt(allCoaches.get(position).user_id));
            }
        });
        // speciality must be non-null; an empty list clears the nested RecyclerView's adapter.
        if (allCoaches.get(position).speciality.size()>0)
        {
            // A new SpecialityAdapter is built on every bind for that coach's list.
            SpecialityAdapter adapter=new SpecialityAdapter(context,allCoaches.get(position).speciality);
            holder.rlvSpeility.setAdapter(adapter);
        }else {
            // Clearing the adapter stops a recycled row from still showing the previous coach's
            // specialities.
            holder.rlvSpeility.setAdapter(null);
        }
        holder.tvGotoPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.postSelectCoach(context,allCoaches.get(position).user_id);
            }
        });
        // A null first or last name is concatenated as the text "null".
        holder.tvCoachNameL.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);
        holder.tvCoachType.setText(allCoaches.get(position).coach_type);
        // languages_spoken must be non-null; an empty value hides the languages line.
        if (allCoaches.get(position).languages_spoken.equalsIgnoreCase("")){
            holder.tvCoachLanguages.setVisibility(View.GONE);
        }else {
            holder.tvCoachLanguages.setVisibility(View.VISIBLE);
        }
        // For example, "English,Hindi" is shown as "English, Hindi".
        holder.tvCoachLanguages.setText(allCoaches.get(position).languages_spoken.replaceAll(",", ", "));
        if (TextUtils.isEmpty(allCoaches.get(position).complete_image)) {
            // Picasso rejects an empty path, so the default image is loaded directly
            Picasso.get()
                    .load(R.mipmap.group_28)
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .transform(new CircleTrans())
                    .into(holder.ivCoachPoster);

        } else {
            // The image is resized to 400 by 400 before the CircleTrans transform, and the default
            // image is shown if loading fails.
            Picasso.get()
                    .load(allCoaches.get(position).complete_image)
                    .resize(400, 400)
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .transform(new CircleTrans())
                    .into(holder.ivCoachPoster);
        }
        // The profile label and the photo both open the same screen, with the coach id in the
        // extra "0" and "no" in "fromWhere".
        holder.tvProfileScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere","no");
                intent.putExtra("0", allCoaches.get(position).user_id);
                context.startActivity(intent);
            }
        });
        holder.ivCoachPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere","no");
                intent.putExtra("0", allCoaches.get(position).user_id);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return allCoaches.size();
    }

    /**
     * Inner class so that it can use the adapter's context for the nested list's layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvSelectCall;
        private TextView tvProfileScreen;
        private ImageView ivCoachPoster;
        private TextView tvCoachType;
        private TextView tvCoachNameL;
        private TextView tvCoachLanguages;
        private RecyclerView rlvSpeility;
        private TextView tvGotoPlan;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSelectCall = itemView.findViewById(R.id.tvSelectCall);
            tvProfileScreen = itemView.findViewById(R.id.tvProfileScreen);
            ivCoachPoster = itemView.findViewById(R.id.ivCoachPoster);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
            tvCoachNameL = itemView.findViewById(R.id.tvCoachNameL);
            tvCoachLanguages = itemView.findViewById(R.id.tvCoachLanguages);
            tvGotoPlan = itemView.findViewById(R.id.tvGotoPlan);
            rlvSpeility = itemView.findViewById(R.id.rlvSpeility);
            // The layout manager is set once per holder; only the adapter is swapped on each bind.
            rlvSpeility.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        }
    }
}

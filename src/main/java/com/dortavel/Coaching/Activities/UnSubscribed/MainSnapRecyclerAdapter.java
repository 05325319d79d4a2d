/*
 * Shows module banner images in a RecyclerView and opens the workout tabs screen when a banner
 * linked to all workouts is tapped. Each bind logs its position, loads or clears the banner image,
 * and attaches a click handler for that position.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.WorkoutTabActivity;
import com.dortavel.R;
import com.dortavel.parser.NewModulesData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MainSnapRecyclerAdapter extends RecyclerView.Adapter<MainSnapRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<NewModulesData> newModulesData;
    public MainSnapRecyclerAdapter(Context context, List<NewModulesData> list) {
        this.context = context;
        this.newModulesData = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_module_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Log.e("position val ",""+position);
        //In this method we are displaying data

        if (!TextUtils.isEmpty(newModulesData.get(position).image_url)){
            Picasso.get().load(newModulesData.get(position).image_url).into(viewHolder.ivBannerImage);
        } else {
            Picasso.get().cancelRequest(viewHolder.ivBannerImage);
            viewHolder.ivBannerImage.setImageDrawable(null);
        }
        viewHolder.ivBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only a link_screen_name of "view_all_workouts", in any letter case, starts
               // WorkoutTabActivity; any other value makes the tap do nothing. The name must be
               // non-null here, since equalsIgnoreCase is called on it.
               if(newModulesData.get(position).link_screen_name.equalsIgnoreCase("view_all_workouts")){
                   //go to workoutactivity.

                   context.startActivity(new Intent(context, WorkoutTabActivity.class));

               }

            }
        });

    }



    @Override
    public int getItemCount() {
        return newModulesData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBannerImage;

        public ViewHolder(View itemView) {
            super(itemView);
           ivBannerImage = (ImageView)itemView.findViewById(R.id.ivBannerImage);
        }
    }



}

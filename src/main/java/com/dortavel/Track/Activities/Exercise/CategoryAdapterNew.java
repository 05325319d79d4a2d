/*
 * Shows one category's exercises as rows, each with its name, a heart that toggles the favorite
 * state on the server, and a tap target that opens the screen for that exercise. The adapter reads
 * from and writes back into the list it was given, so the owning screen and the rows share the
 * same `Running` objects. The heart handler swaps the icon for a spinner, calls favorite or
 * unfavorite based on the item's current `is_favorite`, then `setHeartIcon` stores the returned
 * state and redraws every row. The row click picks the target activity from `exercise_type` and
 * passes the exercise's fields as extras.
 */
package com.dortavel.Track.Activities.Exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;
import com.dortavel.parser.Running;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class CategoryAdapterNew extends RecyclerView.Adapter<CategoryAdapterNew.ViewHolder>{

    private Context context;
    private List<Running> exercises;
    private String type="";

    public CategoryAdapterNew(Context mContext, List<Running> exercises, String type) {
        this.context = mContext;
        this.exercises = exercises;
        this.type = type;
    }

    @NonNull
    @Override
    public CategoryAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The parent is passed only for layout params; `attachToRoot` is false because RecyclerView
    // attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_item_category,parent,false);
        CategoryAdapterNew.ViewHolder viewHolder = new CategoryAdapterNew.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryAdapterNew.ViewHolder holder, final int position) {

        // `position` is captured at bind time, so the callbacks below read and update whichever
        // item sat at that index when this holder was last bound.
        holder.selectFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart is hidden while the spinner shows, so it can't be tapped again until
                // the server reply restores it.
                holder.pbExer.setVisibility(View.VISIBLE);
                holder.selectFav.setVisibility(View.GONE);
                // "0" means not a favorite, so the tap favorites it; any other value, for example
                // "1", is treated as favorited and goes down the unfavorite path.
                if (exercises.get(position).is_favorite.equalsIgnoreCase("0")){
                    CommonUtils.favoriteExer(context, exercises.get(position).exercise_id, "exercise", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            holder.pbExer.setVisibility(View.GONE);
                            holder.selectFav.setVisibility(View.VISIBLE);
                            setHeartIcon(result, holder.selectFav, position);
                        }
                    });
                }else {
                    // The unfavorite URL is built as `EXERCISE_UNFAV` + "exercise/" + exercise id
                    // + "/" + the stored "userSelected" preference.
                    CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV+"exercise/"+exercises.get(position).exercise_id+"/"+CommonUtils.getPreferencesString(context, "userSelected") , new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            holder.pbExer.setVisibility(View.GONE);
                            holder.selectFav.setVisibility(View.VISIBLE);
                            setHeartIcon(result, holder.selectFav, position);
                        }
                    });
                }
            }
        });

        holder.exercise_name.setText(exercises.get(position).exercise_name);
        // The icon is set on every bind because recycled holders would otherwise keep the heart of
        // the row they showed before.
        if (exercises.get(position).is_favorite.equalsIgnoreCase("0")){
            holder.selectFav.setImageResource(R.mipmap.heart_unsel);
        }else {
            holder.selectFav.setImageResource(R.mipmap.heart_sel);
        }

        //here go to exercise form activity
        holder.llGotoExer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second tap from opening another screen. Binding again calls
                // `setOnClickListener`, which makes the view clickable again.
                holder.llGotoExer.setClickable(false);
                Intent i;
                // Matching is case-insensitive: "running" and "strength" have their own screens,
                // and every other type, including an empty one, opens the description screen.
                if(exercises.get(position).exercise_type.equalsIgnoreCase("running")){
                    i = new Intent(context, RunningActivity.class);

                }else if(exercises.get(position).exercise_type.equalsIgnoreCase("strength")){
                    i = new Intent(context, StrengthExercise.class);
                }else{
                    i = new Intent(context, ExerciseDiscriptionActivity.class);
                }

                // Both "fromWhere" and "activity" carry "CategoryExer", and the same five values
                // are sent whichever screen is chosen.
                Bundle bundle = new Bundle();
                bundle.putString("fromWhere","CategoryExer");
                bundle.putString("activity","CategoryExer");
                bundle.putString("exerciseId",exercises.get(position).exercise_id);
                bundle.putString("exerciseName",exercises.get(position).exercise_name);
                bundle.putString("exerciseFlag",exercises.get(position).exercise_flag);
                bundle.putString("exerciseType",exercises.get(position).exercise_type);
                i.putExtras(bundle);
                context.startActivity(i);
            }
        });
    }

    /**
     * A result of "0" stores "0" and shows the empty heart; any other result stores "1" and shows
     * the filled heart. `notifyDataSetChanged` then rebinds all rows, so every heart is redrawn
     * from the updated `is_favorite` values.
     */
    private void setHeartIcon(String result, ImageView selectFav, int position) {
        if (result.equalsIgnoreCase("0")){
            selectFav.setImageResource(R.mipmap.heart_unsel);
            exercises.get(position).is_favorite = "0";
            notifyDataSetChanged();
        }else {
            selectFav.setImageResource(R.mipmap.heart_sel);
            exercises.get(position).is_favorite = "1";
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView exercise_name;
        private ImageView selectFav;
        private LinearLayout llGotoExer;
        private ProgressBar pbExer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            exercise_name = itemView.findViewById(R.id.exercise_name);
            selectFav = itemView.findViewById(R.id.selectFav_iv);
            llGotoExer = itemView.findViewById(R.id.llGotoExer);
            pbExer = itemView.findViewById(R.id.pbExer);
        }
    }
}

/*
 * Binds the favourites list to rows that show either a circuit, named together with its
 * comma-separated exercises, or a single exercise, chosen by each item's type. Tapping a row
 * fetches the full record through CommonUtils and opens a screen picked from the item type and,
 * for exercises, from exercise_type. Tapping the heart sends an unfavourite request and removes
 * the item from the list when the result is "0". The list belongs to the caller and is changed
 * here in place, so the caller sees those removals.
 */
package com.dortavel.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.EnterCircuitNew;
import com.dortavel.Track.Activities.Exercise.RunningActivity;
import com.dortavel.Track.Activities.Exercise.StrengthExercise;
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;
import com.dortavel.parser.ExerciseFavData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class ExerciseSearchAdapterNew extends RecyclerView.Adapter<ExerciseSearchAdapterNew.ViewHolder> {
    /**
     * Same instance the fragment refills; removals here change the fragment's list too.
     */
    private List<ExerciseFavData> exerciseFavDatas;
    private Context context;

    public ExerciseSearchAdapterNew(Context context, List<ExerciseFavData> list) {
        this.context = context;
        this.exerciseFavDatas = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.track_list_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The type is compared ignoring case; any value other than "circuit" is treated as a
        // single exercise and read from the exercise field.
        if (exerciseFavDatas.get(position).type.equalsIgnoreCase("circuit")) {
            holder.name.setText(exerciseFavDatas.get(position).circuit.name);
            // Visibility is set in both branches because holders are recycled; a holder that last
            // showed a circuit would otherwise keep its description on an exercise row.
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(CommonUtils.getCommaSeparatedFav(exerciseFavDatas.get(position).circuit.exercises));

        } else {
            holder.name.setText(exerciseFavDatas.get(position).exercise.name);
            holder.desc.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind, so a recycled holder acts on its current item and
        // not on the one it showed before.
        holder.llgotoActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog covers the row while the detail request is pending, so
                // repeated taps do not start several fetches.
                // Final so the async callback can fill it after the request returns.
                final Bundle bundle = new Bundle();

                if (exerciseFavDatas.get(position).type.equalsIgnoreCase("circuit")) {
                    // The circuit id is sent for the full record; the callback opens
                    // EnterCircuitNew with the parsed response under "parser" and "SearchApi"
                    // under "activity".
                    CommonUtils.getCircuitData(context, exerciseFavDatas.get(position).circuit.id, new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {
                            Intent intent = new Intent(context, EnterCircuitNew.class);
                            bundle.putString("activity", "SearchApi");
                            bundle.putSerializable("parser", responseParser);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    CommonUtils.getExerciseData(context, exerciseFavDatas.get(position).exercise.id, new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {
                            // Routing: "running" opens RunningActivity, "strength" opens
                            // StrengthExercise, and any other type opens
                            // ExerciseDiscriptionActivity; the running and description screens get
                            // the source under "fromWhere", the strength screen under "activity".
                            if (responseParser.exercises.exercise_type.equalsIgnoreCase("running")) {

                                Intent intent = new Intent(context, RunningActivity.class);
                                bundle.putString("fromWhere", "SearchApi");
                                bundle.putSerializable("parser", responseParser);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            } else if (responseParser.exercises.exercise_type.equalsIgnoreCase("strength")) {

                                Intent intent = new Intent(context, StrengthExercise.class);
                                bundle.putString("activity", "SearchApi");
                                bundle.putSerializable("parser", responseParser);
                                intent.putExtras(bundle);
                                context.startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, ExerciseDiscriptionActivity.class);
                                bundle.putString("fromWhere", "SearchApi");
                                bundle.putSerializable("parser", responseParser);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        });

        holder.ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is taken at tap time so the callback removes that object even if the
                // list has changed while the request ran.
                final ExerciseFavData item = exerciseFavDatas.get(position);
                // The heart is swapped for a spinner until the callback runs, which also hides the
                // heart from further taps on this row.
                holder.pbShow.setVisibility(View.VISIBLE);
                holder.ivHeart.setVisibility(View.GONE);

                // For example, an exercise with id "42" and selected user "7" gives REMOVE_FAV_EXE
                // + "42" + "/7"; a circuit uses REMOVE_FAV_CKT and the circuit id instead.
                String id = exerciseFavDatas.get(position).type.equalsIgnoreCase("circuit") ? RequestURL.REMOVE_FAV_CKT + exerciseFavDatas.get(position).circuit.id :
                        RequestURL.REMOVE_FAV_EXE + exerciseFavDatas.get(position).exercise.id;

                CommonUtils.unFavorite(context, id + "/" + CommonUtils.getPreferencesString(context, "userSelected"), new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String result) {
                        // The heart comes back whatever the result, so a failed removal can be
                        // tried again.
                        holder.pbShow.setVisibility(View.GONE);
                        holder.ivHeart.setVisibility(View.VISIBLE);
                        // Only a result of "0" counts as success; any other result leaves the item
                        // in place.
                        if (result.equalsIgnoreCase("0")) {
                            // Removes the item that was tapped, wherever an earlier removal has
                            // moved it.
                            exerciseFavDatas.remove(item);
                            // A full refresh is used because removal is by object, so no removed
                            // index is at hand for a narrower notify.
                            notifyDataSetChanged();
                        }
                    }
                });


            }
        });


    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so removals made here and refills made by the fragment both
        // change the count.
        return exerciseFavDatas.size();
    }

    /**
     * Holds the view lookups for one track_list_item row so binding does not search the layout
     * each time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView desc;
        private ImageView imageView, ivHeart;
        private LinearLayout llgotoActivity;
        private ProgressBar pbShow;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.text1);
            desc = (TextView) view.findViewById(R.id.text2);
            imageView = (ImageView) view.findViewById(R.id.img);
            ivHeart = (ImageView) view.findViewById(R.id.ivHeart);
            llgotoActivity = (LinearLayout) view.findViewById(R.id.llgotoActivity);
            pbShow = (ProgressBar) view.findViewById(R.id.pbShow);
        }
    }
}

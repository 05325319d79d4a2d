/*
 * Lists the exercises entered into a circuit, each row showing the exercise name and a one-line
 * summary. getView recycles rows through a ViewHolder, hides the detail button on each new row,
 * and takes the summary text from getExeDetails. getExeDetails formats that text by the exercise's
 * type: running, cardio, bodyweight (split by flag) and strength. The adapter only displays rows
 * and sets no click handling.
 */
package com.dortavel.Track.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EnterCircuitAdapter extends BaseAdapter {
    Activity activity;
    /**
     * The initial empty list is replaced by the constructor's raw List, kept by reference; its
     * elements are read as Exercise.
     */
    List<Exercise> items = new ArrayList<Exercise>();

    public EnterCircuitAdapter(Activity activity, List items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on every call, even when the row is recycled and needs no
        // inflation.
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The fresh holder is used only for a new row; for a recycled row it is replaced by the
        // holder stored as the tag.
        ViewHolder holder = new EnterCircuitAdapter.ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.track_list_item_enter_circuit, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.exercise11);
            holder.detailsText = (TextView) convertView.findViewById(R.id.tvDetails);
            holder.detailButton = (Button) convertView.findViewById(R.id.buttonDetailSt);
            // The button is hidden once, at inflation. Nothing here shows it again, so recycled
            // rows keep it hidden.
            holder.detailButton.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Exercise e = items.get(position);

        holder.nameText.setText(items.get(position).getExercise_name());
        holder.detailsText.setText(getExeDetails(e));

        return convertView;
    }

    /**
     * The type is matched case-insensitively. An unknown type, or bodyweight with a flag other
     * than "0" or "1", returns null, which leaves the details text empty.
     */
    private String getExeDetails(final Exercise exercise) {
        String exerciseDetails = null;
        try {
            if (exercise.getType().equalsIgnoreCase("running")) {
                // Running rows read like "<time>, <speed> km/hr, <distance> km". The time, speed
                // and distance pieces are formatted by the CommonUtils helpers.
                exerciseDetails = CommonUtils.getTimeInM(exercise.getDuration())
                        + ", "
                        + CommonUtils.getRoundOfValue(exercise.getSpeed())
                        + " km/hr, "
                        + CommonUtils.getRoundOfValueUptoTwo(exercise
                        .getDistance()) + " km";
            } else if (exercise.getType().equalsIgnoreCase("cardio")) {
                exerciseDetails = CommonUtils
                        .getTimeInM(exercise.getDuration())
                        + ", "
                        + CommonUtils.getIntensity(exercise.getIntensity());

            } else if (exercise.getType().equalsIgnoreCase("bodyweight")) {
                // Flag "0" is the reps form, for example "3 sets, 12 reps". Flag "1" is the timed
                // form: sets plus an hours-minutes-seconds duration.
                if (exercise.getFlag().equalsIgnoreCase("0")) {
                    exerciseDetails = exercise.getSets() + " sets, "
                            + exercise.getReps() + " reps";
                } else if (exercise.getFlag().equalsIgnoreCase("1")) {
                    exerciseDetails = exercise.getSets()
                            + " sets, "
                            + CommonUtils.getTimeInHMS(exercise
                            .getDuration());
                }
            } else if (exercise.getType().equalsIgnoreCase("strength")) {
                // For example, 4 sets, 10 reps and 60 as the highest weight moved give "4 sets, 10
                // reps, 60 kg avg weight".
                exerciseDetails = exercise.getSets() + " sets, "
                        + exercise.getReps() + " reps, "
                        + exercise.getHighest_weight_moved()
                        + " kg avg weight";

            }
        } catch (Exception e) {
            // Each branch assigns only after its whole string is built. So any exception, such as
            // a null type or flag, leaves exerciseDetails null, and null is returned.
            e.printStackTrace();
        }
        return exerciseDetails;

    }

    public class ViewHolder {
        TextView nameText;
        TextView detailsText;
        Button detailButton;

    }
}

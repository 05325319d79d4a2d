/*
 * Lists one day's logged exercise and circuit entries, with calories, a category label, a name and
 * a details line on each row; circuit rows also get a nested list of their exercises. The edit
 * icon opens an options dialog. Edit fetches more data from the server and then opens the matching
 * entry screen with a Bundle. Remove stores an endpoint in removeUrl and calls removeItem, which
 * on success drops the row and asks the owner to reload that date. The owner is either an
 * ExerciseTrackDialouge or a TodayFragment, and each constructor sets exactly one of them.
 */
package com.dortavel.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.ExerciseTrackDialouge;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.InnerItemAdapter2;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Exercise.EnterCircuitNew;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.TodayFragment;
import com.dortavel.Track.Activities.Exercise.RunningActivity;
import com.dortavel.Track.Activities.Exercise.StrengthExercise;
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;
import com.dortavel.parser.NewData;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class ExcerciseAdapter3 extends RecyclerView.Adapter<ExcerciseAdapter3.ViewHolder> {

    /**
     * Owner set by the first constructor; when it is used, todayFragment stays null.
     */
    ExerciseTrackDialouge trackDialog;
    TodayFragment todayFragment;
    Context context;
    List<NewData> items;
    /**
     * Shared by the click handlers and removeItem: it must be assigned right before each
     * removeItem call, because removeItem reads it when it runs.
     */
    String removeUrl = null;

    /**
     * Leaves todayFragment null, and removeItem takes that to mean it must reload through
     * trackDialog.
     */
    public ExcerciseAdapter3(Context context, List<NewData> items, ExerciseTrackDialouge trackDialog) {
        this.context = context;
        this.items = items;
        this.trackDialog = trackDialog;
    }

    /**
     * Leaves trackDialog null, so reloads go through todayFragment.
     */
    public ExcerciseAdapter3(Context context, List<NewData> items, TodayFragment todayFragment) {
        this.context = context;
        this.items = items;
        this.todayFragment = todayFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.excercise_item_layout3, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final NewData item = items.get(position);

        holder.calCount.setText(CommonUtils.getRoundOfValue(item.calories));
        holder.exeType.setText(getExeType(item));
        // The full-details view is hidden on every bind, although a click listener is still
        // attached to it below.
        holder.tvDetailsFull.setVisibility(View.GONE);

        // Only "circuit" and "exercise" types fill the name and details. Any other type leaves
        // whatever the recycled row showed before.
        if (item.type.equalsIgnoreCase("circuit")) {
            holder.circOrExe.setText(item.name);
            holder.exerciseName.setText("");
            // Details read as the total duration formatted by getTimeInHMS, followed by for
            // example ", 3 rounds" when rounds is "3".
            holder.details.setText(CommonUtils.getTimeInHMS(item.total_duration) + ", "
                    + item.rounds + " rounds");
            holder.innerItemList.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind from the circuit's exercises, name and
            // id. The layout manager for the nested list was set once in ViewHolder.
            InnerItemAdapter2 adapter2 = new InnerItemAdapter2(context, item.exercises, false, item.name, item.circuit_id);
            holder.innerItemList.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();
        } else if (item.type.equalsIgnoreCase("exercise")) {
            holder.innerItemList.setVisibility(View.GONE);
            holder.circOrExe.setText(item.exercise.name);
            holder.exerciseName.setText("");
            // The details text is built from the exercise, and the holder is passed along with it.
            holder.details.setText(CommonUtils.getExeDetails(item.exercise, holder));

        }

        // Directly added entries get OPTIONS2, where index 0 removes the entry. Other entries get
        // OPTIONS, where index 0 edits and any other index removes.
        if (item.direct_add) {
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showAlertDialog(context, AppConstants.OPTIONS2, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder builder, int which) {
                            //for remove
                            if (which == 0) {
                                // The endpoint depends on the entry type and ends with entry_id.
                                // An entry of any other type is not removed.
                                if (item.type.equalsIgnoreCase("circuit")) {
                                    removeUrl = RequestURL.CIRCUIT_REMOVE + item.entry_id;
                                    removeItem(item);
                                } else if (item.type.equalsIgnoreCase("exercise")) {
                                    removeUrl = RequestURL.EXERCISE_REMOVE + item.entry_id;
                                    removeItem(item);
                                }
                            }
                        }
                    });


                }
            });

        } else {
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder builder, int which) {
                            // first option edits, the other removes
                            if (which == 0) {
                                sendEditData(item);
                            } else {
                                if (item.type.equalsIgnoreCase("circuit")) {
                                    removeUrl = RequestURL.CIRCUIT_REMOVE + item.entry_id;
                                    removeItem(item);
                                } else if (item.type.equalsIgnoreCase("exercise")) {
                                    removeUrl = RequestURL.EXERCISE_REMOVE + item.entry_id;
                                    removeItem(item);
                                }
                            }
                        }
                    });


                }
            });
        }

        // Opens the strength-details dialog with the entry id and the nested exercise's name,
        // sets, reps and highest weight.
        holder.tvDetailsFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showDialogDetailsCkt(context, RequestURL.DETAILS_STRENGTH_EXE, item.entry_id, item.exercise.name,
                        item.exercise.sets, item.exercise.reps, item.exercise.highest_weight_moved);
            }
        });
    }


    /**
     * The bundle is filled inside asynchronous callbacks, so the target screen is started only
     * after the server call returns. Circuits first load the circuit data and open
     * EnterCircuitNew. Exercises first check whether they are a favourite, and the exercise type
     * then picks the screen.
     */
    private void sendEditData(NewData item) {
        final Bundle bundle = new Bundle();

        if (item.type.equalsIgnoreCase("circuit")) {
            CommonUtils.getCircuitData(context, item.circuit_id, new CommonResponseParser() {
                @Override
                public void commonResponseParseer(ResponseParser responseParser) {
                    Intent intent = new Intent(context, EnterCircuitNew.class);
                    bundle.putString("activity", "TodayFrag");
                    bundle.putString("rounds", item.rounds);
                    bundle.putString("duration", item.total_duration);
                    bundle.putString("date", item.entry_date);
                    // The whole parsed circuit response is passed on as a Serializable extra.
                    bundle.putSerializable("parser", responseParser);
                    bundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                    bundle.putString("entry_id", item.entry_id);

                    intent.putExtras(bundle);
                    // The "direct" preference is saved before the screen starts, so the target
                    // screen can read it.
                    CommonUtils.savePreferencesString(context, "direct", "direct");

                    context.startActivity(intent);
                }
            });
        } else if (item.type.equalsIgnoreCase("exercise")) {
            CommonUtils.checkIsFav(context, RequestURL.CHECK_IS_FAV + "exercise" + "/" + item.exercise.id, new CommonApiCalled() {
                @Override
                public void commonApiCalled(String responseBody) {
                    // The favourite flag is normalised: a body of "0" gives "0", and any other
                    // body gives "1".
                    String isFav = responseBody.equalsIgnoreCase("0") ? "0" : "1";
                    Intent intent;
                    if (item.exercise.type.equalsIgnoreCase("running")) {
                        intent = new Intent(context, RunningActivity.class);


                        bundle.putString("isFAv", isFav);
                        bundle.putString("distance", item.exercise.distance);
                        // Only the second colon-separated field is kept, so "00:25:00" becomes
                        // "25". A duration without a colon throws ArrayIndexOutOfBoundsException
                        // here.
                        bundle.putString("duration", item.exercise.duration.split(":")[1]);
                        bundle.putString("speed", item.exercise.speed);
                        bundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                        bundle.putString("fromWhere", "TodayFrag");
                    } else if (item.exercise.type.equalsIgnoreCase("strength")) {
                        intent = new Intent(context, StrengthExercise.class);
                        bundle.putString("isFAv", isFav);
                        bundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                        bundle.putString("activity", "TodayFrag");

                    } else {
                        // Used for every exercise type other than running and strength, bodyweight
                        // and cardio among them.
                        intent = new Intent(context, ExerciseDiscriptionActivity.class);
                        bundle.putString("fromWhere", "TodayFrag");
                        bundle.putString("type", item.exercise.type);
                        if (item.exercise.type.equalsIgnoreCase("Bodyweight")) {
                            bundle.putString("flag", item.exercise.flag);
                            bundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                            bundle.putString("isFAv", isFav);
                            // A flag of "0" means a reps-based bodyweight exercise. Any other flag
                            // sends the duration instead of the reps.
                            if (item.exercise.flag.equalsIgnoreCase("0")) {
                                bundle.putString("sets", item.exercise.sets);
                                bundle.putString("reps", item.exercise.reps);
                            } else {
                                bundle.putString("sets", item.exercise.sets);
                                bundle.putString("duration", item.exercise.duration);
                            }
                        } else {
                            bundle.putString("isFAv", isFav);
                            bundle.putString("intensity", item.exercise.intensity);
                            bundle.putString("duration", item.exercise.duration);
                        }
                    }
                    // These keys are added for every exercise type. "cal" is written again with
                    // the same rounded value that some branches already put in.
                    bundle.putString("exercise_id", item.exercise.id);
                    bundle.putString("exercise_name", item.exercise.name);
                    bundle.putString("entry_id", item.entry_id);
                    bundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                    bundle.putString("entryDate", item.entry_date);
                    CommonUtils.savePreferencesString(context, "direct", "direct");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        }

    }


    /**
     * Calls the endpoint in removeUrl. A body of "0" counts as success: that entry's row is
     * dropped, the owner reloads that entry's date and the whole list is redrawn. Any
     * other body leaves the list unchanged.
     */
    private void removeItem(final NewData item) {

        CommonUtils.Remove(context, removeUrl, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String responseBody) {

                if (responseBody.equalsIgnoreCase("0")) {
                    // The row is dropped from the shared list before the owner reloads, and the
                    // whole list is redrawn afterwards.
                    items.remove(item);
                    // A null todayFragment means the adapter was built with the dialog
                    // constructor.
                    if (todayFragment == null)
                        trackDialog.callApi(item.entry_date);
                    else
                        todayFragment.callApi(item.entry_date);
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Maps an entry to a label. A circuit gives "Aerobic, Strength". An exercise gives "Strength"
     * for strength or bodyweight, and "Aerobic" for cardio or running. Anything else gives "".
     */
    private String getExeType(NewData history) {

        String type = null;
        try {
            // The label is set to "" before any call that can throw, so an exception such as a
            // null type returns "" rather than null.
            type = "";
            if (history.type.equalsIgnoreCase("circuit")) {
                type = "Aerobic, Strength";
            } else {
                if (history.type.equalsIgnoreCase("exercise")) {
                    if (history.exercise.type.equalsIgnoreCase("strength")
                            || history.exercise.type.equalsIgnoreCase("bodyweight")) {
                        type = "Strength";
                    } else if (history.exercise.type.equalsIgnoreCase("cardio")
                            || history.exercise.type.equalsIgnoreCase("running")) {
                        type = "Aerobic";
                    }
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
        return type;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * An inner class, so it can use the adapter's context when it builds the nested list's layout
     * manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDetailsFull;
        TextView calCount, circOrExe, exeType, exerciseName, details;
        ImageView editIcon;
        RecyclerView innerItemList;

        public ViewHolder(View v) {
            super(v);
            circOrExe = v.findViewById(R.id.tvCircOrExe);
            exerciseName = v.findViewById(R.id.tvExerciseName);
            calCount = v.findViewById(R.id.tvCalCount);
            details = v.findViewById(R.id.tvDetails);
            exeType = v.findViewById(R.id.tvExeType);
            editIcon = v.findViewById(R.id.ivEdit);
            tvDetailsFull = v.findViewById(R.id.tvDetailsFull);

            innerItemList = v.findViewById(R.id.innerItemRLV);
            // A vertical layout manager is attached once per holder. Only the nested adapter is
            // replaced on each bind.
            innerItemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                    false));
        }
    }

}

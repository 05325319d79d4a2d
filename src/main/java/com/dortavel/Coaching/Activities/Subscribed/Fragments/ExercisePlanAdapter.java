/*
 * Shows each planned exercise or circuit entry as a RecyclerView row and connects that row's
 * actions to dialogs, the network helpers in CommonUtils, and other screens. onBindViewHolder
 * reads one ExercisePlanData, takes the header text from result_type and one of four input panels
 * from type, then attaches listeners that capture that plan and holder. A favorite tap calls the
 * server and writes the returned id back into the plan, so later binds show the new state. Edit,
 * delete and checkbox events go out through the listener interfaces passed to the constructor. The
 * count field is shared by every strength row: dataUpdateFunction raises it and rebinds those
 * rows, and each one then builds a fresh NewStrengthData with the new value.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.CircuitsInstructionVideoActivity;
import com.dortavel.Track.Activities.Exercise.EnterCircuitNew;
import com.dortavel.Track.Activities.Exercise.RunningActivity;
import com.dortavel.Track.Activities.Exercise.RunningLogActivity;
import com.dortavel.Track.Activities.Exercise.StrengthExercise;
import com.dortavel.Track.Activities.Exercise.StrengthLogExercise;
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.Track.Activities.water.ExerciseLogActivity;
import com.dortavel.parser.ExercisePlanData;
import com.dortavel.parser.MultiTrackSelect;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListener2;
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.MyTimePickerDialog2;
import com.dortavel.utils.TimePicker2;
import com.dortavel.webservices.AppConstants;

import java.util.Calendar;
import java.util.List;

/**
 * Holds the caller's plans list by reference, so getItemCount and every bind read whatever that
 * list contains at that moment; after changing the list, the caller has to notify the adapter for
 * rows to update.
 */
public class ExercisePlanAdapter extends RecyclerView.Adapter<ExercisePlanAdapter.ViewHolder> {

    private List<MultiTrackSelect> multiTrackSelects;
    private String isMulti;
    private List<ExercisePlanData> plans;
    private AdapterClickListener2 adapterClickListener;

    /**
     * Holds the last inner adapter built; each circuit bind replaces it, so it only refers to the
     * most recently bound circuit row.
     */
    private InnerItemAdapter innerItemAdapter;
    private Context mContext;
    private AdapterClickListner3 adapterClickListner3;
    /**
     * Follows the same pattern for strength rows: each strength bind overwrites it.
     */
    NewStrengthData strengthAdapter;
    /**
     * Starts at 1 and only grows, through dataUpdateFunction; every NewStrengthData created in
     * onBindViewHolder receives its current value.
     */
    private int count = 1;
    private int dayTiming;
    private AdapterClickListner10 adapterClickListner10;
    /**
     * Chosen again on every details tap from the t_vld preference, so no choice carries over from
     * one tap to the next.
     */
    String detailsUrl;
    private String isEditSel;
    String removeUrl;
    private String TAG;

    /**
     * Keeps every argument as given, with no copies. Binding calls adapterClickListner10 from each
     * row's checkbox and adapterClickListener from the edit menu, so both have to be non-null
     * before rows are shown.
     */
    public ExercisePlanAdapter(Context mContext, List<ExercisePlanData> plans, int dayTiming, AdapterClickListener2 adapterClickListener, List<MultiTrackSelect> multiTrackSelects, AdapterClickListner10 adapterClickListner10, String isMulti, AdapterClickListner3 adapterClickListner3, String isEditSel) {
        this.mContext = mContext;
        this.plans = plans;
        this.dayTiming = dayTiming;
        this.adapterClickListener = adapterClickListener;
        this.multiTrackSelects = multiTrackSelects;
        this.adapterClickListner10 = adapterClickListner10;
        this.isMulti = isMulti;
        this.adapterClickListner3 = adapterClickListner3;
        this.isEditSel = isEditSel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_plan_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so visibility set for an earlier row is reset here before this
        // plan's values are applied.
        holder.llMainLayout.setVisibility(View.VISIBLE);
        holder.llBottomC.setVisibility(View.GONE);
        ExercisePlanData plan = plans.get(position);
        // Clearing the tick on every bind stops a recycled row from showing another entry as
        // selected. The new listener is attached only after the reset, so the reset itself is not
        // reported for this plan.
        holder.cbItemE.setChecked(false);
        holder.cbItemE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Sends the entry id, the new checked state and result_type, which lets the
                // listener tell circuit entries from single exercises.
                adapterClickListner10.actionPerform(plan.id, isChecked, plan.result_type);
            }
        });

        holder.tvCalCount.setText(CommonUtils.getRoundOfValue(plan.calories));
        holder.tvExeType.setText(getExeType(plan));

        holder.tvDetailsFull.setVisibility(View.GONE);
        // result_type picks the header. A circuit shows its total time and rounds (rounds "3"
        // gives text ending in ", 3 rounds") plus a nested list of its exercises. A single
        // exercise hides that list and lets CommonUtils build the detail line. result_type must be
        // non-null, since equalsIgnoreCase is called on it.
        if (plan.result_type.equalsIgnoreCase("circuit")) {

            holder.tvExerciseName.setText(plan.name);
            holder.tvDetails.setText(CommonUtils.getTimeInHMS(plan.total_duration) + ", " + plan.rounds + " rounds");
            holder.innerItemRLV.setVisibility(View.VISIBLE);
            // A new inner adapter is made on every bind, over this circuit's exercises, and
            // carries the circuit name and id for its own rows.
            innerItemAdapter = new InnerItemAdapter(mContext, plans.get(position).exercises, plan.name, plan.circuit_id);
            holder.innerItemRLV.setAdapter(innerItemAdapter);
            innerItemAdapter.notifyDataSetChanged();
        } else if (plan.result_type.equalsIgnoreCase("exercise")) {
            holder.innerItemRLV.setVisibility(View.GONE);
            holder.tvExerciseName.setText(plan.name);
            holder.tvDetails.setText(CommonUtils.getExeDetails2( plan,holder));
        }

        // Only the value "1", in any case, shows a filled heart; "0" and every other value show an
        // empty one.
        if (plan.is_favorite.equalsIgnoreCase("1")) {
            holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
        } else {
            holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }

        // type picks which of the four input panels is visible. Each branch hides the other three,
        // so a recycled holder keeps no panel from its previous row.
        if (plan.type.equalsIgnoreCase("Bodyweight")) {
            holder.llBodyWeightPlank.setVisibility(View.VISIBLE);
            holder.llRunningHolder.setVisibility(View.GONE);
            holder.llStrength.setVisibility(View.GONE);
            holder.llCardio.setVisibility(View.GONE);

            // flag "0" marks a reps-based bodyweight entry: the second field holds reps and can be
            // typed into. Any other flag means a timed entry: the field shows minutes and seconds
            // and opens a picker instead.
            if (plan.flag.equalsIgnoreCase("0")) {
                holder.repsEditText.setText(plan.sets);
                holder.selectDuration_et.setText(plan.reps);
                // A holder last bound to a timed row left this field as the picker; reps are typed.
                holder.selectDuration_et.setFocusableInTouchMode(true);
                holder.selectDuration_et.setOnClickListener(null);
                holder.tv_totalreps.setText("Total reps");
            } else {
                holder.repsEditText.setText(plan.sets);
                // duration is split on ":" and parts 1 and 2 are read, so it needs at least two
                // colons. For example, "00:05:30" shows "05 min 30 sec" here and "05" in
                // duration_et. A value with fewer colons throws ArrayIndexOutOfBoundsException
                // during the bind.
                String[] str = plan.duration.split(":");
                holder.duration_et.setText(str[1]);
                holder.selectDuration_et.setText(str[1] + " min " + str[2] + " sec");
                // Not focusable, so a tap reaches the click listener and opens the picker rather
                // than the keyboard.
                holder.selectDuration_et.setFocusable(false);
                holder.selectDuration_et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPicker(holder.selectDuration_et, position);
                    }
                });
                holder.tv_totalreps.setText("Total duration");
            }
        } else if (plan.type.equalsIgnoreCase("running")) {

            holder.llBodyWeightPlank.setVisibility(View.GONE);
            holder.llStrength.setVisibility(View.GONE);
            holder.llCardio.setVisibility(View.GONE);
            holder.llRunningHolder.setVisibility(View.VISIBLE);
            holder.speed_et.setText(plan.speed);
            // Only part 1 is read, so duration needs at least one colon; "00:20:00" displays "20".
            String[] str = plan.duration.split(":");
            holder.duration_et.setText(str[1]);
            holder.distance_et.setText(plan.distance);
        } else if (plan.type.equalsIgnoreCase("strength")) {

            holder.llBodyWeightPlank.setVisibility(View.GONE);
            holder.llStrength.setVisibility(View.VISIBLE);
            holder.llRunningHolder.setVisibility(View.GONE);
            holder.llCardio.setVisibility(View.GONE);

            // Each strength bind builds its own NewStrengthData with the current count. Raising
            // count alone changes nothing until the row is rebound, and dataUpdateFunction is what
            // triggers that rebind.
            strengthAdapter = new NewStrengthData(mContext, count, adapterClickListner3);
            holder.rlvStrengthItem.setAdapter(strengthAdapter);

        } else if (plan.type.equalsIgnoreCase("cardio")) {

            holder.llBodyWeightPlank.setVisibility(View.GONE);
            holder.llRunningHolder.setVisibility(View.GONE);
            holder.llStrength.setVisibility(View.GONE);
            holder.llCardio.setVisibility(View.VISIBLE);
            // Intensity is picked from a dialog rather than typed, so the field takes clicks but
            // not focus.
            holder.etIntencity.setFocusable(false);
            // The stored value is numeric; calculateIntensity turns it into the label shown.
            holder.etIntencity.setText(calculateIntensity(plan.intensity));
            String[] str = plan.duration.split(":");
            // Only the minutes part is shown, with the same at-least-one-colon rule as the running
            // branch.
            holder.et_selectDuration.setText(str[1]);

            holder.etIntencity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showIntensityDialog(holder.etIntencity);
                }
            });
        }


        holder.tvAddStrItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // While the request runs, the heart is swapped for a spinner and the callback swaps them
        // back, so the heart cannot be tapped again until the server answers.
        holder.ivIsFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.pbHeart.setVisibility(View.VISIBLE);
                holder.ivIsFav.setVisibility(View.GONE);
                // The plan's current state decides the call: "0" adds a favorite and any other
                // value removes one. Exercises are identified by exercise_id and circuits by
                // circuit_id.
                if (plan.is_favorite.equalsIgnoreCase("0")) {
                    if (plan.result_type.equalsIgnoreCase("exercise")) {
                        CommonUtils.favoriteExer(mContext, plan.exercise_id, "exercise", new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String fav_id) {
                                holder.pbHeart.setVisibility(View.GONE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                                // The returned id is stored on the plan itself, so the next tap
                                // and any later bind of this row see the new state.
                                plan.setIs_favorite(fav_id);
                                CommonUtils.setImageForFavorite(fav_id, holder.ivIsFav);
                            }
                        });
                    } else if (plan.result_type.equalsIgnoreCase("circuit")) {
                        CommonUtils.favoriteExer(mContext, plan.circuit_id, "circuit", new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String fav_id) {
                                holder.pbHeart.setVisibility(View.GONE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                                plan.setIs_favorite(fav_id);
                                CommonUtils.setImageForFavorite(fav_id, holder.ivIsFav);
                            }
                        });
                    }

                } else {
                    if (plan.result_type.equalsIgnoreCase("exercise")) {
                        // The remove URL is EXERCISE_UNFAV followed by the item kind, its id and
                        // the userSelected preference. For example, exercise_id 12 with preference
                        // 5 appends "exercise/12/5".
                        CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "exercise/" + plan.exercise_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String fav_id) {
                                holder.pbHeart.setVisibility(View.GONE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                                // A reply of "0" means the favorite is gone, and the heart is
                                // emptied. Any other reply is kept as the new favorite id, and the
                                // heart stays filled.
                                if (fav_id.equalsIgnoreCase("0")) {
                                    plan.setIs_favorite(fav_id);
                                    holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                } else {
                                    plan.setIs_favorite(fav_id);
                                    holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                }

                            }
                        });
                    } else if (plan.result_type.equalsIgnoreCase("circuit")) {
                        CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "circuit/" + plan.circuit_id + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String fav_id) {
                                holder.pbHeart.setVisibility(View.GONE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                                if (fav_id.equalsIgnoreCase("0")) {
                                    holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);

                                    plan.setIs_favorite(fav_id);
                                } else {
                                    holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                    plan.setIs_favorite(fav_id);
                                }

                            }
                        });
                    }
                }
            }
        });

        // Only coaches see the edit icon. INVISIBLE rather than GONE keeps its space, so the row
        // layout does not shift between coach and non-coach users.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
            holder.ivEdit.setVisibility(View.VISIBLE);
        else holder.ivEdit.setVisibility(View.INVISIBLE);


        holder.ivEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ProgressDialog dialog = new ProgressDialog(mContext);
                dialog.setMessage("Its loading....");
                dialog.show();
                // Option index 0 opens the matching edit screen for this entry, and index 1 hands
                // deletion to the listener. onClickEdit runs before any edit screen opens.
                CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder dialog, int id) {
                        if (id == 0) {

                            adapterClickListener.onClickEdit(position);

                            Intent intent;
                            Bundle bundle = new Bundle();

                            if (plan.result_type.equalsIgnoreCase("circuit")) {

                                // Circuit data is fetched first. The edit screen starts only in
                                // the callback, with the parsed response in its extras, and the
                                // outer bundle is filled there too, after the fetch returns.
                                CommonUtils.getCircuitData(mContext, plan.circuit_id, new CommonResponseParser() {
                                    @Override
                                    public void commonResponseParseer(ResponseParser responseParser) {
                                        Intent intent = new Intent(mContext, EnterCircuitNew.class);
                                        bundle.putString("activity", "TodayFrag");
                                        bundle.putString("rounds", plan.rounds);
                                        bundle.putString("duration", plan.total_duration);
                                        bundle.putSerializable("parser", responseParser);
                                        bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                                        bundle.putString("entry_id", plan.id);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);

                                    }
                                });


                            } else if (plan.result_type.equalsIgnoreCase("exercise")) {
                                // For single exercises, the edit screen depends on type: running
                                // and strength have their own screens, and every other type,
                                // including Bodyweight and cardio, uses
                                // ExerciseDiscriptionActivity.
                                String fav = plan.is_favorite;
                                if (plan.type.equalsIgnoreCase("running")) {
                                    intent = new Intent(mContext, RunningActivity.class);
                                    bundle.putString("isFAv", fav);
                                    bundle.putString("distance", plan.distance);
                                    // Running gets only the minutes part of duration, while the
                                    // ExerciseDiscriptionActivity branch below passes the whole
                                    // string.
                                    String[] str = plan.duration.split(":");
                                    bundle.putString("duration", str[1]);
                                    bundle.putString("speed", plan.speed);
                                    bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                                    bundle.putString("fromWhere", "TodayFrag");
                                } else if (plan.type.equalsIgnoreCase("strength")) {
                                    intent = new Intent(mContext, StrengthExercise.class);
                                    bundle.putString("isFAv", fav);
                                    bundle.putString("activity", "FromPLan");
                                    bundle.putString("entry_id", plan.id);
                                    bundle.putBoolean("isEdit", true);
                                    bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                                } else {
                                    intent = new Intent(mContext, ExerciseDiscriptionActivity.class);
                                    bundle.putString("fromWhere", "TodayFrag");
                                    bundle.putString("type", plan.type);
                                    if (plan.type.equalsIgnoreCase("Bodyweight")) {
                                        bundle.putString("flag", plan.flag);
                                        bundle.putString("isFAv", fav);
                                        // Reps-based bodyweight entries (flag "0") send sets and
                                        // reps; timed ones send sets and the full duration.
                                        if (plan.flag.equalsIgnoreCase("0")) {
                                            bundle.putString("sets", plan.sets);
                                            bundle.putString("reps", plan.reps);
                                        } else {
                                            bundle.putString("sets", plan.sets);
                                            bundle.putString("duration", plan.duration);
                                        }
                                    } else {
                                        bundle.putString("isFAv", fav);
                                        bundle.putString("intensity", plan.intensity);
                                        bundle.putString("duration", plan.duration);
                                    }
                                }
                                // Extras shared by all exercise types are added after the branch.
                                // "cal" is written again with the same rounded value, replacing
                                // the copy some branches put earlier.
                                bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                                bundle.putString("exercise_id", plan.exercise_id);
                                bundle.putString("exercise_name", plan.name);
                                bundle.putString("entry_id", plan.id);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }

                        } else if (id == 1) {
                            // Deletion is left to the listener, which identifies the row by the
                            // adapter position captured at bind time.
                            adapterClickListener.onClickDelete(position);
                        }
                    }
                });

                dialog.dismiss();
            }
        });

        holder.tvDetailsFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A t_vld preference of "1" selects the TEMP details endpoint; any other value
                // uses the regular one.
                if (CommonUtils.getPreferencesString(mContext, "t_vld").equalsIgnoreCase("1")) {
                    detailsUrl = RequestURL.DETAILS_STRENGTH_PLAN_EXE_TEMP;
                } else {
                    detailsUrl = RequestURL.DETAILS_STRENGTH_PLAN_EXE;
                }

                CommonUtils.printApiLog(mContext,detailsUrl);


                // The dialog receives the entry id with the row's name, sets, reps and highest
                // weight moved. These come from the plan as bound, not from any fields the user
                // has edited in the row.
                CommonUtils.showDialogDetailsCkt(mContext, detailsUrl, plan.id, plan.name, plan.sets, plan.reps, plan.highest_weight_moved);
            }
        });

        // showinstructions "0" and "1" show the play icon and "2" hides it; any other value leaves
        // the icon as this holder's earlier binding set it.
        if (plan.showinstructions.equalsIgnoreCase("0")) {
            holder.ivPlayPlanVideo.setVisibility(View.VISIBLE);
        } else if (plan.showinstructions.equalsIgnoreCase("1")) {
            holder.ivPlayPlanVideo.setVisibility(View.VISIBLE);
        } else if (plan.showinstructions.equalsIgnoreCase("2")) {
            holder.ivPlayPlanVideo.setVisibility(View.GONE);
        }

        holder.ivPlayPlanVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exercises fetch their data first and open InstructionNewActivity2 from the
                // callback. The video link is passed on, and saved to the v_u_n preference, only
                // when the response has one.
                if (plan.result_type.equalsIgnoreCase("exercise")) {

                    CommonUtils.getExerciseData(mContext, plan.exercise_id, new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(mContext, InstructionNewActivity2.class);
                            bundle.putString("e_id", responseParser.exercises.exercise_id);
                            bundle.putString("fromWhere", "no");
                            bundle.putString("e_name", responseParser.exercises.exercise_name);
                            bundle.putString("e_ben", responseParser.exercises.exercise_benefits);
                            bundle.putString("video_thumb", responseParser.exercises.video_thumb);
                            if (responseParser.exercises.video_link != null) {
                                bundle.putString("videolink", responseParser.exercises.video_link);
                                CommonUtils.savePreferencesString(mContext, "v_u_n", responseParser.exercises.video_link);
                            }
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);

                        }
                    });

                } else {
                    // Circuits open the circuit video screen directly, starting at the circuit's
                    // first exercise, so plan.exercises must hold at least one item or get(0)
                    // throws.
                    Intent intent = new Intent(mContext, CircuitsInstructionVideoActivity.class);
                    intent.putExtra("circuit", plan.name);
                    intent.putExtra("c_id", plan.circuit_id);
                    intent.putExtra("fromWhere", "cvid");
                    intent.putExtra("e_id", plan.exercises.get(0).id);
                    intent.putExtra("e_name", plan.exercises.get(0).name);
                    mContext.startActivity(intent);
                }
            }
        });


        // Only single exercises open a log screen; a tap on a circuit row does nothing.
        holder.tvTrackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (plan.result_type.equalsIgnoreCase("exercise")) {
                    Intent intent;
                    Bundle bundle = new Bundle();
                    // The log screen follows the same type split as the edit menu: running and
                    // strength have their own screens, and all other types use
                    // ExerciseLogActivity.
                    if (plan.type.equalsIgnoreCase("running")) {
                        intent = new Intent(mContext, RunningLogActivity.class);
                        bundle.putString("isFAv", plan.is_favorite);
                        bundle.putString("distance", plan.distance);
                        String[] str = plan.duration.split(":");
                        bundle.putString("duration", str[1]);
                        bundle.putString("speed", plan.speed);
                        bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                        bundle.putString("fromWhere", "TodayFrag");
                    } else if (plan.type.equalsIgnoreCase("strength")) {
                        intent = new Intent(mContext, StrengthLogExercise.class);
                        bundle.putString("isFAv", plan.is_favorite);
                        bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                        bundle.putString("activity", "TodayFrag");
                    } else {
                        intent = new Intent(mContext, ExerciseLogActivity.class);
                        bundle.putString("fromWhere", "TodayFrag");
                        bundle.putString("type", plan.type);
                        if (plan.type.equalsIgnoreCase("Bodyweight")) {
                            bundle.putString("flag", plan.flag);
                            bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));
                            bundle.putString("isFAv", plan.is_favorite);
                            if (plan.flag.equalsIgnoreCase("0")) {
                                bundle.putString("sets", plan.sets);
                                bundle.putString("reps", plan.reps);
                            } else {
                                bundle.putString("sets", plan.sets);
                                bundle.putString("duration", plan.duration);
                            }
                        } else {
                            bundle.putString("isFAv", plan.is_favorite);
                            bundle.putString("intensity", plan.intensity);
                            bundle.putString("duration", plan.duration);
                        }
                    }
                    bundle.putString("exercise_id", plan.exercise_id);
                    bundle.putString("exercise_name", plan.name);
                    bundle.putString("cal", CommonUtils.getRoundOfValue(plan.calories));

                    CommonUtils.savePreferencesString(mContext, "direct", "direct");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the given field with one of three labels. The dialog closes on the back key but not on
     * an outside tap, so leaving the field unchanged takes a deliberate back press.
     */
    private void showIntensityDialog(EditText etIntencity) {
        Dialog dialog = CommonUtils.getDialog(mContext, R.layout.intensity_dialog, true);
        TextView tvLow = dialog.findViewById(R.id.tvLowIN);
        TextView tvModerate = dialog.findViewById(R.id.tvModIn);
        TextView tvHigh = dialog.findViewById(R.id.tvHighIN);
        tvHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIntencity.setText("High");
                dialog.dismiss();
            }
        });

        tvModerate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIntencity.setText("Moderate");
                dialog.dismiss();
            }
        });

        tvLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIntencity.setText("Low");
                dialog.dismiss();

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Maps the stored number to a label: 1 gives "Low", 2 gives "Moderate", and every other parsed
     * value, such as 0 or 3, gives "High".
     */
    private String calculateIntensity(String intensity) {
        if (CommonUtils.parseInt(intensity) == 1)
            return "Low";
        else if (CommonUtils.parseInt(intensity) == 2)
            return "Moderate";
        else return "High";

    }

    /**
     * Opens a minutes-and-seconds picker that starts at 0 minutes and the current clock second. It
     * writes the choice back as zero-padded text; for example, minute 5 and second 7 give "05 min
     * 07 sec". The selected hour is not used.
     */
    private void openPicker(final EditText timeInput, final int position) {

        Calendar mcurrentTime = Calendar.getInstance();
        int sec = mcurrentTime.get(Calendar.SECOND);

        MyTimePickerDialog2 mTimePicker;
        mTimePicker = new MyTimePickerDialog2(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new MyTimePickerDialog2.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker2 view, int selectedHour, int selectedMinute, int second) {
                String time = String.format("%02d", selectedMinute) + " min " + String.format("%02d", second) + " sec";
                timeInput.setText(time);
            }
        }, 0, 0, sec, true);
        mTimePicker.show();

    }

    /**
     * Asks the server to remove an entry through removeUrl. Only a reply of "0" drops the item at
     * position from the shared list, refreshes every row and closes the progress dialog; any other
     * reply leaves the list and the dialog as they are.
     */
    private void removeItem(final int position, ExercisePlanData plan, final ProgressDialog dialog) {


        CommonUtils.Remove(mContext, removeUrl, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String response) {
                if (response.equalsIgnoreCase("0")) {
                    plans.remove(position);
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * Gives the category label. Circuits get "Aerobic, Strength"; exercises of type strength or
     * bodyweight get "Strength", and cardio or running get "Aerobic"; any other combination gives
     * "". Because type is set to "" before anything can throw, an exception such as a null
     * result_type is printed and "" is returned, never null.
     */
    private String getExeType(ExercisePlanData plan) {
        String type = null;
        try {
            type = "";
            if (plan.result_type.equalsIgnoreCase("circuit")) {
                type = "Aerobic, Strength";
            } else if (plan.result_type.equalsIgnoreCase("exercise")) {
                if (plan.type.equalsIgnoreCase("strength") || plan.type.equalsIgnoreCase("bodyweight")) {
                    type = "Strength";
                } else if (plan.type.equalsIgnoreCase("cardio") || plan.type.equalsIgnoreCase("running")) {
                    type = "Aerobic";
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return type;
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Looks up each child view once per holder, so each bind only sets values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCircOrExe, tv_totalreps, tvExerciseName, tvCalCount, tvDetails, tvExeType;
        private EditText selectDuration_et, repsEditText, et_selectDuration, etIntencity, speed_et, distance_et, duration_et;
        public RecyclerView rlvStrengthItem;
        private RecyclerView innerItemRLV;
        private LinearLayout llBottomC, llCardio, llStrength, llBodyWeightPlank, llRunningHolder,llMainLayout;
        private TextView tvAddStrItem;
        private ImageView ivIsFav,ivPlayPlanVideo,ivEdit;
        public TextView tvDetailsFull;
        private LinearLayoutManager linearLayoutManager;
        private TextView tvTrackItem;
        private ProgressBar pbHeart;
        private CheckBox cbItemE;

        public ViewHolder(View itemView) {
            super(itemView);


            tvCircOrExe = itemView.findViewById(R.id.tvCircOrExe);
            llBottomC = itemView.findViewById(R.id.llBottomC);
            selectDuration_et = itemView.findViewById(R.id.selectDuration_et);
            repsEditText = itemView.findViewById(R.id.repsEditText);
            llCardio = itemView.findViewById(R.id.llCardio);
            et_selectDuration = itemView.findViewById(R.id.et_selectDuration);
            etIntencity = itemView.findViewById(R.id.etIntencity);
            tvAddStrItem = itemView.findViewById(R.id.tvAddStrItem);
            llStrength = itemView.findViewById(R.id.llStrength);
            rlvStrengthItem = itemView.findViewById(R.id.rlvStrengthItem);
            // Each holder gets its own layout manager for each of its two nested lists, because a
            // LayoutManager can be attached to only one RecyclerView.
            rlvStrengthItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            llBodyWeightPlank = itemView.findViewById(R.id.llBodyWeightPlank);
            speed_et = itemView.findViewById(R.id.speed_et);
            distance_et = itemView.findViewById(R.id.distance_et);
            duration_et = itemView.findViewById(R.id.duration_et);
            llRunningHolder = itemView.findViewById(R.id.llRunningHolder);
            tv_totalreps = itemView.findViewById(R.id.tv_totalreps);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);
            tvExerciseName = itemView.findViewById(R.id.tvExerciseName);
            tvCalCount = itemView.findViewById(R.id.tvCalCount);
            tvDetails = itemView.findViewById(R.id.tvDetails);
            tvExeType = itemView.findViewById(R.id.tvExeType);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            ivPlayPlanVideo = itemView.findViewById(R.id.ivPlayPlanVideo);
            ivIsFav = itemView.findViewById(R.id.ivIsFav);
            innerItemRLV = itemView.findViewById(R.id.innerItemRLV);
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            innerItemRLV.setLayoutManager(linearLayoutManager);
            tvDetailsFull = itemView.findViewById(R.id.tvDetailsFull);
            tvTrackItem = itemView.findViewById(R.id.tvTrackItem);
            pbHeart = itemView.findViewById(R.id.pbHeart);
            cbItemE = itemView.findViewById(R.id.cbItemE);

        }
    }

    /**
     * Each call raises the shared count by one and rebinds every strength row, so each gets a
     * fresh NewStrengthData built with the new count in onBindViewHolder.
     */
    public void dataUpdateFunction() {

        count++;
        for (int i = 0; i < plans.size(); i++) {
            // Rows are matched by type in the current plans list, and each matching row is
            // notified at its own index, so rows of other types are not rebound. Every entry's
            // type must be non-null, since equalsIgnoreCase is called on it.
            if (plans.get(i).type.equalsIgnoreCase("strength")) notifyItemChanged(i);
        }
    }

}

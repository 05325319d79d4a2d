/*
 * Shows a list of planned workout entries as RecyclerView rows, where each row is either a circuit
 * or a single exercise. onBindViewHolder uses the entry's result_type and type to choose what the
 * row shows: a section for Bodyweight, running, strength or cardio, and for circuits a nested list
 * of their exercises. It also wires each row's buttons. These toggle favorites through CommonUtils
 * network helpers, offer edit or delete, open instruction videos, and open a logging screen with
 * the entry's values in a Bundle. Checkbox state is kept in multiTrackSelects at the row's index.
 * The number of strength rows is the adapter-wide count, which dataUpdateFunction raises before
 * rebinding the strength entries.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.ExercisePlanActivity;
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
import com.dortavel.adapter.MealsAdapter3;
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

public class ExercisePlanAdapter2 extends RecyclerView.Adapter<ExercisePlanAdapter2.ViewHolder> {
    private String TAG = MealsAdapter3.class.getSimpleName();
    /**
     * Backing list for the rows, kept by reference from the constructor; getItemCount and every
     * bind read it directly, and removeItem removes from it.
     */
    private List<ExercisePlanData> plans;
    private Context mContext;
    String removeUrl = "";
    /**
     * Overwritten on each tap of a row's tvDetailsFull, so it holds whichever endpoint the last
     * tap chose.
     */
    String detailsUrl = "";

    private int dayTiming;
    /**
     * Receives onClickEdit and onClickDelete with the row position when an option is picked from
     * the edit menu.
     */
    private AdapterClickListener2 adapterClickListener;
    /**
     * Per-row selection flags stored as "1" or "0", matched to plans by index; rows beyond its
     * size show unchecked and store nothing.
     */
    private List<MultiTrackSelect> multiTrackSelects;
    /**
     * Notified on every checkbox change with the entry id, the new checked state and the entry's
     * result_type.
     */
    private AdapterClickListner10 adapterClickListner10;
    /**
     * Replaced on every circuit bind, so only the most recently bound circuit's adapter is held
     * here.
     */
    private InnerItemAdapter innerItemAdapter;
    private String isMulti = "";
    /**
     * Replaced on every strength bind, the same way innerItemAdapter is replaced for circuits.
     */
    NewStrengthData strengthAdapter;
    /**
     * Number of strength rows each NewStrengthData is built with; it starts at 1 and only
     * dataUpdateFunction changes it.
     */
    private int count = 1;
    /**
     * Passed to every NewStrengthData created during binding.
     */
    private AdapterClickListner3 adapterClickListner3;
    private String isEditSel;

    /**
     * Constructor for the fragment host. The parameter types require ExercisePlanFragment2 to fill
     * three listener roles: edit and delete, checkbox changes, and the listener given to the
     * strength rows.
     */
    public ExercisePlanAdapter2(Context mContext, List<ExercisePlanData> plans, int dayTiming, ExercisePlanFragment2 adapterClickListener, List<MultiTrackSelect> multiTrackSelects, ExercisePlanFragment2 adapterClickListner10, String isMulti, ExercisePlanFragment2 fragment, String isEditSel) {
        this.mContext = mContext;
        this.plans = plans;
        this.dayTiming = dayTiming;
        this.adapterClickListener = adapterClickListener;
        this.multiTrackSelects = multiTrackSelects;
        this.adapterClickListner10 = adapterClickListner10;
        this.isMulti = isMulti;
        this.adapterClickListner3 = fragment;
        this.isEditSel = isEditSel;
    }

    /**
     * Constructor for the activity host. The activity fills the edit/delete and strength-row
     * roles, and the checkbox listener can be any AdapterClickListner10.
     */
    public ExercisePlanAdapter2(Context mContext, List<ExercisePlanData> plans, int dayTiming, ExercisePlanActivity adapterClickListener, List<MultiTrackSelect> multiTrackSelects, AdapterClickListner10 adapterClickListner10, String isMulti, ExercisePlanActivity adapterClickListner3, String isEditSel) {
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

    /**
     * Every row inflates the same layout and the view type argument is ignored; the ViewHolder
     * looks up each child view once, when the holder is created.
     */
    @NonNull
    @Override
    public ExercisePlanAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exercise_plan_item_nn, viewGroup, false);
        return new ExercisePlanAdapter2.ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ExercisePlanAdapter2.ViewHolder viewHolder, final int position) {
        // Holders are reused, so every bind resets these two visibilities instead of relying on
        // what the previous item left.
        viewHolder.llMainLayout.setVisibility(View.VISIBLE);
        viewHolder.llBottomC.setVisibility(View.GONE);
        final ExercisePlanData item = plans.get(position);


        // The check state is kept in multiTrackSelects at the row's position, so a recycled row
        // shows its own item's state. It is set before the new listener is attached.
        viewHolder.cbItemE.setOnCheckedChangeListener(null);
        viewHolder.cbItemE.setChecked(position < multiTrackSelects.size() && "1".equals(multiTrackSelects.get(position).getIsSelect()));
        viewHolder.cbItemE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the same bounds check as the initial state. A row with no slot still
                // reaches the listener below, but its state is not stored.
                if (position < multiTrackSelects.size()) {
                    multiTrackSelects.get(position).setIsSelect(isChecked ? "1" : "0");
                }

                adapterClickListner10.actionPerform(item.id, isChecked, item.result_type);

            }
        });

        // The calories text comes from the rounding helper, and the same helper builds every "cal"
        // value put into the Bundles below.
        viewHolder.tvCalCount.setText(CommonUtils.getRoundOfValue(item.calories));
        viewHolder.tvExeType.setText(getExeType(item));

        viewHolder.tvDetailsFull.setVisibility(View.GONE);

        // Circuit rows show duration and rounds and fill the nested list; exercise rows hide the
        // nested list. A result_type matching neither keeps the texts and nested-list visibility
        // the recycled holder last had.
        if (item.result_type.equalsIgnoreCase("circuit")) {

            String value = ", " + CommonUtils.getTimeInHMS(item.total_duration) + ", " + item.rounds + " rounds";

            String finalString = item.name + "<font color=#535353>" + value + "</font>";

            viewHolder.tvExerciseName.setText(item.name);
            // For example, rounds "3" gives the getTimeInHMS text for total_duration followed by
            // ", 3 rounds".
            viewHolder.tvDetails.setText(CommonUtils.getTimeInHMS(item.total_duration) + ", " + item.rounds + " rounds");
            viewHolder.innerItemRLV.setVisibility(View.VISIBLE);
            // A new InnerItemAdapter is built on every bind from the circuit's own exercises, name
            // and circuit_id, so a recycled holder never shows another circuit's inner list.
            innerItemAdapter = new InnerItemAdapter(mContext, plans.get(position).exercises, item.name, item.circuit_id);
            viewHolder.innerItemRLV.setAdapter(innerItemAdapter);
            innerItemAdapter.notifyDataSetChanged();
        } else if (item.result_type.equalsIgnoreCase("exercise")) {
            viewHolder.innerItemRLV.setVisibility(View.GONE);
            viewHolder.tvExerciseName.setText(item.name);
            String value = ", " + CommonUtils.getExeDetails22(item, viewHolder);
            String finalString = item.name + "<font color=#535353>" + value + "</font>";
            viewHolder.tvExerciseName.setText(item.name);
            // getExeDetails22 gets the holder as well as the item, and its result is the whole
            // details line for single exercises.
            viewHolder.tvDetails.setText(CommonUtils.getExeDetails22(item, viewHolder));
        }
        // Only "1" shows the filled heart; any other value, including "0", shows the empty one.
        if (item.is_favorite.equalsIgnoreCase("1")) {
            viewHolder.ivIsFav.setImageResource(R.mipmap.heart_sel);
        } else {
            viewHolder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }
        // The entry type picks one of four input sections and hides the rest. A type matching none
        // of the four leaves the sections as the recycled holder had them.
        if (item.type.equalsIgnoreCase("Bodyweight")) {
            viewHolder.llBodyWeightPlank.setVisibility(View.VISIBLE);
            viewHolder.llRunningHolder.setVisibility(View.GONE);
            viewHolder.llStrength.setVisibility(View.GONE);
            viewHolder.tvDetailsFull.setVisibility(View.GONE);
            viewHolder.llCardio.setVisibility(View.GONE);
            // Flag "0" shows sets and reps with the "Total reps" label. Any other flag shows sets
            // and a minutes-and-seconds duration with the "Total duration" label.
            if (item.flag.equalsIgnoreCase("0")) {
                viewHolder.repsEditText.setText(item.sets);
                viewHolder.selectDuration_et.setText(item.reps);
                // A holder last bound to a timed row left this field as the picker; reps are typed.
                viewHolder.selectDuration_et.setFocusableInTouchMode(true);
                viewHolder.selectDuration_et.setOnClickListener(null);
                viewHolder.tv_totalreps.setText("Total reps");
            } else {
                viewHolder.repsEditText.setText(item.sets);
                // Precondition: duration needs at least two ':' separators, or split[2] throws.
                // For example, "00:02:30" gives split[1]="02" and split[2]="30", so the field
                // shows "02 min 30 sec"; the leading part is dropped.
                String[] split = item.duration.split(":");
                viewHolder.duration_et.setText(split[1]);
                viewHolder.selectDuration_et.setText(split[1] + " min " + split[2] + " sec");
                // Not focusable, so a tap goes to the click listener and opens the picker instead
                // of the keyboard; the reps branch turns focus back on.
                viewHolder.selectDuration_et.setFocusable(false);

                viewHolder.selectDuration_et.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The picker writes its result straight into this field; the entry in
                        // plans is not updated.
                        openPicker(viewHolder.selectDuration_et, position);
                    }
                });

                viewHolder.tv_totalreps.setText("Total duration");
            }

        } else if (item.type.equalsIgnoreCase("running")) {
            viewHolder.llBodyWeightPlank.setVisibility(View.GONE);
            viewHolder.llStrength.setVisibility(View.GONE);
            viewHolder.tvDetailsFull.setVisibility(View.GONE);
            viewHolder.llCardio.setVisibility(View.GONE);
            viewHolder.llRunningHolder.setVisibility(View.VISIBLE);
            // Running rows show speed and distance as stored. Duration shows only the middle part,
            // so "00:45:00" becomes "45".
            viewHolder.speed_et.setText(item.speed);
            String[] split = item.duration.split(":");
            viewHolder.duration_et.setText(split[1]);
            viewHolder.distance_et.setText(item.distance);

        } else if (item.type.equalsIgnoreCase("strength")) {

            viewHolder.llBodyWeightPlank.setVisibility(View.GONE);
            viewHolder.llStrength.setVisibility(View.VISIBLE);
            viewHolder.tvDetailsFull.setVisibility(View.VISIBLE);
            viewHolder.llRunningHolder.setVisibility(View.GONE);
            viewHolder.llCardio.setVisibility(View.GONE);
            // Each strength bind builds a new NewStrengthData from the current count. This is how
            // a raised count reaches the row after dataUpdateFunction rebinds it.
            strengthAdapter = new NewStrengthData(mContext, count, adapterClickListner3);
            viewHolder.rlvStrengthItem.setAdapter(strengthAdapter);

        } else if (item.type.equalsIgnoreCase("cardio")) {
            viewHolder.llBodyWeightPlank.setVisibility(View.GONE);
            viewHolder.llRunningHolder.setVisibility(View.GONE);
            viewHolder.llStrength.setVisibility(View.GONE);
            viewHolder.tvDetailsFull.setVisibility(View.GONE);
            viewHolder.llCardio.setVisibility(View.VISIBLE);
            // Not focusable, so taps open the Low/Moderate/High dialog instead of free text entry.
            viewHolder.etIntencity.setFocusable(false);
            // The stored number is shown as a label, using the mapping in calculateIntensity.
            viewHolder.etIntencity.setText(calculateIntensity(item.intensity));

            String[] split = item.duration.split(":");
            // As with running, only the middle part of duration is shown, for example "01:20:00"
            // gives "20".
            viewHolder.et_selectDuration.setText(split[1]);

            viewHolder.etIntencity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showIntensityDialog(viewHolder.etIntencity);

                }
            });

        }

        viewHolder.tvAddStrItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // The spinner replaces the heart while the request runs. The branch is chosen from
        // item.is_favorite at tap time: "0" sends a favorite request, anything else sends an
        // unfavorite request.
        viewHolder.ivIsFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.pbHeart.setVisibility(View.VISIBLE);
                viewHolder.ivIsFav.setVisibility(View.GONE);
                if (item.is_favorite.equalsIgnoreCase("0")) {
                    if (item.result_type.equalsIgnoreCase("exercise")) {
                        // The server response becomes the entry's new is_favorite value and also
                        // sets the heart image, so a later rebind matches what the user saw.
                        CommonUtils.favoriteExer(mContext, item.exercise_id, "exercise", new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String response) {
                                viewHolder.pbHeart.setVisibility(View.GONE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                                item.setIs_favorite(response);
                                CommonUtils.setImageForFavorite(response, viewHolder.ivIsFav);
                            }
                        });
                    } else if (item.result_type.equalsIgnoreCase("circuit")) {
                        CommonUtils.favoriteExer(mContext, item.circuit_id, "circuit", new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String response) {
                                viewHolder.pbHeart.setVisibility(View.GONE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                                item.setIs_favorite(response);
                                CommonUtils.setImageForFavorite(response, viewHolder.ivIsFav);
                            }
                        });
                    }
                } else {
                    if (item.result_type.equalsIgnoreCase("exercise")) {
                        String userSelected = CommonUtils.getPreferencesString(mContext, "userSelected");
                        // For example, exercise_id "12" with userSelected "5" requests
                        // EXERCISE_UNFAV + "exercise/12/5". A response of "0" shows the empty
                        // heart; anything else shows the filled heart.
                        CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "exercise/" + item.exercise_id + "/" + userSelected, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String response) {
                                viewHolder.pbHeart.setVisibility(View.GONE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                                if (response.equalsIgnoreCase("0")) {
                                    item.setIs_favorite(response);
                                    viewHolder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                } else {
                                    item.setIs_favorite(response);
                                    viewHolder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                }
                            }
                        });

                    } else if (item.result_type.equalsIgnoreCase("circuit")) {
                        String userSelected = CommonUtils.getPreferencesString(mContext, "userSelected");
                        // Same request shape as the exercise case, with the "circuit/" segment and
                        // circuit_id, for example EXERCISE_UNFAV + "circuit/7/5".
                        CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "circuit/" + item.circuit_id + "/" + userSelected, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String response) {
                                viewHolder.pbHeart.setVisibility(View.GONE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                                if (response.equalsIgnoreCase("0")) {
                                    viewHolder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                    item.setIs_favorite(response);
                                } else {
                                    viewHolder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                    item.setIs_favorite(response);
                                }
                            }
                        });
                    }

                }

            }
        });

        // The edit icon is visible only when the "isCoach" preference is true. Its click listener
        // is attached either way below.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            viewHolder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivEdit.setVisibility(View.GONE);
        }

        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This progress dialog wraps only the call that opens the options dialog; see the
                // dismiss at the end of this listener.
                final ProgressDialog pd = new ProgressDialog(mContext);
                pd.setMessage("Its loading....");
                pd.show();

                CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder alertDialogBuilder, int buttonType) {
                        // buttonType 0 tells the host listener about the edit first and then opens
                        // an editor screen; buttonType 1 only reports the delete to the host
                        // listener.
                        if (buttonType == 0) {
                            adapterClickListener.onClickEdit(position);
                            // Final so the asynchronous circuit callback below can fill it after
                            // this method has returned.
                            final Bundle mBundle = new Bundle();
                            Intent intent = new Intent();
                            if (item.result_type.equalsIgnoreCase("circuit")) {

                                // The circuit is fetched first, and the editor opens only from the
                                // callback. The parsed response is passed as a Serializable next
                                // to the entry's rounds, duration, calories and entry_id.
                                CommonUtils.getCircuitData(mContext, item.circuit_id, new CommonResponseParser() {
                                    @Override
                                    public void commonResponseParseer(ResponseParser responseParser) {
                                        final Intent intent1 = new Intent(mContext, EnterCircuitNew.class);
                                        mBundle.putString("activity", "TodayFrag");
                                        mBundle.putString("rounds", item.rounds);
                                        mBundle.putString("duration", item.total_duration);
                                        mBundle.putSerializable("parser", responseParser);
                                        mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                                        mBundle.putString("entry_id", item.id);
                                        intent1.putExtras(mBundle);
                                        mContext.startActivity(intent1);
                                    }
                                });

                            } else if (item.result_type.equalsIgnoreCase("exercise")) {
                                String is_favorite = item.is_favorite;
                                // The editor depends on the type: running opens RunningActivity,
                                // strength opens StrengthExercise, and every other type opens
                                // ExerciseDiscriptionActivity.
                                if (item.type.equalsIgnoreCase("running")) {
                                    intent = new Intent(mContext, RunningActivity.class);
                                    mBundle.putString("isFAv", is_favorite);
                                    mBundle.putString("distance", item.distance);
                                    // Only the middle part of duration is passed, matching what
                                    // the running row shows.
                                    mBundle.putString("duration", item.duration.split(":")[1]);
                                    mBundle.putString("speed", item.speed);
                                    mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                                    mBundle.putString("fromWhere", "TodayFrag");

                                } else if (item.type.equalsIgnoreCase("strength")) {
                                    intent = new Intent(mContext, StrengthExercise.class);
                                    mBundle.putString("isFAv", is_favorite);
                                    mBundle.putString("activity", "FromPLan");
                                    mBundle.putString("entry_id", item.id);
                                    mBundle.putBoolean("isEdit", true);
                                    mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                                } else {
                                    intent = new Intent(mContext, ExerciseDiscriptionActivity.class);
                                    mBundle.putString("fromWhere", "TodayFrag");
                                    mBundle.putString("type", item.type);
                                    if (item.type.equalsIgnoreCase("Bodyweight")) {
                                        mBundle.putString("flag", item.flag);
                                        mBundle.putString("isFAv", is_favorite);
                                        // Flag "0" passes sets and reps; any other flag passes
                                        // sets and the full colon-separated duration unchanged.
                                        if (item.flag.equalsIgnoreCase("0")) {
                                            mBundle.putString("sets", item.sets);
                                            mBundle.putString("reps", item.reps);
                                        } else {
                                            mBundle.putString("sets", item.sets);
                                            mBundle.putString("duration", item.duration);
                                        }
                                    } else {
                                        mBundle.putString("isFAv", is_favorite);
                                        mBundle.putString("intensity", item.intensity);
                                        mBundle.putString("duration", item.duration);
                                    }
                                }
                                // Keys shared by all exercise editors are added last. "cal" is
                                // written again with the same rounded value, overwriting the
                                // earlier put.
                                mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                                mBundle.putString("exercise_id", item.exercise_id);
                                mBundle.putString("exercise_name", item.name);
                                mBundle.putString("entry_id", item.id);
                                intent.putExtras(mBundle);

                                mContext.startActivity(intent);

                            }

                        } else if (buttonType == 1) {
                            adapterClickListener.onClickDelete(position);
                        }

                    }
                });
                // Runs as soon as showAlertDialog returns, not after the user picks an option.
                pd.dismiss();
            }
        });


        // This view is made visible only for strength rows. A "t_vld" preference of "1" selects
        // the TEMP details endpoint, and any other value selects the regular one.
        viewHolder.tvDetailsFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = CommonUtils.getPreferencesString(mContext, "t_vld");
                if (id.equalsIgnoreCase("1")) {
                    detailsUrl = RequestURL.DETAILS_STRENGTH_PLAN_EXE_TEMP;
                } else {
                    detailsUrl = RequestURL.DETAILS_STRENGTH_PLAN_EXE;
                }
                CommonUtils.printApiLog(mContext, detailsUrl);
                CommonUtils.showDialogDetailsCkt(mContext, detailsUrl, item.id, item.name, item.sets, item.reps, item.highest_weight_moved);
            }
        });

        // "0" and "1" show the play icon. "2" hides it but keeps its space in the layout. Any
        // other value leaves the visibility the recycled holder had.
        if (item.showinstructions.equalsIgnoreCase("0")) {
            viewHolder.ivPlayPlanVideo.setVisibility(View.VISIBLE);
        } else if (item.showinstructions.equalsIgnoreCase("1")) {
            viewHolder.ivPlayPlanVideo.setVisibility(View.VISIBLE);
        }else if (item.showinstructions.equalsIgnoreCase("2")) {
            viewHolder.ivPlayPlanVideo.setVisibility(View.INVISIBLE);
        }

        viewHolder.ivPlayPlanVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exercise rows fetch exercise data before launching. The video link is added to
                // the Bundle and saved under "v_u_n" only when it is non-null, so the receiver may
                // get no "videolink" extra.
                if (item.result_type.equalsIgnoreCase("exercise")) {

                    CommonUtils.getExerciseData(mContext, item.exercise_id, new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {
                            final Bundle mBundle = new Bundle();
                            Intent intent = new Intent(mContext, InstructionNewActivity2.class);
                            mBundle.putString("e_id", responseParser.exercises.exercise_id);
                            mBundle.putString("fromWhere", "no");
                            mBundle.putString("e_name", responseParser.exercises.exercise_name);
                            mBundle.putString("e_ben", responseParser.exercises.exercise_benefits);
                            mBundle.putString("video_thumb", responseParser.exercises.video_thumb);

                            if (responseParser.exercises.video_link != null) {
                                mBundle.putString("videolink", responseParser.exercises.video_link);
                                CommonUtils.savePreferencesString(mContext, "v_u_n", responseParser.exercises.video_link);
                            }
                            intent.putExtras(mBundle);
                            mContext.startActivity(intent);
                        }
                    });

                } else {
                    // Any result_type other than exercise is treated as a circuit. Precondition:
                    // exercises must be non-empty, because its first element supplies e_id and
                    // e_name.
                    Intent intent = new Intent(mContext, CircuitsInstructionVideoActivity.class);
                    intent.putExtra("circuit", item.name);
                    intent.putExtra("c_id", item.circuit_id);
                    intent.putExtra("fromWhere", "cvid");
                    intent.putExtra("e_id", item.exercises.get(0).id);
                    intent.putExtra("e_name", item.exercises.get(0).name);
                    mContext.startActivity(intent);
                }
            }
        });

        // A tap on the row does the same as the play icon, but only when showinstructions is "0"
        // or "1"; for other values the tap does nothing.
        viewHolder.llmains.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.showinstructions.equalsIgnoreCase("0") || item.showinstructions.equalsIgnoreCase("1")) {
                    if (item.result_type.equalsIgnoreCase("exercise")) {

                        CommonUtils.getExerciseData(mContext, item.exercise_id, new CommonResponseParser() {
                            @Override
                            public void commonResponseParseer(ResponseParser responseParser) {
                                final Bundle mBundle = new Bundle();
                                Intent intent = new Intent(mContext, InstructionNewActivity2.class);
                                mBundle.putString("e_id", responseParser.exercises.exercise_id);
                                mBundle.putString("fromWhere", "no");
                                mBundle.putString("e_name", responseParser.exercises.exercise_name);
                                mBundle.putString("e_ben", responseParser.exercises.exercise_benefits);
                                mBundle.putString("video_thumb", responseParser.exercises.video_thumb);

                                if (responseParser.exercises.video_link != null) {
                                    mBundle.putString("videolink", responseParser.exercises.video_link);
                                    CommonUtils.savePreferencesString(mContext, "v_u_n", responseParser.exercises.video_link);
                                }
                                intent.putExtras(mBundle);
                                mContext.startActivity(intent);
                            }
                        });

                    } else {
                        Intent intent = new Intent(mContext, CircuitsInstructionVideoActivity.class);
                        intent.putExtra("circuit", item.name);
                        intent.putExtra("c_id", item.circuit_id);
                        intent.putExtra("fromWhere", "cvid");
                        intent.putExtra("e_id", item.exercises.get(0).id);
                        intent.putExtra("e_name", item.exercises.get(0).name);
                        mContext.startActivity(intent);
                    }
                }


            }
        });

        viewHolder.tvTrackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only single exercises can be tracked; a tap on a circuit row's track button does
                // nothing.
                if (item.result_type.equalsIgnoreCase("exercise")) {
                    final Bundle mBundle = new Bundle();
                    Intent intent;
                    // Same type dispatch as the edit path, but to the log screens. No entry_id is
                    // passed, so the log screens get the entry's values without its identity.
                    if (item.type.equalsIgnoreCase("running")) {
                        intent = new Intent(mContext, RunningLogActivity.class);
                        mBundle.putString("isFAv", item.is_favorite);
                        mBundle.putString("distance", item.distance);
                        mBundle.putString("duration", item.duration.split(":")[1]);
                        mBundle.putString("speed", item.speed);
                        mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                        mBundle.putString("fromWhere", "TodayFrag");

                    } else if (item.type.equalsIgnoreCase("strength")) {
                        intent = new Intent(mContext, StrengthLogExercise.class);
                        mBundle.putString("isFAv", item.is_favorite);
                        mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                        mBundle.putString("activity", "TodayFrag");
                    } else {
                        intent = new Intent(mContext, ExerciseLogActivity.class);
                        mBundle.putString("fromWhere", "TodayFrag");
                        mBundle.putString("type", item.type);
                        if (item.type.equalsIgnoreCase("Bodyweight")) {
                            mBundle.putString("flag", item.flag);
                            mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                            mBundle.putString("isFAv", item.is_favorite);
                            if (item.flag.equalsIgnoreCase("0")) {
                                mBundle.putString("sets", item.sets);
                                mBundle.putString("reps", item.reps);
                            } else {
                                mBundle.putString("sets", item.sets);
                                mBundle.putString("duration", item.duration);
                            }
                        } else {

                            mBundle.putString("isFAv", item.is_favorite);
                            mBundle.putString("intensity", item.intensity);
                            mBundle.putString("duration", item.duration);
                        }
                    }

                    mBundle.putString("exercise_id", item.exercise_id);
                    mBundle.putString("exercise_name", item.name);
                    mBundle.putString("cal", CommonUtils.getRoundOfValue(item.calories));
                    // The "direct" preference is written just before every track launch.
                    CommonUtils.savePreferencesString(mContext, "direct", "direct");
                    intent.putExtras(mBundle);
                    mContext.startActivity(intent);
                }

            }
        });

    }

    /**
     * The dialog writes only a label into the given field and never updates item.intensity, so the
     * next rebind puts back the label for the stored value.
     */
    private void showIntensityDialog(final EditText etIntencity) {

        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.intensity_dialog, true);
        TextView tvLowIN = (TextView) dialog.findViewById(R.id.tvLowIN);
        TextView tvModIn = (TextView) dialog.findViewById(R.id.tvModIn);
        TextView tvHighIN = (TextView) dialog.findViewById(R.id.tvHighIN);

        tvHighIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIntencity.setText("High");
                dialog.dismiss();
            }
        });

        tvModIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etIntencity.setText("Moderate");
                dialog.dismiss();
            }
        });

        tvLowIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIntencity.setText("Low");
                dialog.dismiss();
            }
        });

        // Taps outside the dialog are ignored, while the back button still closes it without a
        // choice.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Parsed 1 gives "Low" and 2 gives "Moderate"; every other result gives "High". For example,
     * "3" gives "High".
     */
    private String calculateIntensity(String intensity) {

        if (CommonUtils.parseInt(intensity) == 1) {
            return "Low";
        } else if (CommonUtils.parseInt(intensity) == 2) {
            return "Moderate";
        } else {
            return "High";
        }
    }


    /**
     * The picker starts at zero hours and minutes and at the current clock's second. The chosen
     * hours are ignored. For example, minute 5 and second 7 write "05 min 07 sec", the same format
     * the bind uses.
     */
    private void openPicker(final EditText duration_et, int position) {
        final Calendar mcurrentTime = Calendar.getInstance();
        int second = mcurrentTime.get(Calendar.SECOND);
        MyTimePickerDialog2 mTimePicker;
        mTimePicker = new MyTimePickerDialog2(mContext, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new MyTimePickerDialog2.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker2 view, int hoursCount, int minuteCount, int secondCount) {
                duration_et.setText(String.format("%02d", minuteCount) + " min " + String.format("%02d", secondCount) + " sec");

            }
        },0,0,second,true);
        mTimePicker.show();
    }


    /**
     * The entry is removed only when the server answers "0", and only then is the progress dialog
     * dismissed. position must still be a valid index when the callback runs.
     */
    private void removeItem(final int position, ExercisePlanData item, final ProgressDialog pd) {
        // The request goes to removeUrl, and the progress dialog is dismissed only inside the "0"
        // branch along with the removal.
        CommonUtils.Remove(mContext, removeUrl, new CommonApiCalled() {
            @Override
            public void commonApiCalled(String response) {
                if (response.equalsIgnoreCase("0")) {
                    plans.remove(position);
                    notifyDataSetChanged();
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Circuits give "Aerobic, Strength". Strength and bodyweight exercises give "Strength", and
     * cardio and running give "Aerobic". Anything else, or an exception such as a null
     * result_type, gives "".
     */
    private String getExeType(ExercisePlanData item) {
        String types = "";
        try {
            if (item.result_type.equalsIgnoreCase("circuit")) {
                types = "Aerobic, Strength";
                return types;
            } else if (item.result_type.equalsIgnoreCase("exercise")) {
                if (item.type.equalsIgnoreCase("strength") || item.type.equalsIgnoreCase("bodyweight")) {
                    types = "Strength";
                    return types;
                } else if (item.type.equalsIgnoreCase("cardio") || item.type.equalsIgnoreCase("running")) {
                    types = "Aerobic";
                    return types;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return types;
    }

    @Override
    public int getItemCount() {
        // One row per entry in plans.
        return plans.size();
    }

    // Adds one more strength row to every strength item.
    public void dataUpdateFunction(){
        // count never goes back down and is read by later binds too. Each strength row is rebound,
        // so its list gets a fresh adapter with the new count, replacing the old one.
        count = count + 1;
        // Only entries whose type is strength are rebound; the other rows keep their views and
        // adapters.
        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).type.equalsIgnoreCase("strength")) notifyItemChanged(i);
        }
    }

    /**
     * Inner, not static, so the constructor can use the adapter's mContext to build the layout
     * managers.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCircOrExe;
        private LinearLayout llBottomC;
        private EditText selectDuration_et;
        private EditText repsEditText;
        private LinearLayout llCardio;
        private EditText et_selectDuration;
        private EditText etIntencity;
        private TextView tvAddStrItem;
        private LinearLayout llStrength;
        public RecyclerView rlvStrengthItem;
        private LinearLayout llBodyWeightPlank;
        private EditText speed_et;
        private EditText distance_et;
        private EditText duration_et;
        private LinearLayout llRunningHolder;
        private TextView tv_totalreps;
        private LinearLayout llMainLayout;
        private TextView tvExerciseName;
        private TextView tvCalCount;
        private TextView tvDetails;
        private TextView tvExeType;
        private ImageView ivEdit;
        private RecyclerView innerItemRLV;
        private LinearLayoutManager linearLayoutManager;
        public TextView tvDetailsFull;
        private TextView tvTrackItem;
        private ProgressBar pbHeart;
        private CheckBox cbItemE;
        private ImageView ivIsFav,ivPlayPlanVideo;
        private LinearLayout llmains;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCircOrExe = (TextView) itemView.findViewById(R.id.tvCircOrExe);
            llBottomC = (LinearLayout) itemView.findViewById(R.id.llBottomC);
            selectDuration_et = (EditText) itemView.findViewById(R.id.selectDuration_et);
            repsEditText = (EditText) itemView.findViewById(R.id.repsEditText);
            llCardio = (LinearLayout) itemView.findViewById(R.id.llCardio);
            et_selectDuration = (EditText) itemView.findViewById(R.id.et_selectDuration);
            etIntencity = (EditText) itemView.findViewById(R.id.etIntencity);
            tvAddStrItem = (TextView) itemView.findViewById(R.id.tvAddStrItem);
            llStrength = (LinearLayout) itemView.findViewById(R.id.llStrength);
            rlvStrengthItem = (RecyclerView) itemView.findViewById(R.id.rlvStrengthItem);
            // The strength list gets its layout manager once, when the holder is created; binds
            // only swap its adapter.
            rlvStrengthItem.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            llBodyWeightPlank = (LinearLayout) itemView.findViewById(R.id.llBodyWeightPlank);
            speed_et = (EditText) itemView.findViewById(R.id.speed_et);
            distance_et = (EditText) itemView.findViewById(R.id.distance_et);
            duration_et = (EditText) itemView.findViewById(R.id.duration_et);
            llRunningHolder = (LinearLayout) itemView.findViewById(R.id.llRunningHolder);
            tv_totalreps = (TextView) itemView.findViewById(R.id.tv_totalreps);
            llMainLayout = (LinearLayout) itemView.findViewById(R.id.llMainLayout);
            tvExerciseName = (TextView) itemView.findViewById(R.id.tvExerciseName);
            tvCalCount = (TextView) itemView.findViewById(R.id.tvCalCount);
            tvDetails = (TextView) itemView.findViewById(R.id.tvDetails);
            tvExeType = (TextView) itemView.findViewById(R.id.tvExeType);
            ivEdit = (ImageView) itemView.findViewById(R.id.ivEdit);
            ivPlayPlanVideo = (ImageView) itemView.findViewById(R.id.ivPlayPlanVideo);
            ivIsFav = (ImageView) itemView.findViewById(R.id.ivIsFav);
            innerItemRLV = (RecyclerView) itemView.findViewById(R.id.innerItemRLV);
            linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            // The circuit's nested list is set up once in the same way, and each circuit bind
            // swaps in a new InnerItemAdapter.
            innerItemRLV.setLayoutManager(linearLayoutManager);
            tvDetailsFull = (TextView) itemView.findViewById(R.id.tvDetailsFull);
            tvTrackItem = (TextView) itemView.findViewById(R.id.tvTrackItem);
            pbHeart = (ProgressBar) itemView.findViewById(R.id.pbHeart);
            cbItemE = (CheckBox) itemView.findViewById(R.id.cbItemE);
            llmains = (LinearLayout) itemView.findViewById(R.id.llmains);
        }
    }
}

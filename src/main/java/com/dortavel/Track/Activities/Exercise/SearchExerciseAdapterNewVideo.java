/*
 * Shows search results as rows, and the last list entry always becomes an action row rather than a
 * result. Tapping the action row opens a two-choice dialog that starts either
 * DirectAddExerciseActivity or SuggestExerciseToDortavel. Every other row shows a name and a heart
 * for its favourite state, and circuits also show their exercises. Tapping the heart toggles the
 * favourite through CommonUtils and writes the server's answer back into the shared DataEx item.
 * Tapping the row fetches the exercise and opens InstructionNewActivity2. The constructor stores
 * the caller's list itself, so favourite changes made here are what later binds and the caller
 * see.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.Track.Activities.SuggestExerciseToDortavel;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class SearchExerciseAdapterNewVideo extends RecyclerView.Adapter<SearchExerciseAdapterNewVideo.ViewHolder> {
    /**
     * Result items in display order. The final entry is always used as the action row, so a caller
     * must append one after the real results.
     */
    private List<DataEx> dataices;
    private Context context;

    public SearchExerciseAdapterNewVideo(Context context, List<DataEx> dataices) {
        this.context = context;
        this.dataices = dataices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached (false),
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The last position is the action row whatever its contents. With three results plus the
        // appended entry, size is 4 and only position 3 takes this branch. Both branches set the
        // heart, spinner and exercise-line visibility, because holders are recycled between the
        // two kinds of row.
        if (position==dataices.size()-1){
            holder.showResult.setText(dataices.get(position).getName());
            holder.showFav.setVisibility(View.INVISIBLE);
            holder.pbViewExer.setVisibility(View.GONE);
            holder.showExercise.setVisibility(View.INVISIBLE);
            holder.showResult.setTextColor(context.getResources().getColor(R.color.colorStatusBar));
            holder.llGotoExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed to this callback is the dialog choice and hides the row
                    // position. Choice 0 goes to direct add and any other choice goes to the
                    // suggestion screen.
                    CommonUtils.showAlertDialog(context, AppConstants.DIRECTADDEXERCISE, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder builder, int position) {
                            Intent intent;
                            if (position == 0){
                                intent = new Intent(context, DirectAddExerciseActivity.class);
                                intent.putExtra("from_search","dfoodadd");
                            }
                            else {
                                intent = new Intent(context, SuggestExerciseToDortavel.class);
                                intent.putExtra("from_search","sfitgalaxy");
                            }
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }
        else {

            // Restores the normal colour and heart, which a holder recycled from the action row
            // would otherwise keep recoloured and hidden.
            holder.showResult.setTextColor(context.getResources().getColor(R.color.grayLightFav));
            holder.showFav.setVisibility(View.VISIBLE);
            holder.pbViewExer.setVisibility(View.GONE);

            // Only circuits carry a list of exercises to show. For other types the line is GONE so
            // it takes no space in the row.
            if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {

                holder.showExercise.setVisibility(View.VISIBLE);
                holder.showExercise.setText(CommonUtils.getCommaSeparated3(dataices.get(position).exercises));
            } else {
                holder.showExercise.setVisibility(View.GONE);

            }


            holder.showResult.setText(dataices.get(position).name);
            // Only "1" shows the selected heart. Any other value, including an unexpected one,
            // shows the empty heart.
            if (dataices.get(position).is_favorite.equalsIgnoreCase("1")) {
                holder.showFav.setImageResource(R.mipmap.heart_sel);
            } else {
                holder.showFav.setImageResource(R.mipmap.heart_unsel);
            }
            holder.showFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner stands in for the heart while the request runs. Each callback
                    // below, or a rebind of the row, swaps them back.
                    holder.pbViewExer.setVisibility(View.VISIBLE);
                    holder.showFav.setVisibility(View.GONE);
                    // Only "0" takes the favourite path. Any other value is treated as already
                    // favourited and calls unFavorite instead.
                    if (dataices.get(position).is_favorite.equalsIgnoreCase("0")) {
                        if (dataices.get(position).result_type.equalsIgnoreCase("exercise")) {
                            CommonUtils.favoriteExer(context, dataices.get(position).id, "exercise", new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String is_favorite) {
                                    // By the time the reply arrives, the holder may be showing
                                    // another row or be detached (NO_POSITION). In that case only
                                    // the item is updated and the views, which now belong to
                                    // something else, are left alone. The next bind of this item
                                    // reads the stored value.
                                    if (holder.getAdapterPosition() != position) {
                                        dataices.get(position).is_favorite = is_favorite;
                                        return;
                                    }
                                    holder.pbViewExer.setVisibility(View.GONE);
                                    holder.showFav.setVisibility(View.VISIBLE);
                                    // The returned value becomes the item's favourite state, so the
                                    // next rebind or tap uses it.
                                    dataices.get(position).is_favorite = is_favorite;
                                    CommonUtils.setImageForFavorite(is_favorite, holder.showFav);
                                }
                            });
                        } else if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
                            CommonUtils.favoriteExer(context, dataices.get(position).id, "circuit", new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String is_favorite) {
                                    if (holder.getAdapterPosition() != position) {
                                        dataices.get(position).is_favorite = is_favorite;
                                        return;
                                    }
                                    holder.pbViewExer.setVisibility(View.GONE);
                                    holder.showFav.setVisibility(View.VISIBLE);
                                    dataices.get(position).is_favorite = is_favorite;
                                    CommonUtils.setImageForFavorite(is_favorite, holder.showFav);
                                }
                            });
                        }
                    } else {
                        if (dataices.get(position).result_type.equalsIgnoreCase("exercise")) {
                            // The unfavourite URL is built from type, id and the selected user.
                            // For example, id "12" and user "7" give EXERCISE_UNFAV +
                            // "exercise/12/7".
                            CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV + "exercise/" + dataices.get(position).id + "/" + CommonUtils.getPreferencesString(context, "userSelected"), new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String is_favorite) {
                                    if (holder.getAdapterPosition() != position) {
                                        dataices.get(position).is_favorite = is_favorite;
                                        return;
                                    }
                                    holder.pbViewExer.setVisibility(View.GONE);
                                    holder.showFav.setVisibility(View.VISIBLE);
                                    // The server's answer becomes the item's state in both
                                    // branches. "0" shows the empty heart and any other value
                                    // keeps it selected.
                                    if (is_favorite.equalsIgnoreCase("0")) {
                                        dataices.get(position).is_favorite = is_favorite;
                                        holder.showFav.setImageResource(R.mipmap.heart_unsel);
                                    } else {
                                        dataices.get(position).is_favorite = is_favorite;
                                        holder.showFav.setImageResource(R.mipmap.heart_sel);
                                    }

                                }
                            });
                        } else if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
                            // Same request as the exercise case, but with the "circuit/" path
                            // segment. For id "12" and user "7" it gives EXERCISE_UNFAV +
                            // "circuit/12/7".
                            CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV + "circuit/" + dataices.get(position).id + "/" + CommonUtils.getPreferencesString(context, "userSelected"), new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String is_favorite) {
                                    if (holder.getAdapterPosition() != position) {
                                        dataices.get(position).is_favorite = is_favorite;
                                        return;
                                    }
                                    holder.pbViewExer.setVisibility(View.GONE);
                                    holder.showFav.setVisibility(View.VISIBLE);
                                    if (is_favorite.equalsIgnoreCase("0")) {
                                        holder.showFav.setImageResource(R.mipmap.heart_unsel);
                                        dataices.get(position).is_favorite = is_favorite;
                                    } else {
                                        holder.showFav.setImageResource(R.mipmap.heart_sel);
                                        dataices.get(position).is_favorite = is_favorite;
                                    }
                                }
                            });
                        }
                    }
                }
            });
            holder.llGotoExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity starts only from this callback, so nothing opens until the
                    // exercise details come back for this row's id.
                    CommonUtils.getExerciseData(context, dataices.get(position).id, new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser parser) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(context, InstructionNewActivity2.class);
                            bundle.putString("e_id", parser.exercises.exercise_id);
                            bundle.putString("fromWhere", "vmain");
                            bundle.putString("e_name", parser.exercises.exercise_name);
                            bundle.putString("video_thumb", parser.exercises.video_thumb);
                            bundle.putString("e_ben", parser.exercises.exercise_benefits);
                            // videolink is put only when non-empty, so the next screen finds the
                            // key absent rather than holding an empty string.
                            if (!TextUtils.isEmpty(parser.exercises.video_link)) {
                                bundle.putString("videolink", parser.exercises.video_link);
                            }

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // The action row is counted too. An empty list therefore shows no rows at all, not even
        // the action row.
        return dataices.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout llGotoExercise;
        private TextView showExercise;
        private TextView showResult;
        private ImageView showFav;
        private ProgressBar pbViewExer;

        public ViewHolder(View itemView) {
            super(itemView);
            showExercise = itemView.findViewById(R.id.text2);
            showResult = itemView.findViewById(R.id.tv_result);
            showFav = itemView.findViewById(R.id.ivHeart);
            llGotoExercise = itemView.findViewById(R.id.llGotoExercise);
            pbViewExer = itemView.findViewById(R.id.pbViewExer);

        }
    }
}

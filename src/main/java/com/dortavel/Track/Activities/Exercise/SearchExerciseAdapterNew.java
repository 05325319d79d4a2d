/*
 * Binds a list of exercise search results into rows and handles taps on them. The last element of
 * the list is drawn as an action row whose tap opens a dialog leading either to adding an exercise
 * directly or to suggesting one. Every other row shows a name, a favorite heart and, for circuits,
 * the comma-separated exercise names. Tapping the heart sends a favorite or unfavorite request by
 * result type and writes the returned flag back into the shared DataEx item. Tapping the row
 * fetches full exercise or circuit data before opening the matching screen.
 */
package com.dortavel.Track.Activities.Exercise;

import android.app.AlertDialog;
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
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;
import com.dortavel.Track.Activities.SuggestExerciseToDortavel;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class SearchExerciseAdapterNew extends RecyclerView.Adapter<SearchExerciseAdapterNew.ViewHolder> {

    private Context context;
    /**
     * Items belong to the caller; favorite callbacks set their is_favorite field in place, so the
     * caller's list holds the new state too.
     */
    private List<DataEx> dataices;

    public SearchExerciseAdapterNew(Context context, List<DataEx> dataices) {
        this.context = context;
        this.dataices = dataices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so a spinner left visible by an earlier row's pending request is
        // hidden before binding.
        holder.pbViewExer.setVisibility(View.GONE);
        // The last position is treated as the action row whatever its result type, so a
        // one-element list shows only that row.
        if (position == dataices.size() - 1) {
            holder.showResult.setText(dataices.get(position).getName());
            // INVISIBLE keeps the heart's and exercise line's space in the layout while hiding
            // them.
            holder.showFav.setVisibility(View.INVISIBLE);
            holder.showExercise.setVisibility(View.INVISIBLE);
            holder.showResult.setTextColor(context.getResources().getColor(R.color.colorStatusBar));
            holder.llGotoExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showAlertDialog(context, AppConstants.DIRECTADDEXERCISE, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder alertDialog, int position) {
                            Intent intent;
                            if (position == 0) {
                                intent = new Intent(context, DirectAddExerciseActivity.class);
                                intent.putExtra("from_search", "dfoodadd");
                            } else {
                                intent = new Intent(context, SuggestExerciseToDortavel.class);
                                intent.putExtra("from_search", "sfitgalaxy");
                            }
                            context.startActivity(intent);
                        }
                    });
                }
            });
        } else {
            // Color, heart visibility and the exercise line are set again on each bind, because a
            // recycled holder may last have shown the action row.
            holder.showResult.setTextColor(context.getResources().getColor(R.color.grayLightFav));
            holder.showFav.setVisibility(View.VISIBLE);
            // Only circuits list their member exercises; other types collapse the line with GONE.
            if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
                holder.showExercise.setVisibility(View.VISIBLE);
                holder.showExercise.setText(CommonUtils.getCommaSeparated3(dataices.get(position).exercises));
            } else {
                holder.showExercise.setVisibility(View.GONE);
            }
            holder.showResult.setText(dataices.get(position).name);
            // Only "1" shows the filled heart; any other value shows the empty one.
            if (dataices.get(position).is_favorite.equalsIgnoreCase("1")) {
                holder.showFav.setImageResource(R.mipmap.heart_sel);
            } else {
                holder.showFav.setImageResource(R.mipmap.heart_unsel);
            }
            holder.showFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner takes the heart's place until the request's callback restores
                    // it.
                    holder.pbViewExer.setVisibility(View.VISIBLE);
                    holder.showFav.setVisibility(View.GONE);
                    // Exactly "0" counts as not a favorite and sends an add request; any other
                    // value takes the removal branch.
                    if (dataices.get(position).is_favorite.equalsIgnoreCase("0")) {
                        // add to favorites
                        if (dataices.get(position).result_type.equalsIgnoreCase("exercise")) {
                            CommonUtils.favoriteExer(context, dataices.get(position).id, "exercise", new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String is_favorite) {
                                    // If the holder now shows another row after recycling or
                                    // moving, only the data item is updated and the views are left
                                    // alone; the stored flag then paints the heart when that item
                                    // is next bound.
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
                        } else if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
                            // Same flow as the exercise branch above, with "circuit" as the type
                            // sent to the favorite request.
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
                        // remove from favorites
                        if (dataices.get(position).result_type.equalsIgnoreCase("exercise")) {
                            // The removal URL is the base plus type, id and the saved userSelected
                            // preference, e.g. base + "exercise/" + id + "/" + userSelected.
                            CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV + "exercise/" + dataices.get(position).id + "/" + CommonUtils.getPreferencesString(context, "userSelected"), new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String is_favorite) {
                                    if (holder.getAdapterPosition() != position) {
                                        dataices.get(position).is_favorite = is_favorite;
                                        return;
                                    }
                                    holder.pbViewExer.setVisibility(View.GONE);
                                    holder.showFav.setVisibility(View.VISIBLE);
                                    // The icon follows the returned flag rather than assuming
                                    // removal worked: "0" empties the heart, anything else fills
                                    // it.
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
                            // Mirrors the exercise removal above, with "circuit/" in the URL path.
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
            // Row taps load full data asynchronously, so the next screen opens only when the
            // callback delivers the parsed model.
            holder.llGotoExercise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
                        // Declared final so the anonymous callback below can capture it.
                        final Bundle bundle = new Bundle();
                        // getting here default circuit values;
                        CommonUtils.getCircuitData(context, dataices.get(position).id, new CommonResponseParser() {
                            @Override
                            public void commonResponseParseer(ResponseParser model) {
                                Intent intent = new Intent(context, EnterCircuitNew.class);
                                // The circuit screen gets the source tag under the "activity" key
                                // along with the loaded model.
                                bundle.putString("activity", "SearchApi");
                                bundle.putSerializable("parser", model);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        });
                    } else if (dataices.get(position).result_type.equalsIgnoreCase("exercise")) {
                        Intent intent = new Intent();
                        final Bundle bundle = new Bundle();
                        CommonUtils.getExerciseData(context, dataices.get(position).id, new CommonResponseParser() {
                            @Override
                            public void commonResponseParseer(ResponseParser model) {
                                // The loaded model's exercise_type, not the search result, picks
                                // the screen: running, strength, or the description screen for any
                                // other type.
                                if (model.exercises.exercise_type.equalsIgnoreCase("running")) {
                                    Intent intent = new Intent(context, RunningActivity.class);
                                    bundle.putString("fromWhere", "SearchApi");
                                    bundle.putSerializable("parser", model);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if (model.exercises.exercise_type.equalsIgnoreCase("strength")) {
                                        Intent intent = new Intent(context, StrengthExercise.class);
                                        // Unlike the running and description branches, the source
                                        // tag goes under the "activity" key here.
                                        bundle.putString("activity", "SearchApi");
                                        bundle.putSerializable("parser", model);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                    Intent intent = new Intent(context, ExerciseDiscriptionActivity.class);
                                    bundle.putString("fromWhere", "SearchApi");
                                    bundle.putSerializable("parser", model);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing action row, since it is an ordinary list element.
        return dataices.size();
    }

    /**
     * Looks up the row's views once so each bind reuses them instead of searching the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView showExercise, showResult;
        private ImageView showFav;
        private LinearLayout llGotoExercise;
        private ProgressBar pbViewExer;

        public ViewHolder(View itemView) {
            super(itemView);
            showExercise = (TextView) itemView.findViewById(R.id.text2);
            showResult = (TextView) itemView.findViewById(R.id.tv_result);
            showFav = (ImageView) itemView.findViewById(R.id.ivHeart);
            llGotoExercise = (LinearLayout) itemView.findViewById(R.id.llGotoExercise);
            pbViewExer = (ProgressBar) itemView.findViewById(R.id.pbViewExer);
        }
    }
}

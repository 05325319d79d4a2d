/*
 * Backs a RecyclerView of food search results in which the final list entry is an action row
 * rather than a food. Ordinary rows show a name and a heart. Tapping the heart swaps in a progress
 * bar and sends a favourite or unfavourite request chosen by the item's "0"/"1" flag, then stores
 * the returned flag in the shared list. Tapping an ordinary row opens Nutrition3New with the
 * item's name, id and flag. Tapping the final row opens a dialog whose choice sets how
 * DirectAddActivity is started. A static counter limits the registration hint toast to one
 * showing.
 */
package com.dortavel.Track.Adapters;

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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.DirectAddActivity;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.TourGuide;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class SearchFoodAdapterNew extends RecyclerView.Adapter<SearchFoodAdapterNew.ViewHolder> {
    private Context context;
    private List<FoodDetail> foodDetails;
    /**
     * Static, so it is shared by every instance in the process; once incremented, the hint toast
     * is not shown again until the process restarts.
     */
    private static int counter;
    public TourGuide mTutorialHandler;

    public SearchFoodAdapterNew(Context context, List<FoodDetail> foodDetails) {
        this.context = context;
        this.foodDetails = foodDetails;

    }

    @NonNull
    @Override
    public SearchFoodAdapterNew.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.track_list_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        // The hint appears only when the first row is bound, the "is_from_register" preference is
        // true and the counter is still 0.
        if (position == 0) {
            if (CommonUtils.getPreferencesBoolean(context, "is_from_register")) {
                if (counter == 0) {
                    Toast.makeText(context, "Select food item from above list", Toast.LENGTH_LONG).show();
                    counter++;
                }

            }
        }

        // Hidden on every bind so a recycled holder does not keep a spinner left over from a
        // request started for another row.
        viewHolder.pbShow.setVisibility(View.GONE);
        // The last position is the action row; with 5 items, position 4 gets the status-bar colour
        // and an INVISIBLE heart, which keeps the heart's space in the layout.
        if (position == foodDetails.size() - 1) {
            viewHolder.heartIcon.setVisibility(View.INVISIBLE);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorStatusBar));
            viewHolder.nameText.setText(foodDetails.get(position).getName());
            viewHolder.llGotoActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.showAlertDialog(context, AppConstants.DIRECTADD, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder builder, int position) {
                            Intent intent = new Intent(context, DirectAddActivity.class);


                            // This position is the dialog's chosen option, shadowing the row
                            // position: index 0 starts direct add with "dfoodadd", and any other
                            // index with "sfitgalaxy".
                            if (position == 0) {
                                intent.putExtra("from_search", "dfoodadd");
                            } else {
                                intent.putExtra("from_search", "sfitgalaxy");
                            }
                            context.startActivity(intent);


                        }
                    });

                }
            });
        } else {
            viewHolder.nameText.setText(foodDetails.get(position).getName());
            // Colour and heart visibility are reset here because the holder may last have shown
            // the action row.
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.grayLightFav));
            CommonUtils.setImageForFavorite(foodDetails.get(position).getIs_favorite(), viewHolder.heartIcon);
            viewHolder.heartIcon.setVisibility(View.VISIBLE);
            viewHolder.heartIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress bar replaces the heart while the request runs, and each
                    // callback swaps them back while the holder still shows this row.
                    viewHolder.pbShow.setVisibility(View.VISIBLE);
                    viewHolder.heartIcon.setVisibility(View.GONE);

                    // The flag is read at click time, so a second tap after a completed request
                    // sends the opposite request.
                    if (foodDetails.get(position).getIs_favorite().equalsIgnoreCase("0")) {
                        CommonUtils.favorite(context, foodDetails.get(position).getFoodItem_id(), new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String result) {
                                // The list is updated even when the holder has moved on, so the
                                // next bind of this position shows the new flag.
                                foodDetails.get(position).setIs_favorite(result);
                                if (viewHolder.getAdapterPosition() == position) {
                                    viewHolder.pbShow.setVisibility(View.GONE);
                                    viewHolder.heartIcon.setVisibility(View.VISIBLE);
                                    CommonUtils.setImageForFavorite(result, viewHolder.heartIcon);
                                }
                            }
                        });
                    } else if (foodDetails.get(position).getIs_favorite().equalsIgnoreCase("1")) {
                        // Same path shape as the other adapter: REMOVE_FAVOURITE_API, food id,
                        // "/", then the "userSelected" preference.
                        CommonUtils.unFavorite(context,
                                RequestURL.REMOVE_FAVOURITE_API + foodDetails.get(position).getFoodItem_id() + "/" + CommonUtils.getPreferencesString(context, "userSelected"),
                                new CommonApiCalled() {
                                    @Override
                                    public void commonApiCalled(String result) {
                                        foodDetails.get(position).setIs_favorite(result);
                                        if (viewHolder.getAdapterPosition() == position) {
                                            viewHolder.pbShow.setVisibility(View.GONE);
                                            viewHolder.heartIcon.setVisibility(View.VISIBLE);
                                            CommonUtils.setImageForFavorite(result, viewHolder.heartIcon);
                                        }
                                    }
                                });
                    }


                }
            });

            // Extras are read at click time, so they carry a favourite flag changed by an earlier
            // heart tap.
            viewHolder.llGotoActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(context, Nutrition3New.class);
                    bundle.putString("name", foodDetails.get(position).getName());
                    bundle.putString("id", foodDetails.get(position).getFoodItem_id());
                    bundle.putString("isFavorite", foodDetails.get(position).getIs_favorite());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing action row.
        return foodDetails.size();
    }

    /**
     * Looks up the row's four views once when it is inflated so binds can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView heartIcon;
        private LinearLayout llGotoActivity;
        private ProgressBar pbShow;

        public ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.text1);
            heartIcon = itemView.findViewById(R.id.ivHeart);
            llGotoActivity = itemView.findViewById(R.id.llGotoActivity);
            pbShow = itemView.findViewById(R.id.pbShow);
        }
    }



}

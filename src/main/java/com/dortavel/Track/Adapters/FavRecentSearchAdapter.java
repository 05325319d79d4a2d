/*
 * Shows food search results: the name, a serving and calorie line when calories are known, and a
 * favorite heart. CommonUtils.setImageForFavorite draws the heart from the item's is_favorite
 * string. A tap sends a favorite request when the flag is "0" and an unfavorite request when it is
 * "1". The reply is stored as the item's new flag, and the heart is redrawn directly without
 * notifyDataSetChanged.
 */
package com.dortavel.Track.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.FoodItems;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FavRecentSearchAdapter extends BaseAdapter {

	Context context;
	/**
	 * The initial empty list is replaced by the constructor's list, kept by reference.
	 */
	List<FoodItems> foods = new ArrayList<FoodItems>();
	LayoutInflater inflater;

	public FavRecentSearchAdapter(Context mContext, List<FoodItems> foods2) {
		this.context = mContext;
		this.foods = foods2;
	}

	@Override
	public int getCount() {
		return foods.size();
	}

	@Override
	public Object getItem(int position) {
		return foods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater is looked up once and cached in the field.
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.track_list_item_row, null);
		final TextView foodname = (TextView) convertView
				.findViewById(R.id.foodname);
		TextView input = (TextView) convertView.findViewById(R.id.units);
		final ImageView favourite = (ImageView) convertView
				.findViewById(R.id.ivHeart);
		final FoodItems item = foods.get(position);
		foodname.setText(item.food_name);
		// A null calories value hides the line. Otherwise quantity "1", measurement "cup" and the
		// rounded calories give "1 cup, <rounded> CAL".
		if (item.calories != null) {
			input.setVisibility(View.VISIBLE);
			input.setText(item.quantity + " "
					+ item.measurement_description + ", "
					+ CommonUtils.getRoundOfValue(item.calories) + " CAL");
		} else {
			input.setVisibility(View.GONE);
		}

		CommonUtils.setImageForFavorite(item.is_favorite, favourite);
		favourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag is read at click time from the item captured at bind, so a reply
				// already stored changes which request the next tap sends.
				if (item.is_favorite.equalsIgnoreCase("0")) {
					CommonUtils.favorite(context, item.food_id,
							new CommonApiCalled() {

								@Override
								public void commonApiCalled(
										final String isFavourite) {

									// The reply string itself becomes the new flag, and the same
									// string picks the heart image.
									foods.get(position).is_favorite = isFavourite;

									CommonUtils.setImageForFavorite(isFavourite,
											favourite);

								}
							});
				} else {
					// Flags other than "0" and "1" make the tap do nothing.
					if (item.is_favorite.equalsIgnoreCase("1")) {
						// Builds REMOVE_FAVOURITE_API + food id + "/" + the "userSelected"
						// preference. For example, food 40 with preference "2" ends in 40/2.
						CommonUtils.unFavorite(
								context,
								RequestURL.REMOVE_FAVOURITE_API
										+ item.food_id
										+ "/"
										+ CommonUtils.getPreferencesString(
												context, "userSelected"),
								new CommonApiCalled() {

									@Override
									public void commonApiCalled(
											String isFavourite) {
										foods.get(position).is_favorite = isFavourite;
										CommonUtils.setImageForFavorite(
												isFavourite, favourite);

									}
								});
					}
				}

			}
		});

		return convertView;
	}

}

/*
 * Lists favorite foods by name, each with a heart that un-favorites it. A tap sends the remove
 * request built from the food's id and the stored user preference. On a "0" reply the adapter
 * removes the item from the caller's list, which it holds by reference. It then calls the
 * fragment's getFavorites and redraws. Any other reply leaves the row in place.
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
import com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition.FavSearchFragment;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;

public class FavRecentSearchAdapterFav extends BaseAdapter {

	Context context;
	ArrayList<FoodDetail> favorites = new ArrayList<FoodDetail>();
	LayoutInflater inflater;
	/**
	 * Called back after each successful removal.
	 */
	FavSearchFragment fragment;

	public FavRecentSearchAdapterFav(Context mContext,
			ArrayList favorites2, FavSearchFragment fragment) {
		this.context = mContext;
		this.favorites = favorites2;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return favorites.size();
	}

	@Override
	public Object getItem(int position) {
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The inflater is cached after the first bind; rows are recycled without a view holder.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.track_list_item_row_fav,
					null);
		final TextView textView = (TextView) convertView
				.findViewById(R.id.foodname);
		final ImageView favourite = (ImageView) convertView
				.findViewById(R.id.ivHeart);

		textView.setText(favorites.get(position).getName());

		favourite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captured at click time, so removal by object targets the tapped food even if
				// positions shift before the reply.
				final FoodDetail item = favorites.get(position);

				// Builds REMOVE_FAVOURITE_API + food item id + "/" + the "userSelected"
				// preference. For example, id 9 with preference "2" ends in 9/2.
				CommonUtils.unFavorite(
						context,
						RequestURL.REMOVE_FAVOURITE_API
								+ favorites.get(position).getFoodItem_id()
								+ "/"
								+ CommonUtils.getPreferencesString(context,
										"userSelected"), new CommonApiCalled() {

							@Override
							public void commonApiCalled(String result) {

								// The item is dropped from the local list before the fragment is
								// asked for its favorites and the list is redrawn.
								if (result.equalsIgnoreCase("0")) {
									favorites.remove(item);
									fragment.getFavorites();
									notifyDataSetChanged();

								}

							}
						});
			}
		});

		return convertView;
	}
}

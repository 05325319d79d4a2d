/*
 * Backs a list of exercises where each row shows the exercise name and a heart that toggles its
 * favorite status. getView picks the heart image from the row's isFAv string. A tap sends either a
 * favorite or an unfavorite request through CommonUtils, depending on that same string. The
 * server's reply goes to setHeartIcon, which writes "0" or "1" back into the row's model and asks
 * the list to redraw. The model list is therefore the state shared by rendering and by the
 * asynchronous callbacks.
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
import com.dortavel.Track.Model.CategoryList;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference, not copied, so the flag changes made by setHeartIcon also appear in the
	 * caller's list.
	 */
	ArrayList<CategoryList> categoryList;
	private int isFav = 0;

	/**
	 * The raw ArrayList is stored as given, and its elements are read as CategoryList in every
	 * method below.
	 */
	public CategoryAdapter(final Context mcontext,
			final ArrayList categoryList) {
		super();
		this.context = mcontext;
		this.categoryList = categoryList;
	}

	@Override
	public int getCount() {
		return categoryList.size();
	}

	@Override
	public Object getItem(final int position) {
		return categoryList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Every row reports id 0, so rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		View vi = convertView;

		// A row is inflated and given a ViewHolder only when no recycled view is passed in;
		// recycled rows reuse the holder stored as their tag.
		if (vi == null) {
			final LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			vi = inflater.inflate(R.layout.track_list_item_category, null);
			final ViewHolder holder = new ViewHolder();

			holder.exercise_name = (TextView) vi
					.findViewById(R.id.exercise_name);
			holder.selectFav = (ImageView) vi.findViewById(R.id.selectFav_iv);
			vi.setTag(holder);
		}
		final ViewHolder holder = (ViewHolder) vi.getTag();
		// The heart is reset from the model on every bind, so a recycled row never keeps the
		// previous item's image: "0" in any case gives the empty heart, and any other value gives
		// the filled one.
		if (categoryList.size() > 0) {
			if (categoryList.get(position).getIsFAv()
					.equalsIgnoreCase("0")) {
				holder.selectFav.setImageResource(R.mipmap.heart_unsel);
			} else {
				holder.selectFav.setImageResource(R.mipmap.heart_sel);
			}
		}
		// A new listener is set on each bind so that the captured position matches the item now
		// shown in this row.
		holder.selectFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The flag is read again at click time, so once a reply has flipped it, the next
				// tap goes to the opposite request.
				if (categoryList.get(position).getIsFAv()
						.equalsIgnoreCase("0")) {
					CommonUtils.favoriteExer(
							context,
							categoryList.get(position).getExercise_id(),
							"exercise", new CommonApiCalled() {

								@Override
								public void commonApiCalled(
										final String result) {
									setHeartIcon(result, holder.selectFav,
											position);
								}
							});
				} else {
					// Builds EXERCISE_UNFAV + "exercise/" + exercise id + "/" + the stored
					// "userSelected" preference. For example, id 12 with preference "7" ends in
					// exercise/12/7.
					CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV
							+ "exercise/"
							+ categoryList.get(position).getExercise_id()
							+ "/"
							+ CommonUtils.getPreferencesString(context,
									"userSelected"), new CommonApiCalled() {

						@Override
						public void commonApiCalled(final String result) {
							setHeartIcon(result, holder.selectFav, position);
						}
					});
				}
			}
		});
		holder.exercise_name.setText(categoryList.get(position)
				.getExercise_name());
		return vi;
	}

	static class ViewHolder {

		protected TextView exercise_name;
		protected ImageView selectFav;
	}

	/**
	 * A reply of "0" (case ignored) means not favorited; any other non-null reply is stored as
	 * "1". notifyDataSetChanged then makes getView redraw every visible heart from the model.
	 */
	private void setHeartIcon(final String response, final ImageView iv,
			final int position) {
		if (response.equalsIgnoreCase("0")) {
			iv.setImageResource(R.mipmap.heart_unsel);
			categoryList.get(position).setIsFAv("0");
			notifyDataSetChanged();

		} else {
			iv.setImageResource(R.mipmap.heart_sel);
			categoryList.get(position).setIsFAv("1");
			notifyDataSetChanged();

		}
	}
}

/*
 * Shows a mixed list of favorited exercises and circuits, each with a heart that removes it from
 * favorites. In display mode 3, a circuit row shows its name and up to five of its exercise names,
 * and an exercise row shows only its name. Mode 2 only reveals the image view. A heart tap picks
 * the remove endpoint from the item's type and sends the request through CommonUtils. On a "0"
 * reply the item is dropped from the shared list and the list redrawn.
 */
package com.dortavel.Track.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.Track.Model.ExerciseCircuitModel;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;

public class ExerciseSearchAdapter extends BaseAdapter {

	ArrayList<ExerciseCircuitModel> items = new ArrayList<ExerciseCircuitModel>();
	Context context;
	LayoutInflater inflater;
	/**
	 * Set by the click handler and read straight after to build the URL. It is shared by all rows,
	 * so it keeps the last tapped value.
	 */
	String type = "";
	String id = "";
	/**
	 * 3 fills the texts from the item, and 2 only shows the image. Any other value leaves the
	 * inflated or recycled views as they are.
	 */
	int displayMode;

	public ExerciseSearchAdapter(Context mContext, ArrayList items2,
			int listViewMode) {
		this.context = mContext;
		this.items = items2;
		this.displayMode = listViewMode;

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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.track_list_item, null);
		final TextView text1 = (TextView) convertView.findViewById(R.id.text1);
		final TextView text2 = (TextView) convertView.findViewById(R.id.text2);
		ImageView imgExerciseCircuit = (ImageView) convertView
				.findViewById(R.id.img);
		final ImageView ivHeart = (ImageView) convertView
				.findViewById(R.id.ivHeart);

		// Rebound on each getView, so the captured position is the row now shown.
		ivHeart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ExerciseCircuitModel item = items.get(position);
				// The type is compared case-insensitively and then replaced by the lowercase
				// literal, so the URL choice below sees "exercise" or "circuit".
				type = items.get(position).getType();

				if (type.equalsIgnoreCase("circuit")) {
					type = "circuit";
					id = items.get(position).getCircuitId();
					text2.setVisibility(View.VISIBLE);
					// For a circuit the heart gets wrap-content size with a 10-pixel top margin,
					// which stays on the view after it is recycled.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, 10, 0, 0);
					ivHeart.setLayoutParams(params);
				} else if (type.equalsIgnoreCase("exercise")){
					type = "exercise";
					id = items.get(position).getExerciseId();
					text2.setVisibility(View.GONE);
				}

				String URL="";
				if (type.equalsIgnoreCase("exercise")){
					URL=RequestURL.REMOVE_FAV_EXE+id;
				}else if (type.equalsIgnoreCase("circuit")){
					URL=RequestURL.REMOVE_FAV_CKT+id;
				}
				// Sends the chosen endpoint + id + "/" + the "userSelected" preference. For
				// example, exercise id 5 with preference "2" sends REMOVE_FAV_EXE + "5/2".
				CommonUtils.unFavorite(
						context,
						URL
								+ "/"
								+ CommonUtils.getPreferencesString(
								context, "userSelected"),
						new CommonApiCalled() {

							@Override
							public void commonApiCalled(String result) {

								// Only a reply of "0" removes the row, the one that was tapped.
								if (result.equalsIgnoreCase("0")) {
									// Removing by object rather than by position still finds the
									// tapped item if the list shifted while the request was
									// pending.
									items.remove(item);
									notifyDataSetChanged();

								}

							}
						});


			}
		});

		ExerciseCircuitModel item = items.get(position);

		if (displayMode == 3) {
			if (item.getType().equalsIgnoreCase("circuit")) {
				text1.setText(item.getCircuitName());
				// j counts the names already added. After the fifth name (j is 4), " ..." is
				// appended and the loop stops. Six exercises A to F show "A, B, C, D, E ...", and
				// exactly five also end with " ...".
				int j = 0;

				int size = item.getCircuitExercises().size();
				String names = "";
				ArrayList<Exercise> circuitExercises = item
						.getCircuitExercises();
				text2.setVisibility(View.VISIBLE);
				for (Exercise eItem : circuitExercises) {

					// The first name gets a bare "," prefix, which is stripped below; later names
					// are joined with ", ".
					if (names.isEmpty()) {
						names = names + "," + eItem.getExercise_name();
						if (j > 3) {
							names = names + " ...";
							break;
						}
					} else {
						names = names + ", " + eItem.getExercise_name();
						if (j > 3) {
							names = names + " ...";
							break;
						}
					}
					j++;
				}
				// drop the leading comma
				String s = names.isEmpty() ? "" : names.substring(1);
				text2.setText("" + s);

			} else {
				text1.setText(item.getExerciseName());
				text2.setText(item.getExerciseType());
				// The exercise type is written but hidden, so exercise rows show only the name.
				text2.setVisibility(View.GONE);
			}

		} else if (displayMode == 2) {
			// Mode 2 changes no text, so the texts keep whatever the layout or a recycled row
			// already held.
			imgExerciseCircuit.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}

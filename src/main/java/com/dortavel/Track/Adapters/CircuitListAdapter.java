/*
 * Backs a list of circuits where each row shows the circuit name, a comma-joined summary of its
 * exercises and a favorite heart. Rendering picks the heart from the item's isFAv string. A tap
 * calls the favorite or unfavorite endpoint with the type "circuit". setHeartIcon stores the
 * server's reply in the model as "0" or "1" and refreshes the list, so later binds and taps read
 * the updated flag.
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
import com.dortavel.Track.Model.CircuitAdd;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;

public class CircuitListAdapter extends BaseAdapter {
	/**
	 * The initial empty list is replaced by the constructor's argument, which is kept by
	 * reference.
	 */
	ArrayList<CircuitAdd> circuits = new ArrayList<CircuitAdd>();
	Context context;
	LayoutInflater inflater;
	private int isFav = 0;

	public CircuitListAdapter(Context mContext,
			ArrayList circuits2) {
		this.context = mContext;
		this.circuits = circuits2;
	}

	@Override
	public int getCount() {
		return circuits.size();
	}

	@Override
	public Object getItem(int position) {
		return circuits.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater is looked up on the first bind and kept in the field for later calls.
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No view holder is used, so each bind repeats the findViewById lookups on the recycled
		// row.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.track_list_item_ex1, null);
		final TextView category = (TextView) convertView
				.findViewById(R.id.exercise);
		final TextView desc = (TextView) convertView.findViewById(R.id.desc_tv);
		final ImageView selectFav = (ImageView) convertView
				.findViewById(R.id.selectFav_iv);
		// The click listener captures this item, so a tap checks the flag of the circuit bound
		// when the listener was set.
		final CircuitAdd item = circuits.get(position);
		if (item.getIsFAv().equalsIgnoreCase("0")) {
			selectFav.setImageResource(R.mipmap.heart_unsel);
		} else {
			selectFav.setImageResource(R.mipmap.heart_sel);
		}
		item.getExercise_name();
		String circuitExcercises = CommonUtils
				.getCommaSeparated2(item.getExerciseDetails());

		selectFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.getIsFAv().equalsIgnoreCase("0")) {
					CommonUtils.favoriteExer(context, item.getCircuit_id(),
							"circuit", new CommonApiCalled() {

								@Override
								public void commonApiCalled(String result) {
									setHeartIcon(result, selectFav, position);
								}
							});
				} else {
					// Builds EXERCISE_UNFAV + "circuit/" + circuit id + "/" + the "userSelected"
					// preference. For example, circuit 3 with preference "7" ends in circuit/3/7.
					CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV
							+ "circuit/" + item.getCircuit_id() + "/"
							+ CommonUtils.getPreferencesString(context, "userSelected"),
							new CommonApiCalled() {

								@Override
								public void commonApiCalled(String result) {
									setHeartIcon(result, selectFav, position);
								}
							});
				}
			}
		});
		desc.setText(circuitExcercises);
		category.setText(item.getCircuit_name());

		return convertView;
	}

	/**
	 * Any reply other than "0" (case ignored) is treated as favorited and stored as "1".
	 * notifyDataSetChanged then rebinds the rows from the model.
	 */
	private void setHeartIcon(String response, ImageView icon, int position) {
		if (response.equalsIgnoreCase("0")) {
			icon.setImageResource(R.mipmap.heart_unsel);
			circuits.get(position).setIsFAv("0");
			notifyDataSetChanged();
		} else {
			icon.setImageResource(R.mipmap.heart_sel);
			circuits.get(position).setIsFAv("1");
			notifyDataSetChanged();
		}
	}
}

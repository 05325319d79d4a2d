/*
 * A ListView adapter over DataEx search results that reuses recycled row views. getView fills in
 * the name, the comma-joined exercise names for circuits, and the heart icon read from
 * is_favorite. A heart tap checks the current flag. A flag of 0 calls favoriteExer with the result
 * type. Any other flag calls unFavorite with a URL built from the type, the id and the saved
 * "userSelected" preference. Each heart carries its DataEx as a tag, so a late response changes
 * the icon only if that row still shows the same result.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.DataEx;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results for exercises and circuits, each with a favourite heart. A tap on the heart
 * toggles the favourite state on the server, then stores the response body as the row's flag and
 * updates the icon from it if the row still shows that result.
 */
public class ExcerciseSearchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflaterr;

    /**
     * The constructor replaces this empty list with the caller's raw List, which is stored
     * unchecked and used as DataEx elements.
     */
    private List<DataEx> historiess = new ArrayList<>();


    public ExcerciseSearchAdapter(Context context, List list) {
        mContext = context;

        historiess = list;


    }

    @Override
    public int getCount() {
        return historiess.size();
    }

    @Override
    public Object getItem(int position) {
        return historiess.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // The inflater is fetched once on first use and reused for later rows.
        if (inflaterr == null) {
            inflaterr = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // A recycled view is reused as it is, so every field below has to be set again on each
        // call.
        if (convertView == null) {
            convertView = inflaterr.inflate(R.layout.search_item, null);
        }
        TextView tv_result = (TextView) convertView.findViewById(R.id.tv_result);

        TextView tv_exercise = convertView.findViewById(R.id.text2);

        // Only circuit results show the second line, filled with their exercise names joined by
        // getCommaSeparated3. Other rows hide it, so a recycled circuit row does not keep stale
        // text.
        if (historiess.get(position).getResult_type().equalsIgnoreCase("circuit")) {
            tv_exercise.setVisibility(View.VISIBLE);
            tv_exercise.setText(CommonUtils.getCommaSeparated3(historiess.get(position).getExercises()));
        } else {
            tv_exercise.setVisibility(View.GONE);
        }
        ImageView ivHeart = (ImageView) convertView.findViewById(R.id.ivHeart);
        // The tag is reset to the current result on every bind. The callbacks compare it by
        // reference to find out whether the view has since been recycled for another result.
        ivHeart.setTag(historiess.get(position));
        // A parsed flag of 1 shows the selected heart. Any other value shows the unselected one.
        if (CommonUtils.parseInt(historiess.get(position).getIs_favorite()) == 1) {
            ivHeart.setImageResource(R.mipmap.heart_sel);
        } else {
            ivHeart.setImageResource(R.mipmap.heart_unsel);
        }

        tv_result.setText(historiess.get(position).getName().toString());



         /*
        set onclick function
         */
        ivHeart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch is chosen from the flag at tap time. Callbacks read
                // historiess.get(position) when the response arrives, so they use whatever sits at
                // that position then.
                if (CommonUtils.parseInt(historiess.get(position).getIs_favorite()) == 0) {
                    if (historiess.get(position).getResult_type().equalsIgnoreCase("exercise")) {
                        CommonUtils.favoriteExer(mContext, historiess.get(position).getId(),
                                "exercise", new CommonApiCalled() {
                                    @Override
                                    public void commonApiCalled(String responseBody) {
                                        // The response body itself becomes the new flag, and
                                        // setImageForFavorite picks the icon from that body.
                                        historiess.get(position).setIs_favorite(responseBody);
                                        if (ivHeart.getTag() == historiess.get(position)) {
                                            CommonUtils.setImageForFavorite(responseBody, ivHeart);
                                        }
                                    }
                                });

                    } else if (historiess.get(position).getResult_type().equalsIgnoreCase("circuit")) {
                        CommonUtils.favoriteExer(mContext, historiess.get(position).getId(),
                                "circuit", new CommonApiCalled() {
                                    @Override
                                    public void commonApiCalled(String responseBody) {
                                        historiess.get(position).setIs_favorite(responseBody);
                                        if (ivHeart.getTag() == historiess.get(position)) {
                                            CommonUtils.setImageForFavorite(responseBody, ivHeart);
                                        }
                                    }
                                });
                    }
                } else {
                    if (historiess.get(position).getResult_type().equalsIgnoreCase("exercise")) {
                        // For example, an id of 42 gives EXERCISE_UNFAV + "exercise/42/" followed
                        // by the saved "userSelected" value.
                        CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "exercise/" +
                                        historiess.get(position).getId() + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"),
                                new CommonApiCalled() {
                                    @Override
                                    public void commonApiCalled(String responseBody) {

                                        // A body of "0" shows the unselected heart and any other
                                        // body the selected one. In both cases the body is stored
                                        // as the flag.
                                        if (responseBody.equalsIgnoreCase("0")) {
                                            historiess.get(position).setIs_favorite(responseBody);
                                            if (ivHeart.getTag() == historiess.get(position)) {
                                                ivHeart.setImageResource(R.mipmap.heart_unsel);
                                            }
                                        } else {
                                            historiess.get(position).setIs_favorite(responseBody);
                                            if (ivHeart.getTag() == historiess.get(position)) {
                                                ivHeart.setImageResource(R.mipmap.heart_sel);
                                            }
                                        }
                                    }
                                });

                    } else if (historiess.get(position).getResult_type().equalsIgnoreCase("circuit")) {
                        CommonUtils.unFavorite(mContext, RequestURL.EXERCISE_UNFAV + "circuit/" +
                                historiess.get(position).getId() + "/" + CommonUtils.getPreferencesString(mContext, "userSelected"), new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String responseBody) {
                                if (responseBody.equalsIgnoreCase("0")) {
                                    // Here the icon is set before the flag is stored. The order
                                    // has no effect, because the icon is chosen from the body, not
                                    // from the flag.
                                    if (ivHeart.getTag() == historiess.get(position)) {
                                        ivHeart.setImageResource(R.mipmap.heart_unsel);
                                    }
                                    historiess.get(position).setIs_favorite(responseBody);
                                } else {
                                    if (ivHeart.getTag() == historiess.get(position)) {
                                        ivHeart.setImageResource(R.mipmap.heart_sel);
                                    }
                                    historiess.get(position).setIs_favorite(responseBody);
                                }
                            }
                        });

                    }
                }
            }
        });
        return convertView;
    }

}

/*
 * Supplies ViewPager pages, one per UserImages entry, each describing the client whose
 * marketing_data_id that entry carries. instantiateItem looks the id up in the supplied map and
 * fills the name, goals, first coach and message from the first MarketingData in that group. It
 * then loads the entry's cover image URL through the given Glide RequestManager. showMessage
 * decides whether the message and its "view more" link are visible.
 */
package com.dortavel.Coaching.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter8 extends PagerAdapter {
    Context context;
    private List<MarketingData> lists;
    public LayoutInflater inflater;
    private String data[];
    private boolean isTextWhite;
    int pageIndex = 0;
    private List<UserImages> userImages;
    private AdapterClickListner3 adapterClickListner3;
    private RequestManager requestManager;
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;
    private ArrayList<MarketingData> marketingData;

    public ViewPagerAdapter8(Context context, List<MarketingData> lists, List<UserImages> userImages, HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap, RequestManager requestManager, Activity activity, AdapterClickListner3 adapterClickListner3) {
        this.context = context;
        this.lists = lists;
        this.userImages = userImages;
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.requestManager = requestManager;
        this.adapterClickListner3 = adapterClickListner3;
    }
    @Override
    public int getCount() {
        // The page count follows userImages, not lists, so every image needs a map entry for its
        // marketing_data_id.
        return userImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check against the root returned by instantiateItem; the layout root must be a
        // LinearLayout for this cast and the one in destroyItem.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.coaching_item_n , container, false);
        final ImageView ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
        final TextView tvClientName = itemView.findViewById(R.id.tvClientName);
        final TextView tvClienProb = itemView.findViewById(R.id.tvClienProb);
        final RecyclerView rlvCoaches = itemView.findViewById(R.id.rlvCoaches);
        final TextView textView2 = itemView.findViewById(R.id.tvReadMore);
        final TextView tvViewMore = itemView.findViewById(R.id.tvViewMoree);
        final TextView tvCoachNames = itemView.findViewById(R.id.tvCoachNames);
        marketingData = new ArrayList<>();
        // The map must hold this id with a non-empty list: a missing key yields null and an empty
        // list throws on get(0). The field is overwritten on each call, so afterwards it holds the
        // group of the last page created.
        marketingData = stringArrayListHashMap.get(userImages.get(position).marketing_data_id);
        Log.e("print pos h", ""+position);
        tvClientName.setText(marketingData.get(0).name);

        // The goal line is hidden only when both goals are empty; otherwise they are joined with "
        // /", e.g. "Fitness" and "" give "Fitness /".
        if (marketingData.get(0).primary_goal.equalsIgnoreCase("") && marketingData.get(0).secondary_goal.equalsIgnoreCase("")){
            tvClienProb.setVisibility(View.GONE);
        }
        else {
            tvClienProb.setVisibility(View.VISIBLE);

            tvClienProb.setText(marketingData.get(0).primary_goal+" /"+marketingData.get(0).secondary_goal);
        }
        // Only logs the page's marketing_data_id.
        tvViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click", userImages.get(position).marketing_data_id);
            }
        });
        // Only the first coach is shown, as its name and coach_type separated by a space.
        if (marketingData.get(0).coachs.size() > 0){
            tvCoachNames.setVisibility(View.VISIBLE);
            tvCoachNames.setText(marketingData.get(0).coachs.get(0).name+" "+marketingData.get(0).coachs.get(0).coach_type);
        }else {
            tvCoachNames.setVisibility(View.GONE);
        }
        // Reads the same list as marketingData, through a second map lookup.
        showMessage(textView2, tvViewMore, stringArrayListHashMap.get(userImages.get(position).marketing_data_id).get(0).message);
        requestManager
                .load(userImages.get(position).url)

                .into(ivCoverImage);
        ((ViewPager) container).addView(itemView);
        return itemView;
        }

    /**
     * A null or empty message hides the text and leaves tvViewMore as inflated; any other message
     * is shown, and "view more" appears at 40 characters or more, e.g. a 39-character message
     * hides it and a 40-character one shows it.
     */
    private void showMessage(TextView textView2, TextView tvViewMore, String message) {

        if (TextUtils.isEmpty(message)) {
            textView2.setVisibility(View.GONE);
        } else {
            textView2.setText(message);
            if (message.length() >= 40) {
                tvViewMore.setVisibility(View.VISIBLE);
            }
            else {
                tvViewMore.setVisibility(View.GONE);
            }
            textView2.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Removes the LinearLayout root that instantiateItem added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}

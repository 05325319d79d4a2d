/*
 * Builds one ViewPager page per coach in the given list, filling a coaches_list card with the
 * coach's name, coach type, round portrait and a vertical list of qualifications. instantiateItem
 * inflates a fresh card whenever the pager asks for a position, adds it to the pager and returns
 * that same view as the page key. destroyItem removes that view again, and isViewFromObject
 * matches pages by identity. The two arrow images do not change the page themselves; they only
 * report "left" or "right" to the hosting SeeAllCoaches screen through AdapterClickListner3.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coach.coachModule.SeeAllCoaches;
import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeeAllCoachAdap extends PagerAdapter {

    Context context;
    private List<AllCoaches> allCoaches;
    public LayoutInflater inflater;
    private boolean isTextWhite;
    private String[] data;
    private QualificationAdapter qualificationAdapter;
    private AdapterClickListner3 adapterClickListner3;
    int index = 0;

    /**
     * The same SeeAllCoaches instance arrives twice, once as the Context for inflating and loading
     * resources and once as the click listener, so that screen has to implement
     * AdapterClickListner3.
     */
    public SeeAllCoachAdap(SeeAllCoaches context, List<AllCoaches> list, SeeAllCoaches category) {
        this.context = context;
        this.allCoaches = list;
        this.adapterClickListner3 = category;
    }

    /**
     * The count follows the list's size at each call, so the pager sees one page per coach.
     */
    public int getCount() {
        return allCoaches.size();
    }

    /**
     * Pages are keyed by their own root view; the cast assumes coaches_list has a LinearLayout
     * root and would otherwise throw ClassCastException.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((LinearLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.coaches_list, container, false);

        ImageView ivCoachPoster;
        ImageView ivRightUser1;
        ImageView ivLeftUser1;
        TextView tvCoachNameL;
        TextView tvCoachType;
        TextView tvQualificat;
        TextView tvAbout;
        RecyclerView rlvQualification;


        ivCoachPoster = itemView.findViewById(R.id.ivCoachPoster);
        ivRightUser1 = itemView.findViewById(R.id.ivRightUser1);
        ivLeftUser1 = itemView.findViewById(R.id.ivLeftUser1);
        tvCoachNameL = itemView.findViewById(R.id.tvCoachNameL);
        tvCoachType = itemView.findViewById(R.id.tvCoachType);
        tvQualificat = itemView.findViewById(R.id.tvQualificat);
        tvAbout = itemView.findViewById(R.id.tvAbout);
        rlvQualification = itemView.findViewById(R.id.rlvQualification);

        rlvQualification.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        tvCoachNameL.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);
        tvCoachType.setText(allCoaches.get(position).coach_type);
        // The one-line qualification label is hidden, so the text set on it next stays invisible;
        // qualifications appear as rows in the RecyclerView instead.
        tvQualificat.setVisibility(View.GONE);
        tvQualificat.setText("- " + allCoaches.get(position).qualification);
        // TextUtils.isEmpty treats null and "" alike, so a coach without an image URL gets the
        // bundled group_28 drawable; both branches crop to a circle with CircleTrans and fall back
        // to group_28 if loading fails.
        if (TextUtils.isEmpty(allCoaches.get(position).complete_image)) {
            Picasso.get().load(R.mipmap.group_28).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivCoachPoster);

        } else {
            Picasso.get().load(allCoaches.get(position).complete_image).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivCoachPoster);


        }
        // Tapping an arrow only reports the direction to the listener; the second argument is
        // empty in both calls.
        ivLeftUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapterClickListner3.onClickEdit("left", "");
            }
        });
        ivRightUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner3.onClickEdit("right", "");

            }
        });
        // The qualification string is split on commas into one row each, so "BSc,MSc" gives two
        // rows, "- BSc" and "- MSc". split does not trim, so "BSc, MSc" keeps the leading space,
        // and trailing empty pieces are dropped, so "BSc," gives one row. A null qualification
        // throws here, is caught, and leaves the list without an adapter.
        try {
            String[] items = allCoaches.get(position).qualification.split(",");
            qualificationAdapter = new QualificationAdapter(context, items);
            rlvQualification.setAdapter(qualificationAdapter);
            qualificationAdapter.notifyDataSetChanged();
            Log.e("size of ", items.length + "");
        }catch (Exception e){
            e.printStackTrace();
        }

        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Shows each comma-separated qualification piece as its own show_qualification row, prefixed
     * with "- ", with one row per array element.
     */
    private class QualificationAdapter extends RecyclerView.Adapter<QualificationAdapter.ViewHOlder> {
        private Context context;
        private String[] qual;

        public QualificationAdapter(Context context, String[] qual) {
            this.context = context;
            this.qual = qual;
        }

        @Override
        public ViewHOlder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_qualification, parent, false);

            return new ViewHOlder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHOlder holder, int position) {
            holder.tvQualificat.setText("- " + qual[position]);

        }

        @Override
        public int getItemCount() {
            return qual.length;
        }

        public class ViewHOlder extends RecyclerView.ViewHolder {
            private TextView tvQualificat;

            public ViewHOlder(@NonNull View itemView) {
                super(itemView);
                tvQualificat = itemView.findViewById(R.id.tvQualificat);
            }
        }
    }


}

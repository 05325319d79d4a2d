/*
 * Builds one ViewPager page per coach for the CoachingNewScreenTwo screen, filling a coaches_list
 * card with name, coach type and a round portrait. The pager asks instantiateItem for a position,
 * gets back an inflated card that is already added to the container, and later hands the same view
 * to destroyItem for removal. The arrow images report "left" or "right" through
 * AdapterClickListner11's onClickVp. The profile label starts ProfileUpdateScreen with that
 * coach's user_id.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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

import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.Speciality;
import com.dortavel.utils.AdapterClickListner11;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeeAllCoachAdap3 extends PagerAdapter {

    Context context;
    private List<AllCoaches> allCoaches;
    public LayoutInflater inflater;
    private boolean isTextWhite;
    private String[] data;
    private QualificationAdapter qualificationAdapter;
    private AdapterClickListner11 adapterClickListner3;
    int index = 0;

    /**
     * The CoachingNewScreenTwo instance is both the Context and the click listener, so it must
     * implement AdapterClickListner11.
     */
    public SeeAllCoachAdap3(CoachingNewScreenTwo context, List<AllCoaches> list, CoachingNewScreenTwo category) {
        this.context = context;
        this.allCoaches = list;
        this.adapterClickListner3 = category;
    }

    /**
     * The page count is the current size of the coach list.
     */
    public int getCount() {
        return allCoaches.size();
    }

    /**
     * Pages are matched by identity with their root view; coaches_list must have a LinearLayout
     * root, or the cast throws.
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
        TextView tvProfileScreen;
        TextView tvQualificat;
        TextView tvAbout;
        RecyclerView rlvQualification;


        ivCoachPoster = itemView.findViewById(R.id.ivCoachPoster);
        // The arrows come from the ivRightUser11 and ivLeftUser11 ids of the shared layout, not
        // from the ids SeeAllCoachAdap binds.
        ivRightUser1 = itemView.findViewById(R.id.ivRightUser11);
        ivLeftUser1 = itemView.findViewById(R.id.ivLeftUser11);
        tvCoachNameL = itemView.findViewById(R.id.tvCoachNameL);
        tvCoachType = itemView.findViewById(R.id.tvCoachType);
        tvProfileScreen = itemView.findViewById(R.id.tvProfileScreen);
        tvQualificat = itemView.findViewById(R.id.tvQualificat);
        tvAbout = itemView.findViewById(R.id.tvAbout);
        rlvQualification = itemView.findViewById(R.id.rlvQualification);

        // Vertical stacking for any rows shown in the qualification list.
        rlvQualification.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));


        tvCoachNameL.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);
        tvCoachType.setText(allCoaches.get(position).coach_type);
        // The single qualification label is hidden; the text set next stays invisible while the
        // label is GONE.
        tvQualificat.setVisibility(View.GONE);
        tvQualificat.setText("- " + allCoaches.get(position).qualification);
        // Null or empty complete_image loads the bundled group_28 drawable; either way the result
        // is cropped to a circle, and a failed load shows group_28.
        if (TextUtils.isEmpty(allCoaches.get(position).complete_image)) {
            Picasso.get().load(R.mipmap.group_28).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivCoachPoster);

        } else {
            Picasso.get().load(allCoaches.get(position).complete_image).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(ivCoachPoster);
        }
        // The adapter only reports which arrow was tapped; both callbacks pass an empty second
        // argument.
        ivLeftUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adapterClickListner3.onClickVp("left", "");
            }
        });
        ivRightUser1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner3.onClickVp("right", "");

            }
        });

        // Because position is final, the tap looks up the coach at that index when tapped and
        // passes its user_id under "0", with fromWhere set to "no".
        tvProfileScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "no");
                intent.putExtra("0", allCoaches.get(position).user_id);
                context.startActivity(intent);
            }
        });


        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Binds a list of Speciality items to show_qualification rows, with each row showing the
     * item's content and the row count equal to the list size.
     */
    private class QualificationAdapter extends RecyclerView.Adapter<QualificationAdapter.ViewHOlder> {
        private Context context1;
        private List<Speciality> qual;

        public QualificationAdapter(Context context, List<Speciality> qual) {
            this.context1 = context;
            this.qual = qual;
        }

        @Override
        public ViewHOlder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_qualification, parent, false);

            return new ViewHOlder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHOlder holder, int position) {
            holder.tvQualificat.setText(qual.get(position).content);

        }

        @Override
        public int getItemCount() {
            return qual.size();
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

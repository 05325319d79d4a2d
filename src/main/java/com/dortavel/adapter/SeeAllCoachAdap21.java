/*
 * Pages through a list of KnowledgeImages, with one coaches_list_nee page per entry that shows
 * only that entry's url image. Each page is inflated when the pager requests it, added to the
 * container and returned as its key, and destroyItem removes the same view. Unlike the coach
 * cards, these images are not cropped to a circle.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.Speciality;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeeAllCoachAdap21 extends PagerAdapter {

    Context context;
    List<KnowledgeImages> images;
    public LayoutInflater inflater;

    /**
     * The list is kept by reference, so getCount reflects its size at each call.
     */
    public SeeAllCoachAdap21(Context context, List<KnowledgeImages> images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        return images.size();
    }

    /**
     * The page key is the root view itself; this assumes coaches_list_nee has a LinearLayout root,
     * or the cast throws.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == ((LinearLayout) obj);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.coaches_list_nee, container, false);

        ImageView ivCoachPoster;


        ivCoachPoster = itemView.findViewById(R.id.ivCoachPoster);

        if (TextUtils.isEmpty(images.get(position).url)) {
            Picasso.get().load("").error(context.getResources().getDrawable(R.mipmap.group_28)).into(ivCoachPoster);

        } else {
            // A non-empty url is loaded directly; if the download or decode fails, Picasso shows
            // group_28 in its place.
            Picasso.get().load(images.get(position).url).error(context.getResources().getDrawable(R.mipmap.group_28)).into(ivCoachPoster);


        }


        ((ViewPager) container).addView(itemView);

        // Returning the view that was just added lets isViewFromObject and destroyItem find it
        // later.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    /**
     * Row adapter that binds each Speciality's content to a show_qualification row, with one row
     * per list element.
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

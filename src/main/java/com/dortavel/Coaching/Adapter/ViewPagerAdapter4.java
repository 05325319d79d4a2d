/*
 * Supplies ViewPager pages for a list of MarketingData, each inflated from coaching_item_n and
 * keyed by its own root view, which instantiateItem adds to the pager and destroyItem removes. A
 * page with an empty image_link shows the no-image card. Any other link shows the image card, and
 * Picasso loads the link into it asynchronously. The previous and next arrows do not turn the
 * pager themselves; they report "left" or "right" to the listener passed in.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreen;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.AdapterClickListner12;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter4 extends PagerAdapter {
    Context context;
    private List<MarketingData> lists;
    public LayoutInflater inflater;
    int pageIndex = 0;
    private AdapterClickListner12 adapterClickListner12;
    private boolean isTextWhite;
    private String[] data;

    /**
     * The third argument is stored as the AdapterClickListner12 that receives arrow taps, so
     * CoachingNewScreen has to implement that interface.
     */
    public ViewPagerAdapter4(Context context, List<MarketingData> lists, CoachingNewScreen onItemClickListener) {
        this.context = context;
        this.lists = lists;
        this.adapterClickListner12 = onItemClickListener;
    }

    @Override
    public int getCount() {
        // The list reference is kept, not copied, so its current size is reported each time; an
        // empty list yields zero pages.
        return lists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object is the page root returned by instantiateItem, so this is an identity
        // check; the cast requires the root of coaching_item_n to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so inflate returns the page root itself, which is added to the
        // pager explicitly below; with true it would return the container instead.
        View view = inflater.inflate(R.layout.coaching_item_n, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.ivplan);
        ImageView backImage = (ImageView) view.findViewById(R.id.ivPrevVid);
        ImageView rightImage = (ImageView) view.findViewById(R.id.ivNextVid);
        LinearLayout llImg = (LinearLayout) view.findViewById(R.id.llNoImg);
        LinearLayout llNoImg = (LinearLayout) view.findViewById(R.id.llNoImg);
        CardView cardView = (CardView) view.findViewById(R.id.cardHolder);
        CardView cardnoimage = (CardView) view.findViewById(R.id.cardHolder1);
        // Arrow taps only notify the listener with a direction and an empty second argument.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner12.onClickvpw("right", "");
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner12.onClickvpw("left", "");
            }
        });

        // Only an exactly empty image_link takes the no-image branch; a null one throws a
        // NullPointerException here.
        if (lists.get(position).image_link.equalsIgnoreCase("")) {
            imageView.setImageResource(R.mipmap.group_28);
            cardView.setVisibility(View.GONE);
            cardnoimage.setVisibility(View.VISIBLE);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.right_user);
            drawable1.setColorFilter(new PorterDuffColorFilter(0x00FFFFFF, PorterDuff.Mode.MULTIPLY));
            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.left_user);
            drawable2.setColorFilter(new PorterDuffColorFilter(0x00FFFFFF, PorterDuff.Mode.MULTIPLY));

        } else {
            cardView.setVisibility(View.VISIBLE);
            cardnoimage.setVisibility(View.GONE);
            Drawable drawable1 = context.getResources().getDrawable(R.mipmap.right_user);
            drawable1.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.toolbarColor), PorterDuff.Mode.MULTIPLY));

            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.left_user);
            drawable2.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.toolbarColor), PorterDuff.Mode.MULTIPLY));


            // Picasso loads the link asynchronously and shows group_28 if loading fails; both
            // callbacks do nothing.
            Picasso.get().load(lists.get(position).image_link).error(context.getResources().getDrawable(R.mipmap.group_28)).into(imageView, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }


        ((ViewPager) container).addView(view);

        // This root is the object later handed back to isViewFromObject and destroyItem.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}

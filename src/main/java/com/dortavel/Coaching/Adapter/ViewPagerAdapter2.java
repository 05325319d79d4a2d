/*
 * Pager adapter that builds one intro_item page per image resource and sets only its image. The
 * text view keeps whatever the layout gives it, except that the flag turns it black. Pages are
 * added to the ViewPager when created and removed when destroyed.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;

public class ViewPagerAdapter2 extends PagerAdapter {

    int count = 0;
    Context context;
    int[] imageResources;
    private String[] data;
    private boolean isTextWhite;

    public LayoutInflater inflater;

    /**
     * The page count comes only from mImageResources. data is stored, but instantiateItem does not
     * read it.
     */
    public ViewPagerAdapter2(Context mContext, int[] mImageResources, String[] data, boolean flag) {
        context = mContext;
        imageResources = mImageResources;
        count = imageResources.length;
        this.data = data;
        isTextWhite = flag;
    }

    @Override
    public int getCount() {
        return imageResources.length;

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The cast requires the root of intro_item to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.intro_item, container,
                false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivplan);

        TextView tvPlanDetails = (TextView) itemView.findViewById(R.id.tvPlanDetails);
        imageView.setImageResource(imageResources[position]);
        ((ViewPager) container).addView(itemView);

        // With the flag off, the text keeps the color set in the layout.
        if (isTextWhite) {
            tvPlanDetails.setTextColor(context.getResources().getColor(R.color.black));
        }

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }

}

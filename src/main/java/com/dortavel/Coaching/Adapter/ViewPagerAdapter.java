/*
 * Pager adapter that builds one page per image resource from the showplan_itemes layout, setting
 * each page's image and the matching text from data. Page 0 shows the llFirst block in place of
 * the image holder. The flag passed in turns the text white.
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

public class ViewPagerAdapter extends PagerAdapter {

    int count = 0;
    Context context;
    int[] imageResources;
    private String[] data;
    private boolean isTextWhite;

    public LayoutInflater inflater;

    /**
     * data must hold at least as many strings as mImageResources, because instantiateItem indexes
     * both arrays with the same position.
     */
    public ViewPagerAdapter(Context mContext, int[] mImageResources, String[] data, boolean flag) {
        context = mContext;
        imageResources = mImageResources;
        // count is set to the same length that getCount returns from the array.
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

        // The cast requires the root of showplan_itemes to be a LinearLayout, or it throws
        // ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.showplan_itemes, container,
                false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivplan);
        LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.llimageholder);
        LinearLayout llFirst = (LinearLayout) itemView.findViewById(R.id.llFirst);
        // Only the first page shows llFirst and hides the image holder; every later page does the
        // opposite.
        if (position == 0) {
            llFirst.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        } else {
            llFirst.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
        TextView tvPlanDetails = (TextView) itemView.findViewById(R.id.tvPlanDetails);
        imageView.setImageResource(imageResources[position]);
        // If data is shorter than imageResources, this throws ArrayIndexOutOfBoundsException for
        // the extra pages.
        tvPlanDetails.setText(data[position]);
        ((ViewPager) container).addView(itemView);

        // With the flag off, the text keeps the color set in the layout.
        if (isTextWhite) {
            tvPlanDetails.setTextColor(context.getResources().getColor(R.color.white));
        }

        return itemView;
    }

    /**
     * Removes the page view that instantiateItem added and returned, which is why the object can
     * be cast back to a LinearLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }

}

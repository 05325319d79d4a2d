/*
 * Feeds a ViewPager with one page per image URL in the given list. Each page is inflated from a
 * layout holding an ImageView and a progress bar. The bar is shown while Picasso loads the URL,
 * and Picasso falls back to a fixed drawable on failure. Pages are added to the pager when
 * instantiated and removed when destroyed. The page root doubles as the key object the pager
 * tracks.
 */
package com.dortavel.Track.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CircuitsInstructionImagesApater extends PagerAdapter {
    Context context;
    public LayoutInflater inflater;
    /**
     * Held by reference, and its size is the page count.
     */
    private List<String> instructionDatas;
    private String[] data;
    private boolean isTextWhite;
    int index = 0;

    public CircuitsInstructionImagesApater(final Context context,
                                           final List<String> instructionDatas) {
        this.context = context;
        this.instructionDatas = instructionDatas;
    }

    @Override
    public int getCount() {
        return instructionDatas.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the inflated root itself, so an identity check is enough. The
        // cast requires that root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The inflater is fetched again each time a page is created.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the page can be added to the pager explicitly below,
        // exactly once.
        final View viewLayout = inflater.inflate(
                R.layout.showplan_itemes2, container,
                false);
        final ImageView imageView = (ImageView) viewLayout
                .findViewById(R.id.ivplan);
        final ProgressBar pbShowImage = (ProgressBar) viewLayout
                .findViewById(R.id.pbShowImage);
        // Both Picasso callbacks hide the bar, so a failed load does not leave the spinner running
        // over the error image.
        pbShowImage.setVisibility(View.VISIBLE);

        Picasso.get()
                .load(instructionDatas.get(position))
                .error(context.getResources().getDrawable(R.mipmap.group_28))
                .into(imageView, new Callback() {

                    @Override
                    public void onSuccess() {
                        pbShowImage.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError(final Exception e) {
                        pbShowImage.setVisibility(View.GONE);

                    }
                });

        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }

    /**
     * Removes the same root view that instantiateItem added, which again assumes a RelativeLayout.
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}

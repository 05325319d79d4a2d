/*
 * Supplies ViewPager pages, one for each image URL in the list given at construction. Each page
 * inflates a layout that holds an ImageView and a progress bar. The bar is shown, and Picasso is
 * asked to load that position's URL. Either callback hides the bar again, and a fallback drawable
 * appears if loading fails. The adapter adds each page to the ViewPager container and removes it
 * itself, and the page's root view also serves as the key object the ViewPager tracks.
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
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InstructionImagesApater extends PagerAdapter {
    Context context;
    public LayoutInflater inflater;
    private List<String> instructionDatas;
    private boolean isTextWhite;
    private String[] data;
    int pageCounter = 0;

    public InstructionImagesApater(InstructionNewActivity2 instuctionNewActivity, List<String> instructionDatas) {
        context = instuctionNewActivity;
        this.instructionDatas = instructionDatas;
    }


    @Override
    public int getCount() {
        // One page per URL, so an empty list yields no pages.
        return instructionDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the key, so identity comparison
        // pairs each page with its key; the cast expects the layout root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again on every page and stored in the public field.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, so the explicit addView below is the only time the page
        // joins the container.
        View itemView = inflater.inflate(R.layout.showplan_itemes2, container,
                false);
        ImageView ivplan;
        ivplan = (ImageView) itemView.findViewById(R.id.ivplan);

        final ProgressBar progressBar = itemView.findViewById(R.id.pbShowImage);
        progressBar.setVisibility(View.VISIBLE);
        // The error drawable replaces the image on failure; both callbacks hide the spinner, so it
        // never stays up after loading ends.
        Picasso.get().load(instructionDatas.get(position)).error(context.getResources().getDrawable(R.mipmap.group_28)).into(ivplan, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                progressBar.setVisibility(View.GONE);
            }
        });
        ((ViewPager) container).addView(itemView);
        // This view is the key object later passed to isViewFromObject and destroyItem.
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}

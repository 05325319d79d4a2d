/*
 * Shows one pager page for each module, with an image that Picasso loads from the module's
 * image_url. instantiateItem inflates the page, adds it to the pager and returns the view itself
 * as the page key. isViewFromObject compares against that key by identity, and destroyItem removes
 * it. A tap on the image opens one of two screens, chosen by the module's link_screen_name.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.R;
import com.dortavel.parser.NewModulesData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BannerPageAdapter extends PagerAdapter
{
    Context context;
    List<NewModulesData> modules;
    public LayoutInflater inflater;

    public BannerPageAdapter(Context context, List<NewModulesData> move)
    {
        this.context = context;
        this.modules = move;
    }

    @Override
    public int getCount() {
        // The page count follows the size of the list passed in, which is kept by reference, so a
        // null list throws here.
        return modules.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself, so an identity check is enough. The cast requires the
        // root of banner_item to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflating with attachToRoot false leaves the attaching to the explicit addView below.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.banner_item, container, false);

        ImageView ivplan = itemView.findViewById(R.id.ivplan);

        Picasso.get().load(modules.get(position).image_url)
                .into(ivplan);
        // The listener reads the module list at tap time, using the position this page was built
        // for.
        ivplan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names are compared ignoring case. Any name other than "plan_main" or
                // "dortavel_studio_main" makes the tap do nothing.
                if(modules.get(position ).link_screen_name.equalsIgnoreCase("plan_main")){
                    Intent i = new Intent(context, NewLandingPageActivity.class);
                    context.startActivity(i);
                }else if(modules.get(position ).link_screen_name.equalsIgnoreCase("dortavel_studio_main")){
                    Intent i = new Intent(context, NewModuleActivity.class);
                    context.startActivity(i);
                }


            }
        });
        ((ViewPager)container).addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        ((ViewPager)container).removeView((LinearLayout)object);

    }
}

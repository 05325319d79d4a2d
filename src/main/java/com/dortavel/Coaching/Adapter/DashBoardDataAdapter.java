/*
 * Builds dashboard pager pages that each show one of four sections, chosen by the item's
 * typeOfOffer: offers, a knowledge article, a testimonial or events. instantiateItem first hides
 * every section, then shows and fills only the one matching the type, so an unknown type gives a
 * page with all sections hidden. Each section gets its own click listener that opens a related
 * screen. Because a hidden section takes no taps, only the shown one can be reached. Pages are
 * keyed by their own view, which the pager adds and removes directly.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.R;
import com.dortavel.Track.Activities.HomeActivity;
import com.dortavel.parser.DashBoardNewData;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashBoardDataAdapter extends PagerAdapter
{
    Context context;
    /**
     * Image URLs shared by every events page, so each FromEvents page builds its grid from this
     * same list.
     */
    private List <String> imgs;
    private List <DashBoardNewData> dashBoardNewDatas;
    public LayoutInflater inflater;
    /**
     * Replaced each time a FromEvents page is built, so it only refers to the most recent one.
     */
    private EventsImageAdapterNew eventsImageAdapter;
    /**
     * Only a HomeActivity can build this adapter. It is kept as the Context that inflates pages,
     * loads images and starts activities.
     */
    public DashBoardDataAdapter(HomeActivity context, List <DashBoardNewData> items, List <String> imgs )
    {
        this.context = context;
        this.dashBoardNewDatas=items;
        this.imgs=imgs;
    }

    @Override
    public int getCount() {
        return dashBoardNewDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page view itself. The cast requires the root of dastboard_data_item to be
        // a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.dastboard_data_item, container, false);
        LinearLayout llOffers=itemView.findViewById(R.id.llOffers);
        LinearLayout llKnow= itemView.findViewById(R.id.llKnow);
        LinearLayout llevent= itemView.findViewById(R.id.llevent);
        LinearLayout llTest= itemView.findViewById(R.id.llTest);

        TextView tvOfferTitle= itemView.findViewById(R.id.tvOffers);
        TextView ivTitleev = itemView.findViewById(R.id.ivTitleevent);
        TextView tvTitleEv= itemView.findViewById(R.id.tvTitleEv);

        TextView tvUserNameE= itemView.findViewById(R.id.tvUserNameE);
        TextView tvuserMsg= itemView.findViewById(R.id.tvuserMsg);

        TextView ivTitle = itemView.findViewById(R.id.ivTitle);

        RecyclerView rlvEvntImage = itemView.findViewById(R.id.rlvEvntImage);
        ImageView ivPosterImage = itemView.findViewById(R.id.ivPosterImage);
        ImageView ivAvatar = itemView.findViewById(R.id.ivAvtar);


        // Every section starts GONE, so each branch below only has to reveal its own section.
        llOffers.setVisibility(View.GONE);
            ivPosterImage.setVisibility(View.GONE);
            llKnow.setVisibility(View.GONE);
            llTest.setVisibility(View.GONE);
            llevent.setVisibility(View.GONE);

        tvTitleEv.setVisibility(View.GONE);


        // Types are compared ignoring case, so "fromoffers" also matches. A null type throws here,
        // since equalsIgnoreCase is called on it.
        if(dashBoardNewDatas.get(position).getTypeOfOffer().equalsIgnoreCase("FromOffers")){
            llOffers.setVisibility(View.VISIBLE);
        }else if(dashBoardNewDatas.get(position).getTypeOfOffer().equalsIgnoreCase("FromKnowledge")) {
            llOffers.setVisibility(View.GONE);
            ivPosterImage.setVisibility(View.VISIBLE);
            llKnow.setVisibility(View.VISIBLE);

            ivTitle.setText(dashBoardNewDatas.get(position).getTitle());
            // If the article image fails to load, the add_goal mipmap is shown instead.
            Picasso.get().load(dashBoardNewDatas.get(position).getImage())
                    .error(R.mipmap.add_goal).into(ivPosterImage);

        }else if(dashBoardNewDatas.get(position).getTypeOfOffer().equalsIgnoreCase("FromTestimonials")) {
            llTest.setVisibility(View.VISIBLE);

            // The avatar is transformed with CircleTrans, and default_profile is shown if the load
            // fails.
            Picasso.get().load(dashBoardNewDatas.get(position).getAvatar()).transform(new CircleTrans())

                    .error(R.drawable.default_profile)
                    .into(ivAvatar);
                    tvUserNameE.setText(dashBoardNewDatas.get(position).getName());
                    // The message is wrapped in literal double quotes, so Great coach becomes
                    // "Great coach".
                    tvuserMsg.setText("\"" + dashBoardNewDatas.get(position).getMessage() + "\"");


        }else if(dashBoardNewDatas.get(position).getTypeOfOffer().equalsIgnoreCase("FromEvents")){
            llOffers.setVisibility(View.GONE);
            ivPosterImage.setVisibility(View.VISIBLE);

            tvTitleEv.setVisibility(View.VISIBLE);
            llevent.setVisibility(View.VISIBLE);
            ivTitleev.setText(dashBoardNewDatas.get(position).getTitle());

            // Event images are laid out two per row, so five images fill three rows and the last
            // row holds one.
            rlvEvntImage.setLayoutManager(new GridLayoutManager(context, 2));
            eventsImageAdapter = new EventsImageAdapterNew(context, imgs);
            rlvEvntImage.setAdapter(eventsImageAdapter);
        }else {
            llOffers.setVisibility(View.GONE);
            ivPosterImage.setVisibility(View.GONE);
            llKnow.setVisibility(View.GONE);
            llTest.setVisibility(View.GONE);
            tvTitleEv.setVisibility(View.GONE);
        }

        // Listeners are set on all four sections whatever the type, but a GONE section cannot
        // receive a tap.
        llOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(context, NewLandingPageActivity.class);
                context.startActivity(i);


            }
        });
        llKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type is checked again before opening the article. The id is saved under
                // preference key know_id and also sent as the know_id extra, with fromWhere set to
                // dashboard.
                if(dashBoardNewDatas.get(position).getTypeOfOffer().equalsIgnoreCase("FromKnowledge")){
                    Intent i = new Intent(context, KnowledgeArticalActivity2.class);
                    CommonUtils.savePreferencesString(context,"know_id",dashBoardNewDatas.get(position).getId());
                    i.putExtra("fromWhere","dashboard");
                    i.putExtra("know_id",dashBoardNewDatas.get(position).id);
                    context.startActivity(i);
                }

            }
        });
        llevent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(context, EventsActivity.class);
                context.startActivity(i);


            }
        });
        llTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(context, TestimonialActivity.class);
                context.startActivity(i);


            }
        });

        ((ViewPager)container).addView(itemView);

        // The returned view is the page key that isViewFromObject and destroyItem receive.
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        ((ViewPager)container).removeView((LinearLayout)object);
    }
}

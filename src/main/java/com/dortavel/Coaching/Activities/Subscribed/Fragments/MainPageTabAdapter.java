/*
 * Supplies the pages and titles of a tabbed pager with six defined positions, 0 to 5. getItem
 * builds a new fragment for each position, and getPageTitle returns the label for the same
 * position. Because this is a state pager adapter, pages that go off screen may be destroyed and
 * rebuilt through getItem. getCount reports the pageCount passed to the constructor.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MainPageTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Number of pages the pager shows; only positions 0 to 5 have a fragment and a title.
     */
    int pageCount;
    private Context context;


    public MainPageTabAdapter(FragmentManager fm, int pageCount, Context context) {
        super(fm);
        this.pageCount = pageCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                TopPostFragment topPostFragment = new TopPostFragment();
                return topPostFragment;

            case 1:
                AskQuestionFragment askQuestionFragment = new AskQuestionFragment();
                return askQuestionFragment;

            case 2:
                ClientResultsFragment clientResultsFragment = new ClientResultsFragment();
                return clientResultsFragment;

            // Pages 3 and 4 get fromWhere set to Main in their arguments; the other pages get no
            // arguments.
            case 3:
                Healthtipsa healthtipsFragment = new Healthtipsa();
                Bundle bnd = new Bundle();
                bnd.putString("fromWhere","Main");
                healthtipsFragment.setArguments(bnd);
                return healthtipsFragment;

            case 4:
                WorkoutsFragment knowledgePostFragment = new WorkoutsFragment();
                Bundle bnd1 = new Bundle();
                bnd1.putString("fromWhere","Main");
                knowledgePostFragment.setArguments(bnd1);
                return knowledgePostFragment;
            case 5:
                FitnessJourneyFragment fitnessJourneyFragment = new FitnessJourneyFragment();
                return fitnessJourneyFragment;
            // Any position outside 0 to 5 yields null.
            default:
                return null;
        }


    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as getItem, and unknown positions get null.
        if (position == 0) {
            return "Top posts";
        } else if (position == 1) {
            return "Ask a question";
        } else if (position == 2) {
            return "Client results";
        } else if (position == 3) {
            return "Health tips";
        } else if (position == 4) {
            return "Knowledge posts";
        } else if (position == 5) {
            return "Fitness journey";
        }
        return null;
    }

}

/*
 * Shows five category tiles for browsing all exercises; tapping one opens CategoryExerciseNew with
 * the chosen category. bindViews must run on the inflated view before the click listeners are
 * attached, because the listeners are set on the fields it fills.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.CategoryExerciseNew;

public class ExerciseSearchAll extends Fragment {

    LinearLayout bodyweightLayout;
    LinearLayout cardioLayout;
    LinearLayout runningLayout;
    LinearLayout strengthLayout;
    LinearLayout circuitLayout;

    /**
     * layout1 to layout5 map in order to bodyweight, cardio, running, strength and circuit, so the
     * tile that opens a category is set by these ids.
     */
    void bindViews(View view) {
        bodyweightLayout = (LinearLayout) view.findViewById(R.id.layout1);
        cardioLayout = (LinearLayout) view.findViewById(R.id.layout2);
        runningLayout = (LinearLayout) view.findViewById(R.id.layout3);
        strengthLayout = (LinearLayout) view.findViewById(R.id.layout4);
        circuitLayout = (LinearLayout) view.findViewById(R.id.layout5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.track_fragment_search_ex_all, container, false);

        bindViews(rootView);
        bodyweightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("bodyweight");
            }
        });


        cardioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("cardio");
            }
        });

        runningLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("running");
            }
        });

        strengthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("strength");
            }
        });

        circuitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory("circuit");
            }
        });


        return rootView;
    }

    /**
     * Passes "searchAll" under "activity" and the category under "from_which"; for example, the
     * cardio tile sends from_which = "cardio". It is started from the fragment with request code
     * 1, so any result comes back to this fragment.
     */
    void openCategory(String which) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), CategoryExerciseNew.class);
        bundle.putString("activity", "searchAll");
        bundle.putString("from_which", which);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }


}

package com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dortavel.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class SuggestedFragmnet extends Fragment {


    public SuggestedFragmnet() {
        // Required empty public constructor
    }


    /**
     * Inflates a static layout only. No data, adapter or listeners are attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_suggested_fragmnet, container, false);
    }

}

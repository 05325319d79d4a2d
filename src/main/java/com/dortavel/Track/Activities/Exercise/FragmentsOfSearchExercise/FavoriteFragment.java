/*
 * Inflates the favorites layout and gives its RecyclerView a vertical, non-reversed linear layout
 * manager. The context comes from onAttach, which the fragment lifecycle runs before onCreateView.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

public class FavoriteFragment extends Fragment {
  LinearLayoutManager layoutManager;
  private RecyclerView favRecycler;
  private Context mcontext;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_favorite, container, false);
    init(v);
    setAdapter();
    return v;
  }

  private void setAdapter() {
    // mcontext is already set here because onAttach runs before onCreateView, which calls this
    // method.
    layoutManager = new LinearLayoutManager(mcontext, LinearLayoutManager.VERTICAL, false);
    favRecycler.setLayoutManager(layoutManager);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.mcontext=context;
  }

  private void init(View v) {
    favRecycler=(RecyclerView)v.findViewById(R.id.fav_recyclerRLV);
  }
}

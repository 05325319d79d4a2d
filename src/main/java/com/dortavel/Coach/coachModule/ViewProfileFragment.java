/*
 * Profile fragment that inflates fragment_view_profile in onCreateView and passes the root view to
 * initViews before returning it. It keeps the context received in onAttach in mContext.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;

public class ViewProfileFragment extends BaseFragment2 {

    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view  = inflater.inflate(R.layout.fragment_view_profile, container, false);

        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
}

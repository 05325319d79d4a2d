/*
 * Activity that sets the only_recy_act layout and then calls its setup hooks in the order
 * initViews, initilizeList, setListeners; those bodies and onClick are all empty.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;

public class OnlyRecyclerView extends BaseActivity2{
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_recy_act);
        mContext=this;
        initViews();
        initilizeList();
        setListeners();

    }
    private void initilizeList() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListeners() {

    }
}

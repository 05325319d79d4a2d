package com.dortavel.utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of most screens: an AppCompatActivity that handles its own clicks. Each screen finds its
 * views in initViews() and attaches its listeners in setListeners(), calling both itself from
 * onCreate once its layout is set.
 */
public abstract class BaseActivity2 extends AppCompatActivity implements View.OnClickListener {

    protected abstract void initViews();

    protected abstract void setListeners();
}

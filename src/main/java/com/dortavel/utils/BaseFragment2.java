package com.dortavel.utils;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of most fragments: a Fragment that handles its own clicks. Each fragment finds its views
 * in initViews(View) on the inflated root and attaches its listeners in setListeners(), calling
 * both itself from onCreateView.
 */
public abstract class BaseFragment2 extends Fragment implements View.OnClickListener {

    protected abstract void initViews(View view);

    protected abstract void setListeners();
}

package com.dortavel.utils;

/**
 * Edit callback from the plan description adapters to their host, with two positions.
 */
public interface AdapterClickListner8 {
    void onClickEdit(int position, int childPosition);
}

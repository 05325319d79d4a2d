package com.dortavel.utils;

/**
 * Edit and delete callbacks from plan adapters to their host, with the row position.
 */
public interface AdapterClickListener2 {
    void onClickEdit(int position);
    void onClickDelete(int position);
}

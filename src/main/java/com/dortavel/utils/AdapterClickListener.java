package com.dortavel.utils;

/**
 * Click callback from a list adapter to its host, with the clicked row position.
 */
public interface AdapterClickListener {
    void onClick(int position);
}

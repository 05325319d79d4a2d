/*
 * Holds a header row view for a RecyclerView, adding nothing beyond the base ViewHolder.
 */
package com.dortavel.Coach.coachModule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}

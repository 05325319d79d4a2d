/*
 * Read-only list of strings, each shown on its own row with a dash prefix. Rows have no click
 * handling, and the row count follows the current size of the list passed in.
 */
package com.dortavel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import java.util.List;

public class BookClassesFilterAdapter2 extends RecyclerView.Adapter<BookClassesFilterAdapter2.ViewHolder>
{
    private String TAG = BookClassesFilterAdapter2.class.getSimpleName();
    private final Context mContext;
    private List<String> list;
    private Dialog mDialog;

    /**
     * The list is stored by reference, not copied, so later changes to it show after a notify
     * call.
     */
    public BookClassesFilterAdapter2(Context mContext, List<String> list, Dialog mDialog) {
        this.mContext = mContext;
        this.list = list;
        this.mDialog = mDialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_items_plan_week_nutri2, viewGroup, false);
        ViewHolder v = new ViewHolder(view);
        return v;

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        final String item = list.get(position);
        // Each item gets a dash and a space in front, e.g. "Yoga" displays as "- Yoga". A null
        // item shows as "- null".
        viewHolder.tvPlanWeek.setText("- "+item);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvPlanWeek;

        public ViewHolder(View view)
        {
            super(view);
            tvPlanWeek = (TextView) view.findViewById(R.id.tvPlanWeek);
        }

    }
}

/*
 * Supplies a fixed five rows to a RecyclerView, each inflated from custom_row_demo with the
 * context passed to the constructor. The holder looks up a thumbnail and two text views, but
 * binding sets nothing, so every row shows the layout as inflated.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

public class DemoAdapter extends RecyclerView.Adapter{
    Context context;
    public DemoAdapter(Context cntx) {
        this.context = cntx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the constructor's context rather than the parent's, with attachToRoot false so
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_row_demo, parent, false);
        return new DemoItemHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount ()
    {
        // The count is constant and ignores any data; positions 0 to 4 are created.
        return 5;
    }

    public class DemoItemHolder extends RecyclerView.ViewHolder{
        ImageView imageThumbnail;
        TextView textTitle,textDescription;
        public DemoItemHolder(View itemView) {
            super(itemView);
            imageThumbnail = (ImageView)itemView.findViewById(R.id.imageViewThumbnail);
            textTitle = (TextView)itemView.findViewById(R.id.textViewTitle);
            textDescription = (TextView)itemView.findViewById(R.id.textViewDes);
        }
    }
}

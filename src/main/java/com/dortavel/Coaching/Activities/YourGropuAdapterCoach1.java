/*
 * Shows media items held as VIdeoImnagedata, each either a video URI or an image file, for
 * PostContentActivity, which the constructor takes as both click listeners. A tap on the picture,
 * the video or the row reports the position through AdapterClickListener.onClick. A tap on the
 * name text reports it through coachClick(position, true).
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.PostContentActivity;
import com.dortavel.Coach.coachModule.VIdeoImnagedata;
import com.dortavel.R;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AdapterClickListner17;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class YourGropuAdapterCoach1 extends RecyclerView.Adapter<YourGropuAdapterCoach1.ViewHolder> {
    private Context context;
    private List<VIdeoImnagedata> vIdeoImnagedata;
    private AdapterClickListener adapterClickListener;
    private AdapterClickListner17 adapterClickListner17;

    /**
     * The parameters are typed PostContentActivity but stored as the two listener interfaces, so
     * only that activity can construct this adapter.
     */
    public YourGropuAdapterCoach1(Context context, List<VIdeoImnagedata> vIdeoImnagedata, PostContentActivity adapterClickListener, PostContentActivity adapterClickListner17) {
        this.context = context;
        this.vIdeoImnagedata = vIdeoImnagedata;
        this.adapterClickListener = adapterClickListener;
        this.adapterClickListner17 = adapterClickListner17;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.your_group_adapter_coach_new, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // getIsVideo() is compared with "1" ignoring case; every other value takes the image
        // branch.
        if (vIdeoImnagedata.get(position).getIsVideo().equalsIgnoreCase("1")) {
            viewHolder.ivGroupOrofile.setVisibility(View.GONE);
            viewHolder.vidGroupOrofile.setVisibility(View.VISIBLE);
            // Starting, seeking to 1 ms and pausing leaves the VideoView paused near its opening
            // frame instead of playing while the list is shown.
            viewHolder.vidGroupOrofile.setVideoURI(vIdeoImnagedata.get(position).getUri());
            viewHolder.vidGroupOrofile.requestFocus();
            viewHolder.vidGroupOrofile.start();
            viewHolder.vidGroupOrofile.seekTo(1);
            viewHolder.vidGroupOrofile.pause();
        } else {
            viewHolder.ivGroupOrofile.setVisibility(View.VISIBLE);
            viewHolder.vidGroupOrofile.setVisibility(View.GONE);
            // The image branch loads the file at filepath through Picasso at 200x200,
            // center-cropped, and also sets the item's bitmap right away; Picasso's load finishes
            // later into the same view.
            File f = new File(vIdeoImnagedata.get(position).filepath);
            Picasso.get().load(f).resize(200, 200).centerCrop().into(viewHolder.ivGroupOrofile);
            viewHolder.ivGroupOrofile.setImageBitmap(vIdeoImnagedata.get(position).getBitmap());
        }

        viewHolder.ivGroupOrofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.onClick(position);
            }
        });

        viewHolder.vidGroupOrofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListener.onClick(position);
            }
        });


        viewHolder.llGropuHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onClick(position);
            }
        });

        // This replaces the listener set on vidGroupOrofile above with one that makes the same
        // call.
        viewHolder.vidGroupOrofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListener.onClick(position);
            }
        });

        // Only the name text goes to coachClick, and it passes true for every row.
        viewHolder.tvGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterClickListner17.coachClick(position, true);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the item list, so an empty list shows nothing.
        return vIdeoImnagedata.size();
    }

  public   class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupName;
        private LinearLayout llGropuHolder;
        private ImageView ivGroupOrofile;
        private VideoView vidGroupOrofile;

        public ViewHolder(View itemLayout) {
            super(itemLayout);
            tvGroupName = itemLayout.findViewById(R.id.tvGroupName);
            llGropuHolder = (LinearLayout) itemLayout.findViewById(R.id.llGropuHolder);
            ivGroupOrofile =  itemLayout.findViewById(R.id.ivGroupOrofile);
            vidGroupOrofile =  itemLayout.findViewById(R.id.vidGroupOrofile);
        }
    }

}

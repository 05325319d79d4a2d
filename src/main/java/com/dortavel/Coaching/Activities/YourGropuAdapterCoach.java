/*
 * Lists groups for the coach view and treats the final entry of the list as an "add group" action
 * rather than a real group. Tapping that last row opens the edit-text dialog from CommonUtils and
 * passes the entered name and public flag to the DialogClickInterface3 given to the constructor.
 * Other rows get a listener that does nothing. Pictures for real groups load through Picasso.
 */
package com.dortavel.Coaching.Activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Groups;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface3;
import com.dortavel.utils.DialogClickInterface4;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YourGropuAdapterCoach extends RecyclerView.Adapter<YourGropuAdapterCoach.ViewHolder> {
    private String TAG = YourGropuAdapterCoach.class.getSimpleName();
    private Context context;
    private List<Groups> groupses;
    private AdapterClickListener adapterClickListener;
    private DialogClickInterface3 adapterClickListener1;
    private DialogClickInterface4 adapterClickListener2;

    public YourGropuAdapterCoach(Context context, List<Groups> groupses, AdapterClickListener adapterClickListener,
                                 DialogClickInterface3 adapterClickListener1, DialogClickInterface4 adapterClickListener2) {
        this.context = context;
        this.groupses = groupses;
        this.adapterClickListener = adapterClickListener;
        this.adapterClickListener1 = adapterClickListener1;
        this.adapterClickListener2 = adapterClickListener2;

    }

    @Override
    public YourGropuAdapterCoach.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.your_group_adapter_coach, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // model is read once per bind; on the last row its name is still shown as the label of the
        // add entry.
        final Groups model = groupses.get(position);

        viewHolder.tvGroupName.setText(model.name);
        viewHolder.llGropuHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last item is the "add group" entry
                if (position == getItemCount()-1) {
                    // The dialog's OK result goes on unchanged to the listener given to the
                    // constructor, which must not be null for the add row to work.
                    CommonUtils.showEditText(context, new DialogClickInterface3() {
                        @Override
                        public void onClickOfOk(Dialog dialog, String groupName, String isPublic) {

                            adapterClickListener1.onClickOfOk(dialog, groupName, isPublic);
                        }
                    });
                }

            }
        });
        // Color and image are set in both branches on every bind because a recycled holder keeps
        // the look of its previous row; with five groups plus the add entry, index 5 gets the
        // hyperLink color and the add_goal icon.
        if (position == getItemCount() - 1) {
            viewHolder.tvGroupName.setTextColor(context.getResources().getColor(R.color.hyperLink));
            viewHolder.ivGroupOrofile.setImageResource(R.mipmap.add_goal);
        } else {
            viewHolder.tvGroupName.setTextColor(context.getResources().getColor(R.color.greyDark));
            // A real group with an image URL loads at 200x200, cropped round, with group_28 on
            // error; an empty URL shows group_28 directly.
            if (!TextUtils.isEmpty(model.image)) {
                Picasso.get().load(model.image).error(context.getResources().getDrawable(R.mipmap.group_28)).resize(200, 200).transform(new CircleTrans()).into(viewHolder.ivGroupOrofile);
            } else {
                viewHolder.ivGroupOrofile.setImageResource(R.mipmap.group_28);
            }
        }

    }

    @Override
    public int getItemCount() {
        // The count includes the add entry, so getItemCount()-1 is its index; an empty list shows
        // no rows at all, not even the add entry.
        return groupses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupName;
        private LinearLayout llGropuHolder;
        private ImageView ivGroupOrofile;

        public ViewHolder(View itemLayout) {
            super(itemLayout);
            tvGroupName = (TextView) itemLayout.findViewById(R.id.tvGroupName);
            llGropuHolder = (LinearLayout) itemLayout.findViewById(R.id.llGropuHolder);
            ivGroupOrofile = (ImageView) itemLayout.findViewById(R.id.ivGroupOrofile);
        }
    }

}

/*
 * Shows one card per UserImages entry: the cover image loaded through the Glide RequestManager
 * passed in, plus the name, goal line and message of the first MarketingData under the entry's
 * marketing_data_id. The row count comes from the image list, so every id shown must map to a
 * non-empty list in the map. A message of 40 characters or more gets a "view more" link. The link
 * reads the name and message back from the row's views and opens them in a dimmed dialog built by
 * showDialog. Each position has its own view type, so holders are reused only at their own
 * position.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.snapRecycler.MultiSnapRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientTestimonialAdapterNew extends RecyclerView.Adapter<ClientTestimonialAdapterNew.HomeAdapterViewHolder> {
    private List<MarketingData> knowledgePosts;
    private List<UserImages> userImages;
    private Context context;
    private RequestManager requestManager;
    /**
     * Holds the list for the row bound most recently. Each bind replaces it before reading from
     * it.
     */
    private ArrayList<MarketingData> marketingData;
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;

    public ClientTestimonialAdapterNew(Context context, List<MarketingData> knowledgePosts, List<UserImages> userImages, HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap, RequestManager requestManager) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.userImages = userImages;
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public HomeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.client_data_new, viewGroup, false);
        HomeAdapterViewHolder viewHolder = new HomeAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapterViewHolder viewHolder, int position) {
        marketingData = new ArrayList<>();
        // A missing marketing_data_id gives null and an empty list has no entry 0, so either case
        // ends the bind with an exception.
        marketingData = stringArrayListHashMap.get(userImages.get(position).marketing_data_id);
        // Reset on every bind: the main goal line is shown and the alternate one is hidden.
        viewHolder.tvClienProb.setVisibility(View.VISIBLE);
        viewHolder.tvClienProb1.setVisibility(View.GONE);
        viewHolder.tvClientName.setText(marketingData.get(0).name);
        // Both goals are joined as "primary / secondary", e.g. "Strength / Mobility". Otherwise
        // the non-empty goal is shown, else the description. Goals must be non-null for
        // equalsIgnoreCase.
        if (!marketingData.get(0).primary_goal.equalsIgnoreCase("") &&
                !marketingData.get(0).secondary_goal.equalsIgnoreCase("")) {
            viewHolder.tvClienProb.setText(marketingData.get(0).primary_goal + " / " + marketingData.get(0).secondary_goal);
        } else if (!marketingData.get(0).primary_goal.equalsIgnoreCase("")) {
            viewHolder.tvClienProb.setText(marketingData.get(0).primary_goal);
        } else if (!marketingData.get(0).secondary_goal.equalsIgnoreCase("")) {
            viewHolder.tvClienProb.setText(marketingData.get(0).secondary_goal);
        } else {
            viewHolder.tvClienProb.setText(marketingData.get(0).description);
        }

        viewHolder.tvViewMoree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the row's marketing_data_id at error level under the tag "click" before the
                // dialog opens.
                Log.e("click", userImages.get(position).marketing_data_id);

                // Reads the text from the views at click time, so the dialog matches what the row
                // currently shows.
                showDialog(viewHolder.tvReadMore.getText().toString(), context, viewHolder.tvClientName.getText().toString());
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so an entry without a message gets no
        // message text.
        if(TextUtils.isEmpty(marketingData.get(0).message))
        {
            viewHolder.tvReadMore.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.tvReadMore.setText(marketingData.get(0).message);
            // At 40 characters or more the link is shown. A 45-character message shows it, while a
            // 30-character one hides it.
            if(marketingData.get(0).message.length()>=40)
                viewHolder.tvViewMoree.setVisibility(View.VISIBLE);
            else
                viewHolder.tvViewMoree.setVisibility(View.GONE);
            viewHolder.tvReadMore.setVisibility(View.VISIBLE);
        }
        // Glide loads the url into the cover view. Starting a new load on the same view clears the
        // one before it, so a reused holder shows only this entry's image.
        requestManager.load(userImages.get(position).url).into(viewHolder.ivCoverImage);
    }

    /**
     * Builds a full-width, vertically centred dialog with a translucent no-title theme and the
     * background dimmed to 0.75. It is headed by the name and shows the message. Tapping outside,
     * the close icon or the dismiss area closes it.
     */
    private void showDialog(String message, Context context, String name) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The window attributes are read, changed and then set back, which is what applies the dim
        // amount together with FLAG_DIM_BEHIND.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow();
        dialog.getWindow().setAttributes(params);
        dialog.setContentView(layoutInflater.inflate(R.layout.show_more_text_new, null));
        TextView textView = dialog.findViewById(R.id.tvShowMore);
        TextView tvheadingN = dialog.findViewById(R.id.tvheadingN);
        ImageView ivCloseDialog = dialog.findViewById(R.id.ivCloseDialog);
        LinearLayout llDismiss = dialog.findViewById(R.id.llDismiss);
        tvheadingN.setText(name);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        textView.setText(message);
        ivCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        llDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts images, not map entries, so a map key with no matching image never gets a row.
        return userImages.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type. onCreateViewHolder then
        // receives that position in its argument named position.
        return position;
    }

    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        private PagerAdapter adapter2;
        public TextView tvNameOfCustomer;
        public ImageView ivCoverImage;
        private TextView tvClientName
                , tvClienProb, tvReadMore, tvClienProb1, tvViewMoree, tvCoachNames;
        private MultiSnapRecyclerView rlvClientImages;
        private RecyclerView rlvCoaches;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            tvClientName = itemView.findViewById(R.id.tvClientName);
            tvClienProb = itemView.findViewById(R.id.tvClienProb);
            rlvClientImages = itemView.findViewById(R.id.rlvClientImages);
            rlvCoaches = itemView.findViewById(R.id.rlvCoaches);
            tvReadMore = itemView.findViewById(R.id.tvReadMore);
            tvClienProb1 = itemView.findViewById(R.id.tvClienProb1);
            tvViewMoree = itemView.findViewById(R.id.tvViewMoree);
            tvCoachNames = itemView.findViewById(R.id.tvCoachNames);
            // The coach list is a two-column grid, and the client image list is a horizontal,
            // non-reversed row. Both are set once per created holder.
            rlvCoaches.setLayoutManager(new GridLayoutManager(context, 2));
            rlvClientImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Stores the holder as the row view's tag, so code that has only the view can reach
            // its fields.
            itemView.setTag(this);
        }
    }
}

/*
 * Shows one card per UserImages entry: the cover image from that entry's url, plus the name and
 * goal line of the first MarketingData stored under the entry's marketing_data_id in the map
 * passed in. The row count comes from the image list and the map is used only to look up text, so
 * every id shown must map to a non-empty list. The two links in a card both open
 * TestimonialActivity. getItemViewType gives each position its own view type, so a holder is only
 * reused for the position it was made for.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.UserImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientTestimonialAdapter extends RecyclerView.Adapter<ClientTestimonialAdapter.HomeAdapterViewHolder> {
    private List<MarketingData> knowledgePosts;
    private List<UserImages> userImages;
    private Context context;
    private RequestManager requestManager;
    /**
     * Holds the list for the row bound most recently. Each onBindViewHolder call replaces it, so
     * it carries nothing from one row to the next.
     */
    private ArrayList<MarketingData> marketingData;
    /**
     * Maps a marketing_data_id to its MarketingData entries. Only the first entry of each list is
     * shown.
     */
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;

    public ClientTestimonialAdapter(Context context, List<MarketingData> knowledgePosts, List<UserImages> userImages, HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap, RequestManager requestManager) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.userImages = userImages;
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public HomeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.client_data, viewGroup, false);
        HomeAdapterViewHolder viewHolder = new HomeAdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeAdapterViewHolder viewHolder, int position) {
        marketingData = new ArrayList<>();
        // Looks up the list by the image's marketing_data_id. A missing id gives null and an empty
        // list has no entry 0, so either case ends this bind with an exception.
        marketingData = stringArrayListHashMap.get(userImages.get(position).marketing_data_id);
        // Reset on every bind: the main goal line is shown and the alternate one is hidden.
        viewHolder.tvClienProb.setVisibility(View.VISIBLE);
        viewHolder.tvClienProb1.setVisibility(View.GONE);
        viewHolder.tvClientName.setText(marketingData.get(0).name);
        // Primary "" with secondary "Mobility" gives "Mobility". When both are non-empty they are
        // joined with " / ", and when both are empty the description is shown.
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
        // Both links start the same activity from the adapter's context. The intent carries no
        // extras, so nothing identifies which card was tapped.
        viewHolder.tvViewMoree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iOpenResults = new Intent(context, TestimonialActivity.class);
                context.startActivity(iOpenResults);
            }
        });
        viewHolder.tvGotoTests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iOpenResults = new Intent(context, TestimonialActivity.class);
                context.startActivity(iOpenResults);
            }
        });
        // Picasso loads the url asynchronously into the cover view. A new request for the same
        // target view cancels the earlier one, so a reused holder is not later overwritten by an
        // old image.
        Picasso.get().load(userImages.get(position).url).into(viewHolder.ivCoverImage);
    }

    private void showDialog(String message, Context context, String name) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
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
        // Returning the position makes every row its own view type. RecyclerView keeps a separate
        // recycle pool per type, so holders are reused only at the same position.
        return position;
    }

    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        private PagerAdapter adapter2;
        public TextView tvNameOfCustomer;
        public ImageView ivCoverImage;
        private TextView tvClientName
                , tvClienProb, tvGotoTests, tvReadMore, tvClienProb1, tvViewMoree, tvCoachNames;
        private LinearLayout llMain;
        private RecyclerView rlvCoaches;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            tvClientName = itemView.findViewById(R.id.tvClientName);
            tvClienProb = itemView.findViewById(R.id.tvClienProb);
            tvGotoTests = itemView.findViewById(R.id.tvGotoTests);
            llMain = itemView.findViewById(R.id.llMain);
            rlvCoaches = itemView.findViewById(R.id.rlvCoaches);
            tvReadMore = itemView.findViewById(R.id.tvReadMore);
            tvClienProb1 = itemView.findViewById(R.id.tvClienProb1);
            tvViewMoree = itemView.findViewById(R.id.tvViewMoree);
            tvCoachNames = itemView.findViewById(R.id.tvCoachNames);
            // Two-column grid for the coach list, set once when the holder is created.
            rlvCoaches.setLayoutManager(new GridLayoutManager(context, 2));
            // Stores the holder as the row view's tag, so code that has only the view can reach
            // its fields.
            itemView.setTag(this);
        }
    }
}

/*
 * Shows one card per MarketingData entry with the client's name, a goal line, and a vertical image
 * list, or a placeholder when there are no images. It also shows the message, which can be opened
 * in full in a dimmed dialog. Binding picks the goal text, sets in a new ClientImageAdapter, and
 * sets the "view more" link and the message padding from the message length. The ViewHolder
 * records the message view's inflated padding, so a later bind can restore it after a short
 * message has overridden it. Tapping the link reads the name and message back from the row's views
 * and passes them to showDialog.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dortavel.Coaching.Activities.UnSubscribed.ClientImageAdapter;
import com.dortavel.R;
import com.dortavel.parser.MarketingData;

import java.util.List;

public class ClientResultAdapterNewA extends RecyclerView.Adapter<ClientResultAdapterNewA.ViewHolder> {
    private Context context;
    private List<MarketingData> marketingData;
    public ClientResultAdapterNewA(Context context, List<MarketingData> marketingData)
    {
        this.context = context;
        this.marketingData = marketingData;
    }
    @NonNull
    @Override
    public ClientResultAdapterNewA.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.client_item_nn, parent, false);
        ClientResultAdapterNewA.ViewHolder viewHolder = new ClientResultAdapterNewA.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClientResultAdapterNewA.ViewHolder holder, int position) {
        holder.tvClientName.setText(marketingData.get(position).name);
        // Both goals are joined, e.g. "Strength" and "Mobility" give "Strength / Mobility".
        // Otherwise the non-empty goal is shown, else the description. The goals must be non-null,
        // since equalsIgnoreCase is called on them.
        if (!marketingData.get(position).primary_goal.equalsIgnoreCase("") &&
                !marketingData.get(position).secondary_goal.equalsIgnoreCase("")) {
            holder.tvClienProb.setText(marketingData.get(position).primary_goal + " / " + marketingData.get(position).secondary_goal);
        } else if (!marketingData.get(position).primary_goal.equalsIgnoreCase("")) {
            holder.tvClienProb.setText(marketingData.get(position).primary_goal);
        } else if (!marketingData.get(position).secondary_goal.equalsIgnoreCase("")) {
            holder.tvClienProb.setText(marketingData.get(position).secondary_goal);
        } else {
            holder.tvClienProb.setText(marketingData.get(position).description);
        }
        // Both branches set a new adapter, even over an empty list, so a recycled row drops the
        // previous entry's images. Only the placeholder's visibility differs.
        if (marketingData.get(position).image_links.size() > 0) {
            holder.ivNoImage.setVisibility(View.GONE);
            ClientImageAdapter clientImageAdapter = new ClientImageAdapter(context, marketingData.get(position).image_links);
            holder.rlvImages.setAdapter(clientImageAdapter);
        } else {
            ClientImageAdapter clientImageAdapter = new ClientImageAdapter(context, marketingData.get(position).image_links);
            holder.rlvImages.setAdapter(clientImageAdapter);
            holder.ivNoImage.setVisibility(View.VISIBLE);
        }
        // TextUtils.isEmpty treats null and "" alike, so an entry without a message hides both the
        // text and its link.
        if(TextUtils.isEmpty(marketingData.get(position).message))
        {
            holder.tvReadMore.setVisibility(View.GONE);
            holder.tvViewMoree.setVisibility(View.GONE);
        }
        else
        {
            holder.tvReadMore.setText(marketingData.get(position).message);
            // At 140 characters or more the link is shown. For example, a 150-character message
            // shows the link and gets back its inflated padding, while a 100-character one hides
            // the link and uses 8 pixels top and bottom only.
            if(marketingData.get(position).message.length()>=140)
            {
                holder.tvViewMoree.setVisibility(View.VISIBLE);
                // Restoring the recorded values undoes a 0,8,0,8 padding left by a short message
                // bound earlier to this same recycled holder.
                holder.tvReadMore.setPadding(holder.readMorePaddingLeft, holder.readMorePaddingTop,
                        holder.readMorePaddingRight, holder.readMorePaddingBottom);
            }
            else
            {
                holder.tvViewMoree.setVisibility(View.GONE);
                // setPadding takes pixels, so these are 8 raw pixels at any screen density.
                holder.tvReadMore.setPadding(0,8,0,8);
            }
            holder.tvReadMore.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind and reads text from the views at click time, so
        // the dialog shows the name and message currently bound to this row.
        holder.tvViewMoree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(holder.tvReadMore.getText().toString(), context, holder.tvClientName.getText().toString());
            }
        });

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
        return marketingData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvViewMoree,tvClientName, tvClienProb,tvReadMore;
        private ImageView ivNoImage;
        private LinearLayout llGotoInner;
        private RecyclerView rlvImages;
        /**
         * Padding of tvReadMore as inflated from the layout, captured in the constructor before
         * any bind changes it.
         */
        private int readMorePaddingLeft, readMorePaddingTop, readMorePaddingRight, readMorePaddingBottom;

        public ViewHolder(View itemView) {
            super(itemView);
            tvClientName = itemView.findViewById(R.id.tvClientName);
            tvClienProb = itemView.findViewById(R.id.tvClienProb);
            ivNoImage = itemView.findViewById(R.id.ivNoImage);
            llGotoInner = itemView.findViewById(R.id.llGotoInner);
            tvReadMore = itemView.findViewById(R.id.tvReadMore);
            readMorePaddingLeft = tvReadMore.getPaddingLeft();
            readMorePaddingTop = tvReadMore.getPaddingTop();
            readMorePaddingRight = tvReadMore.getPaddingRight();
            readMorePaddingBottom = tvReadMore.getPaddingBottom();
            rlvImages=itemView.findViewById(R.id.rlvImages);
            // Vertical list, non-reversed, with nested scrolling off. The PagerSnapHelper attached
            // below settles it on one image at a time.
            rlvImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rlvImages.setNestedScrollingEnabled(false);
            tvViewMoree = itemView.findViewById(R.id.tvViewMoree);
            SnapHelper startSnapHelper = new PagerSnapHelper();

            startSnapHelper.attachToRecyclerView(rlvImages);

        }
    }
}

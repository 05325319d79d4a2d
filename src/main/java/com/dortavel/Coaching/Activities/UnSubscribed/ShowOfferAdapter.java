/*
 * Shows offers from a ShowOffer list in show_offers rows, binding only each offer's message into
 * tvCoupan. getItemCount caps the list at one row, so only the first offer is ever shown.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ShowOffer;

import java.util.List;

public class ShowOfferAdapter extends RecyclerView.Adapter<ShowOfferAdapter.ViewHolder> {
    private Context context;
    private List<ShowOffer> showOffers;

    public ShowOfferAdapter(Context context, List<ShowOffer> showOffers) {
        this.context = context;
        this.showOffers = showOffers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_offers, parent, false);
        return new ShowOfferAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With at most one row, position here is always 0.
        holder.tvCoupan.setText(showOffers.get(position).message);
        holder.llcopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Any non-empty list yields 1 row, so 3 offers show only index 0; an empty list falls
        // through to size(), which is 0.
        if (showOffers.size() > 0) {
            return 1;
        } else {
            return showOffers.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llShow;
        private TextView tvDiscount;
        private TextView tvCoupan;
        private LinearLayout llcopy;
        private View viewLin;

        public ViewHolder(View itemView) {
            super(itemView);
            llShow = itemView.findViewById(R.id.llShow);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            tvCoupan = itemView.findViewById(R.id.tvCoupan);
            llcopy = itemView.findViewById(R.id.llcopy);
            viewLin = itemView.findViewById(R.id.viewLin);
        }
    }
}

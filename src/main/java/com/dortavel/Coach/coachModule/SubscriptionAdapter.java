/*
 * Binds a list of UserSubs records to subscription cards in a RecyclerView. Each row's card is
 * shown only when CommonUtils.getDateBetween returns true for its start and end dates; otherwise
 * the card is hidden, though its texts are still filled. Unlimited subscriptions show a single
 * label, and others show the session block with a remaining/total count. Both dates are
 * reformatted for display on every bind.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.UserSubs;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its size on each call, so the caller must
     * notify the adapter after changing the list.
     */
    private List<UserSubs> userSubs;

    public SubscriptionAdapter(Context context, List<UserSubs> userSubs) {
        this.context = context;
        this.userSubs = userSubs;

    }

    private Context context;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subs_type_user  ,parent,false);
        return new ViewHolder(view);
    }
   
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The card's visibility is set on both branches because holders are recycled, and a GONE
        // left by an earlier row would otherwise stay on this one.
        if (CommonUtils.getDateBetween(userSubs.get(position).start_date, userSubs.get(position).end_date)) {

            // is_unlimited_sessions must be non-null, since equalsIgnoreCase is called on it; the
            // value "1" in any case selects the unlimited label.
            if (userSubs.get(position).is_unlimited_sessions.equalsIgnoreCase("1")) {
                holder.tvSessionUnlimited.setVisibility(View.VISIBLE);
                holder.llSubss.setVisibility(View.GONE);
            } else {
                // Both outcomes give the same state: unlimited label hidden, session block shown.
                if (CommonUtils.parseInt(userSubs.get(position).sessions_total) > 0) {

                    holder.tvSessionUnlimited.setVisibility(View.GONE);
                    holder.llSubss.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSessionUnlimited.setVisibility(View.GONE);
                    holder.llSubss.setVisibility(View.VISIBLE);
                }
            }

            holder.cardBgd.setVisibility(View.VISIBLE);
        }
        else{
            holder.cardBgd.setVisibility(View.GONE);
        }
        // The remaining count is computed as total minus booked, then joined to the raw total
        // string; for total "10" and booked "3" the text is "7/10". It is set even for unlimited
        // or hidden rows.
        holder.tvSsession.setText(""+ (CommonUtils.parseInt(userSubs.get(position).sessions_total) -
                CommonUtils.parseInt(userSubs.get(position).sessions_booked) +"/"+     userSubs.get(position).sessions_total));
        // Cleared first so that a recycled holder never keeps an earlier row's dates when parsing
        // throws below.
        holder.tvEntryDAte.setText("");
        holder.tvEndDate.setText("");
        try {
            // Dates are parsed as yyyy-MM-dd and shown as dd MMM yyyy. If parsing the start date
            // throws, the end date is skipped too, and both views stay blank.
            holder.tvEntryDAte.setText(CommonUtils.convertDateFormat3(userSubs.get(position).start_date, "yyyy-MM-dd", "dd MMM yyyy"));
            holder.tvEndDate.setText(CommonUtils.convertDateFormat3(userSubs.get(position).end_date, "yyyy-MM-dd", "dd MMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        return userSubs.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSessionUnlimited, tvSsession, tvEntryDAte, tvEndDate;
        private LinearLayout llSubss;
        private CardView cardBgd;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSessionUnlimited = (TextView) itemView.findViewById(R.id.tvSessionUnlimited);
            llSubss = (LinearLayout) itemView.findViewById(R.id.llSubss);
            tvSsession = (TextView) itemView.findViewById(R.id.tvSsession);
            tvEntryDAte = (TextView) itemView.findViewById(R.id.tvEntryDAte);
            tvEndDate = (TextView) itemView.findViewById(R.id.tvEndDate);
            cardBgd = (CardView) itemView.findViewById(R.id.cardBgd);
        }
    }
}

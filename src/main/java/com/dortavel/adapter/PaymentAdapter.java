/*
 * Binds two parallel lists: paymentTypes gives each row's label and paymentOptions its selected
 * state, stored as the text "1" or "0". getItemCount follows paymentOptions, so paymentTypes needs
 * at least as many entries or binding a row fails with an index error. A tap rewrites every
 * option's flag, rebinds all rows and only then calls the listener, so the host already sees the
 * updated flags when its onClick runs.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.UnSubscribed.PaymentOption;
import com.dortavel.R;
import com.dortavel.utils.AdapterClickListener;

import java.util.List;

/**
 * Lists the checkout's payment methods as single-choice rows. Tapping a row marks it the only
 * selected option and tells the host its position (the method chosen for payment).
 */
public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ViewHolder> {
    private List<String> paymentTypes;
    private AdapterClickListener adapterClickListener;
    private List<PaymentOption> paymentOptions;

    public PaymentAdapter(Context mContext, List<String> paymentTypes, AdapterClickListener adapterClickListener, List<PaymentOption> paymentOptions) {
        this.paymentTypes = paymentTypes;
        this.adapterClickListener = adapterClickListener;
        this.paymentOptions = paymentOptions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_payment_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.rbPaymentType.setText(paymentTypes.get(position));
        // Only the text "1" shows as checked; every other value leaves the radio button unchecked.
        holder.rbPaymentType.setChecked(paymentOptions.get(position).getIsSelected().equalsIgnoreCase("1"));
        holder.llPaymentOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every option and sets only the tapped one, so at most one "1" remains;
                // for example, tapping position 2 of 4 leaves the flags 0,0,1,0.
                for (int i = 0; i < paymentOptions.size(); i++) {
                    paymentOptions.get(i).setIsSelected(i == position ? "1" : "0");
                }
                // Refreshes every row, because the previously checked position is not tracked and
                // could be anywhere in the list.
                notifyDataSetChanged();
                // position is the value captured at bind time, which matches the tapped row as
                // long as the list is not reordered without a rebind.
                adapterClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paymentOptions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton rbPaymentType;
        public LinearLayout llPaymentOption;

        public ViewHolder(View view) {
            super(view);
            rbPaymentType = (RadioButton) view.findViewById(R.id.rbPaymentType);
            llPaymentOption = (LinearLayout) view.findViewById(R.id.llPaymentOption);
        }
    }
}

/*
 * Shows each Consultation as one row whose text is the entry date and the start time joined by ",
 * ", with a cancel label beside it. Tapping cancel sends CommonUtils.Remove to DELETE_CONSULTATION
 * with the consultation id appended. The host's AdapterClickListener gets the row position only
 * when the reply equals "0", ignoring case. The adapter never removes the row from its own list,
 * so what is shown changes only when the host gives it new data.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.Consultation;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.util.List;

/**
 * Lists the upcoming consultations (date and start time). Cancel removes one on the server and
 * tells the host, which reloads its consultations.
 */
public class SlotsScheduledAdapter extends RecyclerView.Adapter<SlotsScheduledAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference as passed in, so the row count follows whatever the host puts in this
     * list.
     */
    private List<Consultation> consultations;
    private AdapterClickListener adapterClickListener;

    public SlotsScheduledAdapter(Context mContext, List<Consultation> consultations, AdapterClickListener adapterClickListener) {
        this.mContext = mContext;
        this.consultations = consultations;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_slot_scheduled, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is captured when the row is bound, and the click listener reports that
        // value even if rows have moved by the time the reply comes back.
        final Consultation consultation = consultations.get(position);
        holder.tvSlotScheduled.setText(consultation.entry_date + ", " + consultation.start_time);
        holder.tvCancelSlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.Remove(mContext, RequestURL.DELETE_CONSULTATION + consultation.id, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String response) {
                        // Any reply other than "0" is dropped without a message, and the host is
                        // not told.
                        if (response.equalsIgnoreCase("0")) {
                            adapterClickListener.onClick(position);
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return consultations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSlotScheduled, tvCancelSlot;

        public ViewHolder(View view) {
            super(view);
            tvSlotScheduled = (TextView) view.findViewById(R.id.tvSlotScheduled);
            tvCancelSlot = (TextView) view.findViewById(R.id.tvCancelSlot);
        }
    }
}

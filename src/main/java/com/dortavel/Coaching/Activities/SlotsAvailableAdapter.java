/*
 * Shows each slot timestamp as a 12-hour time and turns a tap on it into a booking POST. The POST
 * reads static fields of YourCoachesAdapter and YourConsultationActivity, so both must be set
 * before any tap. The host's AdapterClickListener is called only after the server accepts the
 * booking.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the consultation slots of a time band (Unix seconds, e.g. 9:00, 9:20, 9:40). Tapping a
 * slot books a consultation with the chosen coach (YourCoachesAdapter.coachId) on the day shown
 * (YourConsultationActivity.dateSelected) at the slot's time, then tells the host, which reloads
 * its consultations.
 */
public class SlotsAvailableAdapter extends RecyclerView.Adapter<SlotsAvailableAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Slot timestamps, one per row, in the order they are shown.
     */
    private List<Long> slots;
    private AdapterClickListener adapterClickListener;

    public SlotsAvailableAdapter(Context mContext, List<Long> slots, AdapterClickListener adapterClickListener) {
        this.mContext = mContext;
        this.slots = slots;
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_slot_available, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row shows a 12-hour time, while the booking sends 24 hours: a 14:20 slot reads
        // "02:20 PM" and is sent as "14:20".
        holder.tvSlotTime.setText(CommonUtils.convertTimeStampToDate(slots.get(position), "hh:mm a"));
        holder.tvSlotTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a new request; nothing here stops a second tap on the same slot.
                addConsultation(position);
            }
        });
    }

    /**
     * Posts the booking: the day comes from the date on screen and the time from the slot.
     */
    private void addConsultation(final int position) {
        // The dialog is dismissed on both success and failure.
        CommonUtils.showProgressDialog(mContext);
        StringRequest request = new StringRequest(Request.Method.POST, RequestURL.ADD_CONSULTATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);
                // The host receives only the tapped position.
                adapterClickListener.onClick(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.disMissProgressDialog(mContext);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from preferences key "tokenAuth" each time the request
                // is sent.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is always the fixed string "0".
                params.put("user_id", "0");
                // The static coachId is read when Volley builds the body, not when the row was
                // bound.
                params.put("coachs_user_id", "" + YourCoachesAdapter.coachId);
                // Only the day of the screen's selected date is sent, and only the time of the
                // slot. Any date part of the slot timestamp is dropped.
                params.put("entry_date", CommonUtils.convertTimeStampToDate(YourConsultationActivity.dateSelected, "yyyy-MM-dd"));
                params.put("start_time", CommonUtils.convertTimeStampToDate(slots.get(position), "HH:mm"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSlotTime;

        public ViewHolder(View view) {
            super(view);
            // Only the time text is bound and clickable.
            tvSlotTime = (TextView) view.findViewById(R.id.tvSlotTime);
        }
    }
}

/*
 * Shows upcoming booked classes grouped by date, one row per entry in keys, and each row holds a
 * nested vertical list of that date's sessions. For each row, onBindViewHolder picks the sessions
 * for its date key out of the full session list with CommonUtils.getListByDate and hands them to a
 * new ShowResultDataAdapterNew. It also sets the row's date label. The shared header block appears
 * only on the first row.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.ShowResultDataAdapterNew;
import com.dortavel.R;
import com.dortavel.parser.SessionModal;
import com.dortavel.parser.Sessions;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class UpcomingClassApater extends RecyclerView.Adapter<UpcomingClassApater.ViewHolder> {
    private Context context;
    private List<SessionModal> sessions;
    /**
     * One date string per row in yyyy-MM-dd form; its size is the row count, and each key both
     * selects the row's sessions and is reformatted for the label.
     */
    private List<String>  keys ;
    /**
     * Full session list, passed unfiltered to CommonUtils.getListByDate on every bind, so each row
     * filters it again for its own date.
     */
    private List<Sessions> session;
    public UpcomingClassApater(Context context, List<SessionModal> sessions, List<String> keys, List<Sessions> session) {
        this.context = context;
        this.sessions = sessions;
        this.keys = keys;
        this.session = session;
    }

    @NonNull
    @Override
    public UpcomingClassApater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_type_item, parent, false);
        return new UpcomingClassApater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingClassApater.ViewHolder holder, final int position) {
        Log.e("vals is",keys.get(position));
        // Holders are recycled, so the header must be hidden explicitly on every other position;
        // otherwise a holder that was once row 0 would carry the header to a later row.
        if (position == 0) {
            holder.llHeaderOption.setVisibility(View.VISIBLE);
        } else {
            holder.llHeaderOption.setVisibility(View.GONE);
        }
        holder.tvEntryData.setVisibility(View.VISIBLE);
        holder.viewB.setVisibility(View.VISIBLE);
        holder.tvPrevious.setText("Upcoming booked classes");  // Change text

        // A fresh nested adapter is built on each bind, so a recycled holder never keeps the
        // previous date's sessions.
        ShowResultDataAdapterNew dataAdapterNew = new ShowResultDataAdapterNew(context, CommonUtils.getListByDate(keys.get(position),session),"upcoming");
        holder.rlvDataa.setAdapter(dataAdapterNew);

        try {
            // The current date is formatted in the same yyyy-MM-dd pattern as the keys, so a plain
            // string comparison finds today's row. That row gets "Today, " plus the formatted
            // current timestamp, and every other key is converted to dd MMM yyyy. On a
            // ParseException the label keeps whatever text it already had.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(keys.get(position))){
                holder.tvEntryData.setText("Today, "+ CommonUtils.convertTimeStampToDateTodayNew(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            }else {
                holder.tvEntryData.setText(CommonUtils.convertDateFormat3(keys.get(position), "yyyy-MM-dd", "dd MMM yyyy"));
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return keys.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llHeaderOption;
        private View viewB;
        private TextView tvEntryData;
        private TextView tvPrevious;
        private RecyclerView rlvDataa;

        public ViewHolder(@NonNull View view) {
            super(view);

            llHeaderOption=view.findViewById(R.id.llHeaderOption);
            viewB=view.findViewById(R.id.viewB);
            tvEntryData=view.findViewById(R.id.tvEntryData);
            tvPrevious=view.findViewById(R.id.tvPrevious);
            rlvDataa=view.findViewById(R.id.rlvDataa);
            // The layout manager is attached once, when the holder is created, so a rebind only
            // swaps the adapter; it uses the outer adapter's context, which needs this inner class
            // to be non-static.
            rlvDataa.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));

        }
    }

}

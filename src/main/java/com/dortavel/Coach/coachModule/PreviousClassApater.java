/*
 * Lists past sessions grouped by date. Each row is one date key from keysListP, with a header
 * above the first row, a date label and a nested RecyclerView of that date's sessions. For the
 * inner list, onBindViewHolder filters the shared session list through CommonUtils.getListByDate
 * and gives the result to a new ShowResultDataAdapterNew in "prev" mode. The row count comes from
 * keysListP alone.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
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

public class PreviousClassApater extends RecyclerView.Adapter<PreviousClassApater.ViewHolder> {


    private Context context;
    private List<SessionModal> sessionModals;
    private List<String> keysListP;
    private List<Sessions> session;

    public PreviousClassApater(Context context, List<SessionModal> sessionModals, List<String> keysListP, List<Sessions> session) {
        this.context = context;
        this.sessionModals = sessionModals;
        this.keysListP = keysListP;
        this.session = session;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_type_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull PreviousClassApater.ViewHolder holder, int position) {

        // Only the first row shows the header block. The other rows hide it explicitly because a
        // recycled holder may once have been row 0.
        if (position == 0)
            holder.llHeaderOption.setVisibility(View.VISIBLE);
        else
            holder.llHeaderOption.setVisibility(View.GONE);

        holder.tvEntryData.setVisibility(View.VISIBLE);
        holder.viewB.setVisibility(View.VISIBLE);

        // A new inner adapter is built on every bind, so the nested list always shows the date now
        // bound and not the one the holder showed before.
        ShowResultDataAdapterNew dataAdapterNew = new ShowResultDataAdapterNew(context, CommonUtils.getListByDate(keysListP.get(position), session), "prev");
        holder.rlvDataa.setAdapter(dataAdapterNew);

        try {

            // Keys are compared as yyyy-MM-dd strings. The key equal to today's date shows "Today,
            // " with the current time, and any other key is reformatted from yyyy-MM-dd to dd MMM
            // yyyy.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(keysListP.get(position)))
                holder.tvEntryData.setText("Today, " + CommonUtils.convertTimeStampToDateTodayNew(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            else
                holder.tvEntryData.setText(CommonUtils.convertDateFormat3(keysListP.get(position), "yyyy-MM-dd", "dd MMM yyyy"));


        } catch (ParseException e) {
            // If a key cannot be parsed, setText is skipped, so the label keeps whatever text the
            // recycled holder last had.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return keysListP.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvEntryData;
        private RecyclerView rlvDataa;
        private LinearLayout llHeaderOption;
        private View viewB;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llHeaderOption = itemView.findViewById(R.id.llHeaderOption);

            tvEntryData = itemView.findViewById(R.id.tvEntryData);
            rlvDataa = itemView.findViewById(R.id.rlvDataa);
            viewB = itemView.findViewById(R.id.viewB);

            // As an inner class the holder can read the adapter's context. It sets the vertical
            // layout manager once, so the nested list is ready before its first bind.
            rlvDataa.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }


}

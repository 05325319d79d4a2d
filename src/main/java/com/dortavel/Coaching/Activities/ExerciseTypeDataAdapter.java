/*
 * Turns a list of date keys into rows, each showing a date header above a nested vertical list of
 * that day's sessions. For row i, keys.get(i) selects the matching sessions through
 * CommonUtils.getListByDate, and a new ShowResultDataAdapter is bound to that row's inner list.
 */
package com.dortavel.Coaching.Activities;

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

import com.dortavel.R;
import com.dortavel.parser.SessionModal;
import com.dortavel.parser.Sessions;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ExerciseTypeDataAdapter extends RecyclerView.Adapter<ExerciseTypeDataAdapter.ViewHolder> {

    /**
     * Full session list; each row filters it down to its own date key.
     */
    private List<Sessions> sessions;
    private List<SessionModal> sessionModals;
    private Context context;
    private HashMap<String, LinkedList<Sessions>> map;
    /**
     * Date keys in yyyy-MM-dd form, one per row; their order is the row order.
     */
    private List<String> keys;

    public ExerciseTypeDataAdapter(Context context, List<Sessions> sessions, HashMap<String, LinkedList<Sessions>> map, List<SessionModal> sessionModals,
                                   List<String> keys) {
        this.sessions = sessions;
        this.context = context;
        this.map = map;
        this.sessionModals = sessionModals;
        this.keys = keys;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.exercise_type_item, viewGroup, false);
        return new ExerciseTypeDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The header options are always hidden in this list.
        viewHolder.llHeaderOption.setVisibility(View.GONE);
        Log.e("MAP", "" + map.size());

        ShowResultDataAdapter showResultDataAdapter = new ShowResultDataAdapter(context, CommonUtils.getListByDate(keys.get(i), sessions));
        viewHolder.rlvDataa.setAdapter(showResultDataAdapter);
        try {
            // A key equal to today's date gets "Today, " plus the current timestamp formatted; any
            // other key is reformatted from yyyy-MM-dd to dd MMM yyyy. On ParseException the
            // header text is left as it was.
            if (CommonUtils.getCurrentDate("yyyy-MM-dd").equalsIgnoreCase(keys.get(i))) {
                viewHolder.tvEntryData.setText("Today, " + CommonUtils.convertTimeStampToDateTodayNew(Long.parseLong(CommonUtils.getCurrentTimeStamp())));
            } else {
                viewHolder.tvEntryData.setText(CommonUtils.convertDateFormat3(keys.get(i), "yyyy-MM-dd", "dd MMM yyyy"));
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // One row per date key, however many sessions each key holds.
        return keys.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rlvDataa;
        private LinearLayout llHeaderOption;
        private TextView tvEntryData;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEntryData = itemView.findViewById(R.id.tvEntryData);
            llHeaderOption = itemView.findViewById(R.id.llHeaderOption);
            rlvDataa = itemView.findViewById(R.id.rlvDataa);
            // The layout manager is set once per holder, so each bind only has to swap the
            // adapter.
            rlvDataa.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }
}

/*
 * Renders each SessionModal as a section that holds its own nested vertical list, built by
 * ShowResultDataAdapterNew in live mode from that entry's getSessions(). Only the first section
 * shows the header block and the divider. Every section hides tvEntryData and is titled Live now.
 * The adapter keeps the caller's session list by reference.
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

import java.util.List;

public class LiveNowAdapter extends RecyclerView.Adapter<LiveNowAdapter.ViewHolder> {

    private Context context;
    private List<SessionModal> sessions;

    public LiveNowAdapter(Context context, List<SessionModal> sessions) {
        this.context=context;
        this.sessions = sessions;
    }

    @NonNull
    @Override
    public LiveNowAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_type_item,parent,false);
        return new LiveNowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveNowAdapter.ViewHolder holder, final int position) {

        // Both branches set visibility because holders are recycled; without the else branch, a
        // holder reused from position 0 would show the header lower in the list.
        if (position == 0) {
            holder.llHeaderOption.setVisibility(View.VISIBLE);
            holder.viewB.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.llHeaderOption.setVisibility(View.GONE);
            holder.viewB.setVisibility(View.GONE);
        }

        // A new inner adapter is built on every bind, so a recycled section always shows the
        // sessions of its current entry.
        ShowResultDataAdapterNew dataAdapterNew = new ShowResultDataAdapterNew(context, sessions.get(position).getSessions(), "live");
        holder.rlvDataa.setAdapter(dataAdapterNew);

        holder.tvEntryData.setVisibility(View.GONE);

        // The title is set on every row, including those whose header block is hidden.
        holder.tvPrevious.setText("Live now");
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llHeaderOption;
        private TextView tvPrevious, tvEntryData;
        private View viewB;
        private RecyclerView rlvDataa;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llHeaderOption = itemView.findViewById(R.id.llHeaderOption);
            tvPrevious = itemView.findViewById(R.id.tvPrevious);
            viewB = itemView.findViewById(R.id.viewB);
            tvEntryData = itemView.findViewById(R.id.tvEntryData);
            rlvDataa = (RecyclerView) itemView.findViewById(R.id.rlvDataa);
            // The layout manager is set once per holder, so binding only swaps the inner adapter.
            // context is reached through the enclosing adapter instance.
            rlvDataa.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        }
    }

}

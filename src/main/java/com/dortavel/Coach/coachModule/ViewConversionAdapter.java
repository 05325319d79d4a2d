/*
 * Shows conversion-tracking records in a RecyclerView, one row per ConversionTrack.
 * onCreateViewHolder inflates a row, and the Viewholder constructor looks up its views once.
 * onBindViewHolder then fills those views from the record at that position. The type string given
 * at construction applies to every row and decides whether the tbr row is shown.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ConversionTrack;

import java.util.List;

public class ViewConversionAdapter extends RecyclerView.Adapter<ViewConversionAdapter.Viewholder> {

    /**
     * The constructor stores the caller's list reference and getItemCount reads its size on each
     * call, so changes to that list appear only after the caller notifies the adapter.
     */
    private List<ConversionTrack> conversionTracks;
    private Context context;
    /**
     * Must not be null, because onBindViewHolder calls equalsIgnoreCase on it for every row.
     */
    private String type = "";

    public ViewConversionAdapter(Context context, List<ConversionTrack> conversionTracks, String type)
    {
        this.context = context;
        this.conversionTracks = conversionTracks;
        this.type = type;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_conv_item, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {

        // Each name is first and last name joined by one space, so "A" and "B" give "A B"; coach
        // and user must be non-null on every record.
        viewholder.etCoachName.setText(conversionTracks.get(position).coach.first_name + " " + conversionTracks.get(position).coach.last_name);
        viewholder.etUserName.setText(conversionTracks.get(position).user.first_name + " " + conversionTracks.get(position).user.last_name);
        viewholder.etAssignDate.setText(conversionTracks.get(position).assign_date);
        viewholder.etFollowDate.setText(conversionTracks.get(position).follow_update);
        viewholder.etStatus1.setText(conversionTracks.get(position).status_1);
        viewholder.etStatus2.setText(conversionTracks.get(position).status_2);
        viewholder.etStatusDate.setText(conversionTracks.get(position).status_date);

        // Any letter case of "user" (for example "USER") removes the row from layout, and any
        // other value shows it. Both branches set visibility because a recycled holder keeps
        // whatever its previous binding set.
        if (type.equalsIgnoreCase("user"))
            viewholder.tbr.setVisibility(View.GONE);
        else
            viewholder.tbr.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return conversionTracks.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView etFollowDate, etUserName, etCoachName, etStatus1, etStatus2, etAssignDate, etStatusDate,
                etWeightss;
        private TableRow tbr;

        public Viewholder(View view) {

            super(view);


            etFollowDate = view.findViewById(R.id.etFollowDate);
            etUserName = view.findViewById(R.id.etUserName);
            etCoachName = view.findViewById(R.id.etCoachName);
            etStatus1 = view.findViewById(R.id.etStatus1);
            etStatus2 = view.findViewById(R.id.etStatus2);
            etAssignDate = view.findViewById(R.id.etAssignDate);
            etStatusDate = view.findViewById(R.id.etStatusDate);
            etWeightss = view.findViewById(R.id.etWeightss);

            tbr = view.findViewById(R.id.tbr);

        }
    }
}

/*
 * Lists plain text names in a RecyclerView that is shown inside a dialog. Tapping a name passes
 * its index to the click listener and then closes the dialog. The listener must be a
 * PlanSecondPage, and that object is stored as an AdapterClickListener.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListener;

import java.util.List;

public class PlanGroupAdapter extends RecyclerView.Adapter<PlanGroupAdapter.viewHolder> {

    private Context context;
    private AdapterClickListener adapterClickListener;
    private List<String> strings;
    private Dialog mDialog;

    /**
     * mDialog is the dialog that holds this list; it is dismissed after each pick.
     */
    public PlanGroupAdapter(Context context, List<String> strings, PlanSecondPage adapterClickListener, Dialog mDialog) {
        this.strings = strings;
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.mDialog = mDialog;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_name_item, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, final int position) {

        // position is captured when the row is bound, so the listener gets the index the row had
        // at that time.
        holder.tvName.setText(strings.get(position));
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the dialog closes.
                adapterClickListener.onClick(position);
                mDialog.dismiss();
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per string; an empty list shows no rows.
        return strings.size();
    }


    public class viewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public viewHolder(@NonNull View itemView) {
            super(itemView);

            // Caches the name view so each bind does not have to look it up again.
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}

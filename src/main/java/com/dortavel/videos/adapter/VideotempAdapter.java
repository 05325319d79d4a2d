/*
 * Lists exercises as name rows for a caller-supplied dialog. Tapping a name parses its id to an
 * int, passes it with false to the given AdapterClickListner5, and then dismisses the dialog. The
 * delete icon in each row is hidden on every bind.
 */
package com.dortavel.videos.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.utils.AdapterClickListner5;

import java.util.List;

public class VideotempAdapter extends RecyclerView.Adapter <VideotempAdapter.ViewHolder>{

    private Context mContext;
    private List<Exercise> exercises;
    private boolean isSleep;
    private Dialog dialog;
    private AdapterClickListner5 adapterClickListner5;


    /**
     * The dialog and the listener must be non-null, since each tap calls both of them.
     */
    public VideotempAdapter(Context mContext, List<Exercise> exercises, Dialog dialog, AdapterClickListner5 adapterClickListner5,boolean isSleep) {
        this.mContext = mContext;
        this.exercises = exercises;
        this.dialog=dialog;
        this.adapterClickListner5=adapterClickListner5;
        this.isSleep=isSleep;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sleep_template_item, viewGroup, false);
        return new VideotempAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        viewHolder.tvTempateName.setText(exercises.get(position).getExercise_name());
        viewHolder.tvTempateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id string must parse as an int, or NumberFormatException is thrown before
                // the listener runs or the dialog closes. The listener is called before dismiss,
                // so it runs while the dialog is still showing.
                adapterClickListner5.onClick(Integer.parseInt(exercises.get(position).getExercise_id()),false);
                dialog.dismiss();
            }
        });

        // The icon is hidden on every bind rather than once per holder, so no recycled row ever
        // shows the delete icon from the sleep_template_item layout.
        viewHolder.ivDeleteTemplate.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so an empty list shows an empty dialog list.
        return exercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvTempateName;
        private ImageView ivDeleteTemplate;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTempateName = itemView.findViewById(R.id.tvTempateName);
            ivDeleteTemplate = itemView.findViewById(R.id.ivDeleteTemplate);
        }
    }
}

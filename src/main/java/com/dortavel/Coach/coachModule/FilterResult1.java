/*
 * Shows a list of strings as tappable rows. Tapping a row passes that string to a
 * ViewConversionCoach screen through its AdapterClickListener16 callback, then dismisses the
 * dialog given at construction. The caller owns both the list and the dialog, and neither may be
 * null once the adapter is bound.
 */
package com.dortavel.Coach.coachModule;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListener16;

import java.util.List;

public class FilterResult1 extends RecyclerView.Adapter<FilterResult1.Viewholder> {
    private Context context;
    private AdapterClickListener16 adapterClickListener16;
    private List<String> strings;
    private Dialog dialog;

    /**
     * The screen argument is stored in an AdapterClickListener16 field, so ViewConversionCoach
     * must implement that interface; it is the only receiver of row taps.
     */
    public FilterResult1(Context context, List<String> strings, ViewConversionCoach adapterClickListener16,Dialog dialog){
        this.context = context;
        this.strings = strings;
        this.dialog = dialog;
        this.adapterClickListener16 = adapterClickListener16;
    }
    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches each row view itself.
        View v =  LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_resu,parent,false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {

        holder.tvCoachNameeqqa.setText(strings.get(position));
        holder.tvCoachNameeqqa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound, so with ["a","b","c"] the
                // third row reports "c". getData runs before dismiss, so the listener gets the
                // choice while the dialog is still open.
                adapterClickListener16.getData(strings.get(position));
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        private TextView tvCoachNameeqqa;
        public Viewholder(View itemView) {
            super(itemView);
            tvCoachNameeqqa = itemView.findViewById(R.id.tvCoachNameeqqa);

        }
    }
}

/*
 * Binds FAQ entries to rows that show a question and its answer. Tapping a row's view-more text
 * opens FaqBaseActivity with the full list and the tapped index as extras.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.FAQList;

import java.io.Serializable;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ViewHolder> {
    private Context context;
    private List<FAQList> faqLists;

    public FaqAdapter(Context context, List<FAQList> faqLists) {
        this.context = context;
        this.faqLists = faqLists;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.snap_view_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Log.e("position val ",position+"");
        holder.title.setText(faqLists.get(position).question);
        holder.tvAnswer.setText(faqLists.get(position).answer);

        holder.tvViewMoree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FaqBaseActivity.class);
                Bundle bundle = new Bundle();
                // The whole list is sent, not just the tapped entry, under the key "faqLise"; the
                // cast works only when the list given to the constructor is a Serializable type
                // such as ArrayList.
                bundle.putSerializable("faqLise", (Serializable) faqLists);
                // position is the value captured when the row was bound, so tapping the third row
                // sends 2.
                bundle.putInt("position",position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return faqLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, tvViewMoree, tvAnswer;
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            tvViewMoree = view.findViewById(R.id.tvViewMoree);
            tvAnswer = view.findViewById(R.id.tvAnswer);
        }
    }
}

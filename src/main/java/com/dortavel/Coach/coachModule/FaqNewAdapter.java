/*
 * Feeds FAQ entries into a RecyclerView. Each row shows a question, and shows its answer only
 * while that item's isClick flag is true. A tap on a question goes to the owning screen's click
 * listener with the row position. The adapter never changes isClick itself, so a row expands or
 * collapses only after the owner updates the flags and the rows are rebound.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreen;
import com.dortavel.R;
import com.dortavel.parser.FAQList;
import com.dortavel.utils.AdapterClickListener;

import java.util.List;

public class FaqNewAdapter extends RecyclerView.Adapter<FaqNewAdapter.ViewHolder> {
    private Context context;
    private List<FAQList> faqLists;
    private AdapterClickListener adapterClickListener;
    /**
     * Both constructors store the given screen as the AdapterClickListener and differ only in
     * which screen type they accept.
     */
    public FaqNewAdapter(Context context, List<FAQList> faqLists, NewModuleActivity adapterClickListener) {
        this.context=context;
        this.faqLists=faqLists;
        this.adapterClickListener=adapterClickListener;
    }

    public FaqNewAdapter(Context context, List<FAQList> faqLists,  CoachingNewScreen adapterClickListener) {
        this.context=context;
        this.faqLists=faqLists;
        this.adapterClickListener=adapterClickListener;
    }

    @NonNull
    @Override
    public FaqNewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FaqNewAdapter.ViewHolder holder, final int position) {
        holder.tvQa.setText(faqLists.get(position).question);
        holder.tvAns.setText(faqLists.get(position).answer);
        // Visibility is set for both states because a recycled holder can still carry the state of
        // another row.
        holder.tvAns.setVisibility(faqLists.get(position).isClick ? View.VISIBLE : View.GONE);
        holder.tvQa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured at bind time, so the callback receives the index the row
                // had when it was last bound.
                adapterClickListener.onClick(position);
            }
        });
        Log.e("val k",""+faqLists.get(position).isClick);
        if (position==faqLists.size()-1)
        {
            holder.viewBott.setVisibility(View.GONE);
        }
        else {
            holder.viewBott.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return faqLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView  tvQa,tvAns;

       private View viewBott;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQa =itemView.findViewById(R.id.tvQa);
            tvAns =itemView.findViewById(R.id.tvAns);
            viewBott =itemView.findViewById(R.id.viewBott);
        }
    }
}

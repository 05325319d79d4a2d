/*
 * Lists active users as rows of text showing their first and last name and user id. Tapping a row
 * reports its adapter position to the AdapterClickListener, and the SearchUserActivity passed to
 * the constructor fills that role. The listener is expected to look up the user in its own list by
 * that index.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.utils.AdapterClickListener;

import java.util.List;

public class ClientListAdapter extends RecyclerView.Adapter<ClientListAdapter.ViewHolder> {
    private List<ActiveUsers> strings;
    private Context context;
    private AdapterClickListener adapterClickListener;

    /**
     * Passing a SearchUserActivity as the listener means that activity implements
     * AdapterClickListener.
     */
    public ClientListAdapter(Context context,List<ActiveUsers> strings,boolean isMedia,SearchUserActivity adapterClickListener) {
        this.context=context;
        this.strings=strings;

        this.adapterClickListener = adapterClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_data_adapter_item_new, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Java string concatenation writes a null name field as the text "null", not as an empty
        // string.
        holder.tvAddTag.setText(strings.get(position).first_name+" "+strings.get(position).last_name+" user id : "+strings.get(position).user_id);
        holder.tvAddTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position goes back to the listener, so the caller must index the same
                // list that this adapter displays.
                adapterClickListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, so that list must not be null.
        return strings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        private TextView tvAddTag;

        public ViewHolder(View itemView) {
            super(itemView);

            tvAddTag = (TextView)itemView.findViewById(R.id.tvAddTag);



        }



    }
}

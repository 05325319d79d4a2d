/*
 * Lists events as rows, each with a title, a description and a horizontal strip of that event's
 * images. Each bind creates a fresh EventsImageAdapter for the event's images and sets it on the
 * row's nested RecyclerView. That RecyclerView's horizontal layout manager is set once, when the
 * holder is made.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.EventsPage;

import java.util.List;

public class EventsPageAdapter extends RecyclerView.Adapter<EventsPageAdapter.ViewHolder> {
    private Context context;
    private List<EventsPage>eventsPages;
    /**
     * Overwritten on every bind, so it only refers to the image adapter of the last bound row.
     */
    private EventsImageAdapter eventsImageAdapter;

    public EventsPageAdapter(Context context, List<EventsPage> eventsPages) {
        this.context = context;
        this.eventsPages = eventsPages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new View
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_page_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvEventTitle.setText(eventsPages.get(position).title);
        holder.tvEventDesc.setText(eventsPages.get(position).description);
       // A recycled holder gets a new adapter here, which replaces the images of the event it
       // showed before.
       eventsImageAdapter=new EventsImageAdapter(context, eventsPages.get(position).images);
       holder.rlvImages.setAdapter(eventsImageAdapter);
    }

    @Override
    public int getItemCount() {
        return eventsPages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvEventTitle,tvEventDesc;
        private RecyclerView rlvImages;
        public ViewHolder(View itemView) {
            super(itemView);
            tvEventTitle = itemView.findViewById(R.id.tvEventTitle);
            tvEventDesc = itemView.findViewById(R.id.tvEventDesc);
            rlvImages = itemView.findViewById(R.id.rlvImages);
            // Set once per holder, because holders are reused across binds and only the adapter
            // has to change for each event.
            rlvImages.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        }
    }
}

/*
 * Binds a list of Testimonials into testimonial_item rows for a RecyclerView. Each row shows a
 * circular avatar loaded by Picasso, falling back to default_profile, along with the person's name
 * and the message in double quotes.
 */
package com.dortavel.Coaching.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Testimonials;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TestimonialAdapter extends RecyclerView.Adapter<TestimonialAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so items added by the caller appear after it calls
     * notifyDataSetChanged.
     */
    private List<Testimonials> testimonialses;
    private Context context;

    public TestimonialAdapter(Context mContext, List<Testimonials> testimonials) {
        this.context = mContext;
        this.testimonialses = testimonials;
    }

    @Override
    public TestimonialAdapter.ViewHolder onCreateViewHolder
            (ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.testimonial_item, viewGroup, false);
        TestimonialAdapter.ViewHolder viewHolder = new TestimonialAdapter.ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TestimonialAdapter.ViewHolder viewHolder, final int i) {

        // CircleTrans crops the avatar, and default_profile is shown when the load fails.
        Picasso.get()
                .load(testimonialses.get(i).avatar)
                .transform(new CircleTrans())
                .error(R.drawable.default_profile)
                .into(viewHolder.ivAvtar);

        viewHolder.tvUserNameE.setText(testimonialses.get(i).name);
        String msg = testimonialses.get(i).message;

        // Wrapped in literal double quotes; a null message is shown as "null" in quotes.
        viewHolder.tvuserMsg.setText("\"" + msg + "\"");


    }

    @Override
    public int getItemCount() {
        // Read on every call, so the count follows the caller's list.
        return testimonialses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserNameE, tvuserMsg;
        private ImageView ivAvtar;

        public ViewHolder(View view) {
            super(view);

            tvUserNameE = view.findViewById(R.id.tvUserNameE);
            tvuserMsg = view.findViewById(R.id.tvuserMsg);
            ivAvtar = view.findViewById(R.id.ivAvtar);


        }


    }


}

/*
 * Feeds follower suggestions to a text field through ArrayAdapter's filtering. The constructor
 * keeps tempCustomer, a full copy of the starting list. nameFilter matches typed text against that
 * copy and then replaces the adapter's shown items with the matches. getView shows each shown
 * follower's first and last name. An item that is picked is turned back into text by joining those
 * two names.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.parser.Followers;
import com.dortavel.utils.AdapterClickListner14;

import java.util.ArrayList;
import java.util.List;

public class FollowerSearchAdapter extends ArrayAdapter<Followers> {
    private Context context;
    private List<Followers> customers, tempCustomer, suggestions;
    private AdapterClickListner14 adapterClickListner14;

    public FollowerSearchAdapter(Context context, List<Followers> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.customers = objects;
        // Kept apart from the shown list so later searches still cover every follower after
        // clear() has emptied the shown items.
        this.tempCustomer = new ArrayList<Followers>(objects);
        this.suggestions = new ArrayList<Followers>(objects);
        this.context = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Followers follower = getItem(position);
        // Reuses the recycled row when one is given, and inflates row_item_users only when none is
        // available.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_item_users, parent, false);
        }
        TextView tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
        LinearLayout llCommentHolder = (LinearLayout) convertView.findViewById(R.id.llCommentHolder);
        ImageView ivUserAvtar = convertView.findViewById(R.id.ivUserAvtar);
        if (tvUserName != null) {
            // Only the name is filled in here; the same row layout's other views keep whatever the
            // layout sets.
            tvUserName.setText(follower.getFirst_name() + " " + follower.getLast_name());
        }

        return convertView;

    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            Followers customer = (Followers) resultValue;
            // The text placed in the field when a suggestion is chosen, for example "Ana Silva".
            return customer.getFirst_name() + " " + customer.getLast_name();
        }


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            if (constraint != null) {
                suggestions = new ArrayList<Followers>();
                for (Followers customer : tempCustomer) {
                    if (customer.getFirst_name().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields empty results, which publishResults skips, so the shown
                // list stays as it was.
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            List<Followers> filterList = (ArrayList<Followers>) results.values;
            if (results != null && results.count > 0) {
                clear();
                for (Followers customers : filterList) {
                    add(customers);
                    notifyDataSetChanged();
                }
            }

        }


    };
}

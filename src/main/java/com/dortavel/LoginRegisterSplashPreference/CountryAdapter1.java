/*
 * Uses the same row layout as CountryAdapter but can draw from one of two sources: a country-name
 * array or a list of PlanGroup items, depending on which constructor ran. Whether planGroups is
 * null decides, in both binding and counting, which source is used. Only the name column is
 * filled; the code column is never set. Tapping a row reports its index to the listener and
 * dismisses the dialog.
 */
package com.dortavel.LoginRegisterSplashPreference;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.CreatePaymentLink;
import com.dortavel.R;
import com.dortavel.parser.PlanGroup;
import com.dortavel.utils.AdapterClickListener;

import java.util.List;

public class CountryAdapter1 extends RecyclerView.Adapter<CountryAdapter1.ViewHolder> {

    private String[] country;
    private String[] countryCode;
    private Context context;
    private AdapterClickListener adapterClickListener;
    /**
     * Stays null unless the plan constructor was used. This null check is what switches every
     * method between the two sources.
     */
    private List<PlanGroup> planGroups;
    private Dialog dialog;

    /**
     * Country mode: planGroups is left null, so the arrays supply the rows.
     */
    public CountryAdapter1(Context context, String[] country, String[] countryCode, RegisterActivity adapterClickListener, Dialog dialog) {
        this.country = country;
        this.countryCode = countryCode;
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.dialog = dialog;
    }
    /**
     * Plan mode: country stays null. Every read of country must therefore sit behind the
     * planGroups check, as it does in onBindViewHolder and getItemCount.
     */
    public CountryAdapter1(Context context, List<PlanGroup> planGroups, CreatePaymentLink adapterClickListener, Dialog dialog) {
        this.planGroups = planGroups;
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.dialog = dialog;
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
   // For example, with planGroups set, row 2 shows planGroups.get(2).name; with it null, row 2
   // shows country[2].
   holder.tvCountryName.setText(planGroups != null ? planGroups.get(position).name : country[position]);
        holder.llAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index refers to whichever source is active, so the listener must know which
                // mode it created.
                adapterClickListener.onClick(position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must pick the same source as onBindViewHolder, or binding would index past the end of
        // the other one.
        return planGroups != null ? planGroups.size() : country.length;
    }


    /**
     * Holds the views found once per inflated row. tvCountryCode is looked up but not bound by
     * this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCountryName;
        private TextView tvCountryCode;
        private LinearLayout llAdapter;

        public ViewHolder(View itemView) {

            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tvCountryName);
            tvCountryCode = itemView.findViewById(R.id.tvCountryCode);
            llAdapter = itemView.findViewById(R.id.llAdapter);
        }
    }
}

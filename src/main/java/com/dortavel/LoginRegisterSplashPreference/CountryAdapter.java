/*
 * Shows country names, each with its dialling code in parentheses, as rows of a RecyclerView
 * inside a dialog. Tapping a row passes its index to an AdapterClickListener and then closes the
 * dialog. The two arrays are read in parallel by position. Only the length of country sets the row
 * count, so countryCode must be at least as long.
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

import com.dortavel.R;
import com.dortavel.utils.AdapterClickListener;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    /**
     * Row labels. The length of this array alone decides how many rows exist.
     */
    private String[] country;
    /**
     * Read at the same index as country. For example, row 3 shows country[3] together with
     * countryCode[3].
     */
    private String[] countryCode;
    private Context context;
    private AdapterClickListener adapterClickListener;
    private Dialog dialog;

    /**
     * Both constructors store the given screen as the AdapterClickListener and differ only in the
     * screen type they accept. Each of those types must therefore implement AdapterClickListener
     * for the assignment to compile.
     */
    public CountryAdapter(Context context, String[] country,String[] countryCode, RegisterActivity adapterClickListener, Dialog dialog) {
        this.country = country;
        this.countryCode = countryCode;
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.dialog = dialog;
    }
    public CountryAdapter(Context context, String[] country,String[] countryCode, RegisterPageNew adapterClickListener, Dialog dialog) {
        this.country = country;
        this.countryCode = countryCode;
        this.context = context;
        this.adapterClickListener = adapterClickListener;
        this.dialog = dialog;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.country_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvCountryName.setText(country[position]);
        // For example, a code "+91" is shown as "( +91 )".
        holder.tvCountryCode.setText("( " + countryCode[position] + " )");
        holder.llAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener receives only the row index, not the text, so it has to map it back
                // through data in the same order. The dialog is dismissed right after, so one tap
                // both selects and closes.
                adapterClickListener.onClick(position);
                dialog.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        return country.length;
    }


    /**
     * Keeps the three row views found once at inflation, so binding does not search the layout
     * again.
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

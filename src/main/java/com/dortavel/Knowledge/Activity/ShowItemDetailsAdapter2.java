/*
 * Shows a list of OptionPlan entries as checkable rows. Each row is labelled with the food name
 * followed by a grey quantity and measurement. Binding sets each row's padding and divider from
 * how many entries the list holds. Ticking a box writes "1" or "0" back into the plan and reports
 * it through adapterClickListner101. Tapping the label sends a GET for that plan's id, unless the
 * stored "t_vld" preference is "1", and a non-blank reply triggers adapterClickListner4.
 */
package com.dortavel.Knowledge.Activity;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.OptionPlan;
import com.dortavel.utils.AdapterClickListner101;
import com.dortavel.utils.AdapterClickListner4;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;

import java.util.List;

public class ShowItemDetailsAdapter2 extends RecyclerView.Adapter<ShowItemDetailsAdapter2.ViewHolder> {

    private List<OptionPlan> dataString;
    private Context context;
    private AdapterClickListner101 adapterClickListner101;
    private AdapterClickListner4 adapterClickListner4;

    public ShowItemDetailsAdapter2(Context context, List<OptionPlan> dataStringset, AdapterClickListner4 adapterClickListner4, AdapterClickListner101 adapterClickListner101) {
        this.dataString = dataStringset;
        this.context = context;
        this.adapterClickListner4 = adapterClickListner4;
        this.adapterClickListner101 = adapterClickListner101;
    }

    @Override
    public ShowItemDetailsAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_knowledge2, parent, false);

        ShowItemDetailsAdapter2.ViewHolder vh = new ShowItemDetailsAdapter2.ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(ShowItemDetailsAdapter2.ViewHolder holder, final int position) {
        final OptionPlan plan = dataString.get(position);

        // Converts 5dp into pixels using the screen density. At density 2.0 this gives (int)(5 *
        // 2.0) = 10 px, and because the cast truncates, density 1.5 gives 7 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        int dpAsPixels = (int) (5 * scale);
        int dpAsPixels0 = (int) (0 * scale);

        if (dataString.size() > 0){
            // A single entry gets padding on all four sides. With two or more entries, only left
            // and right are padded and top and bottom are set to 0.
            if (dataString.size() == 1){
                holder.llItemss.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            } else {
                holder.llItemss.setPadding(dpAsPixels, dpAsPixels0, dpAsPixels, dpAsPixels0);
            }
        }

        // The food name keeps the default colour and the suffix is wrapped in a font tag. With
        // food_name "Rice", quantity "2" and measurement "cups", the label reads "Rice, 2 cups"
        // with ", 2 cups" in grey.
        String st1 = ", " + plan.quantity + " " + plan.getMeasurement_description();
        String st2 = "<font color=#535353>" + st1 + "</font>";
        holder.tvShowItem.setText(Html.fromHtml(plan.food_name + st2));

        // Both branches set the visibility because holders are recycled, and an earlier binding
        // may have left the divider in either state.
        if (dataString.size() == 1) {
            holder.viewKK.setVisibility(View.GONE);
        }else{
            holder.viewKK.setVisibility(View.VISIBLE);
        }

        // measurementTV gets the same suffix but stays hidden, since the suffix is already part of
        // tvShowItem.
        holder.measurementTV.setText(", " + plan.quantity + " " + plan.getMeasurement_description());
        holder.measurementTV.setVisibility(View.GONE);


        holder.tvShowItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String isEarn = CommonUtils.getPreferencesString(context, "t_vld");
                // The request is skipped only when the "t_vld" preference equals "1", compared
                // without regard to case.
                if (!isEarn.equalsIgnoreCase("1")){
                    callSelectNutritionApi(context,plan.id);
                }

            }
        });

        // The old listener is removed before setChecked so that restoring a recycled row's state
        // does not fire the previous row's listener, which would write into that row's plan and
        // report it.
        holder.cbItem1.setOnCheckedChangeListener(null);
        holder.cbItem1.setChecked("1".equals(plan.multiTrackSelect));
        holder.cbItem1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Storing the state in the plan lets the next bind restore the box from
                // multiTrackSelect. The plan, the new state and its day_timing are then passed to
                // the listener.
                if (b){
                    plan.setMultiTrackSelect("1");
                }else{
                    plan.setMultiTrackSelect("0");
                }

                adapterClickListner101.actionPerform1(plan,b,plan.day_timing);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataString.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowItem,measurementTV;
        private CheckBox cbItem1;
        private View viewKK;
        private LinearLayout llItemss;

        public ViewHolder(View itemView) {
            super(itemView);
            tvShowItem = (TextView) itemView.findViewById(R.id.tvShowItem);
            cbItem1 = (CheckBox) itemView.findViewById(R.id.cbItem1);
            measurementTV = (TextView) itemView.findViewById(R.id.measurementTV);
            viewKK = itemView.findViewById(R.id.viewKK);
            llItemss = (LinearLayout) itemView.findViewById(R.id.llItemss);
        }
    }

    //SelectNutritioninPlan Api...

    private void callSelectNutritionApi(final Context activityContext, String selectNutritionId) {

        // The id is appended directly to the endpoint, with no separator added here.
        String url = RequestURL.SELECT_NUTRITION_IN_PLAN + selectNutritionId;

        // This progress dialog is dismissed first in both onSuccess and onFailed, so it closes
        // however the request ends.
        CommonUtils.showProgressDialog(activityContext);
        new ServiceAsync(activityContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {

                CommonUtils.disMissProgressDialog(activityContext);
                String jsonString = (String) result;
                try {

                    // Any non-null, non-blank reply counts as success. Its content is not parsed;
                    // only adapterClickListner4 is notified.
                    if (jsonString != null && jsonString.toString().trim().length() > 0) {

                            adapterClickListner4.onClick();

                    } else {

                        CommonUtils.showToast(activityContext, activityContext.getString(R.string.data_not_available));

                    }
                } catch (Exception e) {

                    // An exception thrown in the success branch, including one from the listener,
                    // is logged and shown as the generic error toast.
                    e.printStackTrace();
                    CommonUtils.showToast(activityContext, activityContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object errorCode) {
                CommonUtils.disMissProgressDialog(activityContext);
                // The failure value is cast to String and shown as the toast text.
                String status = (String) errorCode;
                CommonUtils.showToast(activityContext, status);
            }
        }).execute();
    }
}

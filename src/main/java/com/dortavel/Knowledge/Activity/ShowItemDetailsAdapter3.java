/*
 * Inflates the same row layout as the checkable plan list, one row per element of a goal array.
 * Binding sets nothing on the rows, so each appears exactly as inflated. The four-argument
 * constructor stores the plan list and listeners, and the two-argument one stores the context and
 * the goal array. A private helper sends the select-nutrition GET for an id and, on a non-blank
 * reply, notifies adapterClickListner4.
 */
package com.dortavel.Knowledge.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public class ShowItemDetailsAdapter3 extends RecyclerView.Adapter<ShowItemDetailsAdapter3.ViewHolder> {

    private List<OptionPlan> dataString;
    private Context context;
    private AdapterClickListner101 adapterClickListner101;
    private AdapterClickListner4 adapterClickListner4;
    /**
     * getItemCount returns this array's length, so it sets the row count.
     */
    private String[] goal;

    /**
     * Stores the plan list and both listeners; goal is left unset by this constructor.
     */
    public ShowItemDetailsAdapter3(Context context, List<OptionPlan> dataStringset, AdapterClickListner4 adapterClickListner4, AdapterClickListner101 adapterClickListner101) {
        this.dataString = dataStringset;
        this.context = context;
        this.adapterClickListner4 = adapterClickListner4;
        this.adapterClickListner101 = adapterClickListner101;
    }

    /**
     * Sets only the context and the goal array; the plan list and both listeners remain null.
     */
    public ShowItemDetailsAdapter3(Context context, String[] goal) {
        this.context = context;
        this.goal = goal;
    }


    @Override
    public ShowItemDetailsAdapter3.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.data_item_knowledge2, parent, false);

        ShowItemDetailsAdapter3.ViewHolder vh = new ShowItemDetailsAdapter3.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ShowItemDetailsAdapter3.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return goal.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowItem, measurementTV;
        private CheckBox cbItem1;
        private View viewKK;

        /**
         * Looks up the label, checkbox, hidden measurement text and divider once for each inflated
         * row, so binding does not need to search again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvShowItem = (TextView) itemView.findViewById(R.id.tvShowItem);
            cbItem1 = (CheckBox) itemView.findViewById(R.id.cbItem1);
            measurementTV = (TextView) itemView.findViewById(R.id.measurementTV);
            viewKK = itemView.findViewById(R.id.viewKK);
        }
    }

    //SelectNutritioninPlan Api...

    private void callSelectNutritionApi(final Context activityContext, String selectNutritionId) {

        // The id is appended directly to the endpoint, with no separator added here.
        String url = RequestURL.SELECT_NUTRITION_IN_PLAN + selectNutritionId;

        // The dialog shown here is dismissed first in both callbacks, so it closes on success and
        // on failure.
        CommonUtils.showProgressDialog(activityContext);
        new ServiceAsync(activityContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {

                CommonUtils.disMissProgressDialog(activityContext);
                String jsonString = (String) result;
                try {

                    // A non-null, non-blank reply counts as success and is not parsed further. A
                    // null or blank reply shows the data-not-available toast.
                    if (jsonString != null && jsonString.toString().trim().length() > 0) {

                        adapterClickListner4.onClick();

                    } else {

                        CommonUtils.showToast(activityContext, activityContext.getString(R.string.data_not_available));

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    CommonUtils.showToast(activityContext, activityContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object errorCode) {
                CommonUtils.disMissProgressDialog(activityContext);
                // The failure value is cast to String and used as the toast text.
                String status = (String) errorCode;
                CommonUtils.showToast(activityContext, status);
            }
        }).execute();
    }




}

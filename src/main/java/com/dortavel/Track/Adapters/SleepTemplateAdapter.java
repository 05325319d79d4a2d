/*
 * Lists saved templates in a RecyclerView shown inside a dialog. Tapping a name passes its
 * position and the isSleep flag to the listener, then dismisses that dialog. Tapping delete first
 * asks for confirmation through an alert. It then calls either the sleep or the nutrition template
 * delete endpoint, chosen by isSleep. Only when the result is "0" is the template removed from the
 * shared list and the RecyclerView notified.
 */
package com.dortavel.Track.Adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.utils.AdapterClickListner5;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class SleepTemplateAdapter extends RecyclerView.Adapter<SleepTemplateAdapter.ViewHolder> {


    private Context mContext;
    private List<SleepTemplate> sleepTemplates;
    private Dialog dialog;
    private AdapterClickListner5 adapterClickListner5;
    /**
     * Chooses the delete endpoint and is passed back to the listener on every name tap.
     */
    private boolean isSleep;

    public SleepTemplateAdapter(Context mContext, List<SleepTemplate> sleepTemplates, Dialog dialog, AdapterClickListner5 adapterClickListner5, boolean isSleep) {
        this.mContext = mContext;
        this.sleepTemplates = sleepTemplates;
        this.dialog = dialog;
        this.adapterClickListner5 = adapterClickListner5;
        this.isSleep = isSleep;
    }

    @NonNull
    @Override
    public SleepTemplateAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sleep_template_item, viewGroup, false);
        return new SleepTemplateAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final SleepTemplateAdapter.ViewHolder viewHolder, final int position) {

        // The template object is captured rather than its index, so the delete callback can find
        // its current index even if earlier rows were removed meanwhile.
        final SleepTemplate template = sleepTemplates.get(position);
        viewHolder.tvTempateName.setText(sleepTemplates.get(position).template_name);

        viewHolder.tvTempateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the bind-time position; the listener runs before the dialog is
                // dismissed.
                adapterClickListner5.onClick(position, isSleep);
                dialog.dismiss();
            }
        });

        viewHolder.ivDeleteTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS2, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder dialog, int positiond) {

                        if (isSleep) {
                            // Path is DELETE_SLEEP_TEMPLATE followed by the template id.
                            CommonUtils.Remove(mContext,
                                    RequestURL.DELETE_SLEEP_TEMPLATE + template.id,
                                    new CommonApiCalled() {
                                        @Override
                                        public void commonApiCalled(String result) {


                                            // Only "0" counts as success; any other result leaves
                                            // the list and rows unchanged.
                                            if (result.equalsIgnoreCase("0")) {

                                                // indexOf returns -1 once the template is gone, for
                                                // example after a second confirmed delete, and the
                                                // removal is then skipped.
                                                int index = sleepTemplates.indexOf(template);
                                                if (index >= 0) {
                                                    sleepTemplates.remove(index);
                                                    SleepTemplateAdapter.this.notifyItemRemoved(index);
                                                    notifyItemRemoved(index);
                                                }
                                                // A full refresh rebinds the remaining rows so their
                                                // listeners capture shifted positions; after
                                                // removing index 1 of 3, the old index 2 is rebound
                                                // as 1.
                                                notifyDataSetChanged();
                                            }


                                        }
                                    });
                        } else {
                            // Path is DELETE_NUTRITION_TEMPLATE followed by the template id;
                            // success handling matches the sleep branch.
                            CommonUtils.Remove(mContext,
                                    RequestURL.DELETE_NUTRITION_TEMPLATE + template.id,
                                    new CommonApiCalled() {
                                        @Override
                                        public void commonApiCalled(String result) {


                                            if (result.equalsIgnoreCase("0")) {

                                                int index = sleepTemplates.indexOf(template);
                                                if (index >= 0) {
                                                    sleepTemplates.remove(index);
                                                    SleepTemplateAdapter.this.notifyItemRemoved(index);
                                                }
                                                notifyDataSetChanged();
                                            }


                                        }
                                    });
                        }


                    }
                });

            }
        });


    }


    @Override
    public int getItemCount() {
        // Reflects removals immediately because deletes act on this same list.
        return sleepTemplates.size();
    }


    /**
     * Holds the name and delete views looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTempateName;
        private ImageView ivDeleteTemplate;

        public ViewHolder(View itemView) {
            super(itemView);


            tvTempateName = itemView.findViewById(R.id.tvTempateName);
            ivDeleteTemplate = itemView.findViewById(R.id.ivDeleteTemplate);


        }
    }
}

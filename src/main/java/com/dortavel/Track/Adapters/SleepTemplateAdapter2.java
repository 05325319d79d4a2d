/*
 * Shows templates grouped by key. The outer RecyclerView has one row per group, labelled with the
 * key and holding a nested vertical RecyclerView with that group's templates. The nested adapter
 * reports a name tap as a position plus the group key, then dismisses the dialog. A delete is
 * confirmed first and then sent to the nutrition template delete endpoint. On a "0" result the
 * template is removed from the group's list, the listener gets position 0 with the key, and the
 * dialog is dismissed.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.SleepTemplate;
import com.dortavel.utils.AdapterClickListner7;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;
import java.util.Map;

public class SleepTemplateAdapter2 extends RecyclerView.Adapter<SleepTemplateAdapter2.ViewHolder> {


    private Context mContext;
    private Map<String, List<SleepTemplate>> sleepTemplates;
    private Dialog dialog;
    private AdapterClickListner7 adapterClickListner5;
    private boolean isSleep;
    /**
     * Gives display order: outer position n shows the group stored under mapKey.get(n).
     */
    private List<String> mapKey;

    public SleepTemplateAdapter2(Context mContext, Map<String, List<SleepTemplate>> sleepTemplates, Dialog dialog, AdapterClickListner7 adapterClickListner5, boolean isSleep, List<String> mapKey) {
        this.mContext = mContext;
        this.sleepTemplates = sleepTemplates;
        this.dialog = dialog;
        this.adapterClickListner5 = adapterClickListner5;
        this.isSleep = isSleep;
        this.mapKey = mapKey;
    }

    @NonNull
    @Override
    public SleepTemplateAdapter2.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sleep_template_item2, viewGroup, false);
        return new SleepTemplateAdapter2.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final SleepTemplateAdapter2.ViewHolder viewHolder, final int position) {
        // Each key taken from mapKey must be present in the map, because a null group list would
        // fail when the nested adapter counts its items.
        String key = getKey(position);
        viewHolder.tvTempateName.setText(key);
        // A new nested adapter is built on every bind, so a recycled row drops the previous group;
        // it holds the map's own list, so removals there change the group in the map.
        NutriTempAdater nutriTempAdater = new NutriTempAdater(mContext, sleepTemplates.get(key), adapterClickListner5, isSleep, dialog, key);
        viewHolder.rlvItem.setAdapter(nutriTempAdater);

    }

    private String getKey(int position) {
        return mapKey.get(position);
    }


    @Override
    public int getItemCount() {
        // The count comes from the map while keys come from mapKey, so mapKey needs at least as
        // many entries as the map or getKey throws for the higher positions.
        return sleepTemplates.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTempateName;
        private ImageView ivDeleteTemplate;
        private RecyclerView rlvItem;

        public ViewHolder(View itemView) {
            super(itemView);


            tvTempateName = itemView.findViewById(R.id.tvTempateName);
            ivDeleteTemplate = itemView.findViewById(R.id.ivDeleteTemplate);
            rlvItem = itemView.findViewById(R.id.rlvItem);
            // The layout manager is set once per holder; binding only swaps the adapter.
            rlvItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


        }
    }

    /**
     * Nested per-group adapter; unqualified dialog and mContext inside it refer to the outer
     * adapter's fields.
     */
    private class NutriTempAdater extends RecyclerView.Adapter<NutriTempAdater.Viewholder> {

        private Context context;
        private List<SleepTemplate> sleepTemplates;
        private AdapterClickListner7 adapterClickListner5;
        private boolean isSleep;
        private Dialog dialogdd;
        private String key;

        public NutriTempAdater(Context context, List<SleepTemplate> sleepTemplates, AdapterClickListner7 adapterClickListner5, boolean isSleep, Dialog dialogdd, String key) {
            this.context = context;
            this.sleepTemplates = sleepTemplates;
            this.adapterClickListner5 = adapterClickListner5;
            this.isSleep = isSleep;
            this.dialogdd = dialogdd;
            this.key = key;
        }

        @NonNull
        @Override
        public Viewholder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sleep_template_item, viewGroup, false);
            return new Viewholder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Viewholder viewholder, final int position) {
            final SleepTemplate template = sleepTemplates.get(position);

            viewholder.tvTempateName.setText(sleepTemplates.get(position).template_name);

            viewholder.tvTempateName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the tapped position with a fixed false and this group's key, then
                    // dismisses the outer adapter's dialog.
                    adapterClickListner5.onClick(position, false, key);
                    dialog.dismiss();
                }
            });

            viewholder.ivDeleteTemplate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS2, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder builder, int position3) {


                            // Deletes here always use the nutrition endpoint, whatever isSleep
                            // holds.
                            CommonUtils.Remove(mContext,
                                    RequestURL.DELETE_NUTRITION_TEMPLATE + template.id,
                                    new CommonApiCalled() {
                                        @Override
                                        public void commonApiCalled(String result) {


                                            if (result.equalsIgnoreCase("0")) {

                                                // As in the single-list adapter, -1 means the
                                                // template is already gone and removal is skipped.
                                                int index = sleepTemplates.indexOf(template);
                                                if (index >= 0) {
                                                    sleepTemplates.remove(index);
                                                    NutriTempAdater.this.notifyItemRemoved(index);
                                                }
                                                notifyDataSetChanged();


                                                // After a successful delete the listener gets
                                                // position 0 with isSleep and the key, and the
                                                // dialog handed in at construction, the same one the
                                                // outer adapter holds, is dismissed.
                                                adapterClickListner5.onClick(0, isSleep, key);
                                                dialogdd.dismiss();
                                            }


                                        }
                                    });


                        }
                    });

                }
            });


        }

        @Override
        public int getItemCount() {
            // Counts this group's templates only, shrinking as deletes remove them from the shared
            // group list.
            return sleepTemplates.size();
        }

        public class Viewholder extends RecyclerView.ViewHolder {

            private TextView tvTempateName;
            private ImageView ivDeleteTemplate;

            public Viewholder(View itemView) {
                super(itemView);


                tvTempateName = itemView.findViewById(R.id.tvTempateName);
                ivDeleteTemplate = itemView.findViewById(R.id.ivDeleteTemplate);


            }
        }


    }
}

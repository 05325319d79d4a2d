/*
 * Shows saved sleep templates as a list of groups, with one outer row per map key and a nested
 * vertical list of that key's templates inside it. The outer adapter gives each bound row a new
 * inner adapter over the key's list, so the inner adapter changes the very list object stored in
 * the map. Tapping a template name sends its position and key to the listener. The delete icon
 * asks for confirmation, calls the delete endpoint with the template id, and on a "0" response
 * drops the item and tells the listener to reload from position 0.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.SavedMealsActivities;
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

public class SleepTemplateAdapter3 extends RecyclerView.Adapter<SleepTemplateAdapter3.ViewHolder> {

    private AdapterClickListner7 adapterClickListner5;
    /**
     * Keys in display order; row n shows the group for mapKey.get(n), so this list must hold the
     * same keys as the map.
     */
    private List<String> mapKey;
    /**
     * Groups of templates keyed by the text in mapKey; each bound row reads its list from here by
     * key.
     */
    private Map<String, List<SleepTemplate>> sleepTemplates;
    private Context mContext;
    private boolean isSleep;
    private Dialog dialog;

    /**
     * The activity is stored as the click listener, so it must implement AdapterClickListner7 for
     * this assignment to compile.
     */
    public SleepTemplateAdapter3(Context mContext, Map<String, List<SleepTemplate>> sleepTemplates, SavedMealsActivities mealsFragment3, boolean isSleep, List<String> mapKey) {

        this.mContext = mContext;
        this.sleepTemplates = sleepTemplates;
        this.adapterClickListner5 = mealsFragment3;
        this.isSleep = isSleep;
        this.mapKey = mapKey;
    }

    @Override
    public SleepTemplateAdapter3.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sleep_template_item2, parent, false);

        return new SleepTemplateAdapter3.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SleepTemplateAdapter3.ViewHolder holder, final int position) {

        // The position is turned into a key through mapKey, not through the map's own iteration
        // order, so the rows follow the order of that list.
        String mapKe = getKey(position);
        holder.tvTempateName.setText(mapKe);
        // The key text is set but the header stays hidden; only the nested list is visible.
        holder.tvTempateName.setVisibility(View.GONE);
        // The list is passed by reference, so removals made by the inner adapter also change the
        // entry in sleepTemplates. A key missing from the map gives a null list here.
        final NutriTempAdater1 adater = new NutriTempAdater1(mContext, sleepTemplates.get(mapKe), adapterClickListner5, isSleep, mapKe);
        holder.rlvItem.setAdapter(adater);
    }

    private String getKey(int index) {

        return mapKey.get(index);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the map while rows are looked up through mapKey; with 3 map
        // entries, mapKey needs at least indices 0 to 2.
        return sleepTemplates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTempateName;
        private RecyclerView rlvItem;
        private ImageView ivDeleteTemplate;

        public ViewHolder(View view) {
            super(view);
            tvTempateName = (TextView) view.findViewById(R.id.tvTempateName);
            ivDeleteTemplate = (ImageView) view.findViewById(R.id.ivDeleteTemplate);
            rlvItem = (RecyclerView) view.findViewById(R.id.rlvItem);

            // The layout manager is attached once per holder, and each later bind only swaps in a
            // new adapter.
            rlvItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        }
    }

    /**
     * Lists the templates of one key; names and delete icons are wired to the listener and to the
     * delete call.
     */
    private class NutriTempAdater1 extends RecyclerView.Adapter<NutriTempAdater1.Viewholder> {
        private Context context;
        private List<SleepTemplate> sleepTemplates;
        private AdapterClickListner7 adapterClickListner5;
        private boolean isSleep;
        private String key;
        private Dialog dialogdd;

        public NutriTempAdater1(Context context, List<SleepTemplate> sleepTemplates, AdapterClickListner7 adapterClickListner5, boolean isSleep, String key) {

            this.context = context;
            this.sleepTemplates = sleepTemplates;
            this.adapterClickListner5 = adapterClickListner5;
            this.isSleep = isSleep;
            // Copies the outer adapter's dialog reference as it is at construction time; the copy
            // is dismissed after a successful delete.
            dialogdd = dialog;
            this.key = key;
        }


        @Override
        public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sleep_template_item_kk, parent, false);
            return new NutriTempAdater1.Viewholder(rootView);
        }

        @Override
        public void onBindViewHolder(final NutriTempAdater1.Viewholder viewholder, final int position) {
            final SleepTemplate template = sleepTemplates.get(position);
            viewholder.tvTempateName.setText(sleepTemplates.get(position).template_name);
            viewholder.tvTempateName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the bound position with false in place of isSleep, plus the group key,
                    // so the listener can find the template in that key's list.
                    adapterClickListner5.onClick(position, false, key);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            viewholder.ivDeleteTemplate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS2, new DialogClickInterface() {
                        @Override
                        public void onClickOfOk(AlertDialog.Builder alertDialog, int which) {

                            // The delete URL is the endpoint constant followed directly by the
                            // template id, e.g. id 42 is appended as "42".
                            CommonUtils.Remove(mContext, RequestURL.DELETE_NUTRITION_TEMPLATE + "" + template.id, new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String response) {


                                    // Only the exact response "0", compared ignoring case, counts
                                    // as a successful delete; any other response leaves the list
                                    // unchanged.
                                    if (response.equalsIgnoreCase("0")) {

                                        // The template is found again by indexOf instead of the
                                        // captured position, because earlier deletes may have
                                        // shifted it; -1 skips the removal.
                                        int index = sleepTemplates.indexOf(template);
                                        if (index >= 0) {
                                            sleepTemplates.remove(index);
                                            notifyItemRemoved(index);
                                        }
                                        // The full refresh rebinds every row, so the position
                                        // captured in each name click listener matches the
                                        // shortened list again.
                                        notifyDataSetChanged();
                                        // Tells the listener to reload with position 0 and the
                                        // real isSleep flag once the delete succeeds.
                                        adapterClickListner5.onClick(0, isSleep, key);
                                        if (dialogdd != null) {
                                            dialogdd.dismiss();
                                        }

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
            return sleepTemplates.size();
        }


        public class Viewholder extends RecyclerView.ViewHolder {

            private TextView tvTempateName;
            private ImageView ivDeleteTemplate;

            public Viewholder(View view) {
                super(view);
                tvTempateName = (TextView) view.findViewById(R.id.tvTempateName);
                ivDeleteTemplate = (ImageView) view.findViewById(R.id.ivDeleteTemplate);

            }
        }
    }
}

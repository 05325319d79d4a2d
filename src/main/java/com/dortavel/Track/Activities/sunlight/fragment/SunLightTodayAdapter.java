/*
 * Binds sunlight entries to rows that show minutes of direct or indirect exposure, each with an
 * edit icon. Tapping the icon opens an options dialog, and the first option sends a delete request
 * for that entry's id. When the server answers "0", the entry is dropped from the list, the owning
 * TodayFragmentForSunLight is asked to reload through callApi, and the rows are redrawn. The list
 * is held as the same object the caller passed in, so removals here also change it for the caller.
 */
package com.dortavel.Track.Activities.sunlight.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.DetailsSunlight;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class SunLightTodayAdapter extends RecyclerView.Adapter<SunLightTodayAdapter.ViewHolder> {

    Context context;
    List<DetailsSunlight> items;
    TodayFragmentForSunLight fragment;

    public SunLightTodayAdapter(Context context, List<DetailsSunlight> items, TodayFragmentForSunLight fragment) {
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public SunLightTodayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sunlight_today_list, parent, false);
        return new SunLightTodayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SunLightTodayAdapter.ViewHolder holder, final int position) {
        // A direct value of "0" switches the row to indirect minutes: direct "0" with indirect
        // "15" shows "15 Min" and "Indirect", while direct "20" shows "20 Min" and "Direct"
        // whatever indirect holds. direct must be non-null.
        if (items.get(position).direct.equalsIgnoreCase("0")) {
            holder.tvWaterQuantity.setText(items.get(position).indirect + " Min");
            holder.showTypeTV.setText("Indirect");
        } else {
            holder.tvWaterQuantity.setText(items.get(position).direct + " Min");
            holder.showTypeTV.setText("Direct");
        }
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry id is read at the position captured when this row was bound.
                showEditDialog(items.get(position).entry_id);
            }
        });
    }

    private void showEditDialog(final String entryId) {

        // The dialog lists AppConstants.OPTIONS_WATER; only index 0 acts, and any other choice
        // does nothing.
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS_WATER, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder StatusPopup, int which) {
                if (which == 0) {

                    // The entry id is appended directly to the delete endpoint path.
                    String path = (RequestURL.SUNLIGHT_DELETE + entryId);
                    CommonUtils.Remove(context, path, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {
                            // Only a reply of "0", case ignored, counts as success; any other
                            // reply leaves the list and rows unchanged.
                            if (response.equalsIgnoreCase("0")) {
                                // The row is found by id rather than by the bound position, since
                                // the list may have shifted since binding; only the first match is
                                // removed.
                                for (int i = 0; i < items.size(); i++) {
                                    if (entryId.equals(items.get(i).entry_id)) {
                                        items.remove(i);
                                        break;
                                    }
                                }
                                // The fragment reload is started right after the local removal,
                                // and notifyDataSetChanged then redraws from the trimmed list.
                                fragment.callApi();
                                notifyDataSetChanged();
                            }
                        }
                    });


                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvShowDuration, tvShowDurationType, tvWaterQuantity, showTypeTV;
        private ImageView ivEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            tvShowDuration = itemView.findViewById(R.id.tvDuration);
            tvShowDurationType = itemView.findViewById(R.id.tvDurationType);
            tvWaterQuantity = itemView.findViewById(R.id.tvWaterQuantity);
            showTypeTV = itemView.findViewById(R.id.typeShowTv);
            ivEdit = itemView.findViewById(R.id.ivEdit);

        }
    }
}

/*
 * Shows circuits as rows with their name, a summary of their exercises, and a heart that toggles
 * the favorite state on the server. It reads from and writes back into the list handed in by the
 * owning screen. The heart handler swaps the icon for a spinner, calls favorite or unfavorite for
 * type "circuit" based on `is_favorite`, and `setHeartIcon` stores the returned state and redraws.
 * A row tap fetches the full circuit data first and opens the circuit entry screen with it.
 */
package com.dortavel.Track.Activities.Exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.Circuits;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class CircuitCategoryAdapter extends RecyclerView.Adapter<CircuitCategoryAdapter.ViewHolder>{
    private Context context;
    private List<Circuits> circuitses;

    public CircuitCategoryAdapter(Context mContext, List<Circuits> circuitses) {
        this.context = mContext;
        this.circuitses = circuitses;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.track_list_item_ex1,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The icon is set on every bind so recycled holders don't keep another row's heart; "0"
        // means not a favorite.
        if (circuitses.get(position).is_favorite.equalsIgnoreCase("0")){
            holder.selectFav.setImageResource(R.mipmap.heart_unsel);
        }else {
            holder.selectFav.setImageResource(R.mipmap.heart_sel);
        }

        holder.name.setText(circuitses.get(position).circuit_name);
        // The summary line is the string `CommonUtils.getCommaSeparated3` builds from the
        // circuit's exercise list.
        String exeNames = CommonUtils.getCommaSeparated3(circuitses.get(position).exercises);
        holder.desc.setText(exeNames);

        // `position` is captured when the holder is bound, and the callbacks update the item at
        // that index.
        holder.selectFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.pbCir.setVisibility(View.VISIBLE);
                holder.selectFav.setVisibility(View.GONE);
                // Only "0" takes the favorite path; any other value goes to unfavorite.
                if (circuitses.get(position).is_favorite.equalsIgnoreCase("0")){
                    CommonUtils.favoriteExer(context, circuitses.get(position).circuit_id, "circuit", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            holder.pbCir.setVisibility(View.GONE);
                            holder.selectFav.setVisibility(View.VISIBLE);
                            setHeartIcon(result, holder.selectFav, position);
                        }
                    });
                }else {
                    // Same URL shape as the exercise adapter, but with the "circuit/" segment and
                    // the circuit id.
                    CommonUtils.unFavorite(context, RequestURL.EXERCISE_UNFAV+"circuit/"+circuitses.get(position).circuit_id+"/"+CommonUtils.getPreferencesString(context, "userSelected") , new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            holder.pbCir.setVisibility(View.GONE);
                            holder.selectFav.setVisibility(View.VISIBLE);
                            setHeartIcon(result, holder.selectFav, position);
                        }
                    });
                }
            }
        });

        holder.llGotoLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog covers the row until the reply, and the next screen opens
                // only after the circuit data arrives. The whole parser is passed as the
                // Serializable extra "parser".
                CommonUtils.getCircuitData(context, circuitses.get(position).circuit_id, new CommonResponseParser() {
                    @Override
                    public void commonResponseParseer(ResponseParser parser) {
                        // The "activity" extra is "SearchApi", and the circuit id is not sent on
                        // its own; the next screen gets only the fetched parser.
                        Intent i =  new Intent(context, EnterCircuitNew.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("activity", "SearchApi");
                        bundle.putSerializable("parser", parser);
                        i.putExtras(bundle);
                        context.startActivity(i);

                    }
                });
            }
        });
    }

    /**
     * A result of "0" stores "0" and shows the empty heart; any other result stores "1" and shows
     * the filled heart. All rows are then rebound from the updated list.
     */
    private void setHeartIcon(String result, ImageView selectFav, int position) {
        if (result.equalsIgnoreCase("0")){
            selectFav.setImageResource(R.mipmap.heart_unsel);
            circuitses.get(position).is_favorite = "0";
            notifyDataSetChanged();
        }else {
            selectFav.setImageResource(R.mipmap.heart_sel);
            circuitses.get(position).is_favorite = "1";
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return circuitses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView name, desc;
        private LinearLayout llGotoLog;
        private ImageView selectFav;
        private ProgressBar pbCir;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The name goes into the view with id `exercise`, and the summary into `desc_tv`.
            name = itemView.findViewById(R.id.exercise);
            desc = itemView.findViewById(R.id.desc_tv);
            llGotoLog = itemView.findViewById(R.id.llGotoLog);
            selectFav = itemView.findViewById(R.id.selectFav_iv);
            pbCir = itemView.findViewById(R.id.pbCir);
        }
    }
}

/*
 * Shows one row per week with its date range, the absolute difference between actual and target
 * calories, and an OVER or UNDER label. Each row nests a second list of that week's days. Each
 * bind builds a fresh WeeksAdapterInner2 over the week's day_info and attaches it to the row's
 * inner RecyclerView. That inner list's vertical layout manager is set once, when the holder is
 * created. The row's header part is hidden when the difference is zero.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.WeekData;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class WeeksAdapter2 extends RecyclerView.Adapter<WeeksAdapter2.ViewHolder> {
    private Context mContext;
    /**
     * Weeks to show, held by reference; the count of rows follows its size.
     */
    private List<WeekData> data;

    public WeeksAdapter2(Context mContext, List<WeekData> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_meals_weeks, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        WeekData weeksInfo = data.get(position);
        // Rounded actual-minus-target difference as a string. Both the count and the label below
        // parse it, so it has to hold an integer.
        String calcDiff = CommonUtils.getRoundOfValue(CommonUtils.getValueParsedInt(weeksInfo.summary.actual_minus_target_cals));

        // If the dates cannot be converted, the label is left empty.
        holder.weekInfo.setText("");
        try {
            String startDate = CommonUtils.convertDateFormat(CommonUtils.getValueParsedString(weeksInfo.summary.start_date));
            String endDate = CommonUtils.convertDateFormat(CommonUtils.getValueParsedString(weeksInfo.summary.end_date));

            // Set only after both dates convert, so a failure in either leaves the cleared label,
            // and a recycled row never keeps an older week's range.
            holder.weekInfo.setText(startDate + " - "+ endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows only the size, while the sign becomes the label. For "-120" this shows 120 with
        // UNDER in blue; for "85" it shows 85 with OVER in red. A difference of exactly 0 is
        // labelled UNDER.
        holder.tvCalCount.setText(String.valueOf( Math.abs(Integer.parseInt(calcDiff))));
        if(Float.parseFloat(calcDiff) > 0){
            holder.tvOverOrUnder.setText("OVER");
            holder.tvOverOrUnder.setTextColor(mContext.getResources().getColor(R.color.redShadeBarFrontLight));
        }else{
            holder.tvOverOrUnder.setText("UNDER");
            holder.tvOverOrUnder.setTextColor(mContext.getResources().getColor(R.color.lightBlue));
        }

        // Setting null when there are no days clears any inner list a recycled holder still shows
        // from an earlier week.
        if(weeksInfo.day_info != null && weeksInfo.day_info.size() > 0){
            WeeksAdapterInner2 weeksAdapterInner = new WeeksAdapterInner2(mContext, weeksInfo.day_info);
            holder.rvWeeksInfoInner.setAdapter(weeksAdapterInner);
        }else{
            holder.rvWeeksInfoInner.setAdapter(null);
        }

        try {
            // A zero difference hides the header, even though the count and label above were
            // already set.
            if(Float.parseFloat(calcDiff) == 0){
                holder.header.setVisibility(View.GONE);
            }else{
                holder.header.setVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView weekInfo, tvCalCount, tvOverOrUnder;
        public LinearLayout header;
        public RecyclerView rvWeeksInfoInner;

        public ViewHolder(View itemView) {
            super(itemView);

            weekInfo = (TextView) itemView.findViewById(R.id.weekInfo);
            tvCalCount = (TextView) itemView.findViewById(R.id.tvCalCount);
            tvOverOrUnder = (TextView) itemView.findViewById(R.id.tvOverOrUnder);
            header = (LinearLayout) itemView.findViewById(R.id.header);
            rvWeeksInfoInner = (RecyclerView) itemView.findViewById(R.id.rvWeeksInfoInner);

            // The inner layout manager is made once per holder, from the adapter's context, and
            // kept across binds; only the inner adapter changes.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            rvWeeksInfoInner.setLayoutManager(linearLayoutManager);
            rvWeeksInfoInner.setNestedScrollingEnabled(true);
        }
    }
}

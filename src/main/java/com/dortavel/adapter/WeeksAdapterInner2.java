/*
 * Shows the days of one week, one row each with a formatted date, a food text and a calorie text,
 * and opens NutritionMain for a day when its row is tapped. WeeksAdapter2 creates one of these for
 * each week row, over that week's day list. The tapped row passes its displayed date text to the
 * new screen as the dateSelected extra.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.Nutrition.NutritionMain;
import com.dortavel.parser.DayInfo;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class WeeksAdapterInner2 extends RecyclerView.Adapter<WeeksAdapterInner2.ViewHolder> {
    private Context mContext;
    /**
     * Days of the week being shown, held by reference.
     */
    private List<DayInfo> data;

    public WeeksAdapterInner2(Context mContext, List<DayInfo> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_week_info_inner, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DayInfo weeksInfo = data.get(position);

        // Cleared before converting, so a recycled row does not keep an earlier day's date when
        // conversion fails.
        holder.dateInWeek.setText("");
        try {
            // If conversion fails, the label stays empty.
            String date = CommonUtils.convertDateFormat2(CommonUtils.getValueParsedString(weeksInfo.day_date));
            holder.dateInWeek.setText(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.foodItem.setText(CommonUtils.getValueParsedInt(weeksInfo.food_names));
        holder.calCount.setText(CommonUtils.getValueParsedInt(weeksInfo.calories));

        // Each bind replaces the row's click listener, so a recycled row opens the screen for its
        // current day.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the date from the row's label at tap time. The extra is therefore the
                // converted date trimmed, or an empty string when conversion failed. The activity
                // is started from the context given to the constructor.
                Intent intent = new Intent(mContext, NutritionMain.class);
                intent.putExtra("dateSelected", holder.dateInWeek.getText().toString().trim());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Finds the four row views once per inflated row, so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateInWeek, foodItem, calCount;
        public LinearLayout llItem;

        public ViewHolder(View itemView) {
            super(itemView);

            dateInWeek = (TextView) itemView.findViewById(R.id.dateInWeek);
            foodItem = (TextView) itemView.findViewById(R.id.foodItem);
            calCount = (TextView) itemView.findViewById(R.id.calCount);
            llItem = (LinearLayout) itemView.findViewById(R.id.llItem);
        }
    }
}

/*
 * Binds one RecyclerView row per day of nutrition records, showing the formatted day, the food
 * names and, for days with logged food, each intake value beside its share of a target. The
 * targetData strings are read by index in a fixed order: calories, protein, carbohydrate, fat,
 * fruits plus vegetables, then water. Rows are recycled, so each branch of the bind sets the
 * visibility of both containers instead of relying on the inflated defaults.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.DayDataNutrition;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class NutitionTrackAdapter extends RecyclerView.Adapter<NutitionTrackAdapter.ViewHolder>{
    /**
     * Day records, one per row; the list is held by reference, so changes to it appear only after
     * the owner notifies the adapter.
     */
    private List<DayDataNutrition> dayDataNutritions;

    private Context mContext;

    /**
     * Target values as numeric strings; indexes 0 through 5 are read for the percentage lines, so
     * a shorter list throws inside the bind's try blocks, which only print the trace.
     */
    private List<String> targetData;

    public NutitionTrackAdapter(Context mContext, List<DayDataNutrition> dayDataNutritions, List<String> targetData) {
        this.mContext=mContext;
        this.dayDataNutritions=dayDataNutritions;
        this.targetData=targetData;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.nutrition_track_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        try {
            // Reformats the stored year-month-day entry date as weekday, month name and day of
            // month; on a parse failure the label keeps whatever text the recycled view already
            // had.
            holder.tvDayShowing.setText(CommonUtils.convertDateFormat3(dayDataNutritions.get(position).entry_date,"yyyy-MM-dd","EEEE, MMMM d"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // An empty food string gets a placeholder that mentions water too; the water-only path
            // below may overwrite it.
            if (dayDataNutritions.get(position).food_names.isEmpty()){
                holder.tvFoodsNames.setText("No food item and water entered");

            }else {
                holder.tvFoodsNames.setText(dayDataNutritions.get(position).food_names);

            }

             // An is_entry of "1" (case ignored) marks a day with logged food; any other value
             // takes the water-only path.
             if (dayDataNutritions.get(position).is_entry.equalsIgnoreCase("1")){

                 holder.nutriItemHolderLL.setVisibility(View.VISIBLE);
                 holder.tvWaterholderLL.setVisibility(View.VISIBLE);

                 holder.tvCalActual.setText(dayDataNutritions.get(position).calories);
                 holder.tvProtineActual.setText(dayDataNutritions.get(position).protein);
                 holder.tvCarbsActual.setText(dayDataNutritions.get(position).carbohydrate);
                 holder.tvFatActual.setText(dayDataNutritions.get(position).fat);
                 // Fruits and vegetables share one cell: both counts are parsed and summed, so 2
                 // fruits and 3 vegetables show 5.
                 holder.tvFruitsActual.setText((CommonUtils.parseInt(dayDataNutritions.get(position).no_of_fruits)+(CommonUtils.parseInt(dayDataNutritions.get(position).no_of_vegetables)))+"");
                 holder.tvWaterActual.setText(dayDataNutritions.get(position).water_consumed);

                 try {

                     // Each percentage is actual times 100 divided by its target in integer
                     // arithmetic, so it truncates: 1500 calories against a 2000 target gives
                     // 150000 / 2000 = 75, shown as "75 %", and 1999 gives 99. If a parsed target
                     // is zero, the ArithmeticException is taken by the catch below, leaving this
                     // and the later percentage cells with their previous text.
                     holder.tvCalRda.setText(CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(dayDataNutritions.get(position).calories) * 100) /
                             (CommonUtils.parseInt(targetData.get(0).toString())))) + " %");

                     holder.tvProtineRda.setText(CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(dayDataNutritions.get(position).protein) * 100) /
                             (CommonUtils.parseInt(targetData.get(1).toString())))) + " %");

                     holder.tvCarbsRda.setText(CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(dayDataNutritions.get(position).carbohydrate) * 100) /
                             (CommonUtils.parseInt(targetData.get(2).toString())))) + " %");

                     holder.tvFatRda.setText(CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(dayDataNutritions.get(position).fat) * 100) /
                             (CommonUtils.parseInt(targetData.get(3).toString())))) + " %");

                     // The target at index 4 is compared with the fruit and vegetable sum, not
                     // with fruit alone.
                     holder.tvFruitsRda.setText(CommonUtils.parseInt(String.valueOf(((CommonUtils.parseInt(dayDataNutritions.get(position).no_of_fruits)+(CommonUtils.parseInt(dayDataNutritions.get(position).no_of_vegetables)))*100)/
                             (CommonUtils.parseInt(targetData.get(4).toString())))) + " %");

                     holder.tvWaterRda.setText(CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(dayDataNutritions.get(position).water_consumed) * 100) /
                             (CommonUtils.parseInt(targetData.get(5).toString())))) + " %");
                 } catch (Exception e) {

                     e.printStackTrace();
                 }
                }else {
                 // Without logged food the macro block is hidden, and the water value alone
                 // decides whether the water line stays.
                 holder.nutriItemHolderLL.setVisibility(View.GONE);
                 // Water counts as absent only when its string equals "0"; any other string keeps
                 // the water line visible.
                 if (dayDataNutritions.get(position).water_consumed.equalsIgnoreCase("0")){
                     holder.tvWaterholderLL.setVisibility(View.GONE);
                 }else {
                     // Replaces the earlier placeholder so a water-only day no longer says water
                     // was missing.
                     holder.tvFoodsNames.setText("No food item entered");
                     holder.tvWaterholderLL.setVisibility(View.VISIBLE);
                     holder.tvWaterActual.setText(dayDataNutritions.get(position).water_consumed);
                     // Same truncating percentage as above, against the water target at index 5.
                     holder.tvWaterRda.setText(CommonUtils.parseInt(String.valueOf((CommonUtils.parseInt(dayDataNutritions.get(position).water_consumed) * 100) /
                             (CommonUtils.parseInt(targetData.get(5).toString())))) + " %");

                 }

             }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return dayDataNutritions.size();
    }
    /**
     * Caches the row's views once per inflated layout so each bind avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvFoodsNames,tvDayShowing;
        private TextView tvCalActual,tvProtineActual,tvCarbsActual,tvFatActual,tvFruitsActual,tvWaterActual,tvCalRda,tvProtineRda,tvCarbsRda,tvFatRda,tvFruitsRda,tvWaterRda;

        private LinearLayout nutriItemHolderLL, tvWaterholderLL;
        public ViewHolder(View itemView)
        {
            super(itemView);

            tvCalActual = (TextView) itemView.findViewById(R.id.tvCalActual);
            tvProtineActual = (TextView) itemView.findViewById(R.id.tvProtineActual);
            tvCarbsActual = (TextView) itemView.findViewById(R.id.tvCarbsActual);
            tvFatActual = (TextView) itemView.findViewById(R.id.tvFatActual);
            tvFruitsActual = (TextView) itemView.findViewById(R.id.tvFruitActual);
            tvWaterActual = (TextView) itemView.findViewById(R.id.tvWaterActual);
            tvCalRda = (TextView) itemView.findViewById(R.id.tvCalRda);
            tvProtineRda = (TextView) itemView.findViewById(R.id.tvProtineRda);
            tvCarbsRda = (TextView) itemView.findViewById(R.id.tvCarbsRda);
            tvFatRda = (TextView) itemView.findViewById(R.id.tvFatRda);
            tvFruitsRda = (TextView) itemView.findViewById(R.id.tvFruitsRda);
            tvWaterRda = (TextView) itemView.findViewById(R.id.tvWaterRda);
            tvDayShowing = (TextView) itemView.findViewById(R.id.tvDayShowing);
            tvFoodsNames = (TextView) itemView.findViewById(R.id.tvFoodsNames);
            nutriItemHolderLL=(LinearLayout)itemView.findViewById(R.id.nutriItemHolderLL);
            tvWaterholderLL=(LinearLayout)itemView.findViewById(R.id.tvWaterholderLL);

        }

    }

}

/*
 * RecyclerView adapter for upcoming class bookings. Each row shows a formatted date, a 12-hour
 * time, the class name and the address. A details link on each row opens a dialog with the date,
 * time, name and description. Unless the list is marked booked or the stored "isCoach" preference
 * is true, each row also shows a checkbox. Ticking it writes the choice into that FutureClasses
 * object's isChecked field, so callers read the selection back from the same list.
 */
package com.dortavel.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.FutureClasses;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class BookedClassesAdapter extends RecyclerView.Adapter<BookedClassesAdapter.ViewHolder>
{
    private String TAG = BookedClassesAdapter.class.getSimpleName();
    private Context mContext;
    private List<FutureClasses> list;
    /**
     * When true, every row hides its checkbox, whatever the coach preference says.
     */
    private boolean isBooked;

    public BookedClassesAdapter(Context mContext, List<FutureClasses> list, boolean isBooked)
    {
        this.mContext = mContext;
        this.list = list;
        this.isBooked = isBooked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_items_booked_classes, viewGroup, false);
        ViewHolder v = new ViewHolder(view);
        return v;

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        final FutureClasses futureClass = list.get(position);
        // Stays empty if parsing fails, so the row then shows a blank date and the dialog keeps
        // its layout's own date text.
        String date = "";
        final String time = CommonUtils.convertTimeToAmPm(futureClass.time);
        try
        {
            // Converts a year-month-day value into a weekday, full month name, two-digit day and
            // year. A ParseException is only printed, leaving date empty.
            date = CommonUtils.convertDateFormat3(futureClass.date, "yyyy-MM-dd", "EEEE, MMMM dd, yyyy");
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        viewHolder.date.setText(date);
        viewHolder.time.setText(time);
        viewHolder.className.setText(futureClass.class_name);
        // Address and city are joined with a comma and a space. A null part shows as the text
        // null.
        viewHolder.address.setText(futureClass.location_address + ", " + futureClass.location_city);

        // Copied into a final local because the anonymous listener can only capture effectively
        // final variables, and date is reassigned inside the try block.
        final String finalDate = date;
        viewHolder.detailsView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // A new dialog is built on every tap, so it always shows this row's current
                // values.
                final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.booked_class_details, true);

                TextView tvDate = dialog.findViewById(R.id.tvDate);
                TextView tvTime = dialog.findViewById(R.id.tvTime);
                TextView tvClassName = dialog.findViewById(R.id.tvClassName);
                TextView tvClassDesc = dialog.findViewById(R.id.tvClassDesc);
                TextView tvIndiName = dialog.findViewById(R.id.tvIndiName);
                TextView tvOk = dialog.findViewById(R.id.tvOk);

                // Each field is filled only when non-empty. A missing value leaves the layout's
                // default text in place instead of blanking it.
                if (!TextUtils.isEmpty(finalDate))
                    tvDate.setText(finalDate);

                if (!TextUtils.isEmpty(time))
                    tvTime.setText(time);


                String className = futureClass.class_name;
                if (!TextUtils.isEmpty(className))
                    tvClassName.setText(className);

                String classDescription = futureClass.class_description;
                if (!TextUtils.isEmpty(classDescription))
                    tvClassDesc.setText(classDescription);


                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                dialog.show();

            }

        });

        // The preference is read on every bind, so a change shows once rows rebind. Either
        // condition alone hides the checkbox.
        if (isBooked || CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
        {
            viewHolder.bookedCheckBox.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.bookedCheckBox.setVisibility(View.VISIBLE);
            // The listener is cleared before setChecked because a recycled holder still holds the
            // previous row's listener. That listener would otherwise copy this row's state into
            // the other row's FutureClasses.
            viewHolder.bookedCheckBox.setOnCheckedChangeListener(null);
            viewHolder.bookedCheckBox.setChecked(futureClass.isChecked);
            viewHolder.bookedCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    futureClass.isChecked = isChecked;
                }
            });

            viewHolder.llHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row flips the checkbox, which fires the listener above
                    // and updates isChecked.
                    viewHolder.bookedCheckBox.setChecked(!viewHolder.bookedCheckBox.isChecked());
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        CheckBox bookedCheckBox;
        TextView date, time, className, address, detailsView;
        LinearLayout llHolder;


        public ViewHolder(View view)
        {
            super(view);

            llHolder = view.findViewById(R.id.llHolder);
            date = view.findViewById(R.id.tvDate);
            detailsView = view.findViewById(R.id.tvDetailsFull);
            time = view.findViewById(R.id.tvTime);
            className = view.findViewById(R.id.tvClassName);
            address = view.findViewById(R.id.tvAddress);
            bookedCheckBox = view.findViewById(R.id.cbBooked);
        }

    }
}

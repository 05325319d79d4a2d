/*
 * Shows the classes booked by the user saved under "userSelected". onCreate sets up the toolbar,
 * list and adapter in that order, then loads once from the booked-classes endpoint and fills the
 * list from the response.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.BookedClassesAdapter;
import com.dortavel.parser.FutureClasses;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BookedClassesActivity extends BaseActivity2 {
    private Context mContext;
    private RecyclerView rvBookedList;
    /**
     * Shared with the adapter by reference; each load refills it in place before notifying.
     */
    private List<FutureClasses> alBookedClasses;
    private BookedClassesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_classes);
        mContext = BookedClassesActivity.this;
        initViews();
        setListeners();
        initialiseList();
        setAdapter();
        callBookedClassesApi();

    }

    private void initialiseList() {
        alBookedClasses = new ArrayList<>();
    }


    private void setAdapter() {
        rvBookedList.setLayoutManager(new LinearLayoutManager(mContext));
        // Uses the same adapter type as BookClassesActivity, passing true where that screen passes
        // false.
        adapter = new BookedClassesAdapter(mContext, alBookedClasses, true);
        rvBookedList.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(BookedClassesActivity.this, "Booked Classes");
        rvBookedList = findViewById(R.id.rvBookedList);
    }

    /**
     * There are no clickable views here, so setListeners and onClick do nothing.
     */
    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Reads future_classes from the response rather than classes as the available-classes screen
     * does. A non-empty body refills the list and shows a no-data dialog when nothing is booked.
     * An empty body shows a toast, and any parsing exception shows the generic error toast.
     */
    private void callBookedClassesApi() {
        String url = RequestURL.GET_BOOKED_CLASSES+CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.showProgressDialog(mContext);
        new ServiceAsync(mContext, "", url, "GET",
                new ServiceStatus() {
                    @Override
                    public void onSuccess(Object result) {
                        CommonUtils.disMissProgressDialog(mContext);
                        String response = (String) result;
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser resultResponse = new Gson()
                                        .fromJson(response, ResponseParser.class);
                                alBookedClasses.clear();
                                if (resultResponse != null &&
                                        resultResponse.future_classes != null &&
                                        resultResponse.future_classes.size() > 0) {
                                    alBookedClasses.addAll(resultResponse.future_classes);
                                }
                                adapter.notifyDataSetChanged();
                                if (alBookedClasses.size() <= 0) {
                                    CommonUtils.noDataDialog(mContext, "Booked Classes");
                                }
                            } else {
                                CommonUtils.showToast(mContext,
                                        mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils
                                    .showToast(mContext,
                                            mContext.getString(R.string.something_went_wrong));
                        }

                    }

                    @Override
                    public void onFailed(Object result) {
                        // The failure result is shown as the toast text.
                        CommonUtils.disMissProgressDialog(mContext);
                        String response = (String) result;
                        CommonUtils.showToast(mContext, response);
                    }
                }).execute();
    }

}

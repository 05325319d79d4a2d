/*
 * Loads paged week data from a GET endpoint into a vertical RecyclerView and fetches further pages
 * as the user scrolls. onCreateView creates the empty list and adapter, requests page 1, then
 * attaches an endless-scroll listener. Each parsed response appends its week entries to the list
 * the adapter was built with, advances pageNoForApi and stores is_last. The scroll listener reads
 * that flag before asking for the next page.
 */
package com.dortavel.Track.Activities.Nutrition.FragmentsForNutritionMain;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.adapter.WeeksAdapter2;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.WeekData;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.EndlessRecyclerOnScrollListener;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class NutritionMainWeeklyFrag extends Fragment {

    private Context mContext;

    private RecyclerView rvWeeksData;
    private List<WeekData> llWeekDataFinal;
    private WeeksAdapter2 adapterWeeksData;
    private LinearLayoutManager manager;
    /**
     * Next page to request. It starts at 1 and advances only after a parsed response, so a failed
     * call or a blank body repeats the same page on the next scroll.
     */
    private int pageNoForApi = 1;
    /**
     * Taken from the server's is_last; while it equals "1" (ignoring case), scrolling requests no
     * more pages.
     */
    private String isLast = "0";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.activity_nutrition_main_week_data, container, false);
        initViews(v);
        // setAdapter hands llWeekDataFinal to the adapter, so the list must be created first.
        initializeList();
        setAdapter();
        callGetLogApi(pageNoForApi);

        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            public void onLoadMore(int current_page) {
                if (!isLast.equalsIgnoreCase("1")) {
                    callGetLogApi(pageNoForApi);
                }
            }
        };

        rvWeeksData.addOnScrollListener(endlessRecyclerOnScrollListener);
        return v;
    }

    /**
     * Resets paging to a fresh list, page 1 and a not-last flag, so a recreated view starts
     * loading from the first page.
     */
    private void initializeList() {
        llWeekDataFinal = new ArrayList<>();
        pageNoForApi = 1;
        isLast = "0";
    }

    private void setAdapter() {
        manager = new LinearLayoutManager(mContext);
        rvWeeksData.setLayoutManager(manager);
        rvWeeksData.setNestedScrollingEnabled(false);
        adapterWeeksData = new WeeksAdapter2(mContext, llWeekDataFinal);
        rvWeeksData.setAdapter(adapterWeeksData);

    }

    private void initViews(View v){
        rvWeeksData=v.findViewById(R.id.rvWeeksData);
    }

    private void callGetLogApi(int pageNo) {

        // The URL is the base endpoint, a fixed "0" segment, a slash and the page number; page 3
        // gives base + "0/3".
        String url= RequestURL.NUTRITION_MAIN_API+"0"+"/"+pageNo;

        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object responseObj) {
                String response = (String) responseObj;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Entries are appended and the adapter redrawn only when week_data is
                            // non-empty, but the page counter and is_last below update even for an
                            // empty page.
                            if(responseParser.week_data!=null&&responseParser.week_data.size()>0){
                                llWeekDataFinal.addAll(responseParser.week_data);
                                adapterWeeksData.notifyDataSetChanged();
                            }
                            // For example, after page 1 parses, pageNoForApi becomes 2 and the
                            // next scroll asks for "0/2".
                            pageNoForApi = pageNoForApi + 1;
                            isLast=responseParser.is_last;

                        }


                    }else{
                        // A null or blank body only shows a toast; the page number stays the same.
                        CommonUtils.showToast(mContext,mContext.getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    // Gson parse errors land here with a generic toast, and paging state stays
                    // unchanged.
                    e.printStackTrace();
                    CommonUtils.showToast(mContext,mContext.getString(R.string.something_went_wrong));
                }


            }

            @Override
            public void onFailed(Object responseObj) {
                // onFailed expects a String message and shows it to the user as it is.
                String message = (String) responseObj;
                CommonUtils.showToast(mContext,message);

            }
        }).execute();
    }
}

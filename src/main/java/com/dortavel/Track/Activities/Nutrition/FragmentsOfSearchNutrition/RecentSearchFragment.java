/*
 * Shows the user's recently used food items in a ListView and opens Nutrition3New for a tapped
 * item. callRecentFoodItems fetches the list for the "userSelected" preference through
 * ServiceAsync and parses it with Gson into ResponseParser.fooditems. Each call installs a new
 * FavRecentSearchAdapter and shows or hides a no-data card. The fetch runs on every resume and
 * whenever the page becomes visible after the ListView exists.
 */
package com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Activities.Nutrition.Nutrition3New;
import com.dortavel.Track.Adapters.FavRecentSearchAdapter;
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchFragment extends Fragment {
    private ListView listView;
    private Context mContext;
    private CardView cardNodata;
    private int counter = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recent_search, container, false);

        cardNodata=rootView.findViewById(R.id.cardNodata);
        listView=rootView.findViewById(R.id.lvRecentItem);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped row is cast to FoodItems, the item type the adapter is built with,
                // and its fields go into the Bundle as strings.
                FoodItems idModel = (FoodItems) adapterView.getItemAtPosition(i);
                String food_id = idModel.food_id;
                String food_name = idModel.food_name;
                String measurement = idModel.measurement_description;
                String units = idModel.quantity;
                String isFavorite = idModel.is_favorite;

                Bundle b = new Bundle();
                Intent in = new Intent(getActivity(), Nutrition3New.class);
                b.putString("name", food_name);
                b.putString("id", food_id);
                b.putString("measurement", measurement);
                // The item's quantity is sent under the key "units".
                b.putString("units", units);
                b.putString("isFavorite", isFavorite);
                in.putExtras(b);
                // Started with request code 2 through the fragment, so any result is delivered
                // back to this fragment.
                startActivityForResult(in, 2);

            }
        });
        return rootView;
    }

    private void callRecentFoodItems() {

        // The URL is RECENT_FOOD_ITEMS followed directly by the userSelected preference, with no
        // separator added here.
        String url = RequestURL.RECENT_FOOD_ITEMS + CommonUtils.getPreferencesString(mContext, "userSelected");

        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object responseObj) {
                String response = (String) responseObj;
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        // history1 stays empty when the parser or its fooditems list is null or
                        // empty, so an empty adapter is still set and the card shown.
                        List<FoodItems> history1 = new ArrayList<>();

                        if (responseParser != null&&responseParser.fooditems!=null&&responseParser.fooditems.size()>0) {

                                history1.addAll(responseParser.fooditems);


                        }
                        // The adapter is replaced on every non-blank response.
                        listView.setAdapter(new FavRecentSearchAdapter(mContext, history1));
                        // Only the card toggles here; the ListView stays visible even when empty.
                        if(history1.size()>0){
                            cardNodata.setVisibility(View.GONE);
                        }else{
                            cardNodata.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A null or blank body shows a toast plus a "recent" no-data dialog and
                        // keeps the previous adapter.
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.noDataDialog(mContext,"recent");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Gson parse errors and any other exception in this callback end in a generic
                    // toast.
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object responseObj) {
                // onFailed expects a String message and shows it as it is.
                String message = (String) responseObj;
                CommonUtils.showToast(mContext, message);

            }
        }).execute();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches each time the page becomes visible once its view exists, and again on resume, so
        // the request may run twice.
        if (isVisibleToUser && listView != null) {

            callRecentFoodItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from Nutrition3New shows the latest items.
        callRecentFoodItems();
    }
}

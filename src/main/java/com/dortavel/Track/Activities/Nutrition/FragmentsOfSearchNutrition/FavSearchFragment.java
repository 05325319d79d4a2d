/*
 * Fetches the user's favourite foods with Volley and shows them in a RecyclerView, or shows a
 * no-data card when there are none. getFavorites builds the URL from the "userSelected" preference
 * and sends the "tokenAuth" preference as a Bearer header. It turns each entry of
 * nutrition_favorites into a FoodDetail and installs a new FavRecentSearchAdapterFavNew on every
 * response. It runs on each resume, when the page becomes visible after attach, and from the
 * adapter after an unfavourite succeeds. A failed request shows a retry dialog that calls
 * getFavorites again.
 */
package com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.Track.Model.FoodDetail;
import com.dortavel.VolleySingleton;
import com.dortavel.utils.AdapterClickListner9;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavSearchFragment extends Fragment {
    private RecyclerView listView;
    private Context context;
    private CardView cardNodata;
    private static String TAG = "FavSearchFragment";
    private boolean isVisibleToUser;
    int requestCounter=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_search, container, false);
        initView(rootView);
        setAdapter();
        return rootView;
    }

    private void setAdapter() {

        // Only the layout manager is set here; the adapter arrives with the first getFavorites
        // response.
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    private void initView(View rootView) {
        listView = (RecyclerView) rootView.findViewById(R.id.listView12);
        cardNodata = rootView.findViewById(R.id.cardNodata);
    }

    public void getFavorites() {

        VolleySingleton volleySingleton = VolleySingleton.getInstance(getActivity());
        RequestQueue requestQueue = volleySingleton.getRequestQueue();

        String url = RequestURL.GET_FAVORITE + CommonUtils.getPreferencesString(context, "userSelected");
         CommonUtils.printLog(TAG,url);
        // With a null request body, this JsonObjectRequest constructor sends a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<FoodDetail> histories1 = new ArrayList<>();
                try {
                    // If the nutrition_favorites array or any read key is missing, a JSONException
                    // is thrown and caught below, leaving the current adapter and visibility
                    // unchanged.
                    JSONArray favArray = response.getJSONArray("nutrition_favorites");
                    for (int i = 0, favLen = favArray.length(); i < favLen; i++) {
                        FoodDetail foodDetail = new FoodDetail();
                        JSONObject jsonObject = favArray.getJSONObject(i);
                        String user_id = jsonObject.getString("user_id");
                        foodDetail.setUser_id(user_id);
                        JSONObject foodObject = jsonObject.getJSONObject("food");
                        // The entry's own "id" goes into id, and the nested food.food_id goes into
                        // FoodItem_id, which the adapter uses for removal and for opening the
                        // detail screen.
                        String idNu = jsonObject.getString("id");

                        String fooditem_id = foodObject.getString("food_id");

                        String food_name = foodObject.getString("name");
                        foodDetail.setId(idNu);
                        foodDetail.setFoodItem_id(fooditem_id);
                        foodDetail.setName(food_name);

                        histories1.add(foodDetail);

                    }
                    // The card and the list are shown one at a time: an empty result shows the
                    // card and hides the list.
                    if(histories1.size()>0){
                        cardNodata.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }else{
                        cardNodata.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }

                    // A new adapter is built on each response and given this fragment so it can
                    // call getFavorites after a removal.
                    FavRecentSearchAdapterFavNew foodAdapter = new FavRecentSearchAdapterFavNew(context, histories1, FavSearchFragment.this);

                    listView.setAdapter(foodAdapter);
                    foodAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(context, error);
                // Each failure opens a dialog whose retry button repeats the whole request.
                CommonUtils.showRetryDialog(context, new AdapterClickListner9() {
                    @Override
                    public void onClickOfRetry() {
                        getFavorites();

                    }
                });
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The header value is "Bearer " followed by the stored tokenAuth preference.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }

        };
        // The first attempt uses a 5000 ms timeout, followed by up to 2 retries with Volley's
        // default backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches only after onAttach has stored the context; if the page becomes visible before
        // attach, onResume still loads the list.
        if (isVisibleToUser) {
            if (context != null)
                getFavorites();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getFavorites();
    }
}
